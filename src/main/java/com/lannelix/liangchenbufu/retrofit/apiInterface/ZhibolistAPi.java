/*
 * Retrofit call posting the map entries as form fields to v21/livelist; the returned Call yields a
 * ZhiboListResult when executed or enqueued.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.ZhiboListResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ZhibolistAPi {
    @FormUrlEncoded
    @POST("v21/livelist")
    Call<ZhiboListResult> getZhiboListResult(@FieldMap Map<String, String> map);
}
