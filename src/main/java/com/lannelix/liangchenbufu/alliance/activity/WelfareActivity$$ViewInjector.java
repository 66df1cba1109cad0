/*
 * Binds the welfare screen's back button, content list and share button to the activity's fields
 * and wires up their clicks. inject looks up each view in source, stores it on target, and gives
 * the two buttons listeners that report the click to VdsAgent and then call the activity's
 * handler. reset clears the same three fields.
 */
package com.lannelix.liangchenbufu.alliance.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;

public class WelfareActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WelfareActivity target, Object source) {
        View view;
        // The description string names the field and method, so a missing view fails with a
        // message that says which binding broke.
        view = finder.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onBackClicked'");
        target.mIbBack = (ImageButton) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                target.onBackClicked(v);
            }
        });
        target.mRvContent = (RecyclerView) finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
        view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onShareClicked'");
        target.btnShare = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                target.onShareClicked(v);
            }
        });
    }

    /**
     * Drops the three view references so the activity no longer holds views after unbinding.
     */
    public static void reset(WelfareActivity target) {
        target.mIbBack = null;
        target.mRvContent = null;
        target.btnShare = null;
    }
}
