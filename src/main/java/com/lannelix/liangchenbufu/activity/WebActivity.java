/*
 * Shows a web page in a WebView, using a URL and a type taken from intent extras. The type selects
 * one of four fixed titles and leaves the title unchanged for any other value. JavaScript is
 * enabled before the first load. Every later navigation is loaded back into the same WebView
 * instead of being handed to another app. Each load is also passed to VdsAgent.loadUrl.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

public class WebActivity extends BaseActivity implements View.OnClickListener {


    private WebView webView;
    private ImageView iv_back;
    /**
     * Overwritten in onCreate with the extra, which may be null if the caller did not set it.
     */
    private String url = "";
    private TextView tv_title;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_web);
        url = getIntent().getStringExtra("com.lannelix.intent.DETAURL");
        type = getIntent().getStringExtra("com.lannelix.intent.DETAITYPE");
        inintView();
        inintData();
    }

    /**
     * 设置数据
     */
    private void inintData() {
        // A null type is switched on as "", because a switch on a null String throws NullPointerException.
        // Unknown values leave the layout's title unchanged.
        switch (type == null ? "" : type) {
            case "model":
                tv_title.setText("成为模特");
                break;
            case "tui":
                tv_title.setText("加入推广");
                break;
            case "store":
                tv_title.setText("商务合作");
                break;
            case "jiaocheng":
                tv_title.setText("搜红人教程");
                break;
        }
        WebSettings settings = webView.getSettings();
        // Enabled before loadUrl so the first page already runs its scripts.
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
        // 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果接管，则返回TRUE；不接管，则返回false
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                VdsAgent.loadUrl(view, url);
                return true;
            }
        });
    }

    private void inintView() {
        webView = (WebView) findViewById(R.id.xwebView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * 点击事件
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Runs before dispatch for every clicked view; only the back button has a case.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
