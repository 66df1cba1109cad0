/*
 * Binds a RecyclerView of users from WangHongBean.Xindian items, showing an avatar, a name and a
 * badge. The list is never null, because the constructor and refreshAdapter both replace null with
 * an empty list. refreshAdapter swaps the reference and calls notifyDataSetChanged so the
 * RecyclerView rebinds every row. onCreateViewHolder inflates a row, MyViewHolder looks up its
 * three views once, and onBindViewHolder fills them for each position.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.WangHongBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HrdUserAdapter extends RecyclerView.Adapter<HrdUserAdapter.MyViewHolder>{
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    public List<WangHongBean.Xindian> xinDianList;

    public HrdUserAdapter(Context context,List<WangHongBean.Xindian> xinDianList){
        this.mContext = context;
        if (xinDianList == null) {
            this.xinDianList = new ArrayList<>();
        } else {
            this.xinDianList = xinDianList;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list itself rather than a copy, then asks the RecyclerView to rebind all
     * rows.
     */
    public void refreshAdapter(List<WangHongBean.Xindian> xindianList){
        if (xindianList == null) {
            this.xinDianList = new ArrayList<>();
        } else {
            this.xinDianList = xindianList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row layout params from
        // the RecyclerView, while leaving the attaching to the RecyclerView.
        MyViewHolder holder= new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_hrd_user_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WangHongBean.Xindian xinDian=xinDianList.get(position);
        Glide.with(mContext).load(xinDian.avatar).into(holder.cv_head);
        // The badge is shown only when auth equals "wanghong" exactly. Every other value hides it,
        // which also clears the badge on a holder reused from a badged row.
        if(xinDian.auth.equals("wanghong")){
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        }else{
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        holder.tv_name.setText(xinDian.username);
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return xinDianList.size();
    }



    /**
     * Holds the avatar, name and badge views, found once per inflated row so that binding doesn't
     * search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView cv_head;
        private TextView tv_name;
        private ImageView iv_wanghong;
        public MyViewHolder(View view) {
            super(view);
            cv_head= (CircleImageView)view.findViewById(R.id.cv_head);
            tv_name=(TextView)view.findViewById(R.id.tv_name);
            iv_wanghong=(ImageView)view.findViewById(R.id.iv_wanghong);
        }
    }
}
