/*
 * Shows a horizontal strip of first-release video thumbnails from FirstShouFa.Video items, loaded
 * with Glide. Tapping a thumbnail builds an Intent from the item's type and starts the matching
 * activity with the item's videoid as an extra. A null list becomes an empty one, and the adapter
 * only reads the list it holds.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.DaPianActivtiy;
import com.lannelix.liangchenbufu.activity.ShangXinVideoActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.FirstShouFa;

import java.util.ArrayList;
import java.util.List;

public class FirstFaBuVideoAdapter extends RecyclerView.Adapter<FirstFaBuVideoAdapter.MyViewHolder> {

    private Context mContext;
    private List<FirstShouFa.Video> videoList;
    private LayoutInflater mLayoutInfalter;

    public FirstFaBuVideoAdapter(Context context, List<FirstShouFa.Video> videoList) {
        this.mContext = context;
        if (videoList == null) {
            this.videoList = new ArrayList<>();
        } else {
            this.videoList = videoList;
        }
        mLayoutInfalter = LayoutInflater.from(this.mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same thumbnail layout, so viewType is ignored.
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_smallbrandpro_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final FirstShouFa.Video video = videoList.get(position);
        // Logs each thumbnail URL under the app-wide tag every time an item is bound.
        Log.i(Contant.TAG, video.thumb);
        Glide.with(mContext)
                .load(video.thumb)
                .into(holder.iv_video);
        // A new listener is attached on each bind and captures that bind's final video, so a
        // recycled holder always opens the item it is showing now.
        holder.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按类型跳转对应界面
                Intent intent = new Intent();
                switch (video.type) {
                    // Regular videos open VideoDetailActivity with the id under the
                    // videodetailactivity.video key.
                    case "video": //视屏
                        intent.setClass(mContext, VideoDetailActivity.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.videoid);
                        break;
                    // New-arrival items go to ShangXinVideoActivity, which reads the id under a
                    // different key, com.lannelix.intent.id.
                    case "shangxin": //上新
                        intent.setClass(mContext, ShangXinVideoActivity.class);
                        intent.putExtra("com.lannelix.intent.id", video.videoid);
                        break;
                    // Blockbuster items use the same extra key as regular videos but open
                    // DaPianActivtiy.
                    case "dapian": //大片
                        intent.setClass(mContext, DaPianActivtiy.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.videoid);
                        break;
                }
                // Starts through the adapter's Context. For that to work from a plain Context, the
                // Context has to be an Activity.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_video;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
        }
    }
}
