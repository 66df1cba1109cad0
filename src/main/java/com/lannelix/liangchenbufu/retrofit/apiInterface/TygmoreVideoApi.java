package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.TygVideoResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to v29/tygMoreVideo, parsed as TygVideoResult (a page of the shop's videos).
 */
public interface TygmoreVideoApi {
    @FormUrlEncoded
    @POST("v29/tygMoreVideo")
    Call<TygVideoResult> getTygVideoResult(@FieldMap Map<String, String> map);
}
