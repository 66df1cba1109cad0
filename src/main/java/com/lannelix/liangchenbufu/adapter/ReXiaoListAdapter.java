/*
 * Shows a grid of goods: a square thumbnail, a title, a price prefixed with "¥", and one of two
 * rebate badges. The value of profileHeight picks the badge and decides whether the text comes
 * from profile or profilep. The thumbnail size comes from the width given to the constructor.
 * Tapping a row logs an analytics event and then hands shoufa and goodsid to
 * MeStartIntentUtil.ProStartActivity. refreshAdapter replaces the list (null becomes empty) and
 * redraws the grid.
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
import com.lannelix.liangchenbufu.entity.ReXiaoGoods;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReXiaoListAdapter extends RecyclerView.Adapter<ReXiaoListAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * Width passed in by the caller. Each thumbnail is half this value on both sides.
     */
    private int width;

    private LayoutInflater mLayoutInfalter;

    /**
     * Backing list. It is never null, because null input to the constructor or refreshAdapter is
     * replaced with an empty list.
     */
    private List<ReXiaoGoods> reXiaoGoodsList;

    public ReXiaoListAdapter(Context mContext, List<ReXiaoGoods> reXiaoGoodsList, int width) {
        this.mContext = mContext;
        this.width = width;
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (reXiaoGoodsList == null) {
            this.reXiaoGoodsList = new ArrayList<>();
        } else {
            this.reXiaoGoodsList = reXiaoGoodsList;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_rexiao_pro_gv_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ReXiaoGoods reXiaoGoods = reXiaoGoodsList.get(position);
        // Square layout params are rebuilt on every bind. For example, a width of 1080 gives a 540
        // × 540 thumbnail. Integer division rounds odd widths down, so 1081 also gives 540.
        holder.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));
        // Cropping fills the square without distortion. The holder constructor sets the same scale
        // type, so this repeats it per bind.
        holder.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(reXiaoGoods.thumb).into(holder.iv_pro);
        holder.tv_jieshao.setText(reXiaoGoods.title);
        // The price is concatenated as is, so a price of 12.5 is shown as "¥12.5".
        holder.tv_price.setText("¥" + reXiaoGoods.price);
        // A value of 0 shows the plain rebate badge with profile. A value of 1 shows the
        // high-rebate badge with profilep. Each visibility change is also reported to VdsAgent.
        switch (reXiaoGoods.profileHeight) {
            case 0:
                holder.tv_fan_bg.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_fan_bg, View.VISIBLE);
                holder.tv_gaofan_bg.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_gaofan_bg, View.GONE);
                holder.tv_fanli.setText(reXiaoGoods.profile);
                break;
            case 1:
                holder.tv_fan_bg.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_fan_bg, View.GONE);
                holder.tv_gaofan_bg.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_gaofan_bg, View.VISIBLE);
                holder.tv_fanli.setText(reXiaoGoods.profilep);
                break;
        }
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sends the analytics event before navigating, so it is logged even if the target
                // screen fails to open.
                MobclickAgent.onEvent(mContext,"Hrz_xuan_moregood_good");
                MeStartIntentUtil.ProStartActivity(mContext, reXiaoGoods.shoufa, reXiaoGoods.goodsid);

            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Ids equal the row position, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return reXiaoGoodsList.size();
    }

    /**
     * Keeps the given list by reference and rebinds every row, since notifyDataSetChanged carries
     * no diff.
     */
    public void refreshAdapter(List<ReXiaoGoods> reXiaoGoodsList) {
        if (reXiaoGoodsList == null) {
            this.reXiaoGoodsList = new ArrayList<>();
        } else {
            this.reXiaoGoodsList = reXiaoGoodsList;
        }
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro;

        TextView tv_jieshao;

        TextView tv_price;

        TextView tv_fanli;

        LinearLayout ll_parent;

        TextView tv_fan_bg;

        TextView tv_gaofan_bg;

        public MyViewHolder(View view) {
            super(view);
            iv_pro = (ImageView) view.findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tv_fanli = (TextView) view.findViewById(R.id.tv_fanli);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            tv_fan_bg = (TextView) view.findViewById(R.id.tv_fan_bg);
            tv_gaofan_bg = (TextView) view.findViewById(R.id.tv_gaofan_bg);
        }
    }

}
