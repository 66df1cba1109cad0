package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PayVipResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to v21/renewDianzhu, parsed as PayVipResult (the shop owner's renewal).
 */
public interface RenewVipApi {
    @FormUrlEncoded
    @POST("v21/renewDianzhu")
    Call<PayVipResult> getPayVip(@FieldMap Map<String, String> map);
}
