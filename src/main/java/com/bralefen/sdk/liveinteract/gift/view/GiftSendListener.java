/*
 * Handles the server reply to one gift send request, for a gift and count held by a GiftView.
 * handleResponse decodes the reply. When errno is 0, it lowers the view's balance by the gift
 * price and saves it, then hands the chat message to sendGiftCallback. The same callback also
 * receives any world notice and, for gifts that cannot be sent repeatedly, a completion. Every
 * other outcome ends in onFailure, including a null, empty or unparsable reply. onFailure takes
 * one step back off the matching repeat count and shows a toast chosen by errno.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.codec.ResponseCodec;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceCache;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;

import java.util.HashMap;

import org.json.JSONObject;

class GiftSendListener implements JsonRequestListener {
    final GiftBean giftBean;
    final int count;
    final GiftView giftView;

    GiftSendListener(GiftView view, GiftBean bean, int count) {
        this.giftView = view;
        this.giftBean = bean;
        this.count = count;
    }

    @Override
    public void onResponse(Object o) {
        // Casts without a check, so a reply that is not a JSONObject throws ClassCastException
        // here.
        handleResponse((JSONObject) o);
    }

    /**
     * 处理送礼接口的返回，errno 为 0 时更新余额并分发礼物消息，否则按失败处理
     */
    public void handleResponse(JSONObject response) {
        // When giftView.isViewInvalid() is true, neither the balance nor any view or callback is
        // touched.
        if (giftView.isViewInvalid()) {
            return;
        }
        {
            // These defaults reach onFailure when the reply is null, empty or cannot be parsed;
            // errno -1 falls through to the generic retry toast.
            String errmsg = "";
            int errno = -1;
            if (response != null) {
                // The do/while(false) lets break jump straight to the onFailure call below; only
                // the success branch returns early.
                do {
                    String text = response.toString();
                    if (TextUtils.isEmpty(text)) {
                        break;
                    }
                    // The text is passed through ResponseCodec.decode before parsing. A parse
                    // error or a missing field throws and is caught below, and errno keeps
                    // whatever was already read. For example, errno 0 with no "data" object still
                    // ends in onFailure with errno 0 and the generic toast.
                    text = ResponseCodec.decode(text);
                    try {
                        JSONObject json = new JSONObject(text);
                        errno = json.getInt("errno");
                        errmsg = json.getString("errmsg");
                        if (errno == 0) {
                            JSONObject jSONObjectDetail = json.getJSONObject("data");
                            jSONObjectDetail.optString("dcsn");
                            HashMap<String, String> memgiftsend = new HashMap<String, String>();
                            memgiftsend.put("account", String.valueOf(giftBean.getPrice()));
                            EventAgentWrapper.onEvent(AppConfig.getAppContext(), "audience_gift_send_success", memgiftsend);
                            // The local balance drops by the gift price once, and the new value is
                            // shown and cached for the current user id.
                            giftView.balance.set(giftView.balance.get() - giftBean.getPrice());
                            giftView.balanceTextView.setText(String.valueOf(giftView.balance.get()));
                            WalletBalanceCache.saveBalance(UserUtils.getUserId(), giftView.balance.get());
                            //连刷礼物不Toast
                            if (count <= 1) {
                                ToastUtils.showShort(AppConfig.getAppContext(), "礼物发送成功");
                            }
                            // This chat bean feeds both onGiftChat and the completion callback
                            // below.
                            ChatBean chatBean = giftView.buildChatBean(giftBean, count, 30);
                            if (giftView.sendGiftCallback != null) {
                                giftView.sendGiftCallback.onGiftChat(chatBean);
                            }
                            // 全球礼物：带有 ts_id 和 world_message 时发送通告
                            if (giftBean.isWorldGift()) {
                                if (giftView.sendGiftCallback != null) {
                                    String ts_id = jSONObjectDetail.optString("ts_id");
                                    JSONObject object = jSONObjectDetail.optJSONObject("world_message");
                                    ChatBean chatBeanWorld = giftView.buildChatBean(giftBean, count, 68);
                                    chatBeanWorld.ts_id = ts_id;
                                    if (object != null) {
                                        chatBeanWorld.worldMessage = object.optString("text", "");
                                        // Duration falls back to 5.0 when world_message has no
                                        // duration.
                                        chatBeanWorld.worldDuration = (float) object.optDouble("duration", 5.0);
                                    }
                                    // The world notice is forwarded only when both ts_id and
                                    // worldMessage are non-empty.
                                    if (!TextUtils.isEmpty(ts_id) && !TextUtils.isEmpty(chatBeanWorld.worldMessage)) {
                                        giftView.sendGiftCallback.onWorldGift(chatBeanWorld);
                                    }
                                }
                            }
                            // Gifts that support repeat sending are completed later by
                            // GiftBurstCountdown with the summed count; all others complete here
                            // with count 1.
                            if (!giftBean.isSupportRepeatSendGift()) {
                                if (giftView.sendGiftCallback != null) {
                                    giftView.sendGiftCallback.onGiftSendComplete(giftBean, 1, "", chatBean);
                                }
                            }
                            // Returning here skips the onFailure call that every other path
                            // reaches.
                            return;
                        }

                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } while (false);
            }
            onFailure(null, errno, errmsg);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String errmsg) {
        if (giftView.isViewInvalid()) {
            return;
        }
        // 发送失败时回退当前连击礼物的计数
        if (TextUtils.equals(giftBean.giftid, giftView.repeatSendInfo.giftId)) {
            // Only the gift currently tracked in repeatSendInfo is decremented, so the countdown's
            // final total does not include the failed send.
            giftView.repeatSendInfo.count--;
        }
        // 2202 hands off to the view's onLoginRequired, and 2703 and 2212 prefer the server's
        // errmsg. Any other code, including the -1 default, gets the generic retry toast.
        if (errno == 2202) {
            giftView.onLoginRequired();
        } else if (errno == 2210) {
            ToastUtils.showShort(AppConfig.getAppContext(), "账号由于安全问题被冻结或锁定，请联系客服");
        } else if (errno == 2211) {
            ToastUtils.showShort(AppConfig.getAppContext(), "对方账号异常，礼物发送失败");
        } else if (errno == 2703) {
            if (TextUtils.isEmpty(errmsg)) {
                ToastUtils.showShort(AppConfig.getAppContext(), "礼物发送失败，请稍后重试");
            } else {
                ToastUtils.showShort(AppConfig.getAppContext(), errmsg);
            }
        } else if (errno == 1104) {// 登录信息无效，请重新登录
            ToastUtils.showShort(AppConfig.getAppContext(), "登录信息无效，请重新登录");
        } else if (errno == 2212) {
            if (TextUtils.isEmpty(errmsg)) {
                ToastUtils.showShort(AppConfig.getAppContext(), "礼物发送失败，请稍后重试");
            } else {
                ToastUtils.showShort(AppConfig.getAppContext(), errmsg);
            }
        } else {
            ToastUtils.showShort(AppConfig.getAppContext(), "礼物发送失败，请稍后重试");
        }

    }
}
