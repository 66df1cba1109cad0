/*
 * Shows a web page in a WebView with a bottom bar of reward tips. The text extra is either loaded
 * directly as a URL or, when the boolean extra is true, sent to a lookup endpoint whose "data"
 * field becomes the URL. Every finished page load posts its URL and the stored user id through
 * Retrofit, and the reply's status decides whether the bottom bar and info icon show. The loading
 * dialog opened in inintView is closed by handler message 1. The back key and the cancel button
 * step back through WebView history before leaving.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.MgjWebDetailApi;
import com.lannelix.liangchenbufu.retrofit.result.TbUrl;
import com.lannelix.liangchenbufu.retrofit.result.TbWebDetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MgjWebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webview;
    private TbUrl tbUrl;
    private String tbdata;
    /**
     * Chooses where the page address comes from: true means a lookup request, false means
     * searchtext is itself the URL.
     */
    private boolean type;
    private String url;
    private ImageView iv_cancel;
    private RelativeLayout rl_bottom;
    private String searchtext;
    private TextView tv_fan;
    private ImageView iv_refresh;
    private RelativeLayout rl_middle;
    SharedPreferences sp;
    private boolean isfirst;
    private ImageView iv_fanxian;
    private String orderId;
    /**
     * Holds the cookie string last read for a non-http link by the direct-mode WebViewClient.
     */
    String cookies = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_tbweb);
        // Depending on the boolean read next, this value is either the lookup title or the address
        // loaded as is.
        searchtext = getIntent().getStringExtra("com.lannelix.search.txt");
        type = getIntent().getBooleanExtra("com.lannelix.uploadtype", false);
        // The lookup-mode WebViewClient writes cookies into this preferences file under the key
        // "cook".
        sp = getSharedPreferences("aaa", Context.MODE_PRIVATE);
        // inintView must come first, because getwebData needs the webview field and the loading
        // dialog it opens.
        inintView();
        inintData();

    }

    /**
     * Message 1 is the only one handled, and it closes the loading dialog. isFinishing() keeps a
     * late message from touching a window that is closing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (MgjWebActivity.this != null && !isFinishing() && dialog != null){
                        dialog.dismiss();
                    }
                break;
            }
        }
    };

    private void inintData() {
        getwebData();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 改写物理按键――返回的逻辑
        if (keyCode == event.KEYCODE_BACK) {
            // Back is consumed only while history exists. On the first page the default handling
            // runs and finishes the activity.
            if (webview.canGoBack()) {
                webview.goBack();// 返回前一个页面
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private boolean isIsfirst = true;

    private void getwebData() {

        if (type) {
            // 1000 is passed as the client's timeout in milliseconds.
            HttpUtils HTTP_UTIL = new HttpUtils(1000);
            // Uri.encode keeps spaces and non-ASCII search text valid inside the query string.
            HTTP_UTIL.send(HttpRequest.HttpMethod.GET, "https://api.shop.example/v1/h5/aitaobao17?title=" + Uri.encode(searchtext), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is dismissed before parsing, so it closes even when the body is
                    // malformed.
                    handler.sendEmptyMessage(1);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        int code = json.getInt("status");
                        // With status 200, "data" holds the page address. It is kept in both
                        // tbdata and url, then loaded. Any other status shows the server's
                        // "reason" text.
                        if (code == 200) {
                            MgjWebActivity.this.tbdata = json.getString("data");
                            MgjWebActivity.this.url = MgjWebActivity.this.tbdata;
                            Log.i(Contant.TAG, "状态码\t"  + tbdata);
                            setData(tbdata);
                        } else {
                            String error = json.getString("reason");
                            showToast(error, Toast.LENGTH_LONG);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast(R.string.network_error, Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    handler.sendEmptyMessage(1);
                    showToast(R.string.network_error, Toast.LENGTH_LONG);
                }
            });
        } else {
            // Direct mode: the extra is loaded as given, with no encoding or scheme check.
            webview.loadUrl(searchtext);
            // 使用自带webview的情况
            VdsAgent.loadUrl(webview, searchtext);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A link with a scheme other than http/https is never loaded in the WebView:
                    // its cookies are read and re-stored, and returning true cancels the
                    // navigation.
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookies = cookieManager.getCookie(url);
                        Log.i(Contant.TAG, "cookies\t"  + cookies);
                        synCookies(MgjWebActivity.this, url, cookies);
                        // Only this payment scheme is forwarded to another app. If none can handle
                        // it, the exception is swallowed and the page stays.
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
                    // False lets the WebView load http and https links itself.
                    return false;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.i(Contant.TAG,"tbweb的url:"+ url);
                    if (isIsfirst){
                    }
                    // Every finished page, including redirects and later navigation, starts a new
                    // detail request, so the bottom bar follows the current URL.
                    getWebDetail(url);
                }
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                               SslError error) {
                    // 证书无效时不加载页面
                    handler.cancel();
                }
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }
            });
            // This mode schedules the dialog close 2 s after the load starts, whether or not
            // the page has finished.
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When isfirst is set and history exists, returning to this screen hides the bottom bar
        // and steps back one page.
        if (isfirst && webview != null && webview.canGoBack()) {
            rl_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_bottom, View.GONE);
            webview.goBack();

        }

    }

    //同步一下cookie
    public void synCookies(Context context, String url, String cookies) {
        // createInstance must run before CookieSyncManager.getInstance(), which otherwise throws
        // IllegalStateException. sync() then flushes the cookie just set.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookies);
        CookieSyncManager.getInstance().sync();
    }
    /**
     * Lookup mode only. It returns early when webview is null, which is the case after onDestroy,
     * so a late HTTP reply never touches a destroyed view.
     */
    private void setData(String tbdata) {
        if (webview == null) {
            return;
        }
        // 使用自带webview的情况
        webview.loadUrl(tbdata);
        VdsAgent.loadUrl(webview, tbdata);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CookieManager cookieManager;
                // Unlike the direct-mode client, this one also saves the cookie to preferences and
                // forwards no scheme to another app.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    cookieManager = CookieManager.getInstance();
                    String cookie = cookieManager.getCookie(url);
                    sp.edit().putString("cook", cookie).apply();
                    synCookies(MgjWebActivity.this, url, cookie);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getWebDetail(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不加载页面
                handler.cancel();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }
    /**
     * Latest body from getWebDetail. The info-icon click reads its tips and readme link.
     */
    private TbWebDetailResult detailResult;
    private void inintView() {
        // The dialog comes from BaseActivity. It is shown here and closed by handler message 1.
        if (dialog!=null){
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        ((TextView) findViewById(R.id.tv_title)).setText("蘑菇街");
        webview = (WebView) findViewById(R.id.webview);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        tv_fan = (TextView) findViewById(R.id.tv_fan);
        iv_fanxian = (ImageView) findViewById(R.id.iv_fanxian);
        iv_fanxian.setOnClickListener(this);

        rl_middle = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_middle.setOnClickListener(this);
        
        // JavaScript and DOM storage are enabled so script-driven pages can run. Wide viewport
        // plus overview mode fit the page to the screen width.
        WebSettings settings = webview.getSettings();
        	//支持插件
        	settings.setPluginState(WebSettings.PluginState.ON);
        	//支持js
        	settings.setJavaScriptEnabled(true); 
        	//支持缩放
        	settings.setSupportZoom(true);
        	//自适应屏幕
        	settings.setUseWideViewPort(true);
        	settings.setLoadWithOverviewMode(true);
        	//支持dom
        	settings.setDomStorageEnabled(true);
        	settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        	
        	//remove zoom tool
        	settings.setDisplayZoomControls(false);
            // An empty HTML document is loaded first, so the view starts blank until the real
            // address is known.
            webview.loadData("", "text/html", "UTF-8");
            // 使用自带webview的情况
            VdsAgent.loadData(webview, "", "text/html", "UTF-8");
            webview.requestFocusFromTouch();

        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        /*设置webview 缩放代码*/
        webview.getSettings().setBuiltInZoomControls(true);


    }

    @Override
    public void finish() {
        // Every view, the WebView included, is removed from the window before finishing.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_refresh:
                webview.reload();
                break;
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_cancel:
                // Mirrors the back key: step back while history exists, otherwise close.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    this.finish();
                }
                break;

            case R.id.iv_fanxian:
                intent = new Intent();
                intent.setClass(this, SettingWebViewActivity.class);
                // The title extra is added only when tips are present. The readme link is always
                // passed.
                if (detailResult.getData().getTips() != null) {
                    intent.putExtra("com.lannelix.webview.name", "红豆说明");
                }
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", detailResult.getData().getReademe());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages, including the 2 s delayed dismiss, so nothing fires after
        // destruction.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        // The WebView is hidden, stopped, emptied and destroyed, then the field is nulled. setData
        // checks that null.
        WebView destroy = webview;
        destroy.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(destroy, View.GONE);
        webview.stopLoading();
        webview.removeAllViews();
        webview.destroy();
        webview = null;
    }

    /**
     * Posts user id, UUID, orderId and token to trade/unsureness10. The server's reason is shown
     * whatever the status, and the dialog is dismissed after a parsed reply.
     */
    private void AddPlus() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("ordernum", orderId);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/unsureness10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    if (status == 200) {
                        showToast(reason, Toast.LENGTH_SHORT);
                    } else {
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
            }
        });

    }

    //获取蘑菇街返还奖励信息
    private void getWebDetail(final String url) {
        // The user id falls back to 0, sent as "0", when none is stored.
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("url", url);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        Call<TbWebDetailResult>
                result = retrofit.create(MgjWebDetailApi.class).getTbWebDetailResult(map);

        result.enqueue(new retrofit2.Callback<TbWebDetailResult>() {
            @Override
            public void onResponse(Call<TbWebDetailResult> call, Response<TbWebDetailResult> response) {
                // Status "201" shows the tips and the info icon, "200" shows the tips without the
                // icon, and "400" hides the bar. Any other status, or a null body, leaves the bar
                // as it was.
                if (response.body() != null) {
                    detailResult = response.body();
                    if (detailResult.getStatus().equals("201")) {
                        tv_fan.setText(detailResult.getData().getTips());
                        iv_fanxian.setVisibility(View.VISIBLE);
                        rl_bottom.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rl_bottom, View.VISIBLE);
                    }
                    if (detailResult.getStatus().equals("200")) {
                        tv_fan.setText(detailResult.getData().getTips());
                        iv_fanxian.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rl_bottom, View.VISIBLE);
                    }
                    if (detailResult.getStatus().equals("400")) {
                        rl_bottom.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(rl_bottom, View.GONE);
                    }
                    Log.i(Contant.TAG, "蘑菇街状态码：" + detailResult.getStatus());
                }
            }

            @Override
            public void onFailure(Call<TbWebDetailResult> call, Throwable t) {
                // On failure only a toast appears, and the bottom bar keeps its previous state.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);

            }
        });

    }
}
