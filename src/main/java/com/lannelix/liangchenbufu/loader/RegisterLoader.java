/*
 * Supports account registration through two separate calls. One requests an SMS code through a GET
 * with query parameters; the other posts the registration RequestBody. Both are answered with an
 * IndexResult. The proxies are Retrofit-generated from RetrofitSingleton's instance when the
 * loader is constructed. No order is enforced between the two calls, and each returns a cold
 * Observable that passes through the inherited observe.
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

public class RegisterLoader extends ObjectLoader {

    YzmService yzmService = RetrofitSingleton.getInstance().create(YzmService.class);
    RegisterService registerService = RetrofitSingleton.getInstance().create(RegisterService.class);
    /**
     * Here map wraps the Retrofit stream before observe, the reverse of getRegisterResult; in both
     * cases each IndexResult comes out unchanged.
     */
    public Observable<IndexResult> getYzm(Map<String, String> params){
      return observe(yzmService.getyzm(params).map(new Func1<IndexResult, IndexResult>() {
          @Override
          public IndexResult call(IndexResult indexResult) {

              return indexResult;
          }
      }));
    }

    public Observable<IndexResult>getRegisterResult(RequestBody useInfo){
        return observe(registerService.getResult(useInfo)).map(new Func1<IndexResult, IndexResult>() {
            @Override
            public IndexResult call(IndexResult indexResult) {
                return indexResult;
            }
        });
    }

    public interface RegisterService{
        @POST("v1.1/user_home/user_info/register_user")
        Observable<IndexResult> getResult(@Body RequestBody useInfo);
    }

    /**
     * The same signature is declared in other loaders, but as a nested interface it is a distinct
     * type in each class, so each loader builds its own proxy for the shared SMS code endpoint.
     */
    public interface YzmService{
        @GET("common/common_message/smsAuthCode?")
        Observable <IndexResult> getyzm(@QueryMap Map <String, String> stringStringMap);
    }
}
