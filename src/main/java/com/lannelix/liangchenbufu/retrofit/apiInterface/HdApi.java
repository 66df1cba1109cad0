package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.HdResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's red beans: counts, notes, and the withdrawal account.
 */
public interface HdApi {
    @FormUrlEncoded
    @POST("v20/hongdou")
    Call<HdResult> getHdResult(@FieldMap Map<String, String> map);
}
