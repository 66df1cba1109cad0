/*
 * Builds Glide RequestOptions presets, and each call returns a new object, so a caller can add
 * options without changing other requests.
 */
package com.lannelix.liangchenbufu.util;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {


    public static RequestOptions setALLOption() {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        return requestOptions;

    }

    public static RequestOptions setCenterCrop(){
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();
        return requestOptions;

    }
    /**
     * Keeps DiskCacheStrategy.ALL but bypasses the memory cache, and unlike the first preset it
     * does no center crop.
     */
    public static RequestOptions setskipMemoryCache() {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);

        return requestOptions;

    }

}
