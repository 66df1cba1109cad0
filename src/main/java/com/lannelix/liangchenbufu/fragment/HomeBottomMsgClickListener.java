/*
 * Forwards a tap to HomeFragment.onBottomMsgClick along with the HomeBottomMsgEntity fixed at
 * construction, after first passing the click to the GrowingIO agent.
 */
package com.lannelix.liangchenbufu.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.HomeBottomMsgEntity;

final class HomeBottomMsgClickListener implements View.OnClickListener {
    private final HomeFragment fragment;
    private final HomeBottomMsgEntity entity;

    HomeBottomMsgClickListener(HomeFragment homeFragment, HomeBottomMsgEntity homeBottomMsgEntity) {
        this.fragment = homeFragment;
        this.entity = homeBottomMsgEntity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The agent call runs before delegation, so the click is already recorded even if the
        // fragment's handler throws.
        VdsAgent.onClick(this, view);
        this.fragment.onBottomMsgClick(this.entity, view);
    }
}
