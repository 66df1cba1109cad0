/*
 * Sends the map as URL-encoded form fields to v19/mogujieMore and parses the reply into an
 * MgjMoreResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.MgjMoreResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MgjMoreApi {
    @FormUrlEncoded
    @POST("v19/mogujieMore")
    Call<MgjMoreResult> getmgjMoreResult(@FieldMap Map<String, String> map);
}
