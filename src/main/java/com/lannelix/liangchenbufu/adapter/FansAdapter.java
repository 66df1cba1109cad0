/*
 * Feeds a list widget with rows of User data: avatar, name, note and a gender icon. Rows reuse
 * convertView through a ViewHolder kept in the view's tag, so child lookups happen only when a row
 * is first inflated. The list is kept by reference and replaced wholesale through refreshAdapter.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.User;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<User> userList;

    /**
     * A null list becomes an empty one so getCount returns 0; a non-null list is kept by
     * reference.
     */
    public FansAdapter(Context mContext, List<User> userList) {
        this.mContext = mContext;
        if (userList == null){
            this.userList = new ArrayList<>();
        }else {
            this.userList = userList;
        }
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int i) {
        return userList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so it changes when the list changes.
        return i;
    }

    /**
     * Replaces the list (null becomes empty) and notifies the widget so it redraws every row.
     */
    public void refreshAdapter(List<User> userList){
        if (userList == null){
            this.userList = new ArrayList<>();
        }else {
            this.userList = userList;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        final User user = userList.get(i);
        // A null view means a fresh row: it is inflated, its child views are looked up once and
        // the holder is stored in the tag; otherwise the tag supplies the holder.
        if (view == null){
            vh = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.lcbf_activity_fans_item,null);
            vh.cv_headIcon = (CircleImageView) view.findViewById(R.id.head_img);
            vh.iv_gender =  (ImageView)view.findViewById(R.id.gender);
            vh.tv_jieshao = (TextView)view.findViewById(R.id.jieshao);
            vh.tv_name = (TextView)view.findViewById(R.id.nickname);
            view.setTag(vh);
        }else{
            vh = (ViewHolder) view.getTag();
        }
        // thumbnail(1.0f) asks Glide for a thumbnail at full size alongside the main load of the
        // avatar.
        Glide.with(mContext).load(user.headIcon).thumbnail(1.0f).into(vh.cv_headIcon);
        vh.tv_name.setText(user.userName);
        vh.tv_jieshao.setText(user.note);
        // Only "man" picks the boy icon; any other value, including an unexpected one, shows the
        // other icon, and both branches set it so a recycled row never keeps the old icon.
        if (user.gender.equals("man")){
            vh.iv_gender.setImageResource(R.mipmap.icon_boy);
        }else {
            vh.iv_gender.setImageResource(R.mipmap.icon_gril);
        }
        return view;
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        CircleImageView cv_headIcon;
        ImageView iv_gender;
        private TextView tv_name, tv_jieshao;
    }
}
