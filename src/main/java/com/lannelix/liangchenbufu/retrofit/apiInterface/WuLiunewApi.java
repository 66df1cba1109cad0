/*
 * Posts form fields to v21/wuliuList through Retrofit and reads the reply as WuLiuNewResult, the
 * same type WuLiuDingzhinewApi returns.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.WuLiuNewResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's shipments of zone goods.
 */
public interface WuLiunewApi {
    /**
     * Map entries go out as form fields, and nothing is sent until the returned Call is executed
     * or enqueued.
     */
    @FormUrlEncoded
    @POST("v21/wuliuList")
    Call<WuLiuNewResult> getWuLiuNewResult(@FieldMap Map<String, String> map);
}
