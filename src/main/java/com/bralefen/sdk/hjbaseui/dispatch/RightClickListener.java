/*
 * Opens the activity's rightUrl in a new ActivityH5Inner. No title or back_finish extra is passed,
 * so the new page takes its title from the web content and back walks its page history.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RightClickListener implements View.OnClickListener {

    final ActivityH5Inner activity;

    RightClickListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        Intent intent = new Intent(this.activity, ActivityH5Inner.class);
        intent.putExtra("url", activity.rightUrl);
        this.activity.startActivity(intent);
    }
}
