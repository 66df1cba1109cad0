/*
 * Displays IndexResult.LGood entries as tiles in the same hrz_activity_jd_item layout, sized from
 * the width just as in IndextJdAdapter. Each bind loads the thumbnail with Glide and puts ¥ in
 * front of both the price and the profile. Clicking a tile starts MgjWebActivity with the item's
 * URL and an uploadtype flag of false, with no login check. A null list passed to the constructor
 * or to refreshAdapter becomes an empty list.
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
import com.lannelix.liangchenbufu.activity.MgjWebActivity;
import com.lannelix.liangchenbufu.retrofit.result.IndexResult;

import java.util.ArrayList;
import java.util.List;

public class IndextmgjAdapter extends RecyclerView.Adapter<IndextmgjAdapter.MyViewHolder>{
    private Context mContext;
    private int width;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null after construction or a refresh, so getItemCount needs no check.
     */
    private List<IndexResult.LGood> mgjlist;

    public IndextmgjAdapter(Context mContext, int width, List<IndexResult.LGood> mgjlist) {
        this.mContext = mContext;
        this.width = width;
        if (mgjlist != null) {
            this.mgjlist = mgjlist;
        }else{
            this.mgjlist = new ArrayList<>();
        }
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps the backing list reference, turning null into an empty list.
     */
    public void refreshAdapter(List<IndexResult.LGood> mgjlist){
        if (mgjlist != null) {
            this.mgjlist = mgjlist;
        }else{
            this.mgjlist = new ArrayList<>();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the JD tile layout, so the holder looks up the same four view ids.
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(
                R.layout.hrz_activity_jd_item, parent, false));
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final IndexResult.LGood lGood = mgjlist.get(position);
        // The tile is (width-80)/4 by width/3 with 10-pixel side margins; width 1080 gives 250 by
        // 360.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((width-80)/4, width/3);
        layoutParams2.setMargins(10,0,10,0);
        holder.rl_parent.setLayoutParams(layoutParams2);
        // The image matches the tile's width and is width/4 tall, e.g. 250 by 270.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((width-80)/4, width/4);
        holder.iv_bgicon.setLayoutParams(layoutParams3);
        Glide.with(mContext.getApplicationContext()).load(lGood.getThumb()).into(holder.iv_bgicon);
        holder.tv_price.setText("¥"+ lGood.getPrice());
        // Unlike the JD tile, the profile value here also gets a ¥ prefix.
        holder.tv_fanxian.setText("¥"+ lGood.getProfile());
        // No login check is made, so every click opens the web activity directly.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                intent.setClass(mContext,MgjWebActivity.class);
                // The item URL goes under the search.txt key, and uploadtype is always false from
                // this adapter.
                intent.putExtra("com.lannelix.search.txt",lGood.getUrl());
                intent.putExtra("com.lannelix.uploadtype",false);
                mContext.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return mgjlist.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_bgicon;
        private RelativeLayout rl_parent;
        private TextView tv_price;
        private TextView tv_fanxian;
        public MyViewHolder(View view) {
            super(view);
            iv_bgicon = (ImageView) view.findViewById(R.id.iv_bgicon);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_fanxian = (TextView) view.findViewById(R.id.tv_fanxian);
        }
    }
}
