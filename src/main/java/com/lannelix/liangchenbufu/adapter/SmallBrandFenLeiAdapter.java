/*
 * Shows the catname of each SmallBrandFlListBean.Category in a RecyclerView. Each row forwards a
 * tap to onItemClick and a long press to onItemLongClieck on the listener set through
 * setOnItemClicklistener. Null lists, from the constructor or from refreshAdapter, become empty
 * lists, so the item count is never taken from null.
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
import com.lannelix.liangchenbufu.Bean.SmallBrandFlListBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class SmallBrandFenLeiAdapter extends RecyclerView.Adapter<SmallBrandFenLeiAdapter.MyViewHolder>{

    private Context mContext;
    private List<SmallBrandFlListBean.Category> categoryList;
    private LayoutInflater  mLayoutInfalter;
    /**
     * Both row handlers call this without a null check, so it must be set before any row can be
     * tapped or long-pressed.
     */
    private OnItemClickListener onItemClickListener;
    public SmallBrandFenLeiAdapter(Context context,List<SmallBrandFlListBean.Category> list){
        this.mContext=context;
        this.mLayoutInfalter=LayoutInflater.from(this.mContext);
        if (list!=null){
            this.categoryList=list;
        }else {
            this.categoryList=new ArrayList<>();
        }
    }

    public void setOnItemClicklistener(OnItemClickListener onItemClicklistener){
        this.onItemClickListener=onItemClicklistener;
    }

    /**
     * Swaps the whole list and redraws all rows; null clears the list.
     */
    public void refreshAdapter(List<SmallBrandFlListBean.Category> list){
        if (list!=null){
            this.categoryList=list;
        }else {
            this.categoryList=new ArrayList<>();
        }
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_activity_smallbrandfenleilist_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SmallBrandFlListBean.Category category=categoryList.get(position);
        holder.tv_name.setText(category.catname);
        // Each bind attaches new handlers that capture this position's category, so a recycled row
        // reports the entry it currently shows.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onItemClickListener.onItemClick(category);

            }
        });
        holder.rl_parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClieck(category);
                // Returning true consumes the long press, so releasing it does not also fire
                // the normal click. One long press reaches only onItemLongClieck.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RelativeLayout  rl_parent;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            rl_parent=(RelativeLayout)itemView.findViewById(R.id.rl_parent);
        }
    }
    /**
     * Callbacks for row gestures; each gesture reaches exactly one of them, and both receive the
     * Category bound to the row.
     */
    public interface OnItemClickListener{
        public void onItemLongClieck(SmallBrandFlListBean.Category category);
        public void onItemClick(SmallBrandFlListBean.Category category);
    }
}
