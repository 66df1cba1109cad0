/*
 * Offers two login routes that both yield a UserResult: phone login and WeChat login, each posting
 * a caller-supplied RequestBody to its own endpoint. The two Retrofit proxies come from
 * RetrofitSingleton's instance when the loader is built. Each public method routes its call
 * through the inherited observe and then an identity map. The methods share no state beyond those
 * proxies, so they can be called in any order.
 */
package com.lannelix.liangchenbufu.loader;

import com.lannelix.liangchenbufu.net.ObjectLoader;
import com.lannelix.liangchenbufu.net.RetrofitSingleton;
import com.lannelix.liangchenbufu.result.UserResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class LoginLoader extends ObjectLoader {
    PhoneLoginService phoneLoginService = RetrofitSingleton.getInstance().create(PhoneLoginService.class);
    WxLoginService wxLoginService = RetrofitSingleton.getInstance().create(WxLoginService.class);
    /**
     * The body's content and media type are entirely up to the caller, because Retrofit sends a
     * RequestBody parameter without running a converter.
     */
    public Observable<UserResult> getPhoneResult(RequestBody useInfo){
        return observe(phoneLoginService.getPhoneLoginResult(useInfo)).map(new Func1<UserResult, UserResult>() {
            @Override
            public UserResult call(UserResult userResult) {

                return userResult;
            }
        });
    }

    public Observable<UserResult> getWxResult(RequestBody useInfo){
        return observe(wxLoginService.getWXLoginResult(useInfo)).map(new Func1<UserResult, UserResult>() {
            @Override
            public UserResult call(UserResult userResult) {

                return userResult;
            }
        });
    }

    /**
     * Paths without a leading slash are resolved against the base URL of the Retrofit instance
     * that created the proxy.
     */
    public interface WxLoginService{
        @POST("v1.1/user_home/user_info/weixin_login")
        Observable<UserResult>getWXLoginResult(@Body RequestBody useInfo);
    }
    public interface PhoneLoginService{
        @POST("v1.1/user_home/user_info/telephone_login")
        Observable<UserResult> getPhoneLoginResult(@Body RequestBody useInfo);
    }

}
