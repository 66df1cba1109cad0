/*
 * Shows groups of entries, each row holding a title, an arrow icon and a nested XRecyclerView that
 * lists the group's entries through a YShdSonAdapter. Tapping the arrow expands or collapses that
 * nested list and flips the arrow image between hrz_answer_up and hrz_answer_down. Each bind
 * resets the nested list to the visibility it had in the inflated layout. An expanded group
 * therefore returns to that default once its holder is recycled or the data is refreshed.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.MyHdyjResult;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class MyYsHdAdapter extends RecyclerView.Adapter<MyYsHdAdapter.MyViewHodler> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Public so callers can read the current groups. The constructor and refreshAdapter keep it
     * non-null.
     */
    public List<MyHdyjResult.hdbeanlist> hdbeanlistList;

    public MyYsHdAdapter(Context mContext, List<MyHdyjResult.hdbeanlist> list) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (list != null) {
            hdbeanlistList = list;
        } else {
            hdbeanlistList = new ArrayList<>();
        }

    }

    /**
     * Swaps in a new group list, with null becoming empty, and redraws every row. This also resets
     * each nested list to its default visibility.
     */
    public void refreshAdapter(List<MyHdyjResult.hdbeanlist> list) {
        if (list != null) {
            hdbeanlistList = list;
        } else {
            hdbeanlistList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler holder = new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_myyshd_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHodler holder, int position) {
        MyHdyjResult.hdbeanlist hdbeanlist1 = hdbeanlistList.get(position);
        holder.tv_title.setText(hdbeanlist1.getTitle());
        final List<MyHdyjResult.hdbean> mylist = hdbeanlist1.getList();

        if (hdbeanlistList.size() == 0) {
            holder.rl_top.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_top, View.GONE);
        } else {
            holder.rl_top.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_top, View.VISIBLE);
        }
        // Applies the layout default on every bind, because a recycled holder may still be
        // expanded from the group it showed before.
        holder.recyclerview.setVisibility(holder.defaultListVisibility);
        VdsAgent.onSetViewVisibility(holder.recyclerview, holder.defaultListVisibility);
        if (holder.defaultListVisibility == View.GONE) {
            holder.iv_open.setImageResource(R.mipmap.hrz_answer_down);
        } else {
            holder.iv_open.setImageResource(R.mipmap.hrz_answer_up);
        }

        holder.iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Toggles from the list's current visibility rather than from a stored flag, so
                // the arrow and the list stay in step with whatever the last bind or tap left.
                if (holder.recyclerview.getVisibility() == View.GONE) {
                    holder.iv_open.setImageResource(R.mipmap.hrz_answer_up);
                    holder.recyclerview.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.recyclerview, View.VISIBLE);
                } else {
                    holder.recyclerview.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.recyclerview, View.GONE);
                    holder.iv_open.setImageResource(R.mipmap.hrz_answer_down);
                }
            }
        });
        // Builds a new child adapter on each bind so the recycled nested list shows only this
        // group's entries.
        final YShdSonAdapter yShdSonAdapter = new YShdSonAdapter(mContext, mylist);
        holder.recyclerview.setAdapter(yShdSonAdapter);
        yShdSonAdapter.refreshAdapter(mylist);
    }

    @Override
    public int getItemCount() {
        return hdbeanlistList.size();
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final ImageView iv_open;
        private final XRecyclerView recyclerview;
        private final RelativeLayout rl_top;
        /**
         * Captured once from the freshly inflated layout, before anything changes it, so it
         * records the layout's own starting visibility.
         */
        private final int defaultListVisibility;

        public MyViewHodler(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_open = (ImageView) itemView.findViewById(R.id.iv_open);
            rl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            recyclerview = (XRecyclerView) itemView.findViewById(R.id.recyclerview);
            defaultListVisibility = recyclerview.getVisibility();
            // The nested list scrolls vertically and has load-more and pull-to-refresh turned off.
            // It is not focusable, so it does not take focus from the outer list.
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerview.setLoadingMoreEnabled(false);
            recyclerview.setPullRefreshEnabled(false);
            recyclerview.setFocusable(false);
        }
    }
}
