/*
 * Hosts a web page given by URL, with a top-bar title, a loading view and an error view that has a
 * retry button. onCreate reads its arguments from the intent or the saved state, configures the
 * WebView and both clients, sets uid and token cookies for matching hosts, then loads the URL; an
 * empty URL finishes the activity. The chrome client sends page file pickers to an image picker,
 * and onActivityResult returns the chosen Uri to the pending callback.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.views.TopBarView;
import com.bralefen.views.WebViewEx;

import java.util.Locale;

/**
 * 内部Web页面
 */
public class ActivityH5Inner extends BaseFragmentActivity {

    protected TopBarView topBar;
    private String defaultTitle;
    protected WebViewEx webView;
    private View loadingView;
    private View errorView;
    protected String url;
    /**
     * Package-visible so that RightClickListener can open it in a new instance of this activity.
     */
    String rightUrl;
    private String rightText;
    /**
     * When true, back closes the activity even if the WebView has history.
     */
    private boolean backFinish;
    /**
     * Written by onReceivedError and read by RefreshClickListener to retry the page that failed.
     */
    String failingUrl;

    /**
     * Only one of these callbacks is pending per picker launch. uploadMessage serves the
     * openFileChooser overloads and filePathCallback serves onShowFileChooser; each is cleared
     * once answered.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * onActivityResult matches against the same value, 1001, written there as a literal.
     */
    private final int requestCode = 1001;

    /**
     * backFinish is false here, so back steps through the page history first.
     */
    public static void start(Context context, String url, String title) {
        start(context, url, title, false);
    }

