package com.lannelix.liangchenbufu.adapter;

/**
 * The exact-match goods above a Taobao search's results: the same rows as NewGoodListAdapter.
 */
public class ResultGoodListAdapter extends NewGoodListAdapter {
    public ResultGoodListAdapter(int layouId) {
        super(layouId);
    }
}
