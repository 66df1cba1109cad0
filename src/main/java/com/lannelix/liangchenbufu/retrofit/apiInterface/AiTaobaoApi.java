package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.AiTaobaoResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to v18/aiTaobao, parsed as AiTaobaoResult (a Taobao search page for a title).
 */
public interface AiTaobaoApi {
    @FormUrlEncoded
    @POST("v18/aiTaobao")
    Call<AiTaobaoResult> getAiTaobaoResult(@FieldMap Map<String, String> map);
}
