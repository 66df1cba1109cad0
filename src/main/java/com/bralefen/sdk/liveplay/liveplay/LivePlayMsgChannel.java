/*
 * Feeds partner messages into the owning live-play fragment. Code 1001 carries a label string,
 * which is shown on the fragment's label text only while comments are shown and the string is
 * non-empty; otherwise the label is hidden. Code 1002 asks the fragment to close, and other codes
 * are ignored.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.text.TextUtils;
import android.view.View;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;

class LivePlayMsgChannel extends PartnerMsgChannel {

    final LiveplayInteractFragment fragment;

    LivePlayMsgChannel(LiveplayInteractFragment fragment, long feedid) {
        super(feedid);
        this.fragment = fragment;
    }

    @Override
    public void onPartnerMessage(PartnerMessage msg) {
        LogUtils.d("GNM673", "LivePlay--onPartnerMessage");
        switch (msg.what) {
            case 1001:
                // labelText stays null until the fragment's onCreateView runs, so a label message
                // that arrives before then is dropped.
                if (fragment.labelText != null) {
                    // The cast assumes code 1001 always carries a String payload; any other
                    // payload type throws ClassCastException.
                    String label = (String) msg.msg;
                    LogUtils.d("GNM673", "----------msg=" + label);
                    if (!TextUtils.isEmpty(label) && fragment.isShowComment) {
                        fragment.labelText.setText(label);
                        fragment.labelText.setVisibility(View.VISIBLE);
                    } else {
                        fragment.labelText.setVisibility(View.GONE);
                    }
                }
                break;
            case 1002:
                fragment.notifyInvokeClose();
                break;
        }
    }
}
