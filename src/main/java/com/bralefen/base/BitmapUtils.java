package com.bralefen.base;

import com.bumptech.glide.request.RequestOptions;

/**
 * How the SDK's pictures are drawn: avatars round, video covers cropped to fill.
 */
public class BitmapUtils {

    public static RequestOptions getHeaderImageOptions() {
        return RequestOptions.circleCropTransform();
    }

    public static RequestOptions getVideoImageOptions() {
        return RequestOptions.centerCropTransform();
    }
}
