/*
 * Binds NewFanLiResult.Trade records into hrz_activity_shouyi_item rows. Time, the ¥ pay amount,
 * title and thumbnail are filled on every bind. The trade's market value then decides how the
 * tv_fanxian view and the yuji view look. Market 0 shows the hrz_activity_fanxian icon with the
 * profile in 元 and a visible yuji line. Market 1 shows the hrz_me_shoping_yh icon with the youhui
 * text and hides yuji. The constructor and refreshAdapter keep the list non-null.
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

import java.util.ArrayList;
import java.util.List;

public class JdyuqiAdapter extends RecyclerView.Adapter<JdyuqiAdapter.MyViewHolder> {
    /**
     * Caller's list held by reference. It is never null after construction or refresh.
     */
    private List<NewFanLiResult.Trade> tradeList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public JdyuqiAdapter(Context mContext, List<NewFanLiResult.Trade> tradeList) {
        this.mContext = mContext;
        if (tradeList != null) {
            this.tradeList = tradeList;
        } else {
            this.tradeList = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(this.mContext);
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
        holder.tv_money.setText("¥" + trade.getPay());
        holder.tv_title.setText(trade.getTitle());
        // Glide is bound to mContext here rather than the application context, so the load follows
        // that context's lifecycle.
        Glide.with(mContext).load(trade.getThumb()).into(holder.thumb);
        Drawable drawable;
        switch (trade.getMarket()) {
            // Market 0. A profile of "12.5", for example, becomes "12.5元" beside the icon, and the
            // yuji text is shown.
            case 0:
                drawable = mContext.getResources().getDrawable(R.mipmap.hrz_activity_fanxian);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size before attaching.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_fanli.setCompoundDrawables(drawable, null, null, null);
                holder.tv_fanli.setText(trade.getProfile() + "元");
                // Visibility is set in both cases because rows are recycled. A row last bound as
                // market 1 would otherwise keep yuji hidden.
                holder.tv_yuji.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_yuji, View.VISIBLE);
                holder.tv_yuji.setText(trade.getYuji());
                break;
            // Market 1. yuji becomes INVISIBLE rather than GONE, so it still reserves its space in
            // the layout. VdsAgent is told of the change.
            case 1:
                drawable = mContext.getResources().getDrawable(R.mipmap.hrz_me_shoping_yh);
                holder.tv_yuji.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_yuji, View.INVISIBLE);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_fanli.setCompoundDrawables(drawable, null, null, null);
                holder.tv_fanli.setText(trade.getYouhui());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return tradeList.size();
    }

    /**
     * Replaces the list, or uses an empty one for null, then redraws every row.
     */
    public void refreshAdapter(List<NewFanLiResult.Trade> tradeList) {
        if (tradeList != null) {
            this.tradeList = tradeList;
        } else {
            this.tradeList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Maps the shared row layout's ids to this adapter's names: money to tv_money, time to
     * tv_time, yuji to tv_yuji and tv_fanxian to tv_fanli.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_money, tv_time;
        private ImageView thumb;
        private TextView tv_yuji, tv_title;
        private RelativeLayout rl_parent;
        private TextView tv_fanli;

        public MyViewHolder(View view) {
            super(view);
            tv_money = (TextView) view.findViewById(R.id.money);
            tv_time = (TextView) view.findViewById(R.id.time);
            thumb = (ImageView) view.findViewById(R.id.thumb);
            tv_yuji = (TextView) view.findViewById(R.id.yuji);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            tv_fanli = (TextView) view.findViewById(R.id.tv_fanxian);
        }
    }
}
