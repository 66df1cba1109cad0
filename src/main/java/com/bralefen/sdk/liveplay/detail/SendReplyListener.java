/*
 * Handles the server's answer to sending a new reply. On success it clears the sending and failed
 * flags, hides the reply error layout, shows the list and resets the hint. If a ReplyBean came
 * back, it adds it to replyInfo, gives the updated list to the adapter, clears the draft and shows
 * the no-more footer text. On failure it marks the send as failed, puts the draft text back into
 * the edit box and toasts one of two messages chosen by errno.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;

class SendReplyListener implements ModelRequestListener<ReplyBean> {
    final DetailBaseActivity activity;

    SendReplyListener(DetailBaseActivity detailBaseActivity) {
        this.activity = detailBaseActivity;
    }

    @Override
    public void onResponse(ReplyBean obj) {
        onSendSuccess(obj);
    }

    public void onSendSuccess(ReplyBean replyBean) {
        if (!this.activity.isFinishing()) {
            this.activity.sending = false;
            this.activity.sendFailed = false;
            // Each change is also passed to VdsAgent.
            this.activity.replyErrorLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.activity.replyErrorLayout, View.GONE);
            this.activity.listView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.activity.listView, View.VISIBLE);
            this.activity.editFragment.setEditTextHintText(this.activity.getString(R.string.hj_ui_chat_tip));
            // A null body still clears the flags and resets the hint, but leaves the draft and the
            // list untouched.
            if (replyBean != null) {
                this.activity.replyInfo.add(replyBean);
                this.activity.replyAdapter.setReplies(this.activity.replyInfo.replies);
                // The draft is cleared only after the reply is added; the failure path instead
                // restores replyDraft.content into the edit box.
                this.activity.replyDraft.clear();
                DetailBaseActivity.updateListState(this.activity);
                this.activity.listView.setFootTextViewText(this.activity.getString(R.string.hj_ui_liveplay_comment_no_more));
            }
        }
    }

    @Override
    public void onFailure(HttpError httpError, int errno, String errmsg) {
        if (!this.activity.isFinishing()) {
            this.activity.sending = false;
            this.activity.sendFailed = true;
            this.activity.editFragment.setEditTextText(this.activity.replyDraft.content);
            // errno 1550 selects the prohibit message; every other errno gets the general
            // send-failed message.
            if (errno == 1550) {
                ToastUtils.showShort(this.activity, R.string.hj_ui_liveplay_comment_send_failed_prohibit);
            } else {
                ToastUtils.showShort(this.activity, R.string.hj_ui_liveplay_comment_send_failed);
            }
            LogUtils.d("DetailActivity", "msg = " + errmsg);
            LogUtils.d("DetailActivity", "errno = " + errno);
        }
    }
}
