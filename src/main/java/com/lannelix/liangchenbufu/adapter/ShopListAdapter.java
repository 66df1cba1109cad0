/*
 * Binds shop entries to RecyclerView rows, each showing the store name and address from the shop
 * entity. refreshAdapter replaces the whole list and redraws it. A null list becomes an empty one,
 * so the count is then 0 and no row is bound.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.ShopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shops of one area (PersonMoreActivity), a row each (name over address).
 */
public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Never null after construction or refresh; kept by reference, so changes the caller makes
     * show only after a notify call.
     */
    private List<ShopEntity.ListBean> shopList;

    public ShopListAdapter(Context context, List<ShopEntity.ListBean> shopList) {
        this.mContext = context;
        this.shopList = shopList == null ? new ArrayList<ShopEntity.ListBean>() : shopList;
    }

    public void refreshAdapter(List<ShopEntity.ListBean> shopList) {
        this.shopList = shopList == null ? new ArrayList<ShopEntity.ListBean>() : shopList;
        // Redraws every row; there is no item-level diffing, so scroll-state animations for single
        // changes are not produced.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_newshop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_name.setText(shopList.get(position).getStoreName());
        holder.tv_address.setText(shopList.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return shopList.size();
    }

    /**
     * Caches the two text views, so findViewById runs once per inflated row rather than on every
     * bind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_address;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }
}
