/*
 * Feeds Video entries to a list widget through BaseAdapter, with each row showing a thumbnail,
 * title, price, comment text and agree text. Rows are recycled with the convertView pattern. The
 * first time a row is built, its views are looked up and stored in a ViewHolder set as the view's
 * tag, and later calls reuse that holder. The thumbnail is a square whose side is half the width
 * passed to the constructor. refreshAdapter replaces the list and notifies the widget.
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

public class ZhuanTiDetailItemAdapter extends BaseAdapter {

    private List<Video> videoList;
    private Context mContext;
    private int width;
    private LayoutInflater mLayoutInflater;

    public ZhuanTiDetailItemAdapter(Context context, int width, List<Video> videoList) {
        mContext = context;
        // Only half the given width is kept, so 1080 becomes 540, and the thumbnail uses it for
        // both width and height.
        this.width = width / 2;
        this.mLayoutInflater=LayoutInflater.from(mContext);
        if (videoList == null) {
            this.videoList = new ArrayList<>();
        } else {
            this.videoList = videoList;
        }
    }

    public void refreshAdapter(List<Video> videoList) {
        if (videoList == null) {
            this.videoList = new ArrayList<>();
        } else {
            this.videoList = videoList;
        }
        notifyDataSetChanged();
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
        // Ids equal positions, so an id names a place in the current list rather than a particular
        // Video.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Video video = videoList.get(position);
        ViewHolder vh=null;
        if (convertView==null){
            vh=new ViewHolder();
            // Inflated with a null parent, so the layout params of the XML root are not applied;
            // the image gets explicit params just below.
            convertView=mLayoutInflater.inflate(R.layout.lcbf_activity_zhuantti_item,null);
            vh.iv_bg= (ImageView) convertView.findViewById(R.id.video_bg);
            // The RelativeLayout.LayoutParams type requires the image's parent in the layout to be
            // a RelativeLayout. The size is set only when a row is first created, because recycled
            // rows keep it.
            vh.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
            vh.iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vh.tv_comments= (TextView) convertView.findViewById(R.id.comments);
            vh.tv_favorites= (TextView) convertView.findViewById(R.id.favourites);
            vh.tv_jieshao= (TextView) convertView.findViewById(R.id.jieshao);
            vh.tv_price= (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(vh);
        }else {
            vh= (ViewHolder) convertView.getTag();
        }

        Glide.with(mContext).load(video.thumb).into(vh.iv_bg);
        vh.tv_comments.setText(video.comments);
        // The price gets a yuan sign in front, so a price of "12.5" shows as "¥12.5".
        vh.tv_price.setText("¥"+video.price);
        vh.tv_jieshao.setText(video.title);
        vh.tv_favorites.setText(video.agrees);
        return convertView;
    }

    /**
     * Static, so each holder stores only view references and no link to the adapter.
     */
    private static class ViewHolder{
            private ImageView iv_bg;
            private TextView tv_jieshao;
            private TextView tv_comments;
            private TextView tv_favorites;
            private TextView tv_price;
    }
}
