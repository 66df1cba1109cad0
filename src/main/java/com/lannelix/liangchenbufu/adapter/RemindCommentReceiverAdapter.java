/*
 * Lists notifications built from ReMindReceiverBean.Noti items, each row showing a title, an
 * introduction and a thumbnail. notiList is held by the adapter, replaced through refreshAdapter,
 * and read by getItemCount and onBindViewHolder. Tapping the top area opens
 * ReMindCommentDetailActivity, and tapping the thumbnail panel opens one of three video screens
 * chosen by noti.jump. A long press on either area is passed to the host's
 * OnItemLongClickListener.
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
import com.lannelix.liangchenbufu.Bean.ReMindReceiverBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FuLiVideoActivity;
import com.lannelix.liangchenbufu.activity.KcVideoActivity;
import com.lannelix.liangchenbufu.activity.ReMindCommentDetailActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RemindCommentReceiverAdapter extends RecyclerView.Adapter<RemindCommentReceiverAdapter.MyViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null after construction or refreshAdapter, which both turn a null argument into an
     * empty list.
     */
    private List<ReMindReceiverBean.Noti> notiList;

    public RemindCommentReceiverAdapter(Context mContext, List<ReMindReceiverBean.Noti> notiList){
        this.mContext=mContext;
        mLayoutInflater=LayoutInflater.from(this.mContext);
        if (notiList!=null){
            this.notiList=notiList;
        }else {
            this.notiList=new ArrayList<ReMindReceiverBean.Noti>();
        }
    }
    /**
     * Keeps the given list reference itself and calls notifyDataSetChanged, so every visible row
     * is rebound from it.
     */
    public void refreshAdapter(List<ReMindReceiverBean.Noti> notiList){
        if (notiList!=null){
            this.notiList=notiList;
        }else {
            this.notiList=new ArrayList<ReMindReceiverBean.Noti>();
        }
        notifyDataSetChanged();
    }

    @Override
    public RemindCommentReceiverAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, since RecyclerView attaches the row itself.
        MyViewHolder vh=new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_newremindcollection_item,parent,false));
        return vh;
    }
    /**
     * Both long-press handlers call this directly, so it needs to be set before the list can be
     * touched.
     */
    private OnItemLongClickListener onItemLongClickListener;
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener=onItemLongClickListener;
    }
    @Override
    public void onBindViewHolder(final RemindCommentReceiverAdapter.MyViewHolder holder, int position) {
        // Listeners are recreated on every bind and capture this final noti, so a recycled holder
        // does not keep acting on the item it showed before.
        final ReMindReceiverBean.Noti noti=notiList.get(position);
        // tv_name shows noti.title here, not a user name.
        holder.tv_name.setText(noti.title);
        holder.tv_detail.setText(noti.introduce);
        Glide.with(mContext).load(noti.thumb).into(holder.iv_bg);
        holder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The detail screen receives both the jump string and the video id, the same two
                // values the thumbnail handler below uses to pick its target.
                Intent intent=new Intent(mContext,ReMindCommentDetailActivity.class);
                intent.putExtra("com.lannelix.remind.jump",noti.jump);
                intent.putExtra("com.lannelix.videodetailactivity.video",noti.videoid);
                mContext.startActivity(intent);
            }
        });
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent=new Intent();
                // Picks the target from noti.jump: "kcvideo" goes to KcVideoActivity, "video" to
                // VideoDetailActivity and "fuli" to FuLiVideoActivity, each with the video id
                // under one shared extra key.
                switch (noti.jump){
                    case "kcvideo":
                        intent.setClass(mContext, KcVideoActivity.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video",noti.videoid);
                        break;
                    case "video":
                        intent.setClass(mContext, VideoDetailActivity.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video",noti.videoid);
                        break;
                    case "fuli":
                        intent.setClass(mContext, FuLiVideoActivity.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video",noti.videoid);
                        break;
                    // Any other jump value returns before startActivity, so the tap is ignored.
                    default:
                        return;
                }

                mContext.startActivity(intent);
            }
        });
        // Returning true consumes the long press, so on release the same view's click
        // listener does not fire.
        holder.rl_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(noti);
                return true;
            }
        });
        // rl_top also has a click listener; consuming the long press keeps it from opening the
        // comment detail screen on release.
        holder.rl_top.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(noti);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return notiList.size();
    }
    /**
     * Holds the five child views found once per inflated row, reused on every bind.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rl_detail;
        RelativeLayout rl_top;
        TextView tv_name;
        ImageView iv_bg;
        TextView tv_detail;
        public MyViewHolder(View itemView) {
            super(itemView);
            rl_detail=(RelativeLayout)itemView.findViewById(R.id.rl_detail);
            rl_top=(RelativeLayout)itemView.findViewById(R.id.rl_top);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            iv_bg=(ImageView)itemView.findViewById(R.id.iv_bg);
            tv_detail=(TextView)itemView.findViewById(R.id.tv_detail);
        }
    }
    /**
     * Host callback for a long press on the top area or the thumbnail panel; this adapter has no
     * reply action.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(ReMindReceiverBean.Noti noti);
    }
}
