/*
 * Binds goods into RecyclerView tiles and chooses one of three looks by position. Position 0 is a
 * narrower lead tile on the shoufa background. Position 6 shows only the iv_more image. Every
 * other position is a square product tile with rl_shutdown visible. Taps at position 0 and on
 * iv_more log an analytics event and open JinRiShouFaActivity. Taps on other tiles log a different
 * event and open FirstFaBuActivity or ProDetailActivity with the goods id, depending on
 * goods.shoufa. The tile size comes from a fixed 105 dp rather than a width passed in.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.BrandBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.JinRiShouFaActivity;
import com.lannelix.liangchenbufu.activity.ProDetailActivity;
import com.lannelix.liangchenbufu.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class XuanHuoShouFaAdapter extends RecyclerView.Adapter<XuanHuoShouFaAdapter.MyViewHolder> {
    private List<BrandBean.Goods> goodsList;
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private int width;

    public XuanHuoShouFaAdapter(Context mContext, List<BrandBean.Goods> goodsList) {
        this.mContext = mContext;
        // The tile side is 105 dp converted to pixels; at a 3x density this is about 315 px.
        width = DensityUtil.dip2px(mContext, 105.0f);
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching it, because RecyclerView attaches the item
        // view itself.
        MyViewHolder holder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_shoufa_pro, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final BrandBean.Goods goods = goodsList.get(position);
        // Every branch sets the visibility of rl_parent, iv_more and rl_shutdown, because a holder
        // reused from another position may carry that position's state.
        switch (position) {
            case 0:
                    holder.rl_parent.setVisibility(View.VISIBLE);
                    holder.iv_more.setVisibility(View.GONE);
                    // The lead tile is width / 1.5 wide and width high; for example, 315 px gives
                    // a 210 × 315 px tile.
                    holder.rl_parent.setLayoutParams(new FrameLayout.LayoutParams((int) (width / 1.5), width));
                    holder.rl_parent.setBackgroundResource(R.color.shoufa_bg);
                     holder.rl_shutdown.setVisibility(View.GONE);
                    Glide.with(mContext).load(goods.thumb).thumbnail(1.0f).into(holder.iv_bg);
                break;
            // At position 6 the product frame is hidden, and iv_more shows this item's image as a
            // square of width.
            case 6:
                holder.rl_parent.setVisibility(View.GONE);
                holder.iv_more.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                holder.iv_more.setVisibility(View.VISIBLE);
                holder.rl_shutdown.setVisibility(View.GONE);
                Glide.with(mContext).load(goods.thumb).thumbnail(1.0f).into(holder.iv_more);
                break;
            default:
                holder.iv_more.setVisibility(View.GONE);
                holder.rl_parent.setVisibility(View.VISIBLE);
                holder.rl_parent.setLayoutParams(new FrameLayout.LayoutParams(width, width));
                // The background is reset because this holder may have shown position 0's shoufa
                // background before.
                holder.rl_parent.setBackgroundResource(R.color.tranlate);
                holder.rl_shutdown.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(goods.thumb).thumbnail(1.0f).into(holder.iv_bg);
                break;
        }
        // Text is set at every position, including position 6, where rl_parent is hidden.
        holder.tv_fan.setText(goods.profile);
        holder.tv_price.setText("￥" + goods.price);
        // Attached at every position, but iv_more is visible only at position 6.
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "id_xh_shoufa");
                Intent intent = new Intent(mContext, JinRiShouFaActivity.class);
                mContext.startActivity(intent);
            }
        });
        // position is the value at bind time. The listener is replaced on every bind, so it
        // matches the tile while that binding stands.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position==0){
                    MobclickAgent.onEvent(mContext, "id_xh_shoufa");
                    Intent intent = new Intent(mContext, JinRiShouFaActivity.class);
                    mContext.startActivity(intent);
                }else{
                    MobclickAgent.onEvent(mContext, "id_xh_shoufa_pro_click");
                    Intent intent = new Intent();
                    // Only the exact string "shoufa" picks FirstFaBuActivity, and any other value
                    // picks ProDetailActivity. goods.shoufa must be non-null here. Both targets
                    // receive goodsid under the same extra key.
                    if(goods.shoufa.equals("shoufa")){
                        intent.setClass(mContext, FirstFaBuActivity.class);
                        intent.putExtra("com.lannelix.intent.id", goods.goodsid);
                    }else {
                        intent.putExtra("com.lannelix.intent.id", goods.goodsid);
                        intent.setClass(mContext, ProDetailActivity.class);
                    }
                    mContext.startActivity(intent);
                }

            }
        });
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses item ids only when stable ids are enabled, and this class never
        // enables them.
        return position;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Null becomes an empty list, and then the whole list rebinds.
     */
    public void refreshAdapter(List<BrandBean.Goods> goodsList) {
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_parent;
        ImageView iv_bg;
        TextView tv_price;
        TextView tv_fan;
        ImageView iv_more;
        RelativeLayout rl_shutdown;

        public MyViewHolder(View view) {
            super(view);
            iv_more = (ImageView) view.findViewById(R.id.iv_more);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_fan = (TextView) view.findViewById(R.id.tv_fan);
            // Cached from the rl_shut_down id; this is the overlay shown only on default-position
            // tiles.
            rl_shutdown = (RelativeLayout) view.findViewById(R.id.rl_shut_down);
        }
    }
}
