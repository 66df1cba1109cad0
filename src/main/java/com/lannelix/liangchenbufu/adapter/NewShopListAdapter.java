/*
 * Binds each NewShopEntity to a row showing its store name and address. Callers replace the list
 * with refreshAdapter, which redraws every row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.NewShopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shops found by the merchant alliance search, a row each (name over address).
 */
public class NewShopListAdapter extends RecyclerView.Adapter<NewShopListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Never null: a null list from the constructor or from refreshAdapter becomes empty, so
     * getItemCount gives 0.
     */
    private List<NewShopEntity> shopList;

    public NewShopListAdapter(Context context, List<NewShopEntity> shopList) {
        this.mContext = context;
        this.shopList = shopList == null ? new ArrayList<NewShopEntity>() : shopList;
    }

    public void refreshAdapter(List<NewShopEntity> shopList) {
        this.shopList = shopList == null ? new ArrayList<NewShopEntity>() : shopList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the stored context each time a row view is made. The view is
        // not attached to the parent yet, as RecyclerView requires.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_newshop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both fields come from the same position: getStoreName fills the name line and getAddress
        // the line below.
        holder.tv_name.setText(shopList.get(position).getStoreName());
        holder.tv_address.setText(shopList.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return shopList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_address;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }
}
