/*
 * Shows a fixed layout whose image has a do-nothing click listener, so taps on the image are
 * consumed there.
 */
package com.lannelix.liangchenbufu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseFragment;

public class TwoFragment extends BaseFragment {
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root are not resolved
        // against any container.
        view = inflater.inflate(R.layout.lcbf_twofragment, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // 只消费点击，不做处理
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }
}
