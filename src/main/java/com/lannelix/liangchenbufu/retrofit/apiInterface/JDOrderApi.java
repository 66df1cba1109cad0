/*
 * Sends the map as form fields to jd/order and parses the reply as JDOrderResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JDOrderResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JDOrderApi {
    /**
     * Nothing is sent until the returned Call is executed or enqueued.
     */
    @FormUrlEncoded
    @POST("jd/order")
    Call<JDOrderResult> getJDOrderResult(@FieldMap Map<String, String> map);
}
