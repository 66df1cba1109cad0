/*
 * Exposes a static instance field that getInstance returns unchanged.
 */
package com.lannelix.liangchenbufu.util;

public class ImageOptions {
    public static ImageOptions instance;

    public static ImageOptions getInstance() {


        return instance;

    }
}
