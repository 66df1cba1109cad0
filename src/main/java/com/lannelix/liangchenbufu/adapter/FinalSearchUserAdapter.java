package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.User;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.List;

/**
 * Shows at most five users in a row. Each head icon is sized from a fifth of the screen width.
 */
public class FinalSearchUserAdapter extends BaseAdapter {
	private List<User> userList;
	private LayoutInflater mLayoutInfalter;//布局填充器  
	private Context mContext;
	private int width;

	public FinalSearchUserAdapter(Context context,
			List<User> userList,int screenwidth ) {
		mContext = context;
		// The icon side is a fifth of the screen minus 30 px, e.g. 1080 / 5 - 30 = 186. Integer
		// division drops any remainder.
		width=screenwidth/5 - 30;
		this.userList = userList;
		mLayoutInfalter = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Caps the row at five entries even when more users are passed. An empty list gives zero.
		return userList.size()<=5 ?userList.size():5;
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
		// Positions stay below five because of getCount, so only the first five users are ever
		// read.
		return userList.get(position);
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
	public void refreshAdapter(List<User> userList) {
		this.userList = userList;
		notifyDataSetChanged();
	}


	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder viewHolder = null;
		User user = userList.get(position);

		if (convertview == null){  
			viewHolder = new ViewHolder();  
			convertview = mLayoutInfalter.inflate(R.layout.lcbf_activity_finalsearch_useritme, null);  
			viewHolder.circleImageView = (CircleImageView) convertview.findViewById(R.id.head_icon);
			// These are LinearLayout params, so head_icon must sit in a LinearLayout. They are set
			// only when a row is inflated, so reused rows keep the size fixed at construction.
			ViewGroup.LayoutParams layoutParams =new LinearLayout.LayoutParams(width,width);
			((LinearLayout.LayoutParams) layoutParams).setMargins(0,20,0,0);
			((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
			viewHolder.circleImageView.setLayoutParams(layoutParams);
			viewHolder.tv_name = (TextView) convertview.findViewById(R.id.user_name);
			convertview.setTag(viewHolder);
		}
		else{ //If it is not previously empty
			viewHolder = (ViewHolder)convertview.getTag();
		}  
		//填充数据
		Glide.with(mContext).load(user.headIcon).thumbnail(1).into(viewHolder.circleImageView);
		viewHolder.tv_name.setText(user.userName);
		return convertview;
	}  

	/**
	 * 内部类
	 *
	 */
	private class ViewHolder{
		CircleImageView circleImageView;
		TextView tv_name;
	}
}
