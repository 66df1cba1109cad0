/*
 * Shows a list of strings, one per row, each in a single TextView. A null list from the
 * constructor or refreshAdapter becomes an empty ArrayList, so the item count is 0 rather than an
 * error. refreshAdapter swaps the list reference and redraws every row.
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

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept by reference and never null after construction.
     */
    private List<String> msglist;

    public MessageAdapter(Context context, List<String> msglist) {
        this.mContext = context;
        if (msglist != null) {
            this.msglist = msglist;
        } else {
            this.msglist = new ArrayList<String>();
        }
        // The inflater does not depend on the list, so the order of these two steps does not
        // matter.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void refreshAdapter(List<String> msglist) {
        if (msglist != null) {
            this.msglist = msglist;
        } else {
            this.msglist = new ArrayList<String>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each string is shown as is; an empty list produces no rows.
        holder.tv_msg.setText(msglist.get(position));
    }

    @Override
    public int getItemCount() {
        return msglist.size();
    }

    /**
     * Looks up the message TextView once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_msg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }
}
