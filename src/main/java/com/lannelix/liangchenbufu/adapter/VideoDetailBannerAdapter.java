/*
 * Shows a list of image URLs as square images, width × width. It also records, in mapViews, the
 * ImageView most recently bound for each URL so other code can find the view showing a given
 * image. Callers must pass a non-null list to both the constructor and refreshAdapter, because
 * getCount calls size on it directly.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetailBannerAdapter extends BaseAdapter {

    private int width;
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<String> imgList;
    /**
     * Maps each URL to the last ImageView bound to it. With duplicate URLs the later bind wins.
     * Entries are never removed, so a reused view can end up mapped under several URLs.
     */
    public Map<String,ImageView> mapViews;
    public VideoDetailBannerAdapter(Context mContext, List<String> mList, int width) {
        this.mContext = mContext;
        this.imgList = mList;
        this.width = width;
        mapViews = new HashMap<>();
        mLayoutInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshAdapter(List<String> mList) {
        // The list is stored as given, with no null replacement.
        this.imgList = mList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        String url = imgList.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_activity_videodetail_detail_item, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.detail_bg);
            // A square side of width, using LinearLayout params. It is set once per inflated view.
            holder.iv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide's thumbnail(1.0f) requests a thumbnail pass at the full size of the target
        // alongside the main load.
        Glide.with(mContext).load(url).thumbnail(1.0f).into(holder.iv);
        // Recorded after the load starts, so the map always points at the view this URL was just
        // bound into.
        mapViews.put(url,holder.iv);
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv;
    }

}
