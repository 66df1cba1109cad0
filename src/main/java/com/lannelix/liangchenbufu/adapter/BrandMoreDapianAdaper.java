/*
 * BaseAdapter that shows brand videos in cells whose image is the full given width wide and
 * SizeUtil.getDaPianHeight(width) high. getView uses the tag pattern: a new row is inflated and
 * its ViewHolder stored as the tag, and later calls reuse that holder. Tapping the image starts
 * ShangXinVideoActivity or DaPianActivtiy, depending on the video type, with videoid as an extra.
 * refreshAdapter swaps the list and redraws.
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
import com.lannelix.liangchenbufu.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌页视频的dapian布局
 */

public class BrandMoreDapianAdaper extends BaseAdapter {

    private List<StoreBean.Video> videoList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Thumbnail width used as given, with the height derived from it by SizeUtil.getDaPianHeight.
     */
    private int width;

    public BrandMoreDapianAdaper(Context context, List<StoreBean.Video> videoList, int width) {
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
            // Inflated with a null parent, so the root's XML layout params are dropped; the image
            // gets explicit params on the next lines.
            convertView = mLayoutInflater.inflate(R.layout.hrz_brand_video_item, null);
            vh.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
            // Size is set only when a row is first inflated, and recycled rows keep it, which
            // holds because width never changes after construction.
            vh.iv_video.setLayoutParams(new RelativeLayout.LayoutParams(width, SizeUtil.getDaPianHeight(width)));
            vh.tv_video = (TextView) convertView.findViewById(R.id.video_txt);


            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Rebound on every call, because convertView may still show another position's title.
        vh.tv_video.setText(video.title);

        // The listener is replaced on each call and captures this position's video, so a reused
        // row opens the right one.
        vh.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                // The two types use different extra keys: "shangxin" uses "com.lannelix.intent.id"
                // and "dapian" uses "com.lannelix.videodetailactivity.video".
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
     * Stored as the row's tag so later getView calls skip findViewById.
     */
    static class ViewHolder {
        ImageView iv_video;
        TextView tv_video;
    }
}
