/*
 * Shows a page whose title and URL come from the intent, in a WebView with JavaScript, DOM storage
 * and file access turned on. Before loading, a "channel" query parameter is added when the URL
 * does not already contain that word. A JsObject bridge is handed to WebUtils.bridgeFor before the
 * first load, and again at every page start, finish and http or https navigation, with the current
 * URL each time. Page scripts call the bridge to open or find another app, open a link outside the
 * WebView, ask for login, record a purchase and jump to other app screens. Other link schemes
 * never load in the WebView, and only tel: links are passed to another app.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.util.AppUtil;
import com.lannelix.liangchenbufu.util.BuyTimeUtil;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.StringUtil;
import com.lannelix.liangchenbufu.util.WebJumpUtils;
import com.lannelix.liangchenbufu.util.WebUtils;

import java.util.HashMap;
import java.util.Map;

public class HuodongActivity extends BaseActivity {
    private WebView webView;
    private ImageView iv_back;
    private TextView tv_title;
    private String name;
    private String url;
    private boolean ishuodong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_settingwebview);
        // The title, URL and flag are read from intent extras with these fixed keys, so callers
        // must use the same strings.
        name = getIntent().getStringExtra("com.lannelix.webview.name");
        url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
        ishuodong = getIntent().getBooleanExtra("com.lannelix.intent.id",false);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        webView = (WebView) findViewById(R.id.webview);
        tv_title = (TextView) findViewById(R.id.txt_name);
        tv_title.setText(name);
        WebSettings webSettings = webView.getSettings();

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);  //适配webview
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadsImagesAutomatically(true);// 图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets a secure page load some insecure content
            // instead of blocking all of it.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // An empty HTML document is loaded first, and the same load is reported to VdsAgent.
        webView.loadData("", "text/html", "UTF-8");
        VdsAgent.loadData(webView, "", "text/html", "UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.requestFocusFromTouch();

        // A null URL skips the channel step. The check is a plain substring test on the whole URL,
        // so "channel" anywhere in it, even in a path, also skips it.
        if (url!=null) {
            if (!url.contains("channel")) {
                String channel = StringUtil.getChannelName(this);
                Map<String, String> params = new HashMap<String, String>();
                params.put("channel", channel + "");
                url = StringUtil.appendUrlParams(url, params);
            }
        }

        // The bridge is set up before the first load so scripts on the first page can reach it.
        WebUtils.bridgeFor(webView, new JsObject(), url);
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself, after the
                // bridge is set up again for the new URL. Returning true keeps every other scheme
                // out of the WebView.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    WebUtils.bridgeFor(webView, new JsObject(), url);
                    return false;
                }
                else {
                    Uri uri = Uri.parse(url);
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // When no app handles the tel: link, the error is only printed.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebUtils.bridgeFor(webView, new JsObject(), url);
            }

            @Override
            // 网页加载完成
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("URL", url);
                WebUtils.bridgeFor(webView, new JsObject(), url);
            }

            @Override
            // 在网页资源开始加载时运行（总体来说网页开始加载时会运行多次该方法，每次加载网页里面的资源都会回调）
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

        });

        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    class JsObject {
        /**
         * Used only by login(), and reused across calls.
         */
        Intent intent = new Intent();
        /**
         * Does nothing when mpkg is empty. An installed app is launched through its launch intent;
         * otherwise the market details page opens, limited to the market package when one is
         * given.
         */
        @JavascriptInterface
        public void jumpToAppMarket(String mpkg, String market, String yingyongbaoUrl) {
            // 监测app是否安装
            if (!TextUtils.isEmpty(mpkg)) {
                if (AppUtil.checkAppInstalled(HuodongActivity.this, mpkg)) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(mpkg);
                    // The launch intent can be null, for example for an app with no launcher
                    // entry; then nothing opens.
                    if (null != intent) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);


                    }
                } else {
                    if (!TextUtils.isEmpty(mpkg)) {
                        {
                            try {
                                // 跳转应用市场的App详情页面
                                if (!TextUtils.isEmpty(mpkg)) {

                                    Uri uri = Uri.parse("market://details?id=" + mpkg);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    if (!TextUtils.isEmpty(market)) {
                                        intent.setPackage(market);
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                // 应用宝跳转App详情页面
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (webView != null) {
                                                    webView.loadUrl(yingyongbaoUrl);
                                                    VdsAgent.loadUrl(webView, yingyongbaoUrl);
                                                }
                                            }
                                        });
                                    }
                                });

                            }
                        }
                    }
                }
            }
        }


        @JavascriptInterface
        public void transferURL(String url) {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    Log.w("HuodongActivity", "no activity for url");
                }
        }

        @JavascriptInterface
        public void login() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
            });
            intent.setClass(HuodongActivity.this, LoginActivity.class);
            startActivityForResult(intent, 0);
        }

        @JavascriptInterface
        public void buyopenid(String openid,String originalID){
            //记录购买时间
            BuyTimeUtil.SendShowTime(originalID, "h5", "0", HuodongActivity.this);
            //跳转到淘宝
            showTbpage(openid);
        }
        @JavascriptInterface
        public void home() {
            WebJumpUtils.jumpHome(HuodongActivity.this);
        }
        @JavascriptInterface
        public void my() {
            WebJumpUtils.jumpMine(HuodongActivity.this);
        }

        @JavascriptInterface
        public void vip() {
            WebJumpUtils.jumpVip(HuodongActivity.this);
        }
        @JavascriptInterface
        public void myPoster() {
            WebJumpUtils.jumpPoster(HuodongActivity.this);
        }

    }


    /**
     * Passes openId as the second argument and empty strings for the other three.
     */
    public void showTbpage(String openId) {
        SDKJumpUtil.TaobaoUrlJump("", openId, "", "", this);
    }
}
