/*
 * Feeds a list of TygVideoBean.Man items to an AdapterView as single text rows, and styles each
 * row as selected or normal from the item's isSelect flag. The owner passes the list at
 * construction and swaps it through refreshAdapter. Selection state lives on the items themselves,
 * so a changed flag shows only after refreshAdapter or notifyDataSetChanged redraws the rows.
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

public class TygVideoWanOuAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied. It is never null, because both the constructor and
     * refreshAdapter replace a null argument with an empty list.
     */
    private List<TygVideoBean.Man> manList;
    private LayoutInflater mLayoutInflater;

    public TygVideoWanOuAdapter(Context context, List<TygVideoBean.Man> sizelist){
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (sizelist != null){
            this.manList = sizelist;
        }else{
            manList = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<TygVideoBean.Man> man){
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
        // The id is just the position, so after refreshAdapter replaces or reorders the list an id
        // no longer points to the same item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        TygVideoBean.Man man = manList.get(position);
        if (convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.hrz_gaoyongfenlei_item,parent,false);
            vh = new ViewHolder();
            vh.tv_fenlei = convertView.findViewById(R.id.tv_fenlei);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_fenlei.setText(man.name);
        // Both branches set the text color and the background, because a recycled row may still
        // carry the other state's styling.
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
