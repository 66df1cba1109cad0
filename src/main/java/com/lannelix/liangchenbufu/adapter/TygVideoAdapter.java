/*
 * Shows a row of video thumbnails from TygGoodsDetail.Video entries in a RecyclerView and, on tap,
 * opens the screen matching each entry's type string. The constructor turns a null list into an
 * empty one and no refresh method exists, so the list given at construction is the one displayed,
 * and changes to it appear only after a notify call. Each bind loads the thumbnail with Glide and
 * attaches a click listener to the image itself.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.DaPianActivtiy;
import com.lannelix.liangchenbufu.activity.ShangXinVideoActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.TygGoodsDetail;

import java.util.ArrayList;
import java.util.List;

public class TygVideoAdapter extends RecyclerView.Adapter<TygVideoAdapter.MyViewHolder> {
    private Context mContext;
    private List<TygGoodsDetail.Video> videoList;
    private LayoutInflater mLayoutInfalter;

    public TygVideoAdapter(Context context, List<TygGoodsDetail.Video> list) {
        this.mContext = context;
        if (list == null) {
            this.videoList = new ArrayList<>();
        } else {
            this.videoList = list;
        }
        this.mLayoutInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInfalter.inflate(R.layout
                .hrz_smallbrandpro_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TygGoodsDetail.Video video = videoList.get(position);
        // Logs every thumbnail address at info level under the shared tag, once per bind.
        Log.i(Contant.TAG, video.thumb);
        // Here Glide receives the adapter's own context rather than the application context, tying
        // the load to it.
        Glide.with(mContext).load(video.thumb).into(holder.iv_video);
        holder.iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();
                // The type string picks the target: "shangxin" uses the com.lannelix.intent.id
                // key, while "dapian" and "video" share one key but open different screens. Any
                // other string returns before startActivity, so the tap does nothing.
                switch (video.type) {
                    case "shangxin":
                        intent.setClass(mContext, ShangXinVideoActivity.class);
                        intent.putExtra("com.lannelix.intent.id", video.videoid);
                        break;
                    case "dapian":
                        intent.setClass(mContext, DaPianActivtiy.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.videoid);
                        break;
                    case "video":
                        intent.setClass(mContext, VideoDetailActivity.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.videoid);
                        break;
                    default:
                        return;
                }
                // Reached only from the three matched cases, so the intent always has a target
                // class here.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor keeps videoList non-null, so size() needs no guard.
        return videoList.size();
    }

    /**
     * Holds the single thumbnail view, looked up once per inflated item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_video;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
        }
    }
}
