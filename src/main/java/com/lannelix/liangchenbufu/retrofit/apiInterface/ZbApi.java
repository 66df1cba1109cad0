/*
 * Retrofit call that sends the map entries as form fields in a POST to v20/loginHuajiao and
 * converts the reply into ZbResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.ZbResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录花椒
 */
public interface ZbApi {
    @FormUrlEncoded
    @POST("v20/loginHuajiao")
    Call<ZbResult> getZbResult(@FieldMap Map<String, String> map);
}
