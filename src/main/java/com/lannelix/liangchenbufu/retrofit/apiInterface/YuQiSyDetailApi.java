/*
 * Retrofit call posting the map entries as form-encoded fields to user/profileGouwu12, a path
 * resolved against the Retrofit base URL, and reading the reply as YuQiSyDetailResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.YuQiSyDetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 预期收益
 */
public interface YuQiSyDetailApi {
    @FormUrlEncoded
    @POST("user/profileGouwu12")
    Call<YuQiSyDetailResult> getYuQi(@FieldMap Map<String, String> map);
}
