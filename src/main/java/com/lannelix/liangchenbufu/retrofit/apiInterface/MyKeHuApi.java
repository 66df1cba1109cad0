/*
 * Offers two overloads that reach the same path, v38/v4/app-user/fans-list-app39, and both return
 * a MyKeHuResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.MyKeHuResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyKeHuApi {
    /**
     * This overload sends each map entry as a URL-encoded form field.
     */
    @FormUrlEncoded
    @POST("v38/v4/app-user/fans-list-app39")
    Call<MyKeHuResult> getkeHu(@FieldMap Map<String, String> map);

    @POST("v38/v4/app-user/fans-list-app39")
    Call<MyKeHuResult> getkeHu(@Body RequestBody body);
}
