/*
 * Retrofit call that sends each map entry as a form field in a POST to v19/profileYuqiFans and
 * reads the reply as YuQiDpSyDetailResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.YuQiDpSyDetailResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YuQiMyFansApi {
    @FormUrlEncoded
    @POST("v19/profileYuqiFans")
    Call<YuQiDpSyDetailResult> getYuQiMyFansResult(@FieldMap Map<String, String> map);
}
