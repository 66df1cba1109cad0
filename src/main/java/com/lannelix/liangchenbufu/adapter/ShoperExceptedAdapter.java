/*
 * Fills a RecyclerView through BaseRecyclerAdapter with a fixed number of rows, each inflated from
 * shareexcepted_item, and binds no data to any of them.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;

public class ShoperExceptedAdapter extends BaseRecyclerAdapter<ShoperExceptedAdapter.MyViewHolder>{

    private Context mContext;

    public ShoperExceptedAdapter(Context context){
        mContext = context;
    }

    @Override
    public void onMyBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shareexcepted_item,parent,false));
    }

    @Override
    public int getItemCount() {
        // The row count is the constant 5, whatever data exists.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Wraps the inflated row only; it keeps no view references because nothing is bound.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
