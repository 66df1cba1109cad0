/*
 * Retrofit call that form-encodes the map's entries into a POST request and converts the response
 * body into ZhiboResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.ZhiboResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 直播详情
 */
public interface ZhiboApi {
    @FormUrlEncoded
    @POST()
    Call<ZhiboResult> getZhiboResult(@FieldMap Map<String, String> map);
}
