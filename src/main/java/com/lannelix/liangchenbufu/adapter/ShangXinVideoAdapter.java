/*
 * Shows a list of videos with a thumbnail sized from the screen width, an uploader avatar, a name
 * and a title. juStageUi shows or hides the count, date and type-icon views according to
 * video.type. A tap on the thumbnail opens a detail activity chosen by the same type, while "vr"
 * and unknown types open nothing. The list is replaced as a whole through refreshAdapter.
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
import com.lannelix.liangchenbufu.activity.ShangXinVideoActivity;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShangXinVideoAdapter extends RecyclerView.Adapter<ShangXinVideoAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<Video> videoList;
    /**
     * Screen width in pixels from the constructor; each thumbnail takes this width, and its height
     * comes from SizeUtil.getBrannerHeight(width).
     */
    private int width;

    public ShangXinVideoAdapter(Context context, List<Video> videoList, int screenWidth) {
        mContext = context;
        width = screenWidth;
        mLayoutInfalter = LayoutInflater.from(mContext);
        // A null list is replaced by an empty one, so getItemCount returns 0.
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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_shangxin_video_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Video video = videoList.get(position);
        // Layout params are set again on each bind, so every thumbnail has the same width and
        // derived height whatever the item layout declares.
        holder.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width, SizeUtil.getBrannerHeight(width)));
        Glide.with(mContext).load(video.thumb).into(holder.iv_bg);
        Glide.with(mContext).load(video.avatarf).into(holder.cv_head);

        holder.tv_name.setText(video.userName);
        holder.tv_detail.setText(video.title);
        // Must run on every bind because holders are recycled: the count, date and icon views keep
        // whatever visibility the last bound item left.
        juStageUi(video, holder);

        holder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();
                // Each type uses its own extra key. "shangxin" sends the id as
                // com.lannelix.intent.id to ShangXinVideoActivity, and "dapian" sends it as
                // com.lannelix.videodetailactivity.video to DaPianActivtiy.
                switch (video.type) {
                    case "shangxin":
                        intent.putExtra("com.lannelix.intent.id", video.id);
                        intent.setClass(mContext, ShangXinVideoActivity.class);
                        break;

                    case "dapian":
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                        intent.setClass(mContext, DaPianActivtiy.class);
                        break;

                    // "vr" shares the default branch, which returns before startActivity, so
                    // tapping a VR or unknown-type thumbnail does nothing.
                    case "vr":
                    default:
                        return;
                }
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return videoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_bg;
        private TextView tv_count;
        private CircleImageView cv_head;
        private ImageView iv_type;
        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_detail;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_dapian);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_dapian);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_jieshao);
        }
    }

    /**
     * 按视频类型显示对应的控件
     *
     * @param video
     * @param holder
     */
    private void juStageUi(Video video, MyViewHolder holder) {
        // For a type other than the three cases, no view is touched and the recycled holder keeps
        // its previous state. Each VdsAgent call reports the visibility change to the GrowingIO
        // SDK.
        switch (video.type) {
            case "shangxin":
                holder.tv_count.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_count, View.VISIBLE);
                holder.iv_type.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_time, View.VISIBLE);
                holder.tv_time.setText(video.date);
                // For example, shangxin 3 is shown as "上新3件".
                holder.tv_count.setText("上新" + video.shangxin + "件");
                break;
            case "vr":
                holder.tv_count.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_count, View.GONE);
                holder.tv_time.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_time, View.GONE);
                holder.iv_type.setVisibility(View.VISIBLE);
                holder.iv_type.setImageResource(R.mipmap.hrz_vr_type);
                break;
            case "dapian":
                holder.tv_count.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_count, View.GONE);
                holder.tv_time.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_time, View.GONE);
                holder.iv_type.setVisibility(View.VISIBLE);
                holder.iv_type.setImageResource(R.mipmap.lcbf_tuiguang_dapian);
                break;
        }
    }

}
