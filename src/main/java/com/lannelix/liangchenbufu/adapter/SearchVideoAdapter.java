/*
 * Recycler counterpart of the video grid: each row shows a Video's thumbnail, avatar, title, like
 * count, optional price and uploader name. Tapping the row opens the video through
 * MeStartIntentUtil. onCreateViewHolder inflates the row and looks up its views once, and
 * onBindViewHolder fills them for each position. The list is held by reference and swapped by
 * refreshAdapter, which maps null to an empty list.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Video> videoList;
    /**
     * Pixel width the square thumbnail is derived from, half of it per side, so 720 gives 360 by
     * 360.
     */
    private int width;

    /**
     * Null becomes an empty list so getItemCount returns 0; otherwise the caller's list is kept by
     * reference.
     */
    public  SearchVideoAdapter(Context mContext, int width, List<Video> videoList) {
        this.mContext = mContext;
        if (videoList == null) {
            this.videoList = new ArrayList<>();
        }else{
            this.videoList = videoList;
        }
        mLayoutInflater=LayoutInflater.from(this.mContext);
        this.width = width;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against the parent but not attached, leaving attachment to
        // RecyclerView.
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_main_searchvideo_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Video video=videoList.get(position);
        // Sizing happens on every bind, giving each row a square thumbnail whose side is half the
        // stored width.
        holder.iv_video.setLayoutParams(new RelativeLayout.LayoutParams(width / 2,width/2));
        Glide.with(mContext).load(video.thumb).into(holder.iv_video);
        Glide.with(mContext).load(video.avatarf).into(holder.cv_head);
        holder.tv_jieshao.setText(video.title);
        holder.tv_like.setText(video.agrees + "");

        // The price is shown with a "¥" prefix for type "video" or "kcvideo"; all other types hide
        // it with GONE. Both branches run on every bind so a recycled holder is reset, and type
        // must be non-null because equals is called on it.
        if (video.type.equals("video")||video.type.equals("kcvideo")) {
            holder.tv_price.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_price, View.VISIBLE);
            holder.tv_price.setText("¥" + video.price);
        }else{
            holder.tv_price.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_price, View.GONE);
        }
        holder.tv_name.setText(video.userName);


        // A new listener on each bind captures this position's video, so the row opens what it
        // currently shows.
        holder.video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MeStartIntentUtil.VideoStartActivity(mContext,video);
            }
        });


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Replaces the list and rebinds all rows through notifyDataSetChanged.
     */
    public void refreshAdapter(List<Video> videoList) {
        if (videoList == null) {
            this.videoList = new ArrayList<>();
        }else{
            this.videoList = videoList;
        }
        notifyDataSetChanged();
    }



    /**
     * Holds the views of one row; it is built once per inflated item and reused as RecyclerView
     * recycles it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_video;
        CircleImageView cv_head;
        TextView tv_jieshao;
        TextView tv_name;
        TextView tv_like;
        TextView tv_price;
        RelativeLayout video_layout;

        public MyViewHolder(View view) {
            super(view);
            iv_video = (ImageView) view.findViewById(R.id.video_bg);
            cv_head = (CircleImageView) view.findViewById(R.id.head_img);
            tv_jieshao = (TextView) view.findViewById(R.id.miaoshu);
            tv_name = (TextView) view.findViewById(R.id.nickname);
            tv_like = (TextView) view.findViewById(R.id.favourites);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            video_layout = (RelativeLayout) view.findViewById(R.id.video_layout);

        }
    }
}
