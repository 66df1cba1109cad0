/*
 * Shows the product tied to a scanned label and lets a signed-in user pay for it by WeChat or
 * Alipay. onCreate reads the intent extras and calls initView, which shows the loading dialog,
 * picks the lookup endpoint and calls GetQr; on status 201, setData fills the price and loads the
 * product page into the WebView. Tapping buy checks login, then opens the payment popup, whose
 * confirm row calls Pay, which routes to wxPay or zfbPay according to the shared isWxPay flag. The
 * Alipay outcome reaches mHandler from a worker thread and the WeChat outcome arrives as a
 * broadcast to BroCast; both open the success or failure popup, each built once and then reused.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.QrBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.PayResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QrWebViewBuyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message.what value that marks an Alipay result; mHandler acts only on this value and ignores
     * all others.
     */
    private static final int SDK_PAY_FLAG = 1;
    private WebView webView;

    private ImageView iv_back;
    private LinearLayout ll_buy;
    private TextView tv_price,tv_tuijian;
    /**
     * price and url stay null until setData copies them from qrBean after a successful lookup.
     */
    private String price, url;
    /**
     * qr_url holds the scanned label from the intent; jiekou is the lookup endpoint chosen in
     * initView, and when is_url is true it is the label string itself.
     */
    private String qr_url, jiekou;
    private boolean is_url;
    /**
     * Copied from qrBean.goodsid in setData and sent as goodsid by both payment requests.
     */
    private int proId;
    private TextView tv_title;
    /**
     * Replaced by every GetQr response, whatever its status; setData, the details click and both
     * payment requests read it, so those paths assume a lookup has already returned.
     */
    private QrBean qrBean;
    private LinearLayout ll_jieshao;
    private String RSA_PRIVATE="";
    /**
     * Created with no app id in onCreate; wxPay registers the app id that the server returns
     * before each payment request.
     */
    private IWXAPI api;
    /**
     * When true, tapping buy shows the tyg_qr_pay toast instead of the payment popup.
     */
    private boolean is_tyg;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as long
     * as the activity.
     */
    private BroCast broCast;
    /**
     * Each popup is inflated and wired on its first show only; later calls reuse the same window
     * and views.
     */
    private PopupWindow buyPop, buyFailPop,buySuccessPop;

    /**
     * Payment method the user last picked in the payment popup, WeChat by default; Pay and the
     * retry button on the failure popup both read it.
     */
    private boolean isWxPay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_qrwebviewbuy);
        // Passing null defers app registration; wxPay calls registerApp with the app id from the
        // order response.
        api = WXAPIFactory.createWXAPI(this, null);
        qr_url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
        // When true, the label extra is used as the lookup endpoint URL as well as the label
        // parameter.
        is_url = getIntent().getBooleanExtra("com.lannelix.qr_url", false);
        is_tyg = getIntent().getBooleanExtra("com.lannelix.intent.istiyanugan", false);
        initView();
        broCast=new BroCast();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.lannelix.qrwebviewactivity.payfail");
        intentFilter.addAction("com.lannelix.qrwebviewactivity.paysuccess");
        // Must stay paired with the unregisterReceiver call in onDestroy; the filter accepts only
        // the two actions that BroCast handles.
        registerReceiver(broCast,intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broCast);
    }
    /**
     * Called only from GetQr when the status is 201, so qrBean is already filled; copies its
     * fields, configures the WebView and loads the product URL.
     */
    public void setData() {
        proId = qrBean.goodsid;
        price = qrBean.price;
        url = qrBean.taobaourl;


        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // A blank page is loaded first, and the real page is loaded below once the settings are in
        // place.
        webView.loadData("", "text/html", "UTF-8");
        // Each WebView load, click, popup show and broadcast in this class is also reported to
        // VdsAgent with the same arguments.
        VdsAgent.loadData(webView, "", "text/html", "UTF-8");

        webSettings.setUseWideViewPort(true);
        // 设置加载的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);

        // 设置webview的缓存模式：不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置WebView开始获取焦点进行交互
        webView.requestFocusFromTouch();
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);

        // Only http and https links stay inside the WebView (false lets it load them); every other
        // scheme is consumed by returning true.
        webView.setWebViewClient(new WebViewClient() {
            /** 只在WebView中加载http/https地址，tel:链接交给系统拨号处理 */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    Uri uri = Uri.parse(url);
                    // For example, "tel:10086" opens the system dialer through ACTION_VIEW, while
                    // "mailto:a@b" only returns true, so nothing happens and the page stays put.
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
        tv_price.setText("¥" + price);
        // Only profileHeight 1 makes the details row clickable and writes the commission text; any
        // other value leaves the row inert and the text as laid out.
        switch (qrBean.profileHeight) {
            case 1:
                ll_jieshao.setOnClickListener(this);
                // With profile "5" this renders as 推荐可赚¥5 查看详细说明, with the ¥5 part shown in the
                // highlight colour.
                tv_tuijian.setText(Html.fromHtml("推荐可赚<font color='#ff476A'>¥" + qrBean.profile + "</font> 查看详细说明"));
                break;
        }
    }

    /**
     * 获取二维码对应的商品信息
     * 参数 label userid token
     */
    private void GetQr() {
        // Posts label, userid and token to jiekou; userid falls back to 0 when no USER_ID has been
        // stored.
        RequestParams request = new RequestParams();
        request.addBodyParameter("label", qr_url);
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, jiekou, request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                qrBean = new QrBean(responseInfo.result);
                // Only status 201 fills the page; any other status shows the server's reason and
                // leaves the WebView and price unset.
                switch (qrBean.status) {
                    case 201://成功
                        setData();
                        break;
                    default:
                        showToast(qrBean.reason, Toast.LENGTH_SHORT);
                        break;
                }

                // The loading dialog opened in initView is dismissed on success and on failure
                // alike, so it never stays up after the request ends.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        // Shown before the lookup starts; one of the GetQr callbacks dismisses it.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        webView = (WebView) findViewById(R.id.webview);
        tv_tuijian = (TextView) findViewById(R.id.tv_tuijian);

        tv_title = (TextView) findViewById(R.id.txt_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        ll_jieshao = (LinearLayout) findViewById(R.id.ll_jieshao);

        ll_buy.setOnClickListener(this);
        // price is still null at this point, so this text is replaced by setData once the lookup
        // succeeds.
        tv_price.setText("¥" + price);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        // Both branches call GetQr and differ only in the endpoint: the label itself when is_url
        // is set, otherwise the fixed market/qr10 path.
        if (is_url) {

            jiekou = qr_url;
            GetQr();
        } else {

            jiekou = Contant.REQUEST_PATH + "market/qr10";
            GetQr();
        }
    }
    /**
     * Builds the failure popup on its first call and shows it on every call; both mHandler and
     * BroCast use it.
     */
    private void initBuyFailPopUpWindow(boolean isWx) {

        if (buyFailPop == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            View popView = mLayoutInflater.inflate(R.layout.hrz_qrwebbuy_payfail, null, true);
            initBuyFailPopView(popView);
            // 创建PopupWindow对象
            buyFailPop = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);

            buyFailPop.setTouchable(true);
            buyFailPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // 设置点击窗口外边窗口消失
            buyFailPop.setOutsideTouchable(true);
            // The second setBackgroundDrawable call replaces this one; a non-null background is
            // what lets the outside-touch dismissal take effect on older Android releases.
            ColorDrawable dw = new ColorDrawable(0x00);
            // 设置弹出窗体的背景
            buyFailPop.setBackgroundDrawable(dw);
            buyFailPop.setBackgroundDrawable(new BitmapDrawable());
            // Returning false passes every touch on to the popup's own views, so the click
            // listeners below still fire.
            buyFailPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;

                }
            });
        }

        // iv_back only provides the window token; the popup fills the screen, so the bottom
        // gravity and zero offsets leave it covering the whole activity.
        buyFailPop.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(buyFailPop, iv_back, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Tapping the top bar or the backdrop closes the popup, tv_index closes it and finishes the
     * activity, and tv_resetbuy closes it and retries the payment.
     */
    private void initBuyFailPopView(View popView) {

        LinearLayout ll_top = (LinearLayout) popView.findViewById(R.id.ll_top);
        TextView tv_index = (TextView) popView.findViewById(R.id.tv_index);
        TextView tv_resetbuy = (TextView) popView.findViewById(R.id.tv_resetbuy);
        RelativeLayout parent_layout = (RelativeLayout) popView.findViewById(R.id.rl_parent);

        ll_top.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buyFailPop != null) {

                    buyFailPop.dismiss();
                }

            }
        });
        parent_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buyFailPop != null) {

                    buyFailPop.dismiss();
                }

            }
        });
        tv_index.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buyFailPop != null) {

                    buyFailPop.dismiss();
                }
                finish();
            }
        });
        tv_resetbuy.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buyFailPop != null) {

                    buyFailPop.dismiss();
                }
                // The retry follows the isWxPay field, the user's last choice in the payment
                // popup, and sends a new order request to the server.
                if (isWxPay) {
                    wxPay();

                } else {
                    zfbPay();
                }

            }
        });
    }
    /**
     * Builds the success popup on its first call and shows it on every call; mHandler calls it on
     * an Alipay 9000 result and BroCast on the WeChat success broadcast.
     */
    private void initBuySuccessPopUpWindow() {

        if (buySuccessPop == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            View popView = mLayoutInflater.inflate(R.layout.hrz_qrwebbuy_paysuccess, null, true);
            initBuySuccessPopView(popView);
            // 创建PopupWindow对象
            buySuccessPop = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);

            buySuccessPop.setTouchable(true);
            buySuccessPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // 设置点击窗口外边窗口消失
            buySuccessPop.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x00);
            // 设置弹出窗体的背景
            buySuccessPop.setBackgroundDrawable(dw);
            buySuccessPop.setBackgroundDrawable(new BitmapDrawable());
            buySuccessPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;

                }
            });
        }


        buySuccessPop.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(buySuccessPop, iv_back, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Wires the success popup the same way as the failure popup, except that tv_buylist opens the
     * purchase list.
     */
    private void initBuySuccessPopView(View popView) {

        LinearLayout ll_top = (LinearLayout) popView.findViewById(R.id.ll_top);
        TextView tv_index = (TextView) popView.findViewById(R.id.tv_index);
        TextView tv_buylist = (TextView) popView.findViewById(R.id.tv_buylist);

        RelativeLayout parent_layout = (RelativeLayout) popView.findViewById(R.id.rl_parent);

        ll_top.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buySuccessPop != null) {

                    buySuccessPop.dismiss();
                }

            }
        });
        parent_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buySuccessPop != null) {

                    buySuccessPop.dismiss();
                }

            }
        });
        tv_index.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buySuccessPop != null) {

                    buySuccessPop.dismiss();
                }
                finish();
            }
        });
        tv_buylist.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buySuccessPop != null) {

                    buySuccessPop.dismiss();
                }

                // The activity is not finished here, so returning from the list comes back to this
                // page.
                Intent i = new Intent(QrWebViewBuyActivity.this, NewBuyListActivity.class);
                i.putExtra("com.lannelix.frombuysuccess",true);
                startActivity(i);
            }
        });
    }
    /**
     * Shows the payment method sheet; its views and price text are bound once, on the first
     * inflation.
     */
    private void initBuyPopUpWindow() {

        if (buyPop == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            View popView = mLayoutInflater.inflate(R.layout.hrz_activity_buy_pop, null, true);
            initPopView(popView);
            // 创建PopupWindow对象
            buyPop = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);

            buyPop.setTouchable(true);
            buyPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // 设置点击窗口外边窗口消失
            buyPop.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x00);
            // 设置弹出窗体的背景
            buyPop.setBackgroundDrawable(dw);
            buyPop.setBackgroundDrawable(new BitmapDrawable());
            buyPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;

                }
            });
        }


        buyPop.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(buyPop, iv_back, Gravity.BOTTOM, 0, 0);
    }

    /**
     * rl_cancel is the row that confirms payment, rl_parent is the backdrop that only dismisses,
     * and the two method rows toggle isWxPay together with their check icons.
     */
    private void initPopView(View popView) {

        RelativeLayout zfb_layout = (RelativeLayout) popView.findViewById(R.id.rl_zfb);
        RelativeLayout wx_layout = (RelativeLayout) popView.findViewById(R.id.rl_wx);
        RelativeLayout submit_llyout = (RelativeLayout) popView.findViewById(R.id.rl_cancel);
        RelativeLayout parent_layout = (RelativeLayout) popView.findViewById(R.id.rl_parent);
        TextView tv_price = (TextView) popView.findViewById(R.id.tv_price);

        final ImageView iv_zfb_check = (ImageView) popView.findViewById(R.id.iv_zfb_check);
        final ImageView iv_wx_check = (ImageView) popView.findViewById(R.id.iv_wx_check);
        // The price shown in the sheet is the value of price at the time the sheet is first built.
        tv_price.setText("¥" + price);
        // 确认支付
        submit_llyout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buyPop != null) {

                    buyPop.dismiss();
                }
                // The sheet is closed before the order request goes out, so the result popups open
                // over the bare page.
                Pay();
            }
        });
       parent_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (buyPop != null) {

                    buyPop.dismiss();
                }

            }
        });

        wx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Selecting WeChat marks its row as checked and unmarks the Alipay row; the Alipay
                // listener below does the reverse.
                isWxPay = true;
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
            }
        });
        zfb_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                isWxPay = false;
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
            }
        });
    }

    /**
     * Routes on isWxPay alone; the same choice is reused when the user retries from the failure
     * popup.
     */
    private void Pay() {
        if (isWxPay) {
            wxPay();
        } else {
            zfbPay();
        }
    }

    /**
     * Handles the back arrow, the buy bar and the details row, all of which register this activity
     * as their listener.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_buy:
                // A user who is not logged in is sent to LoginActivity with a toast and has to tap
                // buy again after logging in.
                boolean islogin = (boolean) SPUtil.get(this, "islogin", false);
               if(!islogin){
                    Intent i = new Intent();
                    i.setClass(this, LoginActivity.class);
                    startActivity(i);
                    showToast(R.string.not_login,Toast.LENGTH_SHORT);
                }else{
                   // Only when is_tyg is false does the payment sheet open; otherwise a toast
                   // explains the block.
                   if(!is_tyg){
                       initBuyPopUpWindow();
                   }else{
                       showToast(getString(R.string.tyg_qr_pay),Toast.LENGTH_SHORT);
                   }

                }
                break;
            case R.id.ll_jieshao:
                // Opens qrBean.read in SettingWebViewActivity with the fixed title 详细说明; the row
                // only reaches this point when setData enabled it.
                Intent intent = new Intent(this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", qrBean.read);
                intent.putExtra("com.lannelix.webview.name","详细说明");
                startActivity(intent);
                break;
        }
    }

    // zfb支付 zfbPay
    private void zfbPay() {

        // Sends the same fields as wxPay to market/buyZfb10; on status 200 the data string is the
        // order info handed to the Alipay SDK.
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", String.valueOf(SPUtil.get(this, "USER_ID", 0)));
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("goodsid", proId + "");
        request.addBodyParameter("labelid", qrBean.labelid+"");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "market/buyZfb10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    switch (status) {
                        case 200:
                           final  String url=json.getString("data");

                            // payV2 blocks until the user leaves the Alipay flow, so it runs on a
                            // new thread and posts the result map to mHandler rather than touching
                            // views itself.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(QrWebViewBuyActivity.this);
                                    // The true argument asks the SDK to show its own loading
                                    // indicator while the payment is in progress.
                                    Map<String, String> result = alipay.payV2(url, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 在子线程中发起支付，结果通过mHandler返回
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            break;
                        default:
                            // Any status other than 200 shows the server's reason as a long toast,
                            // and no payment is started.
                            showToast(json.getString("reason"), Toast.LENGTH_LONG);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure is only logged, so the user gets no message and the page stays
                // as it was.
                e.printStackTrace();
           }
        });
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        // Posts userid, uuid, goodsid, labelid and token to market/buyWx10; on status 200 the data
        // object holds the signed fields for a WeChat PayReq.
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", String.valueOf(SPUtil.get(this, "USER_ID", 0)));
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("goodsid", proId + "");
        request.addBodyParameter("labelid", qrBean.labelid+"");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "market/buyWx10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    JSONObject data;
                    int status = json.getInt("status");
                    switch (status) {
                        case 200:
                            data = json.getJSONObject("data");
                            // The app id is registered from the response just before it is used in
                            // the request built below.
                            api.registerApp(data.getString("appid"));
                            PayReq req = new PayReq();
                            req.appId = data.getString("appid");
                            req.partnerId = data.getString("partnerid");
                            req.prepayId = data.getString("prepayid");
                            req.nonceStr = data.getString("noncestr");
                            req.timeStamp = data.getString("timestamp");
                            // The package value is the fixed string that the WeChat SDK expects
                            // for app payments, rather than a value read from the response.
                            req.packageValue = "Sign=WXPay";
                            req.sign = data.getString("sign");
                            // sendReq only hands the request over to WeChat; the outcome does not
                            // come back here but arrives later as one of the broadcasts that
                            // BroCast handles.
                            api.sendReq(req);
                            break;
                        default:
                            // A non-200 status shows the reason as a short toast; a JSON parse
                            // error and a network failure are only logged.
                            showToast(json.getString("reason"), Toast.LENGTH_SHORT);
                            break;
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
     * Created as a field of the activity, so it runs on the main thread and can open the result
     * popups for the Alipay worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2, which is the only kind of object
                    // posted under SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        initBuySuccessPopUpWindow();
                    } else {
                        // Any Alipay status other than "9000" counts as a failure here, including
                        // a cancelled or still-pending payment.
                        initBuyFailPopUpWindow(false);

                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * Maps the two registered actions to the result popups: payfail opens the failure popup and
     * paysuccess the success popup, while any other action does nothing.
     */
    private class BroCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            switch (intent.getAction()) {
                case "com.lannelix.qrwebviewactivity.payfail":
                    initBuyFailPopUpWindow(true);
                    break;
                case "com.lannelix.qrwebviewactivity.paysuccess":
                    initBuySuccessPopUpWindow();
                    break;
            }
        }
    }
}
