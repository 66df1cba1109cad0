/*
 * Lists goods from a search as square images with a title under each, every image a third of the
 * given width. Rows are recycled through a ViewHolder in the view tag, and refreshAdapter replaces
 * the list and redraws.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.Goods;

import java.util.List;

public class FinalSearchProAdapter extends BaseAdapter {
    private Context mContext;
    private List<Goods> goodsList;
    private LayoutInflater mLayoutInfalter;
    private int width;

    RelativeLayout.LayoutParams params;


    public FinalSearchProAdapter(
            Context mContext,
            List<Goods> goodsList,
            int width) {
        this.mContext = mContext;
        // Integer division: a width of 1080 gives 360-pixel squares, while 100 gives 33 because
        // the remainder is dropped.
        this.width = width/3;
        this.goodsList = goodsList;
        mLayoutInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // There is no cap here, unlike the brand list, so every goods item gets a row.
        return goodsList.size();
    }
    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void refreshAdapter(List<Goods> goodsList){
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Goods goods = goodsList.get(position);
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView =  mLayoutInfalter.inflate(R.layout.lcbf_activity_finalsearch_pro_item, null);
            holder.iv_bg = (ImageView) convertView.findViewById(R.id.pro_bg);
            // The square size is applied only on first inflate; recycled rows keep it.
            holder.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
            holder.tv_name = (TextView) convertView.findViewById(R.id.miaoshu);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image and title are set on every bind, so recycled rows never keep an old item.
        Glide.with(mContext).load(goods.thumb).thumbnail(1.0f).into(holder.iv_bg);
        holder.tv_name.setText(goods.title);
        return convertView;
    }

    private static class ViewHolder{
        ImageView iv_bg;
        TextView tv_name;
    }


}
