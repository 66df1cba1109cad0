/*
 * Sends a set-password request. getInitResult posts the caller-built RequestBody to the
 * set_password endpoint through a Retrofit proxy made from RetrofitSingleton at construction. It
 * passes the Observable through the inherited observe and maps each parsed IndexResult to itself.
 */
package com.lannelix.liangchenbufu.loader;

import com.lannelix.liangchenbufu.net.ObjectLoader;
import com.lannelix.liangchenbufu.net.RetrofitSingleton;
import com.lannelix.liangchenbufu.result.IndexResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class InitPwdLoader extends ObjectLoader {
    InitPwService initPwService = RetrofitSingleton.getInstance().create(InitPwService.class);

    /**
     * Nothing is sent until a caller subscribes to the returned Observable, because Retrofit's
     * RxJava adapter defers the HTTP call until subscription.
     */
    public Observable<IndexResult>getInitResult(RequestBody useInfo){
        return observe(initPwService.getResult(useInfo)).map(new Func1<IndexResult, IndexResult>() {
            @Override
            public IndexResult call(IndexResult userResult) {
                return userResult;
            }
        });
    }

    public interface InitPwService{
        @POST("v1.1/user_home/user_info/set_password")
        Observable<IndexResult>getResult(@Body RequestBody useInfo);
    }
}
