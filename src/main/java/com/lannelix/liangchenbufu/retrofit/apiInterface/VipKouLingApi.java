package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.VipKouLingResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Turns a copied Vipshop link into its goods (the search screen's clipboard check).
 */
public interface VipKouLingApi {
    @FormUrlEncoded
    @POST("v38/vipKouling")
    Call<VipKouLingResult> getVipWebDetailResult(@FieldMap Map<String, String> map);
}
