/*
 * Shows a list of rule strings in a RecyclerView, one text row per string. The list given to the
 * constructor is kept by reference and read again on every bind, so its size sets the row count
 * and the row at position n shows the string at index n.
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

import java.util.List;

public class CardBottomAdapter extends RecyclerView.Adapter<CardBottomAdapter.MyViewHolder> {
    private   List<String> rules;
    private  Context mContext ;
    private LayoutInflater mLayoutInflater;

    /**
     * Keeps the caller's list as it is and builds the inflater once from the given context, so
     * every row created later reuses it.
     */
    public CardBottomAdapter(Context context, List<String> rules) {
        this.mContext =context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.rules =rules;

    }

    @Override
    public CardBottomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType ) {  //设置加载item的布局
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        CardBottomAdapter.MyViewHolder myViewHodler = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_cardmiddle_item, parent,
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
    public void onBindViewHolder(CardBottomAdapter.MyViewHolder holder, int position) {  //赋值
        String str = rules.get(position);
        holder.text.setText(str);
    }

    @Override
    public int getItemCount() {
            return rules.size();
    }
}
