/*
 * Forwards a close tap on the bottom message to HomeFragment.onBottomMsgCloseClick; unlike the
 * message listener it carries no entity, only the fragment.
 */
package com.lannelix.liangchenbufu.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HomeBottomMsgCloseClickListener implements View.OnClickListener {
    private final HomeFragment fragment;

    HomeBottomMsgCloseClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // GrowingIO sees the click before the fragment does.
        VdsAgent.onClick(this, view);
        this.fragment.onBottomMsgCloseClick(view);
    }
}
