/*
 * Form-posts the map to v21/disHuangguanFans and parses the server's reply into a NormalResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.NormalResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NomalCardResultApi {
    @FormUrlEncoded
    @POST("v21/disHuangguanFans")
    Call<NormalResult> getNormalResult(@FieldMap Map<String, String> map);
}
