/*
 * Feeds a list of search result goods into RecyclerView rows through the onMyCreateViewHolder and
 * onMyBindViewHolder hooks of BaseRecyclerAdapter, with getItemCount taken from the held list.
 * Every row inflates hrz_adapter_homenewthree_item and is bound through MyViewHolderTaoBao, which
 * looks up its views once per holder. Binding chooses between two price layouts: with a coupon,
 * the formatted coupon amount, the struck-through original price and the coupon block are shown;
 * without one, only an "原价" line is shown. The list is held by reference and swapped as a whole by
 * refreshAdapte, and null is always turned into an empty list, so size() needs no null check.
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

public class VipSearchAdapter extends BaseRecyclerAdapter {
    /**
     * Holds the caller's list itself, not a copy, so later edits the caller makes to that list
     * change what gets bound; it is never null after the constructor or refreshAdapte.
     */
    private List<TbResultEntity.DataBean.GoodslistBean> tbResultEntityGoodslist;
    private LayoutInflater mLayoutInflater;
    /**
     * Used for Glide loads (through its application context) and for building the title prefix
     * span.
     */
    private Context mContext;

    public VipSearchAdapter(Context context, List<TbResultEntity.DataBean.GoodslistBean> original) {
        this.mContext = context;
        if (original != null) {
            this.tbResultEntityGoodslist = original;
        } else {
            tbResultEntityGoodslist = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 刷新列表
     *
     * @param item
     */
    public void refreshAdapte(List<TbResultEntity.DataBean.GoodslistBean> item) {
        // Replaces the whole list and rebinds all rows; because only notifyDataSetChanged is used,
        // RecyclerView runs no per-item insert or remove animations.
        if (item != null) {
            this.tbResultEntityGoodslist = item;
        } else {
            tbResultEntityGoodslist = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tbResultEntityGoodslist.size();
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VipSearchAdapter.MyViewHolderTaoBao myViewHolderTaoBao = (VipSearchAdapter.MyViewHolderTaoBao) holder;
        // position comes from RecyclerView and lies in [0, getItemCount()), so get cannot go out
        // of range while the list is unchanged between notify calls.
        TbResultEntity.DataBean.GoodslistBean taobaoGood = tbResultEntityGoodslist.get(position);
        // Glide is given the application context, so this load follows the application's lifecycle
        // rather than that of the screen showing the list.
        Glide.with(mContext.getApplicationContext()).load(taobaoGood.getThumb()).into(myViewHolderTaoBao.iv_icon);
        // pricep goes into the main price field, while price feeds the original-price fields in
        // both branches below.
        myViewHolderTaoBao.tv_price.setText(taobaoGood.getPricep());
        myViewHolderTaoBao.tv_share_text.setText("奖励 ");
        myViewHolderTaoBao.tv_quan_bz.setText("券后价 ");
        // The title is reset to the prefix span on every bind; the item title is appended further
        // down, so recycled rows never collect titles from earlier items.
        myViewHolderTaoBao.tv_title.setText(SpanUtil.getvipSpan(mContext));
        // Cleared first so a row whose profileMoney is null or empty does not keep the amount from
        // the item it showed before.
        myViewHolderTaoBao.tv_share_price.setText("");
        if (taobaoGood.getProfileMoney() != null) {
            if (!"".equals(taobaoGood.getProfileMoney())) {
                myViewHolderTaoBao.tv_share_price.setText(taobaoGood.getProfileMoney());
            }
        }
        // 列表有优惠券时
        if (taobaoGood.getCouponMoney() != null && !"".equals(taobaoGood.getCouponMoney())) {
            // A coupon counts as present when couponMoney is non-null and non-empty, so a value
            // such as "0" still takes this branch.
            myViewHolderTaoBao.rl_oldprice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(myViewHolderTaoBao.rl_oldprice, View.GONE);
            myViewHolderTaoBao.old_rel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(myViewHolderTaoBao.old_rel, View.VISIBLE);
            myViewHolderTaoBao.tv_oldprice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(myViewHolderTaoBao.tv_oldprice, View.VISIBLE);
            myViewHolderTaoBao.tv_oldprice.setText(taobaoGood.getPrice());
            myViewHolderTaoBao.text.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(myViewHolderTaoBao.text, View.VISIBLE);
            //去除优惠券后面的小数点
            int realquan;
            // Keeps only the integer part; the dot is escaped because split takes a regex, e.g.
            // "12.5" splits to "12" and gives 12, while an unescaped "." would match every
            // character.
            if (taobaoGood.getCouponMoney().contains(".")) {
                String couponstr = taobaoGood.getCouponMoney().split("\\.")[0];
                realquan = Integer.parseInt(couponstr);
            } else {
                realquan = Integer.parseInt(taobaoGood.getCouponMoney());
            }
            // Formatting by size: 12 gives "12.00", 150 gives "150.0", 2000 gives "2000", and
            // 25000 gives 2.5f and so "2.5万"; values below zero also fall in the first range, e.g.
            // -5 gives "-5.00".
            if (realquan < 100) {
                myViewHolderTaoBao.text.setText(realquan + ".00");
            } else if (realquan >= 100 && realquan < 1000) {
                myViewHolderTaoBao.text.setText(realquan + ".0");
            } else if (realquan >= 1000 && realquan < 10000) {
                myViewHolderTaoBao.text.setText(realquan + "");
            } else if (realquan >= 10000) {
                // Float division keeps the fractional part, e.g. 12345 / 10000 gives "1.2345万",
                // with no rounding applied.
                float f = (float) realquan / 10000;
                myViewHolderTaoBao.text.setText(f + "万");
            }
            myViewHolderTaoBao.rl_price.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(myViewHolderTaoBao.rl_price, View.VISIBLE);
            myViewHolderTaoBao.ll_quan.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(myViewHolderTaoBao.ll_quan, View.VISIBLE);
            // setFlags replaces all of the paint's flags with the strike-through flag alone, which
            // is why anti-aliasing is switched back on right after.
            myViewHolderTaoBao.tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            myViewHolderTaoBao.tv_oldprice.getPaint().setAntiAlias(true);//抗锯齿
            myViewHolderTaoBao.tv_oldprice.setTextColor(Color.parseColor("#888888"));
        } else {
            // No-coupon layout: the original price sits in rl_oldprice under the "原价 " label, and
            // the coupon-related views are hidden.
            myViewHolderTaoBao.rl_oldprice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(myViewHolderTaoBao.rl_oldprice, View.VISIBLE);
            myViewHolderTaoBao.tv_quan_oldprice.setText("原价 ");
            myViewHolderTaoBao.tv_price_oldprice.setText(taobaoGood.getPrice());

            myViewHolderTaoBao.old_rel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(myViewHolderTaoBao.old_rel, View.GONE);
            myViewHolderTaoBao.ll_quan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(myViewHolderTaoBao.ll_quan, View.GONE);
            myViewHolderTaoBao.rl_price.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(myViewHolderTaoBao.rl_price, View.GONE);
            // INVISIBLE rather than GONE keeps the coupon text's space in the layout while hiding
            // it.
            myViewHolderTaoBao.text.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(myViewHolderTaoBao.text, View.INVISIBLE);
        }
        // Only a non-null title is appended, so a missing title leaves just the prefix span.
        if (taobaoGood.getTitle() != null) {
            myViewHolderTaoBao.tv_title.append(taobaoGood.getTitle());
        }
        // Shown in both price layouts; tv_guyongprice displays the rate string as delivered.
        myViewHolderTaoBao.rl_right.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(myViewHolderTaoBao.rl_right, View.VISIBLE);
        myViewHolderTaoBao.tv_guyongprice.setText(taobaoGood.getRate());
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the row take layout params from
        // the RecyclerView, which attaches the view itself.
        return new VipSearchAdapter.MyViewHolderTaoBao(mLayoutInflater.inflate(R.layout.hrz_adapter_homenewthree_item, parent, false));
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Caches the row's views once at creation so binding does no findViewById calls.
     */
    class MyViewHolderTaoBao extends RecyclerView.ViewHolder {
        private RelativeLayout rl_oldprice;
        private TextView tv_quan_oldprice;
        private TextView tv_price_oldprice;
        private RelativeLayout old_rel;
        private LinearLayout ll_quan;
        private TextView tv_guyongprice;
        private RelativeLayout rl_rightprice;
        private TextView tv_oldprice;
        private TextView tv_share_text;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView text;
        private TextView tv_price;
        private TextView tv_share_price;
        private RelativeLayout rl_top_all;
        private TextView tv_share_pricefloat;
        private TextView tv_quan_bz;
        private RelativeLayout rl_right;
        private RelativeLayout rl_price;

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
