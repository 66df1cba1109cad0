/*
 * Turns a list of NewReXiaoProResult.Goods into grid cells, each with a square thumbnail sized
 * from the width passed in, a title led by a marketplace badge span, a price and a second "¥"
 * amount. Tapping a cell logs an analytics event and opens the goods through MeStartIntentUtil.
 * The adapter keeps the caller's list by reference. The constructor and refreshAdapter turn a null
 * list into an empty one, so getItemCount and onBindViewHolder always have a list to read.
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
import com.lannelix.liangchenbufu.retrofit.result.NewReXiaoProResult;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewReXiaoProAdapter extends RecyclerView.Adapter<NewReXiaoProAdapter.MyViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    /**
     * Held by reference, not copied. If the caller changes this same list, the rows only update
     * after refreshAdapter or another notify call.
     */
    private List<NewReXiaoProResult.Goods> newRexiaoGoods;
    /**
     * Width used to size thumbnails; onBindViewHolder gives each image half of it on both sides.
     */
    private int width;
    public NewReXiaoProAdapter(Context context, int width, List<NewReXiaoProResult.Goods> newRexiaoGoods ) {
        this.mContext = context;
        this.width = width;
        mLayoutInfalter = LayoutInflater.from(mContext);
        // A null list becomes an empty one so size() and get() never run on null.
        if (newRexiaoGoods == null) {
            this.newRexiaoGoods = new ArrayList<>();
        } else {
            this.newRexiaoGoods = newRexiaoGoods;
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
            // onBindViewHolder sets the same scale type again, so this line only covers the time
            // before the first bind.
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            tv_profanli = (TextView) view.findViewById(R.id.tv_profanli);

        }
    }

    @Override
    public NewReXiaoProAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        NewReXiaoProAdapter.MyViewHolder holder = new NewReXiaoProAdapter.MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_activity_newfenlei_pro_item, parent, false));
        return holder;
    }
    @Override
    public void onBindViewHolder(NewReXiaoProAdapter.MyViewHolder holder, int position) {
        final NewReXiaoProResult.Goods fenLeiGoods = newRexiaoGoods.get(position);
        // Integer division: a width of 1081 gives 540x540 thumbnails. The image gets new
        // LayoutParams on every bind.
        holder.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width/2,width/2));
        holder.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(fenLeiGoods.getThumb()).into(holder.iv_pro);
        // getTmall() is a String and must not be null, because a switch on a null String throws
        // NullPointerException. "0" and "1" pick different badge spans.
        switch (fenLeiGoods.getTmall()) {
            case "0":
                holder.tv_jieshao.setText(SpanUtil.getTbjSpan(mContext));
                break;
            case "1":
                holder.tv_jieshao.setText(SpanUtil.getTmllSpan(mContext));
                break;
            // Clearing the text here stops a recycled holder from keeping the previous item's
            // badge and title before the append below.
            default:
                holder.tv_jieshao.setText("");
                break;
        }
        // The title is appended after the badge span, so the setText in the switch must run first.
        holder.tv_jieshao.append(fenLeiGoods.getTitle());
        holder.tv_price.setText("¥"+fenLeiGoods.getPrice());
        holder.tv_profanli.setText("¥"+fenLeiGoods.getProfile());

        // Each bind sets a new listener that replaces the old one. It captures the goods bound
        // now, so a reused holder opens its current item.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO SDK before the Umeng event and the
                // navigation.
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(mContext, "Hrz_xuan_subcate_good");
                MeStartIntentUtil.ProStartActivity(mContext, fenLeiGoods.getShoufa(), fenLeiGoods.getGoodsid());
            }
        });
    }

    /**
     * Ids equal positions, so an id names a slot, not a particular goods entry.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }
    @Override
    public int getItemCount() {
        return newRexiaoGoods.size();
    }

    /**
     * Swaps in the new list (or an empty one for null) and redraws every row; no item-level change
     * is reported.
     */
    public void refreshAdapter(List<NewReXiaoProResult.Goods> newRexiaoGoods){
        if (newRexiaoGoods == null) {
            this.newRexiaoGoods = new ArrayList<>();
        } else {
            this.newRexiaoGoods = newRexiaoGoods;
        }
        notifyDataSetChanged();
    }

}
