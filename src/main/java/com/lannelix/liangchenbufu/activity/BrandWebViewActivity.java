/*
 * Shows a web page in a WebView and adds a bottom bar for buying or sharing a product once product
 * data is known. onCreate reads the page title and URL from the intent, and initView configures
 * the WebView and loads that URL. submitquest posts a URL to the server and fills the bottom bar
 * from the reply. It also keeps the reply in kouLingResult and the share images in mList. The buy
 * buttons, the share popup entries and the WeChat share actions all read that stored reply, so
 * they rely on submitquest having succeeded first. The Handler and getRequest send a URL to a
 * separate order endpoint, and onDestroy clears the Handler's queue before destroying the WebView.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.BrandEntity;
import com.lannelix.liangchenbufu.entity.SharePicEntity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.BrandDetailApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JDOrderApi;
import com.lannelix.liangchenbufu.retrofit.result.JDOrderResult;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BrandWebViewActivity extends BaseActivity implements View.OnClickListener {

    public static final int timeOut = 15;
    private WebView webView;
    private TextView tv_title;
    private String name;
    private PopupWindow jdpop;
    private ImageView iv_back, iv_refresh, iv_finish;
    private PopupWindow  popupWindow;
    private String real = "",searchtitle = "零食";
    private boolean isIsfirst;
    private TextView tv_buy, tv_buy_go, tv_profilep;
    private LinearLayout ll_bottom;
    /**
     * Last reply from submitquest, kept even when its status is not "200". The share entries and
     * both buy buttons dereference it when clicked.
     */
    private BrandEntity kouLingResult;
    private boolean isfirst = true;
    private SearchHistoryDao searchHistoryDao;
    private String refer;
    private RelativeLayout rl_parent;
    private PopupWindow sharepop;
    /**
     * Runs on the main thread and handles only message code 1, whose obj must be a String URL.
     * Other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Skips the request once the activity is finishing, so a late message does not
                    // start network work for a screen that is closing.
                    if (BrandWebViewActivity.this != null && !BrandWebViewActivity
                            .this.isFinishing()) {
                        String  url = (String) msg.obj;
                        getRequest(url);
                    }
                    break;
            }
        }
    };
    private String url;
    /**
     * Set from the reply's click URL in submitquest. The buy buttons read the click URL from
     * kouLingResult again rather than from this field.
     */
    private String toStartUrl = "";
    /**
     * Share thumbnails built by submitquest, each wrapped with a false flag, and passed whole to
     * the share screen under "com.lannelix.intent.id".
     */
    private ArrayList<SharePicEntity> mList = new ArrayList<SharePicEntity>();
    /**
     * Sends the stored user id and the given URL to the order endpoint asynchronously. The user id
     * defaults to 0 when none is saved, giving "0" in the map.
     */
    private void getRequest(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + SPUtil.get(this, "USER_ID",0));
        map.put("url", url);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        JDOrderApi getJDOrderApi = retrofit.create(JDOrderApi.class);
        Call<JDOrderResult> getJDOrderResult = getJDOrderApi.getJDOrderResult(map);
        getJDOrderResult.enqueue(new Callback<JDOrderResult>() {
            @Override
            public void onResponse(Call<JDOrderResult> call, Response<JDOrderResult> response) {
                // A reply with a body only dismisses the shared progress dialog. A reply with a
                // null body leaves the dialog showing.
                if (response.body() != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<JDOrderResult> call, Throwable t) {
                // Failures give only a toast. The dialog is not dismissed on this path.
                showToast(getResources().getString(R.string.network_error),Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the WebView's history and hides the bottom bar, because that
        // bar belongs to product data loaded for a later page. It only falls through to the
        // default back action when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            ll_bottom.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_settingwebview);
        Intent intent = getIntent();
        // Both extras must be read before initView, which puts name in the title and loads url.
        name = intent.getStringExtra("com.lannelix.webview.name");
        url = intent.getStringExtra("com.lannelix.videoDetailActivity.linkurl");
        searchHistoryDao = new SearchHistoryDao(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all queued messages stops a pending code-1 message from reaching getRequest
        // after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Loading is stopped and child views removed before destroy. The field is then nulled,
        // which is why the refresh click checks webView for null.
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url
                .contains("startapp")) {
            return true;
        }
        return false;
    }

    /*
        初始化
     */
    @SuppressLint("JavascriptInterface")
    private void initView() {
        // The view with id iv_back is kept as iv_finish and goes through onClick, which always
        // finishes. The separate view with id back gets its own listener below, which first goes
        // back in history.
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        tv_buy_go = (TextView) findViewById(R.id.tv_buy_go);
        tv_buy_go.setOnClickListener(this);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_bottom.setOnClickListener(this);
        tv_profilep = (TextView) findViewById(R.id.tv_profilep);
        tv_profilep.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setVisibility(View.VISIBLE);
        iv_refresh.setOnClickListener(this);
        iv_finish = (ImageView) findViewById(R.id.iv_back);
        iv_finish.setVisibility(View.VISIBLE);
        iv_finish.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.txt_name);
        tv_title.setText(name);
        // The parent layout is hidden further down, but its click still maps to finish in onClick.
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);//开启JS
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);           //提高渲染
        webSettings.setBlockNetworkImage(false);      //如果不调用此方法，或者为false，调用网络请求加载数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//開啟js窗口自動打開
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);      //开启 Application Caches 功能
        webSettings.setSaveFormData(true);         //设置自动保存表单数据
        webSettings.setLoadsImagesAutomatically(true);  //设置自动加载图片
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // An empty page is loaded first, and the real URL is loaded only after the cache mode and
        // focus are set.
        webView.loadData("", "text/html", "UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.requestFocusFromTouch();
        // On KitKat and above, pages draw through a software layer rather than hardware
        // acceleration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.loadUrl(url);
        //设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself. Every other
                // scheme is handled here and never loaded in the page.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // WeChat pay links go to whatever app handles ACTION_VIEW for them. If none is
                    // installed, the exception is only logged.
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else {
                        Uri uri = Uri.parse(url);
                        // tel: links open the phone app through ACTION_VIEW. Any other non-web
                        // scheme, such as "mailto:a@b", falls to the return true below and is
                        // dropped.
                        if (url.startsWith("tel:")) {
                            Intent intentPhone = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            // 启动
                            try {
                                startActivity(intentPhone);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书有误时不加载
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

        });
        iv_back = (ImageView) findViewById(R.id.back);
        rl_parent.setVisibility(View.GONE);
        // This button steps back through history like the back key, hiding the bottom bar each
        // time, and closes the screen only when there is nothing left to go back to.
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (webView.canGoBack()) {
                    ll_bottom.setVisibility(View.GONE);
                    webView.goBack();//点击后退按钮,让WebView后退一页(也可以覆写Activity的onKeyDown方法)
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Posts the user id and a URL to the brand detail endpoint. The reply decides whether the
     * buy/share bar is shown, what its labels say, and what the share and buy clicks later read.
     */
    private void submitquest(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + SPUtil.get(this, "USER_ID",0));
        map.put("url", url);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        BrandDetailApi getLoginResult = retrofit.create(BrandDetailApi.class);
        Call<BrandEntity> shareResultCall = getLoginResult.getBrandResult(map);
        shareResultCall.enqueue(new Callback<BrandEntity>() {
            @Override
            public void onResponse(Call<BrandEntity> call, Response<BrandEntity> response) {
                if (response.body() != null) {
                    // The reply is stored before its status is checked, so a non-"200" reply still
                    // replaces any earlier product data.
                    kouLingResult = response.body();
                    if (kouLingResult.getStatus().equals("200")) {
                        ll_bottom.setVisibility(View.VISIBLE);
                        tv_profilep.setText("分享赚¥："+kouLingResult.getData().getProfile());
                        toStartUrl = kouLingResult.getData().getClick_url();
                        List<String> strings = kouLingResult.getData().getThumb();
                        // Thumbnails are appended without clearing mList first, so each successful
                        // call adds its images after those from earlier calls.
                        for (int i = 0; i < strings.size(); i++) {
                            mList.add(new SharePicEntity(strings.get(i), false));
                        }
                        String quanMoney = kouLingResult.getData().getQuanMoney();
                        // The coupon label is used only when quanMoney is neither empty nor "0".
                        // For example "5" gives "领券购买", while "" or "0" gives "去购买".
                        if (!"".equals(quanMoney) && !("0".equals(quanMoney))) {
                            tv_buy.setText("领券购买");
                        } else {
                            tv_buy.setText("去购买");
                        }
                        // A profit of "0" hides the bar again after it was just shown, and shows
                        // tv_buy_go with its click listener.
                        if (kouLingResult.getData().getProfile().equals("0")){
                            tv_buy_go.setVisibility(View.VISIBLE);
                            tv_buy_go.setOnClickListener(BrandWebViewActivity.this);
                            ll_bottom.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-"200" status hides the bar. The dialog is still dismissed below.
                        ll_bottom.setVisibility(View.GONE);
                    }
                    if (BrandWebViewActivity.this != null && !BrandWebViewActivity
                            .this.isFinishing()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }

            // Failures are silent: the bar keeps its previous state and the dialog is not
            // dismissed.
            @Override
            public void onFailure(Call<BrandEntity> call, Throwable t) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        // One Intent is built per click and used only by the share entries that start the share
        // screen.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // Both share entries read kouLingResult, so they assume submitquest has already
            // succeeded. The WeChat chat entry differs from the friends entry only by the extra
            // "com.lannelix.wx.wxurl" set to true.
            case R.id.tv_wxchat:
                intent.setClass(BrandWebViewActivity.this, CreatkoulingActivity.class);
                intent.putExtra("Refer", "淘宝web 分享赚点击");
                intent.putExtra("com.lannelix.intent.id", mList);
                intent.putExtra("com.lannelix.uploadtype", kouLingResult.getData().getWxshare());
                intent.putExtra("com.lannelix.title", kouLingResult.getData().getTitle());
                intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", kouLingResult.getData().getPrice());
                intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", kouLingResult.getData().getQuanMoney());
                intent.putExtra("com.lannelix.intent.DETAURL", kouLingResult.getData().getPricep());
                intent.putExtra("com.lannelix.ALNAME", kouLingResult.getData().getIntroduce());
                intent.putExtra("com.lannelix.goodActivity.goodsid", kouLingResult.getData().getKouling());
                intent.putExtra("com.lannelix.intent.DETAITYPE", kouLingResult.getData().getQrcodeUrl());
                intent.putExtra("com.lannelix.wx.wxurl", true);
                intent.putExtra("mall", kouLingResult.getData().getTmall());
                intent.putExtra("minBijia", kouLingResult.getData().getTips());
                intent.putExtra("miniProfile", kouLingResult.getData().getMiniProfile());
                intent.putExtra("tipsH5", kouLingResult.getData().getTipsH5());
                startActivity(intent);
                break;
            case R.id.tv_wxfriend:
                intent.setClass(BrandWebViewActivity.this, CreatkoulingActivity.class);
                intent.putExtra("Refer", "淘宝web 分享赚点击");
                intent.putExtra("com.lannelix.intent.id", mList);
                intent.putExtra("com.lannelix.uploadtype", kouLingResult.getData().getWxshare());
                intent.putExtra("com.lannelix.title", kouLingResult.getData().getTitle());
                intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", kouLingResult.getData().getPrice());
                intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", kouLingResult.getData().getQuanMoney());
                intent.putExtra("com.lannelix.intent.DETAURL", kouLingResult.getData().getPricep());
                intent.putExtra("com.lannelix.ALNAME", kouLingResult.getData().getIntroduce());
                intent.putExtra("com.lannelix.goodActivity.goodsid", kouLingResult.getData().getKouling());
                intent.putExtra("com.lannelix.intent.DETAITYPE", kouLingResult.getData().getQrcodeUrl());
                intent.putExtra("mall", kouLingResult.getData().getTmall());
                intent.putExtra("minBijia", kouLingResult.getData().getTips());
                intent.putExtra("miniProfile", kouLingResult.getData().getMiniProfile());
                intent.putExtra("tipsH5", kouLingResult.getData().getTipsH5());
                startActivity(intent);
                break;
            case R.id.rl_parent:
                finish();
                break;
            case R.id.tv_buy:
            case R.id.tv_buy_go:
                // Both buy buttons open the stored click URL in Taobao through SDKJumpUtil. If the
                // user is not logged in, the login screen is shown first and the jump happens only
                // after a successful login. A failed login does nothing.
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                boolean isLogin = alibcLogin.isLogin();
                if (isLogin) {
                    SDKJumpUtil
                            .TaobaoUrlJump("", kouLingResult.getData().getClick_url(), "", "firstfabu", this);
                }else {
                    alibcLogin.showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int i, String s, String s1) {
                            SDKJumpUtil
                                    .TaobaoUrlJump("", kouLingResult.getData().getClick_url(), "", "firstfabu", BrandWebViewActivity.this);
                        }

                        @Override
                        public void onFailure(int i, String s) {

                        }


                    });
                }
                break;
            case R.id.tv_cancel:
                // sharepop is created only by initPopUpWindow, and this cancel button lives inside
                // that popup, so the popup exists by the time this runs.
                if (BrandWebViewActivity.this != null && !BrandWebViewActivity
                        .this.isFinishing()) {
                    sharepop.dismiss();
                }
               break;
           // The profit text opens the share popup, whose entries come back into this same
           // onClick.
           case  R.id.tv_profilep:
               initPopUpWindow();
               break;
            default:
                break;
        }
    }
    /**
     * 初始化popup
     */
    private void initPopUpWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View menuView = mLayoutInflater.inflate(R.layout.hrz_activity_share_pop, null, true);// 利用layoutInflater获得View
        sharepop = new PopupWindow(menuView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        sharepop.setTouchable(true);
        sharepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharepop.setOutsideTouchable(true); //点击外部 消失
        ColorDrawable cd = new ColorDrawable(0x00000000);
        sharepop.setBackgroundDrawable(cd);//设置背景图片  注意 不设  无法产生点击事件
        // This second background call replaces the transparent ColorDrawable, so the
        // BitmapDrawable is the background in effect. Setting a background is what lets outside
        // touches dismiss the popup.
        sharepop.setBackgroundDrawable(new BitmapDrawable());
        sharepop.setTouchInterceptor(new View.OnTouchListener() {
            // Returning false means the popup handles every touch itself, with nothing intercepted
            // here.
            public boolean onTouch(View v,MotionEvent event){
                return false;
            }
        });
        // The popup is filled and shown only while the activity is not finishing, since showing a
        // window for a closing activity can fail.
        if (BrandWebViewActivity.this != null && !BrandWebViewActivity
                .this.isFinishing()) {
            ininView(menuView);
            // 设置好参数之后再show
            sharepop.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
        }

    }
    /**
     * Sends the popup's WeChat chat, WeChat friends and cancel buttons to the activity's onClick,
     * where they are matched by view id.
     */
    private void ininView(View menuView) {
        TextView wxchat=(TextView)menuView.findViewById(R.id.tv_wxchat);
        wxchat.setOnClickListener(this);
        TextView wxfriend=(TextView)menuView.findViewById(R.id.tv_wxfriend);
        wxfriend.setOnClickListener(this);
        TextView cancel=(TextView)menuView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(this);

    }
    /**
     * 实现供js调用的方法
     */
    class JsObject {


        @JavascriptInterface
        public void hello(String msg) {
            // 跳转到用户详情
            Intent intent = new Intent(BrandWebViewActivity.this, PersonDetailActivity.class);
                                                   // msg must be a decimal integer user id, since
                                                   // Integer.parseInt throws on anything else, such as
                                                   // "" or "12a". "42" opens the detail screen for user
                                                   // 42.
                                                   intent.putExtra("com.lannelix.persondetailactivity.userid", Integer.parseInt(msg));
                                                   startActivity(intent);
                                                   // This screen closes after the user detail screen is
                                                   // started, so going back does not return to the web
                                                   // page.
                                                   finish();
        }

    }

}
