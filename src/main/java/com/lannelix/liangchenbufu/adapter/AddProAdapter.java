/*
 * Shows up to three product thumbnails in an AdapterView, each as a square image one third of the
 * given width after subtracting 20dp. The constructor and refreshAdapter apply the same rule to
 * the incoming list: null becomes an empty list, a list longer than three is cut to its first
 * three in a new list, and otherwise the caller's list is used directly. getView inflates a row
 * only when no recycled view is offered, and on every call reloads the image through Glide.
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
import com.lannelix.liangchenbufu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AddProAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<String> thumbList;
    /**
     * Side length in pixels of each square thumbnail, computed once in the constructor.
     */
    private int width;

    public AddProAdapter(Context mContext, List<String> thumbList,int width) {
        this.mContext = mContext;
        this.mLayoutInfalter = LayoutInflater.from(mContext);
        if (thumbList==null){
            this.thumbList= new ArrayList<>();
        }else if (thumbList.size()>3){
            this.thumbList= new ArrayList<>();
            this.thumbList.add(thumbList.get(0));
            this.thumbList.add(thumbList.get(1));
            this.thumbList.add(thumbList.get(2));
        }else{
            // Lists of up to three are kept by reference, so getCount reads the caller's own list.
            this.thumbList=thumbList;
        }
        // Example: with width 1080 and dip2px returning 60 for 20dp, each side is (1080 - 60) / 3
        // = 340 pixels; integer division drops any remainder.
        this.width=(width- DensityUtil.dip2px(mContext,20))/3;
    }

    @Override
    public int getCount() {
        return thumbList.size();
    }

    public void refreshAdapter(List<String> thumbList) {
        if (thumbList == null) {
            this.thumbList = new ArrayList<>();
        }else if (thumbList.size()>3){
            this.thumbList = new ArrayList<>();
            this.thumbList.add(thumbList.get(0));
            this.thumbList.add(thumbList.get(1));
            this.thumbList.add(thumbList.get(2));
        }else {
            this.thumbList=thumbList;
        }
        // Makes the host view call getCount and getView again against the new list.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return thumbList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String thumb = thumbList.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.hrz_activity_addpro_item, null);
            //全屏三
            vh.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            // Size is applied only when the row is first inflated; recycled rows keep it, which is
            // consistent because width is fixed after construction.
            vh.iv_bg.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            vh.iv_bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(thumb).into(vh.iv_bg);
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_bg;
    }
}
