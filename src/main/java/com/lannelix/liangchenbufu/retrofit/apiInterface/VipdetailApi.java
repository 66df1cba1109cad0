package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JDdetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's expected earnings from Vipshop orders, paged. Same reply shape as MgjyjdetailApi.
 */
public interface VipdetailApi {
    @FormUrlEncoded
    @POST("v19/profileVip")
    Call<JDdetailResult> getJDdetailResult(@FieldMap Map<String, String> map);
}
