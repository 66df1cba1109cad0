/*
 * Posts a prebuilt RequestBody as-is to v38/v4/app-user/buy-order, so its content type comes from
 * the caller.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.MyBuyResult;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MyBuyApi {
    @POST("v38/v4/app-user/buy-order")
    Call<MyBuyResult> getMyBuyResult(@Body RequestBody body);
}
