/*
 * Sends the map as form fields to v20/myDuihuanma and parses the reply as DuiHuanResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.DuiHuanResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * One page of the user's redeem codes.
 */
public interface DuiHuanApi {
    /**
     * Nothing is sent until the Call is executed or enqueued, and one Call runs only once.
     */
    @FormUrlEncoded
    @POST("v20/myDuihuanma")
    Call<DuiHuanResult> getDuiHuan(@FieldMap Map<String, String> map);
}
