/*
 * Builds the gift panel in code: a row of gift items above a bar holding the balance, a combo view
 * and the send button, and both of those views send the selected gift. show() slides the panel in,
 * reads the wallet balance and starts a list load. That load hands the static cache to the list
 * callback and then asks the server. showGiftList rebuilds the rows and keeps the current
 * selection by id. Sending checks the price against the balance, counts repeat sends of one gift
 * into a combo with a 3 second countdown, and posts the gift, with the reply going to
 * GiftSendListener.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.data.GiftListListener;
import com.bralefen.sdk.user.login.LoginCallback;
import com.bralefen.sdk.user.login.LoginManager;

import org.json.JSONException;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The gift panel of a live room: the gifts of the server's list, the viewer's balance and the
 * send button. A gift dearer than the balance is not sent: the viewer is sent to the payment.
 * A repeat gift sent again within the countdown adds to one combo.
 */
public class GiftView extends LinearLayout {

    public interface SendGiftCallback {
        void onGiftChat(ChatBean chat);

        void onWorldGift(ChatBean chat);

        void onGiftSendComplete(GiftBean gift, int count, String extra, ChatBean chat);
    }

    public interface HideListener {
        void onGiftViewHidden();
    }

    public interface DismissListener {
        void onDismiss();
    }

    /** The combo being sent: its gift and how many so far. */
    static class RepeatSendInfo {
        GiftBean gift;
        /**
         * A send continues the combo only when its gift id equals this one; any other id restarts
         * the count.
         */
        String giftId;
        int count;
        String extra = "";
    }

    static class SelectedGift {
        String giftId;
        GiftBean giftBean;
    }

    /** The list as last loaded, shown at once the next time the panel opens. */
    private static List<GiftBean> cachedGifts;

