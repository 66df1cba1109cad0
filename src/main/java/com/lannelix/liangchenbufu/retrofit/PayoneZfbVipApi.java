/*
 * Holds two form POSTs, v21/dianzhuPayOne and v40/auth198Pay, and both replies are parsed as
 * PayZfbResult.
 */
package com.lannelix.liangchenbufu.retrofit;

import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayoneZfbVipApi {
    @FormUrlEncoded
    @POST("v21/dianzhuPayOne")
    Call<PayZfbResult> getPayZfbVip(@FieldMap Map<String, String> map);

    /**
     * This call differs from getPayZfbVip only in its path, and each map entry is sent as one form
     * field.
     */
    @FormUrlEncoded
    @POST("v40/auth198Pay")
    Call<PayZfbResult> getnewPayZfbVip(@FieldMap Map<String, String> map);
}
