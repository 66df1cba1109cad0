/*
 * Sends the map as form fields to v38/shareQr and parses the reply as ShareQrResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.ShareQrResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShareQrApi {
    /**
     * The returned Call runs only once, so clone it to send it again.
     */
    @FormUrlEncoded
    @POST("v38/shareQr")
    Call<ShareQrResult> getShareQr(@FieldMap Map<String, String> map);
}
