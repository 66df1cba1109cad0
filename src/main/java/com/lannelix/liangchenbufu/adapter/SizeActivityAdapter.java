/*
 * Backs a ListView of Size groups, where each row shows a group title above an inner ListView of
 * that group's sonSizeList, driven by SizeChildAdapter. Rows reuse convertView and keep their
 * views in a ViewHolder stored as the view tag.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.Size;

import java.util.List;

public class SizeActivityAdapter extends BaseAdapter {

    private Context context;
    private List<Size> sizeList;
    private LayoutInflater mLayoutInfater;
    public SizeActivityAdapter(Context context, List<Size> list){
        this.context=context;
        this.sizeList=list;
        mLayoutInfater=LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return sizeList.size();
    }

    @Override
    public Object getItem(int position) {
        return sizeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshAdapter(List<Size> sizeList){
        this.sizeList=sizeList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        Size  size = sizeList.get(position);
        if (convertView==null){
            vh= new ViewHolder();
            // Inflating with a null root means the layout_* attributes on the item layout's root
            // are not applied.
            convertView=mLayoutInfater.inflate(R.layout.lcbf_size_parent_item,null);
            vh.lv= (ListView) convertView.findViewById(R.id.listview);
            vh.tv_size= (TextView) convertView.findViewById(R.id.tv_txt);
            convertView.setTag(vh);
        }else {
            vh= (ViewHolder) convertView.getTag();
        }
        vh.tv_size.setText(size.title);
        // A fresh child adapter is built on every getView, so a recycled row always shows the
        // children of the group at this position.
        SizeChildAdapter  adapter = new SizeChildAdapter(context,size.sonSizeList);
        vh.lv.setAdapter(adapter);
        return convertView;
    }

    private static class ViewHolder {
       private    ListView lv;
       private   TextView tv_size;
    }
}
