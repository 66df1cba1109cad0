/*
 * Requests home-screen data through the older service path, using getOldService and invoke with
 * BaseData observables, and keeps the latest home data in a static field. Each method wraps the
 * caller's raw string in an OkHttp RequestBody with a fixed media type, asks AppService for an
 * observable, and passes it to invoke with a handler, the caller's subscriber and the entity type
 * to parse. Only getHomeData's handler stores anything. The other four requests share
 * getHomeList's handler, which only logs, so this class keeps none of their results.
 */
package com.lannelix.liangchenbufu.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.Bean.CaptureData;
import com.lannelix.liangchenbufu.entity.BannerEntity;
import com.lannelix.liangchenbufu.entity.BaseData;
import com.lannelix.liangchenbufu.entity.HomeDataEntity;
import com.lannelix.liangchenbufu.entity.HomeGoodsEntity;
import com.lannelix.liangchenbufu.entity.PrivacyListEntity;
import com.lannelix.liangchenbufu.net.NetServiceUtils;
import com.lannelix.liangchenbufu.netservice.AppService;
import com.lannelix.liangchenbufu.util.LogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class HomeDataManager extends Subscriber {
    private static HomeDataManager mHomeDataManager;
    private static HomeGoodsEntity mHomeGoodsEntity;
    private static HomeDataEntity myHomeEntity;
    public static HomeGoodsEntity getmHomeGoodsEntity() {

        return mHomeGoodsEntity;
    }

    public static void setmHomeGoodsEntity(HomeGoodsEntity mHomeGoodsEntity) {
        HomeDataManager.mHomeGoodsEntity = mHomeGoodsEntity;
    }

    public static HomeDataEntity getMyHomeEntity() {

        return myHomeEntity;
    }

    public static void setMyHomeEntity(HomeDataEntity myHomeEntity) {
        HomeDataManager.myHomeEntity = myHomeEntity;
    }

    /**
     * The first call also creates freshly constructed entities, so the getters return objects
     * rather than null once an instance exists.
     */
    public static HomeDataManager getInstance() {
        if (mHomeDataManager == null) {
            mHomeDataManager = new HomeDataManager();
            myHomeEntity = new HomeDataEntity();
            mHomeGoodsEntity = new HomeGoodsEntity();
        }
        return mHomeDataManager;
    }

    private Action1<Object> getHomeData = getHomeData -> {
        // Replaces the static reference instead of filling the existing object, so an entity a
        // caller got earlier from getMyHomeEntity keeps its old contents.
        myHomeEntity = (HomeDataEntity) getHomeData;
        LogUtils.e(getHomeData.toString());
    };
    /**
     * Shared by getCaptureData, getHomeList, getBanner and getPrivacyList; it logs the parsed
     * result and stores nothing.
     */
    private Action1<Object> getHomeList = getHomeList -> {
        LogUtils.e(getHomeList.toString());
    };

    public void getHomeData(@NonNull Subscriber<Object> subscribe, String json) {
        // The string is sent unchanged under an application/form-data media type; the other
        // methods, apart from getCaptureData, declare application/json.
        RequestBody formBody = RequestBody.create(MediaType.parse("application/form-data; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).getHomeData(formBody);
        NetServiceUtils.getInstance().invoke(observable, getHomeData, subscribe, new TypeReference<HomeDataEntity>() {
        });
    }

    public void getCaptureData(@NonNull Subscriber<Object> subscribe, String json) {
        // Removes every backslash before sending, so the characters {\"id\":1} become {"id":1}; a
        // backslash that belongs to a value is removed as well.
        String listString = json.replace("\\", "");
        RequestBody formBody = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), listString);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).getCaptureData(formBody);
        // The response is parsed as CaptureData, and the shared logging handler receives it.
        NetServiceUtils.getInstance().invoke(observable, getHomeList, subscribe, new TypeReference<CaptureData>() {
        });
    }

    public void getHomeList(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).getHomeList(formBody);
        // The response is parsed as HomeGoodsEntity, but mHomeGoodsEntity changes only through
        // setmHomeGoodsEntity, not through this request.
        NetServiceUtils.getInstance().invoke(observable, getHomeList, subscribe, new TypeReference<HomeGoodsEntity>() {
        });
    }

    public void getBanner(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).getBanner(formBody);
        NetServiceUtils.getInstance().invoke(observable, getHomeList, subscribe, new TypeReference<BannerEntity>() {
        });
    }

    public void getPrivacyList(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).getPrivacyList(formBody);
        NetServiceUtils.getInstance().invoke(observable, getHomeList, subscribe, new TypeReference<PrivacyListEntity>() {
        });
    }


    /**
     * The Subscriber callbacks are empty, so events sent to this manager itself do nothing.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {

    }
}
