package com.bralefen.sdk.liveinteract.gift.animation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A full-screen gift effect of one type, sized for the screen: inflated into the effect layer,
 * then started once; its listener hears the pause in the middle and the end.
 */
public abstract class BaseGiftAnimation {

    public interface AnimationListener {
        void onBigGiftPause();

        void onFinish(BaseGiftAnimation animation);
    }

    final EffectGiftView.EffectType type;
    final float density;
    final int screenWidth;
    final int screenHeight;
    /** Width of the effect's root once inflated. */
    int carWidth;
    View rootView;
    AnimatorSet animatorSet;
    boolean started = false;
    AnimationListener listener;

    public BaseGiftAnimation(EffectGiftView.EffectType type, float density, int screenWidth, int screenHeight) {
        this.type = type;
        this.density = density;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public abstract void inflate(Context context, ViewGroup parent);

    public abstract void start();

    /** The effect's root: placed off the right edge until the effect slides it in. */
    void init(View root) {
        rootView = root;
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        carWidth = root.getMeasuredWidth();
        root.setX(screenWidth);
    }

    /** Moves the view to the given left and top margins (px). */
    void setMargin(ImageView view, int left, int top) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    /** Ends the effect: it may be started again, off screen on the right. */
    void reset() {
        started = false;
        animatorSet = null;
        if (rootView != null) {
            rootView.setX(screenWidth);
        }
    }
}
