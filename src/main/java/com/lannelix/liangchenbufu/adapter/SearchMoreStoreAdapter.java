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
import com.lannelix.liangchenbufu.entity.Store;

import java.util.List;

/**
 * Grid of stores, each shown as a square avatar with its title, using the brand item layout.
 */
public class SearchMoreStoreAdapter extends BaseAdapter {
	private List<Store> storeList;
	private LayoutInflater mLayoutInfalter;//布局填充器  
	private Context mContext;
	private int width;

	public SearchMoreStoreAdapter(Context context,List<Store> storeList,int screenwidth ) {
		mContext = context;
		// A third of the screen minus 30 px, e.g. 1080 / 3 - 30 = 330.
		width=screenwidth/3 - 30;
		this.storeList = storeList;
		mLayoutInfalter = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return storeList.size();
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
		return storeList.get(position);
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
	public void refreshAdapter(List<Store> storeList) {
		// Replaces the list reference. Positions, and the ids built from them, refer to the new
		// list from here on.
		this.storeList = storeList;
		notifyDataSetChanged();
	}


	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Store store = storeList.get(position);

		if (convertview == null){  
			viewHolder = new ViewHolder();
			convertview = mLayoutInfalter.inflate(R.layout.lcbf_activity_search_brand_item, null);
			viewHolder.iv_video_bg=(ImageView)convertview.findViewById(R.id.iv_brand);
			// iv_brand must sit in a RelativeLayout for these params. Reused rows keep the size
			// fixed at construction.
			RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(width,width);
			viewHolder.iv_video_bg.setLayoutParams(layoutParams);
			viewHolder.tv_title = (TextView) convertview.findViewById(R.id.miaoshu);
			convertview.setTag(viewHolder);
		}
		else{ //If it is not previously empty
			viewHolder = (ViewHolder)convertview.getTag();
		}  
		//填充数据
		Glide.with(mContext).load(store.avatar).thumbnail(1).into(viewHolder.iv_video_bg);
		viewHolder.tv_title.setText(store.title);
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
