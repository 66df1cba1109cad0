package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.TygPaiHaoResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to v29/tygPaihao, parsed as TygPaiHaoResult (a queue number for the chosen goods, colour, size and salesman).
 */
public interface TygPaiHaoApi {
    @FormUrlEncoded
    @POST("v29/tygPaihao")
    Call<TygPaiHaoResult> getTygPaiHaoResult(@FieldMap Map<String, String> map);
}
