// Stand-in for Alibaba Baichuan's AlibcLogin (Taobao sign-in). No Taobao sign-in can be had here: the user
// is never signed in, showLogin answers onFailure and logout answers onSuccess, on the main thread.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public Map<String, String> getSession() {
        return new HashMap<>();
    }

    public void showLogin(AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(-1, "Taobao sign-in is not available"));
    }

    public void logout(AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0, null, null));
    }
}
