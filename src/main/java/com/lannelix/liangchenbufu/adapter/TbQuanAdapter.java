/*
 * Lists coupon rows, putting each bean's amount, optional description and expiry date into an
 * inflated row. A tap on the row's top area passes the row position to the OnItemListern set by
 * setOnItemListern. The list is never null, and refreshAdapter replaces it and calls
 * notifyDataSetChanged so every visible row is rebound.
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
import com.lannelix.liangchenbufu.retrofit.result.TbQuanResult;

import java.util.ArrayList;
import java.util.List;

public class TbQuanAdapter extends RecyclerView.Adapter<TbQuanAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference from the caller. A null input at construction or refresh becomes an empty
     * list.
     */
    private List<TbQuanResult.DataBean.QuanBean> quanBeanList;

    public TbQuanAdapter(Context context, List<TbQuanResult.DataBean.QuanBean> quanBeanList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (quanBeanList != null) {
            this.quanBeanList = quanBeanList;
        } else {
            this.quanBeanList = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<TbQuanResult.DataBean.QuanBean> quanBeanList) {
        if (quanBeanList != null) {
            this.quanBeanList = quanBeanList;
        } else {
            this.quanBeanList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    private OnItemListern onItemListern;

    public void setOnItemListern(OnItemListern onItemListern) {
        this.onItemListern = onItemListern;
    }

    public interface OnItemListern {
        void OnItemClick(int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_tbquan_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TbQuanResult.DataBean.QuanBean quanBean = quanBeanList.get(position);
        holder.tv_price.setText(quanBean.getMoney());
        // Both branches set visibility, so a recycled row that hid the title for one coupon shows
        // it again for the next. getText must not be null, because equals is called on it.
        if (quanBean.getText().equals("")) {
            holder.tv_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_title, View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_title, View.VISIBLE);
        }
        holder.tv_title.setText(quanBean.getText());
        holder.tv_date.setText("有效期至" + quanBean.getTime());
        holder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // position is the value captured when this row was bound, and the
                // notifyDataSetChanged in refreshAdapter rebinds rows after the list changes. The
                // listener must be set before a tap, because it is called without a null check.
                onItemListern.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return quanBeanList.size();
    }

    /**
     * Caches the four views looked up from the inflated row, so binding does no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_date;
        private RelativeLayout rl_top;
        private TextView tv_price;
        private TextView tv_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            rl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
