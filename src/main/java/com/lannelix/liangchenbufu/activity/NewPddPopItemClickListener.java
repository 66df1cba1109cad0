/*
 * Forwards a view click to MainActivity._lambda$showNewPddPop$7$MainActivity along with the
 * PddBean bound at construction.
 */
package com.lannelix.liangchenbufu.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.retrofit.result.PddBean;

final class NewPddPopItemClickListener implements View.OnClickListener {
    private final MainActivity activity;
    /**
     * This value is fixed per listener, so each view bound with its own listener hands over its
     * own bean.
     */
    private final PddBean bean;

    NewPddPopItemClickListener(MainActivity activity, PddBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity._lambda$showNewPddPop$7$MainActivity(bean, v);
    }
}
