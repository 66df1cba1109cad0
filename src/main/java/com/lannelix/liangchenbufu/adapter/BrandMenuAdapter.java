/*
 * Fills a grid with images whose URLs come from a string list, one square cell per entry. The list
 * defaults to empty when null. getView reuses cells through a holder in the view tag and loads the
 * URL with Glide on every bind.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class BrandMenuAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<String> menuList;
    /**
     * Grid width in pixels; each cell is width/3 square, so 1080 gives 360×360 cells and three fit
     * in a row.
     */
    private int width;
    public BrandMenuAdapter(Context context, int width, List<String> menuList){
        this.mContext=context;
        this.width=width;
        mLayoutInfalter= LayoutInflater.from(this.mContext);
        if(menuList==null){
            this.menuList=new ArrayList<String>();
        }else{
            this.menuList = menuList;
        }
    }
    /**
     * Keeps the new list reference, or an empty list for null, and redraws the grid.
     */
    public void refreshAdapter(List<String> menuList){
        if(menuList==null){
            this.menuList=new ArrayList<String>();
        }else{
            this.menuList = menuList;
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int i) {
        return menuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if(view==null){
            vh=new ViewHolder();
            view=mLayoutInfalter.inflate(R.layout.lcbf_activity_frg_brand_menu_item,null);
            vh.iv_menu=(ImageView) view.findViewById(R.id.iv_menu);
            vh.rl_item=(RelativeLayout) view.findViewById(R.id.rl_item);
            // AbsListView.LayoutParams is used because the cell's parent is the grid itself. The
            // size is fixed once, at inflation.
            AbsListView.LayoutParams params=new AbsListView.LayoutParams(width/3,width/3);
            vh.rl_item.setLayoutParams(params);
            view.setTag(vh);
        }else{
            vh=(ViewHolder) view.getTag();
        }
        // The image is loaded on every bind so a recycled cell does not keep a previous image.
        Glide.with(mContext).load(menuList.get(i)).into(vh.iv_menu);
        return view;
    }
    private static class ViewHolder{
        ImageView iv_menu;
        RelativeLayout rl_item;
        CardView cardView;
    }
}
