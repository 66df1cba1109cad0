/*
 * Lists group members for AllGroupMembersActivity, each row showing a username and a Glide-loaded
 * avatar. It plugs into BaseRecyclerAdapter through the onMyCreateViewHolder and
 * onMyBindViewHolder hooks. All rows, the count and getItem read from mList, which setmList
 * replaces wholesale before refreshing.
 */
package com.lannelix.liangchenbufu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.AllGroupMembersActivity;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.MemberEntity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看群成员adapter
 */
public class AllGroupAdapter extends BaseRecyclerAdapter {

    private AllGroupMembersActivity context;
    /**
     * Starts empty so getItemCount returns 0 before setmList runs; setmList stores the given list
     * by reference without a null check, so callers pass a non-null list.
     */
    private List<MemberEntity> mList = new ArrayList<>();

    public AllGroupAdapter(AllGroupMembersActivity context) {
        this.context = context;
    }

    public List<MemberEntity> getmList() {
        return mList;
    }

    public void setmList(List<MemberEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder item = (MyViewHolder) holder;
        item.userName.setText(mList.get(position).getUsername());
        Glide.with(context).load(mList.get(position).getAvatar()).into(item.headPic);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without attaching it, leaving attachment to the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_for_groups, parent, false));
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView headPic;
        private TextView userName;


        public MyViewHolder(View itemView) {
            super(itemView);
            headPic = (CircleImageView) itemView.findViewById(R.id.cv_head);
            userName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
