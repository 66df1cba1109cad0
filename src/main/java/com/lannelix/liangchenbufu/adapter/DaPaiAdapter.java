/*
 * Shows a vertical list of stores, one card per DaPaiBean.Store, each with a banner image, a round
 * avatar, a title and a nested GridView of that store's goods fed by a fresh DaPaiGoodsAdapter.
 * The width passed in sizes the banner and is handed on to the goods grid, which derives its own
 * cell size from it. Tapping the banner or the title row logs a MobclickAgent event and opens
 * BrandDetailActivity with the store id under the extra key "com.lannelix.intent.id".
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.DaPaiBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DaPaiAdapter extends RecyclerView.Adapter<DaPaiAdapter.MyViewHolder>{
    private Context mContext;
    /**
     * Target width in pixels for the banner; the banner height is half of it, and the same value
     * is passed to every DaPaiGoodsAdapter built during binding.
     */
    private int width;
    List<DaPaiBean.Store> storeList;
    private LayoutInflater mLayoutInfalter;

    /**
     * A null list is replaced by an empty one so getItemCount and onBindViewHolder never work on
     * null; a non-null list is kept by reference, not copied.
     */
    public DaPaiAdapter(Context mContext, int width, List<DaPaiBean.Store> storeList) {
        this.mContext = mContext;
        mLayoutInfalter = LayoutInflater.from(mContext);
        this.width = width;
        if (storeList == null){
            this.storeList = new ArrayList<DaPaiBean.Store>();
        }else {
            this.storeList = storeList;
        }
    }
    /**
     * Swaps in the new list (null becomes empty) and calls notifyDataSetChanged so every visible
     * card is rebound; because the reference is kept, later edits to the caller's list appear only
     * after another notify.
     */
    public void refreshAdapter(List<DaPaiBean.Store> storeList){
        if (storeList == null){
            this.storeList = new ArrayList<DaPaiBean.Store>();
        }else {
            this.storeList = storeList;
        }
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the item root get layout params
        // suited to the RecyclerView while the RecyclerView itself adds the view.
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_dapai_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DaPaiBean.Store store = storeList.get(position);
        // The banner box is width by width/2, so a width of 1080 gives 1080 by 540 pixels, and
        // CENTER_CROP fills that box without distorting the image.
        holder.iv_brand.setLayoutParams(new LinearLayout.LayoutParams(width, width/2));
        holder.iv_brand.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(store.thumb).into(holder.iv_brand);
        Glide.with(mContext).load(store.avatar).into(holder.cv_head);
        // A new goods adapter is built on every bind, so a recycled card always shows the goods of
        // the store now at this position; a null goodsList becomes an empty grid inside
        // DaPaiGoodsAdapter.
        DaPaiGoodsAdapter daPaiGoodsAdapter = new DaPaiGoodsAdapter(mContext,store.goodsList,width);
        holder.gv_goods.setAdapter(daPaiGoodsAdapter);
        // Focus is turned off on the nested grid so it does not take focus when the card is bound.
        holder.gv_goods.setFocusable(false);
        holder.gv_goods.setFocusableInTouchMode(false);
        holder.tv_brand.setText(store.title);
        // Listeners are set again on each bind so they capture the store currently bound; both
        // click targets open the same screen with the same id and differ only in the logged event
        // name.
        holder.iv_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"id_dapai_brand");
                Intent intent = new Intent(mContext, BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id",store.storeid);
                mContext.startActivity(intent);
            }
        });
        holder.rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"id_dapai_pro");
                Intent intent = new Intent(mContext, BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id",store.storeid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a store when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

     /**
      * Looks up the card's child views once per inflated layout so binding only sets content on
      * them.
      */
     class MyViewHolder extends RecyclerView.ViewHolder{
         ImageView iv_brand;
         TextView tv_brand;
         TextView tv_brand_jinru;
         GridView gv_goods;
         CircleImageView cv_head;
         RelativeLayout rl_title;
        public MyViewHolder(View view) {
            super(view);
            cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
            iv_brand = (ImageView) view.findViewById(R.id.iv_bg);
            tv_brand = (TextView) view.findViewById(R.id.tv_brand);
            tv_brand_jinru =(TextView) view.findViewById(R.id.tv_btn_brand);
            rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
            gv_goods = (GridView) view.findViewById(R.id.gv_good);
        }
    }
}
