/*
 * Runs after SendGuard approves a reply send started by DetailMessageHandler. If the activity is
 * still alive it keeps the keyboard up, marks a send as in progress and appends the draft through
 * the activity. When the edit fragment is force-shown, it also hides all edit panels.
 */
package com.bralefen.sdk.liveplay.detail;

import com.bralefen.sdk.liveplay.send.SendGuard;

class ReplySentCallback implements SendGuard.SendCallback {
    final DetailMessageHandler handler;

    ReplySentCallback(DetailMessageHandler detailMessageHandler) {
        this.handler = detailMessageHandler;
    }

    @Override
    public void onSendSuccess() {
        if (!this.handler.activity.isFinishing()) {
            this.handler.activity.editFragment.showSystemInputMethodImmediately();
            // sending stays true until SendReplyListener's success or failure path clears it.
            this.handler.activity.sending = true;
            this.handler.activity.sendFailed = false;
            DetailBaseActivity.appendSentReply(this.handler.activity, this.handler.activity.replyDraft);
            if (this.handler.activity.editFragment.forceShow) {
                this.handler.activity.editFragment.hideAllPanel();
            }
        }
    }
}
