/*
 * Shows a plain list of records, each row joining its time and hongdou count into one sentence and
 * putting its text into a second view. The list is set at construction or by refreshAdapter, null
 * is stored as an empty list, and rows have no click handling.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.MyHdyjResult;

import java.util.ArrayList;
import java.util.List;

public class YShdSonAdapter extends RecyclerView.Adapter<YShdSonAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<MyHdyjResult.hdbean> mylist;

    public YShdSonAdapter(Context context, List<MyHdyjResult.hdbean> mylist) {

        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);

        // Null becomes an empty list, so getItemCount returns 0 instead of throwing.
        if (mylist != null) {
            this.mylist = mylist;
        } else {
            this.mylist = new ArrayList<MyHdyjResult.hdbean>();
        }
    }

    /**
     * Swaps the list under the same null rule and redraws every row.
     */
    public void refreshAdapter(List<MyHdyjResult.hdbean> mylist) {

        if (mylist != null) {
            this.mylist = mylist;
        } else {
            this.mylist = new ArrayList<MyHdyjResult.hdbean>();
        }

        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_ysson_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final MyHdyjResult.hdbean hdbean = mylist.get(position);
        // Time and count are joined with fixed words, so time "10:00" and count 3 give
        // "10:00获得3个红豆".
        holder.tv_text.setText(hdbean.getTime() + "获得" + hdbean.getHongdou() + "个红豆");
        // tv_time receives the record's getText() value, not its time.
        holder.tv_time.setText(hdbean.getText());
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_text;
        private final TextView tv_time;

        public MyViewHolder(View view) {
            super(view);
            tv_text = (TextView) view.findViewById(R.id.tv_text);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
