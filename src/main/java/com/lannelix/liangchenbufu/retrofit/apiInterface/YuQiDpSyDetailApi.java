/*
 * Posts form fields to v19/profileYuqiDianpu through Retrofit and reads the reply as
 * YuQiDpSyDetailResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.YuQiDpSyDetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Expected shop earnings of the user's fans, paged.
 */
public interface YuQiDpSyDetailApi {
    /**
     * Map entries become form fields, and the relative path is resolved against the Retrofit base
     * URL.
     */
    @FormUrlEncoded
    @POST("v19/profileYuqiDianpu")
    Call<YuQiDpSyDetailResult> getYuQi(@FieldMap Map<String, String> map);
}
