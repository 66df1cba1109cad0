/*
 * Binds a list of DaPianBean.User entries into RecyclerView rows, each showing an avatar loaded
 * with Glide and a badge image that is visible only when the user's auth value equals "wanghong".
 * Tapping the avatar records a Umeng event and opens PersonDetailActivity for that user. The
 * constructor and refreshAdapter both turn a null list into an empty one, so getItemCount and
 * onBindViewHolder never see a null list.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.DaPianBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VrUserAdapter extends RecyclerView.Adapter<VrUserAdapter.MyViewHolder> {

    private Context mContext;
    private List<DaPianBean.User> userList;
    private LayoutInflater mLayoutInflater;

    /**
     * The inflater is built once from the given context and reused for every row created in
     * onCreateViewHolder.
     */
    public VrUserAdapter(Context mContext, List<DaPianBean.User> userList) {
        this.mContext = mContext;
        if (userList == null) {
            this.userList = new ArrayList<>();
        } else {
            this.userList = userList;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list reference as it is, without copying, then redraws every row, so
     * later changes to that list show on the next bind.
     */
    public void refreshAdapter(List<DaPianBean.User> userList) {
        if (userList == null) {
            this.userList = new ArrayList<>();
        } else {
            this.userList = userList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_vr_user_itme, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final DaPianBean.User user = userList.get(position);
        Glide.with(mContext).load(user.avatar).into(holder.cv_head);
        // Visibility is set in both branches because a recycled holder may still carry the badge
        // state of a previous user.
        if (user.auth.equals("wanghong")) {
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        } else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        // The user is captured as a final local, so each listener opens the row it was bound with.
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "Hrz_vrvideo_person");
                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid", user.userid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView cv_head;
        ImageView iv_wanghong;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            iv_wanghong = (ImageView) itemView.findViewById(R.id.iv_wanghong);
        }
    }
}
