/*
 * Sends the map as form fields to v40/dianzhuShouyi and parses the reply as DzShouYiDetailResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DianPuShouYiApi {
    /**
     * Enqueuing answers on Android's main thread, while execute blocks the calling thread.
     */
    @FormUrlEncoded
    @POST("v40/dianzhuShouyi")
    Call<DzShouYiDetailResult> getVipShouYi(@FieldMap Map<String, String> map);
}
