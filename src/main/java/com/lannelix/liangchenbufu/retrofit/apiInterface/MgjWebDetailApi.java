/*
 * Form-posts the map to v18/mogujieGoodsDetail and reads the reply into TbWebDetailResult rather
 * than a type of its own.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.TbWebDetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MgjWebDetailApi {
    @FormUrlEncoded
    @POST("v18/mogujieGoodsDetail")
    Call<TbWebDetailResult> getTbWebDetailResult(@FieldMap Map<String, String> map);
}
