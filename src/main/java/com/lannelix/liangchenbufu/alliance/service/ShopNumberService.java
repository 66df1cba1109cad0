package com.lannelix.liangchenbufu.alliance.service;

import com.lannelix.liangchenbufu.alliance.entity.AllianceDetailBeans;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The alliance shop behind a scanned shop number (sid).
 */
public interface ShopNumberService {
    @GET("alliance/shop/info")
    Call<AllianceDetailBeans> requestShopInfoBySid(@Query("sid") String sid);
}
