/*
 * Drives password recovery against the backend. One call requests an SMS verification code using
 * query parameters. The other posts a RequestBody to the retrieve-password endpoint and parses the
 * reply as a UserResult. Both services are Retrofit proxies built from RetrofitSingleton's
 * instance in field initializers, so each new loader creates its own proxies. Results pass through
 * the inherited observe and an identity map, so subscribers see the parsed response unchanged.
 */
package com.lannelix.liangchenbufu.loader;

import com.lannelix.liangchenbufu.net.ObjectLoader;
import com.lannelix.liangchenbufu.net.RetrofitSingleton;
import com.lannelix.liangchenbufu.result.IndexResult;
import com.lannelix.liangchenbufu.result.UserResult;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.functions.Func1;

public class ForgetPwLoader extends ObjectLoader {
    YzmService yzmService = RetrofitSingleton.getInstance().create(YzmService.class);
    ForgetPwService forgetPwService = RetrofitSingleton.getInstance().create(ForgetPwService.class);
    /**
     * The map sits inside the observe call, so the pass-through runs on the raw Retrofit stream
     * before observe wraps it.
     */
    public Observable<IndexResult> getYzm(Map<String, String> params){
        return observe(yzmService.getyzm(params).map(new Func1<IndexResult, IndexResult>() {
            @Override
            public IndexResult call(IndexResult indexResult) {

                return indexResult;
            }
        }));
    }

    /**
     * The map runs on the stream that observe returns and hands back the same UserResult object it
     * receives.
     */
    public Observable<UserResult>getChangeResult(RequestBody useInfo){
        return observe(forgetPwService.getResult(useInfo)).map(new Func1<UserResult, UserResult>() {
            @Override
            public UserResult call(UserResult result) {
                return result;
            }
        });
    }

    public interface ForgetPwService{
        @POST("v1.1/user_home/user_info/retrieve_password")
        Observable<UserResult>getResult(@Body RequestBody useInfo);
    }
    public interface YzmService{
        @GET("common/common_message/smsAuthCode?")
        Observable <IndexResult> getyzm(@QueryMap Map <String, String> stringStringMap);
    }
}
