/*
 * Shows the entries under a collection reminder: each row has an avatar, a time, an optional
 * "wanghong" badge, and one line with the user's name in black followed by the content in grey.
 * Tapping anywhere on the row opens PersonDetailActivity for that entry's user. The list is
 * supplied by the constructor or refreshAdapter, and null becomes an empty list in both.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.RemindCollectionDetailBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RemindCollectionDetailAdapter extends RecyclerView.Adapter<RemindCollectionDetailAdapter.MyViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Backing list. It is never null after construction or a refresh.
     */
    private List<RemindCollectionDetailBean.Noti> notiList;

    public RemindCollectionDetailAdapter(Context mContext, List<RemindCollectionDetailBean.Noti> notiList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (notiList != null) {
            this.notiList = notiList;
        } else {
            this.notiList = new ArrayList<>();
        }
    }

    /**
     * Keeps the caller's list by reference and redraws every row. Passing null empties the
     * adapter.
     */
    public void refreshAdapter(List<RemindCollectionDetailBean.Noti> notiList) {
        if (notiList != null) {
            this.notiList = notiList;
        } else {
            this.notiList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_remindcollectiondetail_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final RemindCollectionDetailBean.Noti noti = notiList.get(position);
        Glide.with(mContext).load(noti.avatar).into(holder.cv_head);
        // The plain username set here is replaced further down by the combined name-and-content
        // text in the same view.
        holder.tv_detail.setText(noti.username);
        holder.tv_time.setText(noti.time);

        // Only the exact value "wanghong" shows the badge. Both branches set visibility so a
        // recycled row does not keep a stale badge.
        if (noti.auth.equals("wanghong")) {
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        } else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        // user text is escaped so it cannot inject markup into the HTML
        holder.tv_detail.setText(Html.fromHtml("<font color='#000000'>" + TextUtils.htmlEncode(String.valueOf(noti.username)) + "</font>" + " " + "<font color='#999999'>" + TextUtils.htmlEncode(String.valueOf(noti.content)) + "</font>"));
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent mIntent = new Intent(mContext, PersonDetailActivity.class);
                // The user id is sent under the same extra key that the comment-detail adapter
                // uses to open a person's page.
                mIntent.putExtra("com.lannelix.persondetailactivity.userid", noti.userid);
                mContext.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notiList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_parent;

        CircleImageView cv_head;

        /**
         * Holds the name and the content together. For example, a username of "Ann" and content of
         * "a<b" appear as "Ann" in black and "a<b" in grey, and a null field is shown as the text
         * "null".
         */
        TextView tv_detail;

        TextView tv_time;

        ImageView iv_wanghong;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_wanghong = (ImageView) itemView.findViewById(R.id.iv_wanghong);
        }
    }
}
