/*
 * Supplies list rows for videos, each showing a square cover image, the uploader's avatar and
 * nickname, a title and a favourites text. The constructor halves the given width once, and every
 * row it inflates sizes its cover to that half. refreshAdapter swaps in a new list, replacing null
 * with an empty one, and asks the attached view to redraw. getView reuses rows through a
 * ViewHolder kept in each row's tag.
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
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProDetailVideoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<Video> videoList;
    /**
     * Half of the width passed to the constructor, used for both sides of the cover image; e.g.
     * 720 gives a 360 by 360 cover.
     */
    private int width;

    public ProDetailVideoAdapter(Context mContext, int width, List<Video> videoList) {
        this.mContext = mContext;
        // Stored as given with no null check, so the caller must pass a non-null list, because
        // getCount calls size on it.
        this.videoList = videoList;
        this.width = width/2;
        mLayoutInfalter = LayoutInflater.from(mContext);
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

    public void refreshAdapter(List<Video> videoList){
        if (videoList == null){
            this.videoList = new ArrayList<>();
        }else{
            this.videoList = videoList;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        Video video = videoList.get(position);
        // Views are looked up and sized only when a new row is inflated; a recycled row already
        // carries them in its tag, so those lookups are skipped.
        if (convertView==null){
            vh = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_activity_main_pro_pro_item,null);
            vh.iv_video_bg = (ImageView) convertView.findViewById(R.id.video_bg);
            vh.iv_video_bg.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
            vh.iv_video_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vh.user_icon = (CircleImageView) convertView.findViewById(R.id.head_img);
            vh.tv_nickname = (TextView) convertView.findViewById(R.id.nickname);
            vh.tv_miaoshu = (TextView) convertView.findViewById(R.id.miaoshu);
            vh.tv_favourites = (TextView) convertView.findViewById(R.id.favourites);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        // Every field below is set on each call, for new and recycled rows alike, so a reused row
        // never keeps the previous video's text or images.
        vh.tv_favourites.setText(video.agrees);
        Glide.with(mContext).load(video.avatarf).thumbnail(1.0f).into(vh.user_icon);
        Glide.with(mContext).load(video.thumb).thumbnail(1.0f).placeholder(R.mipmap.videolodingpic).into(vh.iv_video_bg);
        vh.tv_miaoshu.setText(video.title);
        vh.tv_nickname.setText(video.userName);
        return convertView;
    }

    private static class ViewHolder{
        ImageView iv_video_bg;
        CircleImageView user_icon;
        TextView tv_nickname;
        TextView tv_miaoshu;
        TextView tv_favourites;
    }
}
