/*
 * Retrofit call that posts the map's entries as form fields to taobao/search13Taobao, a path
 * relative to the base URL, and returns a ZhanTieResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.ZhanTieResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ZhanTieApi {
    @FormUrlEncoded
    @POST("taobao/search13Taobao")
    Call<ZhanTieResult> getZhanTieResult(@FieldMap Map<String, String> map);
}
