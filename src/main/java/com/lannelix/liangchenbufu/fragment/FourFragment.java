/*
 * Shows a single full-screen layout whose background image acts as the exit: a tap starts
 * MainActivity and then finishes the activity hosting this fragment. No state is kept besides the
 * inflated view, and onResume adds nothing to the default behavior.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.base.BaseFragment;

public class FourFragment extends BaseFragment {
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lcbf_fourfragment, null);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                getActivity().startActivity(intent);
                // Finishing right after starting MainActivity removes the host activity from the
                // back stack, so pressing back in MainActivity does not return here.
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
