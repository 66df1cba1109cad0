/*
 * Shows a list of comment notifications: each row has an avatar, an optional "wanghong" badge, a
 * name, a time, the comment text and a reply button. The list comes in through the constructor or
 * refreshAdapter, which both turn null into an empty list. onBindViewHolder reads one entry per
 * row and attaches two click handlers. Tapping the avatar opens PersonDetailActivity for that
 * user. Tapping the reply button passes the entry to the OnHuiFuClickListener, which the host must
 * register first.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.ReMindCommendDetailBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReMindCommentDetailAdapter extends RecyclerView.Adapter<ReMindCommentDetailAdapter.MyViewHolder> {
    private Context mContext;

    private LayoutInflater mLayoutInflater;
    /**
     * Backing list. It is never null after construction or a refresh, because a null argument
     * becomes an empty list, so getItemCount returns 0 for it.
     */
    private List<ReMindCommendDetailBean.Noti> notiList;

    public ReMindCommentDetailAdapter(Context mContext, List<ReMindCommendDetailBean.Noti> notiList) {
        this.mContext = mContext;
        // The inflater is created once from the context and reused for every row that
        // onCreateViewHolder inflates.
        mLayoutInflater = LayoutInflater.from(mContext);
        if (notiList != null) {
            this.notiList = notiList;
        } else {
            this.notiList = new ArrayList<>();
        }
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then redraws every row. Passing
     * null clears the adapter.
     */
    public void refreshAdapter(List<ReMindCommendDetailBean.Noti> notiList) {
        if (notiList != null) {
            this.notiList = notiList;
        } else {
            this.notiList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Receives reply-button taps. It must be set through setOnHuiFuClickListener before any reply
     * button is tapped, because the handler calls it without a check.
     */
    private OnHuiFuClickListener onHuiFuClickListener;

    public void setOnHuiFuClickListener(OnHuiFuClickListener onHuiFuClickListener) {
        this.onHuiFuClickListener = onHuiFuClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder vh = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_remindcommentdetail_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The entry is final so the anonymous click handlers below can capture it.
        final ReMindCommendDetailBean.Noti noti = notiList.get(position);
        Glide.with(mContext).load(noti.avatar).into(holder.cv_head);

        // Only the exact string "wanghong" shows the badge. Both branches set visibility because a
        // recycled holder keeps the previous row's state.
        if (noti.auth.equals("wanghong")) {
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        } else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        holder.tv_comment.setText(noti.content);
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the app handles it.
                VdsAgent.onClick(this, v);
                Intent mIntent = new Intent(mContext, PersonDetailActivity.class);
                // The user id travels under this extra key, so the receiving screen must read the
                // same key.
                mIntent.putExtra("com.lannelix.persondetailactivity.userid", noti.userid);
                mContext.startActivity(mIntent);
            }
        });
        holder.tv_time.setText(noti.time);
        holder.tv_name.setText(noti.username);
        holder.tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onHuiFuClickListener.commitComment(noti);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notiList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView cv_head;

        ImageView iv_wanghong;

        TextView tv_name;

        TextView tv_time;

        TextView tv_btn;

        TextView tv_comment;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            iv_wanghong = (ImageView) itemView.findViewById(R.id.iv_wanghong);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            // tv_btn is bound to the view with id tv_huifu.
            tv_btn = (TextView) itemView.findViewById(R.id.tv_huifu);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }

    /**
     * Callback the host implements to act on a reply request for a given notification entry.
     */
    public interface OnHuiFuClickListener {
        public void commitComment(ReMindCommendDetailBean.Noti noti);
    }
}
