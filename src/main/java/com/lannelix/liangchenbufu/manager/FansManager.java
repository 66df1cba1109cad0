/*
 * Keeps two process-wide fan lists in static fields and fills them from network responses. Each
 * public request method turns the caller's map into a request body, gets an observable from an
 * AppService endpoint, and passes it to NetServiceUtils.invokeNew together with a private handler,
 * the caller's subscriber and a TypeReference naming the expected entity. Refresh handlers clear
 * and refill a list in place, while load-more handlers append to it, so a list object a caller
 * already holds keeps tracking the data until a setter swaps it. Both lists are created only
 * inside getInstance's first call; until then the getters return null.
 */
package com.lannelix.liangchenbufu.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.entity.AllFansEntity;
import com.lannelix.liangchenbufu.entity.BaseFansEntity;
import com.lannelix.liangchenbufu.entity.FansEntity;
import com.lannelix.liangchenbufu.entity.LogfansEntity;
import com.lannelix.liangchenbufu.entity.MyFansEntity;
import com.lannelix.liangchenbufu.entity.NewBaseDate;
import com.lannelix.liangchenbufu.net.NetServiceUtils;
import com.lannelix.liangchenbufu.netservice.AppService;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.QuestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class FansManager extends Subscriber {
    private static FansManager mFansManager;
    private static List<BaseFansEntity> allFansList;
    private static List<LogfansEntity> allNewFanList; //新用户

    public static List<LogfansEntity> getAllNewFanList() {
        return allNewFanList;
    }

    public static void setAllNewFanList(List<LogfansEntity> allNewFanList) {
        FansManager.allNewFanList = allNewFanList;
    }

    public static List<BaseFansEntity> getAllFansList() {
        return allFansList;
    }

    public static void setAllFansList(List<BaseFansEntity> allFansList) {
        FansManager.allFansList = allFansList;
    }

    /**
     * Creates the single instance and both empty lists on the first call. Later calls return the
     * same object and never recreate the lists, even if a setter has since replaced one with null.
     */
    public static FansManager getInstance() {
        if (mFansManager == null) {
            mFansManager = new FansManager();
            allFansList = new ArrayList<>();
            allNewFanList = new ArrayList<>();
        }
        return mFansManager;
    }

    /**
     * Refresh handler. Clearing first empties the list object that callers got earlier from
     * getAllFansList(). That same list is then refilled with the response's members.
     */
    private Action1<Object> fansAllInfo = fansAllInfo -> {
        LogUtils.e("getFansAllInfo：" + fansAllInfo.toString());
        allFansList.clear();
        // The cast matches the MyFansEntity TypeReference given in getFansAllInfo; an object of
        // another type here would throw ClassCastException.
        allFansList.addAll(((MyFansEntity) fansAllInfo).getMembers());
    };

    /**
     * The map goes through QuestUtil.getQuestBody, which takes String values, whereas the other
     * three request methods take Object values through getQuestBodyOb.
     */
    public void getFansAllInfo(@NonNull Subscriber<Object> subscribe, Map<String, String> map) {
        RequestBody body = QuestUtil.getQuestBody(map);
        Observable<NewBaseDate> observable = NetServiceUtils.getService(AppService.class).getMyfansAllInfo(body);
        NetServiceUtils.getInstance().invokeNew(observable, fansAllInfo, subscribe, new TypeReference<MyFansEntity>() {
        });
    }

    private Action1<Object> loadMoreFans = loadMoreFans -> {
        LogUtils.e("loadMoreFans：" + loadMoreFans.toString());
        // Appends without clearing, so pages add up in request order; the same page requested
        // twice adds its members twice.
        allFansList.addAll(((AllFansEntity) loadMoreFans).getMembers());
    };

    public void loadMoreFans(@NonNull Subscriber<Object> subscribe, Map<String, Object> map) {
        RequestBody body = QuestUtil.getQuestBodyOb(map);
        Observable<NewBaseDate> observable = NetServiceUtils.getService(AppService.class).loadMoreFans(body);
        // The load-more endpoint is parsed as AllFansEntity, a different type from the
        // MyFansEntity of the first page.
        NetServiceUtils.getInstance().invokeNew(observable, loadMoreFans, subscribe, new TypeReference<AllFansEntity>() {
        });
    }

    /**
     * Same refill-after-clear pattern as fansAllInfo, applied to allNewFanList.
     */
    private Action1<Object> getNewFansList = getNewFansList -> {
        LogUtils.e("getNewFansList：" + getNewFansList.toString());
        allNewFanList.clear();
        allNewFanList.addAll(((FansEntity) getNewFansList).getLogfans());
    };

    public void getNewFansList(@NonNull Subscriber<Object> subscribe, Map<String, Object> map) {
        RequestBody body = QuestUtil.getQuestBodyOb(map);
        Observable<NewBaseDate> observable = NetServiceUtils.getService(AppService.class).getNewFansList(body);
        NetServiceUtils.getInstance().invokeNew(observable, getNewFansList, subscribe, new TypeReference<FansEntity>() {
        });
    }

    private Action1<Object> loadMoreNewFansList = loadMoreNewFansList -> {
        LogUtils.e("loadMoreNewFansList：" + loadMoreNewFansList.toString());
        // Appends, so three pages of 20 new fans leave 60 entries, in arrival order.
        allNewFanList.addAll(((FansEntity) loadMoreNewFansList).getLogfans());
    };

    public void loadMoreNewFansList(@NonNull Subscriber<Object> subscribe, Map<String, Object> map) {
        RequestBody body = QuestUtil.getQuestBodyOb(map);
        // Only the handler differs from getNewFansList: the endpoint and the FansEntity type are
        // the same, but results are appended instead of replacing the list.
        Observable<NewBaseDate> observable = NetServiceUtils.getService(AppService.class).getNewFansList(body);
        NetServiceUtils.getInstance().invokeNew(observable, loadMoreNewFansList, subscribe, new TypeReference<FansEntity>() {
        });
    }

    /**
     * The Subscriber callbacks are empty, so events sent to this manager itself have no effect.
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
