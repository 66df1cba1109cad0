/*
 * Binds a list of YuQiDpSyDetailResult.Profile entries into rows that show an avatar, a time, a
 * user name, an expected-arrival line and an amount. The constructor and refreshAdapter both turn
 * a null list into an empty ArrayList, so getItemCount and onBindViewHolder can read profileList
 * without null checks. The adapter keeps the caller's list object itself rather than a copy.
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
import com.lannelix.liangchenbufu.retrofit.result.YuQiDpSyDetailResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HgFsYuQiShouYiAdapter extends RecyclerView.Adapter<HgFsYuQiShouYiAdapter.MyViewHolder> {
    /**
     * Never null once the constructor has run; it is either the list handed in or a new empty one.
     */
    private List<YuQiDpSyDetailResult.Profile> profileList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;


    public HgFsYuQiShouYiAdapter(Context mContext, List<YuQiDpSyDetailResult.Profile> profile) {
        this.mContext = mContext;
        // The inflater is built once here and reused by every onCreateViewHolder call.
        mLayoutInflater = LayoutInflater.from(this.mContext);
        if(profile!=null) {
            profileList=profile;
        }else{
            profileList=new ArrayList<>();
        }

    }

    /**
     * Replaces the whole list (null becomes empty) and calls notifyDataSetChanged so every visible
     * row is rebound. Because the caller's list is kept by reference, changes the caller makes to
     * it later appear only after another notify.
     */
    public void refreshAdapter(List<YuQiDpSyDetailResult.Profile> profile) {
        if(profile!=null) {
            profileList=profile;
        }else{
            profileList=new ArrayList<>();
        }
        notifyDataSetChanged();

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_hgfsyuqishouyi_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // RecyclerView passes positions from 0 to getItemCount()-1, so this get stays in range as
        // long as the list is only changed through refreshAdapter.
        final YuQiDpSyDetailResult.Profile mProfile = profileList.get(position);
        Glide.with(mContext).load(mProfile.getAvatar()).into(holder.cv_head);//头像
        holder.tv_date.setText(mProfile.getAddtime());//时间
        holder.tv_detail.setText(mProfile.getUsername());//用户名
        holder.tv_yuji.setText("预计到账时间: "+mProfile.getYuji());
        // The amount is wrapped by string concatenation, so a money value of 12.5 is shown as
        // ¥12.5元.
        holder.tv_money.setText("¥"+mProfile.getMoney()+"元");//粉丝收益





    }


    @Override
    public int getItemCount() {
        return profileList.size();
    }


    /**
     * Looks up each child view once when the holder is created, so binding only sets content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView cv_head;
        TextView tv_date, tv_detail, tv_yuji, tv_money;


        public MyViewHolder(View itemView) {
            super(itemView);

            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);

            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_yuji = (TextView) itemView.findViewById(R.id.tv_yuji);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);



        }

    }


}
