package com.bralefen.sdk.liveinteract.gift.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over the room where full-screen gift effects play; each effect is of one type.
 */
public class EffectGiftView extends FrameLayout {

    public enum EffectType {
        CAR
    }

    public EffectGiftView(Context context) {
        super(context);
    }

    public EffectGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
