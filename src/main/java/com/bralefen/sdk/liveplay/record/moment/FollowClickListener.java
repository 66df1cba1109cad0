/*
 * Handles taps on the header's follow button: the adapter stores the profile uid as the button's
 * tag, and this listener passes that uid to HJSDK.Favorite.followUser.
 */
package com.bralefen.sdk.liveplay.record.moment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.shell.HJSDK;

class FollowClickListener implements View.OnClickListener {
    final MomentAdapter adapter;

    FollowClickListener(MomentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String uid = (String) v.getTag();
        // Nothing is sent when the tag is empty or the adapter's context is not an Activity,
        // because followUser takes an Activity.
        if (!TextUtils.isEmpty(uid) && adapter.context instanceof Activity) {
            HJSDK.Favorite.followUser((Activity) adapter.context, uid);
        }
    }
}
