/*
 * The default login view. It starts invisible. showView restarts a loading animation on its
 * login_loading child and shows the view, and hideView stops that animation and hides it again.
 */
package com.bralefen.sdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.R;

public class HJLoginView extends CommonLoginView {

    private View loadingView;

    public HJLoginView(Context context) {
        super(context);
    }

    public HJLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void resetView() {
        setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(this, INVISIBLE);
        // showView and hideView dereference this view, so they depend on this lookup having found
        // it.
        loadingView = findViewById(R.id.login_loading);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_ui_login_hj;
    }
    
    @Override
    public void showView() {
        // Clearing first means a repeat call restarts the animation from its beginning.
        loadingView.clearAnimation();
        loadingView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.hj_ui_login_loading));
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
    }

    @Override
    public void hideView() {
        loadingView.clearAnimation();
        setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(this, INVISIBLE);
    }
}
