/*
 * Shows each string of the list as a row made from a TextView built in code. refreshAdapter swaps
 * in a new list and redraws.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes of the red-bean screen, one line of text each.
 */
public class HdSingAdapter extends RecyclerView.Adapter<HdSingAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Never null: the constructor and refreshAdapter both turn null into an empty list.
     */
    private List<String> list;

    public HdSingAdapter(Context context, List<String> list) {
        mContext = context;
        this.list = list != null ? list : new ArrayList<String>();
    }

    public void refreshAdapter(List<String> list) {
        this.list = list != null ? list : new ArrayList<String>();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The padding values are raw pixels: 30 left and right, 15 top and bottom.
        textView.setPadding(30, 15, 30, 15);
        // The gray_66 color resource is looked up once for each row created.
        textView.setTextColor(mContext.getResources().getColor(R.color.gray_66));
        return new MyViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds only the TextView, which is the item view itself.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
