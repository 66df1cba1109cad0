/*
 * Shows DianpuResult.Profile entries as two kinds of row in one RecyclerView. Entries whose type
 * is "0" become date header rows built from hrz_activity_text, and every other entry becomes a
 * detail row built from hrz_activity_adapter_item. getItemViewType maps each entry to 0 or 1, and
 * onCreateViewHolder inflates by that code. onBindViewHolder derives the same code again to choose
 * which holder type to cast to. Detail rows show the payout time, order time, avatar, shop name,
 * amount and sale count.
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

public class DzLeijiItemAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null after the constructor or refreshAdapter. Each entry's type string decides which
     * kind of row it gets.
     */
    private List<DianpuResult.Profile> profileList;

    public DzLeijiItemAdapter(Context context, List<DianpuResult.Profile> profileList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (profileList != null) {
            this.profileList = profileList;
        } else {
            this.profileList = new ArrayList<>();
        }
    }

    /**
     * Replaces the list, with null becoming empty, and rebinds every row. View types are worked
     * out again for each position from the new entries.
     */
    public void refreshAdapter(List<DianpuResult.Profile> profileList) {
        if (profileList != null) {
            this.profileList = profileList;
        } else {
            this.profileList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType returned, and that method returns only 0 or 1.
        if (viewType == 0) {
            //0:Textview
            return new TextViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_text, parent, false));
        } else {
            //1:item
            MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_adapter_item, parent, false));
            return myViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type is compared as a string. "0" gives a header row, and any other value, such as "1"
        // or "2", gives a detail row.
        DianpuResult.Profile profile = profileList.get(position);
        String type = profile.getType();
        if (type.equals("0")) {
            //TextView
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DianpuResult.Profile profile = profileList.get(position);
        // Uses the same entry-to-type mapping as onCreateViewHolder, so each cast below matches
        // the holder created for this position.
        switch (getItemViewType(position)) {
            // A header at position 0 hides its date. A header at position 3 shows that entry's add
            // time instead. Visibility is set in both branches because header holders are reused
            // between positions.
            case 0:
                //TextViewHolder
                if (position == 0) {
                    ((TextViewHolder) holder).tv_date.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(((TextViewHolder) holder).tv_date, View.GONE);
                } else {
                    ((TextViewHolder) holder).tv_date.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(((TextViewHolder) holder).tv_date, View.VISIBLE);
                    ((TextViewHolder) holder).tv_date.setText(profile.getAddtime());
                }
                break;
            // Each detail bind writes every displayed field, so nothing is left over from the row
            // a reused holder showed before.
            case 1:
                //Myviewholder
                ((MyViewHolder) holder).rl_middle.setVisibility(View.VISIBLE);
                // rl_middle and tv_sy are made visible on every bind, so their state never depends
                // on what a reused holder showed earlier.
                VdsAgent.onSetViewVisibility(((MyViewHolder) holder).rl_middle, View.VISIBLE);
                ((MyViewHolder) holder).tv_daozhang.setText("到账时间:" + profile.getSuccesstime());
                ((MyViewHolder) holder).tv_xiadan.setText("下单时间:" + profile.getAddtime());
                // The avatar is loaded through the application context, so the Glide request is
                // tied to the app rather than to the adapter's context. The shop name that follows
                // is the username plus "的店", so user abc reads "abc的店".
                Glide.with(mContext.getApplicationContext()).load(profile.getAvatar()).into(((MyViewHolder) holder).iv_icon);
                ((MyViewHolder) holder).tv_dianzhu.setText(profile.getUsername() + "的店");
                //销售金额（提成）
                ((MyViewHolder) holder).tv_symoney.setText("¥" + profile.getProfile());
                //销售件数
                ((MyViewHolder) holder).tv_num.setText("销售" + profile.getCount() + "件");
                ((MyViewHolder) holder).tv_sy.setVisibility(View.VISIBLE);
                // The VdsAgent report uses the same view and value as the visibility change just
                // made.
                VdsAgent.onSetViewVisibility(((MyViewHolder) holder).tv_sy, View.VISIBLE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Counts headers and detail rows together, since both come from the same list.
        return profileList.size();
    }

    //TextView
    public class TextViewHolder extends RecyclerView.ViewHolder {

        /**
         * The only view a header row binds.
         */
        private TextView tv_date;

        public TextViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Final because the constructor assigns these once, right after inflation.
         */
        private final RelativeLayout rl_middle;
        private final TextView tv_sy;
        private TextView tv_daozhang;
        private TextView tv_xiadan;
        private CircleImageView iv_icon;
        private TextView tv_dianzhu;
        private TextView tv_num;
        private TextView tv_symoney;
        private TextView tv_shouyi;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_middle = itemView.findViewById(R.id.rl_middle);
            tv_sy = itemView.findViewById(R.id.tv_sy);
            //到账时间
            tv_daozhang = itemView.findViewById(R.id.tv_daozhang);
            //下单时间
            tv_xiadan = itemView.findViewById(R.id.tv_xiadan);
            tv_dianzhu = itemView.findViewById(R.id.tv_dianzhu);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_symoney = itemView.findViewById(R.id.tv_symoney);
            tv_shouyi = itemView.findViewById(R.id.tv_shouyi);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
