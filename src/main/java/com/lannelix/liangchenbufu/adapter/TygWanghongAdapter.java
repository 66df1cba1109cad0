/*
 * Shows a list of TygVideoBean.User entries, each with an avatar, username, note and a follow
 * button, and hands button taps to an OnGuanZhuClickListener that the owner sets. The button's
 * look comes from the user's focus string. The adapter never changes that string itself, so after
 * the listener updates a user the owner must call refreshAdapter or notifyDataSetChanged to
 * repaint. The divider under each row is hidden on the last row of a multi-row list.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.TygVideoBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TygWanghongAdapter extends BaseAdapter {

    private Context mContext;
    private List<TygVideoBean.User> userList;
    private LayoutInflater mLayoutInflater;

    /**
     * Loaded once in the constructor rather than per row, so getView reuses the same Drawable
     * objects.
     */
    private Drawable yiguanzhuDrawable;
    private Drawable adddrawable;


    public interface OnGuanZhuClickListener{
        void GuanZhuClick(TygVideoBean.User user);
    }

    /**
     * Stays null until setOnGuanZhuClickListener is called. The button handler calls it without a
     * check, so it must be set before any tap.
     */
    private OnGuanZhuClickListener onGuanZhuClickListener;

    public TygWanghongAdapter(Context context, List<TygVideoBean.User> userlist){
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        adddrawable = this.mContext.getResources().getDrawable(R.mipmap.lcbf_search_add);
        yiguanzhuDrawable = this.mContext.getResources().getDrawable(R.mipmap.lcbf_search_yiguanzhu);
        if (userlist == null){
            this.userList = new ArrayList<>();
        }else{
            this.userList = userlist;
        }
    }

    public void setOnGuanZhuClickListener(OnGuanZhuClickListener guanZhuClickListener){
        this.onGuanZhuClickListener = guanZhuClickListener;
    }


    public void refreshAdapter(List<TygVideoBean.User> userlist){
        if (userlist == null){
            this.userList = new ArrayList<>();
        }else{
            this.userList = userlist;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The annotation matches setCompoundDrawablesRelativeWithIntrinsicBounds, which needs API 17.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        final TygVideoBean.User user = userList.get(position);
        if (convertView == null){
            vh = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_dapian_user_item,null);
            vh.cv_head = convertView.findViewById(R.id.head_img);
            vh.tv_guanzhu = convertView.findViewById(R.id.tv_guanzhu);
            vh.tv_qianming = convertView.findViewById(R.id.jieshao);
            vh.tv_nickname = convertView.findViewById(R.id.nickname);
            vh.view_bottom = convertView.findViewById(R.id.view_bottom);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(user.avatar).into(vh.cv_head);
        // With 3 users, the divider is hidden only at position 2. With a single user it stays
        // visible at position 0, because the size must exceed 1.
        if (userList.size()>1 && position == (userList.size()-1)){
            vh.view_bottom.setVisibility(View.GONE);
        }else{
            vh.view_bottom.setVisibility(View.VISIBLE);
        }
        vh.tv_nickname.setText(user.username);
        vh.tv_qianming.setText(user.note);

        // A focus value of exactly "focus" gets the hrz_notguanzhu_bg background, the add icon and
        // theme-colored 关注 text. Any other value gets hrz_guanzhu_bg, white 已关注 text and no icon,
        // which also clears an icon a recycled row may still show.
        if (user.focus.equals("focus")){
            vh.tv_guanzhu.setBackgroundResource(R.drawable.hrz_notguanzhu_bg);
            vh.tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(adddrawable,null,null,null);
            vh.tv_guanzhu.setText("关注");
            vh.tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.theam_color));
        }else{
            vh.tv_guanzhu.setBackgroundResource(R.drawable.hrz_guanzhu_bg);
            vh.tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
            vh.tv_guanzhu.setText("已关注");
            vh.tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // Rebound every time, so the callback receives the user now at this position, not the one
        // the recycled row first showed.
        vh.tv_guanzhu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onGuanZhuClickListener.GuanZhuClick(user);
            }
        });
        return convertView;
    }

    private class ViewHolder{
        CircleImageView cv_head;
        TextView tv_nickname,tv_guanzhu;
        TextView tv_qianming;
        View view_bottom;
    }

}
