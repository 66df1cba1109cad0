package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.IndexResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The home screen's sections, a page at a time.
 */
public interface GetIndexApi {
    @FormUrlEncoded
    @POST("v20/index")
    Call<IndexResult> getIndex(@FieldMap Map<String, String> map);
}
