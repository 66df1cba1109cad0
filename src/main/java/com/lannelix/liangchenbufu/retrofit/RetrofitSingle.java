package com.lannelix.liangchenbufu.retrofit;

import android.content.Context;

import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.net.RetrofitSingleton;

import retrofit2.Retrofit;

/**
 * The screens' Retrofit for the interfaces of retrofit/apiInterface: the backend at
 * Contant.REQUEST_PATH, Gson replies.
 */
public class RetrofitSingle {
    private static RetrofitSingle instance;
    public Retrofit retrofit;

    private RetrofitSingle() {
        retrofit = RetrofitSingleton.getInstance();
    }

    public static synchronized RetrofitSingle getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitSingle();
        }
        return instance;
    }
}
