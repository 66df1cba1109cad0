package com.lannelix.liangchenbufu.alliance.service;

import com.lannelix.liangchenbufu.alliance.entity.MediaEntity;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Registers the user with the alliance (JSON body: avatarUrl, wxNickName, unionId, mediaId, mediaUserId).
 */
public interface AllianceService {
    @POST("alliance/media/register")
    Call<MediaEntity> getMediaEntity(@Body RequestBody body);
}
