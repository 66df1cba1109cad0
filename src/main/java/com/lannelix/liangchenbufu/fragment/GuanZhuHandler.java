/*
 * Handles messages posted for one GuanZhuFragment. Message 0 starts a new getFaXianAsy task on
 * that fragment, and message 1 empties the fragment's videoList and pushes the empty list to its
 * mVideoAdapter so the list shows nothing. Any other code is ignored.
 */
package com.lannelix.liangchenbufu.fragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;

class GuanZhuHandler extends Handler {
    final GuanZhuFragment fragment;

    GuanZhuHandler(GuanZhuFragment guanZhuFragment) {
        this.fragment = guanZhuFragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The task is an inner class, so it is created on this fragment instance and can
                // use that fragment's fields.
                GuanZhuFragment.getFaXianAsy asy = this.fragment.new getFaXianAsy();
                // The task takes no arguments, so an empty array is passed.
                Void[] params = new Void[0];
                // Run through the monitoring agent when it is an AsyncTask
                if (!(asy instanceof AsyncTask)) {
                    asy.execute(params);
                    return;
                }
                AsyncTaskInstrumentation.execute((AsyncTask) asy, params);
                return;
            case 1:
                // The shared list is cleared first, so the adapter is refreshed with zero items.
                this.fragment.videoList.clear();
                this.fragment.mVideoAdapter.refreshAdapter(this.fragment.videoList);
                return;
            default:
                return;
        }
    }
}
