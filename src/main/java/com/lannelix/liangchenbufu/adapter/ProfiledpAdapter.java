/*
 * Shows a list of earnings entries, each with a user name, an amount and a time, in one of two row
 * styles that live in the same inflated layout. setChange chooses which of the two containers is
 * visible. isLeiji chooses which of two label prefixes goes before the time. Both redraw every
 * row. refreshAdapter replaces the list and puts an empty one in place of null.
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
import com.lannelix.liangchenbufu.entity.DianpuEntity;

import java.util.ArrayList;
import java.util.List;

public class ProfiledpAdapter extends RecyclerView.Adapter<ProfiledpAdapter.MyViewHolder> {


    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DianpuEntity.DataListBean> dataList;
    /**
     * Chooses the row style. With 1 the rl_dianpusy container and its _dp views are shown, and
     * with 2 the rl_parent container and its plain views are shown. It starts at 0 until setChange
     * is called, and onBindViewHolder handles only the values 1 and 2.
     */
    private int type;
    /**
     * Chooses the prefix before the time text. false gives the first label and true gives the
     * second. It starts as false.
     */
    private boolean isLeiji;

    public ProfiledpAdapter(Context mContext, List<DianpuEntity.DataListBean> dataList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (dataList != null) {
            this.dataList = dataList;
        } else {
            this.dataList = new ArrayList<>();
        }

    }

    /**
     * Replaces the list by reference and redraws it, with null turned into an empty list so
     * getItemCount stays safe to call.
     */
    public void refreshAdapter(List<DianpuEntity.DataListBean> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
        } else {
            this.dataList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Switches the style for all rows at once, so every visible row is bound again.
     */
    public void setChange(int t){

        type=t;
        notifyDataSetChanged();
    }
    /**
     * Switches the time prefix for all rows and rebinds them. The type stays as it is.
     */
    public void isLeiji(boolean b){

        isLeiji=b;
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_adapter_profile, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches fill the same three values from the bean. They differ only in which
        // container is shown and which views receive the text.
        DianpuEntity.DataListBean dataListBean = dataList.get(position);
        switch (type) {
            case 1:
                // One container is hidden and the other shown on each bind, so a reused row never
                // keeps the other style.
                holder.rl_parent.setVisibility(View.GONE);
                holder.rl_dianpusy.setVisibility(View.VISIBLE);
                holder.tv_who_dp.setText(dataListBean.getUsername());
                holder.tv_money_dp.setText(dataListBean.getMoney());
                if (!isLeiji) {
                    // The prefix is joined straight to the time value with no separator, so a time
                    // T shows as the first label followed directly by T.
                    holder.tv_time_dp.setText("预计到账时间为" + dataListBean.getTimeprofile());
                } else {
                    holder.tv_time_dp.setText("累计到账时间为" + dataListBean.getTimeprofile());

                }
                break;
            case 2:
                holder.rl_parent.setVisibility(View.VISIBLE);
                holder.rl_dianpusy.setVisibility(View.GONE);
                holder.tv_who.setText(dataListBean.getUsername());
                holder.tv_money.setText(dataListBean.getMoney());
                // Same choice of prefix as in style 1, written to the plain time view.
                if (!isLeiji) {
                    holder.tv_time.setText("预计到账时间为" + dataListBean.getTimeprofile());
                } else {
                    holder.tv_time.setText("累计到账时间为" + dataListBean.getTimeprofile());

                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Finds the views for both styles once, because the layout holds both containers and binding
     * only changes which one is visible.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_dianpusy;
        private RelativeLayout rl_parent;
        private TextView tv_who;
        private TextView tv_money;
        private final TextView tv_time;
        private final TextView tv_who_dp;
        private final TextView tv_money_dp;
        private final TextView tv_time_dp;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_dianpusy = (RelativeLayout) itemView.findViewById(R.id.rl_dianpusy);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            tv_who = (TextView) itemView.findViewById(R.id.tv_who);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_who_dp = (TextView) itemView.findViewById(R.id.tv_who_dp);
            tv_money_dp = (TextView) itemView.findViewById(R.id.tv_money_dp);
            tv_time_dp = (TextView) itemView.findViewById(R.id.tv_time_dp);
        }
    }
}
