/*
 * Shows a list of collected goods as RecyclerView cards. Each card has a square image half the
 * screen wide, a rebate count, a price and a title with a marketplace prefix. Tapping a card opens
 * that product through MeStartIntentUtil, using its shoufa and goodsid values. refreshAdapter
 * swaps in a new list and rebinds every row, and a null list is treated as empty.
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
import com.lannelix.liangchenbufu.entity.CollectionGoods;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionProAdapter extends RecyclerView.Adapter<CollectionProAdapter.MyViewHolder> {


    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<CollectionGoods> goodsList;
    /**
     * Half the screen width, used for both sides of each image, so a 1080 px screen gives 540 x
     * 540 images.
     */
    private int width;

    public CollectionProAdapter(Context context, List<CollectionGoods> goods_list, int screenWidth) {
        super();
        this.mContext = context;
        this.width = screenWidth / 2;
        // The given list is kept, not copied, and null becomes an empty list so getItemCount
        // returns 0.
        if (goods_list == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goods_list;
        }
        mLayoutInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the parent's layout params without attaching the view, because the
        // RecyclerView attaches it itself.
        MyViewHolder viewholder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_collection_pro_item,
                parent, false));
        return viewholder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the click listener below can read this row's goods.
        final CollectionGoods goods = goodsList.get(position);

        holder.iv_bg.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        Glide.with(mContext).load(goods.thumb).into(holder.iv_bg);
        // TransUtil.getHdNum formats the rebate number, and the 个 unit is added after it.
        holder.tv_fanli.setText(TransUtil.getHdNum(goods.profile) + "个");
        holder.tv_price.setText("¥ " + goods.price);
        // Only 0 and 1 set a prefix. Any other value clears tv_detail, so the title is shown
        // without a prefix.
        switch (goods.tmall) {
            case 0:
                holder.tv_detail.setText(SpanUtil.getTbjSpan(mContext));//淘宝
                break;
            case 1:
                holder.tv_detail.setText(SpanUtil.getTmllSpan(mContext));//天猫
                break;
            default:
                holder.tv_detail.setText("");
                break;
        }

        // append puts the title after the prefix set in the switch, so that setText must run
        // first.
        holder.tv_detail.append(goods.title);
        // Each bind sets a new listener that replaces the old one, so a recycled row opens the
        // goods now at its position.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MeStartIntentUtil.ProStartActivity(mContext, goods.shoufa, goods.goodsid);
            }
        });
    }


    @Override
    public long getItemId(int i) {
        // The id is the position, so ids change when items move.
        return i;
    }


    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public void refreshAdapter(List<CollectionGoods> gList) {

        if (gList == null) {
            goodsList = new ArrayList<>();
        } else {
            goodsList = gList;
        }

        // Every row is rebound, whatever changed.
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_bg;// 商品图片
        TextView tv_detail;// 描述
        TextView tv_fanli;// 返利数
        TextView tv_price;// 价格
        LinearLayout ll_parent;// 详情



        public MyViewHolder(View views) {
            super(views);

            ll_parent = (LinearLayout) views.findViewById(R.id.ll_parent);
            iv_bg = (ImageView) views.findViewById(R.id.iv_pro);
            tv_detail = (TextView) views.findViewById(R.id.tv_jieshao);
            tv_fanli = (TextView) views.findViewById(R.id.tv_fanli);
            tv_price = (TextView) views.findViewById(R.id.tv_price);

        }
    }


}
