package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.entity.BrandEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to v18/brandDetail, parsed as BrandEntity (the goods of a brand page the user opened).
 */
public interface BrandDetailApi {
    @FormUrlEncoded
    @POST("v18/brandDetail")
    Call<BrandEntity> getBrandResult(@FieldMap Map<String, String> map);
}
