package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of the all-in-one search's results, a grid cell each (a picture over a name). The cell's picture is a
 * square of a quarter of the width passed in; the subclass fills the cell from its item.
 */
public abstract class SearchAllGridAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private int width;
    private List<T> list;

    SearchAllGridAdapter(Context mContext, List<T> list, int width) {
        this.mContext = mContext;
        this.width = width;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public void refreshAdapter(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lcbf_activity_searchall_item, viewGroup, false);
            convertView.findViewById(R.id.iv_img).setLayoutParams(new android.widget.LinearLayout.LayoutParams(width / 4, width / 4));
        }
        bind(list.get(i), (ImageView) convertView.findViewById(R.id.iv_img), (TextView) convertView.findViewById(R.id.tv_name));
        return convertView;
    }

    abstract void bind(T item, ImageView img, TextView name);
}
