package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.ErJiKeHuResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The fans of one of the user's fans (second level), a page at a time.
 */
public interface ErJiKeHuApi {
    @FormUrlEncoded
    @POST("v38/v4/app-user/fans-list-second")
    Call<ErJiKeHuResult> getkeHu(@FieldMap Map<String, String> map);
}
