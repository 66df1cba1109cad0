package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JDdetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Expected rebates of the user's JD orders; same shape as MgjyjdetailApi.
 */
public interface JDdetailApi {
    @FormUrlEncoded
    @POST("v19/profileJingdong")
    Call<JDdetailResult> getJDdetailResult(@FieldMap Map<String, String> map);
}
