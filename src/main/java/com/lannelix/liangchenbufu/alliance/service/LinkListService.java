package com.lannelix.liangchenbufu.alliance.service;

import com.lannelix.liangchenbufu.alliance.entity.BaseEntity;
import com.lannelix.liangchenbufu.alliance.entity.ProfitEntity;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Alliance shop commission: the linked shop's commission state, and the request to change it
 * (JSON bodies with merchantId and referrerUserid).
 */
public interface LinkListService {
    @POST("alliance/commission/info")
    Call<ProfitEntity> getInfo(@Body RequestBody body);

    @POST("alliance/commission/change")
    Call<BaseEntity> getRespose(@Body RequestBody body);
}
