package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.CheckOrderResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Claims a shopping order (its number) for the user's rebate.
 */
public interface CheckOrderApi {
    @FormUrlEncoded
    @POST("user/checkorder12")
    Call<CheckOrderResult> getCheckOrder(@FieldMap Map<String, String> map);
}
