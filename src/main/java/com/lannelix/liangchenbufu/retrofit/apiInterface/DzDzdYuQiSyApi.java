/*
 * Sends the map as form fields to v40/dianzhuDzdYuqi and parses the reply as DzDzdYuQiSyResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.DzDzdYuQiSyResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DzDzdYuQiSyApi {
    /**
     * Retrofit throws IllegalArgumentException when a map key or value is null.
     */
    @FormUrlEncoded
    @POST("v40/dianzhuDzdYuqi")
    Call<DzDzdYuQiSyResult> getDzdYuQi(@FieldMap Map<String, String> map);
}
