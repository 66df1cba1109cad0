/*
 * Sends the map as URL-encoded form fields to v19/profileHongdou and parses the reply into a
 * MyHdyjResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.MyHdyjResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyHdyjApi {
    @FormUrlEncoded
    @POST("v19/profileHongdou")
    Call<MyHdyjResult> getMyHdyjResult(@FieldMap Map<String, String> map);
}
