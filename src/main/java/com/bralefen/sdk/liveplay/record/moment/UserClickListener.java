/*
 * The adapter sets this listener on avatars, the header row and the followed mark. It reports the
 * click to the VdsAgent tracker and takes no other action.
 */
package com.bralefen.sdk.liveplay.record.moment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class UserClickListener implements View.OnClickListener {
    final MomentAdapter adapter;

    UserClickListener(MomentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
