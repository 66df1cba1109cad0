/*
 * Sends the balance, sign-check, record, SMS-code, withdrawal, protocol and signing requests of
 * the settlement service. Each method wraps the caller's JSON text in an application/json body,
 * gets the AppService through getQuickService and hands the Observable to inTokenvoke with a
 * TypeReference that names the type of the parsed result. The shared withdrawHandler logs each
 * parsed result before the caller's Subscriber receives it on the main thread. A status other than
 * 200 reaches the Subscriber's onError instead.
 */
package com.lannelix.liangchenbufu.manager;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.lannelix.liangchenbufu.Bean.WithDrawResult;
import com.lannelix.liangchenbufu.base.BaseResponse;
import com.lannelix.liangchenbufu.entity.RecordEntity;
import com.lannelix.liangchenbufu.entity.SignEntity;
import com.lannelix.liangchenbufu.entity.WithdrawEntity;
import com.lannelix.liangchenbufu.net.NetServiceUtils;
import com.lannelix.liangchenbufu.netservice.AppService;
import com.lannelix.liangchenbufu.util.LogUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 提现: balance, signing and withdrawal requests of the settlement service. Each request reports
 * through the Subscriber passed to it; the handler only logs.
 */
public class WithdrawManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static WithdrawManager withdrawManager;

    public static WithdrawManager getInstance() {
        if (withdrawManager == null) {
            withdrawManager = new WithdrawManager();
        }
        return withdrawManager;
    }

    /**
     * Runs in doOnNext on the io thread, before the switch to the main thread; null data logs as
     * "null".
     */
    private Action1<Object> withdrawHandler = withdraw -> LogUtils.e(String.valueOf(withdraw));

    /**
     * The JSON text is sent as given, encoded as UTF-8.
     */
    private static RequestBody body(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 余额
     */
    public void getWithdrawTotal(@NonNull Subscriber<Object> subscribe, String json) {
        // The data is parsed into a WithdrawEntity.
        Observable<BaseResponse> observable = NetServiceUtils.getQuickService(AppService.class).getWithdrawTotal(body(json));
        NetServiceUtils.getInstance().inTokenvoke(observable, withdrawHandler, subscribe, new TypeReference<WithdrawEntity>() {
        });
    }

    /**
     * 是否需要签约，答案是 JSON 文本
     */
    public void isNeedSignV2(@NonNull Subscriber<Object> subscribe, String json) {
        Observable<BaseResponse> observable = NetServiceUtils.getQuickService(AppService.class).isNeedSignV2(body(json));
        // With String as the type, text data passes through unchanged and other data is turned
        // back into JSON text.
        NetServiceUtils.getInstance().inTokenvoke(observable, withdrawHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * 提现记录，一页
     */
    public void getWithdrawRecord(@NonNull Subscriber<Object> subscribe, String json) {
        Observable<BaseResponse> observable = NetServiceUtils.getQuickService(AppService.class).getWithdrawRecord(body(json));
        // The data is parsed as a list of RecordEntity; null data gives null, not an empty list.
        NetServiceUtils.getInstance().inTokenvoke(observable, withdrawHandler, subscribe, new TypeReference<List<RecordEntity>>() {
        });
    }

    /**
     * 发送短信验证码
     */
    public void sendCheckCode(@NonNull Subscriber<Object> subscribe, String json) {
        Observable<BaseResponse> observable = NetServiceUtils.getQuickService(AppService.class).sendCheckCode(body(json));
        // Only the status matters here; any data comes back as text.
        NetServiceUtils.getInstance().inTokenvoke(observable, withdrawHandler, subscribe, new TypeReference<String>() {
        });
    }

    /**
     * 提现
     */
    public void actionWithdraw(@NonNull Subscriber<Object> subscribe, String json) {
        Observable<BaseResponse> observable = NetServiceUtils.getQuickService(AppService.class).actionWithdraw(body(json));
        // The data is parsed into a WithDrawResult.
        NetServiceUtils.getInstance().inTokenvoke(observable, withdrawHandler, subscribe, new TypeReference<WithDrawResult>() {
        });
    }

    /**
     * 签约协议
     */
    public void getSignProtocol(@NonNull Subscriber<Object> subscribe, String json) {
        Observable<BaseResponse> observable = NetServiceUtils.getQuickService(AppService.class).getSignProtocol(body(json));
        // The data is parsed as a list of SignEntity.
        NetServiceUtils.getInstance().inTokenvoke(observable, withdrawHandler, subscribe, new TypeReference<List<SignEntity>>() {
        });
    }

    /**
     * 提交签约
     */
    public void sign(@NonNull Subscriber<Object> subscribe, String json) {
        Observable<BaseResponse> observable = NetServiceUtils.getQuickService(AppService.class).sign(body(json));
        // The result comes back as text, in the same way as in isNeedSignV2.
        NetServiceUtils.getInstance().inTokenvoke(observable, withdrawHandler, subscribe, new TypeReference<String>() {
        });
    }
}
