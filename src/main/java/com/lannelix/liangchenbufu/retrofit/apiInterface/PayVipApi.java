/*
 * Sends the map as URL-encoded form fields to v21/disDianzhuHuangaun and parses the reply into a
 * PayVipResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PayVipResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayVipApi {
    @FormUrlEncoded
    @POST("v21/disDianzhuHuangaun")
    Call<PayVipResult> getPayVip(@FieldMap Map<String, String> map);
}
