/*
 * Hosts a WebView that opens the intent's start URL and, on the first http(s) navigation, swaps in
 * a second link from the intent. Each finished page whose URL contains the checked host string is
 * posted through a Handler to getRequest. That method sends the URL with the stored user id to an
 * order API. A loading dialog opened in initView stays up until that API answers or fails.
 * onDestroy clears pending Handler messages, so no request starts after the screen is gone.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JDOrderApi;
import com.lannelix.liangchenbufu.retrofit.result.JDOrderResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 京东webview界面
 */

public class JDTaoKoulingWebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    /**
     * url is the first page loaded. jdtkl is loaded in place of the first http(s) link the page
     * navigates to.
     */
    private String url,jdtkl;
    private RelativeLayout rl_parent;
    private ImageView iv_back;
    private String real = "";
    private TextView tv_title;
    private SearchHistoryDao searchHistoryDao;
    //记录标题
    private String name;
    private String searchtitle = "零食";
    /**
     * Stays true until jdtkl has been substituted once, so later navigations load normally.
     */
    private boolean isfirst = true;

    /**
     * Runs on the main thread and receives what=1 messages carrying a finished page URL. It skips
     * the request when the activity is already finishing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (!isFinishing()) {
                        String url = (String) msg.obj;
                        getRequest(url);
                    }
                    break;
            }
        }
    };

    /**
     * 把京东页面地址提交给订单接口
     */
    private void getRequest(String url) {
        // The request carries the user id from shared preferences (default 0) and the full page
        // URL.
        Map<String,String> map=new HashMap<String, String>();
        map.put("userid",""+SPUtil.get(JDTaoKoulingWebViewActivity.this, "USER_ID", 0));
        map.put("url",url);
        Retrofit retrofit=RetrofitSingle.getInstance(this).retrofit;
        JDOrderApi JDOrderApi=retrofit.create(JDOrderApi.class);
        Call<JDOrderResult> call=JDOrderApi.getJDOrderResult(map);
        call.enqueue(new retrofit2.Callback<JDOrderResult>() {
            @Override
            public void onResponse(Call<JDOrderResult> call, Response<JDOrderResult> response) {
                JDOrderResult body=response.body();
                // The loading dialog opened in initView closes once the order API answers, with
                // or without a body; a failure also closes it and shows a toast.
                if (dialog!=null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JDOrderResult> call, Throwable t) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_settingwebview);

        // The three extras give the title text, the first URL and the link to load in place of the
        // first navigation. Any of them may be null.
        name = getIntent().getStringExtra("com.lannelix.webview.name");
        url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
        jdtkl= getIntent().getStringExtra("com.lannelix.intent.id");

        //初始化控件
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler!=null) {
            // Passing null removes every pending message and callback, so a page that finishes
            // late cannot trigger an order request after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        if (dialog!=null) {
            dialog.setContent("正努力加载数据");
            dialog.show();
        }
        webView = (WebView) findViewById(R.id.webview);
        tv_title = (TextView) findViewById(R.id.txt_name);
        tv_title.setText(name);

        ImageView iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setVisibility(View.VISIBLE);
        iv_refresh.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_back.setVisibility(View.VISIBLE);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webView.loadData("", "text/html", "UTF-8");
        VdsAgent.loadData(webView, "", "text/html", "UTF-8");
        // Lays the page out at its declared viewport width and zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // DOM storage is switched on for pages that use localStorage.
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.requestFocusFromTouch();
        // 加载需要显示的网页
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
        // 设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first http(s) navigation is replaced with jdtkl when it is non-empty, and
                // true is returned to cancel the original load. After that, false lets the WebView
                // follow http(s) links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // 第一次跳转时改为加载传入的京东链接
                    if (isfirst&&jdtkl!=null&&!jdtkl.equals("")){
                        view.loadUrl(jdtkl);
                        VdsAgent.loadUrl(view, jdtkl);
                        isfirst=false;
                        return true;
                    }
                    return false;
                }
                Uri.parse(url);
                // A tel: link opens the dialer through ACTION_VIEW. If no app can handle it, the
                // exception is only printed. All other non-http schemes are consumed without
                // loading.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
                // Only URLs containing this host string are passed to the order API. Each such
                // finished page, including redirects that finish, sends its own request.
                if (url.contains("jd.com")) {
                    Message message = new Message();
                    message.obj = url;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        // The field now holds the view with id back. Its listener steps back through the WebView
        // history and finishes the activity only when no history is left. The iv_back view found
        // earlier still finishes through onClick.
        this.iv_back = (ImageView) findViewById(R.id.back);
        // The tap area that would finish the screen is hidden, so its case in onClick does not
        // fire while it stays gone.
        rl_parent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_parent, View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_refresh://刷新页面
                // Reloads whatever page the WebView currently shows, not necessarily the first
                // URL.
                webView.reload();
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.rl_parent://点击后退的区域
                finish();
                break;
        }
    }

    class JsObject {
        @JavascriptInterface
        public void hello(String id) {
            Intent intent = new Intent(JDTaoKoulingWebViewActivity.this, PersonDetailActivity.class);
            intent.putExtra("com.lannelix.persondetailactivity.userid", Integer.parseInt(id));
            startActivity(intent);
            finish();
        }
    }
}
