/*
 * Forwards a tap on the banner to the registered OnTuhaoClickListener, passing the anchor of the
 * most recently started entrance; nothing is sent until a listener is set and some entry has been
 * shown.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TuhaoEnterClickListener implements View.OnClickListener {
    final TuhaoEnterView enterView;

    TuhaoEnterClickListener(TuhaoEnterView enterView) {
        this.enterView = enterView;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (enterView.clickListener != null && enterView.anchor != null) {
            enterView.clickListener.onAnchorClick(enterView.anchor);
        }
    }
}
