/*
 * Sends the map's entries as form fields to v38/addPro and parses the reply as AddProResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.AddProResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddProApi {
    /**
     * Retrofit throws IllegalArgumentException if the map holds a null key or value.
     */
    @FormUrlEncoded
    @POST("v38/addPro")
    Call<AddProResult> getAddProResult(@FieldMap Map<String, String> map);
}
