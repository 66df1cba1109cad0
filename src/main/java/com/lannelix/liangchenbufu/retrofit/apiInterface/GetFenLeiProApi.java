package com.lannelix.liangchenbufu.retrofit.apiInterface;

import com.lannelix.liangchenbufu.retrofit.result.FenLeiProResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Goods of a category, filtered by sub-category, title and price range, sorted and paged.
 */
public interface GetFenLeiProApi {
    @FormUrlEncoded
    @POST("v20/fenleiGoods")
    Call<FenLeiProResult> getFenLeiPro(@FieldMap Map<String, String> map);
}
