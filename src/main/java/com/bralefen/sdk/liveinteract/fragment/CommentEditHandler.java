package com.bralefen.sdk.liveinteract.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralefen.sdk.liveinteract.emojiedit.EditFragment;

/**
 * What the comment field tells its room: a comment to send, or that the field closes.
 */
class CommentEditHandler extends Handler {
    final BaseInteractFragment fragment;

    CommentEditHandler(BaseInteractFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == EditFragment.SEND_REPLY_CODE) {
            fragment.sendComment((String) msg.obj);
        } else if (msg.what == EditFragment.ABOUT_TO_HIDE_FRAG) {
            fragment.onShowCommentEdit(false);
        }
    }
}
