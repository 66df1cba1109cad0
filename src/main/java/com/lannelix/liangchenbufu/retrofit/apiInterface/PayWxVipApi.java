/*
 * Form-posts to v21/dianzhuPayHuangguan, the path PayZfbVipApi's first method uses, and parses a
 * PayWxResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PayWxResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayWxVipApi {
    @FormUrlEncoded
    @POST("v21/dianzhuPayHuangguan")
    Call<PayWxResult> getPayWxVip(@FieldMap Map<String, String> map);
}
