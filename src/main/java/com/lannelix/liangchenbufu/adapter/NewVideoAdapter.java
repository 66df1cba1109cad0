/*
 * Lists videos in a RecyclerView. Each row has the uploader avatar, a title, a second text from
 * getTitlep, a play count, and a thumbnail held to a fixed width-to-height ratio. Playing and
 * sharing are not handled here. Taps on the video area and on the share icon are forwarded, with
 * the row's VideoItem, to two listeners the caller registers. refreshAdapter swaps the backing
 * list, turning null into an empty list, and redraws.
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
import com.lannelix.liangchenbufu.retrofit.result.JiaochengResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewVideoAdapter extends RecyclerView.Adapter<NewVideoAdapter.MyViewHoder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<JiaochengResult.VideoItem> videoItemList;
    /**
     * Thumbnail width in pixels, used exactly as the caller passes it. The thumbnail height is
     * derived from it.
     */
    private int width;

    public NewVideoAdapter(Context mContext, int width, List<JiaochengResult.VideoItem> videoItemList) {
        this.mContext = mContext;
        this.width = width;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (videoItemList!=null){
            this.videoItemList=videoItemList;
        }else{
            this.videoItemList = new ArrayList<>();
        }

    }

    public void refreshAdapter(List<JiaochengResult.VideoItem> videoItemList){
        if (videoItemList!=null){
            this.videoItemList=videoItemList;
        }else{
            this.videoItemList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    public interface OnplayLister {
        void OnItemClick(JiaochengResult.VideoItem videoItem);
    }

    /**
     * Receives taps on the video area. It must be set before such a tap, because the handler calls
     * it without checking.
     */
    private OnplayLister mOnplayLister;

    public void setClickListern(OnplayLister onplayLister) {
        this.mOnplayLister = onplayLister;
    }

    public interface OnShareListener {
        void onShareItem(JiaochengResult.VideoItem videoItem);
    }

    /**
     * Receives taps on the share icon. It must be set before such a tap, for the same reason.
     */
    private OnShareListener onShareListener;

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    @Override
    public MyViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHoder viewHoder = new MyViewHoder(mLayoutInflater.inflate(R.layout.hrz_activtity_newvideo_item, parent, false));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(MyViewHoder holder, int position) {
        final JiaochengResult.VideoItem videoItem = videoItemList.get(position);
        // Glide gets the application context, so these loads are tied to the app rather than to
        // the hosting screen's lifecycle.
        Glide.with(mContext.getApplicationContext()).load(videoItem.getAvatar()).into(holder.iv_civ);
        holder.tv_title.setText(videoItem.getTitle());
        holder.tv_name.setText(videoItem.getTitlep());
        // The play count follows the label 播放量： (plays).
        holder.tv_num.setText("播放量：" + videoItem.getViews());
        // Height is width divided by 1.95, truncated to an int. A width of 1000 gives 512 (from
        // 512.8), roughly a 1.95:1 frame.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width / 1.95));
        holder.iv_bgicon.setLayoutParams(params);
        Glide.with(mContext.getApplicationContext()).load(videoItem.getThumb()).into(holder.iv_bgicon);
        // Each listener captures this row's VideoItem. Rebinding a recycled holder replaces both
        // listeners.
        holder.rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mOnplayLister.OnItemClick(videoItem);
            }
        });
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onShareListener.onShareItem(videoItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoItemList.size();
    }

    public class MyViewHoder extends RecyclerView.ViewHolder {
        private final CircleImageView iv_civ;
        private final TextView tv_title;
        private final TextView tv_name;
        private final ImageView iv_share, iv_bgicon;
        private final RelativeLayout rl_video;
        private final TextView tv_num;

        public MyViewHoder(View itemView) {
            super(itemView);
            iv_civ = (CircleImageView) itemView.findViewById(R.id.iv_civ);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            rl_video = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_bgicon = (ImageView) itemView.findViewById(R.id.iv_bgicon);
        }
    }

}
