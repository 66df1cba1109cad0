/*
 * Fills a ListView with the second-level category names from a list of SonCategory. The row of a
 * selected category gets a gray background and every other row a white one. Rows reuse
 * convertView, and a ViewHolder kept in the view's tag holds the title view so it is not looked up
 * again.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.SonCategory;

import java.util.List;

public class FenLeiErJiTypeAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInfalter;
	/**
	 * Unlike the RecyclerView adapters here, neither the constructor nor refreshAdapter checks
	 * this list for null.
	 */
	private List<SonCategory> categoryList;

	public FenLeiErJiTypeAdapter(Context context,
			List<SonCategory> types) {
		this.mContext = context;
		this.categoryList = types;
		mLayoutInfalter = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable across refreshes.
		return position;
	}

	/**
	 * Replaces the list reference and redraws. Toggling isSelected on items in the current list
	 * also needs this call before the highlight changes.
	 */
	public void refreshAdapter(List<SonCategory> types){
		this.categoryList =types;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SonCategory category = categoryList.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflated without a parent, so the row's root uses default layout params instead of
			// those declared in the layout.
			convertView = mLayoutInfalter.inflate(
					R.layout.lcbf_activity_fenlei_type_item, null);
			vh.tv_title = (TextView) convertView.findViewById(R.id.type_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Both branches set a background, because a reused convertView still has the color of the
		// row it showed before.
		if(category.isSelected){
			vh.tv_title.setBackgroundResource(R.color.gray);
		}else{
			vh.tv_title.setBackgroundResource(R.color.white);
		}
		vh.tv_title.setText(categoryList.get(position).catname);
		return convertView;
	}

	private class ViewHolder {
		TextView tv_title;
	}

}
