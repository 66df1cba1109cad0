/*
 * Shows the avatars of one user category in a RecyclerView. Positions 0 to 5 show the nickname and
 * open that user's PersonDetailActivity. Any position from 6 onward hides the nickname and opens
 * UserListActivity for the whole category, with list type 0 and a fixed title. The category id
 * given when the adapter is built goes to that list screen. refreshAdapter swaps the list and
 * rebinds all rows.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.activity.UserListActivity;
import com.lannelix.liangchenbufu.entity.HongRenGuanZhuUser;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 分类用户头像列表，第7个起进入更多用户
 * </pre>
 */

public class HongRenFragAtomUserAdapter extends RecyclerView.Adapter<HongRenFragAtomUserAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HongRenGuanZhuUser> userList;
    /**
     * Category id sent as com.lannelix.intent.id when an avatar at position 6 or later is tapped.
     */
    private int usercatid;

    public HongRenFragAtomUserAdapter(Context context, List<HongRenGuanZhuUser> userList, int id) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.usercatid = id;
        // A null list becomes an empty list, so no rows are shown. A non-null list is kept by
        // reference.
        if (userList == null) {
            this.userList = new ArrayList();
        } else {
            this.userList = userList;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView user_icon;
        TextView tv_nickName;
        ImageView iv_wanghong;

        public MyViewHolder(View view) {
            super(view);
            this.iv_wanghong = view.findViewById(R.id.iv_wanghong);
            this.user_icon = view.findViewById(R.id.cv_head);
            this.tv_nickName = view.findViewById(R.id.nick_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_main_frg_hongren_guanzhu_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HongRenGuanZhuUser user = userList.get(position);
        Glide.with(mContext).load(user.avatar).into(holder.user_icon);
        // The badge shows only for auth equal to "wanghong". Both branches are set because holders
        // are reused across rows.
        if (user.auth.equals("wanghong")) {
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        } else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        // Position 5 is the sixth avatar and still shows its name. Position 6, the seventh, hides
        // it, as do all later ones. Both branches are set because a holder can move between low
        // and high positions.
        if (position > 5) {
            holder.tv_nickName.setVisibility(View.GONE);
        } else {
            holder.tv_nickName.setVisibility(View.VISIBLE);
        }
        holder.user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same threshold as the name. A tap at position 6 opens the category's
                // user list, and the user held at that position is not used.
                if (position > 5) {
                    Intent intent = new Intent(mContext, UserListActivity.class);
                    intent.putExtra("com.lannelix.usertitle", "更多用户");
                    intent.putExtra("com.lannelix.intent.id", usercatid);
                    intent.putExtra("com.lannelix.userlisttype", 0);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, PersonDetailActivity.class);
                    intent.putExtra("com.lannelix.persondetailactivity.userid", user.userid);
                    mContext.startActivity(intent);
                }

            }
        });
        holder.tv_nickName.setText(user.username);
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public void refreshAdapter(List<HongRenGuanZhuUser> list) {
        if (list == null) {
            this.userList = new ArrayList();
        } else {
            this.userList = list;
        }
        // Required after replacing userList, or the RecyclerView would keep its old count.
        notifyDataSetChanged();
    }
}
