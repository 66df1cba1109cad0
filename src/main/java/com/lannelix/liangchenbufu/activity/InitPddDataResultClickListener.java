/*
 * Forwards a view click to MainActivity._lambda$initPddData$9$MainActivity along with the
 * PddResult bound at construction.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.retrofit.result.PddResult;

final class InitPddDataResultClickListener implements View.OnClickListener {
    private final MainActivity activity;
    /**
     * This value is fixed per listener, so each view bound with its own listener hands over the
     * result it was given, not a later one.
     */
    private final PddResult result;

    InitPddDataResultClickListener(MainActivity activity, PddResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity._lambda$initPddData$9$MainActivity(result, v);
    }
}
