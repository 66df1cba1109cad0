/*
 * Supplies a RecyclerView with one row per ZhanTieResult goods entry and inflates a search item
 * layout for each. The list is held by reference and swapped whole by refreshAdapter, which then
 * tells the view to redraw. getItemCount reads the list's size, so the list must be non-null by
 * the time the count is taken.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.ZhanTieResult;

import java.util.ArrayList;
import java.util.List;

public class SearchZhanTieAdapter extends RecyclerView.Adapter<SearchZhanTieAdapter.MyViewHolder>{

    private Context mContext;
    /**
     * The goods to count; the constructor stores it as passed, so it must be non-null before
     * getItemCount runs.
     */
    private List<ZhanTieResult.Goods> tbResultlist;
    private LayoutInflater mLayoutInflater;
    private ClickDetailListener clickDetailListener;

    public SearchZhanTieAdapter(Context mContext, List<ZhanTieResult.Goods> tbResultlist) {
        this.mContext = mContext;
        this.tbResultlist = tbResultlist;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Null is mapped to an empty list, so the count falls to 0 instead of failing.
     */
    public void refreshAdapter(List<ZhanTieResult.Goods> tbResultlist){
        if (tbResultlist != null) {
            this.tbResultlist =tbResultlist;
        }else{
            this.tbResultlist =new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setclickDetailListener(ClickDetailListener l){
        clickDetailListener = l;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates the search item layout against the parent without attaching it.
        MyViewHolder viewHolder = new MyViewHolder( mLayoutInflater.inflate(R.layout.hrz_activity_searchtb_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return tbResultlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);

        }

    }


    /**
     * Callback for tapping a goods row or its add action; each method receives the goods in
     * question.
     */
    public interface ClickDetailListener{
        void onClickDetail(ZhanTieResult.Goods goods);

        void onClickAdd(ZhanTieResult.Goods goods);
    }
}
