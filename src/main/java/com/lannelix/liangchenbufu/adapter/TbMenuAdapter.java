/*
 * Renders product rows for a RecyclerView from a list of goods beans. onCreateViewHolder inflates
 * a row, and MyViewHolder looks up its views once. onBindViewHolder then fills in the image,
 * title, prices, sales, coupon, discount and share amount for the bean at that position. The
 * constructor and refreshAdapter both keep goodslist non-null by substituting an empty list, so
 * getItemCount can size it directly. A tap on a row goes to the ClickDetailListener set through
 * setclickDetailListener, which receives the bound bean itself rather than its position.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.result.TbMenuResult;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class TbMenuAdapter extends RecyclerView.Adapter<TbMenuAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null after construction or refreshAdapter: a null argument becomes an empty list, so
     * getItemCount returns 0 instead of throwing.
     */
    private List<TbMenuResult.DataBean.GoodslistBean> goodslist;

    public TbMenuAdapter(Context mContext, List<TbMenuResult.DataBean.GoodslistBean> goodslist) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
    }

    /**
     * Holds the caller's list by reference, or an empty list for null.
     */
    public void refreshAdapter(List<TbMenuResult.DataBean.GoodslistBean> goodslist) {
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
    }

    /**
     * Read only when a row is clicked, and the handler calls it without a null check, so it has to
     * be set before the first tap.
     */
    private ClickDetailListener clickDetailListener;

    public void setclickDetailListener(ClickDetailListener clickDetailListener) {
        this.clickDetailListener = clickDetailListener;
    }

    public interface ClickDetailListener {
        void onClickDetail(TbMenuResult.DataBean.GoodslistBean goodslistBean);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_searchtb_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TbMenuResult.DataBean.GoodslistBean goodslistBean = goodslist.get(position);
        // The application context ties the Glide request to the app rather than to the hosting
        // screen.
        Glide.with(mContext.getApplicationContext()).load(goodslistBean.getThumb()).into(holder.thumb);
        // The "0" and "1" codes each put a different prefix span into the title with setText,
        // replacing a recycled row's old text before the title is appended below.
        switch (goodslistBean.getTmall()) {
            case "0":
                holder.title.setText(SpanUtil.getTmllSpan(mContext));
                break;
            case "1":
                holder.title.setText(SpanUtil.getTbjSpan(mContext));
                break;
        }
        if (goodslistBean.getTitle() != null) {
            holder.title.append("" + goodslistBean.getTitle());
        }
        //商品现价
        holder.tv_price.setText("¥" + goodslistBean.getPrice());
        //已买多少单
        holder.tv_sale.setText("已购" + goodslistBean.getSales());
        //优惠券金额
        holder.text.setVisibility(View.VISIBLE);
        // Each visibility change in this method is paired with a VdsAgent call carrying the same
        // value.
        VdsAgent.onSetViewVisibility(holder.text, View.VISIBLE);
        // The coupon text must be a whole number, since Integer.valueOf throws
        // NumberFormatException for input such as "12.5". For example, "50" shows "50.00", "100"
        // to "999" gain ".0" ("250.0"), and "1000" to "9999" show as is. 25000 becomes 25000 /
        // 10000F = 2.5, shown as "2.5万". Negative values fall into the first branch.
        if (!"".equals(goodslistBean.getText())) {
            Log.i(Contant.TAG, "goodslistBean.getText()" + "\t" + goodslistBean.getText());
            int couponMoney = Integer.valueOf(goodslistBean.getText());
            if (couponMoney < 100) {
                holder.text.setText(goodslistBean.getText() + ".00");
            } else if (couponMoney == 100 || couponMoney < 1000) {
                holder.text.setText(goodslistBean.getText() + ".0");
            } else if (couponMoney >= 1000 && couponMoney < 10000) {
                holder.text.setText(goodslistBean.getText() + "");
            } else if (couponMoney >= 10000) {
                float realquan = couponMoney / 10000F;
                holder.text.setText(realquan + "万");
            }
        } else {
            holder.text.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.text, View.GONE);
        }
        //参考价
        holder.tv_cankao.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.tv_cankao, View.VISIBLE);
        holder.tv_cankao_price.setText("¥" + goodslistBean.getPriceOld());
        // setFlags replaces every paint flag with strike-through alone, which clears
        // anti-aliasing. The next line turns anti-aliasing back on, so the two lines must stay in
        // this order.
        holder.tv_cankao_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_cankao_price.getPaint().setAntiAlias(true);
        holder.tv_cankao_price.setTextColor(Color.parseColor("#888888"));

        holder.rl_quan.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.rl_quan, View.VISIBLE);
        holder.tv_share_text.setText("奖励 ");
        holder.tv_quanhou.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.tv_quanhou, View.VISIBLE);

        //折扣
        if (!goodslistBean.getDiscount().equals("")) {
            // A non-empty discount such as "8.5" writes "8.5折" into tv_left and sets tv_left to
            // GONE. getDiscount must not return null, because equals is called on it.
            holder.tv_left.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_left, View.GONE);
            holder.tv_left.setText(goodslistBean.getDiscount() + "折");
        }
        //点击详情
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The bean was captured as final at bind time, so the click reports the item this
                // row showed when it was last bound.
                VdsAgent.onClick(this, view);
                clickDetailListener.onClickDetail(goodslistBean);
            }
        });
        holder.rl_right.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.rl_right, View.VISIBLE);
        // The split uses an escaped regex dot, so "12.34" gives "12" and ".34". A value with no
        // dot leaves both views empty.
        holder.tv_share_price.setText("");
        holder.tv_share_pricefloat.setText("");
        // Both views were cleared first, so a null or empty profit, or one with no dot, leaves
        // nothing from the item a recycled row showed before.
        if (goodslistBean.getProfileAll() != null && !"".equals(goodslistBean.getProfileAll())) {
            String[] infos = goodslistBean.getProfileAll().split("\\.");
            // Only the first two pieces are shown, so "1.2.3" displays "1" and ".2".
            if (infos.length > 1) {
                holder.tv_share_price.setText(infos[0]);
                holder.tv_share_pricefloat.setText("." + infos[1]);
            }
        }
    }

    @Override
    public int getItemCount() {
        return goodslist.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated. tv_cankao and tv_quanhou are
     * only toggled visible and never given text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;
        private TextView tv_left;
        private TextView tv_share_price, tv_share_pricefloat;
        private TextView text;
        private TextView title;
        private TextView tv_price;
        private TextView tv_cankao;
        private TextView tv_cankao_price;
        private TextView tv_quanhou;
        private TextView tv_share_text;
        private TextView tv_sale;

        private RelativeLayout rl_parent, rl_right, rl_quan;

        public MyViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            text = (TextView) itemView.findViewById(R.id.text);
            tv_sale = (TextView) itemView.findViewById(R.id.tv_sale);
            tv_cankao_price = (TextView) itemView.findViewById(R.id.tv_cankao_price);
            tv_left = (TextView) itemView.findViewById(R.id.tv_left);
            tv_share_text = (TextView) itemView.findViewById(R.id.tv_share_text);
            tv_share_price = (TextView) itemView.findViewById(R.id.tv_share_price);
            tv_share_pricefloat = (TextView) itemView.findViewById(R.id.tv_share_pricefloat);
            rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            rl_quan = (RelativeLayout) itemView.findViewById(R.id.rl_quan);
            tv_quanhou = (TextView) itemView.findViewById(R.id.tv_quanhou);
            tv_cankao = (TextView) itemView.findViewById(R.id.tv_cankao);
        }
    }
}
