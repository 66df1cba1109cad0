/*
 * Sizes a fixed grid of nine brand cells from a Store list. getView inflates each cell once, sets
 * it to width/4 by width/8, and reuses it through a holder in the view tag, without binding any
 * Store data to it.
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

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.Store;

import java.util.List;

public class BrandStoreAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<Store> storeList;
    private int width;
    /**
     * The list is kept as given, null included.
     */
    public BrandStoreAdapter(Context context,List<Store> storeList,int width){
        this.mContext=context;
        this.width=width;
        this.storeList=storeList;
        mLayoutInfalter= LayoutInflater.from(this.mContext);
    }
    @Override
    public int getCount() {
        // The cell count is nine whatever storeList holds.
        return 9;
    }

    @Override
    public Object getItem(int i) {
        return storeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Assigns the list as given, with no null replacement, and redraws the grid.
     */
    public void refreshAdapter(List<Store> storeList){
        this.storeList=storeList;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if(view==null){
            vh=new ViewHolder();
            view=mLayoutInfalter.inflate(R.layout.lcbf_activity_brandstorelist_item,null);
            vh.rl_item=(RelativeLayout) view.findViewById(R.id.rl_item);
            vh.iv_video_bg=(ImageView) view.findViewById(R.id.iv_brand);
            vh.cardView=(CardView) view.findViewById(R.id.cardView);
            // For width 800 each cell is 200×100, a 2:1 tile.
            AbsListView.LayoutParams params=new AbsListView.LayoutParams(width/4,width/8);
            vh.rl_item.setLayoutParams(params);
            view.setTag(vh);
        }else{
            vh=(ViewHolder) view.getTag();
        }
        return view;
    }
    /**
     * Holds the cell's views so findViewById runs once per inflated cell.
     */
    private static class ViewHolder{
        ImageView iv_video_bg;
        CardView cardView;
        RelativeLayout rl_item;
    }
}
