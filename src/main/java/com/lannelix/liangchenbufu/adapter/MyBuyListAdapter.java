/*
 * Shows the user's purchase orders (GoodslistBean items) as rows with a thumbnail, title, time,
 * price and a coloured state line. A price-comparison strip and a presale tag appear only when the
 * item carries the matching data. A null list from the constructor or from refreshAdapter is
 * replaced by an empty list, so counting and binding always run on a non-null list. Tapping the
 * comparison strip opens OrderReferenceDialog with that row's tip text and link.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.retrofit.result.MyBuyResult;
import com.lannelix.liangchenbufu.weight.OrderReferenceDialog;

import java.util.ArrayList;
import java.util.List;

public class MyBuyListAdapter extends RecyclerView.Adapter<MyBuyListAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<MyBuyResult.DataBean.GoodslistBean> goodslist;

    public MyBuyListAdapter(Context context, List<MyBuyResult.DataBean.GoodslistBean> goodslist) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
    }

    /**
     * Follows the same null rule as the constructor, then rebinds every visible row.
     */
    public void refreshAdapter(List<MyBuyResult.DataBean.GoodslistBean> goodslist) {
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_newbuylist_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's bean.
        final MyBuyResult.DataBean.GoodslistBean goodslistBean = goodslist.get(position);
        // The status only picks the colour: "waiting" gives shoufa_bg, "success" gives green_72,
        // and any other value gives theam_color. The text itself comes from getDate on the next
        // step.
        switch (goodslistBean.getStatus()) {
            case "waiting":
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.shoufa_bg));
                break;
            case "success":
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.green_72));
                break;
            default:
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.theam_color));
                break;
        }
        holder.tv_state.setText(goodslistBean.getDate());
        holder.tv_title.setText(goodslistBean.getTitle());
        // Loading through the application context means the request is not tied to the hosting
        // activity's lifecycle.
        Glide.with(mContext.getApplicationContext()).load(goodslistBean.getThumb()).into(holder.iv_bg);
        holder.tv_time.setText(goodslistBean.getAddtime());
        holder.tv_money.setText("¥" + goodslistBean.getPrice());

        // The strip shows only when the tip text is non-empty. GONE collapses it so it takes no
        // space, and setting both branches resets rows that are reused.
        if (EmptyUtils.isNotEmpty(goodslistBean.getPddTipsText())) {
            holder.bijiaLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bijiaLayout.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and replaces the one left by the previous row. The
        // dialog therefore always gets the data of the row currently shown.
        holder.bijiaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderReferenceDialog dialog = new OrderReferenceDialog(mContext);
                dialog.setData(goodslistBean.getPddTipsText(), goodslistBean.getPddTipsUrl());
                dialog.show();
            }
        });
        // The emptiness check runs first so equals is never called on null. Only the exact value
        // "1" shows the presale tag; any other value hides it.
        if (!TextUtils.isEmpty(goodslistBean.getTaobaoYushou()) && goodslistBean.getTaobaoYushou().equals("1")) {
            holder.yushouTv.setVisibility(View.VISIBLE);
        } else {
            holder.yushouTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return goodslist.size();
    }

    /**
     * Looks up every view of the row once, when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent;
        ImageView iv_bg;
        TextView tv_title;
        TextView tv_time;
        TextView tv_money;
        TextView tv_fanli;
        TextView tv_yuji;
        TextView tv_state;
        TextView tv_prity;
        TextView yushouTv;
        LinearLayout bijiaLayout;//比价

        public MyViewHolder(View view) {
            super(view);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_fanli = (TextView) view.findViewById(R.id.tv_fanli);
            tv_yuji = (TextView) view.findViewById(R.id.tv_yuji);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_prity = (TextView) view.findViewById(R.id.tv_prity);
            yushouTv = (TextView) view.findViewById(R.id.yushouTv); //预售
            bijiaLayout = (LinearLayout) view.findViewById(R.id.bijiaLayout); //拼多多比价
        }
    }
}
