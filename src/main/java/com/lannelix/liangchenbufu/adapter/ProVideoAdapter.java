/*
 * Shows videos in a RecyclerView, each with a square thumbnail, the uploader's avatar, a title, a
 * like count and the uploader's name, and opens the video detail screen on tap. The width given to
 * the constructor sets the thumbnail size each time a row is bound. refreshAdapter swaps the whole
 * list and redraws it. Item ids are positions, so the id of a video changes when it moves in the
 * list.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProVideoAdapter extends RecyclerView.Adapter<ProVideoAdapter.MyViewHolder> {

    private Context mContext;
    private List<Video> videoList;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's reference width. Each thumbnail is set to width / 2 on both sides, so 720 gives
     * a 360 by 360 view.
     */
    private int width;

    public ProVideoAdapter(Context mContext, int width, List<Video> videoList) {

        this.mContext = mContext;
        // A null list becomes an empty one, so getItemCount never calls size() on null.
        if (videoList == null) {

            this.videoList = new ArrayList<>();
        } else {

            this.videoList = videoList;
        }
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.width = width;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_pro_video_item, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final Video video = videoList.get(position);
        // New RelativeLayout params replace the thumbnail's params on every bind. Any positioning
        // rules the layout file gave this view are dropped.
        holder.iv_video.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, width / 2));
        Glide.with(mContext).load(video.thumb).into(holder.iv_video);
        Glide.with(mContext).load(video.avatarf).into(holder.cv_head);
        holder.tv_jieshao.setText(video.title);
        // Joining the count with an empty string turns it into a String before it is shown.
        holder.tv_like.setText(video.agrees + "");
        holder.tv_name.setText(video.userName);
        // The listener captures the final video, so a reused row opens the video it now shows.
        holder.video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                // This flag is set to true on every launch from this adapter. The video id is
                // passed under a separate key.
                intent.putExtra("com.lannelix.istongkuan", true);
                intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * The position is returned as the id, so the ids follow list order and not the video itself.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemCount() {

        return videoList.size();
    }

    /**
     * Swaps in the new list by reference and redraws every row. A null argument becomes an empty
     * list.
     */
    public void refreshAdapter(List<Video> videoList) {

        if (videoList == null) {

            this.videoList = new ArrayList<>();
        } else {

            this.videoList = videoList;
        }
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_video;
        CircleImageView cv_head;
        TextView tv_jieshao;
        TextView tv_name;
        TextView tv_like;
        RelativeLayout video_layout;

        public MyViewHolder(View view) {

            super(view);
            iv_video = (ImageView) view.findViewById(R.id.video_bg);
            cv_head = (CircleImageView) view.findViewById(R.id.head_img);
            tv_jieshao = (TextView) view.findViewById(R.id.miaoshu);
            tv_name = (TextView) view.findViewById(R.id.nickname);
            tv_like = (TextView) view.findViewById(R.id.favourites);
            video_layout = (RelativeLayout) view.findViewById(R.id.video_layout);
        }
    }
}