    /**
     * An empty title falls back to the app name string.
     */
    public static void start(Context context, String url, String title, boolean backFinish) {
        Intent intent = new Intent(context, ActivityH5Inner.class);
        intent.putExtra("url", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("default_title", title);
        } else {
            intent.putExtra("default_title", context.getString(R.string.hj_ui_app_name));
        }
        intent.putExtra("back_finish", backFinish);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hj_ui_activity_h5_inner);
        try {
            // A fresh launch reads the intent extras; a recreated activity reads the values that
            // onSaveInstanceState wrote.
            if (savedInstanceState == null) {
                this.url = getIntent().getStringExtra("url");
                if (getIntent().hasExtra("default_title")) {
                    this.defaultTitle = getIntent().getStringExtra("default_title");
                }
                if (getIntent().hasExtra("right_url")) {
                    this.rightUrl = getIntent().getStringExtra("right_url");
                }
                if (getIntent().hasExtra("right_text")) {
                    this.rightText = getIntent().getStringExtra("right_text");
                }
                if (getIntent().hasExtra("back_finish")) {
                    this.backFinish = getIntent().getBooleanExtra("back_finish", true);
                }
            } else {
                this.url = savedInstanceState.getString("url");
                this.defaultTitle = savedInstanceState.getString("default_title");
                this.rightUrl = savedInstanceState.getString("right_url");
                this.rightText = savedInstanceState.getString("right_text");
                this.backFinish = savedInstanceState.getBoolean("back_finish");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.topBar = ((TopBarView) findViewById(R.id.actionbar_view_layout));
        if (!TextUtils.isEmpty(this.defaultTitle)) {
            setTitle(this.defaultTitle);
        }
        this.loadingView = findViewById(R.id.activity_webview_loading);
        this.errorView = findViewById(R.id.activity_webview_error);
        findViewById(R.id.refresh_btn).setOnClickListener(new RefreshClickListener(this));
        // The right-hand top-bar action is added only when both its label and its target URL are
        // present.
        if ((!TextUtils.isEmpty(this.rightText)) && (!TextUtils.isEmpty(this.rightUrl))) {
            this.topBar.setRightText(this.rightText);
            this.topBar.setRightTextColor(Color.WHITE);
            this.topBar.setRightClickListener(new RightClickListener(this));
        }
        this.webView = ((WebViewEx) findViewById(R.id.user_agreen_webview));
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAppCacheMaxSize(8388608L);
        webSettings.setDomStorageEnabled(true);
        // removeJavascriptInterface exists from API 11, so it is called only above GINGERBREAD_MR1
        // (API 10).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        H5ChromeClient chromeClient = new H5ChromeClient(this.webView);
        this.webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(this.webView, chromeClient);
        this.webView.setWebViewClient(createWebViewClient());
        this.webView.setDownloadListener(new WebDownloadListener(this));
        this.webView.setOnLongClickListener(new WebLongClickListener(this));
        // Without a URL the activity finishes before any cookie is changed or any load starts.
        if (TextUtils.isEmpty(this.url)) {
            finish();
            return;
        }
        syncCookies();
        loadUrl(this.url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden and destroyed before the superclass teardown runs.
        if (this.webView != null) {
            this.webView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.webView,View.GONE);
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // url and backFinish are always written, but the right-hand values only when they are
        // non-empty. A key that was not written reads back as null on restore.
        super.onSaveInstanceState(outState);
        outState.putString("url", this.url);
        if (!TextUtils.isEmpty(this.rightUrl)) {
            outState.putString("right_url", this.rightUrl);
        }
        if (!TextUtils.isEmpty(this.rightText)) {
            outState.putString("right_text", this.rightText);
        }
        outState.putBoolean("back_finish", this.backFinish);
    }


    @Override
    public void onBackPressed() {
        // Back first walks the page history unless backFinish is set. Otherwise the activity
        // reports RESULT_OK and closes.
        if ((this.webView.canGoBack()) && (!this.backFinish)) {
            this.webView.goBack();
            return;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Each title shown also goes to the top bar. Only the first non-empty title is kept as
     * defaultTitle, so later page titles change the bar but not the stored default.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        
        this.topBar.setText(title);
        if (TextUtils.isEmpty(this.defaultTitle)) {
            this.defaultTitle = title.toString();
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        this.topBar.setText(getString(titleId));
        if (TextUtils.isEmpty(this.defaultTitle)) {
            this.defaultTitle = getString(titleId);
        }
    }

    /**
     * Clears every cookie in the WebView store. Then, only when isAppHost accepts the current url,
     * it writes uid and token cookies taken from UserUtils. The CookieSyncManager calls flush
     * these changes.
     */
    protected void syncCookies() {
        CookieSyncManager.createInstance(ActivityH5Inner.this).sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        if (isAppHost(this.url)) {
            cookieManager.setCookie(".sampleapp.example/", "uid=" + UserUtils.getUserId());
            cookieManager.setCookie(".sampleapp.example/", "token=" + UserUtils.getUserToken());
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Compares the lower-cased host with the checked domain or any subdomain of it. A host that
     * only ends in the same letters without the leading dot does not match. A null or empty URL,
     * or one with no host, gives false.
     */
    private static boolean isAppHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("sampleapp.example") || host.endsWith(".sampleapp.example");
    }

    /**
     * Every load goes through here so that VdsAgent is told of the URL. RefreshClickListener uses
     * it for retries.
     */
    protected void loadUrl(String url) {
        this.webView.loadUrl(url);
        VdsAgent.loadUrl(this.webView, url);
    }

    protected class H5ChromeClient extends WebViewEx.WebChromeClientEx {
        public H5ChromeClient(WebViewEx webview) {
            super(webview);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The page's alert is shown in a native dialog that cannot be cancelled, and the
            // JsResult is confirmed at once, so the script continues without waiting for the
            // button.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("温馨提示").setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.setIcon(R.drawable.hj_ui_logo180);
            android.app.AlertDialog dialog=builder.create();
			dialog .show();
			VdsAgent.showDialog(dialog);
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.d("ActivityH5Inner", "onReceivedTitle title=" + title);
            ActivityH5Inner.this.setTitle(title);
            super.onReceivedTitle(view, title);
        }

        /**
         * Each openFileChooser overload stores its callback and launches an image picker. If the
         * picker cannot start, the callback gets null at once and is cleared.
         */
        @JavascriptInterface
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_PICK, null);
            i.setType("image/*");
            try {
                startActivityForResult(i, requestCode);
            } catch (final Exception e) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }

        @JavascriptInterface
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_PICK, null);
            i.setType("image/*");
            try {
                startActivityForResult(i, requestCode);
            } catch (final Exception e) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }

        @Override
        @JavascriptInterface
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_PICK, null);
            i.setType("image/*");
            try {
                startActivityForResult(i, requestCode);
            } catch (final Exception e) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }

