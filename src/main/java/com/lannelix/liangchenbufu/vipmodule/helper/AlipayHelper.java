/*
 * Built in one chain, getBuilder(activity).setOrderInfo(info).setPayEvent(code).build(), then
 * started with callAliPay; build copies the builder's values into final fields, so later builder
 * calls do not change an existing helper.
 */
package com.lannelix.liangchenbufu.vipmodule.helper;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lannelix.liangchenbufu.util.PayResult;
import com.lannelix.liangchenbufu.vipmodule.AlipayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Hands a signed order to Alipay off the main thread and posts its answer as an AlipayEvent
 * carrying the caller's payEvent; success only for resultStatus "9000".
 */
public class AlipayHelper {
    private final Activity activity;
    private final String orderInfo;
    /**
     * If never set, it stays 0, the Builder's default int.
     */
    private final int payEvent;

    private AlipayHelper(Builder builder) {
        this.activity = builder.activity;
        this.orderInfo = builder.orderInfo;
        this.payEvent = builder.payEvent;
    }

    public static Builder getBuilder(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Each call starts a new thread and a new payment; payV2 blocks until the Alipay screen
     * returns, so the post happens on that background thread and EventBus subscribers in the
     * default mode run there too.
     */
    public void callAliPay() {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            PayResult payResult = new PayResult(result);
            String status = payResult.getResultStatus();
            // Comparing from the literal keeps a null status from throwing; a null status then
            // counts as failure.
            EventBus.getDefault().post(new AlipayEvent(status, payResult.getResult(), payEvent, "9000".equals(status)));
        }).start();
    }

    public static class Builder {
        private final Activity activity;
        private String orderInfo;
        private int payEvent;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }

        public Builder setPayEvent(int payEvent) {
            this.payEvent = payEvent;
            return this;
        }

        public AlipayHelper build() {
            return new AlipayHelper(this);
        }
    }
}
