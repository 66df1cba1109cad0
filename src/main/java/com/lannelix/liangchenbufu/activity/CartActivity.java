/*
 * Shows a cart web page in a visible WebView and loads the same page into a second WebView,
 * hide_cart, which is used to run a script. Tapping the refresh icon reloads both views. Tapping
 * the check text sets checkPending, reloads hide_cart and installs a WebChromeClient on it. When
 * hide_cart finishes loading with checkPending set, its WebViewClient clears the flag and runs the
 * JavaScript from WebUtils.getTbJsCode in that page; any JavaScript prompt the page then raises is
 * logged and confirmed.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.util.WebUtils;

import java.util.List;

public class CartActivity extends BaseActivity {
    private RelativeLayout rl_titlebar;
    private ImageView mTvBack;
    private TextView tv_titlebar;
    private ImageView mIvRefresh;
    private WebView mWv;
    private TextView mTvCheck;
    private WebView hide_cart;
    /**
     * checkPending ties a check tap to the next finished load of hide_cart, so the script runs
     * once per tap and not on ordinary refreshes.
     */
    private boolean checkPending;

    String h5 = "https://h5.m.taobao.com/mlapp/cart.html";
    String[] keywords = new String[]{"螺旋式吸耳屎神器 挖耳朵掏耳朵吸耳器清洁器 电动挖耳勺掏耳神器"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        initView();
        // initView must run first, because initSonicWeb uses hide_cart and the click handlers in
        // getdata use the other views.
        initSonicWeb(h5, mWv);
        getdata();

    }

    private void getdata() {
        mTvBack.setOnClickListener(v -> {
            finish();
        });
        mIvRefresh.setOnClickListener(v -> {
            mWv.reload();
            hide_cart.reload();
        });
        mTvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                checkPending = true;
                hide_cart.reload();
                // A new chrome client is made on each tap. Prompts are answered with confirm() and
                // true is returned, so WebView shows no prompt dialog of its own and the page's
                // script carries on.
                WebChromeClient chromeClient = new WebChromeClient() {
                    @Override
                    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                        Log.i("Test", "message\t" + message);
                        result.confirm();
                        return true;
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        VdsAgent.onProgressChangedStart(view, newProgress);
                        super.onProgressChanged(view, newProgress);
                        VdsAgent.onProgressChangedEnd(view, newProgress);
                    }
                };
                hide_cart.setWebChromeClient(chromeClient);
                VdsAgent.setWebChromeClient(hide_cart, chromeClient);
            }
        });
    }

    private void runCheckScript() {
        // The javascript: prefix makes loadUrl run the code inside the page already loaded in
        // hide_cart instead of navigating to a new page.
        String js = "javascript:" + WebUtils.getTbJsCode(CartActivity.this);
        hide_cart.loadUrl(js);
        VdsAgent.loadUrl(hide_cart, js);
    }

    private void initView() {
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        mTvBack = (ImageView) findViewById(R.id.tv_back);
        tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);
        mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);
        mWv = (WebView) findViewById(R.id.wv_cart);
        mTvCheck = (TextView) findViewById(R.id.tv_check);
        hide_cart = (WebView) findViewById(R.id.hide_cart);

    }

    private void initSonicWeb(String url, WebView mWv) {
        hide_cart.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flag is cleared before the script runs, so a later load triggered by the
                // script does not run it again.
                if (checkPending) {
                    checkPending = false;
                    runCheckScript();
                }

            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Requests on API 21 and above are routed to the string overload, which returns
                // null, so WebView loads each resource in the normal way.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }
        });

        // Both views receive the same common settings before either of them loads the url.
        WebUtils.setCommonWebSetting(hide_cart);
        WebUtils.setCommonWebSetting(mWv);
        mWv.loadUrl(url);
        VdsAgent.loadUrl(mWv, url);
        hide_cart.loadUrl(url);
        VdsAgent.loadUrl(hide_cart, url);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class ItemBean {
        String shopName;
        List<String> productName;

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setProductName(List<String> productName) {
            this.productName = productName;
        }
    }
}
