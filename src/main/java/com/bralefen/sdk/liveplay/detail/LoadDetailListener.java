/*
 * Handles the response to loading a detail item. On success it swaps the loading view for the
 * content, ends both list refresh indicators and stores the FocusInfo on the activity. If the
 * author and feed are present, it then resets for a refresh or reveals the edit bar, binds the
 * header, and starts loading replies with the same refresh flag, which LoadReplyListListener
 * receives. On failure it shows the error view; for errno 1506 it first toasts the feed type name
 * with a string resource and finishes the activity.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveplay.R;

class LoadDetailListener implements ModelRequestListener<FocusInfo> {
    final DetailBaseActivity activity;
    /**
     * Passed on to loadReplies, and chooses between resetForRefresh and revealing the edit bar.
     */
    final boolean refresh;

    LoadDetailListener(DetailBaseActivity detailBaseActivity, boolean refresh) {
        this.activity = detailBaseActivity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(FocusInfo obj) {
        onDetailLoaded(obj);
    }

    public void onDetailLoaded(FocusInfo focusInfo) {
        if (!this.activity.isFinishing()) {
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.activity.contentLayout, View.VISIBLE);
            this.activity.loadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.activity.loadingView, View.GONE);
            if (this.activity.listView != null) {
                // Both indicators are ended whether or not usable data arrived, so the list is not
                // left in a refreshing state.
                this.activity.listView.setHeaderRefreshFinish(true);
                this.activity.listView.setFooterRefreshFinish();
            }
            // This is stored even when null or incomplete, so the praise, share and top-comment
            // listeners read whatever arrived.
            this.activity.focusInfo = focusInfo;
            // Without an author and feed the content view stays shown, but nothing is bound and no
            // replies are requested.
            if (!(this.activity.focusInfo == null || this.activity.focusInfo.author == null || this.activity.focusInfo.feed == null)) {
                if (this.refresh) {
                    this.activity.resetForRefresh();
                } else {
                    this.activity.editFragment.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(this.activity.editFragment, View.VISIBLE);
                }
                this.activity.showFocusInfo(this.activity.focusInfo);
                this.activity.headerHolder.bind(this.activity.focusInfo, this.activity.getHeaderType(), this.activity.headerOption);
                // Replies are keyed by the real feed's relateid, and they are requested only after
                // the header is bound.
                this.activity.loadReplies(focusInfo.getRealFeed().relateid, this.refresh);
            }
        }
    }

    @Override
    public void onFailure(HttpError httpError, int errno, String errmsg) {
        if (!this.activity.isFinishing()) {
            if (this.activity.listView != null) {
                this.activity.listView.setHeaderRefreshFinish(true);
                this.activity.listView.setFooterRefreshFinish();
            }
            // Finishing does not return early, so the error view below is still made visible on
            // the same call.
            if (errno == 1506) {
                ToastUtils.showShort(this.activity, this.activity.getFeedTypeName() + this.activity.getString(R.string.hj_ui_liveplay_comment_delete_already));
                this.activity.finish();
            }
            View view = this.activity.loadingView;
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
            view = this.activity.errorView;
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        }
    }
}
