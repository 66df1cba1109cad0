/*
 * Shows followed users' avatars in a RecyclerView. Positions 0 to 5 show a nickname and open that
 * user's PersonDetailActivity. Any later position hides the nickname and opens UserListActivity.
 * Which list opens depends on userFocusCount, read when the tap happens. Zero opens a list of type
 * 2, and any other value opens a list of type 1 for the user id read from SPUtil. The owner sets
 * the list and the count when the adapter is built and again through refreshAdapter.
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
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 关注列表adapter
 * </pre>
 */

public class HongRenFragGuanZhuAdapter extends RecyclerView.Adapter<HongRenFragGuanZhuAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HongRenGuanZhuUser> userList;
    /**
     * Only compared with zero, to choose which user list a tap on a later avatar opens.
     */
    private int userFocusCount;

    public HongRenFragGuanZhuAdapter(Context context, List<HongRenGuanZhuUser> list, int userFocusCount) {
        this.mContext = context;
        this.userFocusCount = userFocusCount;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        // A null list becomes an empty list, so getItemCount returns 0. Otherwise the caller's
        // list is kept by reference.
        if (list == null) {
            this.userList = new ArrayList();
        } else {
            this.userList = list;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView user_icon;
        TextView tv_nickName;
        ImageView iv_wanghong;

        public MyViewHolder(View view) {
            super(view);
            this.iv_wanghong = (ImageView) view.findViewById(R.id.iv_wanghong);
            this.user_icon = (CircleImageView) view.findViewById(R.id.cv_head);
            this.tv_nickName = (TextView) view.findViewById(R.id.nick_name);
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
        // The badge appears only when auth is exactly "wanghong". The else branch clears a badge
        // left on a recycled holder.
        if (user.auth.equals("wanghong")) {
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        } else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        // Positions 0 to 5, the first six, show a nickname. Position 6 and later hide it, so the
        // seventh avatar stands for the rest of the list.
        if (position > 5) {
            holder.tv_nickName.setVisibility(View.GONE);
        } else {
            holder.tv_nickName.setVisibility(View.VISIBLE);
        }
        holder.user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. With position 7, for example, the tap
                // opens the user list and ignores user.
                if (position > 5) {
                    Intent intent = new Intent(mContext, UserListActivity.class);
                    // Zero selects the type-2 list. Any non-zero count, even a negative one,
                    // selects the type-1 list.
                    if (userFocusCount == 0) {//热门用户
                        intent.putExtra("com.lannelix.usertitle", "热门用户");
                        intent.putExtra("com.lannelix.userlisttype", 2);
                    } else {
                        // Passes the value read from SPUtil under "USER_ID", with 0 given as its
                        // fallback argument and cast to int, as the user whose list is shown.
                        intent.putExtra("com.lannelix.persondetailactivity.userid", (int) SPUtil.get(mContext, "USER_ID", 0));
                        intent.putExtra("com.lannelix.usertitle", "关注列表");
                        intent.putExtra("com.userlistactivity.fans", 2);
                        intent.putExtra("com.lannelix.userlisttype", 1);
                    }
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

    public void refreshAdapter(List<HongRenGuanZhuUser> list, int userFocusCount) {
        // The count is updated together with the list. Click listeners read the field at tap time,
        // so rows that are already bound also use the new count.
        this.userFocusCount = userFocusCount;
        if (list == null) {
            this.userList = new ArrayList();
        } else {
            this.userList = list;
        }
        notifyDataSetChanged();
    }
}
