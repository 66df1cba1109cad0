package com.bralefen.sdk.liveinteract.gift.data;

import com.bralefen.sdk.imchat.push.bean.GiftBean;

import java.util.List;

/**
 * The gifts a viewer may send: the list kept from before at once, then the server's list (or why
 * it failed).
 */
public interface GiftListListener {
    void onCachedGiftList(List<GiftBean> beans);

    void onGiftListLoaded(List<GiftBean> beans, boolean clearOld);

    void onGiftListFailed();
}
