/*
 * BaseAdapter for the videos in a brand introduction, where each cell's image is half the given
 * width wide and that half divided by 1.7 high. getView inflates a row once, stores its ViewHolder
 * as the tag and reuses it on later calls. Tapping the image starts ShangXinVideoActivity or
 * DaPianActivtiy, depending on the video type, with videoid as an extra. refreshAdapter replaces
 * the list and redraws.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.StoreBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.DaPianActivtiy;
import com.lannelix.liangchenbufu.activity.ShangXinVideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌介绍里面的视频
 */

public class BrandVideoAdaper extends BaseAdapter {

    private List<StoreBean.Video> videoList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Full width available to the list; each image uses half of it.
     */
    private int width;

     public BrandVideoAdaper(Context context, List<StoreBean.Video> videoList, int width) {
        this.mContext = context;
        this.width = width;
        // A null list becomes an empty one, so getCount returns 0.
        if (videoList != null) {
            this.videoList = videoList;
        } else {
            this.videoList = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshAdapter(List<StoreBean.Video> videoList) {
        if (videoList != null) {
            this.videoList = videoList;
        } else {
            this.videoList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StoreBean.Video video = videoList.get(position);
        ViewHolder vh;
        if (convertView == null) {

            vh = new ViewHolder();
            // With a null parent the root's XML layout params are dropped, which is why the image
            // size is set explicitly.
            convertView = mLayoutInflater.inflate(R.layout.hrz_brand_video_item, null);
            vh.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
            // Integer division runs first and the cast truncates. For width 720, the image is 360
            // wide and 360 / 1.7 = 211.76, giving 211 high. For width 721, the width is also 360.
            vh.iv_video.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, (int) ((width / 2) / 1.7)));
            vh.tv_video = (TextView) convertView.findViewById(R.id.video_txt);


            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Set on every call, because a recycled convertView still holds the previous title.
        vh.tv_video.setText(video.title);

        vh.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                // "shangxin" passes the id under "com.lannelix.intent.id" and "dapian" passes it
                // under "com.lannelix.videodetailactivity.video", so each activity reads its own
                // key.
                switch (video.type) {
                    case "shangxin":
                        intent.setClass(mContext, ShangXinVideoActivity.class);
                        intent.putExtra("com.lannelix.intent.id", video.videoid);
                        break;
                    case "dapian":
                        intent.setClass(mContext, DaPianActivtiy.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.videoid);
                        break;
                }
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Kept as the row tag so reused rows skip view lookups.
     */
    static class ViewHolder {
        ImageView iv_video;
        TextView tv_video;
    }
}
