/*
 * Changes a user's phone number. getYzm asks for an SMS code using query parameters, and
 * getChangeResult posts the change request to modify_telephone; both return IndexResult. Retrofit
 * builds both proxies from RetrofitSingleton's instance in field initializers, so the proxies
 * exist before any method is called. Each method returns an Observable routed through the
 * inherited observe with an identity map, and the HTTP request starts only on subscription.
 */
package com.lannelix.liangchenbufu.loader;

import com.lannelix.liangchenbufu.net.ObjectLoader;
import com.lannelix.liangchenbufu.net.RetrofitSingleton;
import com.lannelix.liangchenbufu.result.IndexResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.functions.Func1;

public class UpdatephoneLoader extends ObjectLoader {
    YzmService yzmService = RetrofitSingleton.getInstance().create(YzmService.class);
    UpdatePhoneService updatePhoneService = RetrofitSingleton.getInstance().create(UpdatePhoneService.class);
    public Observable<IndexResult> getYzm(Map<String, String> params){
        return observe(yzmService.getyzm(params).map(new Func1<IndexResult, IndexResult>() {
            @Override
            public IndexResult call(IndexResult indexResult) {

                return indexResult;
            }
        }));
    }

    /**
     * The emitted IndexResult is the parsed response object itself, because the map after observe
     * neither copies nor inspects it.
     */
    public Observable<IndexResult>getChangeResult(RequestBody useInfo){
        return observe(updatePhoneService.getResult(useInfo)).map(new Func1<IndexResult, IndexResult>() {
            @Override
            public IndexResult call(IndexResult indexResult) {
                return indexResult;
            }
        });
    }

    public interface UpdatePhoneService{
        @POST("v1.1/user_home/user_info/modify_telephone")
        Observable<IndexResult> getResult(@Body RequestBody useInfo);
    }
    public interface YzmService{
        @GET("common/common_message/smsAuthCode?")
        Observable<IndexResult> getyzm(@QueryMap Map <String, String> stringStringMap);
    }

}
