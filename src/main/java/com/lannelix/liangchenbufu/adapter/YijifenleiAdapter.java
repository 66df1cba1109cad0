/*
 * Feeds a list of YiJiFenLei entries into a list-style view, showing each entry's catname, note
 * and thumb image, with the image loaded through Glide. The list comes in at construction and can
 * be swapped later with refreshAdapter, which also tells the view to redraw. A null list at either
 * point becomes an empty one, so getCount returns 0 instead of failing.
 */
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
import com.lannelix.liangchenbufu.entity.YiJiFenLei;

import java.util.ArrayList;
import java.util.List;

public class YijifenleiAdapter extends BaseAdapter {
    private Context mContext;
    private List<YiJiFenLei>  yiJiFenLeiList;
    private LayoutInflater mLayoutInflater;
    /**
     * Keeps the caller's list object itself, not a copy, so the adapter reads whatever that list
     * holds when the view asks.
     */
    public YijifenleiAdapter(Context mContext, List<YiJiFenLei> list) {
        this.mContext=mContext;
        mLayoutInflater= LayoutInflater.from(this.mContext);
        if(list==null){
            yiJiFenLeiList=new ArrayList<>();
        }else{
            yiJiFenLeiList=list;
        }
    }

    @Override
    public int getCount() {
        return yiJiFenLeiList.size();
    }

    @Override
    public Object getItem(int position) {
        return yiJiFenLeiList.get(position);
    }

    /**
     * Replaces the whole list rather than appending to it, then calls notifyDataSetChanged so the
     * attached view asks again for getCount and getView.
     */
    public void refreshAdapter(List<YiJiFenLei>  fenLeiList){
        if(fenLeiList!=null){
            yiJiFenLeiList=fenLeiList;
        }else{
            yiJiFenLeiList=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions and change when the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        YiJiFenLei yiJiFenLei=yiJiFenLeiList.get(position);
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // only when a row is first inflated; every row, new or recycled, is still rebound below.
        if(convertView==null){
            vh=new ViewHolder();
            convertView=mLayoutInflater.inflate(R.layout.lcbf_activity_yijifenlei_item,null);
            vh.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            vh.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
            vh.iv_fenlei=(ImageView)convertView.findViewById(R.id.iv_pro);
            convertView.setTag(vh);
        }else{
            vh= (ViewHolder) convertView.getTag();
        }
        vh.tv_title.setText(yiJiFenLei.catname);
        vh.tv_content.setText(yiJiFenLei.note);
        Glide.with(mContext).load(yiJiFenLei.thumb).into(vh.iv_fenlei);


        return convertView;
    }

    private class ViewHolder{
        private TextView tv_title;
        private TextView tv_content;
        private ImageView iv_fenlei;
    }
}
