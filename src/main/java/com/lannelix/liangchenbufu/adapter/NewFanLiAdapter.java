/*
 * Shows NewFanLiResult.Trade records in a RecyclerView, one hrz_activity_shouyi_item row each,
 * with the add time, price, title and a Glide-loaded thumbnail. The constructor and refreshAdapter
 * store the caller's list, or an empty one for null, and refreshAdapter then rebinds all rows.
 * onBindViewHolder uses the trade's market code to choose the tv_fanli icon and text and whether
 * tv_yuji shows.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.NewFanLiResult;
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 返利印子适配器
 */

public class NewFanLiAdapter extends RecyclerView.Adapter<NewFanLiAdapter.MyViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * The caller's list is kept by reference, so changes to it appear only after refreshAdapter or
     * another notify call.
     */
    private List<NewFanLiResult.Trade> tradeList;

    public NewFanLiAdapter(Context context, List<NewFanLiResult.Trade> tradeList) {
        mContext = context;
        if (tradeList != null) {
            this.tradeList = tradeList;
        } else {
            this.tradeList = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_shouyi_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NewFanLiResult.Trade trade = tradeList.get(position);
        holder.tv_time.setText(trade.getAddtime());
        // The price text is the pay value prefixed with a yuan sign, so a pay of 12.5 gives
        // "¥12.5".
        holder.tv_money.setText("¥" + trade.getPay());
        holder.tv_title.setText(trade.getTitle());
        Glide.with(mContext).load(trade.getThumb()).into(holder.thumb);
        // Market 0 shows the hrz_activity_fanxian icon, the profile amount followed by "个", and
        // the yuji text. Market 1 shows the hrz_me_shoping_yh icon with the youhui text and hides
        // yuji.
        switch (trade.getMarket()) {
            case 0:
                Drawable drawable0 = mContext.getResources().getDrawable(R.mipmap.hrz_activity_fanxian);
                // setCompoundDrawables draws only within a drawable's bounds, so the bounds are
                // first set to the drawable's minimum size; without this the icon would not
                // appear.
                drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                holder.tv_fanli.setCompoundDrawables(drawable0, null, null, null);
                holder.tv_fanli.setText(TransUtil.getHdNum(trade.getProfile()) + "个");
                // tv_yuji is made visible again here because a recycled holder may have been
                // hidden while showing a market 1 row.
                holder.tv_yuji.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_yuji, View.VISIBLE);
                holder.tv_yuji.setText(trade.getYuji());
                break;
            case 1:
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.hrz_me_shoping_yh);
                // INVISIBLE rather than GONE keeps tv_yuji's space in the layout, so the row's
                // other views do not shift.
                holder.tv_yuji.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_yuji, View.INVISIBLE);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_fanli.setCompoundDrawables(drawable, null, null, null);
                holder.tv_fanli.setText(trade.getYouhui());
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return tradeList.size();
    }

    public void refreshAdapter(List<NewFanLiResult.Trade> tradeList) {
        if (tradeList != null) {
            this.tradeList = tradeList;
        } else {
            this.tradeList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Views are found once per holder. Several ids differ from the field names: money goes to
     * tv_money, time to tv_time, yuji to tv_yuji and tv_fanxian to tv_fanli.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_money;
        private TextView tv_title;
        private TextView tv_yuji;
        private ImageView thumb;
        private TextView tv_fanli;
        private RelativeLayout rl_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.money);
            tv_time = (TextView) itemView.findViewById(R.id.time);
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
            tv_yuji = (TextView) itemView.findViewById(R.id.yuji);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            tv_fanli = (TextView) itemView.findViewById(R.id.tv_fanxian);
        }
    }
}
