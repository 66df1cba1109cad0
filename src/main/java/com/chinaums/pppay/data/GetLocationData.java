/*
 * Requests a fresh location fix and reports the result to the caller's Handler as one message
 * code. The result is success when both coordinates are non-empty, fail when either is empty, or
 * timeout when no result arrives before the interval ends. startGetReLocationData starts
 * relocation with the listener and then arms a one-shot Timer. The listener callback and the
 * timer's stopCountDown both lock this instance and share isLocationReceived. When the timer
 * fires, it stops location updates and discards the timer so that a later start can arm a new one.
 */
package com.chinaums.pppay.data;

import android.content.Context;
import android.os.Handler;

import com.chinaums.pppay.app.LocationManager;
import com.chinaums.pppay.app.MyLocationListener;
import com.chinaums.pppay.util.Common;

import java.util.Timer;
import java.util.TimerTask;

/*
 * @ClassName    GetLocationData
 * @Description  获取位置信息
 */
public class GetLocationData {

    /**
     * Set by the listener callback and cleared whenever a countdown starts; stopCountDown reads it
     * to decide whether to post the timeout message.
     */
    private boolean isLocationReceived = false;
    /**
     * Delay in milliseconds given to Timer.schedule; with the single-argument constructor it stays
     * 0, so the timer fires at once.
     */
    private long timeoutInterval;
    private Context activity;
    /**
     * Non-null only while a countdown is pending, and startCountDown arms a new timer only when
     * this is null.
     */
    private Timer timeoutTimer;
    /**
     * Receives the result codes; when null, results are still computed but nothing is posted.
     */
    private Handler mHandler;

    // 获取成功
    public static final int GET_GOOGLE_LOCATION_SUCCESS = 9010;
    // 获取失败，未成功获取地址。
    public static final int GET_GOOGLE_LOCATION_FAIL = 9011;
    // 获取失败，超过 GPS获取位置 的预期时间
    public static final int GET_GOOGLE_LOCATION_TIMEOUT = 9012;
    // 获取失败，获取位置权限未开启
    public static final int GET_GOOGLE_LOCATION_SET_DISABLE = 9013;

    public GetLocationData(Context activity) {
        this.activity = activity;
    }

    public GetLocationData(Context activity,
                           long timeOutInterval) {
        this(activity);
        this.timeoutInterval = timeOutInterval;
    }

    public GetLocationData(Context activity,
                           Handler mHandler, long timeOutInterval) {
        this(activity, timeOutInterval);
        this.mHandler = mHandler;
    }

    public void startGetReLocationData() {
        LocationManager.getInstance().reLocation(myListener);
        // The countdown starts after the relocation request; a repeated call while a timer is
        // pending reuses that timer and does not restart it.
        startCountDown(timeoutInterval);
    }

    private void startCountDown(long timeInterval) {

        // Cleared before arming so that a result from an earlier request cannot suppress this
        // request's timeout.
        isLocationReceived = false;
        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    stopCountDown();
                }
            }, timeInterval);
        }
    }

    /**
     * Runs on the Timer thread and is synchronized with locateFinished, so the flag check and the
     * timeout post cannot interleave with an arriving result.
     */
    private synchronized void stopCountDown() {
        if (!isLocationReceived) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(GET_GOOGLE_LOCATION_TIMEOUT);
            }
            isLocationReceived = false;
        }
        if (timeoutTimer != null) {
            LocationManager.getInstance().stopLocation();
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * The callback has no arguments, so it reads the coordinates through LocationManager's static
     * getters.
     */
    private MyLocationListener myListener = new MyLocationListener(new LocationManager.LocationManagerListener() {
        @Override
        public void locateFinished() {
            synchronized (GetLocationData.this) {
            isLocationReceived = true;
            if (mHandler != null) {
                if (!Common.isNullOrEmpty(LocationManager.getLocX()) && !Common
                        .isNullOrEmpty(LocationManager.getLocY())) {
                    mHandler.sendEmptyMessage(GET_GOOGLE_LOCATION_SUCCESS);
                } else {
                    //未成功获取 地理位置信息
                    mHandler.sendEmptyMessage(GET_GOOGLE_LOCATION_FAIL);
                }
            }
            }
        }
    });
}
