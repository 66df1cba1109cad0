package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.SubmitResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Binds the recommender's code the user typed (the old path).
 */
public interface SubmitDataApi {
    @FormUrlEncoded
    @POST("v20/submitcode")
    Call<SubmitResult> getSubmitResult(@FieldMap Map<String, String> map);
}
