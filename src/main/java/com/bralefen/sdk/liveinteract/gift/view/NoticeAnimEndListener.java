/*
 * When a NoticeAnimView animation ends, this listener marks the notice finished, hides it and
 * calls playNext. finished is set first, so playNext already sees this notice as done.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.liveinteract.gift.animation.base.AnimatorEventAdapter;

class NoticeAnimEndListener extends AnimatorEventAdapter {
    final NoticeAnimView noticeView;

    NoticeAnimEndListener(NoticeAnimView view) {
        this.noticeView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        noticeView.finished = true;
        noticeView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(noticeView, View.INVISIBLE);
        noticeView.playNext();
    }
}
