/*
 * Builds the RecyclerView rows for a list of MoKa entries. Each row is a card showing a square
 * cover, a round avatar, a name and three description texts. Clicking a card sends the
 * "Hrz_home_moka" analytics event and starts PersonDetailActivity with the entry's userid. The
 * list comes from the constructor or refreshAdapter, with null replaced by an empty ArrayList, and
 * refreshAdapter redraws all rows. Because the listener is set during each bind with the MoKa for
 * that position captured, recycled cards stay consistent with what they show.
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

public class MoKaItemAdapter extends RecyclerView.Adapter<MoKaItemAdapter.MyViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<MoKa> moKaList;
    /**
     * Width in pixels from the caller. Halved with integer division for both sides of the cover,
     * so 1000 gives 500x500.
     */
    private int width;

    public MoKaItemAdapter(Context context, int width, List<MoKa> moKaList) {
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
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_moka_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position comes from RecyclerView and is within the list's size. moKa is final so
        // that the click listener below can capture it.
        final MoKa moKa = moKaList.get(position);

        // Layout params are rebuilt on each bind and need a RelativeLayout parent for iv_bg.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 2, width / 2);
        holder.iv_bg.setLayoutParams(params);
        // CENTER_CROP scales the cover to fill the square and trims the overflow.
        holder.iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(moKa.thumb).into(holder.iv_bg);
        Glide.with(mContext).load(moKa.avatar).into(holder.cv_head);
        holder.tv_name.setText(moKa.username);
        // At least three description entries are required; fewer makes get() throw
        // IndexOutOfBoundsException. They go to tv_shengao, tv_tizhong and tv_sanwei in index
        // order 0, 1, 2.
        holder.tv_shengao.setText(moKa.descriptionList.get(0));
        holder.tv_tizhong.setText(moKa.descriptionList.get(1));
        holder.tv_sanwei.setText(moKa.descriptionList.get(2));
        // Setting a new listener on every bind replaces the one a recycled card held before.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The order is fixed: the VdsAgent click report, then the MobclickAgent event,
                // then the Intent.
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(mContext,"Hrz_home_moka");
                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid", moKa.userid);
                // The flag is always false here, whichever entry was tapped.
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
     * A static holder that caches the card's views. The adapter reads its package-private fields
     * directly.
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
