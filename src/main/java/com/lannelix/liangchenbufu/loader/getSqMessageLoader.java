/*
 * Fetches data parsed into a UserMessageEntity by posting a caller-built RequestBody to
 * discoveryMsg/index.php. Unlike the other loaders, its proxy comes from RetrofitnewSingleton, so
 * the relative path resolves against that instance's base URL. The result passes through the
 * inherited observe and an identity map.
 */
package com.lannelix.liangchenbufu.loader;

import com.lannelix.liangchenbufu.entity.UserMessageEntity;
import com.lannelix.liangchenbufu.net.ObjectLoader;
import com.lannelix.liangchenbufu.net.RetrofitnewSingleton;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class getSqMessageLoader extends ObjectLoader{
    UpdatePwService updatePwService = RetrofitnewSingleton.getInstance().create(UpdatePwService.class);
    /**
     * Emits the parsed UserMessageEntity unchanged once subscribed, and nothing here reads its
     * fields.
     */
    public Observable<UserMessageEntity> getChangeResult(RequestBody useInfo){
        return observe(updatePwService.getResult(useInfo)).map(new Func1<UserMessageEntity, UserMessageEntity>() {
            @Override
            public UserMessageEntity call(UserMessageEntity updatePwdResult) {
                return updatePwdResult;
            }
        });
    }

    public interface UpdatePwService{
        @POST("discoveryMsg/index.php")
        Observable<UserMessageEntity> getResult(@Body RequestBody useInfo);
    }
}
