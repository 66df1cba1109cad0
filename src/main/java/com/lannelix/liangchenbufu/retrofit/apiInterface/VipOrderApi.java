package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JDOrderResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports a Vipshop order page the user reached (its url); same reply as JDOrderApi.
 */
public interface VipOrderApi {
    @FormUrlEncoded
    @POST("v38/vipOrder")
    Call<JDOrderResult> getJDOrderResult(@FieldMap Map<String, String> map);
}