        /**
         * A callback that is still pending is answered with null before it is replaced, because a
         * picker result is delivered only once. Returning true tells the WebView that this client
         * handles the request.
         */
        @Override
        @JavascriptInterface
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> fPathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (filePathCallback != null)
                filePathCallback.onReceiveValue(null);
            filePathCallback = fPathCallback;
            Intent i = new Intent(Intent.ACTION_PICK, null);
            i.setType("image/*");
            try {
                startActivityForResult(i, requestCode);
            } catch (final Exception e) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            return true;
        }

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The superclass call is wrapped between VdsAgent's start and end notifications.
			VdsAgent.onProgressChangedStart(view,newProgress);
			super.onProgressChanged(view, newProgress);
			VdsAgent.onProgressChangedEnd(view,newProgress);
		}

    }

    /**
     * Drives the loading and error views and routes links with the checked scheme out of the
     * WebView.
     */
    public class H5WebViewClient extends WebViewEx.WebViewClientEx {
        public H5WebViewClient(WebViewEx view) {
            super(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("ActivityH5Inner", "shouldOverrideUrlLoading url=" + url);
            // Only URLs with the checked scheme prefix become an ACTION_VIEW intent, and
            // everything else loads normally. When no activity handles the intent, the link is
            // still consumed and nothing opens.
            if ((TextUtils.isEmpty(url)) || (!url.startsWith("sampleapp://"))) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                ActivityH5Inner.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.d("ActivityH5Inner", "onPageStarted url=", url);
            // A new load shows the loading view and hides any earlier error view.
            ActivityH5Inner.this.loadingView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ActivityH5Inner.this.loadingView,View.VISIBLE);
            ActivityH5Inner.this.errorView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ActivityH5Inner.this.errorView,View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also runs after a failed load, so the WebView is shown only when
            // onReceivedError has not shown the error view.
            if (ActivityH5Inner.this.errorView.getVisibility() != View.VISIBLE) {
                ActivityH5Inner.this.webView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ActivityH5Inner.this.webView,View.VISIBLE);
            }
            ActivityH5Inner.this.loadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ActivityH5Inner.this.loadingView,View.GONE);
            String title = view.getTitle();
            if ((!TextUtils.isEmpty(title)) && (!title.startsWith("https://")) && (!title.startsWith("http://"))) {
                ActivityH5Inner.this.setTitle(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.d("ActivityH5Inner", "onReceivedError errorCode=" + errorCode + ", description=" + description);
            // The refresh button reloads this URL.
            ActivityH5Inner.this.failingUrl = failingUrl;
            // Swaps to the error view by hiding the WebView and the loading view.
            ActivityH5Inner.this.webView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ActivityH5Inner.this.webView,View.GONE);
            ActivityH5Inner.this.loadingView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ActivityH5Inner.this.loadingView,View.GONE);
            ActivityH5Inner.this.errorView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ActivityH5Inner.this.errorView,View.VISIBLE);
        }
    }

    /**
     * Overridable; onCreate installs whatever client this returns.
     */
    protected WebViewClient createWebViewClient() {
        return new H5WebViewClient(this.webView);
    }

    /**
     * With no returned data, as after a cancelled pick, the pending callback gets null. Otherwise
     * it gets the chosen Uri, wrapped in a one-element array for filePathCallback. uploadMessage
     * is checked first, and other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri result;
        if (requestCode == 1001) {
            if (null == intent || null == intent.getData()) {
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                } else if (null != filePathCallback) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                return;
            }
            result = intent.getData();
            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            } else if (null != filePathCallback) {
                Uri[] results = new Uri[]{result};
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        }
    }
}
