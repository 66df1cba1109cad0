/*
 * Lists shipments, each row showing a thumbnail, a state, a carrier, a waybill number, an order
 * number, a color and a quantity. Tapping a row's top area opens WuliuDetailActivity. The boolean
 * given at construction is stored once and sent to every detail screen, while each row's waybill,
 * thumbnail, color and count travel as intent extras. The list comes from the constructor or
 * refreshAdapter, and null is stored as an empty list.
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
import com.lannelix.liangchenbufu.activity.WuliuDetailActivity;
import com.lannelix.liangchenbufu.retrofit.result.WuLiuNewResult;

import java.util.ArrayList;
import java.util.List;

public class WuLiunewAdapter extends RecyclerView.Adapter<WuLiunewAdapter.MyViewHodler> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<WuLiuNewResult.Data> dataList;
    /**
     * Fixed for the adapter's lifetime and sent unchanged as the "com.lannelix.extendid" extra on
     * every tap.
     */
    private boolean Type;

    public WuLiunewAdapter(Context context, List<WuLiuNewResult.Data> dataList, boolean Type) {

        this.mContext = context;
        this.Type = Type;
        this.inflater = LayoutInflater.from(mContext);

        // Null becomes an empty list so size() needs no check; a given list is kept by reference,
        // so outside changes show after the next notify.
        if (dataList != null) {

            this.dataList = dataList;

        } else {

            this.dataList = new ArrayList<WuLiuNewResult.Data>();
        }
    }

    /**
     * Replaces the data under the same null rule, then redraws every row.
     */
    public void refreshAdapter(List<WuLiuNewResult.Data> dataList) {

        if (dataList != null) {

            this.dataList = dataList;

        } else {

            this.dataList = new ArrayList<WuLiuNewResult.Data>();
        }

        notifyDataSetChanged();
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler holder = new MyViewHodler(inflater.inflate(R.layout.hrz_activity_wuliu_new_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {

        final WuLiuNewResult.Data data = dataList.get(position);

        // Uses the application context, so Glide ties the load to the application and not to the
        // hosting activity's lifecycle.
        Glide.with(mContext.getApplicationContext()).load(data.getThumb()).into(holder.iv_icon);
        holder.text1.setText(data.getState());
        // Each label is joined to its value by string concatenation, so a null value shows as the
        // text "null".
        holder.text2.setText("承运公司：" + data.getCom());
        holder.text3.setText("运单编号：" + data.getLogistics());
        holder.text4.setText("订单编号：" + data.getOrdernum());
        holder.text5.setText("颜色：" + data.getColor());
        holder.text6.setText("数量：" + data.getNum());

        // dianji is made visible on every bind and VdsAgent is told of the change; nothing in this
        // adapter hides it.
        holder.dianji.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.dianji, View.VISIBLE);
        // data is final so the anonymous listener can capture it; a new listener on each bind ties
        // the tap to the row shown now.
        holder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // The detail screen must read these five extras by the same keys; a key changed on
                // only one side yields default values without any error.
                Intent intent = new Intent(mContext, WuliuDetailActivity.class);
                intent.putExtra("com.lannelix.extendid", Type);
                intent.putExtra("com.lannelix.uploadtype", data.getLogistics());
                intent.putExtra("com.lannelix.cameraactivity.imagepath", data.getThumb());
                intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", data.getColor());
                intent.putExtra("com.lannelix.ALACCOUNT", data.getNum());
                // mContext is used directly, so callers should pass an Activity; a non-Activity
                // context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's views; text1 to text6 receive, in order, the state, carrier, waybill, order
     * number, color and quantity set in onBindViewHolder.
     */
    public class MyViewHodler extends RecyclerView.ViewHolder {

        private RelativeLayout rl_top;
        private final TextView text1;
        private final TextView text2;
        private final TextView text3;
        private final TextView text4;
        private final TextView text5;
        private final TextView text6;
        private ImageView iv_icon;
        private final TextView dianji;

        public MyViewHodler(View view) {
            super(view);
            dianji = (TextView) view.findViewById(R.id.dianji);
            rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView text0 = (TextView) view.findViewById(R.id.text0);
            text1 = (TextView) view.findViewById(R.id.text1);
            text2 = (TextView) view.findViewById(R.id.text2);
            text3 = (TextView) view.findViewById(R.id.text3);
            text4 = (TextView) view.findViewById(R.id.text4);
            text5 = (TextView) view.findViewById(R.id.text5);
            text6 = (TextView) view.findViewById(R.id.text6);
        }
    }
}
