/*
 * Shows each brand as an expandable group. The group header is a wide background image with an
 * arrow that follows the expand state. The group's only child is a grid of that brand's stores.
 * The brand list is kept by reference, and a null list becomes empty both in the constructor and
 * in refreshAdapter. Each child bind builds a TuiJianStoreAdapter over the brand's storeList and
 * passes the same width on, so the store tiles are sized from it. Inflated views are reused
 * through holder objects kept in the view tag.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.TuiJianBrandBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class TuiJianBrandAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Width in pixels. It sets the banner size here and is passed to each store grid adapter.
     */
    private int width;
    private List<TuiJianBrandBean.Brand> brandList;
    private LayoutInflater mLayoutInflater;

    public TuiJianBrandAdapter(Context mContext, int width, List<TuiJianBrandBean.Brand> brandList) {
        this.mContext = mContext;
        this.width = width;
        mLayoutInflater = LayoutInflater.from(mContext);
        // A null list is replaced with an empty one, so getGroupCount returns 0 instead of
        // throwing.
        if (brandList == null) {
            this.brandList = new ArrayList<>();
        } else {
            this.brandList = brandList;
        }
    }

    public void refreshAdapter(List<TuiJianBrandBean.Brand> brandList) {

        if (brandList == null) {
            this.brandList = new ArrayList<>();
        } else {
            this.brandList = brandList;
        }
        // Makes the expandable list rebuild its group and child views from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return brandList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every brand has exactly one child row, the grid that holds all of its stores, however
        // many stores there are.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return brandList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With a single child per group, childPosition is 0 here, so this returns the brand's
        // first store.
        return brandList.get(groupPosition).storeList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not follow a brand when the list is replaced.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        TuiJianBrandBean.Brand brand = brandList.get(groupPosition);
        if (convertView == null) {
            holder = new ParentViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_tuijianbrand_group, null);
            holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            // The banner height is width / 2.5, truncated to int; for example, width 1080 gives
            // 432 px. It is set only when the view is inflated, which is enough because width
            // never changes.
            holder.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / 2.5)));
            holder.iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.iv_jiantou = (ImageView) convertView.findViewById(R.id.iv_jiantou);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a reused header may come from a group in the
        // opposite state.
        if (isExpanded) {
            holder.iv_jiantou.setBackgroundResource(R.mipmap.lcbf_group_top);
        } else {
            holder.iv_jiantou.setBackgroundResource(R.mipmap.lcbf_group_bottom);
        }
        // Loaded on every bind so that a reused header drops the previous brand's image.
        Glide.with(mContext).load(brand.thumb).into(holder.iv_bg);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        List<TuiJianBrandBean.Store> storeList = brandList.get(groupPosition).storeList;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_tuijianbrand_item, null);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A new store adapter is built on every bind, so a reused grid always shows the current
        // group's stores.
        TuiJianStoreAdapter adapter = new TuiJianStoreAdapter(mContext, width, storeList);
        holder.gridView.setAdapter(adapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected. Taps are handled by the store images inside the grid.
        return false;
    }

    private class ChildViewHolder {
        GridView gridView;
    }

    private class ParentViewHolder {
        ImageView iv_jiantou;
        ImageView iv_bg;
    }
}
