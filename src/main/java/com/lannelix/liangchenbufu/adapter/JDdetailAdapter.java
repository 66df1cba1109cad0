/*
 * Shows JDdetailResult.Good records in a RecyclerView through the hrz_activity_shouyi_item row
 * layout. Each row has a thumbnail, title, ¥-prefixed price, the addtime and date values, and a
 * ¥-prefixed profile. Rows only display data and react to no clicks. The constructor and
 * refreshAdapter both turn a null list into an empty one, and refreshAdapter then redraws every
 * row.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.JDdetailResult;

import java.util.ArrayList;
import java.util.List;

public class JDdetailAdapter extends RecyclerView.Adapter<JDdetailAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the caller's list by reference rather than copying it. It is never null.
     */
    private List<JDdetailResult.Good> goodList;

    public JDdetailAdapter(Context context, List<JDdetailResult.Good> goodList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (goodList != null) {
            this.goodList = goodList;
        } else {
            this.goodList = new ArrayList<>();
        }
    }

    /**
     * Replaces the whole list and redraws all rows. Null clears the list.
     */
    public void refreshAdapter(List<JDdetailResult.Good> goodList) {
        if (goodList != null) {
            this.goodList = goodList;
        } else {
            this.goodList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_shouyi_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        JDdetailResult.Good good = goodList.get(position);
        // For example, a price of "99" shows as "¥99".
        holder.money.setText("¥" + good.getPrice());
        Glide.with(mContext.getApplicationContext()).load(good.getThumb()).into(holder.thumb);
        holder.tv_title.setText(good.getTitle());
        // The yuji view receives addtime and the time view receives date, so the view ids do not
        // match the field names.
        holder.yuji.setText(good.getAddtime());
        holder.time.setText(good.getDate());
        holder.tv_fanxian.setText("¥" + good.getProfile());
    }

    @Override
    public int getItemCount() {
        return goodList.size();
    }


    /**
     * Finds each of the six row views once per inflated row, so recycled rows are bound without
     * further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView time;
        private final TextView money;
        private final ImageView thumb;
        private final TextView yuji;
        private final TextView tv_fanxian;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
            yuji = (TextView) itemView.findViewById(R.id.yuji);
            tv_fanxian = (TextView) itemView.findViewById(R.id.tv_fanxian);
        }
    }
}
