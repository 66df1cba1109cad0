/*
 * Inflates comprehenfragment_fragment with no parent and caches the host activity as its context;
 * otherwise it does nothing, since initView is empty and onClick only passes the click to
 * VdsAgent.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseFragment;

public class SortChildFragment extends BaseFragment implements View.OnClickListener{

    private Context mContext;
    private View mView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout parameters are not resolved against a
        // container when inflated.
        mView = inflater.inflate(R.layout.comprehenfragment_fragment, null);
        mContext = getActivity();
        initView();
        return mView;
    }
    private void initView(){
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
