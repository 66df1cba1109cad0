/*
 * Declares two form-encoded POST calls on different paths that both parse their replies into
 * PayZfbResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayZfbVipApi {
    /**
     * Targets v21/dianzhuPayHuangguan, the same path PayWxVipApi posts to.
     */
    @FormUrlEncoded
    @POST("v21/dianzhuPayHuangguan")
    Call<PayZfbResult> getPayZfbVip(@FieldMap Map<String, String> map);

    /**
     * Independent of the method above; the caller picks which path to hit.
     */
    @FormUrlEncoded
    @POST("v40/auth680Pay")
    Call<PayZfbResult> getnewPayZfbVip(@FieldMap Map<String, String> map);
}
