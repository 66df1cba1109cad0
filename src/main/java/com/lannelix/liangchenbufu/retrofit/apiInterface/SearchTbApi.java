/*
 * Sends the map as form fields to xiaodian/searchTaobao and parses the reply as SearchTbResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.SearchTbResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchTbApi {
    /**
     * Retrofit throws IllegalArgumentException if the map holds a null key or value.
     */
    @FormUrlEncoded
    @POST("xiaodian/searchTaobao")
    Call<SearchTbResult> getSearchTbResult(@FieldMap Map<String, String> map);
}
