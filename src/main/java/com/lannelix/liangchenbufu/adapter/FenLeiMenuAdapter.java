/*
 * Produces a fixed number of identical menu cells, each a square image whose side is half the
 * given width. No data list is bound, and count is fixed at construction, so every position yields
 * the same layout.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannelix.liangchenbufu.R;

public class FenLeiMenuAdapter extends BaseAdapter{
    private Context mContext;
    private int count;
    private int width;
    private LayoutInflater mLayoutInflater;

    public FenLeiMenuAdapter(Context mContext, int count, int width) {
        this.mContext = mContext;
        // Stored already halved: a width of 1080 becomes 540, so each cell image is 540 by 540
        // pixels.
        this.width = width/2;
        this.count = count;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // The number of cells is the count passed to the constructor, unrelated to any data.
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // Only a newly inflated view is sized and tagged; nothing is bound per position, so
        // recycled views are returned as they are.
        if (view == null){
            vh = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.lcbf_activity_main_fragment_fenlei_menuitem,null);
            vh.iv = (ImageView) view.findViewById(R.id.menu_bg);
            vh.iv.setLayoutParams(new LinearLayout.LayoutParams(width,width));
            view.setTag(vh);
        }else {
            vh = (ViewHolder) view.getTag();
        }
        return view;
    }

    private static class ViewHolder{
        ImageView iv;
    }
}
