/*
 * Lists ShouYi entries in a RecyclerView as cards showing reason, time, amount, title, expected
 * time and a thumbnail. A tap on a card opens a screen through MeStartIntentUtil.ProStartActivity,
 * passing the tag "shoufa" and the entry's itemid as an int. The list is held by reference, and
 * refreshAdapter swaps it and redraws.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.ShouYi;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.List;

public class ShouYiAdapter extends RecyclerView.Adapter<ShouYiAdapter.MyViewHolder>{

    private Context  mContext;
    private List<ShouYi> shouYiList;
    private LayoutInflater  mLayoutInflater;
    public ShouYiAdapter(Context context, List<ShouYi> list){
        this.mContext=context;
        // The list is stored as given, with no null check; getItemCount calls size on it, so
        // callers must pass a non-null list here and to refreshAdapter.
        this.shouYiList=list;
        mLayoutInflater=LayoutInflater.from(this.mContext);
    }

    @Override
    public MyViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_shouyi_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ShouYi shouYi = shouYiList.get(position);
        holder.tv_detail.setText(shouYi.reason);
        holder.tv_time.setText(shouYi.addtime);
        // The amount goes through TransUtil.getHdNum and then gets a unit character appended.
        holder.tv_money.setText(TransUtil.getHdNum(shouYi.money)+"个");
        holder.tv_title.setText(shouYi.title);
        holder.tv_yuji.setText("预计收获时间: "+shouYi.yuji);
        Glide.with(mContext).load(shouYi.thumb).into(holder.thumb);
        // A new listener is attached on each bind so a recycled row opens the entry it now shows,
        // captured through the final local.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // itemid must be a decimal integer string; otherwise Integer.parseInt throws
                // NumberFormatException inside the click.
                MeStartIntentUtil.ProStartActivity(mContext,"shoufa", Integer.parseInt(shouYi.itemid));
            }
        });

    }

    /**
     * Ids equal positions, so an id names a slot rather than an entry and changes meaning after
     * refreshAdapter.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return shouYiList.size();
    }

    public void refreshAdapter(List<ShouYi> shouYiList){
        this.shouYiList=shouYiList;
        notifyDataSetChanged();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rl_parent;
        private TextView tv_money;
        private TextView tv_title;
        private TextView tv_yuji;
        private TextView tv_time;
        private ImageView thumb;
        private TextView  tv_detail;
        public MyViewHolder(View view) {
            super(view);
            tv_money= (TextView) view.findViewById(R.id.money);
            tv_time= (TextView) view.findViewById(R.id.time);
            thumb= (ImageView) view.findViewById(R.id.thumb);
            tv_detail= (TextView) view.findViewById(R.id.shouyi_detail);
            tv_yuji= (TextView) view.findViewById(R.id.yuji);
            tv_title= (TextView) view.findViewById(R.id.tv_title);
            rl_parent=(RelativeLayout) view.findViewById(R.id.rl_parent);
        }
    }
}
