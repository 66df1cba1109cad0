/*
 * Lists NewTygEntity.SalesmanlistBean entries as single text rows. Rows whose isSelect flag is set
 * get the theme color and the select background. The list comes in through the constructor or
 * refreshAdapter and is kept by reference, so a flipped flag shows only after the owner triggers a
 * redraw.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.NewTygEntity;

import java.util.ArrayList;
import java.util.List;

public class TygWanOuAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null: both entry points substitute an empty list, so getCount returns 0 instead of
     * failing.
     */
    private List<NewTygEntity.SalesmanlistBean> manList;
    private LayoutInflater mLayoutInflater;

    public TygWanOuAdapter(Context context, List<NewTygEntity.SalesmanlistBean> sizelist){
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (sizelist != null){
            this.manList = sizelist;
        }else{
            manList = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<NewTygEntity.SalesmanlistBean> man){
        if (man != null){
            this.manList = man;
        }else{
            manList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return manList.size();
    }

    @Override
    public Object getItem(int position) {
        return manList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across refreshAdapter calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        NewTygEntity.SalesmanlistBean man = manList.get(position);
        if (convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.hrz_gaoyongfenlei_item,parent,false);
            vh = new ViewHolder();
            vh.tv_fenlei = convertView.findViewById(R.id.tv_fenlei);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_fenlei.setText(man.getName());
        // Each branch resets both the text color and the background, so a reused row never keeps
        // the other state's look.
        if (man.isSelect()){
            vh.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.theam_color) );
            vh.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_select);
        }else{
            vh.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.black) );
            vh.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
        }
        return convertView;
    }

    private class ViewHolder{
        TextView tv_fenlei;
    }
}
