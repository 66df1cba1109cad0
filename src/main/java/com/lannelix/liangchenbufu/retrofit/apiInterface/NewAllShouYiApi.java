/*
 * Form-posts the map to v17/leijiNormal17 and parses the reply into a NewAllShouYiResult once the
 * Call runs.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.NewAllShouYiResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewAllShouYiApi {
    @FormUrlEncoded
    @POST("v17/leijiNormal17")
    Call<NewAllShouYiResult> getAllShouYi(@FieldMap Map<String, String> map);
}
