/*
 * Sends the map as form fields to user/payAll12; nothing goes out until the returned Call is
 * executed or enqueued.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.LeiJiXiaoFeiResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LeiJiXiaoFeiApi {
    @FormUrlEncoded
    @POST("user/payAll12")
    Call<LeiJiXiaoFeiResult> getLeiJiXiaoFeiApi(@FieldMap Map<String, String> map);
}
