/*
 * Binds a list of notices to RecyclerView rows, each showing an avatar loaded through Glide, the
 * username and content joined by a space, a time, and a badge that is visible only when the
 * notice's auth equals "wanghong". The list is held by reference and replaced whole by
 * refreshAdapter, which then redraws every row. A null list is turned into an empty one, so
 * getItemCount and onBindViewHolder never read null.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.ReMindZanDetailBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who liked one video: head, "name content" and time, with the badge for "wanghong".
 */
public class RemindZanDetailAdapter extends RecyclerView.Adapter<RemindZanDetailAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Never null after construction or refresh; because the caller's list is kept by reference,
     * the caller's own edits to it appear only after a notify call.
     */
    private List<ReMindZanDetailBean.Noti> notiList;

    public RemindZanDetailAdapter(Context mContext, List<ReMindZanDetailBean.Noti> notiList) {
        this.mContext = mContext;
        this.notiList = notiList == null ? new ArrayList<ReMindZanDetailBean.Noti>() : notiList;
    }

    public void refreshAdapter(List<ReMindZanDetailBean.Noti> notiList) {
        this.notiList = notiList == null ? new ArrayList<ReMindZanDetailBean.Noti>() : notiList;
        // Redraws all rows, since the new list may differ from the old one in size and order.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_remindcollectiondetail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ReMindZanDetailBean.Noti noti = notiList.get(position);
        Glide.with(mContext).load(noti.avatar).into(holder.cv_head);
        holder.tv_detail.setText(noti.username + " " + noti.content);
        holder.tv_time.setText(noti.time);
        // Visibility is set both ways because holders are recycled; without GONE, a reused row
        // could keep the badge from its previous notice.
        holder.iv_wanghong.setVisibility("wanghong".equals(noti.auth) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return notiList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_head;
        TextView tv_detail, tv_time;
        ImageView iv_wanghong;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_wanghong = (ImageView) itemView.findViewById(R.id.iv_wanghong);
        }
    }
}
