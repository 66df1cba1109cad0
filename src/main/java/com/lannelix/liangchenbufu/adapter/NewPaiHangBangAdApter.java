/*
 * Shows a ranking list. Each row has a rank marker, avatar, name, date, and an amount labelled as
 * spending or as earnings. Rows 0 to 2 show medal images, and later rows show the 1-based rank as
 * text. The label choice is fixed by isXiaoFei at construction. refreshAdapter replaces the list,
 * and both entry points turn a null list into an empty one.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.NewPaiHangBangResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewPaiHangBangAdApter extends RecyclerView.Adapter<NewPaiHangBangAdApter.MyViewHolder> {
    private Context mContext;
    private List<NewPaiHangBangResult.Detail> detailList;
    private LayoutInflater mLayoutInflater;
    /**
     * true labels amounts as spending ("消费") and false as earnings ("收益"). Only the constructor
     * sets it.
     */
    private boolean isXiaoFei;

    public NewPaiHangBangAdApter(Context mContext, List<NewPaiHangBangResult.Detail> detailList, boolean isXiaoFei) {
        this.isXiaoFei=isXiaoFei;
        this.mContext = mContext;
        // A null list becomes an empty ArrayList, so getItemCount returns 0 rather than throwing.
        if (detailList!=null)
        {
            this.detailList=detailList;
        }else {
            this.detailList=new ArrayList<>();
        }
        this.mLayoutInflater=LayoutInflater.from(this.mContext);
    }
    /**
     * Stores the new list by reference, or an empty one for null, then rebinds all rows.
     */
    public void refreshAdapter(List<NewPaiHangBangResult.Detail> detailList)
    {
        if (detailList!=null)
        {
            this.detailList=detailList;
        }else {
            this.detailList=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          MyViewHolder holder=new MyViewHolder(mLayoutInflater
                  .inflate(R.layout.hrz_activity_newpaihangbang_item,parent,false));

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
          NewPaiHangBangResult.Detail detail=detailList.get(position);
        // Rank comes from the position, not from the data, so the list must already be in rank
        // order. Each branch sets both iv_num and tv_num visibility because holders are recycled
        // between top-three and later rows.
        switch (position)
        {
            case 0:
                holder.iv_num.setImageResource(R.mipmap.hrz_phb_one);
                holder.iv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setVisibility(View.GONE);
                break;
            case 1:
                holder.iv_num.setImageResource(R.mipmap.hrz_phb_two);
                holder.iv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setVisibility(View.GONE);
                break;
          case 2:
                holder.iv_num.setImageResource(R.mipmap.hrz_phb_three);
                holder.iv_num.setVisibility(View.VISIBLE);
                holder.tv_num.setVisibility(View.GONE);
              break;
            default:
                holder.iv_num.setVisibility(View.GONE);
                holder.tv_num.setVisibility(View.VISIBLE);
                // Ranks are 1-based, so position 3 shows "4".
                holder.tv_num.setText((position+1)+"");
                break;
        }
        Glide.with(mContext).load(detail.getAvatar()).into(holder.cv_head);
         holder.tv_dete.setText(detail.getDate());
        if (isXiaoFei)
        {
            // The amount is appended after the label and ¥ as given. For example, a profile of
            // 12.50 reads "当前消费金额:¥12.50".
            holder.tv_money.setText("当前消费金额:¥"+detail.getProfile());
        }else {
            holder.tv_money.setText("当前收益金额:¥"+detail.getProfile());
        }
         holder.tv_name.setText(detail.getUsername());
    }

    @Override
    public int getItemCount() {
        return detailList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
         ImageView iv_num;
         TextView tv_num;
         CircleImageView cv_head;
         TextView tv_name;
         TextView tv_money;
         TextView tv_dete;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_num=(ImageView)itemView.findViewById(R.id.iv_num);
            tv_num=(TextView)itemView.findViewById(R.id.tv_num);
            cv_head=(CircleImageView)itemView.findViewById(R.id.cv_head);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_money=(TextView)itemView.findViewById(R.id.tv_money);
            tv_dete=(TextView)itemView.findViewById(R.id.tv_date);
        }
    }

}
