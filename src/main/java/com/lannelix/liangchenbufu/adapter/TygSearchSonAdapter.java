/*
 * Shows TygProBean.Goods entries as cards in a RecyclerView. The constructor or refreshAdapter
 * supplies the list, onCreateViewHolder inflates one item layout and caches its views in
 * MyViewHolder, and onBindViewHolder fills those views from the good at each position. Both entry
 * points replace a null list with an empty one, so goodList is non-null after either call. A tap
 * on a card reads the stored login flag at that moment and opens either the goods detail screen or
 * the login screen.
 */
package com.lannelix.liangchenbufu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.TygProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.TYGNewGoodsDetailActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class TygSearchSonAdapter extends RecyclerView.Adapter<TygSearchSonAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied, so later edits the caller makes to this list appear only
     * after refreshAdapter or another notify call.
     */
    private List<TygProBean.Goods> goodList;

    public TygSearchSonAdapter(Context context, List<TygProBean.Goods> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (list != null) {
            this.goodList = list;
        } else {
            this.goodList = new ArrayList<>();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R
                .layout.hrz_activity_tyg_item_son, parent, false));
        return myViewHolder;
    }

    /**
     * Replaces the whole list, mapping null to an empty list so getItemCount reports 0, then
     * redraws every row through notifyDataSetChanged without per-item change animations.
     */
    public void refreshAdapter(List<TygProBean.Goods> goodList) {
        if (goodList != null) {
            this.goodList = goodList;
        } else {
            this.goodList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final TygSearchSonAdapter.MyViewHolder holder, int position) {
        // Holders are recycled, so each bind must set every view it uses; a tamll other than 0 or
        // 1 hits the empty default and keeps whatever icon and price label the holder last showed.
        final TygProBean.Goods good = goodList.get(position);
        Log.i(Contant.TAG, "体验馆价格：" + good.priceKucun);
        // Glide is given the application context, so the image load is not tied to the lifecycle
        // of the hosting screen.
        Glide.with(mContext.getApplicationContext()).load(good.thumb).into(holder.iv_img);
        // tamll picks a matching pair: the icon drawn left of the title and the text of the price
        // label beside tv_price.
        switch (good.tamll) {
            case 0://淘宝
                holder.tv_tyg_title.setCompoundDrawablesWithIntrinsicBounds(mContext
                        .getResources().getDrawable(R.mipmap.hrz_tb), null, null, null);
                holder.tv_tyg_price_type.setText("淘宝价：");
                break;
            case 1://天猫
                holder.tv_tyg_title.setCompoundDrawablesWithIntrinsicBounds(mContext
                        .getResources().getDrawable(R.mipmap.hrz_tm), null, null, null);
                holder.tv_tyg_price_type.setText("天猫价：");
                break;
            default:
                break;
        }
        // tv_price shows price and tyg_price further down shows priceKucun; both get the currency
        // sign prefixed, so a price of 12.5 reads as ¥12.5.
        holder.tv_price.setText("¥" + good.price);

        // Only type "1" shows the reward row with profile; any other type sets it to GONE so it
        // takes no space. VdsAgent is told of each visibility change right after the real call.
        if (good.type.equals("1")) {
            holder.tv_profile.setText("奖励：¥" + good.profile);
            holder.rl_bottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_bottom, View.VISIBLE);
        } else {
            holder.rl_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_bottom, View.GONE);
        }
        // The test is textual: exactly "0" hides the coupon badge, while any other string, such as
        // "5" or even "0.0", shows it with the amount after the badge prefix.
        if (good.coupon_money.equals("0")) {
            holder.quan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.quan, View.GONE);
        } else {
            holder.quan.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.quan, View.VISIBLE);
            holder.quan.setText("券   " + good.coupon_money);
        }
        holder.tyg_price.setText("¥" + good.priceKucun);
        holder.tv_tyg_title.setText(good.title);

        //商品详情
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            // The listener is created anew on each bind and captures the final good, so a recycled
            // card always opens the item it currently shows.
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The flag is read at tap time rather than bind time, so logging in after the list
                // is drawn takes effect on the next tap; an unset flag counts as false.
                Boolean islogin = (Boolean) SPUtil.get(mContext, "islogin", false);
                if (islogin) {//已登录
                    Intent intent = new Intent(mContext, TYGNewGoodsDetailActivity.class);
                    // The detail screen gets upload type "0" and the goods id as text; goodsid+""
                    // turns an id of 123 into "123".
                    intent.putExtra("com.lannelix.uploadtype", "0");
                    intent.putExtra("com.lannelix.goodActivity.goodsid", good.goodsid+"");
                    mContext.startActivity(intent);
                } else {
                    // This cast requires the adapter to have been built with an Activity as its
                    // context.
                    ActivityUtils.skipActivity((Activity) mContext, LoginActivity.class);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor and refreshAdapter already keep goodList non-null, so the 0 branch is
        // only a guard.
        return goodList != null ? goodList.size() : 0;
    }

    /**
     * Looks up each child view once per inflated item, so binds reuse these references instead of
     * calling findViewById again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tyg_price_type,
                tv_price, tv_tyg_title, quan, tyg_price, tv_profile;
        private ImageView iv_img;
        private RelativeLayout rl_parent, rl_bottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_tyg_price_type = (TextView) itemView.findViewById(R.id.tv_tyg_price_type);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_tyg_title = (TextView) itemView.findViewById(R.id.tv_tyg_title);
            quan = (TextView) itemView.findViewById(R.id.quan);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tyg_price = (TextView) itemView.findViewById(R.id.tyg_price);
            tv_profile = (TextView) itemView.findViewById(R.id.tv_profile);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            rl_bottom = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
        }
    }
}
