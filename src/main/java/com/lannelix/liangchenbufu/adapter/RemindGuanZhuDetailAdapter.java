/*
 * Lists follow-related notifications from ReMindGuanZhuBean.Noti items, each showing an avatar,
 * name, time and content, an optional badge and, for type 2 items, an agree button. notiList is
 * kept by the adapter, replaced through refreshAdapter, and read by getItemCount and
 * onBindViewHolder. Tapping the avatar opens PersonDetailActivity. The agree button and a long
 * press on the row go to the host's OnItemLongClickListener. A divider under each row is hidden
 * only at the last position.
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
import com.lannelix.liangchenbufu.Bean.ReMindGuanZhuBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RemindGuanZhuDetailAdapter extends RecyclerView.Adapter<RemindGuanZhuDetailAdapter.MyViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null: a null argument to the constructor or refreshAdapter becomes an empty list.
     */
    private List<ReMindGuanZhuBean.Noti> notiList;

    public RemindGuanZhuDetailAdapter(Context mContext, List<ReMindGuanZhuBean.Noti> notiList){
        this.mContext=mContext;
        mLayoutInflater=LayoutInflater.from(this.mContext);
        if (notiList!=null){
            this.notiList=notiList;
        }else {
            this.notiList=new ArrayList<ReMindGuanZhuBean.Noti>();
        }
    }
    /**
     * The agree and long-press handlers call this directly, so it needs to be set before rows are
     * shown.
     */
    private OnItemLongClickListener onItemLongClickListener;
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener=onItemLongClickListener;
    }
    /**
     * Keeps the caller's list reference and calls notifyDataSetChanged, so every visible row is
     * rebound from it.
     */
    public void refreshAdapter(List<ReMindGuanZhuBean.Noti> notiList){
        if (notiList!=null){
            this.notiList=notiList;
        }else {
            this.notiList=new ArrayList<ReMindGuanZhuBean.Noti>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh=new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_remindguanzhudetail_item,parent,false));
        return vh;
    }

    @Override
    public void onBindViewHolder(final RemindGuanZhuDetailAdapter.MyViewHolder holder, int position) {
        final ReMindGuanZhuBean.Noti noti=notiList.get(position);
        Glide.with(mContext).load(noti.avatar).into(holder.cv_head);
        // Visibility is set in both branches because recycled holders keep whatever state the
        // previous item left.
        if (noti.auth.equals("wanghong")){
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        }else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        holder.tv_time.setText(noti.time);
        holder.tv_name.setText(noti.username);
        holder.tv_detail.setText(noti.content);
        // The agree button shows only for type 2; any other type, such as 1, hides it. Each change
        // is also reported to VdsAgent.
        if (noti.type==2){
            holder.tv_agree.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_agree, View.VISIBLE);
        }else {
            holder.tv_agree.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_agree, View.GONE);
        }

        // Opens PersonDetailActivity with the item's userid under the same extra key the reply
        // adapter uses.
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent=new Intent(mContext,PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid",noti.userid);
                mContext.startActivity(intent);
            }
        });
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onItemLongClickListener.onAgreeClick(noti);
            }
        });
        // Returns false, so the long press is not consumed; this adapter sets no click listener on
        // rl_parent itself.
        holder.rl_parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(noti);
                return false;
            }
        });
        // No bottom divider on the last item
        if (position!=notiList.size()-1){
            // Positions 0 and 1 of a 3-item list land here and position 2 does not. The rule still
            // holds after refreshAdapter because notifyDataSetChanged rebinds every row, moving
            // the hidden divider to the new last item.
            holder.view_bottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.view_bottom, View.VISIBLE);
        }else {
            holder.view_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.view_bottom, View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return notiList.size();
    }

    /**
     * Caches the row's eight child views, looked up once when the row is inflated.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{
        View view_bottom;
        RelativeLayout rl_parent;
        ImageView iv_wanghong;
        CircleImageView cv_head;
        TextView tv_name;
        TextView tv_time;
        TextView tv_agree;
        TextView tv_detail;
        public MyViewHolder(View itemView) {
            super(itemView);
            view_bottom=itemView.findViewById(R.id.view_bottom);
            rl_parent=(RelativeLayout) itemView.findViewById(R.id.rl_parent);
            iv_wanghong=(ImageView)itemView.findViewById(R.id.iv_wanghong);
            cv_head=(CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_agree=(TextView)itemView.findViewById(R.id.tv_agree);
            tv_detail=(TextView) itemView.findViewById(R.id.tv_detail);
        }
    }
    /**
     * Host callbacks: onItemLongClick for a long press on rl_parent, onAgreeClick for the agree
     * button.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(ReMindGuanZhuBean.Noti noti);

        void onAgreeClick(ReMindGuanZhuBean.Noti noti);
    }
}
