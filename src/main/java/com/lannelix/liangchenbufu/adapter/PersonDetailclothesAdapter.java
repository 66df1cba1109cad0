/*
 * Binds a person's videos into cards with a square cover image, price, title, play count and agree
 * count, and hands a tapped card's Video to the registered OnClothesVideoClickListener. The side
 * length of each cover is fixed once in the constructor, and the list is held exactly as passed
 * in.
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

import java.util.List;

public class PersonDetailclothesAdapter extends RecyclerView.Adapter<PersonDetailclothesAdapter.MyViewHolder> {

    private Context mContext;
    private List<Video> goodsList;
    private LayoutInflater mLayoutInfalter;
    private OnClothesVideoClickListener onVideoClickListener;

    private int width;

    /**
     * width is halved here, so the field already holds the side of one square cover, e.g. 1080
     * becomes 540. The list has to be non-null: it is stored as given and getItemCount calls size
     * on it.
     */
    public PersonDetailclothesAdapter(Context context, int width, List<Video> goodsList) {
        this.mContext = context;
        this.width = width / 2;
        this.goodsList = goodsList;
        this.mLayoutInfalter = LayoutInflater.from(this.mContext);
    }

    public void setOnVideoClickListener(OnClothesVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    @Override
    public PersonDetailclothesAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PersonDetailclothesAdapter.MyViewHolder holder = new PersonDetailclothesAdapter.MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_person_video_item, viewGroup, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final PersonDetailclothesAdapter.MyViewHolder myViewHolder, int position) {
        final Video goods = goodsList.get(position);
        // Layout params are rebuilt each bind so every cover is width by width whatever a recycled
        // view held.
        myViewHolder.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        myViewHolder.iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        myViewHolder.tv_price.setText("¥" + goods.price);
        // Glide loads thumb through the adapter's context, so the request follows that context's
        // lifecycle.
        Glide.with(mContext).load(goods.thumb).thumbnail(1.0f).into(myViewHolder.iv_bg);
        myViewHolder.tv_detail.setText(goods.title);
        myViewHolder.tv_play.setText(goods.views);
        myViewHolder.rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener has to be set through setOnVideoClickListener before any card is
                // tapped; the Video passed is the one captured at bind time.
                onVideoClickListener.onCloseVideoClick(goods);
            }
        });
        myViewHolder.tv_favourites.setText(goods.agrees);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;
        TextView tv_detail;
        TextView tv_favourites;
        TextView tv_play;
        RelativeLayout rl_video;
        TextView tv_price;

        public MyViewHolder(View view) {
            super(view);
            iv_bg = (ImageView) view.findViewById(R.id.video_bg);
            tv_detail = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_favourites = (TextView) view.findViewById(R.id.tv_favourites);
            tv_play = (TextView) view.findViewById(R.id.tv_play);
            rl_video = (RelativeLayout) view.findViewById(R.id.video_layout);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }
    }

    /**
     * Same non-null rule as the constructor; all rows rebind.
     */
    public void refreshAdapter(List<Video> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public interface OnClothesVideoClickListener {
        public void onCloseVideoClick(Video video);
    }

}
