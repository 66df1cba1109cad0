/*
 * Supplies the cells of the goods grid inside each DaPaiAdapter card, one image per
 * DaPaiBean.Store.Goods. The width received from the card is reduced by 20 dp, and each image
 * takes a third of that as its width and half of it as its height. A tap opens FirstFaBuActivity
 * with a true flag when the goods' shoufa field is "shoufa", otherwise ProDetailActivity; both
 * receive the goods id under "com.lannelix.intent.id".
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.DaPaiBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.ProDetailActivity;
import com.lannelix.liangchenbufu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DaPaiGoodsAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DaPaiBean.Store.Goods> goodsList;
    private int width;
    public DaPaiGoodsAdapter(Context mContext, List<DaPaiBean.Store.Goods> goodsList, int width) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Converts 20 dp to pixels for the current density and subtracts it; if dip2px returns 60,
        // a width of 1080 becomes 1020.
        this.width = width - DensityUtil.dip2px(mContext,20.0F);
        // A null list becomes an empty one so getCount returns 0 and the grid shows no cells.
        if (goodsList == null){
            this.goodsList = new ArrayList<>();
        }else {
            this.goodsList = goodsList;
        }

    }
    /**
     * Replaces the list (null becomes empty) and notifies the grid so it asks for all cells again.
     */
    public void refreshAdapter(List<DaPaiBean.Store.Goods> goodsList){
        if (goodsList == null){
            this.goodsList = new ArrayList<>();
        }else {
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DaPaiBean.Store.Goods goods = goodsList.get(position);
        ViewHolder vh = null;
        // Only a newly inflated cell gets a holder and a size; a recycled convertView already has
        // both because width is fixed for the adapter's life. With width 1020 each image is 340 by
        // 510 pixels.
        if (convertView == null){
            vh = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_new_dapaigoods,null);
            vh.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            vh.iv_bg.setLayoutParams(new LinearLayout.LayoutParams(width/3 , width/2));
            vh.iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The image load and click listener run on every call so a reused cell shows and opens the
        // goods now at this position.
        Glide.with(mContext).load(goods.thumb).into(vh.iv_bg);
        vh.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only an exact "shoufa" value routes to FirstFaBuActivity with the extra flag
                // set; any other value goes to ProDetailActivity.
                if (goods.shoufa.equals("shoufa")){
                    intent.setClass(mContext, FirstFaBuActivity.class);
                    intent.putExtra("com.lannelix.firstfabuactivity", true);
                    intent.putExtra("com.lannelix.intent.id",goods.id);
                    mContext.startActivity(intent);
                }else {
                    intent.setClass(mContext, ProDetailActivity.class);
                    intent.putExtra("com.lannelix.intent.id", goods.id);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }
    private class ViewHolder{
        ImageView iv_bg;
    }
}
