/*
 * Displays a list of image sources as square pictures, loading each one into the row's ImageView
 * through Glide. A null list becomes an empty one, both in the constructor and in refreshAdapter,
 * and refreshAdapter then rebinds every row. Each picture's side is fixed at one third of the
 * constructor's width when its holder is created.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class LevelMoreItemAdapter extends RecyclerView.Adapter<LevelMoreItemAdapter.MyViewHolder> {
    private LayoutInflater mLayoutInfalter;
    private Context mContext;
    private List<String> levelList;
    /**
     * Measured width from the caller. Divided by 3 per side, so 720 yields 240x240 squares, and
     * any remainder is dropped.
     */
    private int width;

    public LevelMoreItemAdapter(Context context, int width, List<String> levelList) {
        this.mContext = context;
        this.width = width;
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (levelList != null) {
            this.levelList = levelList;
        } else {
            this.levelList = new ArrayList<>();
        }
    }

    /**
     * Swaps in the caller's list by reference; null becomes an empty list, then every row is
     * redrawn.
     */
    public void refreshAdapter(List<String> levelList) {
        if (levelList != null) {
            this.levelList = levelList;
        } else {
            this.levelList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_activity_level_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String thumb = levelList.get(position);

        // Glide fetches the source asynchronously and puts it into the recycled ImageView once it
        // is ready.
        Glide.with(mContext).load(thumb).into(holder.iv_icon);


    }


    @Override
    public int getItemCount() {
        return levelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_bg);
            // The parent of iv_bg must be a RelativeLayout for these params to take effect. The
            // size is set here once per holder, not on each bind.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 3, width / 3);
            iv_icon.setLayoutParams(params);
            // CENTER_INSIDE fits the entire image within the square without cropping.
            iv_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }
}
