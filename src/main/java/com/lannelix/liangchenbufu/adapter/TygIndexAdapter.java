/*
 * Shows a list of categories, each row a title above a GridView of that category's goods. Binding
 * a row builds a fresh TygProAdapter from the category's goods list and the shared width, so
 * product cells, their sizing and their click handling all come from that adapter. refreshAdapter
 * swaps the whole category list by reference, treats null as empty and redraws.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.Bean.TygBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class TygIndexAdapter extends RecyclerView.Adapter<TygIndexAdapter.MyViewHolder>{

    private Context mContext;
    private List<TygBean.Category> indexList;
    private LayoutInflater mLayoutInflater;
    /**
     * Screen width passed unchanged to each TygProAdapter, which sizes each product image from it.
     */
    private int width;

    public TygIndexAdapter(Context context, int width,List<TygBean.Category> indexList) {
        mContext = context;
        this.width = width;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Null becomes an empty list so getItemCount and get(i) work on an empty adapter.
        if (indexList != null) {
            this.indexList = indexList;
        }else{
            this.indexList = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<TygBean.Category> indexList){
        if (indexList != null) {
            this.indexList = indexList;
        }else{
            this.indexList = new ArrayList<>();
        }
        notifyDataSetChanged();

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_frag_tyg_index_item, viewGroup,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        TygBean.Category category = indexList.get(i);
        myViewHolder.tv_title.setText(category.name);
        // A new inner adapter is made on every bind, including when a recycled row is bound again,
        // so nothing from the category that row showed before carries over; a null goodsList
        // becomes an empty grid inside TygProAdapter.
        TygProAdapter tygProAdapter = new TygProAdapter(mContext,width,category.goodsList);
        myViewHolder.gv_pro.setAdapter(tygProAdapter);
    }

    @Override
    public int getItemCount() {
        return indexList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        GridView gv_pro;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            gv_pro = itemView.findViewById(R.id.gv_pro);
        }
    }
}
