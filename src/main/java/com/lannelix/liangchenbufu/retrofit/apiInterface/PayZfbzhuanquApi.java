/*
 * Form-posts the map to v23/shortPay, the path PayWxzhuanquApi also uses, but parses a
 * PayZfbResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayZfbzhuanquApi {
    @FormUrlEncoded
    @POST("v23/shortPay")
    Call<PayZfbResult> getPayZfbVip(@FieldMap Map<String, String> map);
}
