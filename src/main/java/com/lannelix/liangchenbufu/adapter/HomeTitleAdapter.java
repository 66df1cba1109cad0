/*
 * Shows a list of TestEntity titles, one text view per row, using a list supplied through setData.
 * The list is null until setData is called, so setData must run before the RecyclerView asks for
 * the item count or binds rows.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.TestEntity;

import java.util.List;

public class HomeTitleAdapter extends BaseRecyclerAdapter<HomeTitleAdapter.MyViewHolder> {
    private List<TestEntity> mList;
    private Context mContext;

    public HomeTitleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list by reference and rebinds all rows.
     */
    public void setData(List<TestEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public void onMyBindViewHolder(MyViewHolder holder, int position) {
        holder.titleCay.setText(mList.get(position).getTitle());
    }

    @Override
    public MyViewHolder onMyCreateViewHolder(final ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hometitle_item, parent, false));
    }

    @Override
    public Object getItem(int position) {
        // Indexes the same list used for binding, so a position outside it throws.
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView titleCay;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The titleName view in the layout must be an AppCompatTextView or this cast fails.
            titleCay = (AppCompatTextView) itemView.findViewById(R.id.titleName);
        }
    }
}
