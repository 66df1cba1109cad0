/*
 * Feeds a list view with category rows, showing each category's name and styling the row as
 * selected or unselected from the category's own flag. The list is held by reference and replaced
 * through refreshAdapter, which then asks the view to redraw. A null list, passed either to the
 * constructor or to refreshAdapter, becomes an empty list, so getCount returns 0 instead of
 * failing.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.FenLeiProResult;

import java.util.ArrayList;
import java.util.List;

public class  NewFenleiSonAdapter extends BaseAdapter {
    private Context mContext;
    private List<FenLeiProResult.Category> categoryList;
    private LayoutInflater mLayoutInflater;

    public NewFenleiSonAdapter(Context context, List<FenLeiProResult.Category> categoryList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (null == categoryList) {
            this.categoryList = new ArrayList<>();
        } else {
            this.categoryList = categoryList;
        }
    }

    /**
     * Replaces the whole list rather than merging. The caller's list object itself is kept, so
     * later changes to it appear on the next redraw.
     */
    public void refreshAdapter(List<FenLeiProResult.Category> categoryList) {
        if (null == categoryList) {
            this.categoryList = new ArrayList<>();
        } else {
            this.categoryList = categoryList;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions and change when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        FenLeiProResult.Category category = categoryList.get(position);
        // Inflation runs only for a new row. Recycled rows get their holder back through the view
        // tag set below.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.hrz_gaoyongfenlei_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.tv_fenlei = (TextView) convertView.findViewById(R.id.tv_fenlei);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();

        }
        mHolder.tv_fenlei.setText(category.getCatname());
        // Both branches set the colour and the background, because a recycled row still carries
        // the style of the category it showed last.
        if (category.isSelect()) {
            mHolder.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.theam_color));
            mHolder.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_select);
        } else {
            mHolder.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.black));
            mHolder.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_fenlei;
    }
}
