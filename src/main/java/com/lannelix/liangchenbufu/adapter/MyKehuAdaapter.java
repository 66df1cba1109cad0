/*
 * Shows a customer list of Fans records, one numbered row each with avatar, join time, name and a
 * role label, plus phone and WeChat icons. The constructor and refreshAdapter hold the list,
 * onCreateViewHolder inflates a row whose views MyViewHolder looks up once, and onBindViewHolder
 * fills that row for each position. Taps on the two icons pass the row's Fans object to the
 * OnWxAndPhoneClickListener given through setOnWxAndPhoneClickListener, which has to be set before
 * a user taps.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Fans;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyKehuAdaapter extends RecyclerView.Adapter<MyKehuAdaapter.MyViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<Fans> fansList;
    private boolean isSecond;
    private OnWxAndPhoneClickListener onWxAndPhoneClickListener;

    /**
     * A null list is swapped for an empty one, so getItemCount returns 0 instead of failing.
     */
    public MyKehuAdaapter(Context context, List<Fans> fansList, boolean isSecond) {
        this.mContext = context;
        this.isSecond = isSecond;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (fansList != null) {
            this.fansList = fansList;
        } else {
            this.fansList = new ArrayList<>();
        }
    }

    /**
     * 刷新数据*
     */
    public void refreshAdapter(List<Fans> fansList) {
        // Keeps the caller's list reference rather than a copy; null again becomes an empty list.
        if (fansList != null) {
            this.fansList = fansList;
        } else {
            this.fansList = new ArrayList<>();
        }
        // Redraws every row, since no per-item change is computed.
        notifyDataSetChanged();/*通知更新数据*/
    }

    public void setOnWxAndPhoneClickListener(OnWxAndPhoneClickListener onWxAndPhoneClickListener) {
        this.onWxAndPhoneClickListener = onWxAndPhoneClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to add it.
        MyViewHolder vh = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_mykehu_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Fans fans = fansList.get(position);
        // Row numbers are 1-based: position 0 shows "1", position 9 shows "10".
        holder.tv_num.setText(position + 1 + "");
        Glide.with(mContext).load(fans.getAvatar()).into(holder.cv_head);
        Log.i(Contant.TAG, "时间是：" + fans.getAddtime());
        holder.tv_date.setText(fans.getAddtime());
        holder.tv_name.setText(fans.getUsername());
        // Maps the auth string to a label: "wanghong" gives 皇冠, "2" gives 店主, and any other value,
        // such as "1", gives 粉丝.
        switch (fans.getAuth()) {
            case "wanghong":
                holder.tv_level.setText("皇冠");
                break;
            case "2":
                holder.tv_level.setText("店主");
                break;
            default:
                holder.tv_level.setText("粉丝");
                break;
        }

        //即将过期时才显示电话图标
        if (EmptyUtils.isNotEmpty(fans.getIsSoonExpire())) {
            holder.iv_phone.setVisibility(fans.getIsSoonExpire().equals("1") ? View.VISIBLE : View.GONE);
        } else {
            holder.iv_phone.setVisibility(View.GONE);
        }


        // Listeners are reattached on every bind, so the captured fans always belongs to the row
        // now shown and not to one that a recycled holder showed before.
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWxAndPhoneClickListener.callPhone(fans);
            }
        });

        // Unlike the phone icon, the WeChat icon has no visibility rule here and stays tappable on
        // every row.
        holder.iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWxAndPhoneClickListener.clickWx(fans);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fansList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_num;
        CircleImageView cv_head;
        TextView tv_name;
        TextView tv_level;
        ImageView iv_phone;
        ImageView iv_wx;
        TextView tv_date;
        RelativeLayout rl_parent;
        private TextView status;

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
            status = (TextView) itemView.findViewById(R.id.status);
        }
    }

    /**
     * Callbacks receive the whole Fans entity of the tapped row, so the receiver needs no position
     * lookup.
     */
    public interface OnWxAndPhoneClickListener {
        void callPhone(Fans fans);

        void clickWx(Fans fans);

    }
}
