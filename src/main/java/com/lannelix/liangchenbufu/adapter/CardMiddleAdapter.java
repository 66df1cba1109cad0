/*
 * Turns a list of strings into text rows and accepts a new list through refreshAdapter. The list
 * field is the only data state. Null input at construction or refresh becomes an empty list,
 * getItemCount reports its size, and onBindViewHolder puts the string at the row's position into
 * the row's text view.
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

public class CardMiddleAdapter extends RecyclerView.Adapter<CardMiddleAdapter.MyViewHolder> {

    private   List<String> textlist;
    private  Context mContext ;
    private LayoutInflater mLayoutInflater;

    /**
     * The inflater is created once here and reused for every row, and the list is stored by
     * reference, with null replaced by an empty list.
     */
    public CardMiddleAdapter(Context context, List<String> str) {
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
        // The new list is swapped in before notifyDataSetChanged, so the full rebind that follows
        // reads the updated data.
        if(str!=null){
            this.textlist =str;
        }else{
            this.textlist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {  //设置加载item的布局
        MyViewHolder myViewHodler = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_cardmiddle_item, parent,
                false));
        return myViewHodler;
    }
    public  class MyViewHolder extends  RecyclerView.ViewHolder {
        private final TextView text;
        private final ImageView iv_left;


        public MyViewHolder(View itemView) {
            super(itemView);

            text = (TextView) itemView.findViewById(R.id.text);
            iv_left = (ImageView) itemView.findViewById(R.id.iv_left);

        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {  //赋值
        // Only the text view is set here. The icon keeps whatever the row layout defines.
        String str = textlist.get(position);
        holder.text.setText(str);
    }


    @Override
    public int getItemCount() {
            return textlist.size();
    }

}
