/*
 * Fills a grid of Video items, each a square thumbnail with its introduce text beneath it. The
 * width given is divided by three once in the constructor, and every cell image uses that value
 * for both sides. Cells reuse convertView through a ViewHolder kept in the view's tag.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

public class FenLeiErJiAdapter extends BaseAdapter{
    private Context mContext;
    private int width;
    private LayoutInflater mLayoutInflater;
    private List<Video> videoList;

    public FenLeiErJiAdapter(Context mContext, int width, List<Video> videoList) {
        this.mContext = mContext;
        // Stored already divided by three: a width of 1080 becomes 360, so every image is 360 by
        // 360 pixels.
        this.width = width/3;
        // A null list becomes an empty one so getCount returns 0 and no cells are drawn.
        if (videoList == null){
            this.videoList = new ArrayList<Video>();
        }else {
            this.videoList = videoList;
        }
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so it changes with the list.
        return i;
    }
    /**
     * Replaces the list (null becomes empty) and notifies the grid so every cell is redrawn.
     */
    public void refreshAdapter(List<Video> videoList){
        if (videoList == null){
            this.videoList = new ArrayList<Video>();
        }else {
            this.videoList = videoList;
        }
        notifyDataSetChanged();
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        Video video = videoList.get(i);
        // Only a newly inflated view is sized and tagged; recycled views keep their size because
        // width never changes after construction.
        if (view == null){
            vh = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.lcbf_activity_main_fragment_fenlei_detail_item,null);
            vh.iv_video_bg = (ImageView)view.findViewById(R.id.video_bg);
            vh.iv_video_bg.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
            vh.tv_miaoshu = (TextView)view.findViewById(R.id.miaoshu);
            view.setTag(vh);
        }else {
            vh = (ViewHolder) view.getTag();
        }
        // Image and text are set on every call so a reused cell shows the video now at this
        // position.
        Glide.with(mContext).load(video.thumb).thumbnail(1.0f).into(vh.iv_video_bg);
        vh.tv_miaoshu.setText(video.introduce);
        return view;
    }
    private static class ViewHolder {
        ImageView iv_video_bg;
        TextView tv_miaoshu;
    }
}
