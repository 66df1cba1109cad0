package com.bralefen.sdk.liveinteract.gift.animation.base;

import android.animation.TypeEvaluator;

/**
 * Moves each element of a float array from its start to its end value.
 */
public class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    @Override
    public float[] evaluate(float fraction, float[] start, float[] end) {
        float[] out = new float[start.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = start[i] + (end[i] - start[i]) * fraction;
        }
        return out;
    }
}
