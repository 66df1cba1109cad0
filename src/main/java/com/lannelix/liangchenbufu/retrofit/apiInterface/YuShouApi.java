/*
 * Retrofit call that form-encodes the map's entries into a POST to v20/yuqiHongdou and converts
 * the response body into YuShouResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.YuShouResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YuShouApi {

    @FormUrlEncoded
    @POST("v20/yuqiHongdou")
    Call<YuShouResult> getYuShouResult(@FieldMap Map<String, String> map);
}
