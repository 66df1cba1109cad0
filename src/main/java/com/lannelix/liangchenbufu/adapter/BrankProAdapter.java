/*
 * RecyclerView adapter that shows brand goods as tiles whose square image is half the given width
 * on each side. Binding loads the thumbnail with Glide, prefixes the title with a span chosen by
 * the tmall flag, and shows the price and a count from profile. Tapping a tile passes shoufa and
 * goodsid to MeStartIntentUtil.ProStartActivity. The constructor and refreshAdapter both turn a
 * null list into an empty one before it is stored.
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
import com.lannelix.liangchenbufu.entity.BrandGoods;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.ArrayList;
import java.util.List;

public class BrankProAdapter extends RecyclerView.Adapter<BrankProAdapter.MyViewHolder>{

    private List<BrandGoods> brandGoodsList;

    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    /**
     * Holds half of the width passed in, not the full width.
     */
    private int width;
    private boolean isListView;
    public BrankProAdapter(Context context,int width, List<BrandGoods> goodslist,boolean isListView) {
        this.mContext = context;
         if(goodslist == null){
            this.brandGoodsList = new ArrayList<>();
        }else{
            this.brandGoodsList = goodslist;
        }
        this.isListView = isListView;
        // Halved once here; refreshAdapter does not touch it. For example, 1080 gives 540, and
        // every image is 540 by 540.
        this.width = width/2;
        mLayoutInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_sanjifenlei_pro_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final BrandGoods brandGoods = brandGoodsList.get(position);
        // LinearLayout params are used, so iv_pro must sit directly inside a LinearLayout in this
        // layout. The size is reapplied on every bind.
        holder.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        // CENTER_CROP fills the square and trims the overflow, so thumbnails of any aspect keep
        // the grid even.
        holder.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(brandGoods.thumb).into(holder.iv_pro);
        // Values 0 and 1 choose a prefix span, and any other value clears the text, so a recycled
        // tile drops its old prefix before the title is appended.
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
        // append relies on the setText above having reset the text; without it titles would pile
        // up across binds.
        holder.tv_jieshao.append(brandGoods.title);
        holder.tv_price.setText("¥"+brandGoods.price);
        // The count is TransUtil.getHdNum of profile followed by the unit "个".
        holder.tv_profanli.setText(TransUtil.getHdNum(brandGoods.profile)+"个");

        // Each bind installs a listener that captures this position's goods, so a recycled tile
        // opens what it shows.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MeStartIntentUtil.ProStartActivity(mContext,brandGoods.shoufa,brandGoods.goodsid,true);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items move.
        return position;
    }

    @Override
    public int getItemCount() {
        return brandGoodsList .size();
    }
    /**
     * Swaps the list and the stored flag, then redraws all tiles; the image size stays as set in
     * the constructor.
     */
    public void refreshAdapter(List<BrandGoods> goodslist,boolean isListView) {
        if(goodslist == null){
            this.brandGoodsList = new ArrayList<>();
        }else{
            this.brandGoodsList = goodslist;
        }
        this.isListView =isListView;
         notifyDataSetChanged();
    }

    /**
     * Caches the tile's views once at inflation for reuse on later binds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_parent;
        ImageView iv_pro;
        TextView tv_jieshao;
        TextView tv_price;
        TextView tv_profanli;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) itemView.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_profanli = (TextView) itemView.findViewById(R.id.tv_profanli);
        }
    }
}
