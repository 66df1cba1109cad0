package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.XinRenResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The newcomer class: its lessons and the share card.
 */
public interface XinRenApi {
    @FormUrlEncoded
    @POST("v20/xinren")
    Call<XinRenResult> getXinRenResult(@FieldMap Map<String, String> map);
}
