/*
 * Shows one category's SonCategory entries as text rows, each labeled with its catname.
 * TypeActivityAdapter creates one of these for each parent row. A tap on a child row turns into a
 * broadcast that carries that SonCategory, rather than a callback.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.SonCategory;

import java.util.List;

/**
 * 分类子类的适配器
 */
public class TypeChildAdapter extends BaseAdapter {

	private List<SonCategory> sonCategoryList;
	@SuppressWarnings("unused")
	private LayoutInflater mLayoutInfalter;
	private Context context;

	public TypeChildAdapter(Context context,List<SonCategory> sonSizeList){
		super();
		this.context = context;
		// Held by reference without a null check, so the parent must supply a non-null
		// sonCategoryList.
		this.sonCategoryList = sonSizeList;
		mLayoutInfalter = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return sonCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return sonCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click handler below can send it.
		final SonCategory sonCategory = sonCategoryList.get(position);
		ViewHolder viewHolder;
		if (convertView == null){
			convertView = mLayoutInfalter.inflate(R.layout.lcbf_activity_size_child_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_child = convertView.findViewById(R.id.text_child);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set again on every bind, so a recycled row sends its current category. Taps go out as a
		// broadcast with action "com.lannelix.typeactivity.item". A receiver must register for
		// that action and read the "type" key.
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent intent = new Intent();
				intent.setAction("com.lannelix.typeactivity.item");
				// For this putExtra call to compile, SonCategory must be a type that Intent extras
				// accept, such as Serializable or Parcelable.
				intent.putExtra("type",sonCategory);
				context.sendBroadcast(intent);
			}
		});
		viewHolder.tv_child.setText(sonCategory.catname);
		return convertView;
	}
	
	private static class ViewHolder{
		TextView tv_child;
	}
}
