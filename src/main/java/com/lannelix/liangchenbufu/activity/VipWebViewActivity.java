/*
 * Shows pages on vip.com in a WebView, starting from a link passed in the intent, and reports
 * finished page URLs to the server. onCreate reads the link and an upload-type flag, inintView
 * configures the WebView, and getwebData loads the link only when the flag is false, installing a
 * client that decides which URLs stay in the WebView. Each finished vip.com page is passed through
 * the handler to getRequest on the main thread. getWebDetail asks the server for a rebate amount
 * for a URL and shows or hides the bottom bar with it, and onDestroy drops pending handler
 * messages before tearing down the WebView.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.VipOrderApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.VipWebDetailApi;
import com.lannelix.liangchenbufu.retrofit.result.JDOrderResult;
import com.lannelix.liangchenbufu.retrofit.result.TbUrl;
import com.lannelix.liangchenbufu.retrofit.result.VipWebDetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VipWebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webview;
    private RelativeLayout rl_bottom;
    private String orderId;
    private String url, searchtext, tbdata;
    private boolean isfirst;
    private ImageView iv_refresh;
    private RelativeLayout rl_middle;
    private TextView tv_fan;
    private TbUrl tbUrl;
    private boolean type;
    private ImageView iv_cancel;
    SharedPreferences sp;
    private VipWebDetailResult detailResult;
    String cookies = "";
    /**
     * Messages with what 1 carry a page URL; the isFinishing check stops requests once the screen
     * is closing, and onDestroy clears any that are still queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (VipWebViewActivity.this != null && !isFinishing()) {
                        String url = (String) msg.obj;
                        getRequest(url);
                    }
                    break;
            }
        }
    };
    private boolean isIsfirst = true;

    /**
     * Posts the user id and the page URL; the reply's content is not read, a non-null body only
     * closes the loading dialog, and a failure shows the network-error toast.
     */
    private void getRequest(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("url", url);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        VipOrderApi JDOrderApi = retrofit.create(VipOrderApi.class);
        Call<JDOrderResult> call = JDOrderApi.getJDOrderResult(map);
        call.enqueue(new Callback<JDOrderResult>() {
            @Override
            public void onResponse(Call<JDOrderResult> call, Response<JDOrderResult> response) {
                if (response.body() != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }

            }

            @Override
            public void onFailure(Call<JDOrderResult> call, Throwable t) {
                showToast(getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_tbweb);
        // searchtext holds the URL to open; the flag defaults to false when the extra is absent,
        // and only false leads to a page being loaded.
        searchtext = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
        type = getIntent().getBooleanExtra("com.lannelix.uploadtype", false);
        // The "aaa" preferences hold a cookie string under the key "cook", written by the second
        // WebView client.
        sp = getSharedPreferences("aaa", MODE_PRIVATE);
        inintView();
        inintData();
    }

    private void inintData() {
        getwebData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through web history first; only with no history does default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getwebData() {
        // With the flag true nothing is loaded and no client is installed, so the blank page from
        // inintView stays.
        if (!type) {
            webview.loadUrl(searchtext);
            Log.i("Test", searchtext);
            webview.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.i("Test", "urlurl\t" + url);

                    // The goods-detail deep link is handed to an outside app and the screen
                    // finishes; if starting it throws, the error is ignored and, as the URL is not
                    // http or https, the method still returns true so the WebView never loads it.
                    if (url.contains("vipshop://showGoodsDetail")) {
                        try {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                        }
                    }
                    // Returning false lets the WebView load ordinary web pages itself.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }
                    // For every other scheme the cookie currently stored for that URL is read and
                    // written back, then the load is blocked by returning true.
                    CookieManager cm = CookieManager.getInstance();
                    cookies = cm.getCookie(url);
                    synCookies(VipWebViewActivity.this, url, cookies);
                    // The pay scheme is handed to whatever app handles it; if none is installed
                    // the error is only logged and the WebView still does not load it.
                    if (url.startsWith("weixin://wap/pay?")) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.i(Contant.TAG, "唯品会：\t" + url);
                    // Only URLs containing "vip.com" are reported; sending through the handler
                    // runs getRequest after this callback returns and lets onDestroy drop reports
                    // that have not run yet.
                    if (url.contains("vip.com")) {
                        Message message = new Message();
                        message.obj = url;
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels that load instead of continuing.
                    handler.cancel();

                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When isfirst is set and the WebView has history, resuming steps back one page and hides
        // the bottom bar.
        if (isfirst) {
            if (webview != null) {
                boolean hasBackHistory = webview.canGoBack();
                if (hasBackHistory) {
                    rl_bottom.setVisibility(View.GONE);
                    webview.goBack();
                }
            }
        }
    }


    /**
     * CookieSyncManager.createInstance must come before getInstance, which throws
     * IllegalStateException otherwise; sync then writes the cookie to persistent storage.
     */
    public void synCookies(Context context, String url, String cookieValue) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookieValue);
        CookieSyncManager.getInstance().sync();
    }

    private void setData(String data) {
        webview.loadUrl(data);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                CookieManager cm = CookieManager.getInstance();
                String cookies = cm.getCookie(url);
                sp.edit().putString("cook", cookies).apply();
                synCookies(VipWebViewActivity.this, url, cookies);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getWebDetail(url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }

    /**
     * JavaScript and DOM storage are enabled, and the wide viewport with overview mode fits pages
     * to the screen width; zoom works by gesture, as the on-screen zoom buttons are hidden.
     */
    private void inintView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("唯品会");
        webview = (WebView) findViewById(R.id.webview);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        tv_fan = (TextView) findViewById(R.id.tv_fan);
        rl_middle = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_middle.setOnClickListener(this);
        WebSettings webSettings = webview.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // Loading empty HTML gives the WebView a blank page before any URL is requested.
        webview.loadData("", "text/html", "UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDisplayZoomControls(false);
        webview.requestFocusFromTouch();
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        webview.getSettings().setBuiltInZoomControls(true);
        String cookies1 = sp.getString("cook", "");
    }

    /**
     * All views are removed from the window before finishing, which detaches the WebView before
     * the activity closes.
     */
    @Override
    public void finish() {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    /**
     * Clicks on the middle area are registered but match no case, so they do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_refresh:
                webview.reload();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Cancel steps back in history and hides the rebate bar, or closes the screen when
            // there is no page to return to.
            case R.id.iv_cancel:
                if (webview.canGoBack()) {
                    webview.goBack();
                    rl_bottom.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages are removed before the WebView is destroyed, so no queued report reaches
        // getRequest after teardown.
        if (handler != null) {
            // 一定要记得释放
            handler.removeCallbacksAndMessages(null);
        }
        // The WebView is hidden, stopped and emptied of child views before destroy, and the field
        // is then cleared.
        webview.setVisibility(View.GONE);
        webview.stopLoading();
        webview.removeAllViews();
        webview.destroy();

        webview = null;
    }

    /**
     * Posts the user id and page URL and sets the bottom bar from the reply's rebate amount; for
     * example, status "200" with profile "1.5" shows "当前返利:1.5元", while profile "0" or status
     * "400" hides the bar.
     */
    private void getWebDetail(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("url", url);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        VipWebDetailApi api = retrofit.create(VipWebDetailApi.class);
        Call<VipWebDetailResult> call = api.getVipWebDetailResult(map);
        call.enqueue(new Callback<VipWebDetailResult>() {
            @Override
            public void onResponse(Call<VipWebDetailResult> call, Response<VipWebDetailResult> response) {
                if (response.body() != null) {
                    detailResult = response.body();
                    // Status is compared as text here; a status other than "200" or "400" leaves
                    // the bar as it was.
                    if (EmptyUtils.isNotEmpty(detailResult.getStatus())) {
                        if (detailResult.getStatus().equals("200")) {
                            if ("0".equals(detailResult.getData().getProfile())) {
                                rl_bottom.setVisibility(View.GONE);
                            } else {
                                tv_fan.setText("当前返利:" + detailResult.getData().getProfile() + "元");
                                rl_bottom.setVisibility(View.VISIBLE);
                            }
                        }
                        if (detailResult.getStatus().equals("400")) {
                            rl_bottom.setVisibility(View.GONE);
                        }
                    }
                    // The dialog is closed and cleared after the first reply with a body, so later
                    // replies skip this step.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }

                }
            }

            @Override
            public void onFailure(Call<VipWebDetailResult> call, Throwable t) {
                // A failed request also closes and clears the dialog so the page stays usable,
                // then shows the network-error toast.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }
}
