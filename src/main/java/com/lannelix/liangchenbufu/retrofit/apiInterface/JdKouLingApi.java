/*
 * Sends the map as form fields to jd/kouling and parses the reply as JDKouLingResult, while
 * TbkouLingApi posts to v38/tbKouling.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JDKouLingResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JdKouLingApi {
    /**
     * Each map entry is sent as one form field.
     */
    @FormUrlEncoded
    @POST("jd/kouling")
    Call<JDKouLingResult> getResult(@FieldMap Map<String, String> map);
}
