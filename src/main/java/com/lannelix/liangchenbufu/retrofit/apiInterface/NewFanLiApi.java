/*
 * Sends the map as URL-encoded form fields to user/profile12 and parses the reply into a
 * NewFanLiResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.NewFanLiResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewFanLiApi {
    @FormUrlEncoded
    @POST("user/profile12")
    Call<NewFanLiResult> getNewFanLiResult(@FieldMap Map<String, String> map);
}
