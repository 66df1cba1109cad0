/*
 * Every request method follows one path: body() wraps the caller's JSON string, the AppService
 * from NetServiceUtils.getOldService builds the Observable, and NetServiceUtils.invoke runs it
 * with the no-op shopping action, the caller's Subscriber and a TypeReference naming the answer's
 * type. The single instance is created lazily by getInstance and holds no per-request state, so
 * one instance serves every call. Its own Subscriber callbacks are empty; results reach only the
 * Subscriber each method receives.
 */
package com.lannelix.liangchenbufu.vipmodule.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.entity.BaseData;
import com.lannelix.liangchenbufu.net.NetServiceUtils;
import com.lannelix.liangchenbufu.netservice.AppService;
import com.lannelix.liangchenbufu.vipmodule.bean.OrderEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.ProfitEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.SaleOrderEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.ShopperStockListEntity;
import com.lannelix.liangchenbufu.vipmodule.bean.StockOrdersEntity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Singleton issuing the VIP zone's cart, stock, restock and order requests. Each request posts
 * the caller's JSON and reports through the Subscriber passed to it.
 */
public class ShoppingManager extends Subscriber {
    /**
     * No-op action handed to every invoke call; it does nothing with whatever it gets.
     */
    private Action1<Object> shopping = (Object shopping) -> {};
    private static ShoppingManager mShoppingManager;

    /**
     * Creates the instance on the first call without locking, then returns the same one each time.
     */
    public static ShoppingManager getInstance() {
        if (mShoppingManager == null) {
            mShoppingManager = new ShoppingManager();
        }
        return mShoppingManager;
    }

    /**
     * The string is sent as given with a JSON UTF-8 content type; nothing checks that it is valid
     * JSON.
     */
    private static RequestBody body(String data) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
    }

    /**
     * The answer is an object keyed by goods id, handed on as its JSON text.
     */
    public void authGoodsStock(@NonNull Subscriber<Object> subscribe, String data) {
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).authGoodsStock(body(data));
        // The anonymous TypeReference subclass keeps the generic type that erasure would drop,
        // here plain String.
        NetServiceUtils.getInstance().invoke(observable, shopping, subscribe, new TypeReference<String>() {});
    }

    /**
     * Order info to sign the Alipay payment with.
     */
    public void auth198Pay(@NonNull Subscriber<Object> subscribe, String data) {
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).auth198Pay(body(data));
        NetServiceUtils.getInstance().invoke(observable, shopping, subscribe, new TypeReference<String>() {});
    }

    public void auth198PayOnlyOrdernum(@NonNull Subscriber<Object> subscribe, String data) {
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).auth198PayOnlyOrdernum(body(data));
        // The answer is read as OrderEntity, so the Subscriber gets an object holding only
        // ordernum rather than text.
        NetServiceUtils.getInstance().invoke(observable, shopping, subscribe, new TypeReference<OrderEntity>() {});
    }

    public void relaseStock(@NonNull Subscriber<Object> subscribe, String data) {
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).relaseStock(body(data));
        // relaseStock and authAgentPay read their answers as String, like authGoodsStock.
        NetServiceUtils.getInstance().invoke(observable, shopping, subscribe, new TypeReference<String>() {});
    }

    public void authAgentGoodsLack(@NonNull Subscriber<Object> subscribe, String data) {
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).authAgentGoodsLack(body(data));
        // The answer is read as ShopperStockListEntity, the same type ShopperListBean wraps.
        NetServiceUtils.getInstance().invoke(observable, shopping, subscribe, new TypeReference<ShopperStockListEntity>() {});
    }

    public void authAgentPay(@NonNull Subscriber<Object> subscribe, String data) {
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).authAgentPay(body(data));
        NetServiceUtils.getInstance().invoke(observable, shopping, subscribe, new TypeReference<String>() {});
    }

    public void authAgentGoodsPaySuccessProfile(@NonNull Subscriber<Object> subscribe, String data) {
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).authAgentGoodsPaySuccessProfile(body(data));
        // The answer is read as ProfitEntity, one profile string.
        NetServiceUtils.getInstance().invoke(observable, shopping, subscribe, new TypeReference<ProfitEntity>() {});
    }

    public void authAgentGoodsStock(@NonNull Subscriber<Object> subscribe, String data) {
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).authAgentGoodsStock(body(data));
        // The full List<StockOrdersEntity> type is kept, so invoke is given the element type too.
        NetServiceUtils.getInstance().invoke(observable, shopping, subscribe, new TypeReference<List<StockOrdersEntity>>() {});
    }

    public void authAgentGoodsList(@NonNull Subscriber<Object> subscribe, String data) {
        Observable<BaseData> observable = NetServiceUtils.getOldService(AppService.class).authAgentGoodsList(body(data));
        // Same pattern for sale rows: List<SaleOrderEntity>.
        NetServiceUtils.getInstance().invoke(observable, shopping, subscribe, new TypeReference<List<SaleOrderEntity>>() {});
    }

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
