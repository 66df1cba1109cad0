/*
 * Wraps two backend calls for binding a phone number to a WeChat login: one requests an SMS code
 * and the other sends the bind request. Each field holds a Retrofit-generated implementation of
 * one nested interface, built from RetrofitSingleton's instance when the loader is constructed.
 * Each public method calls one endpoint and passes the resulting Observable through the inherited
 * observe method. The request is sent only when a caller subscribes.
 */
package com.lannelix.liangchenbufu.loader;

import com.lannelix.liangchenbufu.net.ObjectLoader;
import com.lannelix.liangchenbufu.net.RetrofitSingleton;
import com.lannelix.liangchenbufu.result.IndexResult;
import com.lannelix.liangchenbufu.result.UserResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.functions.Func1;

public class BangphoneLoader extends ObjectLoader {
    YzmService yzmService = RetrofitSingleton.getInstance().create(YzmService.class);
    BangPhoneService bangPhoneService = RetrofitSingleton.getInstance().create(BangPhoneService.class);
    /**
     * Here the map step runs inside the observe call, before observe wraps the stream, and returns
     * each IndexResult unchanged. The query map entries become URL query parameters; an empty map
     * adds none.
     */
    public Observable<IndexResult> getYzm(Map<String, String> params){
        return observe(yzmService.getyzm(params).map(new Func1<IndexResult, IndexResult>() {
            @Override
            public IndexResult call(IndexResult indexResult) {

                return indexResult;
            }
        }));
    }

    /**
     * Unlike getYzm, the pass-through map runs after observe, on whatever stream observe returns.
     * The RequestBody is sent as the POST body without conversion, so the caller sets its content
     * and media type.
     */
    public Observable<UserResult>getBangPhoneResult(RequestBody useInfo){
        return observe(bangPhoneService.getResult(useInfo)).map(new Func1<UserResult, UserResult>() {
            @Override
            public UserResult call(UserResult userResult) {
                return userResult;
            }
        });
    }

    public interface BangPhoneService{
        @POST("v1.1/user_home/user_info/wx_login_bind_tel")
        Observable<UserResult> getResult(@Body RequestBody useInfo);
    }

    public interface YzmService{
        @GET("common/common_message/smsAuthCode?")
        Observable<IndexResult> getyzm(@QueryMap Map <String, String> stringStringMap);
    }
}
