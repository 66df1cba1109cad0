package com.bralefen.sdk.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the SDK's pictures (avatars, covers) from their address into a view; no address leaves
 * the view as it is.
 */
public class ImageHelper {

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, new RequestOptions());
    }

    public static void displayImage(String url, ImageView view, RequestOptions options) {
        if (url == null || url.isEmpty() || view == null) {
            return;
        }
        Glide.with(view.getContext().getApplicationContext()).load(url).apply(options).into(view);
    }
}
