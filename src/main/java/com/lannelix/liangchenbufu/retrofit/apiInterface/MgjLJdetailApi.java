/*
 * Form-posts the map to v19/leijiMogujie and reuses JDdetailResult, the reply type MgjyjdetailApi
 * also parses.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JDdetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MgjLJdetailApi {
    @FormUrlEncoded
    @POST("v19/leijiMogujie")
    Call<JDdetailResult> getJDdetailResult(@FieldMap Map<String, String> map);
}
