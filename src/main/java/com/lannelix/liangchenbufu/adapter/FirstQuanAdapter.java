/*
 * Lists coupons from FirstShouFa.Quan items, showing each one's amount, optional description and
 * expiry text. A tap on a coupon's top area passes its position to the listener set with
 * setOnItemListern. A null list given to the constructor or to refreshAdpater becomes an empty
 * one, so getItemCount can always return a size.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.FirstShouFa;

import java.util.ArrayList;
import java.util.List;

public class FirstQuanAdapter extends RecyclerView.Adapter<FirstQuanAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<FirstShouFa.Quan> quanList;

    /**
     * Called from every tap on a row's top area, so it has to be set before the user can tap.
     */
    private OnItemListern onItemListern;

    /**
     * Keeps the passed list by reference and redraws every row. Positions already passed to the
     * click handlers come from the old binds, and those binds are redone here.
     */
    public void refreshAdpater(List<FirstShouFa.Quan> quanList) {
        if (quanList != null) {
            this.quanList = quanList;
        } else {
            this.quanList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    public void setOnItemListern(OnItemListern onItemListern) {
        this.onItemListern = onItemListern;
    }

    public FirstQuanAdapter(Context context, List<FirstShouFa.Quan> quanList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (quanList != null) {
            this.quanList = quanList;
        } else {
            this.quanList = new ArrayList<>();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_tbquan_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final FirstShouFa.Quan quan = quanList.get(position);
        holder.tv_price.setText(quan.money);
        // An empty description hides the title view, and any other text shows it. Both branches
        // are needed because holders are reused.
        if (quan.text.equals("")) {
            holder.tv_title.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(quan.text);
        // The expiry prefix reads "valid until:" and is followed by the raw time string from the
        // item.
        holder.tv_date.setText("有效期至:" + quan.time);
        // The click handler captures the position from this bind rather than reading it at tap
        // time. It stays correct only while the list changes through refreshAdpater, which rebinds
        // every row.
        holder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListern.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return quanList.size();
    }

    /**
     * tv_date is declared below the constructor, but it is still a final field that the
     * constructor assigns first.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_price;
        private TextView tv_title;
        private RelativeLayout rl_top;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            rl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }

        private final TextView tv_date;
    }

    /**
     * Gets the adapter position of the tapped coupon.
     */
    public interface OnItemListern {
        void OnItemClick(int postion);
    }
}
