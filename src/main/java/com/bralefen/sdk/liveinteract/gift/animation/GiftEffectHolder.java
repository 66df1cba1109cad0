package com.bralefen.sdk.liveinteract.gift.animation;

import android.widget.TextView;

/**
 * The views of one playing gift effect: its text.
 */
class GiftEffectHolder {
    TextView text;
}
