/*
 * Shows a profit record list that mixes two kinds of row from one list of DianpuResult.Profile
 * items: a date header when the item's type is "0", and a purchase detail row for any other type.
 * getItemViewType turns the type string into 0 or 1, onCreateViewHolder inflates the matching
 * layout and holder for that number, and onBindViewHolder casts the holder back by the same
 * number. A null list is replaced by an empty one, both in the constructor and in refreshAdapter.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.DianpuResult;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw Adapter because two holder classes are used, so onBindViewHolder has to cast to
 * the right one.
 */
public class MyLeijiItemAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<DianpuResult.Profile> profileList;

    public MyLeijiItemAdapter(Context context, List<DianpuResult.Profile> profileList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (profileList != null) {
            this.profileList = profileList;
        } else {
            this.profileList = new ArrayList<>();
        }
    }

    /**
     * 刷新数据*
     */
    public void refreshAdapter(List<DianpuResult.Profile> profileList) {
        if (profileList != null) {
            this.profileList = profileList;
        } else {
            this.profileList = new ArrayList<>();
        }
        notifyDataSetChanged();/*通知更新数据*/
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the header value returned by getItemViewType, and every other value
        // builds a detail row.
        if (viewType == 0) {
            return new TextViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_text, parent, false));
        } else {
            return new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_adapter_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        DianpuResult.Profile profile = profileList.get(position);
        // The type is compared as a string: "0" yields 0, while "1", "2" or any other text yields
        // 1.
        if (profile.getType().equals("0")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DianpuResult.Profile profile = profileList.get(position);
        // The type is computed again from the same item, so it matches the holder RecyclerView
        // created for this position and the casts below hold.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                // The first header hides its date, while later headers show the item's addtime.
                // Both branches set visibility because recycled headers keep their last state.
                if (position == 0) {
                    ((TextViewHolder) holder).tv_date.setVisibility(View.GONE);
                } else {
                    ((TextViewHolder) holder).tv_date.setVisibility(View.VISIBLE);
                    ((TextViewHolder) holder).tv_date.setText(profile.getAddtime());
                }
                break;
            // Detail rows reset rl_middle, tv_num and tv_sy on each bind because a recycled row
            // may arrive in another state. The buyer line reads like "A购买了3件商品" for username A and
            // count 3, and the amount is prefixed with ¥.
            case 1:
                ((MyViewHolder) holder).rl_middle.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).tv_daozhang.setText("到账时间:" + (profile.getSuccesstime()));
                ((MyViewHolder) holder).tv_xiadan.setText("下单时间:" + profile.getAddtime());
                // The application context keeps the image request from being tied to the hosting
                // screen's lifecycle.
                Glide.with(mContext.getApplicationContext()).load(profile.getAvatar()).into(((MyViewHolder) holder).iv_icon);
                ((MyViewHolder) holder).tv_dianzhu.setText(profile.getUsername() + "购买了" + profile.getCount() + "件商品");
                ((MyViewHolder) holder).tv_symoney.setText("¥" + profile.getProfile());
                ((MyViewHolder) holder).tv_num.setVisibility(View.GONE);
                ((MyViewHolder) holder).tv_sy.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public int getItemCount() {
        return profileList.size();
    }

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
            iv_icon = (com.lannelix.liangchenbufu.weight.CircleImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Holder for header rows, which only need the date text view.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;

        public TextViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }

    }
}
