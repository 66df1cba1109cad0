package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.VipWebDetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The rebate of the Vipshop page the user is on (its url).
 */
public interface VipWebDetailApi {
    @FormUrlEncoded
    @POST("v38/vipWebDetail")
    Call<VipWebDetailResult> getVipWebDetailResult(@FieldMap Map<String, String> map);
}
