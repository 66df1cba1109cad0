/*
 * Shows PinjiaResult.Good rows with the title, order number, state and add time, each behind a
 * fixed Chinese label. A tap on the row opens TYGNewGoodsDetailActivity for that goods id. A tap
 * on tv_dafen hands the Good to the OnDafenListenrer set through setonDafenListenrer. The
 * constructor and refreshAdapter both turn a null list into an empty one, so getItemCount stays
 * valid.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.TYGNewGoodsDetailActivity;
import com.lannelix.liangchenbufu.retrofit.result.PinjiaResult;

import java.util.ArrayList;
import java.util.List;

public class PinjiaNoAdapter extends RecyclerView.Adapter<PinjiaNoAdapter.MyViewHodler> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<PinjiaResult.Good> goodslist;
    /**
     * This listener must be set before any tv_dafen is tapped, because the click calls it
     * directly.
     */
    private OnDafenListenrer onDafenListenrer;

    public void setonDafenListenrer(OnDafenListenrer onDafenListenrer) {
        this.onDafenListenrer = onDafenListenrer;
    }

    public PinjiaNoAdapter(Context mContext, List<PinjiaResult.Good> goodslist) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<PinjiaResult.Good> goodslist) {
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler myViewHodler = new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_pinjia_no_item, parent, false));
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {
        final PinjiaResult.Good good = goodslist.get(position);
        // Each bind forces tv_dafen to be shown and iv_right_icon to be hidden. This keeps the
        // state the same in every row, including recycled holders.
        holder.tv_dafen.setVisibility(View.VISIBLE);
        holder.iv_right_icon.setVisibility(View.GONE);
        holder.tv_goods.setText(good.getTitle());
        // The label, the number and a suffix are joined. For example, an ordernum of 12 displays
        // as "订单排号：12号".
        holder.tv_num.setText("订单排号：" + good.getOrdernum() + "号");
        holder.tv_detail.setText(good.getState());
        // tv_text always gets this fixed label, while tv_detail above shows the state value
        // itself.
        holder.tv_text.setText("订单状态：");
        holder.tv_time.setText("订单时间：" + good.getAddtime());
        // Loading through the application context ties the Glide request to the application's
        // lifecycle rather than to the screen's.
        Glide.with(mContext.getApplicationContext()).load(good.getThumb()).into(holder.iv_icon);
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No FLAG_ACTIVITY_NEW_TASK is added here, so mContext must be an Activity context
                // for startActivity to work.
                Intent intent = new Intent(mContext, TYGNewGoodsDetailActivity.class);
                intent.putExtra("com.lannelix.uploadtype", "0");
                // Appending "" always turns the goods id into a String extra, whatever type
                // getGoodsid returns. For example, 305 becomes "305".
                intent.putExtra("com.lannelix.goodActivity.goodsid", good.getGoodsid() + "");
                mContext.startActivity(intent);
            }
        });
        holder.tv_dafen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final good captured at bind time is the one handed over, separately from the
                // row's own click.
                onDafenListenrer.onClickDafen(good);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodslist.size();
    }


    public class MyViewHodler extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private final TextView tv_goods;
        private final TextView tv_num;
        private final TextView tv_time;
        private final TextView tv_detail;
        private final TextView tv_dafen;
        private final ImageView iv_right_icon;
        private final TextView tv_text;
        private final RelativeLayout rl_parent;

        public MyViewHodler(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_goods = (TextView) itemView.findViewById(R.id.tv_goods);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_dafen = (TextView) itemView.findViewById(R.id.tv_dafen);
            iv_right_icon = (ImageView) itemView.findViewById(R.id.iv_right_icon);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        }
    }

    /**
     * Receives the Good whose tv_dafen was tapped.
     */
    public interface OnDafenListenrer {
        public void onClickDafen(PinjiaResult.Good good);
    }
}
