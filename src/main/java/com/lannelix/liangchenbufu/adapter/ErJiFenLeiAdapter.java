/*
 * Feeds a list of ErJiFenLei categories to a list widget, one row per category showing its title
 * and a GridView of its sub-categories. getView builds a new ErJiFenLeiProAdapter from that row's
 * sonCategoryList on each bind, so the nested grid always matches the category now shown.
 * refreshAdapter swaps the whole list and notifies the widget to redraw.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.ErJiFenLei;

import java.util.ArrayList;
import java.util.List;

public class ErJiFenLeiAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Never null: a null input becomes an empty list, giving a count of 0.
     */
    private List<ErJiFenLei> erJiFenLeiList;

    public ErJiFenLeiAdapter(Context context, List<ErJiFenLei> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (data == null) {
            erJiFenLeiList = new ArrayList<ErJiFenLei>();
        } else {
            this.erJiFenLeiList = data;
        }
    }

    public void refreshAdapter(List<ErJiFenLei> catListItemList) {
        if (catListItemList == null) {
            this.erJiFenLeiList = new ArrayList<ErJiFenLei>();
        } else {
            this.erJiFenLeiList = catListItemList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return erJiFenLeiList.size();
    }

    @Override
    public Object getItem(int position) {
        return erJiFenLeiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever refreshAdapter reorders
        // or replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ErJiFenLei catListItem = erJiFenLeiList.get(position);
        ViewHolder viewHolder;
        // Inflates only when there is no recycled view and stores the found children in a tagged
        // ViewHolder; a reused convertView gets its holder back from getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_activity_erjifenlei_item, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.gv_fenlei = (GridView) convertView.findViewById(R.id.gv_fenlei);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(catListItem.catname);
        // Built anew on every bind because a recycled row may now belong to a different category
        // with different sub-categories.
        ErJiFenLeiProAdapter erJiFenLeiProAdapter=new ErJiFenLeiProAdapter(mContext,catListItem.sonCategoryList);
        viewHolder.gv_fenlei.setAdapter(erJiFenLeiProAdapter);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_title;
        GridView gv_fenlei;
    }
}
