/*
 * Sends the map as form fields to v20/tuijiancode and parses the reply as RCodeResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.RCodeResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user's own recommend code (the old path).
 */
public interface CodeApi {
    /**
     * Nothing goes over the network until the returned Call is executed or enqueued.
     */
    @FormUrlEncoded
    @POST("v20/tuijiancode")
    Call<RCodeResult> getRCodeResult(@FieldMap Map<String, String> map);
}
