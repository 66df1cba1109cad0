/*
 * Applies gift-list results to a GiftView. A cached list fills the panel at most once, tracked by
 * giftListShown. A freshly loaded list clears loadingGiftList, updates hasGiftList and re-binds or
 * clears the selected gift. A failure shows a toast only while the panel is visible and nothing
 * has been shown yet.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.data.GiftListListener;

import java.util.List;

class GiftListCallback implements GiftListListener {
    final GiftView giftView;

    GiftListCallback(GiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public void onCachedGiftList(List<GiftBean> beans) {
        if (giftView.isReleased()) {
            return;
        }
        // Cached data is used only until some list has been shown; later caches are ignored.
        if (giftView.giftListShown) {
            return;
        }
        if (beans == null) {
            return;
        }
        if (beans.size() == 0) {
            return;
        }
        giftView.giftListShown = true;
        giftView.showGiftList(beans);
    }

    @Override
    public void onGiftListLoaded(List<GiftBean> beans, boolean clearOld) {
        if (giftView.isReleased()) {
            giftView.loadingGiftList = false;
            return;
        }
        giftView.loadingGiftList = false;
        if (beans == null) {
            return;
        }
        if (beans.size() == 0) {
            giftView.hasGiftList = false;
            giftView.clearSelectedGift();
        } else {
            giftView.hasGiftList = true;
            // The selection is kept across reloads: its id is looked up in the new list and its
            // bean is swapped for the fresh instance. If the id is gone, the selection is cleared.
            // This assumes selectedGift itself is non-null.
            if (!TextUtils.isEmpty(giftView.selectedGift.giftId)) {
                boolean reset = false;
                for (GiftBean item : beans) {
                    if (!TextUtils.equals(giftView.selectedGift.giftId, item.giftid)) {
                        continue;
                    }
                    reset = true;
                    giftView.selectedGift.giftBean = item;
                    break;
                }
                if (!reset) {
                    giftView.clearSelectedGift();
                }
            }
        }
        // With clearOld set, the list is redrawn even when it is empty; a null list has already
        // returned above and never redraws.
        if (clearOld) {
            giftView.showGiftList(beans);
        }
    }

    @Override
    public void onGiftListFailed() {
        if (giftView.isReleased()) {
            return;
        }
        giftView.loadingGiftList = false;
        if (!giftView.isShowing()) {
            return;
        }
        if (giftView.giftListShown) {
            return;
        }
        ToastUtils.showShort(AppConfig.getAppContext(), "礼物列表获取失败，请稍后重试");
    }
}
