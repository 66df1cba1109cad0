/*
 * Form-posts the map to relation/pay12 and parses the reply into a PayDhmResult when the Call
 * runs.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PayDhmResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayDhmVipApi {
    @FormUrlEncoded
    @POST("relation/pay12")
    Call<PayDhmResult> getPayDhm(@FieldMap Map<String, String> map);
}
