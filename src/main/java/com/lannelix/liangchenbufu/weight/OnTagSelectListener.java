package com.lannelix.liangchenbufu.weight;

import java.util.List;

/**
 * Receives the selected tag positions as a list of indexes.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