    private final LinearLayout giftListLayout;
    final TextView balanceTextView;
    final TextView giftBurstView;
    final TextView sendTextView;
    /**
     * Set on each show() and compared with the price before every send.
     */
    final AtomicLong balance = new AtomicLong();
    final RepeatSendInfo repeatSendInfo = new RepeatSendInfo();
    final SelectedGift selectedGift = new SelectedGift();
    SendGiftCallback sendGiftCallback;
    HideListener hideListener;
    DismissListener dismissListener;
    boolean giftListShown = false;
    /**
     * Set when a load starts and cleared in showGiftList; while it is set, show() starts no second
     * request.
     */
    boolean loadingGiftList = false;
    boolean hasGiftList = false;
    /**
     * Set by release() and never cleared; isViewInvalid reads it.
     */
    private boolean released = false;
    private String relateId;
    private String receiverUid;
    /**
     * The countdown of the last repeat send; it is cancelled before each new one and on release.
     */
    private CountDownTimer burstCountdown;

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        giftListLayout = new LinearLayout(context);
        giftListLayout.setOrientation(HORIZONTAL);
        // Added first so that, with VERTICAL orientation, the gift rows sit above the bar.
        addView(giftListLayout);
        LinearLayout bar = new LinearLayout(context);
        balanceTextView = new TextView(context);
        giftBurstView = new TextView(context);
        sendTextView = new TextView(context);
        sendTextView.setText(R.string.hj_ui_gift_send);
        bar.addView(balanceTextView);
        bar.addView(giftBurstView);
        bar.addView(sendTextView);
        addView(bar);
        giftBurstView.setVisibility(GONE);
        OnClickListener send = new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelectedGift();
            }
        };
        sendTextView.setOnClickListener(send);
        // A tap on the combo view does the same as the send button, so each tap on it adds to the
        // combo of a repeat gift.
        giftBurstView.setOnClickListener(send);
        // The panel starts hidden; isShowing reads this visibility.
        setVisibility(GONE);
    }

    public void setSendGiftCallback(SendGiftCallback callback) {
        sendGiftCallback = callback;
    }

    /** The live the gifts go to, and its host. */
    public void setRoom(String relateId, String receiverUid) {
        this.relateId = relateId;
        this.receiverUid = receiverUid;
    }

    /** While a finger is on the panel, the pages behind it do not turn. */
    public void setScrollController(final ScrollController controller) {
        ScrollController.lockWhileTouched(this, controller);
    }

    /** Slides the panel in with the viewer's balance, and loads the gift list unless it loads. */
    public void show() {
        // Reread on every show(), so a balance that changed while the panel was hidden, for
        // example after a payment, is shown fresh.
        balance.set(WalletManager.getBalance(UserUtils.getUserId()));
        balanceTextView.setText(String.valueOf(balance.get()));
        // Slides up from one panel height below to 0; if the panel is not yet laid out, getHeight
        // is 0 and there is no slide.
        ObjectAnimator in = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0);
        in.addListener(new GiftShowAnimListener(this));
        in.start();
        // Skips a second request while one is in flight; the flag clears in showGiftList.
        if (!loadingGiftList) {
            loadGiftList();
        }
    }

    public void hide() {
        // Moves the panel down by its own height; GiftHideAnimListener takes over when the slide
        // ends.
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "translationY", 0, getHeight());
        out.addListener(new GiftHideAnimListener(this));
        out.start();
    }

    public void release() {
        released = true;
        // Stops the combo countdown's ticks once the panel is released.
        if (burstCountdown != null) {
            burstCountdown.cancel();
        }
    }

    final boolean isReleased() {
        return released;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** Released, or its screen is closing: answers no longer reach the panel. */
    final boolean isViewInvalid() {
        // A context that is not an Activity counts as invalid, so such a panel treats every late
        // answer as unusable.
        return released || !(getContext() instanceof Activity) || ((Activity) getContext()).isFinishing();
    }

    private void loadGiftList() {
        loadingGiftList = true;
        final GiftListListener listener = new GiftListCallback(this);
        // The cached list goes to the callback before the request is sent; it stays null until a
        // load has stored one.
        listener.onCachedGiftList(cachedGifts);
        HttpClient.addRequest(new ModelRequest<JSONObject>(HttpConstant.GIFT.LIST, new ModelRequestListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                // The cache is static and shared by every panel; a null reply stores null, so the
                // next panel to open gets no cached list.
                cachedGifts = data == null ? null : data.getJSONArray("gifts").toJavaList(GiftBean.class);
                listener.onGiftListLoaded(cachedGifts, true);
            }

            @Override
            public void onFailure(HttpError error, int httpCode, String response) {
                listener.onGiftListFailed();
            }
        }));
    }

    /** One row per gift (its name and price); a tap selects it. */
    final void showGiftList(List<GiftBean> gifts) {
        // Clearing the flag here lets the next show() load again.
        loadingGiftList = false;
        giftListLayout.removeAllViews();
        for (final GiftBean gift : gifts) {
            final TextView item = new TextView(getContext());
            item.setText(getContext().getString(R.string.hj_ui_gift_item, gift.name, gift.getPrice()));
            // Keeps the selection across reloads by comparing ids; equals is called on the gift's
            // id, so that id must not be null.
            item.setSelected(gift.giftid.equals(selectedGift.giftId));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped row ends up selected; the same loop clears all the others.
                    for (int i = 0; i < giftListLayout.getChildCount(); i++) {
                        giftListLayout.getChildAt(i).setSelected(giftListLayout.getChildAt(i) == item);
                    }
                    selectedGift.giftId = gift.giftid;
                    selectedGift.giftBean = gift;
                }
            });
            giftListLayout.addView(item);
        }
    }

    /**
     * Drops the selection and unmarks every row, so a send does nothing until another gift is
     * tapped.
     */
    final void clearSelectedGift() {
        selectedGift.giftId = null;
        selectedGift.giftBean = null;
        for (int i = 0; i < giftListLayout.getChildCount(); i++) {
            giftListLayout.getChildAt(i).setSelected(false);
        }
    }

    private void sendSelectedGift() {
        final GiftBean gift = selectedGift.giftBean;
        if (gift == null) {
            return;
        }
        // With a balance of 50 and a price of 100, the viewer gets the low-balance toast and the
        // payment screen instead of a send. A price equal to the balance is sent.
        if (balance.get() < gift.getPrice()) {
            ToastUtils.showShort(getContext(), R.string.hj_ui_gift_balance_low);
            PayHelper.gotoPaymentActivity(getContext());
            return;
        }
        if (gift.isSupportRepeatSendGift()) {
            // A different gift starts a new combo. The count resets to 0 and the increment below
            // makes this send 1; the same gift sent again then makes 2.
            if (!gift.giftid.equals(repeatSendInfo.giftId)) {
                repeatSendInfo.gift = gift;
                repeatSendInfo.giftId = gift.giftid;
                repeatSendInfo.count = 0;
            }
            repeatSendInfo.count++;
            // Each repeat send restarts the countdown at 3000 ms with 100 ms ticks, so the combo
            // stays open for 3 seconds after the last tap.
            if (burstCountdown != null) {
                burstCountdown.cancel();
            }
            burstCountdown = new GiftBurstCountdown(this, 3000, 100).start();
        }
        // A gift without repeat send always reports 1; a repeat gift reports the running combo
        // count.
        final GiftSendListener listener = new GiftSendListener(this, gift, gift.isSupportRepeatSendGift() ? repeatSendInfo.count : 1);
        ModelRequest<Object> request = new ModelRequest<Object>(1, HttpConstant.GIFT.SEND, listener) {
            @Override
            public void deliver(int httpCode, String body) {
                org.json.JSONObject reply = null;
                try {
                    reply = httpCode == 200 ? new org.json.JSONObject(body) : null;
                } catch (JSONException e) {
                    reply = null;
                }
                listener.onResponse(reply);
            }
        };
        request.addPostParameter("giftid", gift.giftid);
        request.addPostParameter("receiver", receiverUid);
        request.addPostParameter("relateid", relateId);
        // Joins the sender id, the receiver id and the current time in ms, so two sends of one
        // gift to one host differ unless they fall in the same millisecond.
        request.addPostParameter("dcsn", UserUtils.getUserId() + receiverUid + System.currentTimeMillis());
        HttpClient.addRequest(request);
    }

    /** A chat line of the room for the gift sent by the viewer (type 30; 68 a world notice). */
    final ChatBean buildChatBean(GiftBean gift, int count, int type) {
        ChatBean chat = new ChatBean();
        chat.type = type;
        chat.sender = new AuthorBean();
        chat.sender.uid = UserUtils.getUserId();
        chat.sender.nickname = SDKCore.getInstance().nickname;
        chat.anchorBean = new AuthorBean();
        chat.anchorBean.uid = receiverUid;
        chat.content = getContext().getString(R.string.hj_ui_gift_chat, count, gift.name);
        return chat;
    }

    /** The sign-in ran out: the viewer signs in again, then sees the balance of that account. */
    final void onLoginRequired() {
        // After a successful sign-in, show() runs again and rereads the balance, unless the panel
        // was released or its Activity is finishing.
        LoginManager.login(getContext(), new LoginCallback() {
            @Override
            public void onLoginSuccess(int from, String sn, String token, long expires, long uid) {
                if (!isViewInvalid()) {
                    show();
                }
            }

            @Override
            public void onLoginFail(int errorno) {
                ToastUtils.showShort(getContext(), R.string.hj_ui_login_failed);
            }
        });
    }
}
