package com.bralefen.sdk.liveplay.liveplay;

import android.support.v4.view.ViewPager;

/**
 * A page the viewer swiped to becomes the current one; its live starts once the pages have
 * settled (PageSwitchHandler, message 100), so a quick swipe over several pages plays only the last.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LivePlayActivity activity;

    PageChangeListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == activity.currentPosition) {
            return;
        }
        activity.currentPosition = position;
        activity.switchHandler.removeMessages(100);
        activity.switchHandler.sendEmptyMessageDelayed(100, 300);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
