/*
 * Handles profile updates. One method posts new user details and parses a UserResult; the other
 * posts to an upload-token endpoint and parses an ImgUrlResult. Both Retrofit proxies are built
 * from RetrofitSingleton's instance when the loader is constructed. Each method passes its call
 * through the inherited observe and then an identity map. The two calls are independent, and
 * nothing here feeds the token reply into the profile update.
 */
package com.lannelix.liangchenbufu.loader;

import com.lannelix.liangchenbufu.net.ObjectLoader;
import com.lannelix.liangchenbufu.net.RetrofitSingleton;
import com.lannelix.liangchenbufu.result.ImgUrlResult;
import com.lannelix.liangchenbufu.result.UserResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class PersonInfoLoader extends ObjectLoader {
    PersonInfoService personInfoService = RetrofitSingleton.getInstance().create(PersonInfoService.class);
    ImgUrlService imgUrlService = RetrofitSingleton.getInstance().create(ImgUrlService.class);
    public Observable<UserResult>getResult(RequestBody useInfo){
        return observe(personInfoService.getResult(useInfo)).map(new Func1<UserResult, UserResult>() {
            @Override
            public UserResult call(UserResult userResult) {
                return userResult;
            }
        });
    }

    public interface PersonInfoService{
        @POST("v1.1/user_home/user_info/modify_userInfo")
        Observable<UserResult>getResult(@Body RequestBody useInfo);
    }

    /**
     * The request starts only when a subscriber attaches, and the map afterward returns the same
     * ImgUrlResult object it receives.
     */
    public Observable<ImgUrlResult> getImgUrlResult(RequestBody useInfo){
        return observe(imgUrlService.getImgUrlResult(useInfo)).map(new Func1<ImgUrlResult, ImgUrlResult>() {
            @Override
            public ImgUrlResult call(ImgUrlResult imgUrlResult) {
                return imgUrlResult;
            }
        });
    }

    public interface ImgUrlService{
        @POST("common/getUploadToken")
        Observable<ImgUrlResult> getImgUrlResult(@Body RequestBody useInfo);

    }

}
