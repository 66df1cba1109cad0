/*
 * Shows a remote page in a WebView and exposes a JavaScript bridge under the name test, through
 * which the page opens app screens. initView applies the web settings, loads the page and
 * schedules the loading dialog to close after one second through the handler, not on page events.
 * The bridge methods go to home, mine, VIP, poster or login, or to an upgrade screen chosen by the
 * stored auth value. The back button finishes the activity.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.WebJumpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateAuthActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private ClipboardManager mClipboard;
    private ImageView iv_share, iv_back;
    private TextView tv_title, txt_name, tv_bottom;
    private String name, goodsid, realcode;
    private PopupWindow sharepop;
    private String zanId, content = "", orderid;
    private int zhuantiId;

    private static final int SDK_PAY_FLAG = 1;
    private boolean isWxPay = true;

    private int type;
    private boolean isFirst = true;
    /**
     * 发送分享的图片
     */
    private ArrayList<Uri> imageUris;

    private String link_url;

    /**
     * 当前activity所有的图片文件
     */
    private List<File> mFileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        setContentView(R.layout.lcbf_activity_settingwebview);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bottom bar is hidden each time the activity comes to the front, and the change is
        // reported to VdsAgent.
        tv_bottom.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tv_bottom, View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 初始化页面
     */
    private void initView() {
        // This loading dialog is closed by the delayed message sent at the end of this method.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        txt_name = (TextView) findViewById(R.id.txt_name);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        txt_name.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(txt_name, View.VISIBLE);

        txt_name.setText("申请最高特权");

        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        // 加载数据

        webView = (WebView) findViewById(R.id.webview);

        // tv_title is looked up with the same id as txt_name, so both refer to one view.
        tv_title = (TextView) findViewById(R.id.txt_name);

        WebSettings webSettings = webView.getSettings();

        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Script is enabled because the page calls the app through the bridge added below; zoom
        // and wide viewport fit the page to the screen.
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setUseWideViewPort(true); // 增加view的宽度，尽可能大
        webSettings.setLoadWithOverviewMode(true); // 适应内容大小
        // 加载html页面的源代码
        webView.loadData("", "text/html", "UTF-8");
        // An empty document is loaded first and mirrored to VdsAgent; the real page load follows
        // below.
        VdsAgent.loadData(webView, "", "text/html", "UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容

        webView.requestFocusFromTouch(); // 支持获取手势焦点
        // Page script calls the JsObject methods through the global name test, e.g. test.home();
        // only methods marked @JavascriptInterface can be called.
        webView.addJavascriptInterface(new JsObject(), "test");
        // The page to show; like the other WebView calls here, it is repeated to VdsAgent.
        webView.loadUrl("http://app.example/auth.html");
        VdsAgent.loadUrl(webView, "http://app.example/auth.html");
        WebChromeClient client = new WebChromeClient();
        webView.setWebChromeClient(client);
        VdsAgent.setWebChromeClient(webView, client);
        // The client keeps navigation inside this view and replaces SSL error handling; its other
        // overrides only call the defaults.
        webView.setWebViewClient(new WebViewClient() {
            // 防止加载网页时调起系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // http and https links load inside this WebView; any other scheme is reported as
                // handled and so is never opened.
                if (url.startsWith("http:") || url.startsWith("https:")) {

                    return false;
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(final WebView view,
                                           final SslErrorHandler handler, final SslError error) {
                // Any certificate error cancels that load, so such a page is not shown.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                super.onLoadResource(view, url);

            }

        });
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        // After one second, message code 4 closes the loading dialog whether or not the page has
        // finished.
        handler.sendEmptyMessageDelayed(4, 1000);

    }

    /**
     * Created while the activity is built on the main thread, so its messages run there; only code
     * 4 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }


    class JsObject {
        /**
         * One intent is shared by login and startUpdateAuth, so each setClass replaces the target
         * the other set.
         */
        Intent intent = new Intent();

        @JavascriptInterface
        public void home() {

            // Navigation is delegated to WebJumpUtils with this activity as context.
            WebJumpUtils.jumpHome(UpdateAuthActivity.this);

        }

        @JavascriptInterface
        public void my() {

            WebJumpUtils.jumpMine(UpdateAuthActivity.this);
        }

        @JavascriptInterface
        public void vip() {
            WebJumpUtils.jumpVip(UpdateAuthActivity.this);
        }

        @JavascriptInterface
        public void myPoster() {
            WebJumpUtils.jumpPoster(UpdateAuthActivity.this);
        }

        @JavascriptInterface
        public void login() {
            // Bridge methods run on a WebView background thread, so the toast is posted to the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
            });
            intent.setClass(UpdateAuthActivity.this, LoginActivity.class);
            // Opens the login screen with request code 0.
            startActivityForResult(intent, 0);
        }

        @JavascriptInterface
        public void startUpdateAuth() {
            // The stored auth value picks the screen: "0" opens NormalCardActivity and "wanghong"
            // opens OpenDzActivity; any other value returns without starting anything.
            String auth = (String) SPUtil.get(UpdateAuthActivity.this, "auth", "");
            switch (auth) {
                case "0":
                    intent.setClass(UpdateAuthActivity.this, NormalCardActivity.class);
                    break;
                case "wanghong":
                    intent.setClass(UpdateAuthActivity.this, OpenDzActivity.class);
                    break;
                default:
                    return;
            }
            startActivity(intent);
        }
    }

}
