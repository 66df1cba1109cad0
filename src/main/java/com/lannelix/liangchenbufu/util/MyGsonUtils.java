/*
 * Converts objects to JSON and back through one shared Gson instance.
 */
package com.lannelix.liangchenbufu.util;

import com.google.gson.Gson;

public class MyGsonUtils {
    private static final Gson GSON = new Gson();

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
