/*
 * Shows a web page whose URL and numeric type arrive in the starting intent, titles it by that
 * type, and lets the page's JavaScript trigger native actions such as navigation, login, product
 * detail, image saving, WeChat sharing and in-page purchases. The JsObject bridge is attached
 * again with each new URL, and its methods hand UI work back to the main thread through the
 * handler field by message id. A purchase runs from shortpay to the buy popup, then to payWx or
 * payZfb, which ask the server for an order and start the WeChat or Alipay SDK. The outcome comes
 * back either as a broadcast caught by BroCast or, for Alipay, through mHandler. Images for
 * sharing are written under BaseApplication.SDIMGFILE, and onDestroy deletes any file there whose
 * path contains "fenxiang".
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PayWxzhuanquApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PayZfbzhuanquApi;
import com.lannelix.liangchenbufu.retrofit.result.PayWxResult;
import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;
import com.lannelix.liangchenbufu.util.PayResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.WebJumpUtils;
import com.lannelix.liangchenbufu.util.WebUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Serves as the click listener for the back arrow, the share icon and the three buttons of the
 * share popup, all routed through onClick by view id.
 */
public class WXWebViewActivity extends BaseActivity implements View.OnClickListener {
    // Message id for the Alipay result sent to mHandler
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The four share fields are filled only when the fenlei extra is true, and onClick uses them
     * only in that case for the Umeng share sheet.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareThumb;
    private String shareIntroduce;
    private WebView webView;
    private String link_url;
    private TextView tv_title;
    private ImageView iv_back,iv_share;
    private BroCast broCast;
    private PopupWindow sharepop, buyPop;
    /**
     * Chooses the title and, when 0, also the WeChat API and payment receiver setup; onDestroy
     * unregisters the receiver under the same test, so the two must stay in step.
     */
    private int type;
    private TextView tv_bottom;
    private TextView txt_name;
    /**
     * Share JSON parsed by judgeText; handler case 3 and doWxFriendShare read its "introduce" text
     * from here, so both rely on a finished wxshare1 round.
     */
    private JSONObject jsonObject;
    /**
     * Created only in the type 0 branch of initView, with no app id; payWx registers the server's
     * app id on it before each request.
     */
    private IWXAPI api;
    /**
     * Payment method chosen in the buy popup; it starts as WeChat and keeps the last choice across
     * popups because nothing resets it.
     */
    private boolean isWxPay = true;
    /**
     * Code passed in by the page's shortpay call and sent as the "code" field in both payment
     * requests.
     */
    private String realcode;
    private String orderid;
    private String goodsid;
    private String zanId;
    private int zhuantiId;
    /**
     * Replaced by a new list in each wxshare1 call and filled by saveBitmap, one file URI per
     * downloaded thumb, in page order.
     */
    private ArrayList<Uri> imageUris;
    private ClipboardManager mClipboard;
    private String name;
    private boolean isFirst = true;
    private String content = "";
    /**
     * Main-thread handler that the JavaScript bridge and click handlers post to, so dialog, popup
     * and toast work never runs on the bridge thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted by wxshare1 before it starts downloading images, so the user sees
                // progress while the downloads block the bridge thread.
                case 1:
                    if (dialog != null) {
                        dialog.setContent("内容正在生成中，请稍后");
                        dialog.show();
                    }
                    break;
                // Posted by wxshare1 two seconds after its downloads finish; obj carries the raw
                // share JSON text, which judgeText parses again.
                case 2:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String text = (String) msg.obj;
                    judgeText(text);
                    break;
                // Posted when the chat button of the share popup is clicked; sends every saved
                // image plus the introduce text to WeChat's image share screen.
                case 3:
                    try {
                        Log.i(Contant.TAG, "拿到的数据是\t" + jsonObject.getString("introduce").toString());
                        shareMultiplePictureToFriend(WXWebViewActivity.this, jsonObject.getString("introduce").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Posted one second after initView, so the loading dialog closes at that point
                // whether or not the page has finished.
                case 4:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                // Posted by saveImgBitmap only after the image was written and its flag reported
                // success.
                case 12:
                    showToast(R.string.save_success, Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    /**
     * On valid JSON it copies "introduce" to the clipboard, shows tv_bottom and opens the share
     * popup; on a JSONException none of these happen and the progress dialog, already dismissed by
     * case 2, stays closed.
     */
    private void judgeText(String text) {
        try {
            jsonObject = new JSONObject(text);
            mClipboard.setText(jsonObject.getString("introduce"));
            tv_bottom.setVisibility(View.VISIBLE);
            initPopUpWindow();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate runs.
        StatusBarUtil.setStatusBarWhite(this);
        super.onCreate(savedInstanceState);
        mClipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        setContentView(R.layout.lcbf_activity_settingwebview);
        link_url = getIntent().getStringExtra("com.lannelix.searchtaobaoActivity.linkurl");
        // A missing type extra yields 0, which takes the payment branch in initView.
        type = getIntent().getIntExtra("com.lannelix.uploadtype", 0);
        // Defaults to false, leaving the share fields null and the share icon click with no
        // effect.
        fenlei = getIntent().getBooleanExtra("com.muirenben.fenleidetailactivity.fenlei",false);
        if(fenlei){
            shareUrl = getIntent().getStringExtra("com.lannelix.intent.id");
            shareTitle = getIntent().getStringExtra("com.lannelix.title");
            shareThumb = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
            shareIntroduce = getIntent().getStringExtra("com.lannelix.introduce");
        }
        initView();
    }
    /**
     * Targets WeChat's image share screen by explicit component, sending all imageUris and the
     * description as EXTRA_TEXT; if WeChat is not installed, startActivity throws, the caller
     * catches it, and the popup and dialog stay open.
     */
    public void shareMultiplePictureToFriend(Context context,String description) throws Exception{
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.putExtra(Intent.EXTRA_TEXT, description);
        context.startActivity(intent);
        if (sharepop != null && WXWebViewActivity.this != null && !WXWebViewActivity.this.isFinishing()) {
            sharepop.dismiss();
            sharepop = null;
        }
        if (dialog != null && WXWebViewActivity.this != null && !WXWebViewActivity.this.isFinishing()) {
            dialog.dismiss();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after WeChat, so the copied introduce
        // text is wiped and tv_bottom is hidden until the next share.
        isFirst = true;
        mClipboard.setText("");
        this.tv_bottom.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sharepop != null) {
            sharepop.dismiss();
            sharepop = null;
        }
        // Mirrors the registration done only for type 0 in initView.
        if (type == 0) {
            unregisterReceiver(broCast);
        }
        // The "fenxiang" test matches the file names built by both saveBitmap and saveImgBitmap,
        // so images saved through the page's saveImg are removed as well.
        if (new File(BaseApplication.SDIMGFILE).exists()) {
            File file = new File(BaseApplication.SDIMGFILE);
            List<File> fileList = getFile(file);
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null) {
                    File fileFild = fileList.get(i);
                    Log.i(Contant.TAG, "fileFild\t" + fileFild.getPath());

                    if (fileFild.getPath().contains("fenxiang")) {
                        fileFild.delete();
                    }
                }
            }
        }
    }
    /**
     * Backing list for getFile; it is never cleared, so entries build up across calls.
     */
    private List<File> mFileList = new ArrayList<>();

    /**
     * Walks the tree depth first, adding every plain file to mFileList and recursing into each
     * directory; a directory that listFiles cannot read yields null and is skipped.
     */
    public List<File> getFile(File f) {
        File[] childs = f.listFiles();
        if (childs != null) {
            for (File child : childs) {
                if (child.isFile()) {
                    mFileList.add(child);
                } else {
                    getFile(child);
                }
            }
        }
        return mFileList;
    }


    /**
     * Shows the loading dialog, sets the title by type, configures the WebView and wires the back
     * button; a type outside the listed cases keeps the layout's default title text.
     */
    private void initView() {
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        txt_name = (TextView) findViewById(R.id.txt_name);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        txt_name.setVisibility(View.VISIBLE);
        switch (type) {
            case 6:
                txt_name.setText("公告");
                break;
            case 5:
                txt_name.setText("体验馆");
                break;
            case 4:
                txt_name.setText("新人课堂");
                break;
            case 3:
                txt_name.setText("常见问题");
                break;
            case 2:
                txt_name.setText("微信群必发素材分享");
                break;
            case 1:
                txt_name.setText("朋友圈必发素材分享");
                break;
            case 7:
                txt_name.setText("分享赚佣金排行榜");
                break;
            case 10:
                txt_name.setText("代言人报名通道");
                break;
            case 0:
                // No app id is given here; payWx registers the one returned by the server.
                api = WXAPIFactory.createWXAPI(this, null);
                txt_name.setText("纪念品专区");
                broCast = new BroCast();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.lannelix.qrwebviewactivity.payfail");
                intentFilter.addAction("com.lannelix.qrwebviewactivity.paysuccess");
                // The receiver is registered only here, which is why onDestroy unregisters it only
                // for type 0.
                registerReceiver(broCast, intentFilter);
                iv_share.setVisibility(View.VISIBLE);
                break;
        }
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);
        webView = (WebView) findViewById(R.id.webview);
        tv_title = (TextView) findViewById(R.id.txt_name);
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadData("", "text/html", "UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.requestFocusFromTouch();
        // The bridge is attached for the start URL before loading, and again with each new URL on
        // override, page start and page finish, each time with a fresh JsObject.
        WebUtils.bridgeFor(webView, new JsObject(), link_url);
        webView.loadUrl(link_url);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http(s) links are loaded in the WebView; other schemes are swallowed
                if (!url.startsWith("http:") && !url.startsWith("https:")){
                    return true;
                }
                // Returning false lets the WebView load the http or https URL itself.
                WebUtils.bridgeFor(webView, new JsObject(), url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebUtils.bridgeFor(webView, new JsObject(), url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load, so such pages do not render.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebUtils.bridgeFor(webView, new JsObject(), url);
            }

            @Override
            public void onLoadResource(WebView paramWebView, String paramString) {
                super.onLoadResource(paramWebView, paramString);
            }

        });
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        // Message 4 closes the loading dialog after a fixed one-second delay, not on page
        // completion.
        handler.sendEmptyMessageDelayed(4, 1000);
    }

    /**
     * Builds a full-screen, focusable share popup from hrz_activity_share_pop and shows it at the
     * bottom of the WebView; the second background call replaces the transparent ColorDrawable.
     */
    private void initPopUpWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.hrz_activity_share_pop, null, true);
        sharepop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sharepop.setTouchable(true);
        sharepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharepop.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        sharepop.setBackgroundDrawable(dw);
        sharepop.setBackgroundDrawable(new BitmapDrawable());
        sharepop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        // When the activity is finishing, sharepop is still assigned but its buttons are not wired
        // and it is not shown.
        if (WXWebViewActivity.this != null && !WXWebViewActivity.this.isFinishing()) {
            ininView(menuView);
            sharepop.showAtLocation(webView,
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Wires the chat, timeline and cancel buttons to the activity's onClick, where they are told
     * apart by id.
     */
    private void ininView(View menuView) {
        TextView tv_wxchat = (TextView) menuView.findViewById(R.id.tv_wxchat);
        tv_wxchat.setOnClickListener(WXWebViewActivity.this);
        TextView tv_wxfriend = (TextView) menuView.findViewById(R.id.tv_wxfriend);
        tv_wxfriend.setOnClickListener(WXWebViewActivity.this);
        TextView tv_cancel = (TextView) menuView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(WXWebViewActivity.this);
    }
    private boolean fenlei;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_wxchat:
                // The share itself is done by handler case 3, so the dialog text is set and shown
                // first.
                if (dialog != null) {
                    dialog.setContent("正在赶往微信...");
                    dialog.show();
                }
                handler.sendEmptyMessage(3);
                break;
            case R.id.tv_wxfriend:
                if (dialog != null) {
                    dialog.setContent("正在赶往微信朋友圈...");
                    dialog.show();
                }
                // Unlike the chat button, the timeline share runs directly rather than through the
                // handler.
                doWxFriendShare();
                break;
            case R.id.tv_cancel:
                // Setting sharepop to null after dismissing means later dismiss paths skip it.
                if (sharepop != null && WXWebViewActivity.this != null && !WXWebViewActivity.this.isFinishing()) {
                    sharepop.dismiss();
                    sharepop = null;
                }
                break;
            case R.id.iv_share:
                // Without the fenlei extra the share icon does nothing, even when it is shown for
                // type 0.
                if(fenlei){
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(shareTitle);
                    web.setThumb(new UMImage(getApplicationContext(), shareThumb));
                    web.setDescription(shareIntroduce);
                    new ShareAction(this).setDisplayList(displaylist)
                            .withMedia(web)
                            .setCallback(umShareListener).open();
                }
                break;

        }
    }

    /**
     * Sends all imageUris to WeChat's timeline screen through a chooser, with the introduce text
     * under the "Kdescription" extra key; a JSONException while reading introduce skips the share
     * and leaves the popup and dialog open.
     */
    private void doWxFriendShare() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // NEW_TASK is set on the inner intent; the chooser wraps it.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            shareIntent.putExtra("Kdescription", jsonObject.getString("introduce"));
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");
            ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(mComponentName);
            startActivity(Intent.createChooser(shareIntent, "分享到朋友圈"));
            if (sharepop != null && WXWebViewActivity.this != null && !WXWebViewActivity.this.isFinishing()) {
                sharepop.dismiss();
                sharepop = null;
            }
            if (dialog != null && WXWebViewActivity.this != null && !WXWebViewActivity.this.isFinishing()) {
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares only the first thumb URL as an image to WeChat through Umeng, then closes the popup
     * and dialog; any exception, such as an empty thumb array, is logged and skips the dismissals.
     */
    private void doWxShare() {
        try {
            String thumb1 = (String) jsonObject.getJSONArray("thumb").get(0);
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(new UMImage(getApplicationContext(),
                            thumb1))
                    .setCallback(umShareListener).share();
            if (sharepop != null && WXWebViewActivity.this != null && !WXWebViewActivity.this.isFinishing()) {
                sharepop.dismiss();
                sharepop = null;
            }
            if (dialog != null && WXWebViewActivity.this != null && !WXWebViewActivity.this.isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the buy popup: submit closes it and pays by the current isWxPay; the close icon and a
     * tap on the background only close it; the two method rows set isWxPay and swap the check
     * icons.
     */
    private void initNoramlPopView(View v) {
        final RelativeLayout rl_middle = (RelativeLayout) v.findViewById(R.id.rl_middle);
        rl_middle.setVisibility(View.GONE);
        final RelativeLayout zfb_layout = (RelativeLayout) v.findViewById(R.id.rl_zfb);
        final RelativeLayout wx_layout = (RelativeLayout) v.findViewById(R.id.rl_wx);
        TextView tv_submit = (TextView) v.findViewById(R.id.tv_submit);
        RelativeLayout parent_layout = (RelativeLayout) v.findViewById(R.id.rl_parent);
        ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
        final ImageView iv_zfb_check = (ImageView) v.findViewById(R.id.iv_zfb_check);
        final ImageView iv_wx_check = (ImageView) v.findViewById(R.id.iv_wx_check);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyPop != null) {
                    buyPop.dismiss();
                }
                // The check icons are not set from isWxPay when the popup opens; only a tap on a
                // row changes them.
                if (isWxPay) {
                    payWx();

                } else
                    payZfb();
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyPop != null) {
                    buyPop.dismiss();
                }
            }
        });
        parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyPop != null) {
                    buyPop.dismiss();
                }
            }
        });
        wx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWxPay = true;
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
            }
        });
        zfb_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWxPay = false;
                iv_zfb_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_wx_check.setImageResource(R.mipmap.hrz_tiyan_buy_noramal);
            }
        });
    }

    /**
     * Posts the user id (0 when none is stored), type "zfb" and realcode; a status of 201 means
     * the data field is an Alipay order string, and any other status shows the server's reason
     * text.
     */
    private void payZfb() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("type", "zfb");
        postMap.put("code", realcode);

        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        PayZfbzhuanquApi mPayZfbVipApi = retrofit.create(PayZfbzhuanquApi.class);
        Call<PayZfbResult> call = mPayZfbVipApi.getPayZfbVip(postMap);
        call.enqueue(new Callback<PayZfbResult>() {
            @Override
            public void onResponse(Call<PayZfbResult> call, Response<PayZfbResult> response) {
                final PayZfbResult mPayZfbResult = response.body();
                // Retrofit gives a null body for a non-success HTTP response, which is treated the
                // same as a network failure.
                if (mPayZfbResult == null) {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    return;
                }

                if (mPayZfbResult.getStatus() == 201) {
                    final Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(WXWebViewActivity.this);
                            // The second argument asks the SDK to show its own loading indicator;
                            // the result map is passed on unchanged.
                            Map<String, String> result = alipay.payV2(mPayZfbResult.getData(), true);
                            Message msg = new Message();
                            // This what value equals SDK_PAY_FLAG, the only case mHandler handles.
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // Alipay must be called off the main thread
                    new Thread(payRunnable).start();
                } else {
                    showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PayZfbResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Posts the same fields as payZfb with type "wx"; on status 201 it registers the server's app
     * id and starts WeChat payment with the signed fields from the response.
     */
    private void payWx() {

        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("type", "wx");
        postMap.put("code", realcode);
        Retrofit retrofit = RetrofitSingle.getInstance(WXWebViewActivity.this).retrofit;
        PayWxzhuanquApi mPayWxVipApi = retrofit.create(PayWxzhuanquApi.class);
        Call<PayWxResult> call = mPayWxVipApi.getPayWxVip(postMap);
        call.enqueue(new Callback<PayWxResult>() {
            @Override
            public void onResponse(Call<PayWxResult> call, Response<PayWxResult> response) {
                PayWxResult mPayWxResult = response.body();
                if (mPayWxResult == null) {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    return;
                }
                if (mPayWxResult.getStatus() == 201) {
                    // api was created without an app id, so it is registered here before sendReq.
                    api.registerApp(mPayWxResult.getData().getAppid());

                    PayReq req = new PayReq();
                    req.appId = mPayWxResult.getData().getAppid();
                    req.partnerId = mPayWxResult.getData().getPartnerid();
                    req.prepayId = mPayWxResult.getData().getPrepayid();
                    req.nonceStr = mPayWxResult.getData().getNoncestr();
                    req.timeStamp = mPayWxResult.getData().getTimestamp();
                    // A fixed value, the only PayReq field not taken from the server response.
                    req.packageValue = "Sign=WXPay";
                    req.sign = mPayWxResult.getData().getSign();
                    api.sendReq(req);
                } else {
                    showToast(mPayWxResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<PayWxResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Writes a downloaded thumb to a new timestamp-named file and asks the media scanner to index
     * it; mkdir creates only the last directory level.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        // For a millisecond count of 123456789 the name is SDIMGFILE +
        // "/123456789fenxianghrz.jpg", which contains "fenxiang" and is therefore deleted by
        // onDestroy.
        String imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "fenxianghrz.jpg";
        Uri imageUri = Uri.fromFile(new File(imgFile));
        // The URI is added before writing, so it stays in the list even when compression or the
        // write fails.
        imageUris.add(imageUri);
        Log.i(Contant.TAG, "红人装:\t" + imgFile);
        FileOutputStream out;
        try {
            out = new FileOutputStream(imgFile);
            if (out != null) {
                // The stream is flushed and closed only when compress returns true, and only then
                // is the scan broadcast sent.
                boolean isNotFinishing = bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                if (isNotFinishing) {
                    out.flush();
                    out.close();
                    WXWebViewActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Methods marked JavascriptInterface are callable from the page and run on the WebView's
     * bridge thread, not the main thread, so UI work goes through runOnUiThread or the handler.
     */
    class JsObject {
        /**
         * One Intent is shared by login and shoufa, so the class and extras set by one call remain
         * on it for the next.
         */
        Intent intent = new Intent();
        @JavascriptInterface
        public void home() {
            WebJumpUtils.jumpHome(WXWebViewActivity.this);
        }

        @JavascriptInterface
        public void my(){
            WebJumpUtils.jumpMine(WXWebViewActivity.this);
        }

        @JavascriptInterface
        public void vip(){
            WebJumpUtils.jumpVip(WXWebViewActivity.this);
        }

        @JavascriptInterface
        public void myPoster(){
            WebJumpUtils.jumpPoster(WXWebViewActivity.this);
        }

        @JavascriptInterface
        public void login(){
            // The toast needs the main thread; starting the activity does not, so it follows at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.not_login,Toast.LENGTH_SHORT);
                }
            });
            intent.setClass(WXWebViewActivity.this,LoginActivity.class);
            // Request code 0 is used for the login result.
            startActivityForResult(intent,0);
        }

        @JavascriptInterface
        public void shortpay(String code) {
            // Stored for payWx and payZfb before the popup opens, so a later shortpay call
            // replaces the code an open popup will pay for.
            realcode = code;
            Log.i(Contant.TAG, "进来了\t" + realcode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initNormalBuyPopUpWindow();
                }
            });
        }
        @JavascriptInterface
        public void shoufa(int id){
            intent.setClass(WXWebViewActivity.this,GoodsDetailActivity.class);
            // Both extras are strings; the id is turned to text by appending an empty string.
            intent.putExtra("com.lannelix.uploadtype","0");
            intent.putExtra("com.lannelix.goodActivity.goodsid",id+"");
            startActivity(intent);
        }

        @JavascriptInterface
        public void shareVideoLink(String json){
            try {
                // Calls the inner class's text-only method of the same signature, which shadows
                // the activity's image-sharing one.
                shareMultiplePictureToFriend(WXWebViewActivity.this,json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Sends plain text to WeChat's share screen by explicit component, with a fixed subject;
         * it throws if WeChat is missing, and shareVideoLink catches that.
         */
        public void shareMultiplePictureToFriend(Context context,String json) throws Exception {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "视频链接");
            intent.putExtra(Intent.EXTRA_TEXT, json);
            context.startActivity(intent);
        }
        @JavascriptInterface
        public void saveImg(String json){
            // Glide's blocking get must not run on the main thread, so the download runs on its
            // own thread; the argument is used directly as the image URL.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap myBitmap = Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(json).into(500, 500).get();
                        saveImgBitmap(myBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        /**
         * Same write as saveBitmap, but the URI is not added to imageUris, and message 12 confirms
         * success to the user.
         */
        private void saveImgBitmap(Bitmap bitmap) {
            if (!new File(BaseApplication.SDIMGFILE).exists()) {
                new File(BaseApplication.SDIMGFILE).mkdir();
            }
            String imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis()+"fenxianghrz.jpg";
            FileOutputStream out;
            try {
                out = new FileOutputStream(imgFile);
                if (out != null) {
                    boolean isNotFinishing = bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    if (isNotFinishing) {
                        out.flush();
                        out.close();
                        WXWebViewActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));
                        handler.sendEmptyMessage(12);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        /**
         * Runs on the bridge thread and downloads each thumb synchronously; for a thumb array of
         * ["a", "", "b"] it saves two files and imageUris ends with two URIs.
         */
        @JavascriptInterface
        public void wxshare1(String text1) {
            content = text1;
            Log.i(Contant.TAG, "text" + "\t" +text1);
            handler.sendEmptyMessage(1);
            try {
                // This local jsonObject shadows the field; the field is set later by judgeText
                // from the same text.
                JSONObject jsonObject = new JSONObject(text1);
                // Clipboard text is set here and again in judgeText, both from introduce.
                mClipboard.setText(jsonObject.getString("introduce"));
                imageUris = new ArrayList<>();
                JSONArray thumb = jsonObject.getJSONArray("thumb");
                for (int i1 = 0; i1 < thumb.length(); i1++) {
                    // Empty thumb entries are skipped, so they add no URI.
                    if(!thumb.get(i1).equals("")){
                        Bitmap myBitmap = Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(thumb.get(i1).toString()).into(500, 500).get();
                        saveBitmap(myBitmap);
                    }
                }
                android.os.Message message = new android.os.Message();
                message.obj = text1;
                message.what = 2;
                // An exception anywhere above skips this message, so the share popup is not opened
                // and the progress dialog from message 1 is left showing.
                handler.sendMessageDelayed(message, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Called from shortpay on the main thread; the views are wired before the full-screen
         * popup is built and shown at the bottom of the WebView.
         */
        private void initNormalBuyPopUpWindow() {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.hrz_activity_openbuy_pop, null, true);
            initNoramlPopView(menuView);
            buyPop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            buyPop.setTouchable(true);
            buyPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            buyPop.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            buyPop.setBackgroundDrawable(dw);
            buyPop.setBackgroundDrawable(new BitmapDrawable());
            buyPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return false;
                }
            });
            buyPop.showAtLocation(webView,
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Registered only for type 0; a success broadcast toasts, posts UpdateLevelEvent and closes
     * the screen, while a failure only toasts.
     */
    private class BroCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.lannelix.qrwebviewactivity.payfail":
                    showToast(getResources().getString(R.string.pay_fail), Toast.LENGTH_LONG);
                    break;
                case "com.lannelix.qrwebviewactivity.paysuccess":
                    showToast(getString(R.string.pay_success), Toast.LENGTH_LONG);
                    EventBus.getDefault().post(new UpdateLevelEvent());
                    finish();
                    break;
            }
        }
    }

    /**
     * Receives the Alipay result map from the payZfb worker thread; only resultStatus "9000" is
     * treated as success and handled like the success broadcast, while any other status shows the
     * failure toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (android.text.TextUtils.equals(resultStatus, "9000")) {
                        showToast(getString(R.string.pay_success), Toast.LENGTH_LONG);
                        EventBus.getDefault().post(new UpdateLevelEvent());
                        finish();
                    } else {
                        showToast(getString(R.string.pay_fail), Toast.LENGTH_SHORT);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
