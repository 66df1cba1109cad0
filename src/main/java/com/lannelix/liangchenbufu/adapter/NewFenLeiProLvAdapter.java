/*
 * The list-row counterpart of the grid adapter for FenLeiProResult.Goods. Each
 * hrz_activity_newfenlei_pro_lv_item row shows a Glide-loaded image at its layout size, a title
 * prefixed by a span that depends on tmall, the price and the profile amount. Both the constructor
 * and refreshAdapter store the goods list, or an empty list when given null, and refreshAdapter
 * also rebinds all rows. A click on the row's RelativeLayout logs the same Umeng event as the grid
 * and opens the product through MeStartIntentUtil.ProStartActivity with shoufa and goodsid.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class NewFenLeiProLvAdapter extends RecyclerView.Adapter<NewFenLeiProLvAdapter.MyViewHolder> {

	/**
	 * The caller's list is kept by reference, so later changes show only after refreshAdapter or
	 * another notify call.
	 */
	private List<FenLeiProResult.Goods> feileiGoods;
	private LayoutInflater mLayoutInfalter;
	private Context mContext;

	public NewFenLeiProLvAdapter(Context mContext, List<FenLeiProResult.Goods> feileiGoods) {
		super();
		this.mContext = mContext;
		mLayoutInfalter = LayoutInflater.from(mContext);
		if (feileiGoods == null) {
			this.feileiGoods = new ArrayList<>();
		} else {
			this.feileiGoods = feileiGoods;
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder = new NewFenLeiProLvAdapter.MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_activity_newfenlei_pro_lv_item, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		final FenLeiProResult.Goods fenLeiGoods = feileiGoods.get(position);
		Glide.with(mContext).load(fenLeiGoods.getThumb()).into(holder.iv_pro);
		// getTmall must not be null, because a switch on a null String throws. The default case
		// clears the text so the append below does not add to a recycled holder's old title.
		switch (fenLeiGoods.getTmall()) {
			case "0":
				holder.tv_jieshao.setText(SpanUtil.getTbjSpan(mContext));
				break;
			case "1":
				holder.tv_jieshao.setText(SpanUtil.getTmllSpan(mContext));
				break;
			default:
				holder.tv_jieshao.setText("");
				break;
		}
		// append keeps the span set just above, so the title follows the prefix. For example, a
		// tmall value of "1" gives the SpanUtil.getTmllSpan text and then the title.
		holder.tv_jieshao.append(fenLeiGoods.getTitle());
		holder.tv_price.setText("¥" + fenLeiGoods.getPrice());
		// The profile value goes through TransUtil.getHdNum and gets the suffix "个".
		holder.tv_fanli.setText(TransUtil.getHdNum(fenLeiGoods.getProfile()) + "个");
		// A fresh listener on each bind captures this position's goods, so a recycled row never
		// opens the item it showed earlier.
		holder.rl_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				MobclickAgent.onEvent(mContext, "Hrz_xuan_subcate_good");
				MeStartIntentUtil.ProStartActivity(mContext,fenLeiGoods.getShoufa(),fenLeiGoods.getGoodsid());
			}
		});

	}

	@Override
	public long getItemId(int position) {
		// Returns the position as the id, so an id identifies a slot rather than specific goods.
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
	 * Views are looked up once per holder. Unlike the grid adapter, no image size is set here, so
	 * the layout decides it.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		ImageView iv_pro;
		TextView tv_jieshao;
		TextView tv_price;
		RelativeLayout rl_parent;
		TextView tv_fanli;

		public MyViewHolder(View itemView) {
			super(itemView);

			iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
			tv_jieshao = (TextView) itemView.findViewById(R.id.tv_jieshao);
			tv_price = (TextView) itemView.findViewById(R.id.tv_price);
			iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
			rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
			tv_fanli = (TextView) itemView.findViewById(R.id.tv_fanli);

		}

	}

}
