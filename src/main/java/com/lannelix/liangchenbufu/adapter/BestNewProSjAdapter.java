/*
 * Renders a list of new merchant goods with one row layout, in which some entries are date
 * headers. Items whose type is "date" show only their title in tv_date; all others show an image,
 * a platform-marked title, a price and a profit inside ll_parent. Every bind sets the visibility
 * of both views explicitly, because one holder type serves both kinds of row and is recycled
 * between them. Tapping a product row logs a Umeng event and opens the product through
 * MeStartIntentUtil with the item's shoufa value and numeric goods id.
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
import com.lannelix.liangchenbufu.retrofit.result.BestNewProSjResult;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品商家
 */
public class BestNewProSjAdapter extends RecyclerView.Adapter<BestNewProSjAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BestNewProSjResult.Goods> bigGoodsList;
    /**
     * Available width in pixels; each product image is a square of half this value.
     */
    private int width;

    public BestNewProSjAdapter(Context mContext, int width, List<BestNewProSjResult.Goods> bigGoodsList) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.width = width;
        if (bigGoodsList != null) {
            this.bigGoodsList = bigGoodsList;
        } else {
            this.bigGoodsList = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<BestNewProSjResult.Goods> bigGoodsList) {
        if (bigGoodsList != null)
            this.bigGoodsList = bigGoodsList;
        else
            this.bigGoodsList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Applies the same "date" test as onBindViewHolder; equals is called on getType(), so the type
     * must be non-null.
     */
    public boolean isHeader(int position) {
        if (bigGoodsList.get(position).getType().equals("date")) {
            return true;
        }
        return false;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_bestnewsj_pro_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final BestNewProSjResult.Goods bigGoods = bigGoodsList.get(position);
        // Calling equals on getType() throws NullPointerException for an item with a null type.
        if (bigGoods.getType().equals("date")) {
            holder.tv_date.setText(bigGoods.getTitle());
            holder.tv_date.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.VISIBLE);
            holder.ll_parent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_parent, View.GONE);
        } else {
            holder.ll_parent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_parent, View.VISIBLE);
            holder.tv_date.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_date, View.GONE);
            Glide.with(mContext).load(bigGoods.getThumb()).into(holder.iv_pro);
            //是否为淘宝or天猫
            switch (bigGoods.getTmall()) {
                case "0"://淘宝
                    holder.tv_jieshao.setText(SpanUtil.getTbjSpan(mContext));
                    break;
                case "1"://天猫
                    holder.tv_jieshao.setText(SpanUtil.getTmllSpan(mContext));
                    break;
                default:
                    holder.tv_jieshao.setText("");
                    break;
            }
            holder.tv_jieshao.append(bigGoods.getTitle());
            holder.tv_price.setText("¥" + bigGoods.getPrice());
            holder.tv_profanli.setText("¥" + bigGoods.getProfile());
            // Set only for product rows; a header row may keep the listener from an earlier bind,
            // but ll_parent is GONE there and cannot be tapped.
            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    MobclickAgent.onEvent(mContext, "Hrz_xuan_subcate_good");
                    // parseInt throws NumberFormatException when the goods id is not a decimal
                    // integer.
                    MeStartIntentUtil.ProStartActivity(mContext, bigGoods.getShoufa(), Integer.parseInt(bigGoods.getGoodsid()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return bigGoodsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro;
        /**
         * This initializer runs after super(view) has set itemView, so the lookup finds the header
         * text view before the constructor body runs.
         */
        TextView tv_jieshao, tv_price, tv_profanli, tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        LinearLayout ll_parent;

        public MyViewHolder(View view) {
            super(view);
            iv_pro = (ImageView) view.findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            // Example: width 720 gives a 360 by 360 pixel image; integer division rounds odd
            // widths down.
            iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            tv_profanli = (TextView) view.findViewById(R.id.tv_profanli);
        }
    }
}
