/*
 * Keeps a list of image addresses and loads each one with Glide into an ImageView built in code,
 * one image a row. setmList replaces the list and redraws.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The benefit pictures of one member tier, one full-width image a row.
 */
public class FanRightAdapter extends RecyclerView.Adapter<FanRightAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Starts empty and setmList turns null into empty, so the list is never null.
     */
    private List<String> mList = new ArrayList<>();

    public FanRightAdapter(Context context) {
        mContext = context;
    }

    public void setmList(List<String> list) {
        mList = list != null ? list : new ArrayList<String>();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Full width with wrap-content height plus adjusted bounds lets each image take the height
        // its aspect ratio needs at that width.
        imageView.setAdjustViewBounds(true);
        return new MyViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder's item view is the ImageView itself, so it is cast rather than looked up.
        Glide.with(mContext).load(mList.get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
