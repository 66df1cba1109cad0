/*
 * Lists DianpuEntity.DataListBean entries as numbered rows. Each row shows a one-based rank, the
 * line "<username>购买了一件商品", the amount with a plus sign and the avatar. Two settings from outside
 * choose the date text: setChange stores a mode number, and isLeiji switches between the 预计 and 累计
 * wording. Each setter rebinds all rows. Only modes 1 and 2 write tv_date, and both write the same
 * text.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.DianpuEntity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DzNewProfileAdapter extends RecyclerView.Adapter<DzNewProfileAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DianpuEntity.DataListBean> dataList;
    /**
     * Mode number stored by setChange. It is 0 until setChange is called.
     */
    private int type;
    /**
     * Chooses between the 预计 and 累计 wording. It is false until isLeiji(true) is called.
     */
    private boolean isLeiji;

    public DzNewProfileAdapter(Context context, List<DianpuEntity.DataListBean> dataList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (dataList != null) {
            this.dataList = dataList;
        } else {
            this.dataList = new ArrayList<>();
        }
    }

    /**
     * Stores the mode and rebinds every row, so the date line follows the new mode.
     */
    public void setChange(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Despite the getter-style name, this stores the flag and then rebinds every row.
     */
    public void isLeiji(boolean isLeiji) {
        this.isLeiji = isLeiji;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_dzshopshouyi_item, parent, false));
        return myViewHolder;
    }

    /**
     * Swaps in the new list, with null becoming empty. The mode and flag are kept.
     */
    public void refreshAdapter(List<DianpuEntity.DataListBean> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
        } else {
            this.dataList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DianpuEntity.DataListBean dataListBean = dataList.get(position);
        holder.tv_detail.setText(dataListBean.getUsername() + "购买了一件商品");
        holder.tv_money.setText("+" + dataListBean.getMoney());
        // The avatar is loaded with the application context, so the request is not tied to the
        // adapter's context.
        Glide.with(mContext.getApplicationContext()).load(dataListBean.getAvatar()).into(holder.cv_head);
        // The rank is one-based, so the row at position 0 shows "1" and the row at position 9
        // shows "10".
        holder.tv_num.setText(position + 1 + "");
        // With isLeiji false a row reads 预计到账时间为 followed by timeprofile, and with true it reads
        // 累计到账时间为 followed by timeprofile. Cases 1 and 2 produce identical text.
        switch (type) {
            case 1:
                if (!isLeiji) {
                    holder.tv_date.setText("预计到账时间为" + dataListBean.getTimeprofile());
                } else {
                    holder.tv_date.setText("累计到账时间为" + dataListBean.getTimeprofile());
                }
                break;
            case 2:
                if (!isLeiji) {
                    holder.tv_date.setText("预计到账时间为" + dataListBean.getTimeprofile());
                } else {
                    holder.tv_date.setText("累计到账时间为" + dataListBean.getTimeprofile());
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Size of the current list, 0 after a null refresh.
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_num, tv_date, tv_detail,tv_money;
        CircleImageView cv_head;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            cv_head = itemView.findViewById(R.id.cv_head);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
