package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.GuanZhuUser;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.List;

/**
 * Lists followed users, each with an avatar, a nickname and a square video cover.
 */
public class GuanZhuAdapter extends BaseAdapter {
	private List<GuanZhuUser> guanZhuUserList;
	private LayoutInflater mLayoutInflater;//布局填充器
	private Context mContext;
	private int width;

	public GuanZhuAdapter(Context context,
			int width, List<GuanZhuUser> guanZhuUserList) {
		mContext = context;
		this.guanZhuUserList = guanZhuUserList;
		// The cover side is half the given width, e.g. 1080 / 2 = 540. Integer division rounds
		// down.
		this.width=width/2;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return guanZhuUserList.size();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 *
	 * @param position Position of the item whose data we want within the adapter's
	 *                 data set.
	 * @return The data at the specified position.
	 */
	@Override
	public Object getItem(int position) {
		return guanZhuUserList.get(position);
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 *
	 * @param position The position of the item within the adapter's data set whose row id we want.
	 * @return The id of the item at the specified position.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 刷新适配器
	 */
	public void refreshAdapter(List<GuanZhuUser> guanZhuUserList) {
		// Keeps the passed list itself rather than a copy, so the caller's later changes show on
		// the next redraw.
		this.guanZhuUserList = guanZhuUserList;
		notifyDataSetChanged();
	}



	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder viewHolder = null;
		GuanZhuUser guanZhuUser = guanZhuUserList.get(position);

		if (convertview == null){
			viewHolder = new ViewHolder();
			convertview = mLayoutInflater.inflate(R.layout.lcbf_activity_main_fragment_guanzhu_item, null);
			viewHolder.user_icon = (CircleImageView) convertview.findViewById(R.id.head_img);
			viewHolder.iv_video_bg = (ImageView) convertview.findViewById(R.id.video_bg);
			// RelativeLayout params require video_bg's parent to be a RelativeLayout. They are
			// applied only on inflation, and reused rows keep this size.
			RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(width,width);
			viewHolder.iv_video_bg.setLayoutParams(layoutParams);
			viewHolder.tv_nickname = (TextView) convertview.findViewById(R.id.miaoshu);
			convertview.setTag(viewHolder);
		}
		else{ //If it is not previously empty
			viewHolder = (ViewHolder)convertview.getTag();
		}  
		//填充数据
		Glide.with(mContext).load(guanZhuUser.avatar).into(viewHolder.user_icon);
		Glide.with(mContext).load(guanZhuUser.thumb).into(viewHolder.iv_video_bg);
		viewHolder.tv_nickname.setText(guanZhuUser.username);
		return convertview;
	}  

	/**
	 * 内部类
	 *
	 */
	private static  class ViewHolder{
		ImageView iv_video_bg;
		TextView tv_nickname;
		CircleImageView user_icon;
	}
}
