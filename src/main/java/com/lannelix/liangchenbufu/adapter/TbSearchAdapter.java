/*
 * Fills search-result product rows through the BaseRecyclerAdapter hooks onMyCreateViewHolder and
 * onMyBindViewHolder, keeping the goods in tbResultEntityGoodslist. refreshAdapte swaps the list,
 * using an empty one for null, and calls notifyDataSetChanged. Binding picks one of two price
 * layouts from the coupon amount. With a coupon it shows a struck-through old price and a
 * formatted coupon value; without one it shows the price under a "原价" label and hides the coupon
 * blocks. The title is built in two steps: a prefix span is set first, and the title text is
 * appended after the price logic. getItem returns null for every position.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.Bean.TbResultEntity;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class TbSearchAdapter extends BaseRecyclerAdapter {
    /**
     * Never null after the constructor or refreshAdapte, so getItemCount can return its size
     * directly.
     */
    private List<TbResultEntity.DataBean.GoodslistBean> tbResultEntityGoodslist;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public TbSearchAdapter(Context mContext, List<TbResultEntity.DataBean.GoodslistBean> goodslist) {
        this.mContext = mContext;
        if (goodslist != null) {
            this.tbResultEntityGoodslist = goodslist;
        } else {
            this.tbResultEntityGoodslist = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void refreshAdapte(List<TbResultEntity.DataBean.GoodslistBean> tbResultEntityGoodslist) {
        if (tbResultEntityGoodslist != null) {
            this.tbResultEntityGoodslist = tbResultEntityGoodslist;
        } else {
            this.tbResultEntityGoodslist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return tbResultEntityGoodslist.size();
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onMyCreateViewHolder only builds MyViewHolderTaoBao holders.
        MyViewHolderTaoBao item = (MyViewHolderTaoBao) holder;
        TbResultEntity.DataBean.GoodslistBean taobaoGood = tbResultEntityGoodslist.get(position);
        // The application context ties the image request to the app rather than to the hosting
        // screen.
        Glide.with(mContext.getApplicationContext()).load(taobaoGood.getThumb()).into(item.iv_icon);
        item.tv_price.setText(taobaoGood.getPricep());
        item.tv_share_text.setText("奖励 ");
        item.tv_quan_bz.setText("券后价 ");
        // setText replaces the recycled row's earlier title with the prefix span for "0" or "1",
        // or clears it for any other code. The title is appended further down.
        switch (String.valueOf(taobaoGood.getMall())) {
            case "0":
                item.tv_title.setText(SpanUtil.getTmllSpan(mContext));
                break;
            case "1":
                item.tv_title.setText(SpanUtil.getTbjSpan(mContext));
                break;
            default:
                item.tv_title.setText("");
                break;
        }

        // A null or an empty profit both clear the text, so a recycled row does not keep the last
        // item's amount.
        if (taobaoGood.getProfile() != null && !"".equals(taobaoGood.getProfile())) {
            item.tv_share_price.setText(taobaoGood.getProfile());
        } else {
            item.tv_share_price.setText("");
        }
        // A non-empty coupon shows the struck-through old price and coupon block. An empty one
        // shows the "原价" block instead. A null coupon is treated like an empty one.
        if (taobaoGood.getCouponMoney() != null && !"".equals(taobaoGood.getCouponMoney())) {
            item.rl_oldprice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(item.rl_oldprice, View.GONE);
            item.old_rel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(item.old_rel, View.VISIBLE);
            item.tv_oldprice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(item.tv_oldprice, View.VISIBLE);
            item.tv_oldprice.setText(taobaoGood.getPrice());
            item.text.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(item.text, View.VISIBLE);
            // Only the part before the first dot is parsed, so "12.50" becomes 12 and shows
            // "12.00", and "3.9" shows "3.00". A non-numeric whole part makes Integer.parseInt
            // throw NumberFormatException.
            int couponMoney = 0;
            if (taobaoGood.getCouponMoney().contains(".")) {
                String tmp = taobaoGood.getCouponMoney().split("\\.")[0];
                couponMoney = Integer.parseInt(tmp);
            } else {
                couponMoney = Integer.parseInt(taobaoGood.getCouponMoney());
            }
            // Worked cases: 50 gives "50.00", 250 gives "250.0" and 1500 gives "1500". 12345 gives
            // 12345 / 10000F = 1.2345, shown as "1.2345万".
            if (couponMoney < 100) {
                item.text.setText(couponMoney + ".00");
            } else if (couponMoney >= 100 && couponMoney < 1000) {
                item.text.setText(couponMoney + ".0");
            } else if (couponMoney >= 1000 && couponMoney < 10000) {
                item.text.setText(couponMoney + "");
            } else if (couponMoney >= 10000) {
                float realquan = couponMoney / 10000F;
                item.text.setText(realquan + "万");
            }
            item.rl_price.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(item.rl_price, View.VISIBLE);
            item.ll_quan.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(item.ll_quan, View.VISIBLE);
            // setFlags replaces all paint flags with strike-through alone, so anti-aliasing is
            // switched back on on the next line; swapping the two lines would lose it.
            item.tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            item.tv_oldprice.getPaint().setAntiAlias(true);
            item.tv_oldprice.setTextColor(Color.parseColor("#888888"));
        } else {
            // rl_oldprice and old_rel are shown in opposite branches, so each row shows one of the
            // two old-price blocks.
            item.rl_oldprice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(item.rl_oldprice, View.VISIBLE);
            item.tv_quan_oldprice.setText("原价 ");
            item.tv_price_oldprice.setText(taobaoGood.getPrice());
            item.old_rel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(item.old_rel, View.GONE);
            item.ll_quan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(item.ll_quan, View.GONE);
            item.rl_price.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(item.rl_price, View.GONE);
            // INVISIBLE, unlike GONE, keeps the coupon text's space in the layout.
            item.text.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(item.text, View.INVISIBLE);
        }


        // Appending after the switch keeps the prefix span in front of the title. A null title
        // leaves only the prefix, or an empty title for other mall codes.
        if (taobaoGood.getTitle() != null) {
            item.tv_title.append(taobaoGood.getTitle());
        }
        item.rl_right.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(item.rl_right, View.VISIBLE);
        item.tv_guyongprice.setText(taobaoGood.getRate());
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolderTaoBao holder = new MyViewHolderTaoBao(mLayoutInflater.inflate(R.layout.hrz_adapter_homenewthree_item, parent, false));
        return holder;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Caches the row's views, looked up once per inflated row, so binding only sets content and
     * visibility on them.
     */
    class MyViewHolderTaoBao extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_oldprice;
        private final TextView tv_quan_oldprice;
        private TextView tv_share_pricefloat;
        private final TextView tv_price_oldprice;
        private final RelativeLayout old_rel;
        private LinearLayout ll_quan;
        private TextView tv_guyongprice;
        private RelativeLayout rl_rightprice;
        private TextView tv_quan_bz;
        private TextView tv_oldprice;
        private TextView tv_share_text;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView text;
        private TextView tv_price;
        private TextView tv_share_price;
        private RelativeLayout rl_top_all, rl_right, rl_price;

        public MyViewHolderTaoBao(View itemView) {
            super(itemView);
            rl_oldprice = (RelativeLayout) itemView.findViewById(R.id.rl_oldprice);
            tv_quan_oldprice = (TextView) itemView.findViewById(R.id.tv_quan_oldprice);
            tv_price_oldprice = (TextView) itemView.findViewById(R.id.tv_price_oldprice);
            old_rel = (RelativeLayout) itemView.findViewById(R.id.old_rel);
            ll_quan = (LinearLayout) itemView.findViewById(R.id.ll_quan);
            tv_guyongprice = (TextView) itemView.findViewById(R.id.tv_guyongprice);
            rl_rightprice = (RelativeLayout) itemView.findViewById(R.id.rl_rightprice);
            tv_oldprice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            tv_share_text = (TextView) itemView.findViewById(R.id.tv_share_text);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            text = (TextView) itemView.findViewById(R.id.text);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_share_price = (TextView) itemView.findViewById(R.id.tv_share_price);
            rl_top_all = (RelativeLayout) itemView.findViewById(R.id.rl_top_all);
            tv_quan_bz = (TextView) itemView.findViewById(R.id.tv_quan_bz);
            rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            rl_price = (RelativeLayout) itemView.findViewById(R.id.rl_price);
            tv_share_pricefloat = (TextView) itemView.findViewById(R.id.tv_share_pricefloat);
        }
    }
}
