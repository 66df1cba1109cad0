package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.JdDetailWebResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The detail of the VIP (vipshop) goods at a web address (url) for a user.
 */
public interface VipDetailwebApi {
    @FormUrlEncoded
    @POST("vip/webDetail")
    Call<JdDetailWebResult> getVipDetailWeb(@FieldMap Map<String, String> map);
}
