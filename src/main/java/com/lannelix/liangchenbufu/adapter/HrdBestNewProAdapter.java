/*
 * Feeds a RecyclerView of goods rows, each showing a thumbnail, avatar, title, price, profile and
 * username, and opens the goods detail screen on tap. The constructor and refreshAdapter keep the
 * given list by reference and turn null into an empty list, so getItemCount never meets null.
 * onCreateViewHolder inflates a row and MyViewHolder looks up its views once. onBindViewHolder
 * then fills those views for each position, sizing the thumbnail from the width given at
 * construction.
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
import com.lannelix.liangchenbufu.Bean.HrdBestNewProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.SmallProDetailActivity;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HrdBestNewProAdapter extends RecyclerView.Adapter<HrdBestNewProAdapter.MyViewHolder> {

    /**
     * Shared with the caller rather than copied, so changes made to it elsewhere reach the screen
     * only after refreshAdapter or another notify call.
     */
    private List<HrdBestNewProBean.Goods> bestNewProList;
    private Context mContext;
    /**
     * Width in pixels from the caller; each thumbnail is a square of half of it, so 1080 gives 540
     * by 540.
     */
    private int width;
    private LayoutInflater mLayoutInflater;

    public HrdBestNewProAdapter(Context context, List<HrdBestNewProBean.Goods> goodses, int width) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.width = width;
        if (goodses == null) {
            bestNewProList = new ArrayList<>();
        } else {
            bestNewProList = goodses;
        }
    }

    /**
     * Replaces the whole list by reference and rebinds every row through notifyDataSetChanged;
     * null empties the list.
     */
    public void refreshAdapter(List<HrdBestNewProBean.Goods> goodses) {
        if (goodses == null) {
            bestNewProList = new ArrayList<>();
        } else {
            bestNewProList = goodses;
        }
        notifyDataSetChanged();
    }

    @Override
    public HrdBestNewProAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_bestnewpro_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Set on every bind, replacing the size from the layout file; RelativeLayout params take
        // effect only while the thumbnail's parent is a RelativeLayout.
        holder.iv_video_bg.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, width / 2));
        HrdBestNewProBean.Goods bestNewPro = bestNewProList.get(position);
        Glide.with(mContext).load(bestNewPro.thumb).into(holder.iv_video_bg);
        Glide.with(mContext).load(bestNewPro.avatar).into(holder.cv_head);
        holder.tv_miaoshu.setText(bestNewPro.title);
        // The price is prefixed with a yuan sign and not formatted, so the text is exactly the
        // bean's price value as a string.
        holder.tv_price.setText("¥" + bestNewPro.price);
        holder.tv_profile.setText(bestNewPro.profile);
        holder.tv_nickname.setText(bestNewPro.username);
        // A new listener replaces the one from the row's previous item on each bind, so a tap
        // opens the goods now shown in the row.
        holder.video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the VdsAgent hook before the analytics event is sent and
                // the detail screen starts.
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(mContext, "Hrz_NRSG_good");
                Intent intent = new Intent(mContext,SmallProDetailActivity.class);
                // The detail screen receives the xdgoodsid under this extra key.
                intent.putExtra("com.lannelix.smallshop.goods",bestNewPro.xdgoodsid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bestNewProList.size();
    }

    /**
     * Finds each row view once by id, so later binds reuse the references instead of searching the
     * view tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout video_layout;
        ImageView iv_video_bg;
        TextView tv_price;
        CircleImageView cv_head;
        TextView tv_nickname;
        TextView tv_miaoshu;
        TextView tv_profile;

        public MyViewHolder(View itemView) {
            super(itemView);
            video_layout = (RelativeLayout) itemView.findViewById(R.id.video_layout);
            iv_video_bg = (ImageView) itemView.findViewById(R.id.video_bg);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            cv_head = (CircleImageView) itemView.findViewById(R.id.head_img);
            tv_nickname = (TextView) itemView.findViewById(R.id.nickname);
            tv_miaoshu = (TextView) itemView.findViewById(R.id.miaoshu);
            tv_profile = (TextView) itemView.findViewById(R.id.tv_profile);
        }
    }


}
