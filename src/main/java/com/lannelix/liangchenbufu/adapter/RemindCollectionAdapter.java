/*
 * Lists collection reminders: each row has a title, an introduction and a thumbnail. Tapping the
 * top area opens RemindCollectionDetailActivity with the entry's jump and videoid. Tapping the
 * detail area chooses a video screen from the jump value. Long-pressing the detail area or the
 * whole row passes the entry to OnItemLongClickListener, which must be registered before such a
 * press. refreshAdapter swaps the list, turning null into empty, and redraws everything.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.RemindCollectoinBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FuLiVideoActivity;
import com.lannelix.liangchenbufu.activity.KcVideoActivity;
import com.lannelix.liangchenbufu.activity.RemindCollectionDetailActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RemindCollectionAdapter extends RecyclerView.Adapter<RemindCollectionAdapter.MyViewHolder> {
    private Context mContext;

    /**
     * Backing list. It is never null, because null input is replaced with an empty list.
     */
    private List<RemindCollectoinBean.Noti> notiList;

    private LayoutInflater mLayoutInflater;

    public RemindCollectionAdapter(Context mContext, List<RemindCollectoinBean.Noti> notiList) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (notiList != null) {
            this.notiList = notiList;
        } else {
            this.notiList = new ArrayList<>();
        }
    }

    /**
     * Called on long press of either the detail area or the row container. It must be set before
     * any long press, because both handlers call it without a check.
     */
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_newremindcollection_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final RemindCollectoinBean.Noti noti = notiList.get(position);
        holder.tv_name.setText(noti.title);
        holder.tv_detail.setText(noti.introduce);
        Glide.with(mContext).load(noti.thumb).into(holder.iv_bg);
        holder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent mIntent=new Intent(mContext,RemindCollectionDetailActivity.class);
                // Both jump and videoid are forwarded, so the detail screen receives the same
                // routing value that the detail-area tap uses here.
                mIntent.putExtra("com.lannelix.remind.jump",noti.jump);
                mIntent.putExtra("com.lannelix.videodetailactivity.video", noti.videoid);
                mContext.startActivity(mIntent);
            }
        });
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent mIntent=new Intent();
                // The jump string selects the screen: "fuli" opens FuLiVideoActivity, "video"
                // opens VideoDetailActivity and "kcvideo" opens KcVideoActivity, each with the
                // video id under the same key. Any other value returns before startActivity, so
                // the tap does nothing.
                switch (noti.jump) {
                    case "fuli":
                        mIntent.setClass(mContext,FuLiVideoActivity.class);
                        mIntent.putExtra("com.lannelix.videodetailactivity.video", noti.videoid);
                        break;
                    case "video":
                        mIntent.setClass(mContext,VideoDetailActivity.class);
                        mIntent.putExtra("com.lannelix.videodetailactivity.video", noti.videoid);
                        break;
                    case "kcvideo":
                        mIntent.setClass(mContext,KcVideoActivity.class);
                        mIntent.putExtra("com.lannelix.videodetailactivity.video", noti.videoid);
                        break;
                    default:
                        // Returning here matters, because the Intent built above has no target
                        // class set.
                        return;
                }
                mContext.startActivity(mIntent);
            }
        });
        holder.rl_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so rl_detail's click listener does not
                // also run when the finger is lifted.
                onItemLongClickListener.onItemLongClick(noti);
                return true;
            }
        });
        holder.ll_parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(noti);
                // Returning false leaves the long press unconsumed, so the framework may still
                // deliver the container's normal click once the finger is lifted.
                return false;
            }
        });
    }

    /**
     * Keeps the given list by reference, with no copy, then rebinds every row.
     */
    public void refreshAdapter(List<RemindCollectoinBean.Noti> notiList) {
        if (notiList != null) {
            this.notiList = notiList;
        } else {
            this.notiList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notiList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_top;

        TextView tv_name;

        ImageView iv_bg;

        TextView tv_detail;

        RelativeLayout rl_detail;

        LinearLayout ll_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            rl_detail = (RelativeLayout) itemView.findViewById(R.id.rl_detail);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
        }
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(RemindCollectoinBean.Noti noti);
    }
}
