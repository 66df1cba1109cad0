/*
 * Lists NewTygEntity.SkulistBean.ColorBean entries as uniform text rows in black on the normal
 * background, with no selection state. Only refreshAdapter filters out repeated color values,
 * keeping the first of each. The list given to the constructor is shown as is, duplicates
 * included.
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

public class TygcolorAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewTygEntity.SkulistBean.ColorBean> skuList;
    private LayoutInflater mLayoutInflater;
    private String color;

    public TygcolorAdapter(Context context, List<NewTygEntity.SkulistBean.ColorBean> sizelist){
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (sizelist != null){
            this.skuList = sizelist;
        }else{
            skuList = new ArrayList<>();
        }
    }

    /**
     * Edits the caller's list in place and keeps that same object. For colors [A, B, A, A], the
     * pass at i=0 removes j=3 and then j=2, leaving [A, B]. The outer loop then stops, because i=1
     * is not below size-1.
     */
    public void refreshAdapter(List<NewTygEntity.SkulistBean.ColorBean> color){
        if (color != null){
            // drop later entries that repeat an earlier color
            for (int i=0;i<color.size()-1;i++){
                for (int j=color.size()-1;j>i;j--){
                    // The getColor() values are compared with equals, so matching is exact and
                    // case-sensitive.
                    if (color.get(j).getColor().equals(color.get(i).getColor())){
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
        NewTygEntity.SkulistBean.ColorBean sku = skuList.get(position);
        vh.tv_fenlei.setText(sku.getColor());
        vh.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.black) );
        vh.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
        return convertView;
    }

    private class ViewHolder{
        TextView tv_fenlei;
    }
}
