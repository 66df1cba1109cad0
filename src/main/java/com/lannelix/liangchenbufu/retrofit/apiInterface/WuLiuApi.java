package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.WuLiuResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The tracking of one waybill: of a zone good (getWuLiuResult) or of a souvenir (getWunewLiuResult).
 */
public interface WuLiuApi {
    @FormUrlEncoded
    @POST("v21/wuliu")
    Call<WuLiuResult> getWuLiuResult(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v21/wuliuDingzhi")
    Call<WuLiuResult> getWunewLiuResult(@FieldMap Map<String, String> map);
}
