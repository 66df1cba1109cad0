/*
 * Declares a form-encoded POST that sends the map as fields and reads the reply into a
 * NormarsubResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.NormarsubResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NormalApi {
    @FormUrlEncoded
    @POST
    Call<NormarsubResult> getNormarsubResult(@FieldMap Map<String, String> map);
}
