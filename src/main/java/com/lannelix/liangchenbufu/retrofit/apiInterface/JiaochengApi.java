/*
 * Sends the map as URL-encoded form fields to v20/videoteacherp; the reply is parsed into a
 * JiaochengResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JiaochengResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JiaochengApi {
    @FormUrlEncoded
    @POST("v20/videoteacherp")
    Call<JiaochengResult> getJiaochengResult(@FieldMap Map<String, String> map);
}
