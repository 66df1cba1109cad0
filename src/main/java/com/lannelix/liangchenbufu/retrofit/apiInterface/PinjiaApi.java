/*
 * Form-posts the map to quenling/commentShow14 and reads the reply into a PinjiaResult when the
 * Call runs.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.PinjiaResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PinjiaApi {
    @FormUrlEncoded
    @POST("quenling/commentShow14")
    Call<PinjiaResult> getPinjiaResult(@FieldMap Map<String, String> map);
}
