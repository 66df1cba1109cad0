/*
 * Form-posts the map to v19/huangguanPayFans, the v19 sibling of PayhgWxVipApi's path, returning
 * PayZfbResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayhgZfbVipApi {
    @FormUrlEncoded
    @POST("v19/huangguanPayFans")
    Call<PayZfbResult> getPayZfbVip(@FieldMap Map<String, String> map);
}
