package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.view.GiftView;

/**
 * A gift the viewer sent shows as a line of the room's chat; a world gift's notice runs over the
 * room.
 */
class GiftChatCallback implements GiftView.SendGiftCallback {
    final BaseInteractFragment fragment;

    GiftChatCallback(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftChat(ChatBean chat) {
        fragment.addComment(chat);
    }

    @Override
    public void onWorldGift(ChatBean chat) {
        if (fragment.mNoticeView != null) {
            fragment.mNoticeView.enqueue(chat);
        }
    }

    @Override
    public void onGiftSendComplete(GiftBean gift, int count, String extra, ChatBean chat) {
    }
}
