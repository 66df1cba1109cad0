/*
 * Loads a web page for the search phrase passed in the starting intent, then asks the backend
 * about the page the user lands on and offers buy and share actions in a bottom bar. onCreate
 * reads the intent and builds the views. getwebData fetches a URL, and setData loads it with a
 * WebViewClient whose onPageFinished hides three page elements and sends the first qualifying URL
 * to submitTb. The submitTb response fills the bottom bar or schedules a delayed jump through
 * SDKJumpUtil. The flag isfirst is shared by onPageFinished, onKeyDown, onResume and the cancel
 * button, and the handler runs every delayed step on the main thread.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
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
import android.webkit.WebChromeClient;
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
import com.lannelix.liangchenbufu.retrofit.apiInterface.AiTaobaoApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.QuestUrlApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TbWebDetailApi;
import com.lannelix.liangchenbufu.retrofit.result.AiTaobaoResult;
import com.lannelix.liangchenbufu.retrofit.result.QuestUrlResult;
import com.lannelix.liangchenbufu.retrofit.result.TbUrl;
import com.lannelix.liangchenbufu.retrofit.result.TbWebDetailResult;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TbWebActivity extends BaseActivity implements View.OnClickListener {

    private WebView webview;
    private RelativeLayout rl_share_price;
    private boolean isTBto;
    private RelativeLayout rl_bottom;//拦截点
    private TextView tv_fan;//显示返利
    private ImageView iv_fanxian, iv_tiaozhuan;//返现额按钮&跳转
    private RelativeLayout rl_middle;//点击隐藏按钮
    private ImageView iv_cancel, iv_refresh;
    private LinearLayout ll_bottom;
    private String url;
    private String orderId;
    private TbUrl tbUrl;
    private TextView share_price;
    String cookies = "";
    private String taourl = "";
    private String searchtext;
    private String tbdata;
    private boolean type;
    private String searchtaourl = "";
    private PopupWindow popupWindow;//提示的
    private TextView tv_zengson;//赠送额提示
    private QuestUrlResult questUrlResult;//自有请求的数据
    /**
     * Replaced by each non-null submitTb response; onClick, showTbpage and showTbquanpage read its
     * data, and only the ll_bottom and iv_fanxian cases check it for null first.
     */
    private TbWebDetailResult detailResult;//网络的转跳
    SharedPreferences sp;
    private TextView tv_profilep;
    private TextView tv_buy;
    private WebView jsweb;
    /**
     * Set true once onPageFinished submits a URL, which blocks further submissions; back
     * navigation, the cancel button and onResume (when it steps back) reset it so the next
     * finished page is submitted again.
     */
    private boolean isfirst;//防止跳转多次布局


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_tbweb);
        // The search text becomes the "title" parameter in getwebData.
        searchtext = getIntent().getStringExtra("com.lannelix.search.txt");
        type = getIntent().getBooleanExtra("com.lannelix.uploadtype", false);
        sp = getSharedPreferences("aaa", Context.MODE_PRIVATE);
        // Views must exist before inintData, because the network callbacks it starts write to
        // webview, ll_bottom and tv_zengson.
        inintView();//初始化布局
        inintData();//初始化变量等
    }

    private void inintData() {
        getwebData();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history present, back steps the page back, hides the bar and clears isfirst so the
        // earlier page can be resubmitted; otherwise the key goes to the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            ll_bottom.setVisibility(View.GONE);
            isfirst = false;
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 没有爬出链接的需要 查询的
     */
    private void getwebData() {
        // The user id is the stored USER_ID in string form, with 0 passed as the default for
        // SPUtil.get.
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("title", searchtext);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        AiTaobaoApi aiTaobaoApi = retrofit.create(AiTaobaoApi.class);
        Call<AiTaobaoResult> call = aiTaobaoApi.getAiTaobaoResult(map);
        call.enqueue(new retrofit2.Callback<AiTaobaoResult>() {
            @Override
            public void onResponse(Call<AiTaobaoResult> call, Response<AiTaobaoResult> response) {
                // An empty body or a non-200 status dismisses the loading dialog at once through
                // message 9; on success setData schedules that dismissal 2000 ms later instead.
                if (response.body() == null || !response.body().getStatus().equals(200)) {
                    handler.sendEmptyMessage(9);
                }
                if (response.body() != null) {
                    AiTaobaoResult aiTaobaoResult = response.body();
                    if (aiTaobaoResult.getStatus().equals(200)) {
                        Log.i(Contant.TAG, "aitaobao\t" + aiTaobaoResult.getData());
                        // The data string is used as the URL loaded into webview.
                        setData(aiTaobaoResult.getData());
                    } else if (aiTaobaoResult.getReason() != null) {
                        showToast(aiTaobaoResult.getReason(), Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void onFailure(Call<AiTaobaoResult> call, Throwable t) {
                // A network failure shows a toast and still dismisses the loading dialog, so the
                // spinner never stays up.
                showToast(R.string.network_error, Toast.LENGTH_LONG);
                handler.sendEmptyMessage(9);
            }
        });
    }



    /**
     * Reaches through the private WebView field mWebViewCore to its mBrowserFrame and invokes that
     * frame's stringByEvaluatingJavaScriptFromString to run the script and read its result; where
     * a field or method is absent the exception is printed and null is returned, and a null result
     * from the call comes back as the text "null".
     */
    public String stringByEvaluatingJavaScriptFromString(String script) {
        String result = null;
        try {
            Field field_webviewcore = WebView.class.getDeclaredField("mWebViewCore");
            field_webviewcore.setAccessible(true);
            Object obj_webviewcore = field_webviewcore.get(webview);
            Field field_BrowserFrame = obj_webviewcore.getClass()
                    .getDeclaredField("mBrowserFrame");
            field_BrowserFrame.setAccessible(true);
            Object obj_frame = field_BrowserFrame.get(obj_webviewcore);
            Method method_stringByEvaluatingJavaScriptFromString = obj_frame
                    .getClass().getMethod(
                            "stringByEvaluatingJavaScriptFromString",
                            String.class);
            Object obj_value = method_stringByEvaluatingJavaScriptFromString
                    .invoke(obj_frame, script);
            result = String.valueOf(obj_value);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 有搜索链接的提交
     *
     * @param url
     */
    private void submitTb(String url) {
        // Sends the finished page URL with an empty goodsurl; the response's status string decides
        // what the activity shows next.
        Log.i(Contant.TAG, "url是\t" + url);
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("url", url);
        map.put("goodsurl", "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        TbWebDetailApi tbWebDetailApi = retrofit.create(TbWebDetailApi.class);
        Call<TbWebDetailResult> call = tbWebDetailApi.getTbWebDetailResult(map);
        call.enqueue(new retrofit2.Callback<TbWebDetailResult>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onResponse(Call<TbWebDetailResult> call, Response<TbWebDetailResult> response) {
                if (response.body() != null) {
                    detailResult = response.body();
                    //判断状态码是不是201
                    if (detailResult.getStatus().equals("201")) {
                        if (tv_zengson != null) {
                            // The isFinishing check keeps the popup off a window that is already
                            // closing.
                            if (TbWebActivity.this != null && !isFinishing() && popupWindow != null) {
                                popupWindow.showAtLocation(webview, Gravity.CENTER, 0, 0);
                            }
                            tv_zengson.setText("");
                            tv_zengson.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.GONE);
                            handler.sendEmptyMessageDelayed(10, 1500);
                        }
                    }
                    if (detailResult.getStatus().equals("200")) {
                        if (detailResult.getData() != null) {
                            // A non-zero profile shows the bar with the share amount, e.g. profile
                            // "3.5" gives the text 分享赚: followed by a tab and 3.5; profile "0"
                            // skips the bar and opens the URL after 1500 ms.
                            if (!detailResult.getData().getProfile().equals("0")) {
                                ll_bottom.setVisibility(View.VISIBLE);
                                tv_profilep.setVisibility(View.GONE);
                                share_price.setText("分享赚:\t" + detailResult.getData().getProfile());
                            } else {
                                if (tv_zengson != null) {
                                    if (detailResult.getData().getProfile().equals("0")) {
                                        //立即购买
                                        tv_zengson.setText("");
                                        tv_zengson.setVisibility(View.GONE);
                                        handler.sendEmptyMessageDelayed(10, 1500);
                                    }
                                }
                            }
                        }
                    }
                    // Status "400" hides the hint and both bottom layouts, leaving only the page.
                    if (detailResult.getStatus().equals("400")) {
                        tv_zengson.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<TbWebDetailResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                // On failure the popup is dismissed after 3000 ms through message 8.
                handler.sendEmptyMessageDelayed(8, 3000);
            }
        });

    }

    /**
     * 展示一个立即购买商品的页面
     */
    private void showTbquanpage() {
        // Reached only through message 10, which is scheduled after submitTb has stored
        // detailResult; only the returned URL is passed on.
        SDKJumpUtil.TaobaoUrlJump("", detailResult.getData().getUrl(), "", "", this);
    }

    /**
     * 上传购买和分享的数据URL
     */
    private void submit(String html) {
        // Posts the text received from the page script, with user id, app UUID and token, as form
        // fields; the reply's reason is logged and JSON or network errors are ignored.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        requestParams.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        requestParams.addBodyParameter("url", html);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v19/uploadOrdernum", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    try {
                        JSONObject js = new JSONObject(responseInfo.result);
                        Log.i(Contant.TAG, "我的js:\t" + js.getString("reason"));
                    } catch (JSONException e) {

                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * 包判断
     *
     * @param packageName
     * @return
     */
    public boolean checkPackage(String packageName) {
        // Null or empty names return false without asking the system; the flag
        // GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }





    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the activity hides the bar and the popup opened before the jump.
        ll_bottom.setVisibility(View.GONE);
        if (TbWebActivity.this != null && !isFinishing() && popupWindow != null) {
            popupWindow.dismiss();
        }
        // When a URL was submitted and history exists, the page steps back once, so the user
        // returns to the page before the submitted one and that page can be submitted again.
        if (isfirst) {
            if (webview != null) {
                if (webview.canGoBack()) {
                    isfirst = false;
                    iv_tiaozhuan.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.GONE);
                    webview.goBack();
                    webview.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * 设置Cookie
     *
     * @param context
     * @param url
     * @param cookieValue
     */
    public void synCookies(Context context, String url, String cookieValue) {// cookie的域及cookie的值
        // createInstance must run before CookieSyncManager.getInstance; sync pushes the cookie set
        // for the URL into the cookie store.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookieValue);
        CookieSyncManager.getInstance().sync();
    }


    private void inintPop() {
        // The popup fills the screen, and its hint text view is kept in tv_zengson for the network
        // callbacks.
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_tb, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv_zengson = (TextView) view.findViewById(R.id.tv_zengson);
    }

    /**
     * 加载页面并设置WebViewClient
     *
     * @param data
     */
    private void setData(String data) {
        // Each call installs a new WebViewClient, so later loads in webview go through these
        // rules.
        webview.loadUrl(data);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load inside the webview; any other scheme returns true, so
                // the webview neither loads nor opens it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each script redefines setTop and hides one element by id; if the element is
                // absent, querySelector yields null and the script fails inside the page only.
                view.loadUrl("javascript:function setTop(){document.querySelector('#J_MMREDBOX_MASK').style.display=\"none\";}setTop();");
                view.loadUrl("javascript:function setTop(){document.querySelector('#J_MMREDBOX_ICON_BTN_WRAP').style.display=\"none\";}setTop();");
                view.loadUrl("javascript:function setTop(){document.querySelector('#tb-beacon-aplus').style.display=\"none\";}setTop();");
                // Pages whose URL contains text/html, com/search or about:blank are never
                // submitted; the first other finished page is.
                if (!url.contains("text/html") && !url.contains("com/search") && !url.contains("about:blank")) {
                    if (!isfirst) {
                        submitTb(url);
                        isfirst = true;
                    }
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load.
                handler.cancel();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        // The loading dialog is dismissed 2000 ms after the load starts, whether or not the page
        // has finished.
        handler.sendEmptyMessageDelayed(9, 2000);
    }

    private void inintView() {
        //弹窗
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        //消失的弹窗
        inintPop();
        // map is read by message 13 and getQuestData, so it is created here before any message can
        // arrive.
        map = new HashMap<>();
        rl_share_price = (RelativeLayout) findViewById(R.id.rl_share_price);
        rl_share_price.setOnClickListener(this);
        iv_tiaozhuan = (ImageView) findViewById(R.id.iv_tiaozhuan);
        webview = (WebView) findViewById(R.id.webview);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        tv_fan = (TextView) findViewById(R.id.tv_fan);
        iv_fanxian = (ImageView) findViewById(R.id.iv_fanxian);
        iv_fanxian.setOnClickListener(this);
        rl_middle = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_middle.setOnClickListener(this);
        // A second WebView with JavaScript on exposes InJavaScriptLocalObj as local_obj; a page
        // script calling local_obj.showSource(text) leads to that text being uploaded 6000 ms
        // later.
        jsweb = (WebView) findViewById(R.id.jsweb);
        jsweb.setWebChromeClient(new WebChromeClient());
        WebSettings webSettingsjs = jsweb.getSettings();
        webSettingsjs.setPluginState(WebSettings.PluginState.ON);
        webSettingsjs.setJavaScriptEnabled(true);
        jsweb.loadData("", "text/html", "UTF-8");
        webSettingsjs.setUseWideViewPort(true);
        webSettingsjs.setLoadWithOverviewMode(true);
        webSettingsjs.setDomStorageEnabled(true);
        webSettingsjs.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettingsjs.setCacheMode(webSettingsjs.LOAD_DEFAULT);
        webSettingsjs.setDisplayZoomControls(false);
        jsweb.requestFocusFromTouch();
        //添加js
        jsweb.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        // The visible webview gets JavaScript, zoom, wide viewport and DOM storage, without the
        // local_obj interface.
        WebSettings webSettings = webview.getSettings();
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置是否支持 JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置支持缩放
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
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);
        share_price = (TextView) findViewById(R.id.share_price);
        share_price.setOnClickListener(this);
    }

    private Map<String, String> map;

    @Override
    public void onClick(View view) {
        // One Intent is shared by the cases; each case sets its own target before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_refresh://刷新
                webview.reload();
                break;
            case R.id.ll_bottom:
                // Shows the popup and after 1500 ms message 11 opens the item by open_iid through
                // showTbpage; a non-zero profile clears and hides the hint first.
                if (detailResult != null) {
                    popupWindow.showAtLocation(webview, Gravity.CENTER, 0, 0);
                    if (!detailResult.getData().getProfile().equals("0")) {
                        tv_zengson.setText("");
                        tv_zengson.setVisibility(View.GONE);
                    }
                    handler.sendEmptyMessageDelayed(11, 1500);
                }
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_buy:
                // Logged-in users jump with goods id, URL, open_iid and the "tb" tag; others are
                // sent to LoginActivity.
                if ((Boolean) SPUtil.get(this, "islogin", false)) {
                    SDKJumpUtil.TaobaoUrlJump(detailResult.getData().getGoodsid(), detailResult.getData().getUrl(), detailResult.getData().getOpen_iid(), "tb", this);
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_cancel://关闭
                // Cancel behaves like the back key while history exists and closes the activity
                // otherwise.
                if (webview.canGoBack()) {
                    ll_bottom.setVisibility(View.GONE);
                    isfirst = false;
                    webview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_fanxian://规则
                // Opens the readme link in SettingWebViewActivity; the title extra is added only
                // when tips is not null.
                if (detailResult == null) break;
                intent.setClass(this, SettingWebViewActivity.class);
                if (detailResult.getData().getTips() != null) {
                    intent.putExtra("com.lannelix.webview.name","红豆说明");
                }
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", detailResult.getData().getReademe());
                startActivity(intent);
                break;
            case R.id.share_price:
                if ((Boolean) SPUtil.get(this, "islogin", false)) {
                    // Sharing needs noshare "0"; the second setClass replaces the first, so
                    // NewTBGoodsDetailActivity starts with the goods id and upload type "1", and
                    // otherwise a toast asks the user to scan the referrer's QR code first.
                    if (detailResult.getData().getNoshare().equals("0")) {
                        intent.setClass(this, BuildShareActivity.class);
                        intent.setClass(this, NewTBGoodsDetailActivity.class);
                        intent.putExtra("Refer","淘宝web点击");
                        intent.putExtra("com.lannelix.uploadtype","1");
                        intent.putExtra("com.lannelix.goodActivity.goodsid", detailResult.getData().getGoodsid());
                        startActivity(intent);
                    } else {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                    }
                }else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * 这个使用的handler 用于设置popupwindow
     * 1上传页面源码, 8关闭弹窗, 9关闭dialog, 10/11跳转淘宝页面, 13请求自有数据
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String js = (String) msg.obj;
                    submit(js);//上传js
                    break;
                case 11:
                    showTbpage();
                    break;
                case 13:
                    // Message 13 logs the size of map and requests data for its firstUrl and
                    // finalUrl entries.
                    Log.i(Contant.TAG, "size 的大小" + map.size());
                    getQuestData();
                    break;
                case 8:
                    if (TbWebActivity.this != null && !isFinishing() && popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case 9:
                    if (TbWebActivity.this != null && !isFinishing() && dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case 10:
                    showTbquanpage();
                    break;
            }
        }
    };

    /**
     * 请求自有数据的
     */
    private void getQuestData() {
        Map<String, String> mapquest = new HashMap<>();
        mapquest.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        // map.get returns null for a missing key, and that null is put into the request map.
        mapquest.put("url", map.get("firstUrl"));
        mapquest.put("goodsurl", map.get("finalUrl"));
        Log.i(Contant.TAG, "first\t" + map.get("firstUrl") + "\tfinalUrl\t" + map.get("finalUrl"));
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        QuestUrlApi answerApi = retrofit.create(QuestUrlApi.class);
        Call<QuestUrlResult> call = answerApi.getQuestUrlResult(mapquest);
        call.enqueue(new retrofit2.Callback<QuestUrlResult>() {
            @Override
            public void onResponse(Call<QuestUrlResult> call, Response<QuestUrlResult> response) {
                if (response.body() != null) {
                    questUrlResult = response.body();
                    //判断状态码是不是201
                    if (questUrlResult.getStatus().equals("201")) {
                        if (tv_zengson != null) {
                            Log.i(Contant.TAG, "状态码:\t" + questUrlResult.getStatus() + "\t数量\t" + questUrlResult.getData().getProfile());
                            if (!questUrlResult.getData().getProfile().equals("0")) {
                                tv_zengson.setText("");
                                tv_zengson.setVisibility(View.GONE);
                                tv_zengson.setText("如购买成功将捐赠" + questUrlResult.getData().getProfile() + "元");
                                handler.sendEmptyMessageDelayed(10, 1500);
                            }
                        }
                    }
                    if (questUrlResult.getStatus().equals("400")) {
                        tv_zengson.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                    }
                    // Any non-null body dismisses the popup after 3000 ms, whatever the status.
                    handler.sendEmptyMessageDelayed(8, 3000);
                }
            }
            @Override
            public void onFailure(Call<QuestUrlResult> call, Throwable t) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (handler != null) {
            // Passing null removes every pending message, so none of the delayed steps, such as
            // the 6000 ms upload, runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Posts orderId with user id, app UUID and token; the reply's reason is shown as a toast for
     * any status and the dialog is dismissed, while a malformed reply is only printed.
     */
    private void AddPlus() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        requestParams.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        requestParams.addBodyParameter("ordernum", orderId);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/unsureness10", requestParams, new RequestCallBack<String>() {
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


    /**
     * 网络的详情页
     */
    public void showTbpage() {
        // Passes open_iid in the URL position of TaobaoUrlJump; reached from message 11 after the
        // bar click has checked detailResult.
        SDKJumpUtil.TaobaoUrlJump("", detailResult.getData().getOpen_iid(), "", "", this);
    }


    /**
     * Calls from page scripts arrive on a WebView thread, so showSource only builds message 1 for
     * the main-thread handler, which uploads the text 6000 ms later.
     */
    final class InJavaScriptLocalObj {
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
