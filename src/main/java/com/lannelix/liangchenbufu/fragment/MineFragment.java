/*
 * Inflates the personal page layout and a separate top layout, returning only the first. view_top
 * is kept in a field but not added to the returned view, and initView, initData and onClick have
 * empty bodies.
 */
package com.lannelix.liangchenbufu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseFragment;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    View view_top;
    View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lcbf_activity_main_mefragment, null);
        view_top = inflater.inflate(R.layout.lcbf_activity_frag_mine_top, null);
        initView();
        initData();
        return mView;
    }

    private void initData() {
    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
    }
}
