package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A big gift flying over the room; idle between gifts, back at its start place, and its listener
 * told when a flight ends.
 */
public class BigGiftAnimView extends ImageView {

    public interface BigGiftAnimListener {
        void onBigGiftAnimEnd(BigGiftAnimView view);
    }

    boolean idle = true;
    float startX;
    float startY;
    BigGiftAnimListener animListener;

    public BigGiftAnimView(Context context) {
        super(context);
    }

    public BigGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
