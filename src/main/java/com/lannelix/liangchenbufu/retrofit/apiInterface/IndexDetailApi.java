/*
 * Sends the map as form fields to v20/indexDetail and parses the reply as IndexDetailResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.IndexDetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The goods of one home-page section (by id), paged.
 */
public interface IndexDetailApi {
    /**
     * The path is relative, so it resolves against the base URL of the Retrofit that creates this
     * interface, and a null map key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("v20/indexDetail")
    Call<IndexDetailResult> getIndexDetailResult(@FieldMap Map<String, String> map);
}
