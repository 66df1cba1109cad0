package com.lannelix.liangchenbufu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

/**
 * Opens goods and activity links in the shopping apps (Taobao, JD through Kepler, Pinduoduo);
 * without the app the link opens as a web page.
 */
public class SDKJumpUtil {

    /**
     * url is a Taobao link, or an item's open_iid; goodsId and refer name the source only.
     */
    public static void TaobaoUrlJump(String goodsId, String url, String openIid, String refer, Activity activity) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = "https://item.taobao.com/item.htm?id=" + url;
        }
        if (AppUtil.checkAppInstalled(activity, "com.taobao.taobao")) {
            view(activity, url.replaceFirst("^https?://", "taobao://"));
        } else {
            view(activity, url);
        }
    }

    public static void JdUrlJump(final Context context, String url) {
        KeplerApiManager.getWebViewService().openAppWebViewPage(context, url, new KeplerAttachParameter(), new OpenAppAction() {
            @Override
            public void onStatus(int status, String url) {
                if (status == OpenAppAction.OpenAppAction_result_NoJDAPP) {
                    view(context, url);
                }
            }
        });
    }

    /**
     * nativeUrl opens in the Pinduoduo app when it is installed, else webUrl (or nativeUrl when
     * webUrl is empty) opens as a web page.
     */
    public static void pddJump(String nativeUrl, String webUrl, Activity activity) {
        if (pddUtil.jumpPdd(nativeUrl, activity) || TextUtils.isEmpty(webUrl)) {
            view(activity, nativeUrl);
        } else {
            view(activity, webUrl);
        }
    }

    private static void view(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }
}
