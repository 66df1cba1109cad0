/*
 * A login view that does nothing but show and hide itself; LoginDialog picks it when loginStyle is
 * 1. resetView starts it INVISIBLE, so it keeps its layout space. showView and hideView switch
 * between VISIBLE and INVISIBLE and report each change to the GrowingIO agent.
 */
package com.bralefen.sdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.R;

public class BlackFullLoginView extends CommonLoginView {

    public BlackFullLoginView(Context context) {
        super(context);
    }

    public BlackFullLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void resetView() {
        setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(this, View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        // The layout resource this variant gives to the base class.
        return R.layout.hj_ui_login_blackfull;
    }

    @Override
    public void showView() {
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
    }

    @Override
    public void hideView() {
        setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(this, View.INVISIBLE);
    }
}
