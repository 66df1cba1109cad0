/*
 * Sends the map as form fields to v38/tbKouling and parses the reply as TbKouLingResult, while
 * JdKouLingApi posts to jd/kouling.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.TbKouLingResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TbkouLingApi {
    /**
     * Each map entry becomes one URL-encoded form field.
     */
    @FormUrlEncoded
    @POST("v38/tbKouling")
    Call<TbKouLingResult> getTbKouLingResult(@FieldMap Map<String, String> map);
}
