/*
 * Sends the map as URL-encoded form fields to discovery/rexiao12, returning a NewReXiaoProResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.NewReXiaoProResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewReXiaoProApi {
    @FormUrlEncoded
    @POST("discovery/rexiao12")
    Call<NewReXiaoProResult> getNewReXiaoPro(@FieldMap Map<String, String> map);
}
