package com.bralefen.sdk.liveplay.record.moment;

import com.bralefen.views.listview.RefreshAbsListView;

/**
 * A pull asks the moments again from the first page; the end of the list asks for the next page
 * while the server says more follow and no page is on its way.
 */
class MomentRefreshListener implements RefreshAbsListView.OnRefreshListener {
    final MomentActivity activity;

    MomentRefreshListener(MomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMoments("0");
    }

    @Override
    public void onLoadMore() {
        if (!activity.loading && activity.more == 1) {
            activity.loadMoments(activity.offset);
        } else {
            activity.listView.setFooterRefreshFinish();
        }
    }
}
