/*
 * Shows TygVideoBean.Color entries as plain text rows, all in the same black text on the normal
 * background, with no selection state. refreshAdapter strips repeated color strings from the
 * incoming list before adopting it, so each color shows once. The constructor keeps its list as
 * given, without that filtering.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.Bean.TygVideoBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class TygVideocolorAdapter extends BaseAdapter {

    private Context mContext;
    private List<TygVideoBean.Color> skuList;
    private LayoutInflater mLayoutInflater;
    private String color;

    public TygVideocolorAdapter(Context context, List<TygVideoBean.Color> sizelist){
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (sizelist != null){
            this.skuList = sizelist;
        }else{
            skuList = new ArrayList<>();
        }
    }

    /**
     * Works on the caller's own list: duplicates are removed from it in place, and that same list
     * object is kept. For [red, blue, red, blue], the pass at i=0 removes index 2, then i=1
     * removes the last blue, leaving [red, blue]. The first occurrence of each color always
     * survives, because j only scans positions above i.
     */
    public void refreshAdapter(List<TygVideoBean.Color> color){
        if (color != null){
            // drop later entries that repeat an earlier color
            for (int i=0;i<color.size()-1;i++){
                // j counts down from the end, so a removal only shifts entries that were already
                // checked and none is skipped.
                for (int j=color.size()-1;j>i;j--){
                    if (color.get(j).color.equals(color.get(i).color)){
                        color.remove(j);
                    }
                }
            }
            this.skuList=color;
        }else{
            skuList = new ArrayList<>();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.hrz_tyg_pop_size_item,parent,false);
            vh = new ViewHolder();
            vh.tv_fenlei = convertView.findViewById(R.id.tv_fenlei);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        TygVideoBean.Color sku = skuList.get(position);
        vh.tv_fenlei.setText(sku.color);
        vh.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.black) );
        vh.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
        return convertView;
    }

    private class ViewHolder{
        TextView tv_fenlei;
    }
}
