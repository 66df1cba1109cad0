/*
 * Handles a tap on one title of a ViewPagerTitleIndicator: when titles are clickable, it marks the
 * tapped child selected and all others unselected, then reports the tapped position.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class IndicatorTitleClickListener implements View.OnClickListener {
    final ViewPagerTitleIndicator indicator;

    IndicatorTitleClickListener(ViewPagerTitleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (indicator.clickable) {
            for(int i=0;i<indicator.tabContainer.getChildCount();i++){
                View child=indicator.tabContainer.getChildAt(i);
                // Matching is by view id. createTitleView gives each title its index as id, so the
                // matched i equals that id. Only the selected state changes here; the indicator
                // bar and selectedIndex are not moved.
                if(child.getId()!=v.getId()){
                    child.setSelected(false);
                }else{
                    child.setSelected(true);
                    if (indicator.titleListener != null) {
                        indicator.titleListener.onTitleSelected(i);
                    }
                }
            }
        }
    }
}
