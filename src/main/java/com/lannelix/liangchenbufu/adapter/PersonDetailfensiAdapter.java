/*
 * Binds a list of Video items into grid cells, each with a square thumbnail, a title, a view count
 * and an agree count. The cell size comes from the width given to the constructor, halved so that
 * two cells share it. A tap on a cell passes its Video to the listener set through
 * setOnVideoClickListener. That listener must be set before any cell is tapped, because the click
 * calls it directly. refreshAdapter swaps in a new list and redraws every row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.Video;

import java.util.List;

public class PersonDetailfensiAdapter extends RecyclerView.Adapter<PersonDetailfensiAdapter.MyViewHolder> {
    private int width;
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<Video> videoList;
    private OnVideoClickListener onVideoClickListener;
    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }
    public PersonDetailfensiAdapter(Context mContext, int width,List<Video> videoList) {
        this.mContext = mContext;
        this.videoList = videoList;
        // The stored value is half of the given width, so two cells fit across it. For example, a
        // width of 1080 gives 540-pixel cells.
        this.width = width / 2;
        mLayoutInfalter = LayoutInflater.from(mContext);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_person_video_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Video video = videoList.get(position);
        // New width-by-width params are set on every bind. This keeps each thumbnail square,
        // whatever params a recycled holder carried before.
        holder.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        holder.iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This list shows no price, so the price label is always hidden.
        holder.tv_price.setVisibility(View.GONE);
        Glide.with(mContext).load(video.thumb).thumbnail(1.0F).into(holder.iv_bg);
        holder.rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here video is the final local captured at bind time, so the click reports the
                // item this holder showed when it was last bound.
                onVideoClickListener.onVideoClick(video);
            }
        });
        holder.tv_detail.setText(video.title);
        holder.tv_play.setText(video.views);
        holder.tv_favourites.setText(video.agrees);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id belongs to a slot in the list rather than to a
        // particular Video.
        return position;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * The new list reference is kept as given and every row is redrawn. The list must not be null,
     * because getItemCount reads its size.
     */
    public void refreshAdapter(List<Video> videoList) {
        this.videoList = videoList;
        notifyDataSetChanged();
    }

    /**
     * Caches the views of one cell so that onBindViewHolder can fill them without searching the
     * layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;
        TextView tv_favourites;
        TextView tv_play;
        TextView tv_detail;
        TextView tv_price;
        RelativeLayout rl_video;
        public MyViewHolder(View view) {
            super(view);
            iv_bg = (ImageView) view.findViewById(R.id.video_bg);
            tv_detail = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_favourites = (TextView) view.findViewById(R.id.tv_favourites);
            tv_play = (TextView) view.findViewById(R.id.tv_play);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            rl_video = (RelativeLayout) view.findViewById(R.id.video_layout);
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick(Video video);
    }
}
