/*
 * Shows a flat list of ZuJiBean.Goods in a RecyclerView. Each entry is either a "title" row
 * showing heading text or a "goods" row showing an image, title, price and a profile amount. Both
 * kinds share one layout and hide the part they don't use. When isUpdate is true, every row shows
 * a check image whose picture follows that item's isCheck flag. Callers change the data and the
 * mode together through refreshAdapter, and taps on goods rows go to the OnProItemClickListener
 * set through setOnProItemClickListener.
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
import com.lannelix.liangchenbufu.Bean.ZuJiBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class ZujiAdapter extends RecyclerView.Adapter<ZujiAdapter.MyViewHolder> {

    /**
     * Public, so outside code can read or change the list directly; such changes need a notify
     * call before they appear on screen.
     */
    public List<ZuJiBean.Goods> goodsList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Mode flag read on every bind to show or hide the check image on all rows at once.
     */
    public boolean isUpdate;

    public ZujiAdapter(Context context, List<ZuJiBean.Goods> goodsList, boolean isUpdate) {
        mContext=context;
        this.mLayoutInflater=LayoutInflater.from(mContext);
        this.isUpdate=isUpdate;
        if (goodsList != null) {
            this.goodsList = goodsList;
        } else {
            this.goodsList = new ArrayList<>();
        }
    }

    public void setOnProItemClickListener(OnProItemClickListener onProItemClickListener) {
            this.onProItemClickListener = onProItemClickListener;
    }

    /**
     * Sets the mode and the list together, then one notifyDataSetChanged rebinds every row under
     * the new mode. A null list becomes an empty one.
     */
    public void refreshAdapter(List<ZuJiBean.Goods> goodsList,boolean isUpdate) {
        this.isUpdate=isUpdate;
        if (goodsList != null) {
            this.goodsList = goodsList;
        } else {
            this.goodsList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder =new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_lookhistory_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ZuJiBean.Goods goods=goodsList.get(position);
        // Entries whose type is neither "title" nor "goods" skip both cases, so their title and
        // detail sections keep the visibility left by the holder's previous binding.
        switch (goods.type){
            case "title":
                // Each branch sets the visibility of both sections because holders are recycled
                // between title and goods rows; leaving either call out would show a stale
                // section.
                holder.rl_detail.setVisibility(View.GONE);
                // Each visibility change is also reported to the VdsAgent instrumentation hook.
                VdsAgent.onSetViewVisibility(holder.rl_detail, View.GONE);
                holder.tv_time.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_time, View.VISIBLE);
                holder.tv_time.setText(goods.title);
                break;
            case "goods":
                holder.rl_detail.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.rl_detail, View.VISIBLE);
                holder.tv_time.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_time, View.GONE);
                Glide.with(mContext).load(goods.thumb).into(holder.iv_bg);
                holder.tv_detail.setText(goods.title);
                holder.tv_price.setText("¥"+goods.price);
                // profileHeight decides which profit amount is shown. 0 shows goods.profile with
                // the text badge, and 1 shows goods.profilep with the image badge, so
                // profileHeight 1 with profilep "3.20" shows "¥3.20". Any other value leaves
                // tv_fan and both badges as the previous binding set them.
                switch(goods.profileHeight) {
                    case 0:
                        holder.tv_fan.setText("¥" + goods.profile);
                        holder.tv_fan_bg.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.tv_fan_bg, View.VISIBLE);
                        holder.iv_gaofan_bg.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.tv_fan_bg.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.tv_fan_bg, View.GONE);
                        holder.iv_gaofan_bg.setVisibility(View.VISIBLE);
                        holder.tv_fan.setText("¥" + goods.profilep);
                        break;
                }
                // The listener captures this bind's goods and calls onProItemClickListener
                // directly, so a listener has to be set before goods rows can be tapped.
                holder.rl_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        onProItemClickListener.proClick(goods);
                    }
                });
                break;
        }
        // Runs for both row types, so title rows also show the check image while isUpdate is true.
        if (isUpdate){
            holder.iv_check.setVisibility(View.VISIBLE);
        }else{
            holder.iv_check.setVisibility(View.GONE);
        }
        // isCheck only picks the picture; nothing in this adapter changes it, so selection has to
        // be toggled in the goods list and then rebound.
        if (goods.isCheck){
            holder.iv_check.setImageResource(R.mipmap.hrz_zuji_select_select);
        }else{
            holder.iv_check.setImageResource(R.mipmap.hrz_zuji_select_normal);
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_time;
        private ImageView iv_check;
        private ImageView iv_bg;
        private TextView tv_detail;
        private TextView tv_fan;
        private RelativeLayout rl_detail;
        private TextView tv_price;
        private TextView tv_fan_bg;
        private ImageView iv_gaofan_bg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            iv_check= (ImageView) itemView.findViewById(R.id.iv_check);
            iv_bg= (ImageView) itemView.findViewById(R.id.iv_bg);
            tv_detail= (TextView) itemView.findViewById(R.id.tv_detail);
            tv_fan= (TextView) itemView.findViewById(R.id.tv_fan);
            rl_detail= (RelativeLayout) itemView.findViewById(R.id.rl_detail);
            tv_price= (TextView) itemView.findViewById(R.id.tv_price);
            tv_fan_bg= (TextView) itemView.findViewById(R.id.tv_fan_bg);
            iv_gaofan_bg= (ImageView) itemView.findViewById(R.id.iv_gaofan);
        }
    }

    public OnProItemClickListener onProItemClickListener;

    public interface OnProItemClickListener{
        void proClick(ZuJiBean.Goods goods);
    }
}
