package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.QuestUrlResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form POST to v18/questUrl, parsed as QuestUrlResult (the rebate of a Taobao page the user went to).
 */
public interface QuestUrlApi {
    @FormUrlEncoded
    @POST("v18/questUrl")
    Call<QuestUrlResult> getQuestUrlResult(@FieldMap Map<String, String> map);
}
