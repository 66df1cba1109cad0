/*
 * Shows favourited videos as a grid of square thumbnails, each with the uploader's avatar and
 * name, a title and a like count. A tap opens the player screen that matches the item. Each item's
 * type string drives two things: the price or badge drawn in onBindViewHolder, and the activity
 * picked in the click listener. refreshAdapter swaps in a new list and rebinds every row.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.DaPianActivtiy;
import com.lannelix.liangchenbufu.activity.FuLiVideoActivity;
import com.lannelix.liangchenbufu.activity.KcVideoActivity;
import com.lannelix.liangchenbufu.activity.ShangXinVideoActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.entity.CollectionVideo;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * description:收藏视频适配器
 */

public class CollectionVideoAdapter extends RecyclerView.Adapter<CollectionVideoAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CollectionVideo> videoList;
    /**
     * Side of each thumbnail in pixels. The constructor stores half of the width it is given.
     */
    private int width;

    /**
     * A width of 1080 stores 540, so each thumbnail is 540 by 540. A null list becomes an empty
     * one.
     */
    public CollectionVideoAdapter(Context context, int width, List<CollectionVideo> videoList) {
        this.mContext = context;
        if (videoList == null) {
            this.videoList = new ArrayList<>();
        } else {
            this.videoList = videoList;
        }
        this.width = width / 2;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_main_fragment_collection_video_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CollectionVideo video = videoList.get(position);
        // New layout params are set on every bind and replace the XML size, so the image is square
        // at the computed side.
        holder.iv_video_bg.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        Glide.with(mContext).load(video.thumb).into(holder.iv_video_bg);
        Glide.with(mContext).load(video.avatar).into(holder.user_icon);
        holder.tv_miaoshu.setText(video.title);
        holder.tv_name.setText(video.username);
        holder.tv_like_num.setText(video.favourites);
        // The type decides between a text label and an image badge. Each known type makes exactly
        // one of tv_price and iv_video_type visible. An unknown type falls to default and changes
        // neither view.
        switch (video.type) {
            case "kcvideo":
            // Both kcvideo and video show the price after a ¥ sign, so a price of 99 shows ¥99.
            case "video":
                holder.tv_price.setVisibility(View.VISIBLE);
                // The analytics agent is told of each visibility change made to tv_price.
                // iv_video_type changes are not reported.
                VdsAgent.onSetViewVisibility(holder.tv_price, View.VISIBLE);
                holder.tv_price.setText("¥" + video.price);
                holder.iv_video_type.setVisibility(View.GONE);
                break;
            case "suit":
                //套装
                holder.tv_price.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_price, View.GONE);
                holder.iv_video_type.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.hrz_tz_bg).into(holder.iv_video_type);
                break;
            case "vr":
                holder.tv_price.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_price, View.GONE);
                holder.iv_video_type.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.hrz_vr_type).into(holder.iv_video_type);
                break;
            case "dapian":
                holder.tv_price.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_price, View.GONE);
                holder.iv_video_type.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.lcbf_tuiguang_dapian).into(holder.iv_video_type);
                break;
            case "shangxin":
                holder.tv_price.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_price, View.VISIBLE);
                holder.iv_video_type.setVisibility(View.GONE);
                // shangxin shows a count of new goods in place of a price. A goodscount of 5
                // appears between the fixed prefix and suffix.
                holder.tv_price.setText("上新" + video.goodscount + "件");
                break;
            case "fuli":
                holder.tv_price.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_price, View.GONE);
                holder.iv_video_type.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.hrz_sh_bg).into(holder.iv_video_type);
                break;
            default:
                break;

        }

        holder.rl_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is reported to the analytics agent before navigation.
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();
                // Each type opens its own activity. shangxin passes the id under a different extra
                // key than the others, so its screen must read that key. Any other type, such as
                // suit or vr, opens nothing.
                switch (video.type) {
                    case "kcvideo":
                        intent.setClass(mContext, KcVideoActivity.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                        break;
                    case "video":
                        intent.setClass(mContext, VideoDetailActivity.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                        break;
                    case "fuli":
                        intent.setClass(mContext, FuLiVideoActivity.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                        break;
                    case "dapian":
                        intent.setClass(mContext, DaPianActivtiy.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                        break;
                    case "shangxin":
                        intent.setClass(mContext, ShangXinVideoActivity.class);
                        intent.putExtra("com.lannelix.intent.id", video.id);
                        break;
                    default:
                        return;
                }

                // Reached only after a case has set a target class and the id extra.
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public long getItemId(int position) {
        // Positions are used as ids, so they change when the list is replaced.
        return position;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * A null list becomes an empty one. The new list is kept by reference and every row is
     * rebound.
     */
    public void refreshAdapter(List<CollectionVideo> videoList) {
        if (videoList == null) {
            this.videoList = new ArrayList<>();
        } else {
            this.videoList = videoList;
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps each cell's views so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_video_bg, iv_video_type;
        TextView tv_price, tv_miaoshu, tv_name, tv_like_num;
        CircleImageView user_icon;
        RelativeLayout rl_video_layout;

        public MyViewHolder(View view) {
            super(view);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            rl_video_layout = (RelativeLayout) view.findViewById(R.id.video_layout);
            iv_video_bg = (ImageView) view.findViewById(R.id.video_bg);
            tv_miaoshu = (TextView) view.findViewById(R.id.miaoshu);
            user_icon = (CircleImageView) view.findViewById(R.id.head_img);
            tv_name = (TextView) view.findViewById(R.id.nickname);
            iv_video_type = (ImageView) view.findViewById(R.id.iv_video_type);
            tv_like_num = (TextView) view.findViewById(R.id.favourites);
        }
    }
}
