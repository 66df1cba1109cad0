/*
 * Binds DaPianBean.Goods items into RecyclerView rows that show a thumbnail, title, price and
 * profile count, and hands the tapped goods to an OnProClickListener. The list is kept by
 * reference. Both the constructor and refreshAdapter turn null into an empty list, so getItemCount
 * returns zero instead of failing. refreshAdapter rebinds all rows with notifyDataSetChanged.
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
import com.lannelix.liangchenbufu.Bean.DaPianBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.ArrayList;
import java.util.List;

public class DaPianProAdapter extends RecyclerView.Adapter<DaPianProAdapter.MyViewHolder> {

    public interface OnProClickListener{
         void onProClick(DaPianBean.Goods goods);
    }

    /**
     * Set through setOnProClickListener and called from the row click handler with that row's
     * goods.
     */
    private OnProClickListener onProClickListener;

    private Context mContext;

    private List<DaPianBean.Goods> goodsList;

    private LayoutInflater mLayoutInflater;

    public DaPianProAdapter(Context mContext, List<DaPianBean.Goods> goodsList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (goodsList == null) {
            this.goodsList = new ArrayList<DaPianBean.Goods>();
        } else {
            this.goodsList = goodsList;
        }
    }

    public void setOnProClickListener(OnProClickListener onProClickListener) {
        this.onProClickListener = onProClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the item layout's own params and leaves
        // attaching to RecyclerView.
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_dapian_pro, parent, false));
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pro;
        TextView tv_proName, tv_proPrice, tv_proFanli;
        RelativeLayout rl_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
            tv_proName = (TextView) itemView.findViewById(R.id.tv_proname);
            tv_proPrice = (TextView) itemView.findViewById(R.id.tv_proprice);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            tv_proFanli = (TextView) itemView.findViewById(R.id.tv_profile);
        }
    }

    public void refreshAdapter(List<DaPianBean.Goods> goodsList){
          if(goodsList==null){
              this.goodsList = new ArrayList<DaPianBean.Goods>();
          }else{
              this.goodsList = goodsList;
          }
          notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DaPianBean.Goods goods = goodsList.get(position);
        Glide.with(mContext).load(goods.thumb).into(holder.iv_pro);
        holder.tv_proName.setText(goods.title);
        // The price gets a ¥ prefix, so a price of 9.9 shows as ¥9.9. The profile value goes
        // through TransUtil.getHdNum before a counter suffix is appended.
        holder.tv_proPrice.setText("¥" + goods.price);
        holder.tv_proFanli.setText(TransUtil.getHdNum(goods.profile) + "个");
        // The click target is the whole rl_parent container. The handler is set on every bind, so
        // a recycled row forwards its current goods, captured through the final local.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  onProClickListener.onProClick(goods);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }
}
