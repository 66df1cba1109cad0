/*
 * Form-posts the map to v25/level and parses the reply into a LevelNewResult, unlike
 * MoreLevelApi's LevelResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.LevelNewResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LevelApi {
    @FormUrlEncoded
    @POST("v25/level")
    Call<LevelNewResult> getLevel(@FieldMap Map<String, String> map);
}
