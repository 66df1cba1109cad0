/*
 * Sends the map as form fields to v40/dianpuLeiji and parses the reply as DianpuResult, the same
 * type DianpuApi uses.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.DianpuResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DianpuLeijiApi {
    /**
     * Retrofit throws IllegalArgumentException if the map holds a null key or value.
     */
    @FormUrlEncoded
    @POST("v40/dianpuLeiji")
    Call<DianpuResult> getDianpuResult(@FieldMap Map<String, String> map);
}
