/*
 * Shows one row per followed user: avatar, name, a "new" marker, last upload time, a count label,
 * and a nested GridView of that user's items. Each bind builds a fresh NewGuanZhuVideoAdapter over
 * the user's videoList and passes on the width given at construction. Tapping the avatar or the
 * count label opens PersonDetailActivity with the user's id. refreshAdapter swaps in a new list
 * and redraws every row. Both the constructor and refreshAdapter turn a null list into an empty
 * one, so getItemCount always has a list to measure.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.NewGuanZhuBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewGuanZhuAdapter extends RecyclerView.Adapter<NewGuanZhuAdapter.MyViewHolder> {
    private Context mContext;
    private List<NewGuanZhuBean.GuanZhuUser> guanZhuUserList;
    private LayoutInflater mLayoutInfalter;
    private int width;
    private String icon;
    private String title;

    /**
     * The width is kept only to hand to each row's grid adapter, which sizes its thumbnails from
     * it.
     */
    public NewGuanZhuAdapter(Context mContext, List<NewGuanZhuBean.GuanZhuUser> guanZhuUserList,int width,String icon) {
        this.mContext = mContext;
        this.width=width;
        this.icon=icon;
        mLayoutInfalter=LayoutInflater.from(this.mContext);
        // A null list becomes an empty ArrayList, so the adapter shows zero rows instead of
        // throwing in getItemCount.
        if (guanZhuUserList==null)
        {
            this.guanZhuUserList=new ArrayList<>();
        }
        else {
            this.guanZhuUserList=guanZhuUserList;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Inflating against the parent with attachToRoot false applies the parent's layout params
         // but leaves attaching the view to RecyclerView.
         MyViewHolder holder=new MyViewHolder(mLayoutInfalter
                 .inflate(R.layout.lcbf_new_guanzhu_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The final local lets the click listeners below capture the user bound at this position,
        // not a later one.
        final  NewGuanZhuBean.GuanZhuUser guanZhuUser=guanZhuUserList.get(position);
         Glide.with(mContext).load(guanZhuUser.user.headIcon).into(holder.cv_head);
        holder.tv_name.setText(guanZhuUser.user.userName);

        // Only "yes" and "no" change the marker. Any other value leaves whatever visibility the
        // recycled holder had from its previous row.
        switch (guanZhuUser.new_update)
        {
            case "yes":
                holder.iv_new.setVisibility(View.VISIBLE);
                break;
            case "no":
                holder.iv_new.setVisibility(View.GONE);
                break;
        }
        holder.tv_time.setText(guanZhuUser.lastUploadTime);
        // The label wraps the count, so a count of 12 reads "全部(12)".
        holder.tv_count.setText("全部("+guanZhuUser.count+")");
        // A new grid adapter is made on every bind, so a recycled row's grid always shows the
        // current user's videos, each sized from the same width.
        NewGuanZhuVideoAdapter adapter=new NewGuanZhuVideoAdapter(mContext,guanZhuUser.videoList,width);
        holder.gridView.setAdapter(adapter);
        // Listeners are set again on every bind so a recycled holder does not open the previous
        // user's page. The avatar and the count label lead to the same screen with the same extra.
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid",guanZhuUser.user.userId);
                mContext.startActivity(intent);
            }
        });
        holder.tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mContext,PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid",guanZhuUser.user.userId);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids move when the list changes.
        return position;
    }

    public interface OnGuanZhuClickListener{
        void onGuanZhuClick(NewGuanZhuBean.GuanZhuUser guanZhuUser);
    }
    private OnGuanZhuClickListener onGuanZhuClickListener;

    public void setOnGuanZhuClickListener(OnGuanZhuClickListener onGuanZhuClickListener) {
        this.onGuanZhuClickListener = onGuanZhuClickListener;
    }

    @Override
    public int getItemCount() {
        return guanZhuUserList.size();
    }

    /**
     * Looks up the row's views once per holder, so later binds only fill them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        CircleImageView cv_head;
        GridView gridView;
        TextView tv_count;
        TextView tv_name;
        TextView tv_time;
        ImageView iv_icon;
        TextView tv_title;
        ImageView iv_new;


        public MyViewHolder(View view) {
            super(view);
            cv_head=(CircleImageView)view.findViewById(R.id.cv_head);
            gridView=(GridView)view.findViewById(R.id.gridview);
            tv_count=(TextView)view.findViewById(R.id.tv_count);
            tv_name=(TextView)view.findViewById(R.id.tv_name);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            iv_icon=(ImageView)view.findViewById(R.id.iv_icon);
            tv_title=(TextView)view.findViewById(R.id.tv_title);
            iv_new=(ImageView)view.findViewById(R.id.iv_new);
            // The nested GridView is made non-focusable, which keeps it from taking focus inside
            // the row.
            gridView.clearFocus();
            gridView.setFocusable(false);
        }
    }
    /**
     * The given list is stored by reference, and a null list becomes an empty one.
     * notifyDataSetChanged then rebinds every visible row rather than animating single changes.
     */
    public void refreshAdapter(List<NewGuanZhuBean.GuanZhuUser> guanZhuUserList,String icon,String title)
    {
        this.icon=icon;
        this.title=title;
        if (guanZhuUserList==null)
        {
            this.guanZhuUserList=new ArrayList<>();
        }
        else
        {
            this.guanZhuUserList=guanZhuUserList;
        }
        notifyDataSetChanged();
    }
}
