/*
 * Renders MoKa cards in a RecyclerView, each with a cover image, a circular avatar, a name and
 * three description lines. The cover is a square whose side is half the constructor's width.
 * Tapping a card logs the "Hrz_HM_moka" event and opens PersonDetailActivity for that card's user.
 * Data moves from the list into onBindViewHolder, which fills the views and installs a click
 * listener that captures the bound MoKa. refreshAdapter replaces the list, with null turned into
 * an empty list, and rebinds everything.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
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
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.entity.MoKa;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoKaAdapter extends RecyclerView.Adapter<MoKaAdapter.MyViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<MoKa> moKaList;
    /**
     * Caller-supplied width. Each cover side is width/2 with integer division, so 1080 gives
     * 540x540 and 1081 also gives 540x540.
     */
    private int width;

    public MoKaAdapter(Context context, int width, List<MoKa> moKaList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (moKaList != null) {
            this.moKaList = moKaList;
        } else {
            this.moKaList = new ArrayList<>();
        }
        this.width = width;
    }

    public void refreshAdapter(List<MoKa> moKaList) {
        if (moKaList != null) {
            this.moKaList = moKaList;
        } else {
            this.moKaList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_moka_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MoKa moKa = moKaList.get(position);

        // New params are made on every bind. They are RelativeLayout params, so the parent of
        // iv_bg must be a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 2, width / 2);
        holder.iv_bg.setLayoutParams(params);
        // CENTER_CROP fills the square and crops whatever part of the image overflows it.
        holder.iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cover and avatar load asynchronously through Glide, bound to mContext.
        Glide.with(mContext).load(moKa.thumb).into(holder.iv_bg);
        Glide.with(mContext).load(moKa.avatar).into(holder.cv_head);
        holder.tv_name.setText(moKa.username);
        // descriptionList must hold at least three entries, or get() throws
        // IndexOutOfBoundsException. Index 0 goes to tv_shengao, 1 to tv_tizhong and 2 to
        // tv_sanwei.
        holder.tv_shengao.setText(moKa.descriptionList.get(0));
        holder.tv_tizhong.setText(moKa.descriptionList.get(1));
        holder.tv_sanwei.setText(moKa.descriptionList.get(2));
        // The listener is replaced on every bind and captures the final moKa. A recycled card
        // therefore opens the user it currently shows, not the one it showed before.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The tap is first reported to VdsAgent, then the analytics event is logged, then
                // navigation starts.
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(mContext,"Hrz_HM_moka");
                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                // The Intent carries the user's id and a false "ismoka" flag under these keys.
                intent.putExtra("com.lannelix.persondetailactivity.userid", moKa.userid);
                intent.putExtra("com.lannelix.ismoka", false);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return moKaList.size();
    }

    /**
     * A static nested class, so it holds no reference to the adapter. Its package-private fields
     * are read directly in onBindViewHolder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView iv_bg;
        CircleImageView cv_head;
        TextView tv_shengao, tv_sanwei, tv_tizhong, tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            cv_head = (CircleImageView) itemView.findViewById(R.id.head_img);
            tv_shengao = (TextView) itemView.findViewById(R.id.tv_shengao);
            tv_sanwei = (TextView) itemView.findViewById(R.id.tv_sanwei);
            tv_tizhong = (TextView) itemView.findViewById(R.id.tv_tizhong);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }
}
