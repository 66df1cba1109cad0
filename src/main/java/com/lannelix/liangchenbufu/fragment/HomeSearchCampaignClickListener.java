/*
 * Forwards a tap on the search campaign view to HomeFragment.onSearchCampaignClick, passing the
 * HomeDataEntity bound at construction.
 */
package com.lannelix.liangchenbufu.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.entity.HomeDataEntity;

final class HomeSearchCampaignClickListener implements View.OnClickListener {
    private final HomeFragment fragment;
    private final HomeDataEntity entity;

    HomeSearchCampaignClickListener(HomeFragment homeFragment, HomeDataEntity homeDataEntity) {
        this.fragment = homeFragment;
        this.entity = homeDataEntity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The agent call comes first, so the GrowingIO record exists whatever the handler then
        // does.
        VdsAgent.onClick(this, view);
        this.fragment.onSearchCampaignClick(this.entity, view);
    }
}
