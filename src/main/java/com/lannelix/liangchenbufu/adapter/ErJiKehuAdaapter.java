/*
 * Lists ErJiKeHuResult.Fans entries as numbered customer rows with avatar, join date, name and a
 * level label taken from the auth string. Each row's phone and WeChat icons delegate their taps to
 * an OnWxAndPhoneClickListener, so the host screen decides how to call or contact; it must be set
 * through setOnWxAndPhoneClickListener before those icons are tapped. When isSecond is false,
 * tapping a row opens ErJikeHuActivity for that user, giving a drill-down one level deeper.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.ErJikeHuActivity;
import com.lannelix.liangchenbufu.retrofit.result.ErJiKeHuResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ErJiKehuAdaapter extends RecyclerView.Adapter<ErJiKehuAdaapter.MyViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<ErJiKeHuResult.Fans> fansList;
    private OnWxAndPhoneClickListener onWxAndPhoneClickListener;
    /**
     * Fixed at construction; when true, rows get no tap handler that opens the next level.
     */
    private boolean isSecond;

    public ErJiKehuAdaapter(Context mContext, List<ErJiKeHuResult.Fans> data, boolean isSecond) {
        this.mContext = mContext;
        this.isSecond = isSecond;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (data != null) {
            this.fansList = data;
        } else {
            this.fansList = new ArrayList<>();
        }
    }

    /**
     * Swaps the list reference, using an empty list for null, and redraws every row.
     */
    public void refreshAdapter(List<ErJiKeHuResult.Fans> data) {
        if (data != null) {
            this.fansList = data;
        } else {
            this.fansList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Both icon click handlers call this listener directly, so it has to be in place before the
     * user can tap a phone or WeChat icon.
     */
    public void setOnWxAndPhoneClickListener(OnWxAndPhoneClickListener onWxAndPhoneClickListener) {
        this.onWxAndPhoneClickListener = onWxAndPhoneClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_mykehu_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ErJiKeHuResult.Fans fans = fansList.get(position);
        // One-based rank from the position, so position 0 shows "1"; appending "" turns the int
        // into text, so setText takes a CharSequence and not a string resource id.
        holder.tv_num.setText(position + 1 + "");
        Glide.with(mContext).load(fans.getAvatar()).into(holder.cv_head);
        holder.tv_date.setText(fans.getAddtime());
        holder.tv_name.setText(fans.getUsername());
        // An exact string match: "wanghong" and "dainzhu" each get their own label and any other
        // value falls to the default label; getAuth() must be non-null, because a switch on a null
        // String throws.
        switch (fans.getAuth()) {
            case "wanghong":
                holder.tv_level.setText("皇冠");
                break;
            case "dainzhu":
                holder.tv_level.setText("店主");
                break;
            default:
                holder.tv_level.setText("粉丝");
                break;
        }
        //只有一级客户可以点击进入下一级
        if (!isSecond) {
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mContext, ErJikeHuActivity.class);
                    // Passes the tapped fan's user id and username as extras under fixed keys.
                    intent.putExtra("com.lannelix.intent.id", fans.getUserid());
                    intent.putExtra("com.lannelix.usertitle", fans.getUsername());
                    mContext.startActivity(intent);
                }
            });
        }
        // Both icon handlers capture the Fans bound at this position and hand it to the listener,
        // which carries out the call or chat action.
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //拨打电话
                onWxAndPhoneClickListener.callPhone(fans);
            }
        });
        holder.iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onWxAndPhoneClickListener.clickWx(fans);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fansList.size();
    }

    /**
     * Caches the customer row's child views once per created view, so each bind only sets values.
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

    /**
     * Implemented by the host to act on a row's phone or WeChat icon; each method receives the
     * whole Fans record of the tapped row.
     */
    public interface OnWxAndPhoneClickListener {
        void callPhone(ErJiKeHuResult.Fans fans);

        void clickWx(ErJiKeHuResult.Fans fans);
    }
}
