package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.lannelix.liangchenbufu.base.Contant;

/**
 * WebView helpers: the common settings and the script read on the cart page of the Taobao pages, and the
 * rule that gives the app's own pages alone its JavaScript bridge.
 */
public class WebUtils {

    public static void setCommonWebSetting(WebView webView) {
        com.lannelix.liangchenbufu.vipmodule.WebUtils.setCommonWebSetting(webView);
    }

    /** The script that reports the titles of the cart's goods through prompt(). */
    public static String getTbJsCode(Context context) {
        return "(function(){var t=[],n=document.querySelectorAll('.title');"
                + "for(var i=0;i<n.length;i++)t.push(n[i].innerText);prompt(JSON.stringify(t));})()";
    }

    /**
     * 只有本应用服务器(Contant.REQUEST_PATH的域名)的页面可用"test"接口，其他页面去掉它;
     * WebView在下一次加载页面时才用上这一改动，所以在页面加载之前调用
     */
    public static void bridgeFor(WebView webView, Object bridge, String url) {
        if (url != null && Uri.parse(Contant.REQUEST_PATH).getHost().equals(Uri.parse(url).getHost())) {
            webView.addJavascriptInterface(bridge, "test");
        } else {
            webView.removeJavascriptInterface("test");
        }
    }
}
