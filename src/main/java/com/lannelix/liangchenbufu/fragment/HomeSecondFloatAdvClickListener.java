/*
 * Forwards a tap on the second floating advert view to HomeFragment.onSecondFloatAdvClick with the
 * HomeDataEntity bound at construction. It mirrors the first float listener but calls a separate
 * handler.
 */
package com.lannelix.liangchenbufu.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.entity.HomeDataEntity;

final class HomeSecondFloatAdvClickListener implements View.OnClickListener {
    private final HomeFragment fragment;
    private final HomeDataEntity entity;

    HomeSecondFloatAdvClickListener(HomeFragment homeFragment, HomeDataEntity homeDataEntity) {
        this.fragment = homeFragment;
        this.entity = homeDataEntity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reported to the GrowingIO agent before delegation.
        VdsAgent.onClick(this, view);
        this.fragment.onSecondFloatAdvClick(this.entity, view);
    }
}
