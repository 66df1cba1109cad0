/*
 * Shows the lcbf_threefragment layout and binds nothing to it.
 */
package com.lannelix.liangchenbufu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseFragment;

public class ThreeFragment extends BaseFragment {


    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root parameters are not resolved against the
        // container.
        view = inflater.inflate(R.layout.lcbf_threefragment, null);
        return view;
    }



    private int height;
    private int width;




    @Override
    public void onResume() {
        super.onResume();
    }
}
