/*
 * Renders a list of strings as text rows and can swap in a whole new list later. Both the
 * constructor and refreshAdapter turn a null list into an empty one, so getItemCount returns 0
 * instead of failing, and each bind shows the string at the row's position.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class CardDzMiddleAdapter extends RecyclerView.Adapter<CardDzMiddleAdapter.MyViewHolder> {
    private   List<String> textlist;
    private  Context mContext ;
    private LayoutInflater mLayoutInflater;

    public CardDzMiddleAdapter(Context context, List<String> str) {
        this.mContext =context;

        mLayoutInflater = LayoutInflater.from(mContext);
        if(str!=null){
            this.textlist =str;
        }else{
            this.textlist = new ArrayList<>();
        }

    }

    /**
     * 刷新
     * @param str
     */
    public void refreshAdapter(List<String> str){
        // The new list replaces the old one by reference, not by copy, so later changes the caller
        // makes to it show up on the next bind.
        if(str!=null){
            this.textlist =str;
        }else{
            this.textlist = new ArrayList<>();
        }
        // Gives no finer change information, so RecyclerView rebinds every visible row against the
        // new list.
        notifyDataSetChanged();
    }

    @Override
    public CardDzMiddleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {  //设置加载item的布局
        // With attachToRoot false, RecyclerView adds the inflated row itself, but the parent's
        // layout params still apply.
        CardDzMiddleAdapter.MyViewHolder myViewHodler = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_cardmiddle_item, parent,
                false));
        return myViewHodler;
    }
    public  class MyViewHolder extends  RecyclerView.ViewHolder {
        private ImageView iv_left;
        private TextView text;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_left = (ImageView) itemView.findViewById(R.id.iv_left);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    @Override
    public void onBindViewHolder(CardDzMiddleAdapter.MyViewHolder holder, int position) {  //赋值
        String str = textlist.get(position);
        holder.text.setText(str);
    }

    @Override
    public int getItemCount() {
            return textlist.size();
    }
}
