/*
 * Supplies brand items to a list-style view. Each cell shows a thumbnail, a title and a tips line
 * in tv_profit. The item list is kept non-null: the constructor and refreshAdapter turn a null
 * list into an empty one, and refreshAdapter redraws. Each convertView keeps its ViewHolder as a
 * tag, so its child views are looked up only when it is first inflated. Unlike the other store
 * grids, this one does not resize the image container, so the layout decides the image size.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SonBrandCirAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<BrandSonBean.BrandsBean.ListBean> storeList;

    private Context mContext;
    private int width;

    public SonBrandCirAdapter(Context ctx, int width, List<BrandSonBean.BrandsBean.ListBean> storeList) {
        this.mContext = ctx;
        this.width = width;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // The stored width has 90dp taken off the value passed in. getView does not read it.
        this.width = width - DensityUtil.dip2px(mContext, 90);
        if (storeList != null) {
            this.storeList = storeList;
        } else {
            this.storeList = new ArrayList<BrandSonBean.BrandsBean.ListBean>();
        }

    }

    public void refreshAdapter(List<BrandSonBean.BrandsBean.ListBean> storeList) {
        if (storeList != null) {
            this.storeList = storeList;
        } else {
            this.storeList = new ArrayList<BrandSonBean.BrandsBean.ListBean>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the item at that position. getItemId uses the position itself as the id.
        return storeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        BrandSonBean.BrandsBean.ListBean store = storeList.get(position);
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflating with a null root means the item's root layout_ attributes from XML are not
            // applied.
            convertView = mLayoutInflater.inflate(R.layout.hrz_frag_sonbrand_cir_item, null);
            vh.iv_bg = (AppCompatImageView) convertView.findViewById(R.id.iv_pro);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.rl_parent = (RelativeLayout) convertView.findViewById(R.id.rl_parent);

            vh.tv_profit = (TextView) convertView.findViewById(R.id.tv_profit);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Image, title and tips are rebound on every call, because a recycled convertView still
        // shows the previous item.
        Glide.with(mContext).load(store.getThumb()).into(vh.iv_bg);
        vh.tv_title.setText(store.getTitle());

        // The tips view is made visible on each bind before its text is set.
        vh.tv_profit.setVisibility(View.VISIBLE);
        vh.tv_profit.setText(store.getTips());
        return convertView;

    }

    private class ViewHolder {
        AppCompatImageView iv_bg;
        TextView tv_title;
        TextView tv_profit;


        RelativeLayout rl_parent;
    }

}
