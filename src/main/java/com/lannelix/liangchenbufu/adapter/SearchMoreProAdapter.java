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
import com.lannelix.liangchenbufu.entity.Goods;

import java.util.List;

/**
 * Grid of goods, each a square thumbnail with its title.
 */
public class SearchMoreProAdapter extends BaseAdapter {
	private List<Goods> goodsList;
	private LayoutInflater mLayoutInfalter;//布局填充器  
	private Context mContext;
	private int width;

	public SearchMoreProAdapter(Context context,List<Goods> goodsList,int screenwidth ) {
		mContext = context;
		// The square side is a third of the screen width with no margin subtracted, e.g. 1080 / 3
		// = 360.
		width=screenwidth/3;
		this.goodsList = goodsList;
		mLayoutInfalter = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return goodsList.size();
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
		return goodsList.get(position);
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
	public void refreshAdapter(List<Goods> goodsList) {
		// Keeps the caller's list rather than a copy. getCount and getView read it again on each
		// redraw.
		this.goodsList = goodsList;
		notifyDataSetChanged();
	}


	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Goods goods = goodsList.get(position);

		if (convertview == null){  
			viewHolder = new ViewHolder();
			convertview = mLayoutInfalter.inflate(R.layout.lcbf_activity_search_pro_item, null);
			viewHolder.iv_video_bg=(ImageView)convertview.findViewById(R.id.iv_brand);
			// iv_brand's parent must be a RelativeLayout for these params. They are set only on
			// inflation.
			RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(width,width);
			viewHolder.iv_video_bg.setLayoutParams(layoutParams);
			viewHolder.tv_title = (TextView) convertview.findViewById(R.id.miaoshu);
			convertview.setTag(viewHolder);
		}
		else{ //If it is not previously empty
			viewHolder = (ViewHolder)convertview.getTag();
		}  
		//填充数据
		Glide.with(mContext).load(goods.thumb).thumbnail(1).into(viewHolder.iv_video_bg);
		viewHolder.tv_title.setText(goods.title);
		return convertview;
	}  

	/**
	 * 内部类
	 *
	 */
	private static class ViewHolder{
		ImageView iv_video_bg;
		TextView tv_title;
	}
}
