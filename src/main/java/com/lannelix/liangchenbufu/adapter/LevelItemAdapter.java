/*
 * Loads a list of image sources into square ImageViews with Glide, one image per row. Each
 * square's side is a third of the width given to the constructor, and it is applied once when a
 * holder is built. refreshAdapter and isDian both end with notifyDataSetChanged, so every visible
 * row is bound again.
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

public class LevelItemAdapter extends RecyclerView.Adapter<LevelItemAdapter.MyViewHolder> {
    private LayoutInflater mLayoutInfalter;
    private Context mContext;
    private List<String> levelList;
    /**
     * The width the caller passes in. Each holder divides it by 3 with integer division, so 900
     * gives 300x300 and 1000 gives 333x333.
     */
    private int width;
    private boolean isDian;
    private String isshow;

    /**
     * Stores the flag and the string, then triggers a full rebind.
     */
    public void isDian(boolean b, String isshow) {
        this.isDian = b;
        this.isshow = isshow;
        notifyDataSetChanged();
    }


    public LevelItemAdapter(Context context, int width, List<String> levelList) {
        this.mContext = context;
        this.width = width;
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (levelList != null) {
            this.levelList = levelList;
        } else {
            this.levelList = new ArrayList<>();
        }
    }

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
        // Each entry is handed straight to Glide as the image source. Glide loads it
        // asynchronously into the holder's view, tied to mContext.
        String thumb = levelList.get(position);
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
            // RelativeLayout.LayoutParams suit only a RelativeLayout parent of iv_bg. The size is
            // fixed when the holder is created, so existing holders keep their size even if width
            // changes.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 3, width / 3);
            iv_icon.setLayoutParams(params);
            // CENTER_INSIDE keeps the whole image inside the square and scales it down only when
            // it is larger.
            iv_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        }
    }
}
