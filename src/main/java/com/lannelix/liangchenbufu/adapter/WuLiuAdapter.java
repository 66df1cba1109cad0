/*
 * Lists the tracking messages of a shipment, each row showing a message text and its time. The
 * first row gets the selected icon and every other row the normal one. The list comes from the
 * constructor or refreshAdapter, and both store null as an empty list.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.WuLiuResult;

import java.util.ArrayList;
import java.util.List;

public class WuLiuAdapter extends RecyclerView.Adapter<WuLiuAdapter.MyViewHodler> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<WuLiuResult.Messages> messagelist;

    public WuLiuAdapter(Context context, List<WuLiuResult.Messages> messagelist) {

        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);

        // Null becomes an empty list so getItemCount returns 0; a given list is held by reference.
        if (messagelist != null) {
            this.messagelist = messagelist;
        } else {
            this.messagelist = new ArrayList<>();
        }
    }

    /**
     * Swaps in the new list under the same null rule and redraws every row.
     */
    public void refreshAdapter(List<WuLiuResult.Messages> messagelist) {

        if (messagelist != null) {
            this.messagelist = messagelist;
        } else {
            this.messagelist = new ArrayList<>();
        }
        notifyDataSetChanged();

    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler holder = new MyViewHodler(inflater.inflate(R.layout.hrz_activity_wuliu_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {

        WuLiuResult.Messages message = messagelist.get(position);
        holder.tv_msg.setText(message.getContext());
        holder.tv_time.setText(message.getTime());

        // Only position 0 gets the selected icon; the else branch is needed because a recycled
        // holder may still carry the selected icon from an earlier bind. With three messages, rows
        // 0, 1 and 2 show selected, normal, normal.
        if (position == 0) {
            holder.iv_icon.setImageResource(R.mipmap.hrz_activity_wuliu_icon_select);
        } else {
            holder.iv_icon.setImageResource(R.mipmap.hrz_activity_wuliu_icon_nomal);
        }
    }

    @Override
    public int getItemCount() {
        return messagelist.size();
    }

    /**
     * Holds the icon and the two text views, looked up once per inflated row.
     */
    public class MyViewHodler extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_msg;
        private TextView tv_time;

        public MyViewHodler(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
