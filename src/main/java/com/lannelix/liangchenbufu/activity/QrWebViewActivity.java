/*
 * Shows a web page in a WebView under a price line and lets the page's JavaScript call back into
 * the app. onCreate reads a price and a URL from the launching intent, then initView sets up the
 * WebView, registers a JsObject under the name "test", loads the URL and installs a client. That
 * client keeps http and https navigation inside the view and hands tel: links to the system.
 * JsObject methods, called from page script, open a user's detail screen or move to other app
 * sections.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.util.WebJumpUtils;

public class QrWebViewActivity extends BaseActivity {
    private WebView webView;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_price;

    private String price;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_qrwebview);
        // Both extras must be read before initView, which uses them. A missing price makes the
        // label end in "null" through string concatenation.
        price = getIntent().getStringExtra("com.lannelix.qrwebviewactivity.price");
        url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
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
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price.setText("从红人装体验馆线下交易，只需¥" + price);
        WebSettings setting = webView.getSettings();
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);//支持缩放
        webView.loadData("", "text/html", "UTF-8");
        VdsAgent.loadData(webView, "", "text/html", "UTF-8");
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocusFromTouch();
        // Registered before loadUrl so script on the first page can already reach the "test"
        // object. onPageFinished registers it again after each load.
        webView.addJavascriptInterface(new JsObject(), "test");
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself. Every other
                // scheme returns true, so the WebView never navigates to it. Only tel: is passed
                // on as an ACTION_VIEW intent: "tel:123" opens a dialer, while "mailto:x" is
                // dropped.
                boolean isOverride = false;
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    isOverride = false;
                } else {
                    Uri uri = Uri.parse(url);
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    isOverride = true;
                }
                return isOverride;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.addJavascriptInterface(new JsObject(), "test");
            }

            @Override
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
                // Closes this screen and returns to the one that launched it.
                finish();
            }
        });
    }

    //供js调用的类
    class JsObject {
        @JavascriptInterface
        public void hello(final String id) {
            Intent intent = new Intent(QrWebViewActivity.this, PersonDetailActivity.class);
            intent.putExtra("com.lannelix.persondetailactivity.userid", Integer.parseInt(id));
            startActivity(intent);
            // Finishing here means Back from the detail screen skips this page, unlike the other
            // bridge methods, which leave the activity open.
            finish();
        }

        @JavascriptInterface
        public void home() {//首页
            // Delegates to WebJumpUtils with this activity as the context, as do my, vip and
            // myPoster.
            WebJumpUtils.jumpHome(QrWebViewActivity.this);
        }

        @JavascriptInterface
        public void my() {//我的
            WebJumpUtils.jumpMine(QrWebViewActivity.this);
        }

        @JavascriptInterface
        public void vip() {//VIP
            WebJumpUtils.jumpVip(QrWebViewActivity.this);
        }

        @JavascriptInterface
        public void myPoster() {
            WebJumpUtils.jumpPoster(QrWebViewActivity.this);
        }
    }
}
