/*
 * Form-posts the map to v21/authcardPay, the same path PayDzZfbVipApi uses, but parses a
 * PayWxResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PayWxResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayDzWxVipApi {
    @FormUrlEncoded
    @POST("v21/authcardPay")
    Call<PayWxResult> getPayWxVip(@FieldMap Map<String, String> map);
}
