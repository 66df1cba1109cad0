package com.lannelix.liangchenbufu.weight;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 基础控件封装，item点击事件
 */

public interface OnItemClickListener {

    /**
     * Receives the adapter rather than the RecyclerView, plus the clicked item view and its
     * position.
     */
    void onItemClick(RecyclerView.Adapter<?> parent, View view, int position);
}
