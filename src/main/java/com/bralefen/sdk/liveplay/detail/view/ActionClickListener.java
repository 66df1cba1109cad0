/*
 * Passes a click to its ActionTarget with the stored tag, after the analytics agent has seen the
 * click.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ActionClickListener implements View.OnClickListener {

    final ActionTarget owner;
    final String tag;

    ActionClickListener(ActionTarget owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // replaceAll takes a regex, but "#" has no special meaning there, so every '#' is removed;
        // a tag of "#a#" arrives as "a".
        owner.onActionSelected(tag.replaceAll("#", ""));
    }
}
