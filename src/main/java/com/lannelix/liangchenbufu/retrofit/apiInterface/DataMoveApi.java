/*
 * Sends the map as form fields to v40/dataMove and parses the reply as DataMoveResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.DataMoveResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DataMoveApi {
    /**
     * Each map entry becomes one URL-encoded field of the request body.
     */
    @FormUrlEncoded
    @POST("v40/dataMove")
    Call<DataMoveResult> getDataMove(@FieldMap Map<String, String> map);
}
