/*
 * Sends the map as form fields to v21/livenum and parses the reply as HjnumResult.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.HjnumResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The userid and liveid named in the method's comment are entries of its one map, not separate
 * parameters.
 */
public interface HjnumApi {
    /** The viewer count of a live (userid, liveid). */
    @FormUrlEncoded
    @POST("v21/livenum")
    Call<HjnumResult> getHjnumResult(@FieldMap Map<String, String> map);
}
