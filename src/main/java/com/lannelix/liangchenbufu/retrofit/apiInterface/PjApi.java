package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PjResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to quenling/commentAdd14 (a rating and message for one bought item), parsed as PjResult.
 */
public interface PjApi {
    @FormUrlEncoded
    @POST("quenling/commentAdd14")
    Call<PjResult> getPjResult(@FieldMap Map<String, String> map);
}
