/*
 * Form-posts the map to v19/leijiHongdou and parses the reply into MyHdyjResult, which MyHdyjApi
 * also returns.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.MyHdyjResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyHdljApi {
    @FormUrlEncoded
    @POST("v19/leijiHongdou")
    Call<MyHdyjResult> getMyHdyjResult(@FieldMap Map<String, String> map);
}
