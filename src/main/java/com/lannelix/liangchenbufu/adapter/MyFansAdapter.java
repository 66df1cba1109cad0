/*
 * Renders the user's fans as ranked rows with avatar, name, join time and a level label. Two
 * buttons report the row position to the PrivateChat and CallPhone callbacks supplied by the host.
 * The adapter plugs into BaseRecyclerAdapter by overriding its onMyCreateViewHolder,
 * onMyBindViewHolder and getItem methods. The list starts empty and is replaced through setmList,
 * which redraws every row.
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
import com.lannelix.liangchenbufu.entity.BaseFansEntity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFansAdapter extends BaseRecyclerAdapter<MyFansAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so the count is 0 until setmList is called.
     */
    private List<BaseFansEntity> mList = new ArrayList<>();
    private CallPhone mCallPhone;
    private PrivateChat mChat;

    public MyFansAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the list currently held, not a copy.
     */
    public List<BaseFansEntity> getmList() {
        return mList;
    }

    /**
     * Replaces the reference without copying and rebinds every visible row.
     */
    public void setmList(List<BaseFansEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Both callbacks must be set before a button is tapped, because the click listeners call them
     * directly.
     */
    public void setmCallPhone(CallPhone mCallPhone) {
        this.mCallPhone = mCallPhone;
    }

    public void setmChat(PrivateChat mChat) {
        this.mChat = mChat;
    }

    @Override
    public void onMyBindViewHolder(MyViewHolder holder, final int position) {
        // The listeners capture the position from bind time and pass that index on. The host looks
        // up the fan in the list by this index.
        holder.iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChat.privateChat(position);
            }
        });
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallPhone.callPhone(position);
            }
        });
        // The rank counts from 1, so position 0 shows "1".
        holder.tv_num.setText("" + (position + 1));
        Glide.with(mContext).load(mList.get(position).getHeader_img()).into(holder.cv_head);
        // Swapping "T" for a space keeps the length, so the end index can come from the original
        // string. The last four characters are dropped: a 23-character value keeps its first 19.
        holder.tv_date.setText(mList.get(position).getRegister_time().replace("T", " ").substring(0, mList.get(position).getRegister_time().length() - 4));
        holder.tv_name.setText(mList.get(position).getNick_name());
        // Level 2 shows "皇冠" and level 3 shows "店主". Every other value shows "粉丝".
        switch (mList.get(position).getUser_level()) {
            case 2:
                holder.tv_level.setText("皇冠");
                break;
            case 3:
                holder.tv_level.setText("店主");
                break;
            default:
                holder.tv_level.setText("粉丝");
                break;
        }
    }

    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_mykehu_item, parent, false));
    }

    /**
     * Returns the entity at that position in the current list.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds every view once per inflated row, so binding only fills them in.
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
