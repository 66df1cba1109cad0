/*
 * Form-posts the map to wallet/paihang12 and reads the reply into a NewPaiHangBangResult when the
 * Call executes.
 */
package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.NewPaiHangBangResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewPaiHangBangApi {
    @FormUrlEncoded
    @POST("wallet/paihang12")
    Call<NewPaiHangBangResult> getNewPaiHangBang(@FieldMap Map<String, String> map);
}
