/*
 * Sends the map as form fields to v40/dianzhuShopYuqi and parses the reply as DzYuQiShopResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.DzYuQiShopResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DzYuQiShopApi {
    /**
     * Each map entry becomes one URL-encoded field of the request body.
     */
    @FormUrlEncoded
    @POST("v40/dianzhuShopYuqi")
    Call<DzYuQiShopResult> getYuQiShop(@FieldMap Map<String, String> map);
}
