/*
 * Opens a page in a WebView, reports the pages the user reaches to a server, and uses the reply to
 * show a bottom bar, a full-screen popup or an outside jump. onCreate reads the intent extras,
 * then inintView builds the views, the popup and the WebView settings before inintData calls
 * getwebData. getwebData loads the address and installs a client that hides three page elements
 * with injected scripts on each finished page and passes the page to submitTb. The reply's status,
 * stored in detailResult, drives which views show and which delayed handler message runs. Those
 * messages later call SDKJumpUtil or dismiss windows. isTBto ties onPageFinished, the back key,
 * the cancel button and onResume together.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lannelix.liangchenbufu.retrofit.apiInterface.TbWebDetailApi;
import com.lannelix.liangchenbufu.retrofit.result.TbUrl;
import com.lannelix.liangchenbufu.retrofit.result.TbWebDetailResult;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述：低价淘宝的webview
 */

public class TbLowPriceWebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The single browser view. The key handler, onResume, the popup anchor and every injected
     * script use it.
     */
    private WebView webview;
    private ImageView iv_cancel;
    private ImageView iv_refresh;
    private WebView jsweb;
    String cookies = "";
    private String taourl = "";
    private String searchtaourl = "";
    private RelativeLayout rl_middle;
    private String searchtext;
    //是否第一次进入

    private boolean isfirst;
    private TextView tv_zengson;
    private PopupWindow popupWindow;
    private TextView tv_profilep;
    private TbUrl tbUrl;
    private boolean type;
    private String orderId;
    private RelativeLayout rl_bottom;
    private ImageView iv_fanxian;
    SharedPreferences sp;
    private LinearLayout ll_bottom;
    private ImageView iv_tiaozhuan;
    /**
     * Set after a page has been sent to submitTb. While it is set, onResume also steps the WebView
     * back one page when the user returns from another screen.
     */
    private boolean isTBto;
    //详情数据
    private TbWebDetailResult detailResult;
    private TextView share_price;
    private String tbdata;
    private TextView tv_fan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_tbweb);
        // This extra is the address getwebData loads first.
        searchtext = getIntent().getStringExtra("com.lannelix.search.txt");
        type = getIntent().getBooleanExtra("com.lannelix.uploadtype", false);
        sp = getSharedPreferences("aaa", Context.MODE_PRIVATE);
        // inintView must run first, because getwebData uses webview and the popup that inintView
        // creates.
        inintView();
        inintData();
    }

    private void inintData() {
        getwebData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. It only falls through to the default handling,
        // which closes the screen, when there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                //webView回退一个界面
                webview.goBack();
                // Clearing the flag lets the page reached by going back be reported again. Message
                // 12 hides the bottom bar, and returning true consumes the key.
                isTBto = false;
                handler.sendEmptyMessage(12);
                return true;
            }
        }

        //没有可以返回的页面时，执行系统默认的返回处理
        return super.onKeyDown(keyCode, event);
    }

    private void getwebData() {
        webview.loadUrl(searchtext);
        Log.i(Contant.TAG, "第一次http红人装淘宝web" + "\t" + searchtext);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https addresses itself. Any other
                // scheme returns true, so that navigation is dropped instead of loaded.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each script is a separate load that hides one element by id. If an element is
                // missing, querySelector gives null and only that one script fails in the page.
                webview.loadUrl("javascript:function setTop(){document.querySelector('#J_MMREDBOX_MASK').style.display=\"none\";}setTop();");
                webview.loadUrl("javascript:function setTop(){document.querySelector('#J_MMREDBOX_ICON_BTN_WRAP').style.display=\"none\";}setTop();");
                webview.loadUrl("javascript:function setTop(){document.querySelector('#tb-beacon-aplus').style.display=\"none\";}setTop();");
                // This reports the page only once until isTBto is cleared, by onResume, back or
                // the cancel button. It skips the blank data:text/html page from inintView, search
                // result pages and about:blank.
                if (!url.contains("text/html") && !url.contains("com/search") && !url.contains("about:blank") && !isTBto) {
                    submitTb(url);
                    isTBto = true;
                }
            }

        });

        // Message 9 closes the loading dialog two seconds after the first load starts, whether or
        // not the page has finished.
        handler.sendEmptyMessageDelayed(9, 2000);
    }

    private void submitTb(String url) {
        // The user id comes from SPUtil with 0 as its default, so a user with no stored id is sent
        // as "0".
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("url", url);
        TbWebDetailApi tbWebDetailApi = null;
        // The request runs asynchronously through the shared Retrofit instance. Its callbacks run
        // on the Android main thread, so they can touch views directly.
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        tbWebDetailApi = retrofit.create(TbWebDetailApi.class);
        Call<TbWebDetailResult> tbWebDetailResult = tbWebDetailApi.getTbWebDetailResult(map);
        tbWebDetailResult.enqueue(new Callback<TbWebDetailResult>() {

            @Override
            public void onResponse(Call<TbWebDetailResult> call, Response<TbWebDetailResult> response) {
                // A missing body, for example from an error response, leaves every view as it was.
                if (response.body() != null) {
                    detailResult = response.body();
                    Log.i(Contant.TAG, "我的淘宝status:\t" + detailResult.getStatus());
                    // Status "201" shows the popup and hides the gift text and the bottom bar.
                    // After 1.5 s, message 10 calls showTbquanpage, which opens the reply's url.
                    if (detailResult.getStatus().equals("201")) {
                        if (TbLowPriceWebActivity.this != null && !isFinishing() && popupWindow != null) {
                            popupWindow.showAtLocation(webview, Gravity.CENTER, 0, 0);
                        }
                        tv_zengson.setText("");
                        tv_zengson.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.GONE);
                        handler.sendEmptyMessageDelayed(10, 1500);
                    }
                    // With status "200", a profile other than "0" shows the bottom bar, so "3.5"
                    // gives "分享赚:\t3.5". A profile of "0" schedules the same message 10 jump as
                    // "201", but without the popup.
                    if (detailResult.getStatus().equals("200")) {
                        Log.i(Contant.TAG, "我的淘宝oppen:\t" + detailResult.getData().getProfile());
                        if (!detailResult.getData().getProfile().equals("0")) {
                            ll_bottom.setVisibility(View.VISIBLE);
                            tv_profilep.setVisibility(View.GONE);
                            share_price.setText("分享赚:\t" + detailResult.getData().getProfile());
                        } else {
                            if (tv_zengson == null) {
                                return;
                            } else {
                                if (detailResult.getData().getProfile().equals("0")) {
                                    tv_zengson.setText("");
                                    tv_zengson.setVisibility(View.GONE);
                                    handler.sendEmptyMessageDelayed(10, 1500);
                                }
                            }
                        }
                    }
                    // Status "400" hides all three bottom and popup text views. Any other status
                    // changes nothing.
                    if (detailResult.getStatus().equals("400")) {
                        tv_zengson.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<TbWebDetailResult> call, Throwable t) {
                // On a network failure, a toast appears and message 8 closes the popup three
                // seconds later.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                handler.sendEmptyMessageDelayed(8, 3000);
            }
        });
    }

    private void showTbquanpage() {
        // String.valueOf turns a null url into the text "null" before it reaches the jump helper.
        SDKJumpUtil.TaobaoUrlJump("", String.valueOf(detailResult.getData().getUrl()), "", "", TbLowPriceWebActivity.this);
    }

    /**
     * Created without a looper, so it binds to the thread that builds the activity (the main
     * thread). Codes: 1 uploads page source, 8 closes the popup, 9 closes the loading dialog, 10
     * and 11 open the reply's url or open_iid, and 12 hides the bottom bar.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only InJavaScriptLocalObj.showSource posts message 1, with the page text in
                    // obj.
                    String html = (String) msg.obj;
                    //上传订单号
                    submit(html);
                    break;

                case 8:
                    // Skips the dismiss once the screen is finishing, since the delayed message
                    // can arrive after the user has left.
                    if (TbLowPriceWebActivity.this == null || isFinishing()) return;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case 9:
                    if (TbLowPriceWebActivity.this == null || isFinishing()) return;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case 10:
                    showTbquanpage();
                    break;
                case 11:
                    showTbpage();
                    break;
                case 12:
                    ll_bottom.setVisibility(View.GONE);
                    break;
            }

        }
    };


    /**
     * 上传淘宝订单号
     *
     * @param html
     */
    private void submit(String html) {
        // Posts the user id, the application UUID, the token and the passed text as url to
        // REQUEST_PATH plus "v19/uploadOrdernum". The reply is only logged: a failure and
        // unparsable JSON are both ignored.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + SPUtil.get(TbLowPriceWebActivity.this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("url", html);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v19/uploadOrdernum", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        if (info.result != null) {
                            try {
                                JSONObject js = new JSONObject(info.result);
                                Log.i(Contant.TAG, "我的js:\t" + js.getString("reason"));
                            } catch (JSONException e) {
                            }


                        }
                    }

                });

    }

    /**
     * Returns false for a null or empty name. Otherwise it returns true when the package manager
     * finds the package, and with GET_UNINSTALLED_PACKAGES that includes one removed but with its
     * data kept.
     */
    public boolean checkPackage(String appPackageName) {
        if (appPackageName == null || "".equals(appPackageName))
            return false;
        try {
            getPackageManager().getApplicationInfo(appPackageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Runs on every return to this screen, including after an outside jump. It hides the bar and
     * closes the popup before deciding whether to step back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ll_bottom.setVisibility(View.GONE);
        //关闭弹出框
        if (TbLowPriceWebActivity.this != null && !isFinishing() && popupWindow != null) {
            popupWindow.dismiss();
        }
        //返回到上一页面
        if (isTBto && webview != null && webview.canGoBack()) {
            isTBto = false;
            iv_tiaozhuan.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            webview.goBack();
            webview.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置Cookies
     *
     * @param context      上下文
     * @param url
     * @param cookieValues
     */

    public void synCookies(Context context, String url, String cookieValues) {
        // createInstance has to run before CookieSyncManager.getInstance, which needs an existing
        // instance. sync then pushes the cookie set for url to storage.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookieValues);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * The popup fills the whole screen. Only tv_zengson is looked up in it, and it exists before
     * any code path can show it.
     */
    private void inintPop() {
        View otherView = LayoutInflater.from(TbLowPriceWebActivity.this)
                .inflate(R.layout.hrz_activity_go_tb, null, false);
        popupWindow = new PopupWindow(otherView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv_zengson = (TextView) otherView.findViewById(R.id.tv_zengson);

    }

    /**
     * 重写处理淘宝跳转的webview
     */
    private void setData(String rurl) {
        // Like getwebData, but its client reports non-http addresses to submitTb instead of pages
        // that have finished loading. Any SSL error cancels that load.
        isfirst = true;
        webview.loadUrl(rurl);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                submitTb(url);
                // Search and data pages keep the WebView visible. Any other non-http address hides
                // it behind the popup until onResume shows it again.
                if (!url.contains("com/search") && !url.contains("data:text/html")
                        && TbLowPriceWebActivity.this != null && !isFinishing()) {
                    //展示布局
                    view.setVisibility(View.INVISIBLE);
                    popupWindow.showAtLocation(webview, Gravity.CENTER, 0, 0);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

        });

        handler.sendEmptyMessageDelayed(9, 2000);
    }

    private void inintView() {
        // The loading dialog is only shown when the base class has one; message 9 closes it later.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        inintPop();
        iv_tiaozhuan = (ImageView) findViewById(R.id.iv_tiaozhuan);
        webview = (WebView) findViewById(R.id.webview);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        tv_fan = (TextView) findViewById(R.id.tv_fan);
        iv_fanxian = (ImageView) findViewById(R.id.iv_fanxian);
        iv_fanxian.setOnClickListener(this);
        rl_middle = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_middle.setOnClickListener(this);
        // JavaScript must stay enabled for the element-hiding scripts injected in onPageFinished
        // to run.
        WebSettings webSettings = webview.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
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
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_profilep = (TextView) findViewById(R.id.tv_profilep);
        TextView tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        share_price = (TextView) findViewById(R.id.share_price);
        share_price.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by the cases that start another screen; each sets its own target
        // class.
        Intent intent = new Intent();
        switch (v.getId()) {
            //点击刷新按钮
            case R.id.iv_refresh:
                webview.reload();
                break;
            //分享赚
            case R.id.ll_bottom:
                // Nothing happens until a reply exists. Otherwise the popup shows, and after 1.5 s
                // message 11 opens the reply's open_iid through showTbpage.
                if (detailResult != null) {
                    popupWindow.showAtLocation(webview, Gravity.CENTER, 0, 0);
                    if (!detailResult.getData().getProfile().equals("0")) {
                        tv_zengson.setText("");
                        tv_zengson.setVisibility(View.GONE);

                    }
                    handler.sendEmptyMessageDelayed(11, 1500);
                }
                break;
            //返回
            case R.id.iv_back:
                finish();
                break;
            //购买
            case R.id.tv_buy:
                // The login flag defaults to false. A logged-in user jumps with the reply's
                // goodsid, url and open_iid tagged "tb", and anyone else is sent to LoginActivity.
                if ((boolean) SPUtil.get(TbLowPriceWebActivity.this, "islogin", false)) {
                    SDKJumpUtil.TaobaoUrlJump(detailResult.getData().getGoodsid(), detailResult.getData().getUrl(), detailResult.getData().getOpen_iid(), "tb", TbLowPriceWebActivity.this);
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //关闭界面
            case R.id.iv_cancel:
                // Works the same as the back key, but hides the bar directly instead of through
                // message 12.
                if (webview.canGoBack()) {
                    ll_bottom.setVisibility(View.GONE);
                    //webView回退一个界面
                    isTBto = false;
                    webview.goBack();
                } else {
                    //没有可以返回的页面时关闭界面
                    finish();
                }
                break;
            case R.id.iv_fanxian:
                // Opens the reply's readme link in SettingWebViewActivity. The title extra is
                // added only when the reply carries tips.
                if (detailResult == null) break;
                intent.setClass(this, SettingWebViewActivity.class);
                if (detailResult.getData().getTips() != null) {
                    intent.putExtra("com.lannelix.webview.name", "红豆说明");
                }
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", detailResult.getData().getReademe());
                startActivity(intent);
                break;
            //分享赚
            case R.id.share_price:
                if ((boolean) SPUtil.get(TbLowPriceWebActivity.this, "islogin", false)) {
                    // A noshare value of "0" opens GoodsDetailActivity for this goodsid with
                    // uploadtype "1". Any other value only shows a toast.
                    if (detailResult.getData().getNoshare().equals("0")) {
                        intent.setClass(this, GoodsDetailActivity.class);
                        intent.putExtra("com.lannelix.uploadtype", "1");
                        intent.putExtra("com.lannelix.goodActivity.goodsid", detailResult.getData().getGoodsid());
                        startActivity(intent);
                    } else {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                    }
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Removing every pending message stops a delayed jump or dismiss, such as message 10
        // queued 1.5 s earlier, from running after the screen is gone.
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Posts the user id, the UUID, orderId and the token to REQUEST_PATH plus
     * "trade/unsureness10". Both status branches toast the server's reason, and the dialog is
     * closed only when the reply parses.
     */
    private void AddPlus() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + SPUtil.get(TbLowPriceWebActivity.this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        params.addBodyParameter("ordernum", orderId);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "trade/unsureness10", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject json;
                        try {
                            json = new JSONObject(responseInfo.result);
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
                });
    }

    /**
     * Passes the reply's open_iid where showTbquanpage passes its url; all the other arguments are
     * empty.
     */
    public void showTbpage() {
        SDKJumpUtil.TaobaoUrlJump("", detailResult.getData().getOpen_iid(), "", "", TbLowPriceWebActivity.this);
    }

    /**
     * 描述：获取网页中的js代码中数据
     */

    final class InJavaScriptLocalObj {
        /**
         * Page JavaScript calls this on a WebView background thread, not the main thread. That is
         * why the text goes through the handler as message 1, which runs submit six seconds later.
         */
        @JavascriptInterface
        public void showSource(String html) {
            Message message = new Message();
            message.obj = html;
            message.what = 1;
            Log.i(Contant.TAG, "我的jsshuruc:\t" + html);
            handler.sendMessageDelayed(message, 6000);
        }

    }
}
