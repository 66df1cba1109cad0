/*
 * Binds a list of FenLeiGoods to RecyclerView rows and turns a tap on a row into an activity
 * launch. Each row shows a thumbnail loaded through Glide, the title, and the price prefixed with
 * ￥. The constructor fixes the list once and turns null into an empty list, so getItemCount and
 * onBindViewHolder never see null. Each bind attaches a fresh click listener that captures that
 * row's goods, so a recycled holder opens the item it currently shows.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.ProDetailActivity;
import com.lannelix.liangchenbufu.entity.FenLeiGoods;

import java.util.ArrayList;
import java.util.List;

public class HongRenZhuanTiProAdapter extends RecyclerView.Adapter<HongRenZhuanTiProAdapter.MyViewHolder> {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<FenLeiGoods> goodsList;

	public HongRenZhuanTiProAdapter(Context mContext,
			List<FenLeiGoods> goodsList) {
		super();
		this.mContext = mContext;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		if (goodsList == null) {
			this.goodsList = new ArrayList<FenLeiGoods>();

		} else {
			this.goodsList = goodsList;
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflating with attachToRoot false applies the parent's layout params but leaves
		// attaching the view to RecyclerView, which adds it itself.
		MyViewHolder holder = new MyViewHolder(
				mLayoutInflater
						.inflate(
								R.layout.lcbf_activity_frg_hongren_zhuanti_pro,
								parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		final FenLeiGoods goods = goodsList.get(position);
		Glide.with(mContext).load(goods.thumb).into(holder.iv_pro);
		holder.tv_proName.setText(goods.title);
		holder.tv_proPrice.setText("￥" + goods.price);
		holder.rl_parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// A shoufa value of "shoufa" opens FirstFaBuActivity and any other value opens
				// ProDetailActivity. Both branches pass goodsid under the same extra key, so the
				// receiving screens read the id the same way.
				if (goods.shoufa.equals("shoufa")) {
					intent.setClass(mContext, FirstFaBuActivity.class);
					intent.putExtra("com.lannelix.intent.id", goods.goodsid);
				} else {
					intent.putExtra("com.lannelix.intent.id", goods.goodsid);
					intent.setClass(mContext, ProDetailActivity.class);
				}
				mContext.startActivity(intent);
			}
		});

	}

	@Override
	public int getItemCount() {

		return goodsList.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		ImageView iv_pro;
		TextView tv_proName;
		TextView tv_proPrice;
		RelativeLayout rl_parent;

		public MyViewHolder(View itemView) {
			super(itemView);
			iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
			tv_proName = (TextView) itemView.findViewById(R.id.tv_proname);
			tv_proPrice = (TextView) itemView.findViewById(R.id.tv_proprice);
			rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
		}

	}

}
