/*
 * Shows a fixed ten-row list with no data source. Positions 0 and 2 are header rows and all the
 * others are detail rows with nothing bound. It uses the same header and detail layouts as the
 * profile-list adapters, but its row count and positions are hard-coded instead of coming from
 * data.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;

public class HdLjItemAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public HdLjItemAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == 0) {
            vh = new TextViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_text, parent, false));
        } else {
            vh = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_hdyj_item, parent, false));
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: positions 0 to 9 map to the types 0, 1, 0, 1, 1, 1, 1, 1, 1, 1.
        if (position == 0 || position == 2) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // The header at position 0 hides its date and the one at position 2 shows it; both
                // branches set visibility because holders are recycled. Every header gets the same
                // literal text.
                if (position == 0) {
                    ((TextViewHolder) holder).tv_date.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(((TextViewHolder) holder).tv_date, View.GONE);
                } else {
                    ((TextViewHolder) holder).tv_date.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(((TextViewHolder) holder).tv_date, View.VISIBLE);

                }
                ((TextViewHolder) holder).tv_date.setText("12月10");
                break;
            // Detail rows are left exactly as inflated.
            case 1:

                break;
        }


    }

    @Override
    public int getItemCount() {
        // Always ten rows, whatever the data.
        return 10;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_date;

        public TextViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
