// Stand-in for JD Kepler's KeplerApiManager: the JD app is not installed here, so opening a page answers
// OpenAppAction status 3 (no JD app) with the URL, and the caller shows the page itself. No JD account
// signs in here either: login answers authFailed on the main thread.
package com.kepler.jd.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        action.onStatus(OpenAppAction.OpenAppAction_result_NoJDAPP, url);
    }

    public void login(Activity activity, LoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.authFailed(-1));
    }
}
