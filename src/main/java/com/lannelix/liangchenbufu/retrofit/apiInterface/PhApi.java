/*
 * Sends the map as URL-encoded form fields to quenling/paihao14 and parses the reply into a
 * PhResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PhResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PhApi {
    @FormUrlEncoded
    @POST("quenling/paihao14")
    Call<PhResult> getPhResult(@FieldMap Map<String, String> map);
}
