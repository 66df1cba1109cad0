/*
 * Handles the server's answer to deleting one reply. On success, while the activity is still
 * alive, it removes that reply from the adapter, refreshes the list state, switches the footer to
 * the comment guide string once no replies remain, and shows a success toast.
 */
package com.bralefen.sdk.liveplay.detail;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;

class DeleteReplyListener implements ModelRequestListener<BaseBean> {
    final DetailBaseActivity activity;
    final ReplyBean reply;

    DeleteReplyListener(DetailBaseActivity detailBaseActivity, ReplyBean replyBean) {
        this.activity = detailBaseActivity;
        this.reply = replyBean;
    }

    @Override
    public void onResponse(BaseBean obj) {
        // The response's contents are never read.
        onDeleteSuccess(obj);
    }

    public void onDeleteSuccess(BaseBean baseBean) {
        // The isFinishing check stops the callback from touching views of a closing activity,
        // since the response can arrive after the user leaves.
        if (!this.activity.isFinishing()) {
            if (this.activity.replyAdapter != null) {
                this.activity.replyAdapter.removeReply(this.reply);
            }
            DetailBaseActivity.updateListState(this.activity);
            // This is checked after removal, so deleting the last reply (count going from 1 to 0)
            // is what switches the footer to the guide text.
            if (this.activity.replyAdapter != null && this.activity.replyAdapter.getCount() == 0) {
                this.activity.listView.setFootLoadingText(this.activity.getString(R.string.hj_ui_liveplay_comment_guide));
            }
            ToastUtils.showShort(this.activity, R.string.hj_ui_liveplay_comment_delete_success);
        }
    }

    @Override
    public void onFailure(HttpError httpError, int errno, String errmsg) {
    }
}
