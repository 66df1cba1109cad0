/*
 * Posts the map's entries as URL-encoded form fields to jd/discovery15 and parses the reply into a
 * JdMoreResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JdMoreResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JdMoreApi {
    @FormUrlEncoded
    @POST("jd/discovery15")
    Call<JdMoreResult> getJdMoreResult(@FieldMap Map<String, String> map);
}
