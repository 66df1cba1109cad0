/*
 * Shows one Glide-loaded thumbnail per SmallProBean.Video in a RecyclerView. A tap on a thumbnail
 * hands its Video to the OnVideoClickListener. A null list becomes an empty one, and there is no
 * refresh method, so the contents are fixed at construction.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.SmallProBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class SmallShopDetailVideoAdapter extends RecyclerView.Adapter<SmallShopDetailVideoAdapter.MyViewHolder> {

    private Context mContext;
    private List<SmallProBean.Video> videoList;
    private LayoutInflater mLayoutInfalter;
    public SmallShopDetailVideoAdapter(Context context, List<SmallProBean.Video> list){
        this.mContext=context;
        if (list==null){
            this.videoList=new ArrayList<>();
        }else {
            this.videoList=list;
        }
        mLayoutInfalter=LayoutInflater.from(this.mContext);
    }

    /**
     * Must be called, or the public field set directly, before any thumbnail is tapped, because
     * the click handler calls the listener without a null check.
     */
    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener){
        this.onVideoClickListener=onVideoClickListener;
    }
    public  OnVideoClickListener onVideoClickListener;

    public interface OnVideoClickListener{
        void OnVideoClick(SmallProBean.Video video);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_smallbrandpro_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SmallProBean.Video video = videoList.get(position);
        // Loads the video's thumb into the image; Glide.with(mContext) ties the request to that
        // context's lifecycle.
        Glide.with(mContext).load(video.thumb).into(holder.iv_video);

        // The handler is set on the image rather than the whole row, so only taps on the thumbnail
        // report the video captured for this position.
        holder.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onVideoClickListener.OnVideoClick(video);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView  iv_video;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_video=(ImageView)itemView.findViewById(R.id.iv_video);
        }
    }
}
