/*
 * Polls the server for a user message about every 20 seconds while the app is in the foreground
 * and posts the result on EventBus as a WXMessageEvent. onCreate starts the loop with
 * executeNetListen, which schedules one check on handler; the check either calls requestServer or,
 * with the app in the background, stops the service and sets BaseApplication.isHOME. Each response
 * or failure schedules the next check, and onDestroy ends the loop.
 */
package com.lannelix.liangchenbufu.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.UserMessageEntity;
import com.lannelix.liangchenbufu.eventMessage.WXMessageEvent;
import com.lannelix.liangchenbufu.net.RetrofitnewSingleton;
import com.lannelix.liangchenbufu.netservice.AppService;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SuUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMessageService extends IntentService {

    private final Handler handler = new Handler();
    private boolean destroyed;

    public GetMessageService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {


    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(Contant.TAG, "进来了onCreate");
        executeNetListen();
    }

    /**
     * super is never called, so IntentService never queues the intent, onHandleIntent never runs
     * and the service is not stopped after each start; it lives until the stopSelf in the check or
     * an outside stop.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        Log.i(Contant.TAG, "进来了onStartCommand");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Passing null removes every pending runnable on handler, so no check runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void executeNetListen() {
        // A reply arriving after onDestroy still calls back here; the flag keeps it from
        // scheduling another check.
        if (destroyed) return;
        // The delay is 20000 ms, so the first request comes about 20 s after creation and each
        // later one about 20 s after the previous reply.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SuUtil.isApplicationInBackground(getApplicationContext())) {
                    Log.i(Contant.TAG, "请求了" + '\t' + '\t' + "isHomeintentserver" + SuUtil.isApplicationInBackground(getApplicationContext()));
                    requestServer();
                } else {
                    stopSelf();
                    BaseApplication.isHOME=true;
                }
            }
        }, 20000);
    }

    private void requestServer() {
        Map<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        Call<UserMessageEntity> call = RetrofitnewSingleton.getInstance().create(AppService.class).getResult(postMap);
        call.enqueue(new Callback<UserMessageEntity>() {
            @Override
            public void onResponse(Call<UserMessageEntity> call, Response<UserMessageEntity> response) {
                if (response.body() != null) {
                    UserMessageEntity userMessageEntity = response.body();
                    // Only status "200" with non-null msg, username and avatar produces an event;
                    // any other reply posts nothing.
                    if (userMessageEntity.getStatus().equals("200")) {
                        Log.i(Contant.TAG, "请求成功");
                        Log.i(Contant.TAG, "GetMessageService" + '\t' + "homefragment" + '\t' + userMessageEntity.getData().getListupdate());
                        if (userMessageEntity.getData().getMsg()!=null&&userMessageEntity.getData().getUsername()!=null&&userMessageEntity.getData().getAvatar()!=null) {
                            EventBus.getDefault().post(new WXMessageEvent(userMessageEntity.getData().getAvatar(), userMessageEntity.getData().getMsg(), userMessageEntity.getData().getUsername(),userMessageEntity.getData().getListupdate()));
                        }
                    }
                }
                executeNetListen();
            }
            @Override
            public void onFailure(Call<UserMessageEntity> call, Throwable t) {
                // A failed request posts an event with four empty strings, so subscribers get an
                // empty message rather than none.
                EventBus.getDefault().post(new WXMessageEvent("", "", "",""));
                executeNetListen();
                Log.i(Contant.TAG, "请求失败" + '\t' + t.getMessage());

            }
        });


    }
}
