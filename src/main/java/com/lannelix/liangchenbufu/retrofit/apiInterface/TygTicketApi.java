package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.TygTicketResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The ticket image and its readme lines for the user.
 */
public interface TygTicketApi {
    @FormUrlEncoded
    @POST("tyg/ticket")
    Call<TygTicketResult> getTygTicketResult(@FieldMap Map<String, String> map);
}
