/*
 * Shows a row of user avatars, each loaded with Glide into a circular image. Tapping an avatar
 * passes only that user's userid to the listener. The list is replaced as a whole through
 * refreshAdapter.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.ShangXinVideoBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShangXinVideoUserAdapter extends RecyclerView.Adapter<ShangXinVideoUserAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<ShangXinVideoBean.User> userList;
    /**
     * Invoked on every avatar tap without a null check, so it must be set before the first tap.
     */
    private OnUserClickListener onUserClickListener;

    public ShangXinVideoUserAdapter(Context mContext, List<ShangXinVideoBean.User> userList) {
        this.mContext = mContext;
        this.mLayoutInfalter = LayoutInflater.from(this.mContext);
        // A null list is turned into an empty one, so getItemCount returns 0.
        if (userList == null) {
            this.userList = new ArrayList<>();
        } else {
            this.userList = userList;
        }
    }

    public interface OnUserClickListener {
        void OnUserClick(int userid);
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    public void refreshAdapter(List<ShangXinVideoBean.User> userList) {
        if (userList == null) {
            this.userList = new ArrayList<>();
        } else {
            this.userList = userList;
        }
        // Stores the given list itself and redraws every avatar.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_shangxinvideo_user_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ShangXinVideoBean.User user = userList.get(position);
        Glide.with(mContext).load(user.avatar).into(holder.cv_head);
        // Rebound on every bind so a recycled avatar reports the user now shown, not the one it
        // held before.
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onUserClickListener.OnUserClick(user.userid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_head;

        public MyViewHolder(View view) {
            super(view);
            cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
        }
    }
}
