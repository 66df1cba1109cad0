/*
 * Posts the map as form fields to v19/profileMogujie, parsing into the JDdetailResult shared with
 * MgjLJdetailApi.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JDdetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MgjyjdetailApi {
    @FormUrlEncoded
    @POST("v19/profileMogujie")
    Call<JDdetailResult> getJDdetailResult(@FieldMap Map<String, String> map);
}
