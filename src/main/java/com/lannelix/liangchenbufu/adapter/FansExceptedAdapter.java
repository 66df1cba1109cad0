/*
 * Fills a RecyclerView with exactly five rows of the shareexcepted_item layout. Binding puts no
 * data into the rows, and no list backs them, so getItem returns null for every position.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;

public class FansExceptedAdapter extends BaseRecyclerAdapter<FansExceptedAdapter.MyViewHolder>{

    private Context context;

    public FansExceptedAdapter(Context mcontex) {
        super();
        this.context = mcontex;
    }

    /**
     * Left empty on purpose in effect: every row shows the layout exactly as inflated.
     */
    @Override
    public void onMyBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public FansExceptedAdapter.MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated against the parent with attach=false, so the row gets the
        // parent's layout params.
        return new FansExceptedAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.shareexcepted_item, parent, false));

    }

    @Override
    public int getItemCount() {
        // A fixed count that does not depend on any data.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
