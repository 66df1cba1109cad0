package com.bralefen.sdk.live.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The camera preview's container: the preview bound to it is as large as the activity's whole
 * display, bars included, so the picture fills the screen.
 */
public class LivingRelativeLayout extends RelativeLayout {

    public LivingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTextureView(Activity activity, TextureView textureView) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        textureView.setLayoutParams(params);
    }
}
