package com.lannelix.liangchenbufu.alliance.service;

import com.lannelix.liangchenbufu.alliance.entity.AllianceHomeShops;
import com.lannelix.liangchenbufu.alliance.entity.MediaEntity;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Registers the user with the alliance (JSON body: avatarUrl, wxNickName, unionId, mediaId, mediaUserId);
 * lists the alliance shops near a location, a page at a time.
 */
public interface AllianceService {
    @POST("alliance/media/register")
    Call<MediaEntity> getMediaEntity(@Body RequestBody body);

    @GET("alliance/shop/list")
    Call<AllianceHomeShops> getShops(@Query("lat") double lat, @Query("lng") double lng, @Query("page") int page);
}
