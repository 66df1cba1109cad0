package com.lannelix.liangchenbufu.weight;

import android.view.View;

/**
 * Click callback for a single tag inside a FlowTagLayout.
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
