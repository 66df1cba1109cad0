package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.BestNewProSjResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A page of the newest goods on sale, grouped under date rows.
 */
public interface BestNewProSjProApi {
    @FormUrlEncoded
    @POST("discovery/shangjia12")
    Call<BestNewProSjResult> getBestNewProSj(@FieldMap Map<String, String> map);
}
