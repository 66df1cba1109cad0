/*
 * Sets up a web screen with a title bar in onCreate. It reads the name extra, asks the overridable
 * getUrl for the page, wires the back and share buttons, configures the WebView and loads the page
 * when a link is given. Back presses step through the WebView's history before the screen closes.
 * Subclasses either override getUrl or set the intent extras before calling super.onCreate,
 * because both are read only there.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

/**
 * Web page under a title bar: the title comes from "com.lannelix.webview.name" and the page from
 * "com.lannelix.videoDetailActivity.linkurl". The other web screens of the app extend it.
 */
public class SettingWebViewActivity extends BaseActivity implements View.OnClickListener {
    protected WebView webView;
    protected TextView txt_name;
    protected ImageView iv_share;
    protected String name, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity_web);
        name = getIntent().getStringExtra("com.lannelix.webview.name");
        // getUrl is called before any view is looked up, so an override must rely only on the
        // intent.
        url = getUrl();
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText(name);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        WebChromeClient client = new WebChromeClient();
        webView.setWebChromeClient(client);
        // Passes the same client to GrowingIO's VdsAgent as well; the WebView keeps using the
        // client set just above.
        VdsAgent.setWebChromeClient(webView, client);
        webView.setWebViewClient(new WebViewClient() {
            // 防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself. Any other
                // scheme gets true, so it is neither loaded here nor passed to another app.
                return !(url.startsWith("http:") || url.startsWith("https:"));
            }
        });
        // With a null or empty link the WebView stays blank.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
            VdsAgent.loadUrl(webView, url);
        }
    }

    /**
     * The page to load; screens that take their link under another extra override it.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
    }

    /**
     * Hands the page to the system share sheet; used by screens that show the share button.
     */
    protected void share(String title, String text, String link) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and link are joined by a newline, and with null text only the link is sent. For
        // example, text "A" and link "L" give "A\nL", while null text gives "L".
        send.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + "\n") + link);
        startActivity(Intent.createChooser(send, title));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited in the WebView; only when no history is left
        // does it close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_share:
                // Shares the page shown now, which after in-page navigation may differ from the
                // url loaded at start.
                share(name, null, webView.getUrl());
                break;
            default:
                break;
        }
    }
}
