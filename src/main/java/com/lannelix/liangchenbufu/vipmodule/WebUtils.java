/*
 * A single static helper applies one shared WebView setup. It turns on JavaScript, DOM storage,
 * geolocation, file access and multiple windows, fits pages to the screen with element zoom off,
 * and tags the user agent. On Lollipop and later it also uses a hardware layer, allows mixed
 * content in compatibility mode and, for debuggable builds only, enables remote content debugging.
 */
package com.lannelix.liangchenbufu.vipmodule;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 配置
 */

public class WebUtils {


    /**
     * WebView 配置
     */

    public static void setCommonWebSetting(WebView mWebView) {

        WebSettings mWebSettings = mWebView.getSettings();

        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        // 禁止元素缩放
        mWebSettings.setSupportZoom(false);
        // 页面适应手机屏幕
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setBlockNetworkImage(false); // 解决图片不显示
        //是否自动打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许访问文件数据
        mWebSettings.setAllowFileAccess(true);
        // 支持多窗口打开页面
        mWebSettings.setSupportMultipleWindows(true);
        // 开启应用缓存
        mWebSettings.setAppCacheEnabled(true);
        // 不保存表单数据
        mWebSettings.setSaveFormData(false);
        // 设置是否从网络下载图片
        mWebSettings.setLoadsImagesAutomatically(true);

        //webview与js交互时 的客户端和 h5（第三方客户端） 的区分符


        String ua = mWebView.getSettings().getUserAgentString();

        // The marker is appended rather than replacing the agent, so the standard browser tokens
        // stay. Calling this method twice on the same WebView appends ";hrzapp;" twice, and only
        // requests made after this line carry it.
        mWebView.getSettings().setUserAgentString(ua + ";hrzapp;");

        // setWebContentsDebuggingEnabled and setMixedContentMode first appear in API 21, which is
        // why they sit behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //开启webviewDebug模式，开启chrome://inspect来辅助调试
            if ((mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Compatibility mode lets an https page load some http subresources, such as images,
            // instead of blocking every http request.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//处理https 和 http 混合出问题
        }


    }


}
