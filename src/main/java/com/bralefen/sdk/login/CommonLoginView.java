package com.bralefen.sdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * What the login dialog shows while signing in: a subclass names its layout and how it shows,
 * hides and starts out.
 */
public abstract class CommonLoginView extends FrameLayout {

    public CommonLoginView(Context context) {
        this(context, null);
    }

    public CommonLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        resetView();
    }

    protected abstract int getLayoutId();

    protected abstract void resetView();

    public abstract void showView();

    public abstract void hideView();
}
