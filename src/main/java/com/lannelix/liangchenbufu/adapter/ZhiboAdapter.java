/*
 * Binds a list of ZhiboListResult.DataBean.LivelistBean entries into RecyclerView rows, each
 * showing a background image loaded through Glide, a user name and a view count. refreshAdapter
 * replaces the whole list and redraws every row. A tap on a row is passed, as the adapter position
 * captured when the row was bound, to the OnZhiboLister registered through setOnZhiboLister. The
 * click handler calls that listener directly, so one has to be set before rows can be tapped.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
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
import com.lannelix.liangchenbufu.retrofit.result.ZhiboListResult;

import java.util.ArrayList;
import java.util.List;

public class ZhiboAdapter extends RecyclerView.Adapter<ZhiboAdapter.MyViewHolder> {

    /**
     * A null list from the caller is replaced by an empty ArrayList, both here and in
     * refreshAdapter, so getItemCount and onBindViewHolder never see null. A non-null list is kept
     * by reference, so later changes the caller makes to it show up only after a notify call.
     */
    private List<ZhiboListResult.DataBean.LivelistBean> livelistBeanList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int width;

    public ZhiboAdapter(Context context, int width, List<ZhiboListResult.DataBean.LivelistBean> livelistBeanList) {
        this.mContext = context;
        this.width = width;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (livelistBeanList != null) {
            this.livelistBeanList = livelistBeanList;
        } else {
            this.livelistBeanList = new ArrayList<>();
        }
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so every visible row is rebound; no
     * per-item change events are sent.
     */
    public void refreshAdapter(List<ZhiboListResult.DataBean.LivelistBean> livelistBeanList) {
        if (livelistBeanList != null) {
            this.livelistBeanList = livelistBeanList;
        } else {
            this.livelistBeanList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_adapter_zhiboadapter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ZhiboListResult.DataBean.LivelistBean livelistBean = livelistBeanList.get(position);
        // Glide is given the application context, so the image request is tied to the
        // application's lifecycle rather than to the hosting screen's.
        Glide.with(mContext.getApplicationContext()).
                load(livelistBean.getBackground()).into(holder.iv_icon);
        holder.tv_name.setText(livelistBean.getUsername());
        // The view count gets a fixed suffix appended, so 120 views shows as "120" followed by
        // that suffix character.
        holder.tv_plays.setText(livelistBean.getViews() + "次");
        // A new listener is attached on every bind. It captures this bind's position, which is the
        // value passed to OnClickZhiboItem.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click goes to the VdsAgent instrumentation hook before the item callback
                // runs.
                VdsAgent.onClick(this, v);
                onZhiboLister.OnClickZhiboItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return livelistBeanList.size();
    }

    /**
     * The row's views are looked up once when the holder is created, so binding does not repeat
     * findViewById for each row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_parent;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_name;
        private TextView tv_plays;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_plays = (TextView) itemView.findViewById(R.id.tv_plays);
        }
    }

    private ZhiboAdapter.OnZhiboLister onZhiboLister;

    public void setOnZhiboLister(ZhiboAdapter.OnZhiboLister onZhiboLister) {
        this.onZhiboLister = onZhiboLister;
    }

    /**
     * Callback for row taps; it receives the adapter position captured at bind time.
     */
    public interface OnZhiboLister {
        void OnClickZhiboItem(int position);
    }

}
