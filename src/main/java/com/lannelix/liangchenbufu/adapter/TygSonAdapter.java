/*
 * Shows TygResult.AllGoods entries as cards in a RecyclerView, using the same item layout and
 * holder fields as the search list but reading values through getters. The constructor or
 * refreshAdapter sets the list, replacing null with an empty one, and onBindViewHolder fills each
 * recycled holder from the good at its position. A tap on a card checks the stored login flag at
 * that moment and opens the goods detail screen or the login screen.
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

public class TygSonAdapter extends RecyclerView.Adapter<TygSonAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied; changes by the caller appear only after refreshAdapter or
     * another notify call.
     */
    private List<TygResult.AllGoods> goodList;

    public TygSonAdapter(Context context, List<TygResult.AllGoods> list) {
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
     * Replaces the whole list, with null becoming empty so the count is 0, and redraws every row
     * through notifyDataSetChanged.
     */
    public void refreshAdapter(List<TygResult.AllGoods> goodList) {
        if (goodList != null) {
            this.goodList = goodList;
        } else {
            this.goodList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TygResult.AllGoods good = goodList.get(position);
        // Glide gets the application context, so the load does not follow the hosting screen's
        // lifecycle.
        Glide.with(mContext.getApplicationContext()).load(good.getThumb()).into(holder.iv_img);
        switch (good.getTmall()) {//1天猫 0 淘宝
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
            // Any other tmall value leaves the icon and price label from the holder's previous
            // item in place.
            default:
                break;
        }
        // tv_price shows getPrice and tyg_price further down shows getPriceKucun, each after the
        // currency sign, so 9.9 reads as ¥9.9.
        holder.tv_price.setText("¥" + good.getPrice());
        // A textual compare: only the exact string "0" hides the coupon badge; "10" shows it with
        // 10 after the badge prefix.
        if (good.getCoupon_money().equals("0")) {
            holder.quan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.quan, View.GONE);
        } else {
            holder.quan.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.quan, View.VISIBLE);
            holder.quan.setText("券   " + good.getCoupon_money());
        }
        // Type "1" shows the reward row filled from getProfile; every other type sets it to GONE.
        // Each visibility change is also reported to VdsAgent.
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
        //商品详情
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            // Created anew on each bind and capturing the final good, so a recycled card opens the
            // item it currently displays.
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Read at tap time with false as the default, so a login made after binding counts
                // on the next tap.
                Boolean islogin = (Boolean) SPUtil.get(mContext, "islogin", false);
                if (islogin) {//已登录
                    Intent intent = new Intent(mContext, TYGNewGoodsDetailActivity.class);
                    // Passes upload type "0" and the goods id converted to text, so 456 becomes
                    // "456".
                    intent.putExtra("com.lannelix.uploadtype", "0");
                    intent.putExtra("com.lannelix.goodActivity.goodsid", good.getGoodsid() + "");
                    mContext.startActivity(intent);
                } else {
                    // This cast requires the adapter to have been built with an Activity context.
                    ActivityUtils.skipActivity((Activity) mContext, LoginActivity.class);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The ternary only guards; the constructor and refreshAdapter keep goodList non-null.
        return goodList != null ? goodList.size() : 0;
    }

    /**
     * Looks up the item's views once per inflation so later binds reuse them.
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
