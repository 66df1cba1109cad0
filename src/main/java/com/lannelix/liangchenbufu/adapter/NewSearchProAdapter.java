/*
 * Binds FenLeiGoods search results to grid cells, with a square thumbnail sized from the width
 * passed in, a badge-prefixed title, a price, and a profile value formatted by TransUtil.getHdNum
 * with a "个" suffix. Tapping a cell logs a Umeng event and opens the goods through
 * MeStartIntentUtil, using its shoufa and goodsid. The list is kept by reference, with null turned
 * into an empty list in the constructor and in refreshAdapter.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.FenLeiGoods;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.TransUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewSearchProAdapter extends RecyclerView.Adapter<NewSearchProAdapter.MyViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    /**
     * The caller's list, not a copy. Changes to it only show after refreshAdapter or another
     * notify call.
     */
    private List<FenLeiGoods> feileiGoods;
    /**
     * Width used to size thumbnails; each image gets width/2 on both sides.
     */
    private int width;
    public NewSearchProAdapter(Context context,int width, List<FenLeiGoods> feileiGoods ) {
        this.mContext = context;
        this.width = width;
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (feileiGoods == null) {
            this.feileiGoods = new ArrayList<>();
        } else {
            this.feileiGoods = feileiGoods;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro;
        TextView tv_jieshao;
        TextView tv_profanli;
        TextView tv_price;
        LinearLayout ll_parent;
        public MyViewHolder(View view) {
            super(view);
            iv_pro = (ImageView) view
                    .findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            tv_profanli = (TextView) view.findViewById(R.id.tv_profanli);

        }
    }

    @Override
    public NewSearchProAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        NewSearchProAdapter.MyViewHolder holder = new NewSearchProAdapter.MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_sanjifenlei_pro_item, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(final NewSearchProAdapter.MyViewHolder holder, int position) {
        final FenLeiGoods fenLeiGoods = feileiGoods.get(position);
        // Integer division: a width of 720 gives 360x360 images, and an odd width drops the half
        // pixel.
        holder.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width/2,width/2));
        holder.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(fenLeiGoods.thumb).into(holder.iv_pro);
        // Logs the tmall value on every bind.
        Log.d(Contant.TAG,"NewSearch   "+fenLeiGoods.tmall);
        // tmall is an int here. 0 and 1 pick the badge spans, and any other value clears the text.
        switch (fenLeiGoods.tmall) {
            case 0:
                holder.tv_jieshao.setText(SpanUtil.getTbjSpan(mContext));
                break;
            case 1:
                holder.tv_jieshao.setText(SpanUtil.getTmllSpan(mContext));
                break;
            default:
                // Clearing the text keeps a recycled holder from showing an old badge or title
                // before the append.
                holder.tv_jieshao.setText("");
                break;
        }
        // The title goes after the badge, so the switch above must set the text first.
        holder.tv_jieshao.append(fenLeiGoods.title);
        holder.tv_price.setText("¥"+fenLeiGoods.price);
        // Unlike the price, this value has no "¥" prefix. It is formatted by TransUtil.getHdNum
        // and followed by the count word "个".
        holder.tv_profanli.setText(TransUtil.getHdNum(fenLeiGoods.profile)+"个");

        // Each bind sets a new listener that captures the goods at this position.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(mContext, "Hrz_xuan_subcate_good");
                MeStartIntentUtil.ProStartActivity(mContext, fenLeiGoods.shoufa, fenLeiGoods.goodsid);
            }
        });
    }

    /**
     * Ids are positions, so they name a slot rather than a goods item.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }
    @Override
    public int getItemCount() {
        return feileiGoods.size();
    }

    /**
     * Replaces the whole list (or uses an empty one for null) and rebinds every row.
     */
    public void refreshAdapter(List<FenLeiGoods> feileiGoods){
        if (feileiGoods == null) {
            this.feileiGoods = new ArrayList<>();
        } else {
            this.feileiGoods = feileiGoods;
        }
        notifyDataSetChanged();
    }

}
