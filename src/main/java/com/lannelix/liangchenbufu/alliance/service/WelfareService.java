/*
 * A Retrofit interface with two argument-free GET calls, one parsed into CouponsBean and the other
 * into RedPacketsBean.
 */
package com.lannelix.liangchenbufu.alliance.service;

import com.lannelix.liangchenbufu.alliance.entity.CouponsBean;
import com.lannelix.liangchenbufu.alliance.entity.RedPacketsBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Welfare screen: the shops' coupons and red packets.
 */
public interface WelfareService {
    @GET("alliance/welfare/coupons")
    Call<CouponsBean> getCouponsData();

    @GET("alliance/welfare/redpackets")
    Call<RedPacketsBean> getRedPacketData();
}
