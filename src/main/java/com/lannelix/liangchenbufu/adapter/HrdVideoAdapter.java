/*
 * Feeds a list of Video items to an AdapterView as square thumbnails, each a third of the usable
 * width. A tap on a thumbnail opens a detail screen chosen by the video's type. The constructor
 * takes 20dp off the given width once, and getView sizes every newly inflated image from that
 * value, so all cells share one size. refreshAdapter swaps in a new list, turning null into an
 * empty list, then calls notifyDataSetChanged to redraw. Views are recycled through a tagged
 * ViewHolder, so getView resets the price visibility and the click listener on every call.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FuLiVideoActivity;
import com.lannelix.liangchenbufu.activity.TaoZhuangVideoDetailActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HrdVideoAdapter extends BaseAdapter {

	private List<Video> videoList;
	private Context mContext;
	private LayoutInflater mLayoutInfalter;
	private int width;

	public HrdVideoAdapter(Context mContext, List<Video> videoList, int width) {
		super();
		this.mContext = mContext;
		this.mLayoutInfalter = LayoutInflater.from(this.mContext);
		if (videoList == null) {
			this.videoList = new ArrayList<Video>();
		} else {
			this.videoList = videoList;
		}
		// The stored width is the usable width after a 20dp margin. For example, with 1080 passed
		// in and dip2px returning 60, width becomes 1020 and each image side is 340.
		this.width = width - DensityUtil.dip2px(mContext, 20.0F);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Video video = videoList.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mLayoutInfalter.inflate(
					R.layout.lcbf_hrd_video_itemm, null);
			vh.iv_bg = (ImageView) convertView.findViewById(R.id.iv_video);
			// Layout params are set only when a view is first inflated, and recycled views keep
			// that size. This holds because width never changes after construction.
			vh.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width / 3, width / 3));
			vh.iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Only type "video" shows a price, and every other type hides the price view. The view is
		// reset on each call because a recycled view may still show a previous row's price.
		switch (video.type) {
		case "video":
			vh.tv_price.setVisibility(View.VISIBLE);
			vh.tv_price.setText("￥" + video.price);
			break;

		default:
			vh.tv_price.setVisibility(View.GONE);
			break;
		}
		
		Glide.with(mContext).load(video.thumb).into(vh.iv_bg);
		vh.iv_bg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();

				// Types "video", "fuli" and "suit" each open a different screen, passing the video
				// id under the same extra key. Any other type makes the tap do nothing.
				switch (video.type) {
				case "video":
					intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
					intent.setClass(mContext, VideoDetailActivity.class);
					mContext.startActivity(intent);
					break;
				case "fuli":
					intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
					intent.setClass(mContext, FuLiVideoActivity.class);
					mContext.startActivity(intent);
					break;
				case "suit":
					intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
					intent.setClass(mContext, TaoZhuangVideoDetailActivity.class);
					mContext.startActivity(intent);
					break;
				default:
					break;
				}

			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_bg;
		TextView tv_price;
	}

}
