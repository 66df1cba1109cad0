package com.lannelix.liangchenbufu.net;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.lannelix.liangchenbufu.base.Contant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit of the loaders: the backend at Contant.REQUEST_PATH, Gson replies, RxJava 1 Observables.
 */
public class RetrofitSingleton {
    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            retrofit = build(Contant.REQUEST_PATH);
        }
        return retrofit;
    }

    /**
     * Numbers in untyped (Object) fields stay whole numbers, so that they read back as "1", not "1.0".
     */
    static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
