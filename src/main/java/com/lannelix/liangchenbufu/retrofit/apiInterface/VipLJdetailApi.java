package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JDdetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's settled earnings from Vipshop orders, paged. Same reply shape as MgjLJdetailApi.
 */
public interface VipLJdetailApi {
    @FormUrlEncoded
    @POST("v19/leijiVip")
    Call<JDdetailResult> getJDdetailResult(@FieldMap Map<String, String> map);
}
