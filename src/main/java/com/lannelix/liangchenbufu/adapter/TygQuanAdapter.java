/*
 * Lists the coupons of a goods detail, showing amount, text and time in each row, and forwards
 * taps to a listener set by the owner. The tap handler reports only the row position, so the
 * caller maps it back to its own list. setOnItemListern has to be called before rows are tapped,
 * because the handler calls the listener directly.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.TygGoodsDetail;

import java.util.ArrayList;
import java.util.List;

public class TygQuanAdapter extends RecyclerView.Adapter<TygQuanAdapter.MyViewHolder> {

    private Context mContext;
    private List<TygGoodsDetail.Quan> quanList;
    private LayoutInflater mLayoutInflater;
    /**
     * The single receiver of row taps; each setOnItemListern call replaces it.
     */
    private OnItemListern onItemListern;

    public TygQuanAdapter(Context context, List<TygGoodsDetail.Quan> quanList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (quanList != null) {
            this.quanList = quanList;
        }else{
            this.quanList = new ArrayList<>();
        }
    }

    /**
     * Swaps the list by reference, with null becoming empty, then redraws all rows.
     */
    public void refreshAdpater(List<TygGoodsDetail.Quan> quanList) {
        if (quanList != null) {
            this.quanList = quanList;
        }else{
            this.quanList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }


    public void setOnItemListern(OnItemListern onItemListern) {
        this.onItemListern = onItemListern;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_tbquan_item,viewGroup,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        final TygGoodsDetail.Quan quan = quanList.get(position);
        myViewHolder.tv_price.setText(quan.money);
        myViewHolder.tv_title.setText(quan.text);
        myViewHolder.tv_date.setText(quan.time);

        myViewHolder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes just the index, so the listener gets no Quan object and must look it up
                // itself.
                onItemListern.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return quanList.size();
    }

    /**
     * Callback for coupon taps, given the adapter position of the tapped row.
     */
    public interface OnItemListern{
        void OnItemClick(int position);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_top;
        private TextView tv_price;
        private final TextView tv_date;
        private TextView tv_title;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_date = itemView.findViewById(R.id.tv_date);
            rl_top = itemView.findViewById(R.id.rl_top);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
