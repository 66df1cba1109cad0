/*
 * Binds users from search results into RecyclerView rows that show avatar, fan count, intro,
 * nickname, a gender icon and a follow button. Each row's follow-button style is picked from the
 * user's focus field. Taps on the button go to an OnGuanZhuClickListener registered by the caller,
 * and the adapter never changes follow state itself. The caller updates the data and calls
 * refreshAdapter to restyle the rows. A tap elsewhere on the row opens PersonDetailActivity for
 * that user. The button icons are loaded once in the constructor and shared by every row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.entity.SearchUser;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面的人
 */

public class NewSearchUserAdapter extends RecyclerView.Adapter<NewSearchUserAdapter.MyViewHolder> {
    private List<SearchUser> searchUserList;
    private Context mContext;
    private Drawable adddrawable, yiguanzhuDrawable;
    private LayoutInflater mLayoutInfalter;

    public NewSearchUserAdapter(Context mContext, List<SearchUser> searchUserList) {
        this.mContext = mContext;
        mLayoutInfalter = LayoutInflater.from(this.mContext);
        adddrawable = this.mContext.getResources().getDrawable(R.mipmap.lcbf_search_add);
        yiguanzhuDrawable = this.mContext.getResources().getDrawable(R.mipmap.lcbf_search_yiguanzhu);
        if (searchUserList == null) {
            this.searchUserList = new ArrayList<>();
        } else {
            this.searchUserList = searchUserList;
        }
    }

    /**
     * Receives follow-button taps. It must be set before any such tap, because the click handler
     * calls it without checking.
     */
    private OnGuanZhuClickListener onGuanZhuClickListener;


    public void setOnGuanZhuClickListener(OnGuanZhuClickListener onGuanZhuClickListener) {
        this.onGuanZhuClickListener = onGuanZhuClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_newsearchuser_item, parent, false));
        return viewHolder;
    }

    /**
     * RequiresApi marks API 17 as the minimum, the level at which
     * setCompoundDrawablesRelativeWithIntrinsicBounds first appears.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SearchUser searchUser = searchUserList.get(position);
        Glide.with(mContext).load(searchUser.avatar).into(holder.cv_head);
        // The fan count follows the label 粉丝： (fans), so a count of 12 shows as 粉丝：12.
        holder.tv_fensi.setText("粉丝：" + searchUser.fans);
        holder.tv_jieshao.setText(searchUser.note);
        holder.tv_nickname.setText(searchUser.username);
        // Only an exact match on "woman" picks the girl icon; every other value gets the boy icon.
        // equals is called on the field itself, so gender must be non-null.
        if (searchUser.gender.equals("woman")) {
            holder.iv_gender.setImageResource(R.mipmap.lcbf_icon_gril);
        } else {
            holder.iv_gender.setImageResource(R.mipmap.lcbf_icon_boy);
        }
        // The value "focus" means the button offers to follow: outlined background, theme-colored
        // text, the plus icon and the label 关注. Any other value shows the followed state: filled
        // background, white text, no icon and the label 已关注. Both branches set all four
        // properties, because holders are recycled and would otherwise keep the previous user's
        // style. focus must be non-null.
        if (searchUser.focus.equals("focus")) {
            holder.tv_guanzhu.setBackgroundResource(R.drawable.hrz_notguanzhu_bg);
            holder.tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.theam_color));
            holder.tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(adddrawable, null, null, null);
            holder.tv_guanzhu.setText("关注");
        } else {
            holder.tv_guanzhu.setBackgroundResource(R.drawable.hrz_guanzhu_bg);
            holder.tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            holder.tv_guanzhu.setText("已关注");
        }

        // The listener receives the SearchUser captured for this row. The adapter leaves the list
        // untouched.
        holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onGuanZhuClickListener.onGuanZhuClick(searchUser);
            }
        });

        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                intent.setClass(mContext, PersonDetailActivity.class);
                // The user id is passed to the detail screen under this extra key.
                intent.putExtra("com.lannelix.persondetailactivity.userid", searchUser.userid);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public int getItemCount() {
        return searchUserList.size();
    }

    /**
     * Replaces the list reference, turning null into an empty list, and redraws every row. Call it
     * after follow state changes so the buttons restyle.
     */
    public void refreshAdapter(List<SearchUser> searchUserList) {
        if (searchUserList == null) {
            this.searchUserList = new ArrayList<>();
        } else {
            this.searchUserList = searchUserList;
        }
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_head;
        RelativeLayout rl_parent;
        ImageView iv_gender;
        TextView tv_nickname, tv_jieshao, tv_fensi, tv_guanzhu;
        ImageView iv_guanzhu;

        public MyViewHolder(View view) {
            super(view);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
            iv_gender = (ImageView) view.findViewById(R.id.iv_gender);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_fensi = (TextView) view.findViewById(R.id.tv_fensi);
        }
    }

    public interface OnGuanZhuClickListener {
        void onGuanZhuClick(SearchUser searchUser);
    }
}
