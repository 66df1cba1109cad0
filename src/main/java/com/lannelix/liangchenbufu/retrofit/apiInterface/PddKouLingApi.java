/*
 * Form-posts the map to v38/pddKouling and parses the reply into a PddResult once the Call
 * executes.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PddResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PddKouLingApi {
    @FormUrlEncoded
    @POST("v38/pddKouling")
    Call<PddResult> getResult(@FieldMap Map<String, String> map);
}
