/*
 * Adapts a list of TestEntity on top of BaseRecyclerAdapter, which calls onMyCreateViewHolder and
 * onMyBindViewHolder as its create and bind hooks. setData replaces the list and asks for a full
 * redraw, and getItem reads from that same list. Each holder inflates newhome_item and looks up a
 * HomeTitleView and a HomeGoodsItemView in it.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.TestEntity;
import com.lannelix.liangchenbufu.weight.HomeTitleView;

import java.util.ArrayList;
import java.util.List;

public class NewHomeAdapter extends BaseRecyclerAdapter<NewHomeAdapter.MyViewHolder> {

    private Context mContext;
    private List<TestEntity> mList = new ArrayList<>();

    public NewHomeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list reference as is and notifies, so later changes to that list show up
     * on the next redraw.
     */
    public void setData(List<TestEntity> data) {
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, not the stored one, and the view is not
        // attached to the parent here.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.newhome_item, parent, false));
    }

    @Override
    public void onMyBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private HomeTitleView mView;
        private HomeGoodsItemView goods;
        public MyViewHolder(View view) {
            super(view);
            mView = (HomeTitleView) view.findViewById(R.id.myHomeView);
            goods = (HomeGoodsItemView) view.findViewById(R.id.myHomeItemView);
        }
    }

    @Override
    public Object getItem(int position) {
        // Reads straight from mList, so a position outside the list throws
        // IndexOutOfBoundsException.
        return mList.get(position);
    }
}
