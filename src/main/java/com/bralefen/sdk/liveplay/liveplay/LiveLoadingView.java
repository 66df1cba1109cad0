/*
 * A full-size placeholder page: a blurred-style background image with a loading icon and a
 * message, used as the pager page behind the live player. setLoadingData loads the background
 * image from a URL. showLoading makes the view and all its children visible with a given message,
 * and showWaiting calls it with a fixed message. The view is clickable, so taps on it do not reach
 * views underneath.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;

public class LiveLoadingView extends RelativeLayout {

    private ImageView loadingImage;

    private TextView loadingText;

    private ImageView backgroundImage;

    public LiveLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public LiveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LiveLoadingView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.hj_live_loading, this);
        // The root is transparent, so only the background image child covers what lies behind.
        setBackgroundColor(context.getResources().getColor(R.color.hj_ui_transparent));
        loadingImage = (ImageView) findViewById(R.id.loading_image);
        loadingText = (TextView) findViewById(R.id.loading_text);
        backgroundImage = (ImageView) findViewById(R.id.loading_bg);
        // A clickable view consumes touches, so taps do not fall through to the views behind it.
        setClickable(true);
    }

    /**
     * Any Throwable from image loading is only logged, so a bad URL or loader failure leaves the
     * current background in place.
     */
    public void setLoadingData(String url) {
        try {
            ImageHelper.displayImage(url, backgroundImage, BitmapUtils.getVideoImageOptions());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showWaiting() {
        showLoading("请稍候...");
    }

    public void showLoading(String message) {
        // Visibility is set on the root and on each child, because other code may have hidden this
        // view or its children.
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        backgroundImage.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(loadingText, View.VISIBLE);
        loadingText.setText(message);
    }
}
