package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.TygResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The experience-hall (tiyanguan) screen, a page at a time.
 */
public interface TygApi {
    @FormUrlEncoded
    @POST("v20/tiyanguan")
    Call<TygResult> getTygResult(@FieldMap Map<String, String> map);
}
