/*
 * Shows a numbered list of LogfansEntity rows with avatar, creation time and nickname, using the
 * same row layout as MyKehuAdaapter. The list starts empty and is replaced through setmList, which
 * redraws all rows. Taps on the WeChat and phone icons pass the row position to the PrivateChat
 * and CallPhone callbacks set through setmChat and setmCallPhone, so both must be set before a
 * user taps.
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
import com.lannelix.liangchenbufu.Listener.CallPhone;
import com.lannelix.liangchenbufu.Listener.PrivateChat;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.LogfansEntity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyNewFansListAdapter extends BaseRecyclerAdapter<MyNewFansListAdapter.MyViewHolder> {
    private Context mContext;

    private List<LogfansEntity> mList=new ArrayList<>();

    public List<LogfansEntity> getmList() {
        return mList;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setmList(List<LogfansEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public MyNewFansListAdapter(Context context) {
        this.mContext = context;

    }
/**
 * Callbacks get a position rather than an entity, and the receiver can turn it into a
 * LogfansEntity through getmList or getItem.
 */
private CallPhone mCallPhone;
    public void setmCallPhone(CallPhone callPhone){
        this.mCallPhone=callPhone;
    }

    private PrivateChat mChat;
    public void setmChat(PrivateChat chat){
        this.mChat=chat;
    }
    @Override
    public void onMyBindViewHolder(final MyViewHolder holder, final int position) {
        // Listeners are rebuilt on every bind, so a recycled row reports the position it now shows
        // rather than an old one.
        holder.iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChat.privateChat(position);
            }
        });
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallPhone.callPhone(position);
            }
        });
        // Row numbers are 1-based: position 4 shows "5".
        holder.tv_num.setText(position + 1 + "");
        Glide.with(mContext).load(mList.get(position).getHeadimgurl()).into(holder.cv_head);
        holder.tv_date.setText(mList.get(position).getCreate_time());
        holder.tv_name.setText(mList.get(position).getNickname());
    }

    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout as MyKehuAdaapter, so the holder finds the same view ids.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_mykehu_item, parent, false));
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up each row view once when the row is inflated, so binding only has to set values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_num;
        CircleImageView cv_head;
        TextView tv_name;
        TextView tv_level;
        ImageView iv_phone;
        ImageView iv_wx;
        TextView tv_date;
        RelativeLayout rl_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            iv_wx = (ImageView) itemView.findViewById(R.id.iv_wx);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        }
    }
}
