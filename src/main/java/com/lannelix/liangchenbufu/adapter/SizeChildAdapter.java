/*
 * Shows SonSize titles in a ListView, used as the inner list of each SizeActivityAdapter row. A
 * tap on a row sends a broadcast Intent with action "com.lannelix.sizeactivity.item" carrying the
 * tapped SonSize under the extra "size". Any receiver registered for that action learns which size
 * was chosen.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.SonSize;

import java.util.List;

public class SizeChildAdapter extends BaseAdapter {

    private Context context;
    private List<SonSize> sonSizeList;
    private LayoutInflater mLayoutInfalter;
    private String miaoshu;
    public  SizeChildAdapter(Context context ,List<SonSize> list){
        this.context=context;
        // The list is stored without a null check, and getCount calls size on it.
        this.sonSizeList=list;
        mLayoutInfalter=LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return sonSizeList.size();
    }

    @Override
    public Object getItem(int position) {
        return sonSizeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SonSize sonSize = sonSizeList.get(position);
        ViewHolder  viewHolder = null;
        if (convertView==null){
            convertView=mLayoutInfalter.inflate(R.layout.lcbf_activity_size_child_item,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_child=(TextView)convertView.findViewById(R.id.text_child);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The listener is replaced on every getView so a recycled view broadcasts the SonSize now
        // at its position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                intent.setAction("com.lannelix.sizeactivity.item");
                // The putExtra call compiles only because SonSize is Serializable or Parcelable;
                // the receiver reads it back under the same "size" key.
                intent.putExtra("size",sonSize);
                // sendBroadcast goes out through the system, so the receiver only needs to be
                // registered for the action, not to hold a reference to this adapter.
                context.sendBroadcast(intent);
               }
        });
        viewHolder.tv_child.setText(sonSize.title);
        return convertView;
    }

    private static class ViewHolder {
        TextView  tv_child;
    }
}
