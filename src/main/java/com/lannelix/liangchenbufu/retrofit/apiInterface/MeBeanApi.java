/*
 * Posts the map as URL-encoded form fields to user/space12 and parses the reply into a MeResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.MeResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MeBeanApi {
    @FormUrlEncoded
    @POST("user/space12")
    Call<MeResult> getMe(@FieldMap Map<String, String> map);
}
