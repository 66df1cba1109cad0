/*
 * Applies a page of replies from the server to the detail activity's list. A refresh clears the
 * activity's replyInfo and refills it, while a load-more appends to it. Either way the adapter
 * then gets the merged list, and the footer shows whether more pages exist. A refresh with total 0
 * shows the comment guide footer and stops early. On failure, a refresh shows the reply error
 * layout, while a load-more clears loadingMore and marks the footer as having no more.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.ReplyInfo;
import com.bralefen.sdk.liveplay.R;

class LoadReplyListListener implements ModelRequestListener<ReplyInfo> {
    final DetailBaseActivity activity;
    final boolean refresh;

    LoadReplyListListener(DetailBaseActivity detailBaseActivity, boolean refresh) {
        this.activity = detailBaseActivity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(ReplyInfo obj) {
        onReplyListLoaded(obj);
    }

    public void onReplyListLoaded(ReplyInfo replyInfo) {
        if (!this.activity.isFinishing()) {
            this.activity.replyErrorLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.activity.replyErrorLayout, View.GONE);
            this.activity.listView.setFooterRefreshFinish();
            this.activity.listView.setShowFooterIgnoreAnyCase(true);
            if (!this.refresh) {
                // This is cleared for every non-refresh response, including a null one, so another
                // load-more can start.
                this.activity.loadingMore = false;
            }
            if (replyInfo != null) {
                if (this.refresh) {
                    LogUtils.d("DetailActivity", "total = " + replyInfo.total);
                    // Clearing before addAll makes a refresh replace the old replies rather than
                    // add duplicates.
                    this.activity.replyInfo.clear();
                    this.activity.replyInfo.addAll(this.refresh, replyInfo);
                    // Example: total 0 on a refresh leaves replyInfo empty, shows the guide
                    // footer, and returns before the adapter is updated or the list is made
                    // visible.
                    if (replyInfo.total == 0) {
                        this.activity.listView.setFootTextViewText(this.activity.getString(R.string.hj_ui_liveplay_comment_guide));
                        this.activity.listView.setFooterRefreshNoMore(true);
                        DetailBaseActivity.hideLoadingState(this.activity);
                        DetailBaseActivity.updateListState(this.activity);
                        return;
                    }
                } else {
                    this.activity.loadingMore = false;
                    this.activity.replyInfo.addAll(this.refresh, replyInfo);
                }
                DetailBaseActivity.updateListState(this.activity);
                // When more is true the footer can trigger another page; when it is false the
                // footer shows the no-more text and stops further loading.
                if (replyInfo.more) {
                    this.activity.listView.setFooterRefreshNoMore(false);
                } else {
                    this.activity.listView.setFootTextViewText(this.activity.getString(R.string.hj_ui_liveplay_comment_no_more));
                    this.activity.listView.setFooterRefreshNoMore(true);
                }
                this.activity.listView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(this.activity.listView, View.VISIBLE);
                // The adapter receives the activity's accumulated replies, not only this page.
                this.activity.replyAdapter.setReplies(this.activity.replyInfo.replies);
                if (this.refresh) {
                    // Only a refresh scrolls back to the top; a load-more keeps the user's
                    // position.
                    this.activity.listView.setSelection(0);
                }
            }
            DetailBaseActivity.hideLoadingState(this.activity);
        }
    }

    @Override
    public void onFailure(HttpError httpError, int errno, String errmsg) {
        if (!this.activity.isFinishing()) {
            this.activity.listView.setFooterRefreshFinish();
            this.activity.listView.setShowFooterIgnoreAnyCase(true);
            // A failed refresh returns here, leaving loadingMore and the footer's no-more state
            // unchanged.
            if (this.refresh) {
                this.activity.replyErrorLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(this.activity.replyErrorLayout, View.VISIBLE);
                return;
            }
            this.activity.loadingMore = false;
            this.activity.listView.setFooterRefreshNoMore(true);
        }
    }
}
