/*
 * Seeks the replay when the user releases the seek bar; moving the thumb and touch start do
 * nothing.
 */
package com.bralefen.sdk.liveplay.replay;

import android.widget.SeekBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReplaySeekListener implements SeekBar.OnSeekBarChangeListener {

    final ReplayInteractFragment replayFragment;

    ReplaySeekListener(ReplayInteractFragment fragment) {
        this.replayFragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        // Chat is cleared first so comments from the old position are dropped. The player gets the
        // bar's value unchanged and the subtitles get whole seconds, so 65400 becomes 65.
        if (replayFragment.mChatManager != null) {
            replayFragment.mChatManager.clear();
        }

        int progress = seekBar.getProgress();

        if (replayFragment.playerListener != null) {
            replayFragment.playerListener.seekTo(progress);
        }
        if (replayFragment.subtitleManager != null) {
            replayFragment.subtitleManager.jumpToTimestamp(progress / 1000);
        }


    }
}
