/*
 * Binds a RecyclerView of ZhiboListResult live-list entries, each showing a background image, a
 * user name and a view count, and reports row clicks to an OnHuiFangLister. The list is kept
 * non-null: the constructor and refreshAdapter replace null with an empty list. refreshAdapter
 * swaps the reference and calls notifyDataSetChanged. The listener is set separately through
 * setonHuiFangLister and is called from the click handler that onBindViewHolder puts on each row.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.ZhiboListResult;

import java.util.ArrayList;
import java.util.List;

public class HuifangAdapter extends RecyclerView.Adapter<HuifangAdapter.MyViewHolder> {
   private Context mContext;
   /**
    * Receives row clicks. It is called without a null check, so it must be set before any row can
    * be clicked.
    */
   private OnHuiFangLister onHuiFangLister;
    public void setonHuiFangLister(OnHuiFangLister onHuiFangLister){
        this.onHuiFangLister=onHuiFangLister;
    }
    private int width;
    private LayoutInflater mLayoutInflater;
    private List<ZhiboListResult.DataBean.LivelistBean> livelistBeanList;
    public HuifangAdapter(Context context,int screenWidth,List<ZhiboListResult.DataBean.LivelistBean>livelistBeanList){
        this.mContext=context;
        this.width=screenWidth;
        mLayoutInflater = LayoutInflater.from(mContext);
        if(livelistBeanList!=null){
            this.livelistBeanList=livelistBeanList;
        }else{
            this.livelistBeanList=new ArrayList<>();
        }
    }
    /**
     * Keeps the caller's list by reference and rebinds every row; a null list leaves zero rows.
     */
    public void refreshAdapter(List<ZhiboListResult.DataBean.LivelistBean> livelistBeanList){
        if (livelistBeanList!=null){
            this.livelistBeanList=livelistBeanList;
        }else{
            this.livelistBeanList=new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false lets the RecyclerView supply the
        // layout params and do the attaching itself.
        MyViewHolder myViewHolder=new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_adapter_zhiboadapter,parent,false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ZhiboListResult.DataBean.LivelistBean livelistBean=livelistBeanList.get(position);
        // Loading with the application context ties the Glide request to the application rather
        // than to the screen showing the list.
        Glide.with(mContext.getApplicationContext()).load(livelistBean.getBackground()).into(holder.iv_icon);
        holder.tv_name.setText(livelistBean.getUsername());
        // The view count is shown with "次" appended; for example, 25 views display as "25次".
        holder.tv_plays.setText(livelistBean.getViews()+"次");
        // The handler captures the position this row was bound at and passes that index to the
        // listener; binding the holder again replaces the handler.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHuiFangLister.OnClickHuiFangItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return livelistBeanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_parent;
        private  ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_name;
        private TextView tv_plays;
        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent=(RelativeLayout)itemView.findViewById(R.id.rl_parent);
            iv_icon=(ImageView)itemView.findViewById(R.id.iv_icon);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_plays=(TextView)itemView.findViewById(R.id.tv_plays);
        }
    }
    /**
     * Callback that receives the index of the clicked row in the adapter's list.
     */
    public interface OnHuiFangLister{
        void OnClickHuiFangItem(int position);
    }
}
