package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.entity.Message;
import com.lannelix.liangchenbufu.entity.User;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.List;

/**
 * Chat rows. Received messages go on the left with the other user's icon, and everything else goes
 * on the right with the signed-in user's icon.
 */
public class MessageDetailItemAdapter extends BaseAdapter {
	private List<Message> messageList;
	private LayoutInflater mLayoutInflater;//布局填充器
	private Context mContext;
	private String leftHeadIcon,rightHeadIcon;
	private User user;


	public MessageDetailItemAdapter(Context context,User user,List<Message> messaegList){
		mContext=context;
		this.messageList=messaegList;
		this.user=user;
		leftHeadIcon=this.user.headIcon;
		// Read once here. refreshAdapter updates only the left icon, so the right one stays as it
		// was at construction.
		rightHeadIcon = BaseApplication.getInstance().USER.headIcon;
		mLayoutInflater = LayoutInflater.from(mContext);
	}


	@Override
	public int getCount() {
		return messageList.size();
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
		return messageList.get(position);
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
	public void refreshAdapter(User user,List<Message> messageList) {
		// user must be non-null. Its headIcon becomes the left icon for every row.
		this.user=user;
		this.leftHeadIcon=user.headIcon;
		this.messageList = messageList;
		notifyDataSetChanged();
	}



	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Message message = messageList.get(position);

		if (convertview == null){  
			viewHolder = new ViewHolder();  
			convertview = mLayoutInflater.inflate(R.layout.lcbf_activity_messagedetail_item, null);
			viewHolder.cv_left = (CircleImageView) convertview.findViewById(R.id.head_icon_left);
			viewHolder.cv_right = (CircleImageView) convertview.findViewById(R.id.head_icon_right);
			viewHolder.rl_left=(RelativeLayout)convertview.findViewById(R.id.left_layout);
			viewHolder.rl_right=(RelativeLayout)convertview.findViewById(R.id.right_layout);
			viewHolder.tv_msg_left = (TextView) convertview.findViewById(R.id.messsage_left);
			viewHolder.tv_msg_right = (TextView) convertview.findViewById(R.id.messsage_right);
			viewHolder.tv_time_left = (TextView) convertview.findViewById(R.id.time_left);
			viewHolder.tv_time_right = (TextView) convertview.findViewById(R.id.time_right);
			convertview.setTag(viewHolder);
		}
		else{ //If it is not previously empty
			viewHolder = (ViewHolder)convertview.getTag();
		}
		//填充数据
		if(message.type.equals("receive")){
			// Each branch sets the visibility of both layouts because a reused row may have shown
			// the other side last time.
			viewHolder.rl_right.setVisibility(View.GONE);
			viewHolder.rl_left.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(leftHeadIcon).thumbnail(1).into(viewHolder.cv_left);
			// Replaces any listener from an earlier bind of this row. The listener reads the user
			// field at click time, so after refreshAdapter it opens the new user.
			viewHolder.cv_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转至用户的个人详情页
					Intent intent = new Intent(mContext,PersonDetailActivity.class);
					intent.putExtra("com.lannelix.persondetailactivity.userid",user.userId);
					mContext.startActivity(intent);
				}
			});
			viewHolder.tv_msg_left.setText(message.message);
			viewHolder.tv_time_left.setText(message.addtime);
		}
		else{
			Glide.with(mContext).load(rightHeadIcon).thumbnail(1).into(viewHolder.cv_right);
			viewHolder.tv_msg_right.setText(message.message);
			viewHolder.tv_time_right.setText(message.addtime);
			viewHolder.rl_right.setVisibility(View.VISIBLE);
			viewHolder.rl_left.setVisibility(View.GONE);
		}
		return convertview;
	}  

	/**
	 * 内部类
	 *
	 */
	private class ViewHolder{
		CircleImageView cv_left,cv_right;
		RelativeLayout rl_left,rl_right;
		TextView tv_msg_left,tv_time_left,tv_msg_right,tv_time_right;
	}
}
