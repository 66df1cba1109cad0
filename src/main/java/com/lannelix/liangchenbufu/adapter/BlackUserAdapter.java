/*
 * Binds each SearchUser of the list to a row showing avatar, name and note. A tap on the row's
 * cancel text goes to the listener the screen sets, along with that row's user. The screen
 * replaces the whole list through refreshAdapter, which redraws every row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.SearchUser;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单的人: each row offers to take the user off the list.
 */
public class BlackUserAdapter extends RecyclerView.Adapter<BlackUserAdapter.MyViewHolder> {
    /**
     * Never null: a null list from the constructor or from refreshAdapter becomes an empty one.
     */
    private List<SearchUser> userList;
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    /**
     * Receives every cancel tap, so it must be set before any row's cancel text is tapped.
     */
    private OnCancelBlackListener onCancelBlackListener;

    public BlackUserAdapter(Context mContext, List<SearchUser> userList) {
        this.mContext = mContext;
        mLayoutInfalter = LayoutInflater.from(mContext);
        this.userList = userList == null ? new ArrayList<SearchUser>() : userList;
    }

    public void setOnCancelBlackListener(OnCancelBlackListener onCancelBlackListener) {
        this.onCancelBlackListener = onCancelBlackListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_black_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SearchUser searchUser = userList.get(position);
        Glide.with(mContext).load(searchUser.avatar).into(holder.cv_head);
        holder.tv_nickname.setText(searchUser.username);
        holder.tv_jieshao.setText(searchUser.note);
        // A new listener is set on each bind, so a recycled row reports the user it now shows,
        // captured in the final searchUser.
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onCancelBlackListener.onCancelBlack(searchUser);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes to it reach
     * the adapter too.
     */
    public void refreshAdapter(List<SearchUser> userList) {
        this.userList = userList == null ? new ArrayList<SearchUser>() : userList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_head;
        TextView tv_nickname, tv_jieshao, tv_cancel;

        public MyViewHolder(View view) {
            super(view);
            cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        }
    }

    /**
     * Receives the SearchUser whose cancel text was tapped.
     */
    public interface OnCancelBlackListener {
        void onCancelBlack(SearchUser searchUser);
    }
}
