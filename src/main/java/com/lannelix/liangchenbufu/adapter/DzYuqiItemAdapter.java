/*
 * Shows a list of DianpuResult.Profile records in a RecyclerView, mixing two row kinds chosen by
 * each profile's type string. getItemViewType maps type "0" to a text row and every other type to
 * a detail row. onCreateViewHolder inflates the matching layout for that code, and
 * onBindViewHolder casts the holder back using the same code, so those three methods must agree.
 * The list is held by reference and replaced as a whole through refreshAdapter, which then redraws
 * every row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.DianpuResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DzYuqiItemAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Never null: both the constructor and refreshAdapter put an empty list in place of null, so
     * getItemCount returns 0 instead of failing.
     */
    private List<DianpuResult.Profile> profileList;

    public DzYuqiItemAdapter(Context context, List<DianpuResult.Profile> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        if (data != null) {
            this.profileList = data;
        } else {
            this.profileList = new ArrayList<>();
        }
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row rebinds with
     * no per-item change animation.
     */
    public void refreshAdapter(List<DianpuResult.Profile> data) {
        if (data != null) {
            this.profileList = data;
        } else {
            this.profileList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        // Code 0 comes from getItemViewType for profiles whose type is "0"; every other code,
        // which can only be 1, gets the detail layout.
        if (viewType == 0) {
            result = new TextViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_text,
                    parent, false));
        } else {
            result = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_adapter_item, parent, false));
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to 1, so any type other than exactly "0", such as "1" or "2", yields a detail
        // row; getType() must be non-null because equals is called on it.
        int type = 1;
        DianpuResult.Profile profile = profileList.get(position);
        if (profile.getType().equals("0")) {
            type = 0;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DianpuResult.Profile profile = profileList.get(position);
        // Re-derives the view type from the profile, so the cast in each case matches the holder
        // that onCreateViewHolder made for that code.
        switch (getItemViewType(position)) {
            case 0:
                // A text row at position 0 hides its date, while a text row at position 3, for
                // example, shows profile.getAddtime().
                if (position == 0) {
                    ((TextViewHolder) holder).tv_date.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(((TextViewHolder) holder).tv_date, View.GONE);
                } else {
                    ((TextViewHolder) holder).tv_date.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(((TextViewHolder) holder).tv_date, View.VISIBLE);
                    ((TextViewHolder) holder).tv_date.setText(profile.getAddtime());
                }

                break;
            case 1:
                ((MyViewHolder) holder).rl_middle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(((MyViewHolder) holder).rl_middle, View.VISIBLE);
                ((MyViewHolder) holder).tv_daozhang.setText("下单时间:"+profile.getAddtime());
                ((MyViewHolder) holder).tv_xiadan.setText("到账时间:"+profile.getSuccesstime());
                // Loading through the application context ties the Glide request to the app rather
                // than to an Activity's lifecycle.
                Glide.with(mContext.getApplicationContext()).load(profile.getAvatar()).into(((MyViewHolder) holder).iv_icon);
                ((MyViewHolder) holder).tv_dianzhu.setText(profile.getUsername()+"购买了"+profile.getCount()+"件商品");
                ((MyViewHolder) holder).tv_symoney.setText("¥"+profile.getProfile());
                ((MyViewHolder) holder).tv_num.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(((MyViewHolder) holder).tv_num, View.GONE);
                ((MyViewHolder) holder).tv_sy.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(((MyViewHolder) holder).tv_sy, View.VISIBLE);
                ((MyViewHolder) holder).tv_sy.setText("您预期收益:");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return profileList.size();
    }

    /**
     * Caches the detail layout's child views once at creation, so binding avoids repeated
     * findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_middle;
        private final TextView tv_sy;
        private TextView tv_daozhang;
        private TextView tv_xiadan;
        private TextView tv_dianzhu;
        private TextView tv_num;
        private TextView tv_symoney;
        private TextView tv_shouyi;
        private CircleImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_middle = (RelativeLayout) itemView.findViewById(R.id.rl_middle);
            tv_sy = (TextView) itemView.findViewById(R.id.tv_sy);
            tv_daozhang = (TextView) itemView.findViewById(R.id.tv_daozhang);
            tv_xiadan = (TextView) itemView.findViewById(R.id.tv_xiadan);
            tv_dianzhu = (TextView) itemView.findViewById(R.id.tv_dianzhu);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_symoney = (TextView) itemView.findViewById(R.id.tv_symoney);
            tv_shouyi = (TextView) itemView.findViewById(R.id.tv_shouyi);
            iv_icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Holder for the text row layout, in which only the date view is bound.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;

        public TextViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
