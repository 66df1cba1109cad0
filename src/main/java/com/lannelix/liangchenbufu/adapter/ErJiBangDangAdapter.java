/*
 * Binds a ranked list of SearchUser entries into rows showing avatar, name, fan count, rank number
 * and a follow button. The rank badge background depends on gender, a marker image appears only
 * when auth is "wanghong", and the follow button's style and text switch on the focus field. Taps
 * on the follow button are passed to an OnGuanZhuClickListener set by the owner; taps elsewhere on
 * the row open PersonDetailActivity with the user id. The adapter only reflects SearchUser data,
 * so a change of follow state shows only after the owner updates the list and refreshes.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.entity.SearchUser;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ErJiBangDangAdapter extends RecyclerView.Adapter<ErJiBangDangAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SearchUser> userList;
    /**
     * Both button icons are loaded once in the constructor and the same two instances are reused
     * by every bound row.
     */
    private Drawable adddrawable,yiguanzhuDrawable;
    /**
     * Row width in pixels; the avatar is a square of width/5, for example 216 pixels when width is
     * 1080.
     */
    private int width;
    /**
     * Receiver of follow-button taps; it must be set through setOnGuanZhuClickListener before any
     * button is tapped, because onClick calls it directly.
     */
    private OnGuanZhuClickListener onGuanZhuClickListener ;

    public ErJiBangDangAdapter(Context mContext, int width, List<SearchUser> userList) {
        this.mContext = mContext;
        this.width = width;
        adddrawable = this.mContext.getResources().getDrawable(R.mipmap.lcbf_search_add);
        yiguanzhuDrawable = this.mContext.getResources().getDrawable(R.mipmap.lcbf_search_yiguanzhu);
        mLayoutInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one so item count and binding never work on null; a
        // non-null list is kept by reference.
        if (userList == null){
            this.userList = new ArrayList<>();
        }else {
            this.userList = userList;
        }

    }
    /**
     * Replaces the list (null becomes empty) and rebinds every visible row through
     * notifyDataSetChanged.
     */
    public void refreshAdapter(List<SearchUser> userList){
        if (userList == null){
            this.userList = new ArrayList<>();
        }else {
            this.userList = userList;
        }
        notifyDataSetChanged();
    }
    public void setOnGuanZhuClickListener(OnGuanZhuClickListener onGuanZhuClickListener){
        this.onGuanZhuClickListener = onGuanZhuClickListener;
    }
    @Override
    public ErJiBangDangAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for correct layout params, with attachToRoot false because
        // RecyclerView adds the row itself.
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_zongbangitem,parent,false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(ErJiBangDangAdapter.MyViewHolder holder, int position) {
        final SearchUser user = userList.get(position);
        // The avatar is sized again on each bind with the same width/5 square the holder sets at
        // creation.
        holder.cv_head.setLayoutParams(new RelativeLayout.LayoutParams(width/5,width/5));
        Glide.with(mContext).load(user.avatar).into(holder.cv_head);
        holder.tv_name.setText(user.username);
        holder.tv_fensi.setText("粉丝:"+user.fans);
        // Only auth exactly "wanghong" shows the marker; any other value hides it with GONE, so a
        // recycled row never keeps the marker from a previous user.
        if (user.auth.equals("wanghong")){
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        }else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        holder.tv_num.setText(user.number);
        // Gender "woman" picks one badge background; every other value, including an unexpected
        // one, picks the other.
        if (user.gender.equals("woman")){
            holder.tv_num.setBackgroundResource(R.drawable.lcbf_bangdang_num);
        }else {
            holder.tv_num.setBackgroundResource(R.drawable.lcbf_bangdang_boy_num);
        }
        // When focus equals "focus" the button gets the add icon, theme-coloured text and the
        // label "关注"; any other value gets the other icon, white text and "已关注". Each branch sets
        // all four properties, so a recycled row carries nothing over from its previous user.
        if (user.focus.equals("focus")){
            holder.tv_guanzhu.setBackgroundResource(R.drawable.hrz_notguanzhu_bg);
            holder.tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.theam_color));
            holder.tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(adddrawable,null,null,null);
            holder.tv_guanzhu.setText("关注");
        }else {
            holder.tv_guanzhu.setBackgroundResource(R.drawable.hrz_guanzhu_bg);
            holder.tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(yiguanzhuDrawable, null, null, null);
            holder.tv_guanzhu.setText("已关注");
        }
        // Both listeners are replaced on each bind and capture the user now at this position, so a
        // recycled row reports the right user.
        holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGuanZhuClickListener.onGuanZhuClick(user);
            }
        });
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,PersonDetailActivity.class);
                // The user id travels under the "com.lannelix.persondetailactivity.userid" extra
                // key.
                intent.putExtra("com.lannelix.persondetailactivity.userid",user.userid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay with a user when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * An inner, non-static class, so the constructor can read the outer width to size the avatar
     * as soon as the row is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        CircleImageView cv_head;
        TextView tv_num,tv_fensi,tv_guanzhu,tv_name;
        ImageView iv_wanghong;
        RelativeLayout rl_parent;

        public MyViewHolder(View view) {
            super(view);
            cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            cv_head.setLayoutParams(new RelativeLayout.LayoutParams(width/5,width/5));
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_fensi = (TextView) view.findViewById(R.id.tv_fensi);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
            iv_wanghong = (ImageView) view.findViewById(R.id.iv_wanghong);
        }
    }
    public interface OnGuanZhuClickListener {
        void onGuanZhuClick(SearchUser searchUser);
    }
}
