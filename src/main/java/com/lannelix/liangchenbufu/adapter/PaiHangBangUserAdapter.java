/*
 * Renders a ranked list of SearchUser entries. Each row shows a rank, an avatar, a gender icon, an
 * optional badge, the nickname, a note, a fan count and a follow-state button. Taps on that button
 * are not handled here: they go, with the row's user, to the OnGuanZhuClickListener set through
 * setOnGuanZhuClickListener, so that listener must be set before any row is tapped. The two button
 * icons are loaded once in the constructor and shared by every row. A null list given to the
 * constructor or refreshAdapter becomes an empty list, and getView resets every view of a recycled
 * row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.SearchUser;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PaiHangBangUserAdapter extends BaseAdapter {

    private List<SearchUser> searchUserList;
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private Drawable yiguanzhuDrawable;
    private Drawable adddrawable;
    private OnGuanZhuClickListener onGuanZhuClickListener;

    /**
     * Callback for the follow button. The adapter hands over the row's SearchUser and leaves any
     * state change and refresh to the implementer.
     */
    public interface OnGuanZhuClickListener {
        void onGuanZhuClick(SearchUser searchUser);
    }

    public void setOnGuanZhuClickListener(OnGuanZhuClickListener onGuanZhuClickListener) {
        this.onGuanZhuClickListener = onGuanZhuClickListener;
    }

    public PaiHangBangUserAdapter(Context mContext, List<SearchUser> searchUserList) {
        super();
        this.mContext = mContext;
        // The two drawables are loaded once here and reused in each getView call, so they are not
        // looked up for every row.
        this.adddrawable = this.mContext.getResources().getDrawable(R.mipmap.lcbf_search_add);
        this.yiguanzhuDrawable = this.mContext.getResources().getDrawable(R.mipmap.lcbf_search_yiguanzhu);
        this.mLayoutInfalter = LayoutInflater.from(this.mContext);
        if (searchUserList == null) {
            this.searchUserList = new ArrayList<SearchUser>();
        } else {
            this.searchUserList = searchUserList;
        }
    }

    @Override
    public int getCount() {

        return searchUserList.size();
    }

    @Override
    public Object getItem(int position) {

        return searchUserList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public void refreshAdapter(List<SearchUser> searchUserList) {
        if (searchUserList == null) {
            this.searchUserList = new ArrayList<SearchUser>();
        } else {
            this.searchUserList = searchUserList;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SearchUser searchUser = searchUserList.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_activity_paihangbang_item, null);
            vh.cv_head = (CircleImageView) convertView.findViewById(R.id.cv_head);
            vh.iv_gender = (ImageView) convertView.findViewById(R.id.iv_gender);
            vh.iv_wanghong = (ImageView) convertView.findViewById(R.id.iv_wanghong);
            vh.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            vh.tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
            vh.tv_jieshao = (TextView) convertView.findViewById(R.id.tv_jieshao);
            vh.tv_fensi = (TextView) convertView.findViewById(R.id.tv_fensi);
            vh.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
            vh.iv_no = (ImageView) convertView.findViewById(R.id.iv_no);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The first row shows its rank as an image. From the second row on, the text view shows
        // the 1-based rank; for example, position 4 displays "NO.5". Both views are toggled in
        // each branch because a recycled row may come from the other case.
        if (position == 0) {
            vh.iv_no.setVisibility(View.VISIBLE);
            vh.tv_no.setVisibility(View.GONE);
        } else {
            vh.iv_no.setVisibility(View.GONE);
            vh.tv_no.setVisibility(View.VISIBLE);
            vh.tv_no.setText("NO." + (position + 1));
        }
        Glide.with(mContext).load(searchUser.avatar).into(vh.cv_head);
        vh.tv_fensi.setText("粉丝：" + searchUser.fans);
        // An empty note falls back to the default_note string resource, so the line is never
        // blank.
        if (searchUser.note.equals("")) {
            vh.tv_jieshao.setText(R.string.default_note);
        } else {
            vh.tv_jieshao.setText(searchUser.note);
        }
        vh.tv_nickname.setText(searchUser.username);
        // An auth of "wanghong" shows the iv_wanghong badge, and any other value hides it.
        if (searchUser.auth.equals("wanghong")) {
            vh.iv_wanghong.setVisibility(View.VISIBLE);
        } else {
            vh.iv_wanghong.setVisibility(View.GONE);
        }
        // Only gender "woman" selects the girl icon; any other value gets the boy icon.
        if (searchUser.gender.equals("woman")) {
            vh.iv_gender.setImageResource(R.mipmap.lcbf_icon_gril);
        } else {
            vh.iv_gender.setImageResource(R.mipmap.lcbf_icon_boy);
        }
        // A focus value of "focus" gets the hrz_notguanzhu_bg background, theme-colored text, the
        // add icon and the text "关注". Any other value gets hrz_guanzhu_bg, white text, the
        // yiguanzhu icon and "已关注". All four properties are set in both branches, so a recycled
        // row never mixes the two looks.
        if (searchUser.focus.equals("focus")) {
            vh.tv_guanzhu.setBackgroundResource(R.drawable.hrz_notguanzhu_bg);
            vh.tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.theam_color));
            vh.tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(adddrawable, null, null, null);
            vh.tv_guanzhu.setText("关注");
        } else {
            vh.tv_guanzhu.setBackgroundResource(R.drawable.hrz_guanzhu_bg);
            vh.tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.white));
            vh.tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(yiguanzhuDrawable, null, null, null);
            vh.tv_guanzhu.setText("已关注");
        }
        // A new listener on each bind captures this row's searchUser, so a recycled view reports
        // the user it now shows.
        vh.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGuanZhuClickListener.onGuanZhuClick(searchUser);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_no;
        ImageView iv_no;
        CircleImageView cv_head;
        ImageView iv_gender;
        ImageView iv_wanghong;
        TextView tv_nickname;
        TextView tv_guanzhu;
        TextView tv_jieshao;
        TextView tv_fensi;
        ImageView iv_guanzhu;
    }
}
