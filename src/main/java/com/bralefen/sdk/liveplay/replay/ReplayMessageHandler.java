/*
 * Applies the messages ReplayInteractFragment posts, on the handler's thread, and writes straight
 * into that fragment's package-visible state. The case values repeat the fragment's MSG_*
 * constants: 1003 user list, 1004 chat list, 1005 buffering, 1006 progress and 1008 end or error.
 * Any other code is ignored.
 */
package com.bralefen.sdk.liveplay.replay;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class ReplayMessageHandler extends Handler {

    final ReplayInteractFragment replayFragment;

    ReplayMessageHandler(ReplayInteractFragment fragment) {
        super();
        this.replayFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // user list
            case 1003:
                // The user list is replaced, not merged: it is cleared and refilled from msg.obj,
                // with arg2 as the base people count.
                replayFragment.mUserList.clear();

                @SuppressWarnings("unchecked")
                ArrayList users = (ArrayList) msg.obj;
                replayFragment.mUserList.addAll(users);
                replayFragment.mChatManager.setBasePeopleCount(msg.arg2);

                replayFragment.checkUserListSize();
                break;
            // chat list
            case 1004:

                @SuppressWarnings("unchecked")
                List beans = (List) msg.obj;
                // arg1 carries the base chat count, set before the new comments are added.
                replayFragment.mChatManager.setBaseChatCount(msg.arg1);
                replayFragment.mChatManager.addCommentData(beans);

                break;

            // buffering state
            case 1005:
                int what = msg.arg1;
                int progress = msg.arg2;

                // Only state 1 counts as buffering started; every other value ends the loading
                // state.
                if (what == 1) {
                    replayFragment.updateLoadingState(true, progress);
                } else {
                    replayFragment.updateLoadingState(false, progress);
                }
                break;
            // playback progress
            case 1006:
                replayFragment.updateProgress(msg.arg1, msg.arg2);

                break;
            // playback over or failed
            case 1008:

                // Clearing progress makes the next resume start from 0, and the subtitles receive
                // the cleared playing flag.
                replayFragment.playing = false;
                replayFragment.progress = 0;
                if (replayFragment.subtitleManager != null) {
                    replayFragment.subtitleManager.setPlaying(replayFragment.playing);
                }
                replayFragment.updateLoading(false);

                if (replayFragment.watchTimeRecorder != null) {
                    replayFragment.watchTimeRecorder.onVideoOver();
                }

                break;

            default:
                break;
        }

    }


}
