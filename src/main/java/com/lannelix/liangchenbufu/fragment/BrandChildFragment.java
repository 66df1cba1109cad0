/*
 * Inflates the comprehenfragment_fragment layout and keeps it together with the hosting activity
 * as context; initView and onClick have empty bodies, so the layout is shown with no behaviour.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseFragment;

public class BrandChildFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private Context mContext;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout parameters on the XML root element are not applied.
        mView = inflater.inflate(R.layout.comprehenfragment_fragment, null);
        mContext = getActivity();
        initView();

        return mView;
    }




    private void initView() {

    }

    @Override
    public void onClick(View v) {

    }
}
