/*
 * Sends the map as URL-encoded form fields to relation/pay16 and parses the reply into a
 * PayWxResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PayWxResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayWxoneVipApi {
    @FormUrlEncoded
    @POST("relation/pay16")
    Call<PayWxResult> getPayWxVip(@FieldMap Map<String, String> map);
}
