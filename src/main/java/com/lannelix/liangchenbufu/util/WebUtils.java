package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView helpers of the Taobao pages: the common settings and the script read on the cart page.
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
}
