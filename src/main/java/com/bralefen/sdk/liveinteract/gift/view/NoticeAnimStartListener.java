/*
 * Makes a NoticeAnimView visible, and reports that to VdsAgent, as soon as its animator starts;
 * NoticeAnimEndListener hides it again at the end.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.liveinteract.gift.animation.base.AnimatorEventAdapter;

class NoticeAnimStartListener extends AnimatorEventAdapter {
    final NoticeAnimView noticeView;

    NoticeAnimStartListener(NoticeAnimView view) {
        this.noticeView = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        noticeView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(noticeView, View.VISIBLE);
    }
}
