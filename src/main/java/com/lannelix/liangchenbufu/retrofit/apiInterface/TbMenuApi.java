package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.TbMenuResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to v18/tbSearch, parsed as TbMenuResult (a page of Taobao goods for a title and order).
 */
public interface TbMenuApi {
    @FormUrlEncoded
    @POST("v18/tbSearch")
    Call<TbMenuResult> getTbMenuResult(@FieldMap Map<String, String> map);
}
