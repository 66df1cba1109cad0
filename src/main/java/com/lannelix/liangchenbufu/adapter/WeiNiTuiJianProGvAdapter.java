/*
 * Shows recommended goods in a RecyclerView as cards, each with a square thumbnail, a title led by
 * a span chosen from the item's tmall value, a price and a count with a unit suffix. The list
 * comes from the constructor or from refreshAdapter, and both store a null list as an empty one,
 * so getItemCount and onBindViewHolder never meet null. Tapping a card logs an analytics event,
 * then passes the item's shoufa and goodsid to MeStartIntentUtil.ProStartActivity.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.WeiNiTuiJianResult;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.TransUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WeiNiTuiJianProGvAdapter extends RecyclerView.Adapter<WeiNiTuiJianProGvAdapter.MyViewHolder> {

    private List<WeiNiTuiJianResult.Goods> tuijianGoods;
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    /**
     * Reference width in pixels; each thumbnail is sized to half of it on both sides, so 720 gives
     * a 360x360 image.
     */
    private int width;

    public WeiNiTuiJianProGvAdapter(Context context, int width, List<WeiNiTuiJianResult.Goods> tuijianGoods) {
        this.mContext = context;
        this.width = width;
        mLayoutInfalter = LayoutInflater.from(mContext);
        // A null list becomes a new empty list so size() and get() need no null checks; a non-null
        // list is kept by reference.
        if (tuijianGoods == null) {
            this.tuijianGoods = new ArrayList<>();
        } else {
            this.tuijianGoods = tuijianGoods;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_activity_newfenlei_pro_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final WeiNiTuiJianResult.Goods fenLeiGoods = tuijianGoods.get(position);
        // Set on every bind because holders are recycled; integer division drops the remainder, so
        // an odd width such as 721 also yields 360.
        holder.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));
        holder.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(fenLeiGoods.getThumb()).into(holder.iv_pro);

        // A switch on a String throws NullPointerException when getTmall() returns null; "0" and
        // "1" pick a prefix span, and any other value clears the text so a recycled holder keeps
        // no old title.
        switch (fenLeiGoods.getTmall()) {
            case "0":
                holder.tv_jieshao.setText(SpanUtil.getTbjSpan(mContext));
                break;
            case "1":
                holder.tv_jieshao.setText(SpanUtil.getTmllSpan(mContext));
                break;
            default:
                holder.tv_jieshao.setText("");
                break;
        }
        // append, not setText, so the title follows the span set by the switch; the switch must
        // run first.
        holder.tv_jieshao.append(fenLeiGoods.getTitle());
        holder.tv_price.setText("¥" + fenLeiGoods.getPrice());
        holder.tv_profanli.setText(TransUtil.getHdNum(fenLeiGoods.getProfile()) + "个");
        // A new listener replaces the one left from the holder's previous item, so a tap always
        // opens the goods shown now.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The event is logged before the detail screen starts.
                MobclickAgent.onEvent(mContext, "Hrz_xuan_subcate_good");
                MeStartIntentUtil.ProStartActivity(mContext, fenLeiGoods.getShoufa(), fenLeiGoods.getGoodsid());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return tuijianGoods.size();
    }

    /**
     * Replaces the whole list under the constructor's null rule, then redraws every row with
     * notifyDataSetChanged.
     */
    public void refreshAdapter(List<WeiNiTuiJianResult.Goods> tuijianGoods) {
        if (tuijianGoods == null) {
            this.tuijianGoods = new ArrayList<>();
        } else {
            this.tuijianGoods = tuijianGoods;
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the card's child views once per inflated item so binds skip repeated findViewById
     * calls; ll_parent is the tap target.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pro;
        TextView tv_jieshao;
        TextView tv_price;
        LinearLayout ll_parent;
        TextView tv_profanli;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) itemView.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            tv_profanli = (TextView) itemView.findViewById(R.id.tv_profanli);
        }
    }
}
