/*
 * Lists queued orders, each row showing a thumbnail, title, queue number, state, order time and a
 * progress timeline of up to four timestamps with a matching stage image. Tapping the top area
 * opens TYGNewGoodsDetailActivity for the goods, and tapping the arrow icon shows or hides the
 * bottom panel. Row content is taken from the list item at bind time, and the panel's open state
 * lives only in the view, so each bind starts it collapsed.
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

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.TYGNewGoodsDetailActivity;
import com.lannelix.liangchenbufu.retrofit.result.PhResult;

import java.util.ArrayList;
import java.util.List;

public class PaiHaoAdapter extends RecyclerView.Adapter<PaiHaoAdapter.MyViewHodler> {

    private List<PhResult.Goods> list;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * A null list becomes an empty one so getItemCount can call size without a check.
     */
    public PaiHaoAdapter(Context mContext, List<PhResult.Goods> list) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Replaces the list and rebinds every row, which also collapses any open bottom panels.
     */
    public void refreshAdapter(List<PhResult.Goods> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler myViewHodler = new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_paihao_item, parent, false));
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(final MyViewHodler holder, int position) {
        final PhResult.Goods goods = list.get(position);
        // Loading through the application context ties the request to the application rather than
        // to the hosting screen.
        Glide.with(mContext.getApplicationContext()).load(goods.getThumb()).into(holder.iv_icon);
        holder.tv_goods.setText(goods.getTitle());
        // Each label is a fixed prefix joined to the raw value by string concatenation.
        holder.tv_num.setText("订单排号：" + goods.getNum());
        holder.tv_detail.setText("订单状态：" + goods.getState());
        holder.tv_time.setText("订单时间：" + goods.getAddtime());
        // Sizes 1 to 3 choose the matching progress image. Sizes of four or more fall into the
        // last branch, which reads indices 0 to 3, so entries past the fourth are ignored. An
        // empty timeline shows no times and no progress image.
        holder.tv_one_time.setText("");
        holder.tv_two_time.setText("");
        holder.tv_three_time.setText("");
        holder.tv_four_time.setText("");
        // The timeline's length alone picks both how many time fields are filled and which stage
        // image is shown.
        if (goods.getTimeline().size() == 1) {
            holder.tv_one_time.setText(goods.getTimeline().get(0));
            holder.iv_state.setImageResource(R.mipmap.hrz_paidan_one);
        } else if (goods.getTimeline().size() == 2) {
            // Time fields past the timeline's length were cleared above, so a recycled row
            // shows no text there.
            holder.tv_one_time.setText(goods.getTimeline().get(0));
            holder.tv_two_time.setText(goods.getTimeline().get(1));
            holder.iv_state.setImageResource(R.mipmap.hrz_paidan_two);
        } else if (goods.getTimeline().size() == 3) {
            holder.tv_one_time.setText(goods.getTimeline().get(0));
            holder.tv_two_time.setText(goods.getTimeline().get(1));
            holder.tv_three_time.setText(goods.getTimeline().get(2));
            holder.iv_state.setImageResource(R.mipmap.hrz_paidan_three);
        } else if (goods.getTimeline().size() >= 4) {
            holder.tv_one_time.setText(goods.getTimeline().get(0));
            holder.tv_two_time.setText(goods.getTimeline().get(1));
            holder.tv_three_time.setText(goods.getTimeline().get(2));
            holder.tv_four_time.setText(goods.getTimeline().get(3));
            holder.iv_state.setImageResource(R.mipmap.hrz_paidan_four);
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous goods' stage
            // image.
            holder.iv_state.setImageDrawable(null);
        }
        holder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, TYGNewGoodsDetailActivity.class);
                // Both extras are strings: uploadtype is "0" and goodsid is turned into text by
                // concatenation with "", so the receiver has to read them as strings.
                intent.putExtra("com.lannelix.uploadtype", "0");
                intent.putExtra("com.lannelix.goodActivity.goodsid", "" + goods.getGoodsid());
                mContext.startActivity(intent);
            }
        });
        // The expanded or collapsed state of rl_bottom and the arrow icon is reset on bind, so a
        // recycled row starts collapsed.
        holder.iv_right_icon.setImageResource(R.mipmap.hrz_activity_up);
        holder.rl_bottom.setVisibility(View.GONE);
        // Reports the visibility change to the GrowingIO agent; each setVisibility call on
        // rl_bottom here is paired with one of these.
        VdsAgent.onSetViewVisibility(holder.rl_bottom, View.GONE);
        holder.iv_right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The current visibility decides the toggle: anything other than VISIBLE counts as
                // closed, so the first tap after bind opens the panel and swaps the arrow to
                // hrz_activity_dowm.
                if (holder.rl_bottom.getVisibility() != View.VISIBLE) {
                    holder.iv_right_icon.setImageResource(R.mipmap.hrz_activity_dowm);
                    holder.rl_bottom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.rl_bottom, View.VISIBLE);
                } else {
                    holder.iv_right_icon.setImageResource(R.mipmap.hrz_activity_up);
                    holder.rl_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.rl_bottom, View.GONE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_goods;
        private TextView tv_num;
        private TextView tv_detail;
        private TextView tv_time;
        private ImageView iv_right_icon;
        private RelativeLayout rl_bottom;

        /**
         * Four slots for timeline entries, filled in order from index 0.
         */
        private TextView tv_one_time, tv_two_time, tv_three_time, tv_four_time;
        /**
         * Shows the stage image chosen from the timeline length.
         */
        private final ImageView iv_state;
        /**
         * The tap area that opens the goods detail screen.
         */
        private final RelativeLayout rl_top;

        public MyViewHodler(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_goods = (TextView) itemView.findViewById(R.id.tv_goods);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            iv_right_icon = (ImageView) itemView.findViewById(R.id.iv_right_icon);
            rl_bottom = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
            tv_one_time = (TextView) itemView.findViewById(R.id.tv_one_time);
            tv_two_time = (TextView) itemView.findViewById(R.id.tv_two_time);
            tv_three_time = (TextView) itemView.findViewById(R.id.tv_three_time);
            tv_four_time = (TextView) itemView.findViewById(R.id.tv_four_time);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            rl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);
        }
    }
}
