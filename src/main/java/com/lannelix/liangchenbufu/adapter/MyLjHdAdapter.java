/*
 * Shows a list of titled groups, each with a collapsible nested XRecyclerView of its hdbean child
 * items. onBindViewHolder sets the title, resets the nested list to the visibility the layout gave
 * it, sets the arrow to match, and wires the arrow to flip both. It then hands the group's child
 * list to a new LjhdSonAdapter on each bind. MyViewHodler sets up the nested list once, when the
 * row is inflated.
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

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.MyHdyjResult;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class MyLjHdAdapter extends RecyclerView.Adapter<MyLjHdAdapter.MyViewHodler> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Public, so other classes can read the list directly; refreshAdapter is the path that also
     * redraws the rows.
     */
    public List<MyHdyjResult.hdbeanlist> hdbeanlistList;

    public MyLjHdAdapter(Context context, List<MyHdyjResult.hdbeanlist> hdbeanlistList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (hdbeanlistList != null) {
            this.hdbeanlistList = hdbeanlistList;
        } else {
            this.hdbeanlistList = new ArrayList<>();
        }
    }

    /**
     * 刷新数据*
     */
    public void refreshAdapter(List<MyHdyjResult.hdbeanlist> hdbeanlistList) {
        if (hdbeanlistList != null) {
            this.hdbeanlistList = hdbeanlistList;
        } else {
            this.hdbeanlistList = new ArrayList<>();
        }
        notifyDataSetChanged();/*通知更新数据*/
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_myyshd_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHodler holder, int position) {
        final MyHdyjResult.hdbeanlist hdbeanlist1 = hdbeanlistList.get(position);
        holder.tv_title.setText(hdbeanlist1.getTitle());
        final List<MyHdyjResult.hdbean> mylist = hdbeanlist1.getList();
        if (hdbeanlistList.size() == 0) {
            holder.rl_top.setVisibility(View.GONE);
        } else {
            holder.rl_top.setVisibility(View.VISIBLE);
        }
        // Every bind restores the layout default, so a group the user opened closes again when its
        // holder is recycled or the data is refreshed.
        holder.recyclerview.setVisibility(holder.defaultListVisibility);
        // Arrow rule: the down icon shows while the child list is hidden, and the up icon while it
        // is shown.
        if (holder.defaultListVisibility == View.GONE) {
            holder.iv_open.setImageResource(R.mipmap.hrz_answer_down);
        } else {
            holder.iv_open.setImageResource(R.mipmap.hrz_answer_up);
        }
        holder.iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the current visibility rather than the default, so repeated
                // taps alternate between open and closed.
                if (holder.recyclerview.getVisibility() == View.GONE) {
                    holder.iv_open.setImageResource(R.mipmap.hrz_answer_up);
                    holder.recyclerview.setVisibility(View.VISIBLE);
                } else {
                    holder.recyclerview.setVisibility(View.GONE);
                    holder.iv_open.setImageResource(R.mipmap.hrz_answer_down);
                }


            }
        });
        // A fresh child adapter on each bind keeps a recycled row from showing the previous
        // group's children.
        LjhdSonAdapter yShdSonAdapter = new LjhdSonAdapter(mContext, mylist);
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
        private final RelativeLayout rl_top;
        private final XRecyclerView recyclerview;
        /**
         * Captured from the inflated layout before any tap and used by every bind as the starting
         * state.
         */
        private final int defaultListVisibility;

        public MyViewHodler(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_open = (ImageView) itemView.findViewById(R.id.iv_open);
            rl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            recyclerview = (XRecyclerView) itemView.findViewById(R.id.recyclerview);
            defaultListVisibility = recyclerview.getVisibility();
            // Nested list setup runs once per holder: a vertical linear layout, with the
            // XRecyclerView pull-to-refresh and load-more features turned off.
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerview.setLoadingMoreEnabled(false);
            recyclerview.setPullRefreshEnabled(false);
            recyclerview.setFocusable(false);
        }
    }
}
