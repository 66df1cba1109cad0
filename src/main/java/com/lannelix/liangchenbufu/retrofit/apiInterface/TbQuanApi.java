/*
 * Sends the map as form fields to v38/tbQuan and parses the reply as TbQuanResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.TbQuanResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TbQuanApi {
    /**
     * Enqueuing answers on Android's main thread, while execute blocks the caller.
     */
    @FormUrlEncoded
    @POST("v38/tbQuan")
    Call<TbQuanResult> getTbQuanResult(@FieldMap Map<String, String> map);
}
