/*
 * Renders a mixed list of LeiJiResult ProfilelistBean entries, where each entry's type string
 * decides whether it becomes a date header row or a detail row. getItemViewType maps type "0" to 0
 * and anything else to 1. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the holder back using the same view type. A null list passed to the constructor or to
 * refreshAdapter becomes empty, so getItemCount returns 0.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.LeiJiResult;

import java.util.ArrayList;
import java.util.List;

public class HdLeijiItemAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<LeiJiResult.DataBean.ProfilelistBean> profilelistBeanList;

    public HdLeijiItemAdapter(Context context, List<LeiJiResult.DataBean.ProfilelistBean> profilelistBeanlist) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (profilelistBeanlist != null) {
            this.profilelistBeanList = profilelistBeanlist;
        } else {
            this.profilelistBeanList = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<LeiJiResult.DataBean.ProfilelistBean> profilelistBeanlist) {
        if (profilelistBeanlist != null) {
            this.profilelistBeanList = profilelistBeanlist;
        } else {
            this.profilelistBeanList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the text header layout and any other value gets the detail layout,
        // matching the only two values getItemViewType returns.
        RecyclerView.ViewHolder vh = null;
        if (viewType == 0) {
            vh = new TextViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_text, parent, false));
        } else {
            vh = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_hdyj_item, parent, false));
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the type string exactly, so only "0" makes a header; the type must not be null
        // because equals is called on it. Example: types "0","1","1","0" give the rows header,
        // detail, detail, header.
        if (profilelistBeanList.get(position).getType().equals("0")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeiJiResult.DataBean.ProfilelistBean profilelistBean = profilelistBeanList.get(position);
        // Recomputes the view type so the cast below matches the holder class built in
        // onCreateViewHolder for this position.
        switch (getItemViewType(position)) {
            case 0:
                // Visibility is set in both branches because holders are recycled; otherwise a
                // header first bound at position 0 would keep its date hidden when reused lower
                // down. The date text is still set at position 0, but it is not shown.
                if (position == 0) {
                    ((TextViewHolder) holder).tv_date.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(((TextViewHolder) holder).tv_date, View.GONE);
                } else {
                    ((TextViewHolder) holder).tv_date.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(((TextViewHolder) holder).tv_date, View.VISIBLE);

                }
                ((TextViewHolder) holder).tv_date.setText(profilelistBean.getAddtime());
                break;
            case 1:
                ((MyViewHolder) holder).tv_hongdou.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(((MyViewHolder) holder).tv_hongdou, View.VISIBLE);
                ((MyViewHolder) holder).tv_time.setText(profilelistBean.getSuccesstime() + "收获得");
                ((MyViewHolder) holder).tv_hongdou.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(((MyViewHolder) holder).tv_hongdou, View.VISIBLE);
                ((MyViewHolder) holder).tv_yuji.setText("拆红包获得红豆时间：" + profilelistBean.getAddtime());
                ((MyViewHolder) holder).tv_num.setText(profilelistBean.getCount());

                break;
        }


    }

    @Override
    public int getItemCount() {
        return profilelistBeanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_time;
        private TextView tv_num;
        private TextView tv_yuji;
        private TextView tv_hongdou;
        private ImageView tv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_yuji = (TextView) itemView.findViewById(R.id.tv_yuji);
            tv_icon = (ImageView) itemView.findViewById(R.id.tv_icon);
            tv_hongdou = (TextView) itemView.findViewById(R.id.tv_hongdou);
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_date;

        public TextViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
