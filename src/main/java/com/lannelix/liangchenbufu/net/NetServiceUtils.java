package com.lannelix.liangchenbufu.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.base.BaseResponse;
import com.lannelix.liangchenbufu.entity.BaseData;
import com.lannelix.liangchenbufu.entity.BaseDataNew;
import com.lannelix.liangchenbufu.entity.NewBaseDate;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The managers' requests: the services of AppService on the backend, and the invoke variants that
 * check an envelope, parse its data with fastjson into the asked type, run the manager's handler and
 * hand the result to the caller's Subscriber on the main thread. Each envelope is {status, reason,
 * data} with 200 for success; another status reaches onError with the reason (the status when empty).
 */
public class NetServiceUtils {
    private static NetServiceUtils instance;
    private static Scheduler mainThread;

    public static synchronized NetServiceUtils getInstance() {
        if (instance == null) {
            instance = new NetServiceUtils();
        }
        return instance;
    }

    public static synchronized Scheduler mainThread() {
        if (mainThread == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainThread = Schedulers.from(handler::post);
        }
        return mainThread;
    }

    public static <T> T getService(Class<T> service) {
        return RetrofitSingleton.getInstance().create(service);
    }

    public static <T> T getOldService(Class<T> service) {
        return RetrofitSingleton.getInstance().create(service);
    }

    public static <T> T getQuickService(Class<T> service) {
        return RetrofitSingleton.getInstance().create(service);
    }

    public static <T> T getTestService(Class<T> service) {
        return RetrofitSingleton.getInstance().create(service);
    }

    /** Envelope of the old service. */
    public void invoke(Observable<BaseData> observable, Action1<Object> handler, Subscriber subscriber, TypeReference<?> type) {
        run(observable.map(d -> data(d.getStatus() == 200, d.getReason(), d.getStatus(), d.getData(), type)), handler, subscriber);
    }

    /** Envelope of the user_home paths. */
    public void invokeNew(Observable<NewBaseDate> observable, Action1<Object> handler, Subscriber subscriber, TypeReference<?> type) {
        run(observable.map(d -> data(d.getStatus() == 200, d.getReason(), d.getStatus(), d.getData(), type)), handler, subscriber);
    }

    /** Envelope of the quick service. */
    public void invokeQuick(Observable<BaseDataNew> observable, Action1<Object> handler, Subscriber subscriber, TypeReference<?> type) {
        run(observable.map(d -> data(d.getStatus() == 200, d.getReason(), d.getStatus(), d.getData(), type)), handler, subscriber);
    }

    /** Envelope of the token-checked quick service. */
    public void inTokenvoke(Observable<BaseResponse> observable, Action1<Object> handler, Subscriber subscriber, TypeReference<?> type) {
        run(observable.map(d -> data(d.getStatus() == 200, d.getReason(), d.getStatus(), d.getData(), type)), handler, subscriber);
    }

    private static Object data(boolean ok, String msg, int code, Object data, TypeReference<?> type) {
        if (!ok) {
            throw new RuntimeException(TextUtils.isEmpty(msg) ? String.valueOf(code) : msg);
        }
        if (data == null) {
            return null;
        }
        if (type.getType() == String.class) {
            return data instanceof String ? data : JSON.toJSONString(data);
        }
        return JSON.parseObject(data instanceof String ? (String) data : JSON.toJSONString(data), type.getType());
    }

    @SuppressWarnings("unchecked")
    private static void run(Observable<Object> observable, Action1<Object> handler, Subscriber subscriber) {
        observable.doOnNext(handler)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribe(subscriber);
    }
}
