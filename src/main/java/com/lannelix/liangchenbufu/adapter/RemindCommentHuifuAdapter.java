/*
 * Shows comment reply notifications in a RecyclerView, one row per RemindCommentHuiFuBean.Noti,
 * each with the sender's avatar, name, time, comment text and a thumbnail panel for the related
 * item. The list lives in notiList, is replaced wholesale through refreshAdapter, and is read by
 * getItemCount and onBindViewHolder. Each bind wires fresh listeners. Tapping the avatar opens
 * PersonDetailActivity, and tapping the thumbnail panel opens one of three video screens chosen by
 * noti.jump. Long presses and the reply button are handed to the OnItemLongClickListener set by
 * the host.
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
import com.lannelix.liangchenbufu.Bean.RemindCommentHuiFuBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FuLiVideoActivity;
import com.lannelix.liangchenbufu.activity.KcVideoActivity;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RemindCommentHuifuAdapter extends RecyclerView.Adapter<RemindCommentHuifuAdapter.MyViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null: both the constructor and refreshAdapter swap a null argument for an empty list,
     * so getItemCount returns 0 for an empty list.
     */
    private List<RemindCommentHuiFuBean.Noti> notiList;

    public RemindCommentHuifuAdapter(Context mContext, List<RemindCommentHuiFuBean.Noti> notiList){
        this.mContext=mContext;
        mLayoutInflater=LayoutInflater.from(this.mContext);
        if (notiList!=null){
            this.notiList=notiList;
        }else {
            this.notiList=new ArrayList<RemindCommentHuiFuBean.Noti>();
        }
    }
    /**
     * Stores the caller's list reference itself, not a copy, then notifyDataSetChanged rebinds
     * every visible row; later edits the caller makes to that list only show after another notify.
     */
    public void refreshAdapter(List<RemindCommentHuiFuBean.Noti> notiList){
        if (notiList!=null){
            this.notiList=notiList;
        }else {
            this.notiList=new ArrayList<RemindCommentHuiFuBean.Noti>();
        }
        notifyDataSetChanged();
    }

    @Override
    public RemindCommentHuifuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh=new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_remindhuifu_item,parent,false));
        return vh;
    }
    /**
     * The long-press and reply handlers call this directly, so it needs to be set before rows can
     * be touched.
     */
    private OnItemLongClickListener onItemLongClickListener;
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener=onItemLongClickListener;
    }
    @Override
    public void onBindViewHolder(final RemindCommentHuifuAdapter.MyViewHolder holder, int position) {
        // noti is final so the anonymous listeners below can capture it; each bind creates new
        // listeners that replace those from the row's previous use, so a recycled holder acts on
        // its current item.
        final RemindCommentHuiFuBean.Noti noti=notiList.get(position);

        Glide.with(mContext).load(noti.avatar).into(holder.cv_head);
        holder.tv_comment.setText(noti.content);
        holder.tv_detail.setText(noti.introduce);
        holder.tv_name.setText(noti.username);
        holder.tv_time.setText(noti.time);
        // Both branches set visibility because holders are recycled: a row that once showed the
        // badge keeps it unless it is hidden here. Any auth value other than "wanghong" hides it.
        if (noti.auth.equals("wanghong")){
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        }else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(noti.thumb).into(holder.iv_detail);
        holder.tv_huifu.setText(noti.title);

        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent=new Intent(mContext, PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid",noti.userid);
                mContext.startActivity(intent);
            }
        });
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent=new Intent();
                // Routes by the string in noti.jump, and all three targets receive the video id
                // under the same extra key; for example jump "fuli" builds an intent for
                // FuLiVideoActivity carrying noti.videoid.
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
                    // Any other jump value leaves the method before startActivity, so the tap does
                    // nothing.
                    default:
                        return;
                }

                mContext.startActivity(intent);
            }
        });
        // Returning true consumes the long press, so on release this view's click listener does
        // not also run. A long press on the avatar or the detail area therefore does not
        // navigate.
        holder.cv_head.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(noti);
                return true;
            }
        });
        holder.rl_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(noti);
                return true;
            }
        });
        // Unlike the avatar and detail handlers, this returns false, leaving the long press
        // unconsumed; this adapter sets no click listener on rl_top.
        holder.rl_top.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(noti);
                return false;
            }
        });
        // The reply button does not navigate; it passes the row's item to commitComment so the
        // host decides how to reply.
        holder.tv_btn_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onItemLongClickListener.commitComment(noti);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notiList.size();
    }
    static class MyViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_top;
        TextView tv_huifu;
        CircleImageView cv_head;
        ImageView iv_wanghong;
        TextView tv_name;
        TextView tv_time;
        TextView tv_btn_huifu;
        TextView tv_comment;

        RelativeLayout rl_detail;
        ImageView iv_detail;
        TextView tv_detail;
        public MyViewHolder(View itemView) {
            super(itemView);
            rl_top=(RelativeLayout)itemView.findViewById(R.id.rl_top);
            tv_huifu=(TextView) itemView.findViewById(R.id.tv_huifu);
            cv_head=(CircleImageView)itemView.findViewById(R.id.cv_head);
            iv_wanghong=(ImageView)itemView.findViewById(R.id.iv_wanghong);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);

            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_btn_huifu=(TextView)itemView.findViewById(R.id.tv_btn_huifu);
            tv_comment=(TextView)itemView.findViewById(R.id.tv_comment);

            rl_detail=(RelativeLayout)itemView.findViewById(R.id.rl_detail);
            // The thumbnail field is bound to the view with id iv_bg.
            iv_detail=(ImageView)itemView.findViewById(R.id.iv_bg);
            tv_detail=(TextView)itemView.findViewById(R.id.tv_detail);
        }
    }
    /**
     * Host callbacks: onItemLongClick for a long press on the avatar, detail panel or top area,
     * and commitComment for the reply button.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(RemindCommentHuiFuBean.Noti noti);

        void commitComment(RemindCommentHuiFuBean.Noti noti);
    }
}
