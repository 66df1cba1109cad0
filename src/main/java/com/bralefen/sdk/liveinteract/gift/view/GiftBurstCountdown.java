/*
 * Drives the repeat-send countdown on a GiftView. While it ticks, the burst view shows the
 * remaining time and the send text is hidden. When it finishes, the two views swap back and the
 * repeat count gathered in GiftView's shared repeatSendInfo is reported once through
 * sendGiftCallback. After that report the count is reset to zero.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.os.CountDownTimer;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

class GiftBurstCountdown extends CountDownTimer {
    final GiftView giftView;

    GiftBurstCountdown(GiftView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.giftView = view;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        giftView.giftBurstView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(giftView.giftBurstView, View.VISIBLE);
        // Shows tenths of a second by integer division, e.g. 2570 ms remaining becomes "25".
        giftView.giftBurstView.setText(millisUntilFinished / 100 + "");
        giftView.sendTextView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(giftView.sendTextView, View.GONE);
    }

    @Override
    public void onFinish() {
        giftView.giftBurstView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(giftView.giftBurstView, View.GONE);
        giftView.sendTextView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(giftView.sendTextView, View.VISIBLE);
        if (giftView.sendGiftCallback != null) {
            // 连击结束，按累计数量发送聚合礼物消息
            if (giftView.repeatSendInfo.gift != null && giftView.repeatSendInfo.count >= 1) {
                ChatBean chatBean = giftView.buildChatBean(giftView.repeatSendInfo.gift, giftView.repeatSendInfo.count, 30);
                giftView.sendGiftCallback.onGiftSendComplete(giftView.repeatSendInfo.gift, giftView.repeatSendInfo.count, giftView.repeatSendInfo.extra, chatBean);
                giftView.repeatSendInfo.count = 0;
            }
        }
    }
}
