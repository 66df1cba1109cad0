package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.TygBaoKuanResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to v29/tygBaokuan, parsed as TygBaoKuanResult (a page of the shop's best sellers of a category).
 */
public interface TygBaoKuanDetailApi {
    @FormUrlEncoded
    @POST("v29/tygBaokuan")
    Call<TygBaoKuanResult> getTygBaoKuanResult(@FieldMap Map<String, String> map);
}
