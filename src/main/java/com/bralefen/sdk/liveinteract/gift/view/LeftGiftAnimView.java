package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * The banner on the left of the room that shows a gift as it is sent: it enters, its effect
 * layer loops while it stays, and when it has left (message 300) the next gift may play.
 */
public class LeftGiftAnimView extends RelativeLayout {
    ChatBean playingGift;
    boolean animFinished = true;
    boolean readyForNext = true;
    final Handler handler = new Handler(Looper.getMainLooper());
    View effectLayout;
    Animation effectAnimation;

    public LeftGiftAnimView(Context context) {
        super(context);
    }

    public LeftGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The banner is in: it stays until its hide animation ends. */
    void onEnterAnimationEnd() {
        animFinished = false;
        readyForNext = false;
    }
}
