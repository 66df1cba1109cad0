package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.SignResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's signature picture (a share image made for the user and device).
 */
public interface SignApi {
    @FormUrlEncoded
    @POST("v20/sign")
    Call<SignResult> getSignResult(@FieldMap Map<String, String> map);
}
