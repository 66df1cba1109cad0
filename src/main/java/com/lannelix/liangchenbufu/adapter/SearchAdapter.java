package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.weight.CircleImageView;

/**
 * Grid that always reports ten rows and binds no data. type picks the item layout that every row
 * uses.
 */
public class SearchAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;//布局填充器
	private Context mContext;
	private int width,type;

	public SearchAdapter(Context context,
			int width,int type) {
		mContext = context;
		this.type=type;
		// The square side is a third of the given width, e.g. 1080 / 3 = 360.
		this.width=width/3;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return 10;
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
		// No data item backs any row.
		return null;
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

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		SearchAdapter.ViewHolder viewHolder = null;

		if (convertview == null){
			viewHolder = new SearchAdapter.ViewHolder();

			// type is read only here, so all rows share one layout chosen at construction. Each
			// case makes its image square with RelativeLayout params, so that image's parent must
			// be a RelativeLayout.
			switch (type){
			case 0:
				convertview= mLayoutInflater.inflate(R.layout.lcbf_activity_main_fragment_guanzhu_item, null);
				viewHolder.user_icon = (CircleImageView) convertview.findViewById(R.id.head_img);
				viewHolder.iv_video_bg = (ImageView) convertview.findViewById(R.id.video_bg);
				RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(width,width);
				viewHolder.iv_video_bg.setLayoutParams(layoutParams);
				break;
			case 1:
				convertview= mLayoutInflater.inflate(R.layout.lcbf_activity_main_fragment_guanzhu_video_item, null);
				viewHolder.iv_video_bg = (ImageView) convertview.findViewById(R.id.video_bg);
				layoutParams =new RelativeLayout.LayoutParams(width,width);
				viewHolder.iv_video_bg.setLayoutParams(layoutParams);
				break;
			case 2:
				convertview= mLayoutInflater.inflate(R.layout.lcbf_activity_search_brand_item, null);
				viewHolder.iv_video_bg=(ImageView)convertview.findViewById(R.id.iv_brand);
				layoutParams =new RelativeLayout.LayoutParams(width,width);
				viewHolder.iv_video_bg.setLayoutParams(layoutParams);
				break;
			case 3:
				convertview= mLayoutInflater.inflate(R.layout.lcbf_activity_brand_pro_item, null);
				viewHolder.iv_video_bg=(ImageView)convertview.findViewById(R.id.pro_bg);
				layoutParams =new RelativeLayout.LayoutParams(width,width);
				viewHolder.iv_video_bg.setLayoutParams(layoutParams);
				break;
			default:
			}

			convertview.setTag(viewHolder);
		}
		else{ //If it is not previously empty
			// Reused rows already hold their sized image, and nothing is rebound.
			viewHolder = (SearchAdapter.ViewHolder)convertview.getTag();
		}
		return convertview;
	}

	/**
	 * 内部类
	 *
	 */
	private static  class ViewHolder{
		ImageView iv_video_bg;
		TextView tv_miaoshu;
		RelativeLayout rl_bottom_layout;
		CircleImageView user_icon;
	}
}
