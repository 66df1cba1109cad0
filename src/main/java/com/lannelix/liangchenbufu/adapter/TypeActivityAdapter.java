/*
 * Shows top-level categories, each row holding a title and a nested ListView of that category's
 * sonCategoryList. The nested list is filled by a fresh TypeChildAdapter on every bind. Taps on
 * the child rows are handled in TypeChildAdapter, not here.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.Type;

import java.util.List;

/**
 * 商品分类适配器
 */
public class TypeActivityAdapter extends BaseAdapter {

	private List<Type> typeList;
	private Context context;
	@SuppressWarnings("unused")
	private LayoutInflater mLayoutInfater;

	public TypeActivityAdapter(Context context,List<Type> sizelist){
		super();
		this.context = context;
		// Kept as given, with no null substitute, so the list must be non-null before the first
		// getCount.
		this.typeList = sizelist;
		mLayoutInfater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refreshAdapter(List<Type> sizelist){
		typeList = sizelist;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		Type type = typeList.get(position);
		if (convertView == null){
			vh = new ViewHolder();
			convertView = mLayoutInfater.inflate(R.layout.lcbf_size_parent_item, null);
			vh.lv = convertView.findViewById(R.id.listview);
			vh.tv_size = convertView.findViewById(R.id.tv_txt);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_size.setText(type.title);
		
		// A new child adapter is built on every bind, because a recycled row's ListView would
		// otherwise still show the previous category's children.
		TypeChildAdapter adapter = new TypeChildAdapter(context, type.sonCategoryList);
		vh.lv.setAdapter(adapter);
		return convertView;
	}
	
	private static class ViewHolder {
		ListView lv;
		TextView tv_size;
	}
}
