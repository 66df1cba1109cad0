/*
 * Sends password SMS and rights-level requests and keeps a static list of goods for sharing. Every
 * request wraps the caller's JSON string in a RequestBody, gets an observable from the older
 * AppService, and passes it to invoke with a handler, the caller's subscriber and the expected
 * result type. The goods list starts as an empty ArrayList when the class loads. A refresh
 * replaces that reference with the response's list, and a load-more appends to whichever list is
 * current at that moment.
 */
package com.lannelix.liangchenbufu.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.entity.BaseData;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.entity.RightsEntity;
import com.lannelix.liangchenbufu.entity.WxShareEntity;
import com.lannelix.liangchenbufu.net.NetServiceUtils;
import com.lannelix.liangchenbufu.netservice.AppService;
import com.lannelix.liangchenbufu.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class RegisterAndPsdManager extends Subscriber {

    private static RegisterAndPsdManager registerAndPsdManager;
    private static List<CustomGoodsEntity> mList = new ArrayList<>();

    public static List<CustomGoodsEntity> getmList() {
        return mList;
    }

    public static void setmList(List<CustomGoodsEntity> mList) {
        RegisterAndPsdManager.mList = mList;
    }

    /**
     * Only the instance is created lazily; mList already exists from its field initializer, so
     * getmList works before this is ever called.
     */
    public static RegisterAndPsdManager getInstance() {
        if (registerAndPsdManager == null) {
            registerAndPsdManager = new RegisterAndPsdManager();
        }
        return registerAndPsdManager;
    }

    private Action1<Object> sendSmsRepassword = sendSmsRepassword -> {
        LogUtils.e(sendSmsRepassword.toString());
    };

    public void sendSmsRepassword(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).sendSmsRepassword(formBody);
        // The result is parsed as a plain String, and the handler only logs it.
        NetServiceUtils.getInstance().invoke(observable, sendSmsRepassword, subscribe, new TypeReference<String>() {
        });
    }
    private Action1<Object> getLevel = getLevel -> {
        LogUtils.e(getLevel.toString());
    };

    public void getLevel(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).getLevel(formBody);
        // The result is parsed as RightsEntity, and the handler keeps nothing.
        NetServiceUtils.getInstance().invoke(observable, getLevel, subscribe, new TypeReference<RightsEntity>() {
        });
    }

    /**
     * wxshareGoodsListRefresh
     */
    private Action1<Object> wxshareGoodsListRefresh = wxshareGoodsListRefresh -> {
        LogUtils.e(wxshareGoodsListRefresh.toString());
        // A null response is skipped. Otherwise the reference is replaced rather than cleared, so
        // a list fetched earlier with getmList keeps the previous goods, and whatever getGoodslist
        // returns, null included, becomes mList.
        if (null != wxshareGoodsListRefresh){
            mList = ((WxShareEntity)wxshareGoodsListRefresh).getGoodslist();
        }
    };

    public void wxshareGoodsListRefresh(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // This is the same endpoint and type as wxshareGoodsListLoadMore; only the handler,
        // replace or append, differs.
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).wxshareGoodsList(formBody);
        NetServiceUtils.getInstance().invoke(observable, wxshareGoodsListRefresh, subscribe, new TypeReference<WxShareEntity>() {
        });
    }

    /**
     * wxshareGoodsListLoadMore
     */
    private Action1<Object> wxshareGoodsListLoadMore = wxshareGoodsListLoadMore -> {
            LogUtils.e(wxshareGoodsListLoadMore.toString());
            if (null != wxshareGoodsListLoadMore){
                // Appends into the list object the last refresh installed, for example 10 goods
                // plus a page of 10 gives 20 in that same object.
                mList.addAll(((WxShareEntity)wxshareGoodsListLoadMore).getGoodslist());
            }
    };

    public void wxshareGoodsListLoadMore(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).wxshareGoodsList(formBody);
        NetServiceUtils.getInstance().invoke(observable, wxshareGoodsListLoadMore, subscribe, new TypeReference<WxShareEntity>() {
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
