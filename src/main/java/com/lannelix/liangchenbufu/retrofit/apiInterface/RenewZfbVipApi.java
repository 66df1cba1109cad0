package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to v21/renewDianzhuPay, parsed as PayZfbResult (the shop owner's renewal).
 */
public interface RenewZfbVipApi {
    @FormUrlEncoded
    @POST("v21/renewDianzhuPay")
    Call<PayZfbResult> getPayZfbVip(@FieldMap Map<String, String> map);
}
