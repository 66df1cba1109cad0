/*
 * Shows DianpuResult.Profile entries in a RecyclerView as two kinds of row: entries whose type is
 * "0" become date header rows, and all others become earnings cards with avatar, purchase time,
 * expected arrival time and profit. getItemViewType picks the kind from each entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder by that
 * same kind, so the three must agree. refreshAdapter swaps in a new list and redraws every row.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.DianpuResult;

import java.util.ArrayList;
import java.util.List;

public class ShareMoneyItemAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DianpuResult.Profile> profileList;
    public ShareMoneyItemAdapter(Context mContext, List<DianpuResult.Profile> profileList) {
        this.mContext=mContext;
        this.mLayoutInflater= LayoutInflater.from(mContext);
        // A null list is replaced by an empty one, so getItemCount and get never run on null.
        if (profileList!=null)
            this.profileList = profileList;
        else
            this.profileList = new ArrayList<>();

    }

    /**
     * Replaces the list reference as a whole with no diffing; notifyDataSetChanged then rebinds
     * every visible row.
     */
    public void refreshAdapter(List<DianpuResult.Profile> profileList){
        if (profileList!=null)
            this.profileList = profileList;
        else
            this.profileList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 0 gets the header layout; any other view type, including 1, gets the card layout.
        if (viewType==0){
            return new TextViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_text,parent,false));
        }else {
             View itemView= mLayoutInflater.inflate(R.layout.hrz_activity_shareadapter_item,parent,false);
             return new MyViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Needs a non-null type. Only the exact string "0" makes a header; "1", "00" or "" all
        // make a card.
        if (profileList.get(position).getType().equals("0")){
            return 0;
        }else {
            return 1;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DianpuResult.Profile profile=profileList.get(position);
        // Recomputes the kind from the same entry, so the cast below matches the holder class that
        // onCreateViewHolder built for this position.
        switch (getItemViewType(position)){
            case 0:
                // The header at position 0 hides its date, and later headers show their addtime.
                // For example, with the list [header, card, header], the first header shows no
                // date and the third shows its own addtime.
                if (position==0){
                    ((TextViewHolder)holder).tv_date.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(((TextViewHolder)holder).tv_date, View.GONE);
                }else {
                    ((TextViewHolder)holder).tv_date.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(((TextViewHolder)holder).tv_date, View.VISIBLE);
                    ((TextViewHolder)holder).tv_date.setText(profile.getAddtime());
                }
                break;
            case 1:
                ((MyViewHolder)holder).rl_middle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(((MyViewHolder)holder).rl_middle, View.VISIBLE);
                ((MyViewHolder)holder).tv_buy_time.setText("购买时间:"+profile.getAddtime());
                ((MyViewHolder)holder).tv_yuji_time.setText("预计到账时间:"+profile.getSuccesstime());
                // Using the application context ties this image load to the app rather than to the
                // hosting screen's lifecycle.
                Glide.with(mContext.getApplicationContext()).load(profile.getAvatar()).into(((MyViewHolder)holder).iv_icon);
                ((MyViewHolder)holder).tv_zhuan_money.setText("赚：¥"+profile.getProfile());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return profileList.size();
    }

    /**
     * Holder for header rows; only the date view is bound.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_date;
        public TextViewHolder(View itemView) {
            super(itemView);
            tv_date= (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
    /**
     * Holder for card rows; fields are looked up once here and reused on every rebind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rl_middle;
        private TextView tv_yuji_time;
        private ImageView iv_icon;
        private TextView tv_zhuan_money;
        private TextView tv_buy_time;
        public MyViewHolder(View itemView) {
            super(itemView);
             rl_middle= (RelativeLayout) itemView.findViewById(R.id.rl_middle);
             tv_yuji_time= (TextView) itemView.findViewById(R.id.tv_yuji_time);
             iv_icon= (ImageView) itemView.findViewById(R.id.iv_icon);
             tv_zhuan_money= (TextView) itemView.findViewById(R.id.tv_zhuan_money);
             tv_buy_time= (TextView) itemView.findViewById(R.id.tv_buy_time);
        }
    }
}
