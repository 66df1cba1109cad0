/*
 * Form-posts the map to v20/leijiHongdou, the v20 sibling of the path MyHdljApi uses, and returns
 * a LeiJiResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.LeiJiResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LeiJiApi {
    @FormUrlEncoded
    @POST("v20/leijiHongdou")
    Call<LeiJiResult> getLeiJiResult(@FieldMap Map<String, String> map);
}
