package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.Bean.SearchAllBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Users of the all-in-one search, a grid cell each (avatar and name). The cell's picture is a square of a quarter of the width passed in.
 */
public class SearchAllUserAdapter extends BaseAdapter {

    private Context mContext;
    private int width;
    private List<SearchAllBean.User> list;

    public SearchAllUserAdapter(Context mContext, int width, List<SearchAllBean.User> list) {
        this.mContext = mContext;
        this.width = width;
        this.list = list == null ? new ArrayList<SearchAllBean.User>() : list;
    }

    public void refreshAdapter(List<SearchAllBean.User> list) {
        this.list = list == null ? new ArrayList<SearchAllBean.User>() : list;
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
        SearchAllBean.User item = list.get(i);
        Glide.with(mContext).load(item.avatar).into((ImageView) convertView.findViewById(R.id.iv_img));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.username);
        return convertView;
    }
}
