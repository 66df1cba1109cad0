/*
 * Fills a RecyclerView with goods cards built from TygResult.Good records. Each card is sized from
 * the given width and shows a thumbnail, a platform icon and price label, a list price, a second
 * price from getPriceKucun, an optional coupon badge and an optional reward row. The list comes in
 * through the constructor or refreshAdapter, and every bind rebuilds the card's size and content
 * from its record. A tap reads the stored login flag and sends a logged-in user to the goods
 * detail screen with the goods id, and anyone else to the login screen.
 */
package com.lannelix.liangchenbufu.adapter;

import android.app.Activity;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.TYGNewGoodsDetailActivity;
import com.lannelix.liangchenbufu.retrofit.result.TygResult;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class TygBaoKuanAdapter extends RecyclerView.Adapter<com.lannelix.liangchenbufu.adapter.TygBaoKuanAdapter.MyViewHolder> {
    private Context mContext;
    private List<TygResult.Good> goodList;
    private LayoutInflater mLayoutInflater;
    /**
     * Reference width in pixels; each card is half of it wide and all of it tall.
     */
    private int width;

    /**
     * A null list stands for no goods and is swapped for an empty one, so the count starts at 0.
     */
    public TygBaoKuanAdapter(Context mContext, List<TygResult.Good> list, int width) {
        this.mContext = mContext;
        this.width = width;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (list != null) {
            this.goodList = list;
        } else {
            this.goodList = new ArrayList<>();
        }
    }

    /**
     * Swaps the backing list, again turning null into an empty list, and rebinds all rows.
     */
    public void refreshAdapter(List<TygResult.Good> good) {
        if (good != null) {
            this.goodList = good;
        } else {
            this.goodList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public com.lannelix.liangchenbufu.adapter.TygBaoKuanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        com.lannelix.liangchenbufu.adapter.TygBaoKuanAdapter.MyViewHolder holder = new com.lannelix.liangchenbufu.adapter.TygBaoKuanAdapter.MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_tyg_item_son, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(com.lannelix.liangchenbufu.adapter.TygBaoKuanAdapter.MyViewHolder holder, int position) {
        final TygResult.Good good = goodList.get(position);
        // Fresh params are set first so the cast on the next line gets a
        // RelativeLayout.LayoutParams. With width 720 the card is 360 by 720 pixels, then it gets
        // a margin of 10 on each side, in pixels rather than dp.
        holder.rl_parent.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, width));
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.rl_parent.getLayoutParams();
        rl.setMargins(10, 10, 10, 10);
        holder.rl_parent.setLayoutParams(rl);

        // Loading through the application context ties the Glide request to the app rather than to
        // the screen holding this list.
        Glide.with(mContext.getApplicationContext()).load(good.getThumb()).into(holder.iv_img);
        // Only tmall values 0 and 1 set the icon and label; other values leave whatever the
        // recycled holder last had.
        switch (good.getTmall()) {
            case 0:
                holder.tv_tyg_title.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.hrz_tb), null, null, null);
                holder.tv_tyg_price_type.setText("淘宝价：");
                break;
            case 1:
                holder.tv_tyg_title.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.hrz_tm), null, null, null);
                holder.tv_tyg_price_type.setText("天猫价：");
                break;
        }
        holder.tv_price.setText("¥" + good.getPrice());
        // The test compares strings, so only exactly "0" hides the badge and a value such as
        // "0.00" still shows it. getCoupon_money must not return null here, and the same holds for
        // getType below.
        if (good.getCoupon_money().equals("0")) {
            holder.quan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.quan, View.GONE);
        } else {
            holder.quan.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.quan, View.VISIBLE);
            holder.quan.setText("券   " + good.getCoupon_money());
        }
        // Type "1" fills and shows the reward row; any other type hides the whole row without
        // touching its text.
        if (good.getType().equals("1")) {
            holder.tv_profile.setText("奖励：¥" + good.getProfile());
            holder.rl_bottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_bottom, View.VISIBLE);
        } else {
            holder.rl_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_bottom, View.GONE);
        }
        holder.tyg_price.setText("¥" + good.getPriceKucun());
        holder.tv_tyg_title.setText(good.getTitle());
        holder.rl_parent.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The login flag is read at tap time, so a login made after binding takes effect
                // without a rebind; the flag defaults to false when it is not stored.
                if ((boolean) SPUtil.get(mContext, "islogin", false)) {
                    Intent intent = new Intent(mContext, TYGNewGoodsDetailActivity.class);
                    intent.putExtra("com.lannelix.uploadtype", "0");
                    // Concatenating with an empty string passes the id as a String.
                    intent.putExtra("com.lannelix.goodActivity.goodsid", "" + good.getGoodsid());
                    mContext.startActivity(intent);
                } else {
                    // Casts the context to Activity, so the adapter must be built with an Activity
                    // for logged-out taps to work.
                    ActivityUtils.skipActivity((Activity) mContext, LoginActivity.class);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tyg_price_type;
        private TextView tv_price;
        private TextView tv_tyg_title;
        private TextView quan;
        private ImageView iv_img;
        private TextView tyg_price;
        private TextView tv_profile;
        private RelativeLayout rl_parent;
        private RelativeLayout rl_bottom;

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
