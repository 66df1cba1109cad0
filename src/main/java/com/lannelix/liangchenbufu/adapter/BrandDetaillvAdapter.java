/*
 * RecyclerView adapter that shows brand goods as list rows. Each row loads the thumbnail with
 * Glide and builds the title from a prefix span chosen by the tmall flag, followed by the title
 * text. It also shows the price and a count derived from profile. A row click hands shoufa and
 * goodsid to MeStartIntentUtil.ProStartActivity. The constructor and refreshAdapter both turn a
 * null list into an empty one, so getItemCount and onBindViewHolder never see null.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.BrandGoods;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandDetaillvAdapter extends RecyclerView.Adapter<BrandDetaillvAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so the caller's list and this adapter share the same items.
     */
    private List<BrandGoods> brandGoodsList;

    private Context mContext;
    private LayoutInflater mLayoutInfalter;

    public BrandDetaillvAdapter(Context context, List<BrandGoods> goodslist) {
        this.mContext = context;
        this.mLayoutInfalter = LayoutInflater.from(mContext);
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        if (goodslist == null) {
            this.brandGoodsList = new ArrayList<>();
        } else {
            this.brandGoodsList = goodslist;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_sanjifenlei_pro_lv_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final BrandGoods brandGoods = brandGoodsList.get(position);

        Glide.with(mContext).load(brandGoods.thumb).into(holder.iv_pro);

        // tmall 0 and 1 each pick a prefix span, and any other value clears the text, so a
        // recycled row never keeps the previous item's prefix.
        switch (brandGoods.tmall) {
            case 0:
                holder.tv_jieshao.setText(SpanUtil.getTbjSpan(mContext));
                break;
            case 1:
                holder.tv_jieshao.setText(SpanUtil.getTmllSpan(mContext));
                break;
            default:
                holder.tv_jieshao.setText("");
                break;
        }
        // Appended after the switch so the title follows the prefix; because setText ran first,
        // append never adds to text left over from an earlier bind.
        holder.tv_jieshao.append(brandGoods.title);
        holder.tv_price.setText("¥" + brandGoods.price);
        // The count is TransUtil.getHdNum of profile with the unit "个" appended.
        holder.tv_fanli.setText(TransUtil.getHdNum(brandGoods.profile) + "个");

        // A fresh listener is set on every bind and captures this position's brandGoods, so a
        // recycled row opens the item it currently shows. VdsAgent.onClick records the click
        // before navigation.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MeStartIntentUtil.ProStartActivity(mContext, brandGoods.shoufa, brandGoods.goodsid, true);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position rather than the goods, so the same item gets a different id
        // after the list changes order.
        return position;
    }

    @Override
    public int getItemCount() {
        return brandGoodsList.size();
    }

    /**
     * Replaces the whole list under the same null rule as the constructor and redraws every row
     * without diffing.
     */
    public void refreshAdapter(List<BrandGoods> goodslist) {
        if (goodslist == null) {
            this.brandGoodsList = new ArrayList<>();
        } else {
            this.brandGoodsList = goodslist;
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does not search the view
     * tree each time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_parent;
        ImageView iv_pro;
        TextView tv_jieshao;
        TextView tv_price;
        TextView tv_fanli;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) itemView.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_fanli = (TextView) itemView.findViewById(R.id.tv_fanli);
        }
    }
}
