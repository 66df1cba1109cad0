/*
 * Supplies one LiveLoadingView per page of the live pager, reusing views from the activity's
 * recycle deque. With more than one focus item the count is Integer.MAX_VALUE, so the pages loop
 * without end, and each page maps to an item by taking its position modulo focusCount. The adapter
 * keeps the activity's position-to-view map in step, and that map is how the page-switch handler
 * finds the current page.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;

class LivePagerAdapter extends PagerAdapter {

    final LivePlayActivity activity;

    LivePagerAdapter(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page when the data set changes,
        // instead of keeping old pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // With one item the pager has one page. With several, for example three items, position
        // 3005 maps to index 3005 % 3 = 2.
        return activity.focusCount == 1 ? activity.focusCount : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll takes from the head, and destroyItem puts views back at the head, so the most
        // recently released view is reused first.
        LiveLoadingView view = activity.recycledViews.poll();
        if (view == null) {
            view = new LiveLoadingView(container.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int index = position % activity.focusCount;
        String imageUrl = activity.focusInfos.get(index).feed.image;
        view.setLoadingData(imageUrl);
        // The page at the current position is made invisible so the player behind it shows
        // through; every other page stays visible as a placeholder.
        if (activity.currentPosition == position) {
            activity.currentLoadingView = view;
            activity.currentLoadingView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(activity.currentLoadingView, View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        }
        container.addView(view);
        activity.loadingViewsByPosition.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LiveLoadingView) object);
        activity.loadingViewsByPosition.remove(position);
        // The view leaves the container and the position map before it is made available for
        // reuse.
        activity.recycledViews.addFirst((LiveLoadingView) object);
    }
}
