/*
 * Shows MoneyVideo entries as rows with a rounded thumbnail, an introduction, the newest amount
 * and the current total. The adapter keeps the list reference passed to the constructor or to
 * refreshAdapter, and refreshAdapter then calls notifyDataSetChanged. A null list is not replaced,
 * so getCount needs a non-null one. getView inflates a row only when no recycled view is offered;
 * otherwise it reuses the ViewHolder stored in the view's tag.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.MoneyVideo;
import com.lannelix.liangchenbufu.weight.RoundImageView;

import java.util.List;

public class MoneyDetailItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<MoneyVideo> moneyVideoList;
	private LayoutInflater mLayoutInflater;

	public MoneyDetailItemAdapter(Context mContext,
			List<MoneyVideo> moneyVideoList) {
		super();
		this.mContext = mContext;
		this.moneyVideoList = moneyVideoList;
		this.mLayoutInflater = LayoutInflater.from(mContext);

	}

	public int getCount() {

		return moneyVideoList.size();
	}

	@Override
	public Object getItem(int position) {

		return moneyVideoList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public void refreshAdapter(List<MoneyVideo> moneyVideoList) {
		this.moneyVideoList = moneyVideoList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MoneyVideo moneyVideo = moneyVideoList.get(position);

		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.lcbf_activity_money_shouru_item, null);
			vh.iv_bg = (RoundImageView) convertView
					.findViewById(R.id.video_bg);
			vh.tv_detail = (TextView) convertView
					.findViewById(R.id.tv_detail);
			vh.tv_countmoney = (TextView) convertView
					.findViewById(R.id.count_money);
			vh.tv_zuixinmoney = (TextView) convertView
			.findViewById(R.id.zuixin_money);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Both amounts go to setText as the entity holds them, with no currency prefix or
		// formatting added here.
		vh.tv_zuixinmoney.setText(moneyVideo.moneyNew);
		vh.tv_detail.setText(moneyVideo.introduce);
		vh.tv_countmoney.setText(moneyVideo.moneyNow);
		Glide.with(mContext).load(moneyVideo.thumb).thumbnail((float) 1.0)
				.into(vh.iv_bg);
		return convertView;
	}

	private static class ViewHolder {
		RoundImageView iv_bg;
		TextView tv_countmoney;
		TextView tv_zuixinmoney;
		TextView tv_detail;
	}
}
