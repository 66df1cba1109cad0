/*
 * Binds small-shop goods into cards showing a square image slot, title, profile text and price,
 * and opens SmallProDetailActivity when a card is tapped. The width given to the constructor sizes
 * every image, and the userid given there is passed to each detail screen alongside the tapped
 * goods' xdgoodsid. Each tap is also counted as a "Hrz_TRS_good" event through MobclickAgent.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.SmallShopBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.SmallProDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OtherSmallBrandProAdapter extends RecyclerView.Adapter<OtherSmallBrandProAdapter.MyViewHolder> {

    private Context mContext;
    private List<SmallShopBean.Goods> goodsList;
    private LayoutInflater mLayoutInfalter;

    private int width;
    private int userid;

    /**
     * width is halved per image at bind time; a null list becomes an empty one so getItemCount can
     * call size.
     */
    public OtherSmallBrandProAdapter(Context context, int width, List<SmallShopBean.Goods> goodsList, int userid) {
        this.mContext = context;
        this.userid = userid;
        this.width = width;
        this.mLayoutInfalter = LayoutInflater.from(this.mContext);
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_othersmallbrandpro, viewGroup, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        final SmallShopBean.Goods goods = goodsList.get(position);
        // Each image is a square of half the given width, e.g. 720 gives 360 by 360; the params
        // are rebuilt on every bind so a recycled view cannot keep an old size.
        myViewHolder.iv_pro.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, width / 2));
        myViewHolder.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
        myViewHolder.tv_jieshao.setText(goods.title);
        myViewHolder.tv_profile.setText(goods.profile);
        myViewHolder.tv_price.setText("¥" + goods.price);
        myViewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(mContext, "Hrz_TRS_good");
                Intent intent = new Intent(mContext, SmallProDetailActivity.class);
                // The goods id and the adapter-wide userid travel as extras under these literal
                // keys, so the receiving screen has to read the same strings.
                intent.putExtra("com.lannelix.smallshop.goods", goods.xdgoodsid);
                intent.putExtra("com.lannelix.persondetailactivity.userid", userid);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when the list is reordered or replaced.
        return position;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_fan_bg;
        TextView tv_profile;
        ImageView iv_pro;
        TextView tv_jieshao;
        TextView tv_price;
        RelativeLayout ll_parent;

        public MyViewHolder(View view) {
            super(view);
            tv_fan_bg = (TextView) view.findViewById(R.id.tv_fan_bg);
            tv_profile = (TextView) view.findViewById(R.id.tv_profile);
            iv_pro = (ImageView) view.findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll_parent = (RelativeLayout) view.findViewById(R.id.ll_parent);
        }
    }

    /**
     * Same null handling as the constructor; the whole list is swapped and every row rebound.
     */
    public void refreshAdapter(List<SmallShopBean.Goods> goods) {
        if (goods == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goods;
        }
        notifyDataSetChanged();
    }

}
