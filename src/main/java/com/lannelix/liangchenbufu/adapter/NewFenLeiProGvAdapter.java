/*
 * Binds FenLeiProResult.Goods into RecyclerView grid cells. Each cell has a square product image,
 * a title prefixed by a span chosen from the tmall value, the price and a profile amount. The
 * constructor takes the width used to size images and stores the goods list, or an empty one for
 * null. refreshAdapter replaces the list the same way and rebinds everything. Tapping a cell logs
 * an analytics event and passes the goods' shoufa and goodsid to
 * MeStartIntentUtil.ProStartActivity.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.FenLeiProResult;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.TransUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewFenLeiProGvAdapter extends RecyclerView.Adapter<NewFenLeiProGvAdapter.MyViewHolder> {

	/**
	 * The caller's list is stored by reference, not copied.
	 */
	private List<FenLeiProResult.Goods> feileiGoods;
	private Context mContext;
	private LayoutInflater mLayoutInfalter;
	/**
	 * Each image's side is half of this pixel width, so a width of 1080 gives 540 by 540 images.
	 */
	private int width;

	public NewFenLeiProGvAdapter(Context mContext, int width, List<FenLeiProResult.Goods> feileiGoods) {
		super();
		this.mContext = mContext;
		this.width = width;
		mLayoutInfalter = LayoutInflater.from(mContext);
		if (feileiGoods == null) {
			this.feileiGoods = new ArrayList<>();
		} else {
			this.feileiGoods = feileiGoods;
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder = null;
		try {
			holder = new NewFenLeiProGvAdapter.MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_activity_newfenlei_pro_item, parent, false));
		} catch (Exception e) {
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		final FenLeiProResult.Goods fenLeiGoods = feileiGoods.get(position);
		// LinearLayout.LayoutParams requires iv_pro to sit directly inside a LinearLayout. The
		// size is set on every bind, so every recycled image gets the square size.
		holder.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(this.width / 2, this.width / 2));
		holder.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(mContext).load(fenLeiGoods.getThumb()).into(holder.iv_pro);
		holder.tv_price.setText("¥" + fenLeiGoods.getPrice());
		holder.tv_profanli.setText(TransUtil.getHdNum(fenLeiGoods.getProfile()) + "个");
		// getTmall must not be null, because a switch on a null String throws. "0" and "1" each
		// set a prefix span from SpanUtil, and any other value clears the text.
		switch (fenLeiGoods.getTmall()) {
			case "0":
				holder.tv_jieshao.setText(SpanUtil.getTbjSpan(mContext));
				break;
			case "1":
				holder.tv_jieshao.setText(SpanUtil.getTmllSpan(mContext));
				break;
			default:
				// Clearing matters because the append below adds to whatever text is already
				// there; without it, a recycled holder would show the previous item's title before
				// this one.
				holder.tv_jieshao.setText("");
				break;
		}
		holder.tv_jieshao.append(fenLeiGoods.getTitle());
		// A new listener is attached on every bind, so a click opens the goods at this position
		// rather than the goods a recycled holder showed before.
		holder.ll_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// The Umeng event is logged before navigation, under the same event name that the
				// list-style adapter uses.
				MobclickAgent.onEvent(mContext, "Hrz_xuan_subcate_good");
				MeStartIntentUtil.ProStartActivity(mContext,fenLeiGoods.getShoufa(),fenLeiGoods.getGoodsid());
			}
		});
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the slot rather than the goods.
		return position;
	}

	@Override
	public int getItemCount() {
		return feileiGoods.size();
	}

	public void refreshAdapter(List<FenLeiProResult.Goods> feileiGoods) {
		if (feileiGoods == null) {
			this.feileiGoods = new ArrayList<>();
		} else {
			this.feileiGoods = feileiGoods;
		}
		notifyDataSetChanged();
	}


	/**
	 * Views are found once per holder. The CENTER_CROP scale type set here is applied again in
	 * onBindViewHolder.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		ImageView iv_pro;
		TextView tv_jieshao;
		TextView tv_price;
		TextView tv_profanli;
		LinearLayout ll_parent;

		public MyViewHolder(View itemView) {
			super(itemView);

			iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
			tv_jieshao = (TextView) itemView.findViewById(R.id.tv_jieshao);
			tv_price = (TextView) itemView.findViewById(R.id.tv_price);
			iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
			tv_profanli = (TextView) itemView.findViewById(R.id.tv_profanli);
		}

	}

}
