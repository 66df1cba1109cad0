/*
 * Shows brand stores as image tiles in an AdapterView, each a third of the usable width and
 * loading the store thumbnail with Glide. Tapping a tile starts BrandDetailActivity with the store
 * id as an intent extra. The list is held by reference and replaced whole by refreshAdapter, which
 * maps null to an empty list.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.SearchIndexBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.lannelix.liangchenbufu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchIndexBrandAdapter extends BaseAdapter{

    /**
     * Usable width: the width passed to the constructor minus 20dp converted to pixels.
     */
    private int width;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SearchIndexBean.Store> storeList;

    public SearchIndexBrandAdapter(Context mContext, List<SearchIndexBean.Store> storeList, int width) {
        this.mContext = mContext;
        if (storeList != null) {
            this.storeList = storeList;
        }else{
            this.storeList = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(this.mContext);
        // For example, with 1080 passed and dip2px returning 60, width is 1020, so each tile later
        // becomes 340 wide and 170 high.
        this.width = width-DensityUtil.dip2px(mContext,20);
    }

    public void refreshAdapter(List<SearchIndexBean.Store> storeList) {
        if (storeList != null) {
            this.storeList = storeList;
        }else{
            this.storeList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storeList.size();
    }

    @Override
    public Object getItem(int position) {
        return storeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchIndexBean.Store store=storeList.get(position);
        ViewHolder vh=null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.hrz_frag_search_brand_item, null);
            vh.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            // The tile width is a third of the usable width and its height half of that, a 2:1
            // tile. It is set only on inflation because recycled rows keep their params.
            vh.iv_bg.setLayoutParams(new LinearLayout.LayoutParams(width/3, (width/3)/2));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(store.thumb).into(vh.iv_bg);
        // The listener is rebound on each call and captures this position's store, so a recycled
        // tile opens the brand it currently shows.
        vh.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent=new Intent(mContext,BrandDetailActivity.class);
                // The receiving activity must read the store id under this same key.
                intent.putExtra("com.lannelix.intent.id",store.storeid);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
         ImageView iv_bg;

    }
}
