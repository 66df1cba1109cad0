/*
 * Posts a password change. getChangeResult sends the caller's RequestBody to modify_password
 * through a Retrofit proxy created from RetrofitSingleton at construction. It runs the Observable
 * through the inherited observe and emits each parsed UpdatePwdResult unchanged. The request goes
 * out only when a caller subscribes.
 */
package com.lannelix.liangchenbufu.loader;

import com.lannelix.liangchenbufu.net.ObjectLoader;
import com.lannelix.liangchenbufu.net.RetrofitSingleton;
import com.lannelix.liangchenbufu.result.UpdatePwdResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class UpdatepwdLoader extends ObjectLoader {
    UpdatePwService updatePwService = RetrofitSingleton.getInstance().create(UpdatePwService.class);
    public Observable<UpdatePwdResult>getChangeResult(RequestBody useInfo){
        return observe(updatePwService.getResult(useInfo)).map(new Func1<UpdatePwdResult, UpdatePwdResult>() {
            @Override
            public UpdatePwdResult call(UpdatePwdResult updatePwdResult) {
                return updatePwdResult;
            }
        });
    }

    /**
     * Unlike the other user_info calls, this endpoint's reply is parsed into UpdatePwdResult
     * rather than UserResult or IndexResult.
     */
    public interface UpdatePwService{
        @POST("v1.1/user_home/user_info/modify_password")
        Observable<UpdatePwdResult> getResult(@Body RequestBody useInfo);
    }
}
