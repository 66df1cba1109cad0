/*
 * Callback for a RecyclerView item click, given the adapter, the clicked view and the position.
 */
package com.lannelix.liangchenbufu.Listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter<?> adapter, View view, int position);

}
