/*
 * Form-posts the map to v25/uplevel and returns a LevelResult, a different type from LevelApi's
 * reply.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.LevelResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MoreLevelApi {
    @FormUrlEncoded
    @POST("v25/uplevel")
    Call<LevelResult> getLevel(@FieldMap Map<String, String> map);
}
