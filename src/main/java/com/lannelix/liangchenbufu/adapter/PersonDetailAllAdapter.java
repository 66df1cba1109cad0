/*
 * Shows Video items as square thumbnails with their introduction text, each image a third of the
 * given width on a side. Besides binding rows, getView records each image view in the public
 * mapViews, keyed by the video's thumb. This lets code holding the adapter reach the view last
 * bound to a given thumbnail. refreshAdapter replaces the list, turning null into an empty list,
 * and triggers a redraw.
 */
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
import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonDetailAllAdapter extends BaseAdapter {

	private Context mContext;
	private List<Video> videoList;
	private LayoutInflater mLayoutInfalter;
	private int width;
	public Map<String, ImageView> mapViews;

	public PersonDetailAllAdapter(Context mContext, int width,
			List<Video> videoList) {
		super();
		this.mContext = mContext;
		// The width is divided once here and applied to images when they are first inflated; for
		// example, 1080 gives 360-pixel sides.
		this.width = width / 3;
		if (videoList == null) {
			this.videoList = new ArrayList<Video>();
		} else {
			this.videoList = videoList;
		}
		mapViews = new HashMap<String, ImageView>();
		this.mLayoutInfalter = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {

		return videoList.size();
	}

	@Override
	public Object getItem(int position) {

		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public void refreshAdapter(List<Video> videoList) {
		if (videoList == null) {
			this.videoList = new ArrayList<Video>();
		} else {
			this.videoList = videoList;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Video video = videoList.get(position);

		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mLayoutInfalter.inflate(
					R.layout.lcbf_activity_brand_pro_item, null);
			vh.iv_bg = (ImageView) convertView.findViewById(R.id.pro_bg);
			vh.tv_detail = (TextView) convertView.findViewById(R.id.pro_detail);
			vh.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		Glide.with(mContext).load(video.thumb).thumbnail(1.0f)
				.into(vh.iv_bg);
		// Because views are recycled, one ImageView can end up stored under several thumb keys. A
		// thumb bound twice keeps only the view from the latest put.
		mapViews.put(video.thumb, vh.iv_bg);
		vh.tv_detail.setText(video.introduce);

		return convertView;
	}

	private static class ViewHolder {
		ImageView iv_bg;
		private TextView tv_detail;
	}

}
