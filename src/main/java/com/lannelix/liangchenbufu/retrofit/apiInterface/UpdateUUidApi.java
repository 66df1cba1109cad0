/*
 * Declares the Retrofit call that posts form fields to v40/updateUuid and reads the reply as a
 * UuidResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.UuidResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateUUidApi {
    @FormUrlEncoded
    @POST("v40/updateUuid")
    Call<UuidResult> getUuidResult(@FieldMap Map<String, String> map);
}
