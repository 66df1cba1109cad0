/*
 * Partner message channel owned by LiveInteractFragment: message 1001 sets or hides the fragment's
 * label text, and 1002 asks the fragment to close.
 */
package com.bralefen.sdk.live.ui;

import android.text.TextUtils;
import android.view.View;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;

class LiveMessageChannel extends PartnerMsgChannel {
    final LiveInteractFragment owner;

    LiveMessageChannel(LiveInteractFragment owner, long channelId) {
        super(channelId);
        this.owner = owner;
    }

    @Override
    public void onPartnerMessage(PartnerMessage partnerMessage) {
        LogUtils.d("GNM673","Live--onPartnerMessage");
        switch (partnerMessage.what) {
            case 1001:
                if (owner.labelText != null) {
                    // The payload is cast to String, so a payload of any other type throws
                    // ClassCastException.
                    String msg = (String) partnerMessage.msg;
                    LogUtils.d("GNM673","----------msg="+msg);
                    // An empty message or hidden comments hide the label. The text is set only
                    // when it will be shown, so otherwise the old text stays.
                    if (TextUtils.isEmpty(msg) || !owner.isShowComment) {
                        owner.labelText.setVisibility(View.GONE);
                    } else {
                        owner.labelText.setText((String) partnerMessage.msg);
                        owner.labelText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1002:
                owner.notifyInvokeClose();
                break;
        }
    }
}
