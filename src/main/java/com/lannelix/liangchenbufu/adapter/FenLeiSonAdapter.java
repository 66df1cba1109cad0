/*
 * Feeds a grid or list view with the catname of each SonCategory, using a plain centred TextView
 * for every cell.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.entity.SonCategory;

import java.util.List;

/**
 * The grid of a category's son categories: one name a cell.
 */
public class FenLeiSonAdapter extends BaseAdapter {
    private Context mContext;
    private List<SonCategory> sonCategoryList;

    public FenLeiSonAdapter(Context mContext, List<SonCategory> sonCategoryList) {
        this.mContext = mContext;
        this.sonCategoryList = sonCategoryList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no cells.
        return sonCategoryList == null ? 0 : sonCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return sonCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when it is a TextView, else makes a new one; the gravity is set
        // either way.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText(sonCategoryList.get(position).catname);
        return textView;
    }
}
