/*
 * A plugin callback that sets up recording on the holder's fragment when the plugin continues, and
 * does nothing on cancel.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.view.ViewGroup;

import com.bralefen.sdk.hjbase.plugin.PluginProxy;

class PluginContinueCallback implements PluginProxy.Callback {

    final FragmentHolder holder;

    PluginContinueCallback(FragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onContinue() {
        // Only proceeds while the fragment is still attached, because the record view is built
        // inside the fragment's root view.
        if (holder.fragment.isAdded()) {
            holder.fragment.initRecordView((ViewGroup) holder.fragment.mRootView);
            holder.fragment.startRecord();
        }
    }
}
