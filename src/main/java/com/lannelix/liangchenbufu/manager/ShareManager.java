/*
 * Loads shareable news and goods lists from two endpoints and keeps each in a static field, with
 * one refresh and one load-more request per list. Each request wraps the caller's JSON string in a
 * RequestBody, gets an observable from the older AppService, and passes it to invoke with a
 * handler, the caller's subscriber and ShareListEntity as the parse type. Refresh handlers swap
 * the list reference for the response's data through the setter, and load-more handlers append
 * through the getter to whatever list is current. Both lists exist as empty ArrayLists from class
 * load, and every handler ignores a null response.
 */
package com.lannelix.liangchenbufu.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.entity.BaseData;
import com.lannelix.liangchenbufu.entity.ShareEnitity;
import com.lannelix.liangchenbufu.entity.ShareListEntity;
import com.lannelix.liangchenbufu.net.NetServiceUtils;
import com.lannelix.liangchenbufu.netservice.AppService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class ShareManager extends Subscriber {
    private static List<ShareEnitity> newsList = new ArrayList<>();
    private static List<ShareEnitity> goodsList = new ArrayList<>();

    public static List<ShareEnitity> getGoodsList() {
        return goodsList;
    }

    public static void setGoodsList(List<ShareEnitity> goodsList) {
        ShareManager.goodsList = goodsList;
    }

    public static List<ShareEnitity> getNewsList() {
        return newsList;
    }

    public static void setNewsList(List<ShareEnitity> newsList) {
        ShareManager.newsList = newsList;
    }

    /**
     * The lists do not depend on this instance: they are initialized in their declarations, so the
     * static getters work before getInstance runs.
     */
    private static ShareManager mShareManager;

    public static ShareManager getInstance() {
        if (mShareManager == null) {
            mShareManager = new ShareManager();
        }
        return mShareManager;
    }

    /**
     * getWxShareNews
     */
    private Action1<Object> getWxShareNews = getWxShareNews -> {
        if (null != getWxShareNews) {
            // Installs the response's own list. If a refresh returns 10 items and a load-more then
            // returns 10 more, newsList is that same object holding 20.
            setNewsList(((ShareListEntity) getWxShareNews).getData());
        }
    };

    public void getWxShareNews(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).getWxShareNews(formBody);
        NetServiceUtils.getInstance().invoke(observable, getWxShareNews, subscribe, new TypeReference<ShareListEntity>() {
        });
    }

    /**
     * getWxShareNewsLoadMore
     */
    private Action1<Object> getWxShareNewsloadmore = getWxShareNewsloadmore -> {
        if (null != getWxShareNewsloadmore) {
            // Before any refresh has run, this appends to the initial empty ArrayList; after a
            // refresh, it appends into the list that refresh installed.
            getNewsList().addAll(((ShareListEntity) getWxShareNewsloadmore).getData());
        }
    };

    public void getWxShareNewsLoadMore(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).getWxShareNews(formBody);
        NetServiceUtils.getInstance().invoke(observable, getWxShareNewsloadmore, subscribe, new TypeReference<ShareListEntity>() {
        });
    }

    /**
     * getWxShareGoods
     */
    private Action1<Object> getWxShareGoods = getWxShareGoods -> {
        if (null != getWxShareGoods) {
            // This is the same replace-by-setter step as the news refresh, applied to goodsList,
            // so an earlier getGoodsList result keeps the old items.
            setGoodsList(((ShareListEntity) getWxShareGoods).getData());
        }
    };

    public void getWxShareGoods(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).getWxShareGoods(formBody);
        NetServiceUtils.getInstance().invoke(observable, getWxShareGoods, subscribe, new TypeReference<ShareListEntity>() {
        });
    }

    /**
     * getWxShareGoodsLoadMore
     */
    private Action1<Object> getWxShareGoodsLoadMore = getWxShareGoodsLoadMore -> {
        if (null != getWxShareGoodsLoadMore) {
            // Appends to the current goods list; requesting the same page twice adds its items
            // twice.
            getGoodsList().addAll(((ShareListEntity) getWxShareGoodsLoadMore).getData());
        }
    };

    public void getWxShareGoodsLoadMore(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).getWxShareGoods(formBody);
        // This uses the same getWxShareGoods endpoint as the refresh; only the handler, append
        // instead of replace, differs.
        NetServiceUtils.getInstance().invoke(observable, getWxShareGoodsLoadMore, subscribe, new TypeReference<ShareListEntity>() {
        });
    }

    /**
     * getKDFShare
     */
    private Action1<Object> kdfShare = kdfShare -> {

    };

    /**
     * The result is parsed as a String, and the kdfShare handler is empty, so this class keeps
     * nothing from the response.
     */
    public void getKDFShare(@NonNull Subscriber<Object> subscribe, String json) {
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).kdfShare(formBody);
        NetServiceUtils.getInstance().invoke(observable, kdfShare, subscribe, new TypeReference<String>() {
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
