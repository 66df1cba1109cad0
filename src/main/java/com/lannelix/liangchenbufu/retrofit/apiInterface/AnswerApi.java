/*
 * Sends the map as form fields to v40/answer and parses the reply as AnswerResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.AnswerResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AnswerApi {
    /**
     * The returned Call runs only once, so clone it to send the same request again.
     */
    @FormUrlEncoded
    @POST("v40/answer")
    Call<AnswerResult> getAnswerResult(@FieldMap Map<String, String> map);
}
