/*
 * Form-posts the map to v23/shortPay, shared with PayZfbzhuanquApi, and reads a PayWxResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PayWxResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayWxzhuanquApi {
    @FormUrlEncoded
    @POST("v23/shortPay")
    Call<PayWxResult> getPayWxVip(@FieldMap Map<String, String> map);
}
