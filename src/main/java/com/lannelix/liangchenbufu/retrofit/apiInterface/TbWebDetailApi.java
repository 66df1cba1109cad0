package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.TbWebDetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to v18/taobaoGoodsDetail, parsed as TbWebDetailResult (the Taobao goods page opened in the app: its rebate and buy link).
 */
public interface TbWebDetailApi {
    @FormUrlEncoded
    @POST("v18/taobaoGoodsDetail")
    Call<TbWebDetailResult> getTbWebDetailResult(@FieldMap Map<String, String> map);
}
