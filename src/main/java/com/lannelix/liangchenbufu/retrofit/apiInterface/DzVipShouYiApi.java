package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.HgShouYiResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to v40/vipShouyi, parsed as HgShouYiResult (a page of the user's member earnings of a type).
 */
public interface DzVipShouYiApi {
    @FormUrlEncoded
    @POST("v40/vipShouyi")
    Call<HgShouYiResult> getHgShouYiResult(@FieldMap Map<String, String> map);
}
