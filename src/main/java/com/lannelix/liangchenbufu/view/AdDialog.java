/*
 * Shows a pushed ad picture in a dialog built in code: a frame holding one width-filling image
 * that Glide loads from ForceBean.getUrl(), on a transparent window so only the picture shows.
 * Tapping the image is the only click handled, and it dismisses the dialog.
 */
package com.lannelix.liangchenbufu.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.ForceBean;

/**
 * The home screen's pushed advertisement: the picture at ForceBean's url, closed by a tap.
 */
public class AdDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final ForceBean forceBean;

    public AdDialog(Activity activity, ForceBean forceBean) {
        super(activity);
        this.activity = activity;
        this.forceBean = forceBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(activity);
        // Keeps the picture's aspect ratio while it fills the width, since the height is
        // wrap_content.
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(this);
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(frameLayout);
        // Without this the default dialog background would frame the image.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Glide.with(activity).load(forceBean.getUrl()).into(imageView);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
