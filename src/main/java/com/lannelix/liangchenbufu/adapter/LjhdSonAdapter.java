/*
 * Lists hdbean entries from MyHdyjResult, one row each with three views: a composed sentence, the
 * entry's text and a signed amount. The list reference comes from the constructor or
 * refreshAdapter, with null replaced by an empty list. refreshAdapter rebinds all rows. Each
 * holder caches its three TextViews so that binding only sets text.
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

public class LjhdSonAdapter extends RecyclerView.Adapter<LjhdSonAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<MyHdyjResult.hdbean> mylist;

    public LjhdSonAdapter(Context context, List<MyHdyjResult.hdbean> mylist) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (mylist != null) {
            this.mylist = mylist;
        } else {
            this.mylist = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<MyHdyjResult.hdbean> mylist) {
        if (mylist != null) {
            this.mylist = mylist;
        } else {
            this.mylist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_ysson_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyHdyjResult.hdbean hdbean = mylist.get(position);
        // Builds one sentence: a fixed label, then getTime(), a fixed word, then getHongdou(),
        // then a fixed suffix. String concatenation prints a null field as "null".
        holder.tv_text.setText("成熟时间：" + hdbean.getTime() + "收获" + hdbean.getHongdou() + "个红豆");
        // tv_time receives getText(), not the time; the time appears only inside the tv_text
        // sentence.
        holder.tv_time.setText(hdbean.getText());
        // A "+" is placed in front of the amount and a fixed unit character after it, so
        // getMoney() of 3.5 shows "+3.5" followed by that character.
        holder.tv_money.setText("+" + hdbean.getMoney() + "元");
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }

    /**
     * Each row's three text views are looked up once here and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_text;
        private final TextView tv_time;
        private final TextView tv_money;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
