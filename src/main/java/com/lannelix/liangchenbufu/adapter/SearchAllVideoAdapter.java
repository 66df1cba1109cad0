/*
 * Binds search-result videos into an AdapterView grid, one row per Video showing its thumbnail,
 * uploader avatar, title, like count, optional price and name. getView reuses recycled rows
 * through a ViewHolder stored in the view tag. Every bind attaches a fresh click listener that
 * opens the bound video through MeStartIntentUtil. The list is held by reference and swapped whole
 * by refreshAdapter, which then asks the view to redraw.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class SearchAllVideoAdapter extends BaseAdapter {

    /**
     * Full available width in pixels; each thumbnail is sized to half of it per side, so 1080
     * gives a 540 by 540 image.
     */
    private int width;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Video> videoList;

    /**
     * A null list becomes an empty one, so getCount and getItem never dereference null; a non-null
     * list is kept as passed, not copied.
     */
    public SearchAllVideoAdapter(Context mContext, int width, List<Video> videoList) {
        this.mContext = mContext;
        if (videoList == null) {
            this.videoList = new ArrayList<>();
        }else{
            this.videoList = videoList;
        }
        mLayoutInflater= LayoutInflater.from(this.mContext);
        this.width = width;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int i) {
        return videoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so the same id names a different video once
        // refreshAdapter swaps the list.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final Video video =videoList.get(i);
        ViewHolder vh=null;
        // For a new row, inflate it, cache its child views in the holder and set the square
        // thumbnail size once; recycled rows keep those layout params, so later binds skip this
        // step.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_activity_main_searchvideo_item, null);
            vh.iv_video = (ImageView) convertView.findViewById(R.id.video_bg);
            vh.cv_head = (CircleImageView) convertView.findViewById(R.id.head_img);
            vh.tv_jieshao = (TextView) convertView.findViewById(R.id.miaoshu);
            vh.tv_name = (TextView) convertView.findViewById(R.id.nickname);
            vh.tv_like = (TextView) convertView.findViewById(R.id.favourites);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.video_layout = (RelativeLayout) convertView.findViewById(R.id.video_layout);
            vh.iv_video.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, width / 2));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Glide.with(mContext).load(video.thumb).into(vh.iv_video);
        Glide.with(mContext).load(video.avatarf).into(vh.cv_head);
        vh.tv_jieshao.setText(video.title);
        vh.tv_like.setText(video.agrees + "");

        // Only items whose type is exactly "video" show a "¥"-prefixed price; every other type
        // hides it with GONE. Both branches run, so a recycled row never keeps the previous item's
        // visibility. type must be non-null because equals is called on it.
        if (video.type.equals("video")) {
            vh.tv_price.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.tv_price, View.VISIBLE);
            vh.tv_price.setText("¥" + video.price);
        }else{
            vh.tv_price.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.tv_price, View.GONE);
        }

        vh.tv_name.setText(video.userName);


        // The listener is replaced on every bind and captures this position's final video, so a
        // recycled row opens the item it now shows rather than the one it first held.
        vh.video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MeStartIntentUtil.VideoStartActivity(mContext,video);
            }
        });
        return convertView;
    }

    /**
     * Uses the same null rule as the constructor; notifyDataSetChanged makes the view call
     * getCount and getView again for the new list.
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
     * Caches the child views found once per inflated row, so rebinding avoids repeated
     * findViewById lookups.
     */
    static class ViewHolder {
        ImageView iv_video;
        CircleImageView cv_head;
        TextView tv_jieshao;
        TextView tv_name;
        TextView tv_like;
        TextView tv_price;
        RelativeLayout video_layout;

    }
}
