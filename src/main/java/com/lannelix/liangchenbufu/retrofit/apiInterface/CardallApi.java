/*
 * Sends the map as form fields to v40/cardAll and parses the reply as CardAllResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.CardAllResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CardallApi {
    /**
     * Retrofit throws IllegalArgumentException when it builds the request if a map key or value is
     * null.
     */
    @FormUrlEncoded
    @POST("v40/cardAll")
    Call<CardAllResult> getCardAllResult(@FieldMap Map<String, String> map);
}
