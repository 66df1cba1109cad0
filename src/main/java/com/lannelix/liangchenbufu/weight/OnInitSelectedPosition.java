package com.lannelix.liangchenbufu.weight;

/**
 * Asked per position to decide whether that tag starts out selected.
 */
public interface OnInitSelectedPosition {
    /**
     * @param position corresponding position in FlowTagLayout.
     * @return whether the position is initially selected.
     */
    boolean isSelectedPosition(int position);
}
