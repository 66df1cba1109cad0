/*
 * Signs the saved user back in each time the service is created. onCreate reads the stored phone,
 * open id and avatar from SPUtil and posts them to the user/open endpoint. An accepted reply that
 * carries a user records the sign-in with MobclickAgent and calls loginIm. loginIm broadcasts the
 * logged-in state and logs into ChatClient and EMClient with the stored USER_ID as user name and
 * its MD5 value as password. A successful EMClient login then sends message 0 to handler, which
 * loads groups and conversations.
 */
package com.lannelix.liangchenbufu.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.LoginBean;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

public class CheckService extends IntentService {

    public String openid;
    public String username;
    public String pwd;
    public String avatar;
    public String gender;

    public CheckService() {
        super("");
    }

    public CheckService(String name) {
        super(name);
    }

    /**
     * Because this is empty, the login runs once per creation of the service, not once per start
     * intent.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ShareSdkLogin();
    }

    private void ShareSdkLogin() {
        username = (String) SPUtil.get(this, "phone", "");
        pwd = (String) SPUtil.get(this, "pwd", "");
        openid = (String) SPUtil.get(this, "openId", "");
        avatar = (String) SPUtil.get(this, "USER_ICON", "");
        RequestParams request = new RequestParams();
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("open", openid);
        request.addBodyParameter("avatar", avatar);
        request.addBodyParameter("username", username);
        request.addBodyParameter("gender", gender);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/open", request,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LoginBean loginBean = new LoginBean(responseInfo.result);
                        // Only status 400 counts as a rejected login; any other status saves the
                        // open id, and the chat logins start only if the reply also carries a
                        // user.
                        if (loginBean != null && loginBean.status != 400) {
                            SPUtil.put(getApplicationContext(), "openId", openid);
                            if (loginBean.user != null) {
                                MobclickAgent.onProfileSignIn((String) SPUtil.get(getApplicationContext(), "platform", ""), loginBean.user.userId + "");
                                loginIm();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed request only prints the trace; nothing is retried and no stored
                        // value changes.
                        e.printStackTrace();
                    }
                });
    }

    private void loginIm() {
        // The login broadcast goes out before either chat login starts, whatever their outcome.
        setLogin();
        ChatClient chatClient = ChatClient.getInstance();
        if (chatClient != null && String.valueOf(SPUtil.get(this, "USER_ID", 0)) != null&& MD5Util.getMd5Value(String.valueOf(SPUtil.get(this, "USER_ID", 0))) != null){
            // With 0 passed to SPUtil.get as the default, a missing id would be sent as the user
            // name "0" with the MD5 of "0". The callbacks are empty, so the ChatClient result is
            // ignored.
            ChatClient.getInstance().login(SPUtil.get(this, "USER_ID", 0) + "" , MD5Util.getMd5Value(SPUtil.get(this, "USER_ID", 0) + ""), new com.hyphenate.helpdesk.callback.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }

        EMClient instance = EMClient.getInstance();
        if (instance != null && String.valueOf(SPUtil.get(this, "USER_ID", 0)) != null&& MD5Util.getMd5Value(String.valueOf(SPUtil.get(this, "USER_ID", 0))) != null) {

            instance.login(SPUtil.get(this, "USER_ID", 0) + "", MD5Util.getMd5Value(SPUtil.get(this, "USER_ID", 0) + ""), new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Only a successful EMClient login triggers the loading; errors and progress
                    // are ignored.
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onError(int i, String s) {


                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }

    /**
     * The handler is built with the service, so message 0 runs on the looper of the thread that
     * created the service rather than inside the login callback.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();


                    break;

            }
        }
    };

    private void setLogin() {
        Log.i(Contant.TAG, "onProgress");
        Intent boradIntent = new Intent();
        boradIntent.setAction("com.lannelix.mefrag.login");
        boradIntent.putExtra("com.lannelix.mefrag.islogin", true);
        getApplicationContext().sendBroadcast(boradIntent);
    }
}
