/*
 * Shows a list of plain strings in a RecyclerView, inflating one hrz_activity_duihuanma_item row
 * per string and writing the string into its tv_dhm view. The constructor and refreshAdapter both
 * put an empty list in place of null, so getItemCount and onBindViewHolder always have a list to
 * read.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class DuihuanMaAdapter extends RecyclerView.Adapter<DuihuanMaAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference as passed in. It is replaced whole by refreshAdapter and is never null
     * after construction.
     */
    private List<String> duiHuanMalist;

    public DuihuanMaAdapter(Context context, List<String> duiHuanMalist) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (duiHuanMalist != null) {
            this.duiHuanMalist = duiHuanMalist;
        } else {
            this.duiHuanMalist = new ArrayList<>();
        }
    }

    /**
     * Swaps in the new list and rebinds every visible row through notifyDataSetChanged. For
     * example, refreshAdapter(null) makes getItemCount return 0.
     */
    public void refreshAdapter(List<String> duiHuanMalist) {
        if (duiHuanMalist != null) {
            this.duiHuanMalist = duiHuanMalist;
        } else {
            this.duiHuanMalist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewholder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_duihuanma_item, parent, false));
        return viewholder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The RecyclerView only asks for positions below getItemCount, so this index stays within
        // the current list.
        String s = duiHuanMalist.get(position);
        holder.tv_dhm.setText(s);
    }

    @Override
    public int getItemCount() {
        return duiHuanMalist.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_dhm;
		private TextView tv_copy;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once, when the holder is created, so a reused holder is rebound
            // without further lookups.
            tv_dhm= itemView.findViewById(R.id.tv_dhm);
            tv_copy = itemView.findViewById(R.id.tv_copy);
        }
    }
}
