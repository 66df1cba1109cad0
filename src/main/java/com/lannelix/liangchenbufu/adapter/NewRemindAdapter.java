/*
 * Shows NewRemind entries as rows with an avatar, name, content text, time and a product image,
 * and passes row taps to a listener the host registers. The constructor and refreshAdapter both
 * turn a null list into an empty one, and refreshAdapter redraws every row. The click handler
 * calls the listener without a null check, so setReMindOnItemClickListener must run before the
 * user can tap a row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.NewRemind;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewRemindAdapter extends RecyclerView.Adapter<NewRemindAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    /**
     * Kept by reference, so refreshAdapter or another notify call is needed after the caller
     * changes this list.
     */
    private List<NewRemind> newRemindList;

    /**
     * Null until setReMindOnItemClickListener is called.
     */
    private ReMindOnItemClickListener reMindOnItemClickListener;

    /**
     * Receives the NewRemind bound to the tapped row, not its position.
     */
    public interface ReMindOnItemClickListener {
        public void OnItemClick(NewRemind item);
    }

    public void setReMindOnItemClickListener(ReMindOnItemClickListener reMindOnItemClickListener) {
        this.reMindOnItemClickListener = reMindOnItemClickListener;
    }

    public NewRemindAdapter(Context context, List<NewRemind> newRemindList) {
        this.mContext = context;
        mLayoutInfalter = LayoutInflater.from(mContext);

        if (newRemindList == null) {
            this.newRemindList = new ArrayList<>();
        } else {
            this.newRemindList = newRemindList;
        }
    }

    /**
     * A null argument clears the list. notifyDataSetChanged then rebinds all visible rows.
     */
    public void refreshAdapter(List<NewRemind> newRemindList){
        if (newRemindList == null) {
            this.newRemindList = new ArrayList<>();
        } else {
            this.newRemindList = newRemindList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_activity_newremind_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final NewRemind newRemind = newRemindList.get(position);
        // Both images load through Glide with mContext. The avatar goes into the circular view,
        // and thumb fills iv_pro further down.
        Glide.with(mContext).load(newRemind.avatar).into(holder.cv_head);
        holder.tv_name.setText(newRemind.username);
        holder.tv_detail.setText(newRemind.content);
        holder.tv_bottom_time.setText(newRemind.time);
        Glide.with(mContext).load(newRemind.thumb).into(holder.iv_pro);

        // The listener is rebuilt on each bind and captures the entry for this position.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Throws NullPointerException if no listener was registered.
                reMindOnItemClickListener.OnItemClick(newRemind);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newRemindList.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter. It only caches view lookups from
     * hrz_activity_newremind_item.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        CircleImageView cv_head;
        ImageView iv_wanghong;
        TextView tv_name;
        TextView tv_detail;
        TextView tv_bottom_time;
        ImageView iv_pro;

        /**
         * Each cast must match the view type in the layout, or building the holder throws
         * ClassCastException.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            iv_wanghong = (ImageView) itemView.findViewById(R.id.iv_wanghong);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_bottom_time = (TextView) itemView.findViewById(R.id.tv_bottom_time);
            iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
        }
    }

}
