package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JdDetailWebResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The detail of the JD goods at a web address (url) for a user.
 */
public interface JdDetailwebApi {
    @FormUrlEncoded
    @POST("jd/webDetail")
    Call<JdDetailWebResult> getJdDetailWeb(@FieldMap Map<String, String> map);
}
