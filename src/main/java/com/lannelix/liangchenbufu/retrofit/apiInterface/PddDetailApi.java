/*
 * Pairs two unrelated POST calls, each parsing its reply straight into an entity class instead of
 * a result type.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.entity.BrandEntity;
import com.lannelix.liangchenbufu.entity.PddAuthEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PddDetailApi {
    /**
     * Sends the map as URL-encoded form fields.
     */
    @FormUrlEncoded
    @POST("v39/pddKoulingJumpDetail")
    Call<BrandEntity> getBrandResult(@FieldMap Map<String, String> map);

    /**
     * No form encoding here; the caller's RequestBody is sent unchanged.
     */
    @POST("v38/v4/pdd-duoduoke/auth-url")
    Call<PddAuthEntity> getAuthurl(@Body RequestBody body);
}
