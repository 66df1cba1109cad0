/*
 * Feeds a list of DaPianBean.User entries to an AdapterView through BaseAdapter, showing avatar,
 * username, note and a toggle-style button whose look depends on the user's focus field. getView
 * reuses convertView and its tagged ViewHolder. The two button drawables are loaded once in the
 * constructor and shared by every row. Button taps go to the OnGuanZhuClickListener with that
 * row's user, and refreshAdapter swaps the list, mapping null to empty, before calling
 * notifyDataSetChanged.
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
import com.lannelix.liangchenbufu.Bean.DaPianBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DaPianWangHongAdapter extends BaseAdapter{

      private Context mContext;
      private Drawable yiguanzhuDrawable;
      private Drawable adddrawable;
      private LayoutInflater mLayoutInflater;
      private List<DaPianBean.User> userList;
      private OnGuanZhuClickListener onGuanZhuClickListener;

      public interface OnGuanZhuClickListener{
          public void GuanZhuClick(DaPianBean.User user);
      }

    public void setOnGuanZhuClickListener(OnGuanZhuClickListener onGuanZhuClickListener) {
        this.onGuanZhuClickListener = onGuanZhuClickListener;
    }

    public DaPianWangHongAdapter(Context mContext, List<DaPianBean.User> userList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        // Loaded once here so each getView call reuses the same Drawable objects instead of
        // fetching resources per row.
        adddrawable = mContext.getResources().getDrawable(R.mipmap.lcbf_search_add);
        yiguanzhuDrawable = mContext.getResources().getDrawable(R.mipmap.lcbf_search_yiguanzhu);
        if (userList == null) {
            this.userList = new ArrayList<DaPianBean.User>();
        } else {
            this.userList = userList;
        }
    }

    public void refreshAdapter(List<DaPianBean.User> userList) {
        if (userList == null) {
            this.userList = new ArrayList<DaPianBean.User>();
        } else {
            this.userList = userList;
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
     * The annotation matches setCompoundDrawablesRelativeWithIntrinsicBounds, which needs API
     * level 17.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        final DaPianBean.User user = userList.get(position);
        // A new row is inflated and its views cached in a ViewHolder stored as the tag. A recycled
        // convertView hands back that tag, so findViewById runs only once per row view.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_dapian_user_item, null);
            vh.cv_head = (CircleImageView) convertView.findViewById(R.id.head_img);
            vh.tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
            vh.tv_qianming = (TextView) convertView.findViewById(R.id.jieshao);
            vh.tv_nickname = (TextView) convertView.findViewById(R.id.nickname);
            vh.view_bottom = convertView.findViewById(R.id.view_bottom);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Glide.with(mContext).load(user.avatar).into(vh.cv_head);
        // The bottom divider is hidden only on the last row of a list with more than one user.
        // With 3 users, position 2 hides it; with a single user it stays visible.
        if (userList.size() > 1 && position == userList.size() - 1) {
            vh.view_bottom.setVisibility(View.GONE);
        } else {
            vh.view_bottom.setVisibility(View.VISIBLE);
        }
        vh.tv_nickname.setText(user.username);
        vh.tv_qianming.setText(user.note);
        // A focus value of exactly "focus" gets the hrz_notguanzhu_bg style with the add icon; any
        // other value gets hrz_guanzhu_bg with no icon. Each branch sets background, icon, text
        // and color, because a recycled row would otherwise keep the previous user's styling.
        if(user.focus.equals("focus")){
            vh.tv_guanzhu.setBackgroundResource(R.drawable.hrz_notguanzhu_bg);
            vh.tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(adddrawable, null, null, null);
            vh.tv_guanzhu.setText("关注");
            vh.tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.theam_color));
        }else{
            vh.tv_guanzhu.setBackgroundResource(R.drawable.hrz_guanzhu_bg);
            vh.tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            vh.tv_guanzhu.setText("已关注");
            vh.tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // The listener is attached again on every call so the captured final user matches the row
        // now shown.
        vh.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   onGuanZhuClickListener.GuanZhuClick(user);
            }
        });

        return convertView;
    }


    private class ViewHolder{
        CircleImageView cv_head;
        TextView tv_nickname, tv_qianming, tv_guanzhu;
        View view_bottom;
    }

}
