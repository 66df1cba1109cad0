/*
 * Routes messages posted to the detail activity's handler by their what code. Code 101 stores the
 * typed text in the draft and passes the send through SendGuard, whose ReplySentCallback continues
 * it. Code 10001 turns the draft into an answer quoting the given reply, and 10002 hands a reply
 * to the activity. The other codes open the edit bar and keyboard or record the face-panel state.
 */
package com.bralefen.sdk.liveplay.detail;

import android.os.Handler;
import android.os.Message;

import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.send.SendGuard;

class DetailMessageHandler extends Handler {
    final DetailBaseActivity activity;

    DetailMessageHandler(DetailBaseActivity detailBaseActivity) {
        this.activity = detailBaseActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Any code not listed falls to default and does nothing.
        switch (message.what) {
            case 101:
                // The text goes into the shared replyDraft before the guard runs, because
                // ReplySentCallback later appends that same draft.
                activity.replyDraft.content = (String) message.obj;
                SendGuard.check(this.activity, new ReplySentCallback(this));
                break;
            case 104:
                if (activity.editFragment != null) {
                    activity.editFragment.showEditBar(true);
                }
                break;
            case 114:
                if (activity.editFragment != null) {
                    activity.showFacePanel = activity.editFragment.isShowFacePanel();
                }
                break;
            case 157:
                activity.listView.setSelection(2);
                if (activity.editFragment != null) {
                    activity.editFragment.showEditBar(true, 0, 0);
                    activity.editFragment.showSystemInputMethodImmediately();
                }
                break;
            case 10001:
                ReplyBean replyBean = (ReplyBean) message.obj;
                // The draft takes the quoted reply's rid as qid, and the quoted author's verified
                // name is also put into the hint text.
                activity.replyDraft.qid = replyBean.rid;
                activity.replyDraft.quoteName = replyBean.user.getVerifiedName();
                activity.replyDraft.quoteContent = replyBean.content;
                activity.editFragment.setEditTextHintText(activity.getString(R.string.hj_ui_liveplay_comment_reply_at, new Object[]{replyBean.user.getVerifiedName()}));
                activity.editFragment.showEditBar(true, 0, 0);
                activity.editFragment.showSystemInputMethodImmediately();
                break;
            case 10002:
                DetailBaseActivity.handleReplyMessage(activity, (ReplyBean) message.obj);
                break;
            default:
                break;
        }
    }
}
