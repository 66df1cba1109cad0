/*
 * Feeds a list of Size entries to an AdapterView, one text row per entry showing its size string.
 * getView reuses convertView when given one and keeps the looked-up TextView in a ViewHolder
 * stored as the row's tag, inflating only for new rows. Every row is drawn in the same unselected
 * style, and the adapter holds no selection state.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.Bean.Size;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class TygSizeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Size> skuList;
    private LayoutInflater mLayoutInflater;

    public TygSizeAdapter(Context mContext, List<Size> list) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        if (list != null) {
            this.skuList = list;
        } else {
            this.skuList = new ArrayList<>();
        }
    }

    /**
     * Replaces the list, with null becoming empty, and notifies so the view asks again for the
     * count and rows.
     */
    public void refreshAdapter(List<Size> skuList) {
        if (skuList != null) {
            this.skuList = skuList;
        } else {
            this.skuList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return skuList.size();
    }

    @Override
    public Object getItem(int position) {
        return skuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Size sku = skuList.get(position);
        // A null convertView means no recycled row is available; otherwise the holder kept in its
        // tag is reused.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout
                    .hrz_tyg_pop_size_item, parent, false);
            holder = new ViewHolder();
            holder.tv_fenlei = (TextView) convertView.findViewById(R.id.tv_fenlei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_fenlei.setText(sku.size);
        // Color and background are reset on every call, so a recycled row never keeps a different
        // style.
        holder.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_fenlei;
    }
}
