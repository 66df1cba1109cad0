/*
 * Sends the map as form fields to v38/address and parses the reply as AddressResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.AddressResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddressApi {
    /**
     * The path is relative, so it resolves against the base URL of the Retrofit that creates this
     * interface.
     */
    @FormUrlEncoded
    @POST("v38/address")
    Call<AddressResult> getAddressResult(@FieldMap Map<String, String> map);
}
