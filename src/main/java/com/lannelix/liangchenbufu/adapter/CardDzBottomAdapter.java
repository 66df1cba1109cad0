/*
 * Starts with an empty list, so it shows no rows until setData hands it the strings; after that
 * every row is redrawn.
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

/**
 * Rule rows of the shop-opening card screens, one string a row, in the cardmiddle item layout.
 */
public class CardDzBottomAdapter extends RecyclerView.Adapter<CardDzBottomAdapter.MyViewHolder> {
    /**
     * Empty rather than null, so getItemCount gives 0 before setData is first called.
     */
    private List<String> rules = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public CardDzBottomAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<String> rules) {
        // Keeps the caller's list itself, not a copy.
        this.rules = rules;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_cardmiddle_item, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The row's only text view, found once when the holder is made.
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes the list directly, so row n shows the n-th string.
        holder.text.setText(rules.get(position));
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }
}
