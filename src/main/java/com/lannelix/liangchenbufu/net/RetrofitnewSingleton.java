package com.lannelix.liangchenbufu.net;

import com.lannelix.liangchenbufu.base.Contant;

import retrofit2.Retrofit;

/**
 * The Retrofit of the message loaders, on the same backend setting as RetrofitSingleton.
 */
public class RetrofitnewSingleton {
    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = RetrofitSingleton.build(Contant.REQUEST_PATH);
        }
        return retrofit;
    }
}
