/*
 * Forwards a tap on the floating advert view to HomeFragment.onFloatAdvClick with the
 * HomeDataEntity captured at construction, after passing the click to the GrowingIO agent.
 */
package com.lannelix.liangchenbufu.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.entity.HomeDataEntity;

final class HomeFloatAdvClickListener implements View.OnClickListener {
    private final HomeFragment fragment;
    /**
     * Held by reference, so the handler sees the entity's state at click time rather than at
     * construction.
     */
    private final HomeDataEntity entity;

    HomeFloatAdvClickListener(HomeFragment homeFragment, HomeDataEntity homeDataEntity) {
        this.fragment = homeFragment;
        this.entity = homeDataEntity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.fragment.onFloatAdvClick(this.entity, view);
    }
}
