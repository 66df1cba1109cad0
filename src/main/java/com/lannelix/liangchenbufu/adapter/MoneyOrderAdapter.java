/*
 * Lists MoneyDetail records, each row showing the amount after a leading "+ ", the date and the
 * reason. The list reference from the constructor or refreshAdapter is used as is, so it must not
 * be null. refreshAdapter triggers a redraw through notifyDataSetChanged. Row views are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.MoneyDetail;

import java.util.List;

public class MoneyOrderAdapter extends BaseAdapter {
	private Context mContext;
	private List<MoneyDetail> moneyDetailList;
	private LayoutInflater mLayoutInflater;

	public MoneyOrderAdapter(Context mContext,
			List<MoneyDetail> moneyDetailList) {
		super();
		this.mContext = mContext;
		this.moneyDetailList = moneyDetailList;
		this.mLayoutInflater = LayoutInflater.from(mContext);

	}

	public int getCount() {

		return moneyDetailList.size();
	}

	@Override
	public Object getItem(int position) {

		return moneyDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public void refreshAdapter(List<MoneyDetail> moneyDetailList) {
		this.moneyDetailList = moneyDetailList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MoneyDetail moneyDetail = moneyDetailList.get(position);

		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.lcbf_activity_moneyorder_item, null);
			vh.tv_money = (TextView) convertView
					.findViewById(R.id.txt_money);
			vh.tv_date = (TextView) convertView.findViewById(R.id.time);
			vh.tv_jieshao = (TextView) convertView.findViewById(R.id.jieshao);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Every amount is shown as a gain whatever its value; for example, money "12.5" becomes "+
		// 12.5".
		vh.tv_money.setText("+ " + moneyDetail.money);
		vh.tv_date.setText(moneyDetail.addtime);
		vh.tv_jieshao.setText(moneyDetail.reason);
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_money;
		TextView tv_date;
		TextView tv_jieshao;
	}
}
