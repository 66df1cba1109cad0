/*
 * Binds a list of GoodslistBean products into RecyclerView cards inflated from
 * hrz_activity_newfenlei_pro_item. Each bind does four things: it sizes the image to a square of
 * half the given width and loads the thumbnail with Glide; it puts a span chosen by getTmall in
 * front of the title; it shows the share and profile labels only when their values are neither
 * empty nor "0"; and it attaches a click listener. A click records an analytics event. If the
 * stored islogin flag is true, it then opens the product through MeStartIntentUtil; otherwise it
 * shows a not-logged-in toast and starts LoginActivity.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.retrofit.result.IndexDetailResult.GoodslistBean;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类-产品adapter
 */

public class IndexDetailAdapter extends RecyclerView.Adapter<IndexDetailAdapter.MyViewHolder> {
	private Context mContext;
	private LayoutInflater mLayoutInfalter;
	/**
	 * Backing list. The constructor and refreshAdapter both turn a null argument into an empty
	 * list, so getItemCount and onBindViewHolder never dereference null.
	 */
	private List<GoodslistBean> goodsList;
	/**
	 * Pixel width passed in by the caller. Each item image is a square of width/2 on a side; for
	 * example, 1080 gives 540 by 540.
	 */
	private int width;
	public IndexDetailAdapter(Context mContext, int width, List<GoodslistBean> goodsList) {
		this.mContext = mContext;
		this.width = width;
		mLayoutInfalter = LayoutInflater.from(this.mContext);
		if (goodsList == null) {
			this.goodsList = new ArrayList<>();
		}else {
			this.goodsList = goodsList;
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the item view itself. The parent is
		// still passed so that the layout's root params are resolved against it.
		MyViewHolder myViewHolder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_activity_newfenlei_pro_item, parent, false));
		return myViewHolder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		final GoodslistBean fenLeiGoods = goodsList.get(position);

			// Layout params are set on every bind, not just once when the holder is created.
			holder.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width/2, width/2));
			holder.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(mContext).load(fenLeiGoods.getThumb()).into(holder.iv_pro);

			// getTmall returns a String, so the cases are the strings "0" and "1". Any other value
			// leaves the prefix empty, and setText also clears any text left in a recycled holder
			// before the title is appended.
			switch (fenLeiGoods.getTmall()) {
				case 0+"":
					holder.tv_jieshao.setText(SpanUtil.getTbjSpan(mContext));
					break;
				case 1+"":
					holder.tv_jieshao.setText(SpanUtil.getTmllSpan(mContext));
					break;
				default:
					holder.tv_jieshao.setText("");
					break;
			}
			// Both branches set visibility explicitly because holders are reused; a label hidden
			// for one item would otherwise stay hidden for the next. Each change is also reported
			// to VdsAgent.
			if ("".equals(fenLeiGoods.getProfileMoney()) || "0".equals(fenLeiGoods.getProfileMoney())) {
				holder.tv_share.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(holder.tv_share, View.GONE);
			}else {
				holder.tv_share.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(holder.tv_share, View.VISIBLE);
				holder.tv_share.setText("分享赚:"+ fenLeiGoods.getProfileMoney());
			}
			// Must run after the switch above, because append adds the title after the span prefix
			// that setText put in place.
			holder.tv_jieshao.append(fenLeiGoods.getTitle());
			holder.tv_price.setText("¥" + fenLeiGoods.getPrice());
			// Same rule as the share label: the profile text is shown only when it is neither "0"
			// nor empty.
			if (!fenLeiGoods.getProfile().equals("0") && !fenLeiGoods.getProfile().equals("")) {
				holder.tv_profanli.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(holder.tv_profanli, View.VISIBLE);
				holder.tv_profanli.setText(fenLeiGoods.getProfile());
			}else  {
				holder.tv_profanli.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(holder.tv_profanli, View.GONE);
			}
			// A new listener is attached on each bind so that it captures this position's
			// fenLeiGoods; an old listener would open the previously bound product.
			holder.ll_parent.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					MobclickAgent.onEvent(mContext, "Hrz_xuan_subcate_good");
					// SPUtil returns an Object, which is cast to Boolean. false is the default
					// when no islogin value is stored, so an unset flag sends the user to the
					// login screen.
					if ((Boolean) SPUtil.get(mContext, "islogin", false)) {
						MeStartIntentUtil.ProStartActivity(mContext, fenLeiGoods.getShoufa(),fenLeiGoods.getGoodsid());
					} else  {
						Intent intent = new Intent();
						Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
						toast.show();
						VdsAgent.showToast(toast);
						intent.setClass(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}
				}
			});

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return goodsList.size();
	}

	/**
	 * Keeps the caller's list reference and redraws every row via notifyDataSetChanged; null
	 * becomes an empty list.
	 */
	public void refreshAdapter(List<GoodslistBean> goodsList) {
		if (goodsList == null) {
			this.goodsList = new ArrayList<>();
		}else {
			this.goodsList = goodsList;
		}
		notifyDataSetChanged();
	}

	/**
	 * Looks up the item views once per inflated layout so that binds avoid repeated findViewById
	 * calls. The image scale type is set here and set again in onBindViewHolder.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_share;
		ImageView iv_pro;
		TextView tv_jieshao;
		TextView tv_price;
		LinearLayout ll_parent;
		TextView tv_profanli;
		public MyViewHolder(View view) {
			super(view);
			tv_share = (TextView) view.findViewById(R.id.tv_share);
			iv_pro =  (ImageView) view.findViewById(R.id.iv_pro);
			tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
			tv_profanli = (TextView) view.findViewById(R.id.tv_profanli);
		}
	}

}
