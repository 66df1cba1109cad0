package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.CardResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The crown member's restock card: goods, price, and the restock and cancelled lists, paged.
 */
public interface CardResultApi {
    @FormUrlEncoded
    @POST("v21/huangguanCard")
    Call<CardResult> getCard(@FieldMap Map<String, String> map);
}
