/*
 * Supplies an AdapterView with one text cell per GaoYongSearchBean.Category, showing its catname.
 * Each cell is styled as selected or normal according to the category's isSelect flag. The adapter
 * keeps no selection of its own: callers change isSelect on the categories and then call
 * refreshAdapter, with the same list or a new one, to redraw.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.Bean.GaoYongSearchBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class GaoYongFenleiAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<GaoYongSearchBean.Category> categoryList;
    public GaoYongFenleiAdapter(Context mContext, List<GaoYongSearchBean.Category> categoryList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (categoryList == null) {
            this.categoryList = new ArrayList<>();
        } else {
            this.categoryList = categoryList;
        }
    }
    public void refreshAdapter(List<GaoYongSearchBean.Category> categoryList) {
        if (categoryList == null) {
            this.categoryList = new ArrayList<>();
        } else {
            this.categoryList = categoryList;
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return categoryList.size();
    }
    @Override
    public Object getItem(int i) {
        return categoryList.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        GaoYongSearchBean.Category category=categoryList.get(position);
        // A view is inflated, and its TextView cached in a tag, only when nothing is recycled. A
        // recycled convertView hands back that cached TextView through getTag.
        if (convertView == null) {
            // Inflating with a null parent means the root layout params from the item XML are not
            // applied.
            convertView = mLayoutInflater.inflate(R.layout.hrz_gaoyongfenlei_item, null);
            vh = new ViewHolder();
            vh.tv_fenlei = (TextView) convertView.findViewById(R.id.tv_fenlei);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_fenlei.setText(category.catname);
        // Both branches set text color and background, because a recycled cell may still carry the
        // other style.
        if (category.isSelect){
            vh.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.theam_color));
            vh.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_select);
        }else{
            vh.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.black));
            vh.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
        }
        return convertView;
    }
    private class ViewHolder{
        TextView tv_fenlei;
    }
}
