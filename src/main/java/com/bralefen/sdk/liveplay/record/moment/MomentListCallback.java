/*
 * Receives the moment-list response for one request and writes it into the activity's fields and
 * views. The offset the callback was built with decides how the first page is handled. For "0" the
 * item list is replaced, and a failure swaps the list for the error view. A later page only
 * appends, and if it fails only the footer spinner stops. Both paths return early once the
 * activity is finishing.
 */
package com.bralefen.sdk.liveplay.record.moment;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.record.bean.MomentBean;

class MomentListCallback implements ModelRequestListener<MomentBean> {

    final MomentActivity activity;
    final String offset;

    MomentListCallback(MomentActivity activity, String offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onResponse(MomentBean object) {
        showMoments(object);
    }

    @Override
    public void onFailure(HttpError error, int httpCode, String response) {
        if (activity.isFinishing()) {
            return;
        }
        activity.loading = false;
        activity.listView.setFooterRefreshFinish();
        activity.loadingView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(activity.loadingView, View.GONE);
        // A failed later page leaves the rows already shown in place.
        if (TextUtils.equals("0", offset)) {
            activity.listView.setHeaderRefreshFinish(false);
            activity.listView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(activity.listView, View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activity.errorView, View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(activity.emptyView, View.GONE);
        }
    }

    public void showMoments(MomentBean bean) {
        if (activity.isFinishing()) {
            return;
        }

        activity.loading = false;
        activity.listView.setFooterRefreshFinish();
        activity.listView.setHeaderRefreshFinish(true);
        activity.loadingView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(activity.loadingView, View.GONE);

        // An empty body counts as a failure on the first page and is reported with code -1. On a
        // later page it is dropped, and offset and more keep their old values.
        if (bean == null) {
            if (TextUtils.equals("0", offset)) {
                onFailure(new HttpError("数据为空"), -1, "");
            }
            return;
        }
        // Stored for the next page request and reset by the activity's reload.
        activity.offset = bean.offset;
        activity.more = bean.more;
        // A head without user info is ignored, so any earlier header stays.
        if (bean.head != null && bean.head.userInfo != null) {
            activity.head = bean.head;
            activity.adapter.setHead(bean.head);
        }
        if (bean.list != null) {
            if (TextUtils.equals("0", offset)) {
                activity.items.clear();
            }
            activity.items.addAll(bean.list);
            activity.adapter.setItems(activity.items);
        } else {
            if (TextUtils.equals("0", offset)) {
                activity.items.clear();
                activity.adapter.setItems(activity.items);
            }
        }
        // When more is 1, load-more stays on. Otherwise the footer row and the no-more state are
        // set only when the response has a tail.
        if (activity.more == 1) {
            activity.listView.setFooterRefreshEnable(true);
            activity.listView.setFooterRefreshNoMore(false);
            activity.listView.setFootLoadingText(activity.getString(R.string.hj_ui_text_loading));
        } else {
            if (bean.tail != null) {
                if (activity.showFooter) {
                    activity.foot = bean.tail;
                    activity.adapter.setFoot(activity.foot);
                }
                activity.listView.setFooterRefreshNoMore(true);
                activity.listView.setFooterRefreshEnable(false);
            }
        }
        activity.adapter.notifyDataSetChanged();
        if (activity.listView.getVisibility() != View.VISIBLE) {
            activity.listView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activity.listView, View.VISIBLE);
        }
    }

}
