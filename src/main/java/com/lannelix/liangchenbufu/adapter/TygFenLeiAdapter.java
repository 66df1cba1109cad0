/*
 * Lists categories in a RecyclerView, each row showing the category name, a "more" link and a
 * GridView of that category's goods. Every bind gives the GridView a new TygProAdapter built from
 * the category's goodsList and the width passed in here, so the width reaches the goods cards
 * through this class. Tapping the link opens the category screen with the category id and name.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.TygBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.TygFenLeiActivity;

import java.util.ArrayList;
import java.util.List;

public class TygFenLeiAdapter extends RecyclerView.Adapter<TygFenLeiAdapter.MyViewHolder> {
    private Context mContext;
    private List<TygBean.Category> indexList;
    /**
     * Only passed on to each row's TygProAdapter.
     */
    private int width;
    private LayoutInflater mLayoutInflater;

    /**
     * A null list is swapped for an empty one so counting never fails.
     */
    public TygFenLeiAdapter(Context mContext, int width, List<TygBean.Category> indexList) {
        this.mContext = mContext;
        this.width = width;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        if (indexList != null) {
            this.indexList = indexList;
        } else {
            this.indexList = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<TygBean.Category> indexList) {
        if (indexList != null) {
            this.indexList = indexList;
        } else {
            this.indexList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_frag_tyg_fenlei_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TygBean.Category category = indexList.get(position);
        holder.tv_title.setText(category.name);
        // The listener captures this row's category, and a recycled row gets a new listener when
        // it is bound again.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, TygFenLeiActivity.class);
                intent.putExtra("com.lannelix.intent.id", category.catid);
                intent.putExtra("com.lannelix.fenleidetailactivity.fenleiname", category.name);
                mContext.startActivity(intent);
            }
        });
        // A new TygProAdapter is created on every bind instead of reusing the grid's current one,
        // so a recycled row drops the previous category's goods.
        TygProAdapter tygProAdapter = new TygProAdapter(mContext, width, category.goodsList);
        holder.gv_pro.setAdapter(tygProAdapter);
    }

    /**
     * Ids equal positions, so they identify slots, not categories.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return indexList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_more;
        GridView gv_pro;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            this.gv_pro = (GridView) itemView.findViewById(R.id.gv_pro);
        }
    }
}
