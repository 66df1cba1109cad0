/*
 * Binds each ReMindZanBean.Noti to a row with title, introduce text and thumbnail. A tap opens
 * ReMindZanDetailActivity with the entry's jump value and video id as extras. A long press hands
 * the entry to the listener the screen sets. The list is replaced as a whole with refreshAdapter,
 * which redraws every row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.ReMindZanBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.ReMindZanDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos that were liked, a row each (title, introduce, thumb). A tap opens the list of likers,
 * a long press asks the screen to delete the row.
 */
public class RemindZanAdapter extends RecyclerView.Adapter<RemindZanAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Never null: a null list from the constructor or from refreshAdapter becomes an empty one.
     */
    private List<ReMindZanBean.Noti> notiList;
    /**
     * Must be set before any row is long-pressed, since each long press calls it directly.
     */
    private OnItemLongClickListener onItemLongClickListener;

    public RemindZanAdapter(Context mContext, List<ReMindZanBean.Noti> notiList) {
        this.mContext = mContext;
        this.notiList = notiList == null ? new ArrayList<ReMindZanBean.Noti>() : notiList;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void refreshAdapter(List<ReMindZanBean.Noti> notiList) {
        this.notiList = notiList == null ? new ArrayList<ReMindZanBean.Noti>() : notiList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_newremindcollection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listeners made below keep the entry of this bind. They are set again
        // on every bind, so a recycled row acts on the entry it now shows.
        final ReMindZanBean.Noti noti = notiList.get(position);
        holder.tv_name.setText(noti.title);
        holder.tv_detail.setText(noti.introduce);
        Glide.with(mContext).load(noti.thumb).into(holder.iv_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, ReMindZanDetailActivity.class);
                // The jump value and video id go under these keys, which the detail screen must
                // read under the same names.
                mIntent.putExtra("com.lannelix.remind.jump", noti.jump);
                mIntent.putExtra("com.lannelix.videodetailactivity.video", noti.videoid);
                mContext.startActivity(mIntent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(noti);
                // Returning true consumes the long press, so releasing the finger does not also
                // fire the tap that opens the detail screen.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return notiList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_detail;
        ImageView iv_bg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
        }
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(ReMindZanBean.Noti noti);
    }
}
