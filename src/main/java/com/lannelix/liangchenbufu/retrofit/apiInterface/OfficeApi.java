/*
 * Posts the map as URL-encoded form fields to v36/offlineShare and parses the reply into an
 * OfficeResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.OfficeResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OfficeApi {
    @FormUrlEncoded
    @POST("v36/offlineShare")
    Call<OfficeResult> office(@FieldMap Map<String, String> map);
}
