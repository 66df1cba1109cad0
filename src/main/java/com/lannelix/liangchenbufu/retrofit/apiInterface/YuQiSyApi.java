/*
 * Retrofit call posting the map's entries as form fields to user/profileNow12Dianzhu, converting
 * the reply into YuQiSyResult once the returned Call is executed or enqueued.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.YuQiSyResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YuQiSyApi {
    @FormUrlEncoded
    @POST("user/profileNow12Dianzhu")
    Call<YuQiSyResult> getYuQi(@FieldMap Map<String, String> map);
}
