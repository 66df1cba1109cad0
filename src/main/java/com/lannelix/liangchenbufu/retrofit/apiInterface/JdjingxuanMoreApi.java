/*
 * Form-posts the map to v19/disJd and reads the reply as the same JdMoreResult type that JdMoreApi
 * uses.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JdMoreResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JdjingxuanMoreApi {
    @FormUrlEncoded
    @POST("v19/disJd")
    Call<JdMoreResult> getJdMoreResult(@FieldMap Map<String, String> map);
}
