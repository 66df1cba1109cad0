/*
 * Shows a web page in a WebView and, each time a page starts loading, posts its URL with the
 * stored user id to a backend to fetch reward data that drives a bottom share/buy bar. The
 * response sets toStartUrl. Tapping a buy control shows a waiting popup, and one second later the
 * handler's message 7 opens toStartUrl through the Kepler web view service with the user id
 * attached. That service reports back through mOpenAppAction, which reposts onto the handler. A
 * full-screen popup appears once on the first window focus, and onDestroy clears pending handler
 * work before tearing down the WebView.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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
import android.util.Log;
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

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.SharePicEntity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JDOrderApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JdKouLingApi;
import com.lannelix.liangchenbufu.retrofit.result.JDKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.JDOrderResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class JDWebViewActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_parent;
    private TextView tv_buy;
    private WebView webView;
    private String real = "";
    private ImageView iv_refresh;
    private TextView tv_buy_go;
    private LinearLayout ll_bottom;
    /**
     * Last body from submitquest that was not null, replaced on every page start whose response
     * has a body.
     */
    private JDKouLingResult kouLingResult;
    private TextView tv_profilep;
    private ImageView iv_back;
    private ImageView iv_finish;
    private TextView tv_title;
    private String name;
    private String url;
    /**
     * Waiting popup from inintPop; message 7 dismisses whichever instance this field holds when it
     * runs.
     */
    private PopupWindow popupWindow;
    /**
     * Full-screen popup built in onCreate but shown only from onWindowFocusChanged, because a
     * PopupWindow needs an attached window to anchor to; its cancel icon dismisses it.
     */
    private PopupWindow jdpop;
    /**
     * Starts false and becomes true once jdpop has been shown, so jdpop appears at most once per
     * activity instance.
     */
    private boolean isIsfirst;
    /**
     * Rebuilt on each tap of tv_profilep; the tv_cancel case in onClick dismisses the latest
     * instance.
     */
    private PopupWindow sharepop;


    private SearchHistoryDao searchHistoryDao;
    private String searchtitle = "零食";
    private boolean isfirst = true;
    /**
     * Built without an explicit Looper, so it runs on the thread that created the activity, which
     * is the main thread; this is why UI work from callbacks is funnelled through it.
     */
    private  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Drops the request if the activity is already finishing, so no network call
                    // starts for a closing screen.
                    if (JDWebViewActivity.this!=null&&!JDWebViewActivity.this.isFinishing()) {
                        String url = (String) msg.obj;
                        getRequest(url);
                    }
                    break;
                case 7:
                    // Opens toStartUrl through the Kepler service; any exception from the SDK call
                    // is printed, and the waiting popup below is still dismissed either way.
                    if (toStartUrl != null) {
                        Log.i(Contant.TAG, "toStartUrl"+"\t"+toStartUrl);
                        try {
                            KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                            // The user id is read with default 0 and turned into text by
                            // concatenation, so a stored id of 42 is attached as "42" under this
                            // key.
                            mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", "" + SPUtil.get(JDWebViewActivity.this, "USER_ID", 0));
                            KeplerApiManager.getWebViewService().openAppWebViewPage(JDWebViewActivity.this, toStartUrl, mKeplerAttachParameter, mOpenAppAction);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * onStatus reposts onto the handler so the toast and startActivity run on the handler's thread
     * whatever thread the SDK calls from. Status 1 does nothing, 4 shows a re-login toast, and 3
     * reopens toStartUrl in SettingWebViewActivity titled as a product detail page; other statuses
     * are ignored.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    if (status == 1) {
                        //页面切换
                        //成功状态
                    } else if (status == 4) {
                        showToast("你的账号已在别处登录，请重新登录",Toast.LENGTH_SHORT);
                        //出错
                    } else if (status == 3) {
                        Intent intent = new Intent();
                        intent.setClass(JDWebViewActivity.this, SettingWebViewActivity.class);
                        intent.putExtra("com.lannelix.webview.name","商品详情");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl",toStartUrl);
                        startActivity(intent);
                        //离开应用
                    }

                }
            });
        }
    };
    /**
     * Target URL for the Kepler service, set from each 200 response in submitquest. A later
     * non-200 response leaves the previous value in place.
     */
    private String toStartUrl = "";
    public final static int timeOut = 15;
    /**
     * Posts the user id and a URL to JDOrderApi. The response body is only checked for null before
     * the shared dialog is dismissed, and a failure only shows the network-error toast.
     */
    private void getRequest(final String url) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("url", url);
        Retrofit retrofit = RetrofitSingle.getInstance(JDWebViewActivity.this).retrofit;
        JDOrderApi orderApi = retrofit.create(JDOrderApi.class);
        Call<JDOrderResult> call = orderApi.getJDOrderResult(map);
        call.enqueue(new Callback<JDOrderResult>() {
            @Override
            public void onResponse(Call<JDOrderResult> call, Response<JDOrderResult> response) {
                if (response.body()!=null&&dialog!=null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JDOrderResult> call, Throwable t) {
                showToast(getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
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
        // Both extras are read before initView, which needs name for the title and url for the
        // first load.
        name = getIntent().getStringExtra("com.lannelix.webview.name");
        url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
        searchHistoryDao = new SearchHistoryDao(this);
        initView();
        // jdpop is built after initView and shown later, once the window has focus.
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_jd_pop, null);
        jdpop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (jdpop != null && !isFinishing())
        {
            ImageView iv_jd_cancel = (ImageView) view.findViewById(R.id.iv_jd_cancel);
            iv_jd_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jdpop != null) {
                        jdpop.dismiss();
                    }
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks and messages drops a pending message 7 and any queued status
        // runnables, so none of them runs after the activity is gone.
        super.onDestroy();
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    /**
     * Returns true when the URL contains "platformapi/startapp"; above API 23 it also accepts the
     * two parts anywhere. For example "a/platformapi/b/startapp" gives false on API 23 and true on
     * API 24.
     */
    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else {
            return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startapp");
        }
    }
    @SuppressLint("JavascriptInterface")
    private void initView() {
        tv_buy = ((TextView) findViewById(R.id.tv_buy));
        tv_buy.setOnClickListener(this);
        tv_buy_go = ((TextView) findViewById(R.id.tv_buy_go));
        tv_buy_go.setOnClickListener(this);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_bottom.setOnClickListener(this);
        tv_profilep = ((TextView) findViewById(R.id.tv_profilep));
        tv_profilep.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        iv_refresh = ((ImageView) findViewById(R.id.iv_refresh));
        iv_refresh.setVisibility(View.VISIBLE);
        iv_refresh.setOnClickListener(this);
        // iv_finish is bound to view id iv_back, whose onClick case finishes at once; the
        // R.id.back view below is the one that walks the history first.
        iv_finish = ((ImageView) findViewById(R.id.iv_back));
        iv_finish.setVisibility(View.VISIBLE);
        iv_finish.setOnClickListener(this);
        tv_title = ((TextView) findViewById(R.id.txt_name));
        tv_title.setText(name);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // 先加载空页面
        webView.loadData("", "text/html", "UTF-8");
        // 适配手机
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //DOM 存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Lets the page take focus from touch input, for example for form fields.
        webView.requestFocusFromTouch();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 the WebView is drawn with a software layer instead of a hardware one.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    if (url.startsWith("weixin://wap/pay?")) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Uri uri = Uri.parse(url);
                        if (url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return true;
                }
                return false;
            }

               @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start, redirects included, triggers submitquest, so the bottom bar
                // follows the URL now loading.
                super.onPageStarted(view, url, favicon);
                submitquest(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, final SslError error) {
                handler.cancel();
            }
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        iv_back = (ImageView) findViewById(R.id.back);
        // rl_parent starts hidden, though a click on it would finish the activity.
        rl_parent.setVisibility(View.GONE);
        // Mirrors the back key: go back in history and hide the bar, or close the activity when
        // there is nothing to go back to.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    ll_bottom.setVisibility(View.GONE);
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!isIsfirst) {
                jdpop.showAtLocation(webView, Gravity.CENTER, 0, 0);
                isIsfirst = true;
            }

        }
    }

    /**
     * Share images for the current page, cleared at the start of each submitquest and refilled
     * only from a 200 response.
     */
    private ArrayList<SharePicEntity> mList = new ArrayList<>();

    /**
     * Shows the loading dialog, then posts the user id and page URL to JdKouLingApi. A "200"
     * status fills the bar and toStartUrl, any other status hides the bar, a null body leaves the
     * UI as it was, and both callbacks close the dialog.
     */
    private void submitquest(final String url) {
        // Thumbnails from the previous page are dropped before the new request is sent.
        mList.clear();
        if (JDWebViewActivity.this!=null&&!JDWebViewActivity.this.isFinishing()) {
            if (dialog!=null) {
                dialog.setContent("正努力加载数据");
                dialog.show();
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("url", url);
        Retrofit retorfit = RetrofitSingle.getInstance(JDWebViewActivity.this).retrofit;
        JdKouLingApi api = retorfit.create(JdKouLingApi.class);
        Call<JDKouLingResult> call = api.getResult(map);
        call.enqueue(new Callback<JDKouLingResult>() {
            @Override
            public void onResponse(Call<JDKouLingResult> call, Response<JDKouLingResult> response) {
                if (response.body()!=null)  {
                    kouLingResult = response.body();
                    if (kouLingResult.getStatus().equals("200")) {
                        ll_bottom.setVisibility(View.VISIBLE);
                        // This label is written over below whenever the profile is not "0".
                        tv_profilep.setText("奖励:" + kouLingResult.getData().getProfile());
                        toStartUrl = kouLingResult.getData().getUrl();
                        List<String> thumb = kouLingResult.getData().getThumb();
                        // Each thumbnail URL is wrapped in a SharePicEntity with its flag set to
                        // false.
                        for (int i = 0; i < thumb.size(); i++) {
                            mList.add(new SharePicEntity(thumb.get(i), false));
                        }
                        // A profile of "0" means no share reward: only the plain buy button shows,
                        // and the share bar stays hidden.
                        if (kouLingResult.getData().getProfile().equals("0")) {
                            tv_buy_go.setVisibility(View.VISIBLE);
                            ll_bottom.setVisibility(View.GONE);
                        }
                        // The buy label is set on every 200 response, whatever the profile value
                        // is.
                        tv_buy.setText("去购买");
                        // Worked cases: profile "0" shows tv_buy_go and hides the bar; profile
                        // "12.5" shows the bar labelled "分享赚¥12.5".
                        if (kouLingResult.getData().getProfile().equals("0")) {
                            tv_buy_go.setVisibility(View.VISIBLE);
                            tv_buy_go.setOnClickListener(JDWebViewActivity.this);
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            ll_bottom.setVisibility(View.VISIBLE);
                            tv_profilep.setText("分享赚\u00a5" + kouLingResult.getData().getProfile());
                        }
                    } else {
                        ll_bottom.setVisibility(View.GONE);

                    }
                }
                // Dismisses only while the activity is alive, so the dialog is not closed against
                // a finishing window.
                if (JDWebViewActivity.this!=null&&!JDWebViewActivity.this.isFinishing()&&dialog!=null) {
                    dialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<JDKouLingResult> call, Throwable t) {
                if (JDWebViewActivity.this!=null&&!JDWebViewActivity.this.isFinishing()&&dialog!=null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.iv_refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;
            case R.id.tv_profilep:
                initPopUpWindow();
                break;
            case R.id.tv_cancel:
                // sharepop exists only after tv_profilep has been tapped, since tv_cancel lives
                // inside the popup built by initPopUpWindow.
                if (this!=null&&!isFinishing()) {
                    sharepop.dismiss();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_parent:
                finish();
                break;
            case R.id.ll_bottom:
            case R.id.tv_buy:
            case R.id.tv_buy_go:
                // The bottom bar and both buy buttons log the same analytics event before
                // showing the popup.
                MobclickAgent.onEvent(this, "Hrz_jd_gobuy");
                inintPop();
                break;
        }
    }

    /**
     * Builds a new focusable full-screen popup on each call and anchors it at the bottom of the
     * WebView. The second background drawable replaces the first, and a background is what lets an
     * outside touch dismiss the popup.
     */
    private void initPopUpWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.hrz_activity_share_pop, null, true);
        sharepop = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        sharepop.setTouchable(true);
        sharepop.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharepop.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x0000000);
        sharepop.setBackgroundDrawable(dw);
        sharepop.setBackgroundDrawable(new BitmapDrawable());
        // Returning false passes every touch on to the popup's normal handling.
        sharepop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Buttons are wired before showing, and nothing is shown once the activity is finishing.
        if (this!=null&&!isFinishing()) {
            ininView(menuView);
            sharepop.showAtLocation(webView,
                    Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Sends clicks on the share popup's buttons to onClick, where they are told apart by view id.
     */
    private void ininView(View menuView) {
        TextView tv_wxchat = (TextView) menuView.findViewById(R.id.tv_wxchat);
        tv_wxchat.setOnClickListener(this);
        TextView tv_wxfriend = (TextView) menuView.findViewById(R.id.tv_wxfriend);
        tv_wxfriend.setOnClickListener(this);
        TextView tv_cancel = (TextView) menuView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

    }

    /**
     * Each call creates a new full-screen popup and queues another message 7. The popup is built
     * without a background or focus flag, and message 7 is what dismisses it.
     */
    private void inintPop() {
        View view = LayoutInflater.from(JDWebViewActivity.this).inflate(R.layout.hrz_activity_go_jd, null, false);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
        // 延时一秒后通过 Kepler 打开京东页面
        handler.sendEmptyMessageDelayed(7, 1000);

    }

    /**
     * Holds a method marked for calls from page JavaScript.
     */
    class JsObject
    {
        /**
         * Such methods run on a WebView background thread. The id must be a decimal integer: "15"
         * opens PersonDetailActivity for user 15 and closes this screen, while "abc" makes
         * parseInt throw NumberFormatException.
         */
        @JavascriptInterface
        public void hello(String id ){
            Intent intent = new Intent(JDWebViewActivity.this, PersonDetailActivity.class);
            intent.putExtra("com.lannelix.persondetailactivity.userid", Integer.parseInt(id));
            startActivity(intent);
            JDWebViewActivity.this.finish();
        }
    }
}
