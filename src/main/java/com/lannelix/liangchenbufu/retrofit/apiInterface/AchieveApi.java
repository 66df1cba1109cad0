package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.AchieveResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's sales badge count and the texts of the achievement screen.
 */
public interface AchieveApi {
    @FormUrlEncoded
    @POST("v20/myAchieve")
    Call<AchieveResult> getAchieveResult(@FieldMap Map<String, String> map);
}
