/*
 * Shows a product page in a WebView. For each page the view starts to load, it looks up purchase
 * and commission data, then offers buy and share actions built from that data. Launch extras fill
 * the page URL and the mini-program share fields. Placeholders such as [hrz_userid] in the page
 * URL and share URL are replaced with stored user values when the view is set up, and again when a
 * login screen returns. Each page start calls submitquest, which fills newJdDetailWebResult or
 * kouLingResult depending on a stored API switch, and the click handlers later read that same
 * field. Worker threads and script bridge calls reach the UI through numbered messages to the
 * handler field.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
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

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.BannerEntity;
import com.lannelix.liangchenbufu.entity.SharePicEntity;
import com.lannelix.liangchenbufu.entity.UpdataJson;
import com.lannelix.liangchenbufu.manager.HomeDataManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.VipDetailwebApi;
import com.lannelix.liangchenbufu.retrofit.result.JdDetailWebResult;
import com.lannelix.liangchenbufu.retrofit.result.NewJdDetailWebResult;
import com.lannelix.liangchenbufu.util.Base64;
import com.lannelix.liangchenbufu.util.DeEnCode;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ShareUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Subscriber;

/**
 * Implements View.OnClickListener so that one onClick switch serves the toolbar, the bottom
 * purchase bar and the share sheet buttons, whose listeners are all set to this activity.
 */
public class VipDetailWebActivity extends NewBaseActivity implements View.OnClickListener {


    /**
     * The status bar is styled before super.onCreate, and the share API is registered before any
     * view exists. Extras are read next. When IsActivity is true, the share-related extras are
     * skipped and those fields keep their initial values: empty strings for shareurl, thumb,
     * title, text, micpath, micid and thumbData, null for the others. initView must run last
     * because it reads name, url and shareurl.
     */
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarWhite(this);
        super.onCreate(savedInstanceState);
        // This one handle sends every mini-program share in this class and is unregistered in
        // onDestroy, so it must stay valid for the activity's whole life.
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        this.api.registerApp("YOUR_WECHAT_APP_ID");
        setContentView(R.layout.lcbf_activity_settingwebview);
        this.isActivity = getIntent().getBooleanExtra("IsActivity", false);
        if (!this.isActivity) {
            this.zhuantiId = getIntent().getIntExtra("com.lannelix.intent.id", 0);
            this.appid = getIntent().getStringExtra("com.lannelix.extendid");
            this.shareurl = getIntent().getStringExtra("com.lannelix.wx.wxurl");
            this.thumb = getIntent().getStringExtra("com.lannelix.THUMB1");
            this.title = getIntent().getStringExtra("com.lannelix.title");
            this.text = getIntent().getStringExtra("com.muirenben.fenleidetailactivity.fenlei");
            this.micpath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
            this.micid = getIntent().getStringExtra("com.lannelix.ALNAME");
            this.id = getIntent().getStringExtra("com.muirenben.fenleidetailactivity.fenleiid");
            this.developer = getIntent().getStringExtra("com.lannelix.uploadtype");
            this.withShareTicket = getIntent().getStringExtra("com.lannelix.fulivideodetailactivity.delete");
            this.messageAction = getIntent().getStringExtra("com.lannelix.intent.DETAITYPE");
            this.messageExt = getIntent().getStringExtra("com.lannelix.intent.DETAURL");
            this.thumbData = getIntent().getStringExtra("com.lannelix.cameraactivity.buygoods.thumb");
        }
        // name and url are read whatever IsActivity says. url has no fallback, and later
        // placeholder passes call contains on it directly, so a launch is expected to supply this
        // extra.
        this.name = getIntent().getStringExtra("com.lannelix.webview.name");
        this.url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
        // The page-load event is logged only when a Refer extra is present. The same three values
        // go into a Bundle and into a map, because FirebaseLogUtils.putHasparamer takes both
        // forms.
        if (getIntent().getStringExtra("Refer") != null) {
            this.refer = getIntent().getStringExtra("Refer");
            Bundle bundle = new Bundle();
            bundle.putString("Refer", this.refer);
            bundle.putString("Platform", "唯品会/VIPshop");
            bundle.putString("Title", this.name);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("Refer", this.refer);
            hashMap.put("Platform", "唯品会/VIPshop");
            hashMap.put("Title", this.name);
            FirebaseLogUtils.putHasparamer(this, "ShopH5_Load", hashMap, bundle);
        }
        initView();
    }

    /**
     * Reached from handler message 2 once wxshare1 has saved its images. The text is parsed into
     * jsonObject, whose introduce key is later read by doWxFriendShare and by handler message 3,
     * and then the share sheet opens. Text that is not a JSON object only logs the exception, so
     * no sheet appears.
     */
    private void judgeText(String text) {
        try {
            this.jsonObject = new JSONObject(text);
            initPopUpWindow();
            return;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return;
        }
    }

    /**
     * Sends imageUris and a caption to a named component through SEND_MULTIPLE, then closes the
     * share sheet and the progress dialog. If that component is absent, startActivity throws
     * ActivityNotFoundException before either window is dismissed, and the caller's catch receives
     * it.
     */
    public void shareMultiplePictureToFriend(Context context, String description) throws Exception {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(componentName);
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.setType("image/*");
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", this.imageUris);
        intent.putExtra("android.intent.extra.TEXT", description);
        context.startActivity(intent);
        // sharepop is set to null after it is dismissed, so later code sees that no sheet is open.
        // The isFinishing check avoids touching windows of an activity that is closing.
        if (this.sharepop != null && this != null && !isFinishing()) {
            this.sharepop.dismiss();
            this.sharepop = null;
        }
        if (this.dialog != null && this != null && !isFinishing())
            this.dialog.dismiss();
    }

    /**
     * Inflates the share sheet as a full-screen, focusable PopupWindow and anchors it at the
     * bottom of the WebView. Each call builds a new window and overwrites sharepop with it.
     */
    private void initPopUpWindow() {
        View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.hrz_activity_share_pop, null, true);
        this.sharepop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.sharepop.setTouchable(true);
        this.sharepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.sharepop.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        this.sharepop.setBackgroundDrawable(colorDrawable);
        // This BitmapDrawable replaces the transparent ColorDrawable set on the line above, so
        // only this background takes effect.
        this.sharepop.setBackgroundDrawable(new BitmapDrawable());
        // Returning false from the interceptor passes every touch on to the popup's normal
        // handling, so outside touches can still close it.
        this.sharepop.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View touchedView, MotionEvent event) {
                return false;
            }
        });
        // The sheet is shown only while the activity is not finishing, which avoids adding a
        // window to an activity that is closing.
        if (this != null && !isFinishing()) {
            ininView(view);
            this.sharepop.showAtLocation(this.webView, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation(this.sharepop, this.webView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Routes the sheet's three buttons to this activity's onClick, where the tv_wxchat,
     * tv_wxfriend and tv_cancel cases handle them.
     */
    private void ininView(View menuView) {
        TextView tvWxchat = (TextView) menuView.findViewById(R.id.tv_wxchat);
        tvWxchat.setOnClickListener(this);
        TextView tvWxfriend = (TextView) menuView.findViewById(R.id.tv_wxfriend);
        tvWxfriend.setOnClickListener(this);
        TextView tvCancel = (TextView) menuView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Teardown runs in this order: blank the WebView, unregister the share API, shut down the
     * trade SDK, drop the share sheet, then sweep the image folder. The sweep deletes only files
     * whose full path contains fenxiang and keeps all others.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            this.webView.loadUrl("");
            VdsAgent.loadUrl(this.webView, "");
        }
        this.api.unregisterApp();
        AlibcTradeSDK.destory();
        this.shareAction = null;
        if (this.sharepop != null) {
            this.sharepop.dismiss();
            this.sharepop = null;
        }
        // getFile walks the folder recursively. Because it appends to the mFileList field, the
        // list it returns also holds whatever earlier calls gathered.
        if ((new File(BaseApplication.SDIMGFILE)).exists()) {
            File imgDir = new File(BaseApplication.SDIMGFILE);
            List<File> fileList = getFile(imgDir);
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null) {
                    File fileFild = fileList.get(i);
                    Log.i(Contant.TAG, "fileFild\t" + fileFild.getPath());
                    if (fileFild.getPath().contains("fenxiang"))
                        fileFild.delete();
                }
            }
        }
    }

    /**
     * Collects regular files depth-first into mFileList and returns that same list. Example: a
     * folder holding a.png and sub/b.png adds a.png and b.png, in the order listFiles gives.
     * listFiles returns null for a non-directory or on an I/O error, and then nothing is added.
     */
    public List<File> getFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isFile()) {
                    this.mFileList.add(child);
                } else {
                    getFile(child);
                }
            }
        }
        return this.mFileList;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                return;
            case 2:
                if ((Integer) SPUtil.get(this, "USER_ID", 0) != 0) {
                    // shareurl is null when the launch lacked its extra, hence the null checks.
                    // The user id is passed through DeEnCode.encode, while auth, avatar and
                    // unionid are inserted as stored.
                    if (this.shareurl != null && this.shareurl.contains("[hrz_userid]"))
                        this.shareurl = this.shareurl.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
                    if (this.shareurl != null && this.shareurl.contains("[hrz_auth]"))
                        this.shareurl = this.shareurl.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
                    if (this.shareurl != null && this.shareurl.contains("[hrz_avatar]"))
                        this.shareurl = this.shareurl.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
                    if (this.shareurl != null && this.shareurl.contains("[hrz_uuid]"))
                        this.shareurl = this.shareurl.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
                    if (this.url.contains("[hrz_userid]"))
                        this.url = this.url.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
                    if (this.url.contains("[hrz_auth]"))
                        this.url = this.url.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
                    if (this.url.contains("[hrz_avatar]"))
                        this.url = this.url.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
                    if (this.url.contains("[hrz_uuid]"))
                        this.url = this.url.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
                    Log.i(Contant.TAG, "webview链接\t" + this.url);
                    this.webView.loadUrl(this.url);
                    VdsAgent.loadUrl(this.webView, this.url);
                }
                return;
            // Case 0 breaks out of the switch into the identical block below, while case 2 returns
            // after its own copy.
            case 0:
                break;
        }
        if ((Integer) SPUtil.get(this, "USER_ID", 0) != 0) {
            if (this.shareurl != null && this.shareurl.contains("[hrz_userid]"))
                this.shareurl = this.shareurl.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
            if (this.shareurl != null && this.shareurl.contains("[hrz_auth]"))
                this.shareurl = this.shareurl.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
            if (this.shareurl != null && this.shareurl.contains("[hrz_avatar]"))
                this.shareurl = this.shareurl.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
            if (this.shareurl != null && this.shareurl.contains("[hrz_uuid]"))
                this.shareurl = this.shareurl.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
            if (this.url.contains("[hrz_userid]"))
                this.url = this.url.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
            if (this.url.contains("[hrz_auth]"))
                this.url = this.url.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
            if (this.url.contains("[hrz_avatar]"))
                this.url = this.url.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
            if (this.url.contains("[hrz_uuid]"))
                this.url = this.url.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
            Log.i(Contant.TAG, "webview链接\t" + this.url);
            this.webView.loadUrl(this.url);
            VdsAgent.loadUrl(this.webView, this.url);
        }
    }

    /**
     * Sends the user id and the id extra as one JSON string to HomeDataManager.getBanner, using
     * the subscriber from getSubscriber(2). A JSONException from put is only logged, and then no
     * request is made.
     */
    private void questData() {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            requestJson.put("id", this.id);
            HomeDataManager.getInstance().getBanner((Subscriber<Object>) (Subscriber) getSubscriber(2), requestJson.toString());
            return;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return;
        }
    }

    /**
     * Binds the views, fills the placeholders, configures and loads the WebView, then wires the
     * refresh, back and close buttons and the WebViewClient. Placeholders in url are filled only
     * when shareurl is non-null, because both passes sit inside that one check.
     */
    private void initView() {
        this.webView = (WebView) findViewById(R.id.webview);
        this.tv_title = (TextView) findViewById(R.id.txt_name);
        this.iv_share = (ImageView) findViewById(R.id.iv_share);
        this.iv_share.setOnClickListener(this);
        this.iv_share.setVisibility(View.VISIBLE);
        this.tv_profilep = (TextView) findViewById(R.id.tv_profilep);
        this.tv_profilep.setOnClickListener(this);
        this.tv_title.setText(this.name);
        this.ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        this.ll_bottom.setOnClickListener(this);
        this.tv_buy = (TextView) findViewById(R.id.tv_buy);
        this.tv_buy.setOnClickListener(this);
        this.tv_buy_go = (TextView) findViewById(R.id.tv_buy_go);
        this.tv_buy_go.setOnClickListener(this);
        // Example: with USER_ID 42 stored, [hrz_userid] in either string becomes the DeEnCode
        // encoding of "42". String.replace swaps every occurrence, so a placeholder used twice is
        // filled in both places.
        if (this.shareurl != null) {
            if (this.shareurl.contains("[hrz_userid]"))
                this.shareurl = this.shareurl.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
            if (this.shareurl.contains("[hrz_auth]"))
                this.shareurl = this.shareurl.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
            if (this.shareurl.contains("[hrz_avatar]"))
                this.shareurl = this.shareurl.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
            if (this.shareurl.contains("[hrz_uuid]"))
                this.shareurl = this.shareurl.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
            if (this.url.contains("[hrz_userid]"))
                this.url = this.url.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
            if (this.url.contains("[hrz_auth]"))
                this.url = this.url.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
            if (this.url.contains("[hrz_avatar]"))
                this.url = this.url.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
            if (this.url.contains("[hrz_uuid]"))
                this.url = this.url.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
        }
        // Scripts, DOM storage, geolocation, file access and script-opened windows are enabled,
        // and form data is not saved. These settings apply to every page the view later navigates
        // to.
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setLoadsImagesAutomatically(true);
        // Adding ;hrzapp; to the default user agent marks requests from this view, so a loaded
        // page can tell it is running inside the app.
        String str = this.webView.getSettings().getUserAgentString();
        this.webView.getSettings().setUserAgentString(str + ";hrzapp;");
        // On API 21 and later, remote debugging follows the app's debuggable flag, the view gets a
        // hardware layer, and compatibility mode lets some http resources load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebView webView = this.webView;
        // An empty HTML document is loaded before the real URL, which clears whatever the view
        // showed before.
        webView.loadData("", "text/html", "UTF-8");
        VdsAgent.loadData(webView, "", "text/html", "UTF-8");
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.requestFocusFromTouch();
        this.webView.loadUrl(this.url);
        VdsAgent.loadUrl(this.webView, this.url);
        this.iv_back = (ImageView) findViewById(R.id.back);
        this.iv_back.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) findViewById(R.id.iv_refresh);
        imageView.setVisibility(View.VISIBLE);
        // Refresh reloads the current page, which fires onPageStarted and so repeats the
        // submitquest lookup for the same URL.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (VipDetailWebActivity.this.webView != null)
                    VipDetailWebActivity.this.webView.reload();
            }
        });
        // rl_parent starts hidden. If it is made visible, a tap on it finishes the activity
        // through onClick.
        this.rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        this.rl_parent.setOnClickListener(this);
        this.rl_parent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this.rl_parent, View.GONE);
        // The R.id.iv_back image is the close button: onClick's iv_back case logs a close event
        // and finishes, even when the WebView has history.
        ImageView imageView1 = (ImageView) findViewById(R.id.iv_back);
        imageView1.setVisibility(View.VISIBLE);
        imageView1.setOnClickListener(this);
        // The anonymous listener on the next line replaces this one. That one is in turn replaced
        // at the end of initView, where R.id.back is found again and bound to this.
        this.iv_back.setOnClickListener(this);
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (VipDetailWebActivity.this.webView.canGoBack()) {
                    VipDetailWebActivity.this.ll_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.ll_bottom, View.GONE);
                    VipDetailWebActivity.this.tv_buy_go.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.tv_buy_go, View.GONE);
                    VipDetailWebActivity.this.webView.goBack();
                    return;
                }
                VipDetailWebActivity.this.finish();
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean bool;
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        try {
                            VipDetailWebActivity.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    bool = true;
                } else {
                    bool = false;
                }
                return bool;
            }

            // Each navigation, including redirects and reloads, starts a lookup for the new URL
            // and hides the share icon. The purchase controls then show or hide according to that
            // lookup's result.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                VipDetailWebActivity.this.submitquest(url);
                VipDetailWebActivity.this.iv_share.setVisibility(View.GONE);
            }

            // Each SSL error cancels the load, so pages with certificate problems are not shown.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Binds R.id.back to this. The final back behaviour is therefore onClick's R.id.back case:
        // log the back event, then go back in history or finish.
        this.iv_back = (ImageView) findViewById(R.id.back);
        this.iv_back.setOnClickListener(this);
    }

    /**
     * Looks up purchase and commission data for url through one of two backends, chosen by
     * SPUtil.getSwithProductIsNewApi. The result is stored in newJdDetailWebResult or
     * kouLingResult. The onClick branches choose a field with the same switch, so a successful
     * response under that switch must have arrived before a click, or they read a null field.
     */
    private void submitquest(String url) {
        if (SPUtil.getSwithProductIsNewApi(this)) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            hashMap.put("url", url);
            String postJson = JSONUtils.toJson(hashMap);
            UserManager.getInstance().getVipWebGsDetails(new MySubscriber() {
                // A failed lookup hides both purchase controls, so neither stays visible for a
                // page whose data could not be fetched.
                public void onError(Throwable e) {
                    super.onError(e);
                    VipDetailWebActivity.this.ll_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.ll_bottom, View.GONE);
                    VipDetailWebActivity.this.tv_buy_go.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.tv_buy_go, View.GONE);
                }

                // Only a NewJdDetailWebResult is handled. It is stored before its status is
                // checked, so the field holds the latest reply even when that reply is not 200.
                public void onNext(Object object) {
                    super.onNext(object);
                    if (object instanceof NewJdDetailWebResult) {
                        VipDetailWebActivity.this.newJdDetailWebResult = (NewJdDetailWebResult) object;
                        if (VipDetailWebActivity.this.newJdDetailWebResult.getStatus().equals("200")) {
                            // The click URL is kept in toStartUrl. mList is cleared before it is
                            // refilled, so it holds only the latest page's thumbnails, each
                            // wrapped as unselected.
                            VipDetailWebActivity.this.toStartUrl = VipDetailWebActivity.this.newJdDetailWebResult.getData().getClick_url();
                            List<String> list = VipDetailWebActivity.this.newJdDetailWebResult.getData().getThumb();
                            VipDetailWebActivity.this.mList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                VipDetailWebActivity.this.mList.add(new SharePicEntity(list.get(i), false));
                            }
                            VipDetailWebActivity.this.newJdDetailWebResult.getData().getQuanMoney();
                            VipDetailWebActivity.this.tv_buy.setText("去购买");
                            // A profile of exactly "0" shows the single buy button and hides the
                            // share bar. Any other value, for example "3.5", shows the bar with
                            // ¥3.5 appended to its label. A non-200 status hides the bar but
                            // leaves tv_buy_go as it was.
                            if (VipDetailWebActivity.this.newJdDetailWebResult.getData().getProfile().equals("0")) {
                                VipDetailWebActivity.this.tv_buy_go.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.tv_buy_go, View.VISIBLE);
                                VipDetailWebActivity.this.tv_buy_go.setOnClickListener(VipDetailWebActivity.this);
                                VipDetailWebActivity.this.ll_bottom.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.ll_bottom, View.GONE);
                            } else {
                                VipDetailWebActivity.this.ll_bottom.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.ll_bottom, View.VISIBLE);
                                VipDetailWebActivity.this.tv_profilep.setText("分享赚¥" + VipDetailWebActivity.this.newJdDetailWebResult.getData().getProfile());
                            }
                        } else {
                            VipDetailWebActivity.this.ll_bottom.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.ll_bottom, View.GONE);
                        }
                        // Closes the base class's dialog, if one exists, once a usable reply has
                        // been handled and the activity is still running.
                        if (VipDetailWebActivity.this != null && !VipDetailWebActivity.this.isFinishing() && VipDetailWebActivity.this.dialog != null)
                            VipDetailWebActivity.this.dialog.dismiss();
                    }
                }
            }, postJson);
        } else {
            // The older backend takes a form map through VipDetailwebApi on the shared Retrofit
            // instance. On Android, enqueue runs the call off the main thread and delivers the
            // callbacks on it, so the view updates below are made on the main thread.
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            map.put("url", url);
            Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
            VipDetailwebApi api = retrofit.create(VipDetailwebApi.class);
            Call<JdDetailWebResult> call = api.getVipDetailWeb(map);
            call.enqueue(new retrofit2.Callback<JdDetailWebResult>() {
                public void onResponse(Call<JdDetailWebResult> call, Response<JdDetailWebResult> response) {
                    // A null body, as Retrofit gives for a non-2xx response, leaves the previous
                    // result and the purchase controls unchanged.
                    if (response.body() != null) {
                        VipDetailWebActivity.this.kouLingResult = response.body();
                        if (VipDetailWebActivity.this.kouLingResult.getStatus().equals("200")) {
                            VipDetailWebActivity.this.toStartUrl = VipDetailWebActivity.this.kouLingResult.getData().getClick_url();
                            List<String> list = VipDetailWebActivity.this.kouLingResult.getData().getThumb();
                            VipDetailWebActivity.this.mList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                VipDetailWebActivity.this.mList.add(new SharePicEntity(list.get(i), false));
                            }
                            VipDetailWebActivity.this.kouLingResult.getData().getQuanMoney();
                            VipDetailWebActivity.this.tv_buy.setText("去购买");
                            if (VipDetailWebActivity.this.kouLingResult.getData().getProfile().equals("0")) {
                                VipDetailWebActivity.this.tv_buy_go.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.tv_buy_go, View.VISIBLE);
                                VipDetailWebActivity.this.tv_buy_go.setOnClickListener(VipDetailWebActivity.this);
                                VipDetailWebActivity.this.ll_bottom.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.ll_bottom, View.GONE);
                            } else {
                                VipDetailWebActivity.this.ll_bottom.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.ll_bottom, View.VISIBLE);
                                VipDetailWebActivity.this.tv_profilep.setText("分享赚¥" + VipDetailWebActivity.this.kouLingResult.getData().getProfile());
                            }
                        } else {
                            VipDetailWebActivity.this.ll_bottom.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.ll_bottom, View.GONE);
                        }
                        if (VipDetailWebActivity.this != null && !VipDetailWebActivity.this.isFinishing() && VipDetailWebActivity.this.dialog != null)
                            VipDetailWebActivity.this.dialog.dismiss();
                    }
                }

                public void onFailure(Call<JdDetailWebResult> call, Throwable t) {
                    VipDetailWebActivity.this.ll_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.ll_bottom, View.GONE);
                    VipDetailWebActivity.this.tv_buy_go.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(VipDetailWebActivity.this.tv_buy_go, View.GONE);
                    Log.i("TTTTTTTTTTTTTT", t.getMessage());
                }
            });
        }
    }

    /**
     * Shows a full-screen interstitial over the WebView. One second later, handler message 7
     * carries url to the Kepler web-view service, with the user id attached, and then dismisses
     * the interstitial.
     */
    private void inintPop(String url) {
        Log.i(Contant.TAG, "jindongurl\t" + url);
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_jd, null, false);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.showAtLocation(this.webView, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(this.popupWindow, this.webView, Gravity.CENTER, 0, 0);
        Message message = new Message();
        message.obj = url;
        message.what = 7;
        this.handler.sendMessageDelayed(message, 1000L);
    }

    /**
     * Creates and flushes the CookieSyncManager, then clears every cookie in the process-wide
     * CookieManager. This affects all WebViews in the app, not only this one.
     */
    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        CookieSyncManager.getInstance().startSync();
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Completion and error events of tagged subscribers need no action here; only onNext does
     * work.
     */
    public void onCompleted(int what) {
    }

    public void onError(Throwable e, int what) {
    }

    /**
     * For tag 2, the BannerEntity's extra string is parsed and seven share fields are set in this
     * order: url, thumb, title, text, micpath, micid, appid. getString throws at the first missing
     * key, so fields before it take new values and fields after it keep old ones. Example: an
     * extra without micpath updates only shareurl, thumb, title and text.
     */
    public void onNext(Object object, int what) {
        if (what == 2) {
            try {
                BannerEntity bannerEntity = (BannerEntity) object;
                JSONObject extraJson = new JSONObject(bannerEntity.getExtra());
                this.shareurl = extraJson.getString("url");
                this.thumb = extraJson.getString("thumb");
                this.title = extraJson.getString("title");
                this.text = extraJson.getString("text");
                this.micpath = extraJson.getString("micpath");
                this.micid = extraJson.getString("micid");
                this.appid = extraJson.getString("appid");
                return;
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                return;
            }
        }
    }

    /**
     * Writes bitmap into BaseApplication.SDIMGFILE, creating that folder if absent (mkdir creates
     * one level only). It then asks the media scanner to index the file and posts message 12.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (!(new File(BaseApplication.SDIMGFILE)).exists())
            (new File(BaseApplication.SDIMGFILE)).mkdir();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(BaseApplication.SDIMGFILE);
        stringBuilder.append("/");
        // Example: at millisecond 1234 the file is SDIMGFILE/1234savehrz.jpg. Two saves in the
        // same millisecond get the same name, and the second overwrites the first.
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append("savehrz.jpg");
        String str = stringBuilder.toString();
        try (FileOutputStream fileOutputStream = new FileOutputStream(str)) {
            if (fileOutputStream != null && bitmap != null) {
                // PNG is lossless, so the quality value 90 has no effect. With a null bitmap or a
                // failed compress, nothing is written and no message is posted, although opening
                // the stream has already created an empty file.
                boolean bool = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                if (bool) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(str)));
                    sendBroadcast(intent);
                    // This message has no obj, so handler message 12 skips its save and toast, and
                    // the save does not repeat itself.
                    this.handler.sendEmptyMessage(12);
                }
            }
            return;
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return;
        }
    }

    /**
     * Returns type followed by the current time in milliseconds, for example webpage1234, or only
     * the time when type is null. The result becomes the share request's transaction id.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    /**
     * Sends imageUris and the introduce text from jsonObject to a named timeline component through
     * a chooser, then closes the share sheet and the dialog. jsonObject must already have been set
     * by judgeText. If it has no introduce key, the JSONException stops the share before anything
     * is launched.
     */
    private void doWxFriendShare() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.putExtra("Kdescription", this.jsonObject.getString("introduce"));
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", this.imageUris);
            intent.setType("image/*");
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(componentName);
            startActivity(Intent.createChooser(intent, "分享到朋友圈"));
            if (this.sharepop != null && this != null && !isFinishing()) {
                this.sharepop.dismiss();
                this.sharepop = null;
            }
            if (this.dialog != null && this != null && !isFinishing())
                this.dialog.dismiss();
            return;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return;
        }
    }

    /**
     * Back walks WebView history when there is any, and hides both purchase controls until the
     * next lookup shows them again. With no history, the default handling runs, which for back
     * finishes the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean bool;
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            this.ll_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.ll_bottom, View.GONE);
            this.tv_buy_go.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.tv_buy_go, View.GONE);
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, keyEvent);
        }
        return bool;
    }

    /**
     * One switch handles every button bound to this; the Intent is created fresh for each click.
     * Branches that read newJdDetailWebResult or kouLingResult rely on a successful submitquest
     * reply under the same API switch.
     */
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                try {
                    // The back event's analytics sit inside a try with an empty catch, so a
                    // failure while logging never blocks the navigation below.
                    Bundle bundles = new Bundle();
                    bundles.putString("Platform", "唯品会/VIPshop");
                    bundles.putString("ItemName", this.webView.getTitle());
                    bundles.putString("Refer", this.refer);
                    FirebaseLogUtils.Log("ShopItemH5_Back", bundles);
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("Platform", "唯品会/VIPshop");
                    hashMap.put("ItemName", this.webView.getTitle());
                    hashMap.put("Refer ", this.refer);
                    MobclickAgent.onEvent(this, "ShopItemH5_Back", hashMap);
                } catch (Exception e) {
                }
                if (this.webView.canGoBack()) {
                    this.ll_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(this.ll_bottom, View.GONE);
                    this.tv_buy_go.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(this.tv_buy_go, View.GONE);
                    this.webView.goBack();
                    return;
                }
                finish();
                return;
            // Close logs its event with the platform label and refer, then finishes without
            // consulting WebView history.
            case R.id.iv_back: {
                Bundle bundle = new Bundle();
                bundle.putString("Platform", "唯品会/VIPshop");
                bundle.putString("Refer", this.refer);
                FirebaseLogUtils.Log("ShopItemH5_Close", bundle);
                HashMap<String, String> backHashMap = new HashMap<String, String>();
                backHashMap.put("Platform", "唯品会/VIPshop");
                backHashMap.put("Refer", this.refer);
                MobclickAgent.onEvent(this, "ShopItemH5_Close", backHashMap);
                finish();
                return;
            }
            // Both share options close the sheet and open CreatkoulingActivity with the product
            // fields, which it reads by these keys. Some keys carry values other than their names
            // suggest; for example, com.lannelix.intent.id carries the thumbnail list mList.
            case R.id.tv_wxchat:
                // sharepop is dismissed without a null check. These buttons exist only inside the
                // sheet, so the sheet is set whenever they can be tapped.
                if (this != null && !isFinishing())
                    this.sharepop.dismiss();
                if (SPUtil.getSwithProductIsNewApi(this)) {
                    intent.setClass(this, CreatkoulingActivity.class);
                    intent.putExtra("Refer", "唯品会web详情分享赚点击");
                    intent.putExtra("com.lannelix.intent.id", this.mList);
                    intent.putExtra("com.lannelix.uploadtype", this.newJdDetailWebResult.getData().getWxshare());
                    intent.putExtra("com.lannelix.title", this.newJdDetailWebResult.getData().getTitle());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", this.newJdDetailWebResult.getData().getPrice());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", this.newJdDetailWebResult.getData().getQuanMoney());
                    intent.putExtra("com.lannelix.intent.DETAURL", this.newJdDetailWebResult.getData().getPricep());
                    intent.putExtra("com.lannelix.ALNAME", this.newJdDetailWebResult.getData().getIntroduce());
                    intent.putExtra("com.lannelix.goodActivity.goodsid", this.newJdDetailWebResult.getData().getKouling());
                    intent.putExtra("com.lannelix.intent.DETAITYPE", this.newJdDetailWebResult.getData().getQrcodeUrl());
                    intent.putExtra("XIAOLIANG", this.newJdDetailWebResult.getData().getSales());
                    intent.putExtra("mall", this.newJdDetailWebResult.getData().getTmall());
                } else {
                    intent.setClass(this, CreatkoulingActivity.class);
                    intent.putExtra("Refer", "唯品会web详情分享赚点击");
                    intent.putExtra("com.lannelix.intent.id", this.mList);
                    intent.putExtra("com.lannelix.uploadtype", this.kouLingResult.getData().getWxshare());
                    intent.putExtra("com.lannelix.title", this.kouLingResult.getData().getTitle());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", this.kouLingResult.getData().getPrice());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", this.kouLingResult.getData().getQuanMoney());
                    intent.putExtra("com.lannelix.intent.DETAURL", this.kouLingResult.getData().getPricep());
                    intent.putExtra("com.lannelix.ALNAME", this.kouLingResult.getData().getIntroduce());
                    intent.putExtra("com.lannelix.goodActivity.goodsid", this.kouLingResult.getData().getKouling());
                    intent.putExtra("com.lannelix.intent.DETAITYPE", this.kouLingResult.getData().getQrcodeUrl());
                    intent.putExtra("XIAOLIANG", this.kouLingResult.getData().getSales());
                    intent.putExtra("mall", this.kouLingResult.getData().getTmall());
                }
                startActivity(intent);
                return;
            // Sends the same fields as tv_wxchat plus com.lannelix.wx.wxurl set to true, which is
            // the only difference the receiver sees between the two options.
            case R.id.tv_wxfriend:
                if (this != null && !isFinishing())
                    this.sharepop.dismiss();
                if (SPUtil.getSwithProductIsNewApi(this)) {
                    intent.setClass(this, CreatkoulingActivity.class);
                    intent.putExtra("Refer", "唯品会web详情分享赚点击");
                    intent.putExtra("com.lannelix.intent.id", this.mList);
                    intent.putExtra("com.lannelix.uploadtype", this.newJdDetailWebResult.getData().getWxshare());
                    intent.putExtra("com.lannelix.title", this.newJdDetailWebResult.getData().getTitle());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", this.newJdDetailWebResult.getData().getPrice());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", this.newJdDetailWebResult.getData().getQuanMoney());
                    intent.putExtra("com.lannelix.intent.DETAURL", this.newJdDetailWebResult.getData().getPricep());
                    intent.putExtra("com.lannelix.ALNAME", this.newJdDetailWebResult.getData().getIntroduce());
                    intent.putExtra("com.lannelix.goodActivity.goodsid", this.newJdDetailWebResult.getData().getKouling());
                    intent.putExtra("com.lannelix.intent.DETAITYPE", this.newJdDetailWebResult.getData().getQrcodeUrl());
                    intent.putExtra("mall", this.newJdDetailWebResult.getData().getTmall());
                    intent.putExtra("XIAOLIANG", this.newJdDetailWebResult.getData().getSales());
                    intent.putExtra("com.lannelix.wx.wxurl", true);
                    startActivity(intent);
                    return;
                }
                intent.setClass(this, CreatkoulingActivity.class);
                intent.putExtra("Refer", "唯品会web详情分享赚点击");
                intent.putExtra("com.lannelix.intent.id", this.mList);
                intent.putExtra("com.lannelix.uploadtype", this.kouLingResult.getData().getWxshare());
                intent.putExtra("com.lannelix.title", this.kouLingResult.getData().getTitle());
                intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", this.kouLingResult.getData().getPrice());
                intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", this.kouLingResult.getData().getQuanMoney());
                intent.putExtra("com.lannelix.intent.DETAURL", this.kouLingResult.getData().getPricep());
                intent.putExtra("com.lannelix.ALNAME", this.kouLingResult.getData().getIntroduce());
                intent.putExtra("com.lannelix.goodActivity.goodsid", this.kouLingResult.getData().getKouling());
                intent.putExtra("com.lannelix.intent.DETAITYPE", this.kouLingResult.getData().getQrcodeUrl());
                intent.putExtra("mall", this.kouLingResult.getData().getTmall());
                intent.putExtra("XIAOLIANG", this.kouLingResult.getData().getSales());
                intent.putExtra("com.lannelix.wx.wxurl", true);
                startActivity(intent);
                return;
            case R.id.rl_parent:
                finish();
                return;
            // Both buy buttons log price, coupon and commission, then open VipWebViewActivity at
            // the click URL from the latest lookup result.
            case R.id.tv_buy:
            case R.id.tv_buy_go:
                if (SPUtil.getSwithProductIsNewApi(this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Platform", "唯品会/VIPshop");
                    bundle.putString("Price", this.newJdDetailWebResult.getData().getPrice());
                    // The Firebase bundle carries the fixed refer ShopItemH5, while the analytics
                    // map carries this.refer from the launch extra.
                    bundle.putString("Refer", "ShopItemH5");
                    bundle.putString("Coupon", this.newJdDetailWebResult.getData().getQuanMoney());
                    bundle.putString("Commission", this.newJdDetailWebResult.getData().getProfile());
                    FirebaseLogUtils.Log("ShopItemH5_Buy", bundle);
                    HashMap<String, String> buyMap = new HashMap<String, String>();
                    buyMap.put("Platform", "唯品会/VIPshop");
                    buyMap.put("Price", this.newJdDetailWebResult.getData().getPrice());
                    buyMap.put("Refer", this.refer);
                    buyMap.put("Coupon", this.newJdDetailWebResult.getData().getQuanMoney());
                    buyMap.put("Commission", this.newJdDetailWebResult.getData().getProfile());
                    MobclickAgent.onEvent(this, "ShopItemH5_Buy", buyMap);
                    intent.setClass(this, VipWebViewActivity.class);
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", this.newJdDetailWebResult.getData().getClick_url());
                    startActivity(intent);
                    return;
                }
                Bundle bundleProfile = new Bundle();
                bundleProfile.putString("Platform", "唯品会/VIPshop");
                bundleProfile.putString("Price", this.kouLingResult.getData().getPrice());
                bundleProfile.putString("Refer", "ShopItemH5");
                bundleProfile.putString("Coupon", this.kouLingResult.getData().getQuanMoney());
                bundleProfile.putString("Commission", this.kouLingResult.getData().getProfile());
                FirebaseLogUtils.Log("ShopItemH5_Buy", bundleProfile);
                HashMap<String, String> buyHashMap = new HashMap<String, String>();
                buyHashMap.put("Platform", "唯品会/VIPshop");
                buyHashMap.put("Price", this.kouLingResult.getData().getPrice());
                buyHashMap.put("Refer", this.refer);
                buyHashMap.put("Coupon", this.kouLingResult.getData().getQuanMoney());
                buyHashMap.put("Commission", this.kouLingResult.getData().getProfile());
                MobclickAgent.onEvent(this, "ShopItemH5_Buy", buyHashMap);
                intent.setClass(this, VipWebViewActivity.class);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", this.kouLingResult.getData().getClick_url());
                startActivity(intent);
                return;
            case R.id.tv_cancel:
                if (this != null && !isFinishing())
                    this.sharepop.dismiss();
                return;
            // Sharing needs a login. Without one, LoginActivity starts with request code 2, and
            // onActivityResult later fills the placeholders and reloads. When logged in, a
            // mini-program message is built from the launch fields, and its path gains the user
            // id. Example: micpath pages/item with USER_ID 42 gives pages/item?userid=42.
            case R.id.iv_share:
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 2);
                    return;
                }
                try {
                    WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                    miniProgramObject.webpageUrl = this.shareurl;
                    miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                    miniProgramObject.userName = this.micid;
                    miniProgramObject.path = this.micpath + "?userid=" + (Integer) SPUtil.get(this, "USER_ID", 0);
                    // Only the exact string 1 turns withShareTicket on; null or any other value
                    // turns it off.
                    if ("1".equals(this.withShareTicket)) {
                        miniProgramObject.withShareTicket = true;
                    } else {
                        miniProgramObject.withShareTicket = false;
                    }
                    this.msgmin = new WXMediaMessage(miniProgramObject);
                    this.msgmin.title = this.title;
                    this.msgmin.description = this.text;
                    this.msgmin.messageAction = this.messageAction;
                    this.msgmin.messageExt = this.messageExt;
                    // An empty thumbData means the thumbnail has to come from the thumb address,
                    // so the send is deferred. Any non-empty value is decoded inline below and the
                    // request is sent at once.
                    if ("".equals(this.thumbData)) {
                        // Download the thumbnail first; the share request is sent from the handler
                        (new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // FutureTarget.get blocks, which is why this runs on a worker
                                    // thread. The image is fetched at 500x500, scaled to a
                                    // THUMB_SIZE square, and the Glide target is cleared once the
                                    // scaled copy exists. A failed download is only logged, and
                                    // nothing is sent.
                                    FutureTarget<Bitmap> target = Glide.with(VipDetailWebActivity.this.getApplicationContext()).asBitmap().load(VipDetailWebActivity.this.thumb).into(500, 500);
                                    Bitmap bitmap = target.get();
                                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                                    Glide.with(VipDetailWebActivity.this.getApplicationContext()).clear(target);
                                    Message message = new Message();
                                    message.what = 4;
                                    message.obj = thumbBitmap;
                                    VipDetailWebActivity.this.handler.sendMessageDelayed(message, 1000L);
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        })).start();
                        return;
                    }
                    // A value such as data:image/png;base64,XYZ is split on base64, and only the
                    // part after it (XYZ) is decoded; a bare value is decoded whole. The request
                    // then goes to a chat session.
                    if (this.thumbData.contains("base64,")) {
                        if (!"".equals(this.thumbData.split("base64,")[1]))
                            this.msgmin.thumbData = Base64.decode(this.thumbData.split("base64,")[1]);
                    } else {
                        this.msgmin.thumbData = Base64.decode(this.thumbData);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = this.msgmin;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    this.api.sendReq(req);
                } catch (Exception e) {
                }
                return;
            // The share-commission label logs an event with the commission, then opens the share
            // sheet. The sheet's buttons continue the flow in the tv_wxchat and tv_wxfriend cases.
            case R.id.tv_profilep:
                if (SPUtil.getSwithProductIsNewApi(this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Platform", "唯品会/VIPshop");
                    bundle.putString("Refer", this.refer);
                    bundle.putString("Commission", this.newJdDetailWebResult.getData().getProfile());
                    FirebaseLogUtils.Log("ShopItemH5_ShareToFriends", bundle);
                    HashMap<String, String> profileMap = new HashMap<String, String>();
                    profileMap.put("Platform", "唯品会/VIPshop");
                    profileMap.put("Refer", this.refer);
                    profileMap.put("Commission", this.newJdDetailWebResult.getData().getProfile());
                    MobclickAgent.onEvent(this, "ShopItemH5_ShareToFriends", profileMap);
                    initPopUpWindow();
                    return;
                }
                Bundle bundleProfiles = new Bundle();
                bundleProfiles.putString("Platform", "唯品会/VIPshop");
                bundleProfiles.putString("Refer", this.refer);
                bundleProfiles.putString("Commission", this.kouLingResult.getData().getProfile());
                FirebaseLogUtils.Log("ShopItemH5_ShareToFriends", bundleProfiles);
                HashMap<String, String> profileHashMap = new HashMap<String, String>();
                profileHashMap.put("Platform", "唯品会/VIPshop");
                profileHashMap.put("Refer", this.refer);
                profileHashMap.put("Commission", this.kouLingResult.getData().getProfile());
                MobclickAgent.onEvent(this, "ShopItemH5_ShareToFriends", profileHashMap);
                initPopUpWindow();
                return;
            default:
                return;
        }
    }

    /**
     * Shows the same interstitial as inintPop(String), but message 7 is sent without an obj, so
     * handler message 7 passes a null URL to the page opener.
     */
    private void inintPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_jd, null, false);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.showAtLocation(this.webView, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(this.popupWindow, this.webView, Gravity.CENTER, 0, 0);
        this.handler.sendEmptyMessageDelayed(7, 1000L);
    }

    /**
     * Passes url as the second argument of SDKJumpUtil.TaobaoUrlJump, with the other three strings
     * empty; taobaoQuanJump is its caller.
     */
    private void showTbYhq(String url) {
        SDKJumpUtil.TaobaoUrlJump("", url, "", "", this);
    }

    /**
     * Posts id (zanId), type h5, the user id, the app UUID and the token to REQUEST_PATH plus
     * agree/add. Only the reply's reason is shown, as a short toast. A reply without status or
     * reason throws JSONException, which is logged, and transport failures are only logged.
     */
    private void AddZan() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", this.zanId);
        requestParams.addBodyParameter("type", "h5");
        requestParams.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        BaseApplication.getInstance();
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("");
        stringBuilder1.append(BaseApplication.UUID);
        requestParams.addBodyParameter("uuid", stringBuilder1.toString());
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(Contant.REQUEST_PATH);
        stringBuilder2.append("agree/add");
        BaseApplication.HTTP_UTIL.send(httpMethod, stringBuilder2.toString(), requestParams, new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    json.getInt("status");
                    String reason = json.getString("reason");
                    VipDetailWebActivity.this.showToast(reason, Toast.LENGTH_SHORT);
                    return;
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    return;
                }
            }

            public void onFailure(HttpException e, String message) {
                ThrowableExtension.printStackTrace(e);
            }
        });
    }

    /**
     * Passes openid as the second argument of SDKJumpUtil.TaobaoUrlJump, with the other strings
     * empty; buyopenid calls it after storing goodsid.
     */
    public void showTbpage(String openid) {
        SDKJumpUtil.TaobaoUrlJump("", openid, "", "", this);
    }

    /**
     * Posts the user id, the UUID, goodsid (set by buyopenid), zhuantiId as h5id, orderid as
     * ordernum, source 2 and the token to REQUEST_PATH plus trade/add12. The reply is handled as
     * in AddZan. zhuantiId is 0 when the launch lacked its extra, and h5id is then the string 0.
     */
    private void AddPlus() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        BaseApplication.getInstance();
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("");
        stringBuilder1.append(BaseApplication.UUID);
        requestParams.addBodyParameter("uuid", stringBuilder1.toString());
        requestParams.addBodyParameter("goodsid", this.goodsid);
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("");
        stringBuilder2.append(this.zhuantiId);
        requestParams.addBodyParameter("h5id", stringBuilder2.toString());
        requestParams.addBodyParameter("ordernum", this.orderid);
        requestParams.addBodyParameter("source", "2");
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append(Contant.REQUEST_PATH);
        stringBuilder3.append("trade/add12");
        BaseApplication.HTTP_UTIL.send(httpMethod, stringBuilder3.toString(), requestParams, new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    json.getInt("status");
                    String reason = json.getString("reason");
                    VipDetailWebActivity.this.showToast(reason, Toast.LENGTH_SHORT);
                    return;
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    return;
                }
            }

            public void onFailure(HttpException e, String message) {
                ThrowableExtension.printStackTrace(e);
            }
        });
    }

    /**
     * A script alert is logged and confirmed at once. Returning true tells the WebView that no
     * dialog is needed, so the page's script continues without waiting for the user.
     */
    class MyWebChromeClient extends WebChromeClient {
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.i(Contant.TAG, "message\t" + message);
            result.confirm();
            return true;
        }

        /**
         * Progress changes keep the default handling, with VdsAgent start and end calls placed
         * around it.
         */
        public void onProgressChanged(WebView view, int progress) {
            VdsAgent.onProgressChangedStart(view, progress);
            super.onProgressChanged(view, progress);
            VdsAgent.onProgressChangedEnd(view, progress);
        }
    }

    class JsObject {
        /**
         * One Intent is reused by every method. setClass replaces the target, but extras pile up:
         * after store(5) and then video(7), the video intent also carries com.lannelix.intent.id =
         * 5.
         */
        Intent intent = new Intent();

        /**
         * Unlike the other bridge methods, this one does not check islogin. It shows the
         * not-logged-in toast on the main thread and starts login with request code 0.
         */
        @JavascriptInterface
        public void login() {
            VipDetailWebActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    VipDetailWebActivity.this.showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
            });
            this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
            VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
        }

        /**
         * Opens MgjWebActivity with url under the search-text key once the login check passes.
         */
        @JavascriptInterface
        public void mogujieJump(String url) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                this.intent.setClass(VipDetailWebActivity.this, MgjWebActivity.class);
                this.intent.putExtra("com.lannelix.search.txt", url);
                VipDetailWebActivity.this.startActivity(this.intent);
            }
        }

        /**
         * Stores url in starturl, which mOpenAppAction reuses when its status is 3. The
         * interstitial is then shown on the main thread, because a PopupWindow must be shown from
         * the UI thread.
         */
        @JavascriptInterface
        public void jingdongJump(String url) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                VipDetailWebActivity.this.starturl = url;
                VipDetailWebActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        VipDetailWebActivity.this.inintPop(url);
                    }
                });
            }
        }

        /**
         * After the login check, the url is logged and passed to showTbYhq.
         */
        @JavascriptInterface
        public void taobaoQuanJump(String url) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                Log.i(Contant.TAG, "顶部url\t" + url);
                VipDetailWebActivity.this.showTbYhq(url);
            }
        }

        /**
         * Stores goodsid for AddPlus, logs a purchase event, and passes id on to showTbpage.
         */
        @JavascriptInterface
        public void buyopenid(String id, String goodsid) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                VipDetailWebActivity.this.goodsid = goodsid;
                MobclickAgent.onEvent(VipDetailWebActivity.this, "Hrz_topic_buy");
                VipDetailWebActivity.this.showTbpage(id);
            }
        }

        /**
         * Opens BrandDetailActivity with the numeric id under com.lannelix.intent.id.
         */
        @JavascriptInterface
        public void store(int id) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                this.intent.setClass(VipDetailWebActivity.this, BrandDetailActivity.class);
                this.intent.putExtra("com.lannelix.intent.id", id);
                VipDetailWebActivity.this.startActivity(this.intent);
            }
        }

        /**
         * Opens VideoDetailActivity with the numeric id under the video key.
         */
        @JavascriptInterface
        public void video(int id) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                this.intent.setClass(VipDetailWebActivity.this, VideoDetailActivity.class);
                this.intent.putExtra("com.lannelix.videodetailactivity.video", id);
                VipDetailWebActivity.this.startActivity(this.intent);
            }
        }

        /**
         * id is parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException
         * out of the bridge call and nothing opens.
         */
        @JavascriptInterface
        public void user(String id) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                this.intent.setClass(VipDetailWebActivity.this, PersonDetailActivity.class);
                this.intent.putExtra("com.lannelix.persondetailactivity.userid", Integer.parseInt(id));
                VipDetailWebActivity.this.startActivity(this.intent);
            }
        }

        /**
         * Logs an event, then opens GoodsDetailActivity with upload type 0 and the id, as a
         * string, under the goods id key.
         */
        @JavascriptInterface
        public void shoufa(String id) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                MobclickAgent.onEvent(VipDetailWebActivity.this, "Hrz_xuan_jinri");
                this.intent.setClass(VipDetailWebActivity.this, GoodsDetailActivity.class);
                this.intent.putExtra("com.lannelix.uploadtype", "0");
                this.intent.putExtra("com.lannelix.goodActivity.goodsid", "" + id);
                VipDetailWebActivity.this.startActivity(this.intent);
            }
        }

        /**
         * Opens ProDetailActivity with the numeric id under com.lannelix.intent.id.
         */
        @JavascriptInterface
        public void tongkuan(int id) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                this.intent.setClass(VipDetailWebActivity.this, ProDetailActivity.class);
                this.intent.putExtra("com.lannelix.intent.id", id);
                VipDetailWebActivity.this.startActivity(this.intent);
            }
        }

        /**
         * Opens FuLiVideoActivity with the numeric id under the same video key that video uses.
         */
        @JavascriptInterface
        public void fuli(int id) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                this.intent.setClass(VipDetailWebActivity.this, FuLiVideoActivity.class);
                this.intent.putExtra("com.lannelix.videodetailactivity.video", id);
                VipDetailWebActivity.this.startActivity(this.intent);
            }
        }

        /**
         * Passes the numeric id and the type string to CommentListActivity.
         */
        @JavascriptInterface
        public void comment(int id, String type) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                this.intent.setClass(VipDetailWebActivity.this, CommentListActivity.class);
                this.intent.putExtra("com.mujinrebn.itnent.type", type);
                this.intent.putExtra("com.lannelix.intent.id", id);
                VipDetailWebActivity.this.startActivity(this.intent);
            }
        }

        /**
         * A logged-in user is sent to DockingActivity.
         */
        @JavascriptInterface
        public void hrz360(String type) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                this.intent.setClass(VipDetailWebActivity.this, DockingActivity.class);
                VipDetailWebActivity.this.startActivity(this.intent);
            }
        }

        /**
         * Returns the stored profile as Gson JSON of an UpdataJson: encoded user id, auth, avatar,
         * unionid, gender and name. It returns an empty string when the user is not logged in or
         * when building the JSON fails. A logged-out call also starts login, so the script gets
         * the empty string right away, and the page reloads after a successful login.
         */
        @JavascriptInterface
        public String userinfo() {
            String result;
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
                result = "";
            } else {
                UpdataJson updataJson = new UpdataJson();
                Gson gson = new Gson();
                try {
                    String userid = DeEnCode.encode("" + SPUtil.get(VipDetailWebActivity.this, "USER_ID", 0));
                    updataJson.setUserid(userid);
                    updataJson.setAuth("" + SPUtil.get(VipDetailWebActivity.this, "auth", ""));
                    updataJson.setThumb("" + SPUtil.get(VipDetailWebActivity.this, "USER_ICON", ""));
                    updataJson.setUuid("" + SPUtil.get(VipDetailWebActivity.this, "USRE_unionid", ""));
                    updataJson.setSex("" + SPUtil.get(VipDetailWebActivity.this, "USER_GENDER", ""));
                    updataJson.setUsername("" + SPUtil.get(VipDetailWebActivity.this, "USER_NAME", ""));
                    result = gson.toJson(updataJson);
                    Log.i(Contant.TAG, "json\t" + result);
                } catch (Exception e) {
                    result = "";
                }
            }
            return result;
        }

        /**
         * Message 5 shows the progress dialog first. Then, still on the bridge thread, Glide's
         * blocking get downloads each non-empty thumb entry in turn and saveBitmap writes it to
         * disk. Message 2, sent two seconds after the last download, closes the dialog and passes
         * text to judgeText for the share sheet. Any failure, such as a missing thumb array, is
         * logged and message 2 is not sent.
         */
        @JavascriptInterface
        public void wxshare1(String text) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
            } else {
                VipDetailWebActivity.this.content = text;
                Log.i(Contant.TAG, "text\t" + text);
                VipDetailWebActivity.this.handler.sendEmptyMessage(5);
                try {
                    JSONObject shareJson = new JSONObject(text);
                    // imageUris starts as a fresh empty list for each call, and the image share
                    // intents send whatever it holds when they run.
                    VipDetailWebActivity.this.imageUris = new ArrayList<>();
                    JSONArray thumbs = shareJson.getJSONArray("thumb");
                    for (int i = 0; i < thumbs.length(); i++) {
                        if (!thumbs.get(i).equals("")) {
                            Bitmap bitmap = Glide.with(VipDetailWebActivity.this.getApplicationContext()).asBitmap().load(thumbs.get(i).toString()).into(500, 500).get();
                            VipDetailWebActivity.this.saveBitmap(bitmap);
                        }
                    }
                    Message message = new Message();
                    message.obj = text;
                    message.what = 2;
                    VipDetailWebActivity.this.handler.sendMessageDelayed(message, 2000L);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        /**
         * Inside JsObject, this call resolves to the nested shareMultiplePictureToFriend below,
         * which sends json as plain text rather than the activity's image list. Failures, such as
         * a missing target component, are logged.
         */
        @JavascriptInterface
        public void shareVideoLink(String json) {
            try {
                shareMultiplePictureToFriend(VipDetailWebActivity.this, json);
                return;
            } catch (Exception exception) {
                ThrowableExtension.printStackTrace(exception);
                return;
            }
        }

        /**
         * Sends url as plain text with a subject to a named component through ACTION_SEND. It
         * throws ActivityNotFoundException when that component is absent.
         */
        public void shareMultiplePictureToFriend(Context context, String url) throws Exception {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(componentName);
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "视频链接");
            intent.putExtra("android.intent.extra.TEXT", url);
            context.startActivity(intent);
        }

        /**
         * Loads the image at the given address on a new thread and posts it as message 12, where
         * the main thread saves it and shows a success toast. A failed load only logs its message,
         * and the page gets no answer.
         */
        @JavascriptInterface
        public void saveImg(final String json) {
            Log.i(Contant.TAG, "img是\t" + json);
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Bitmap bitmap = Glide.with(VipDetailWebActivity.this.getApplicationContext()).asBitmap().load(json).into(500, 500).get();
                        Message message = new Message();
                        message.obj = bitmap;
                        message.what = 12;
                        VipDetailWebActivity.this.handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.i(Contant.TAG, "异常\t" + e.getMessage());
                    }
                }
            }).start();
        }

        /**
         * Each key is read only if its name appears somewhere in the raw text; otherwise it stays
         * empty. The test is a substring check, so JSON with a thumbnail key but no thumb key
         * passes the thumb test, getString throws, and the share ends. The collected link, title,
         * thumbnail and description open the share panel with wxdisplaylist and umShareListener.
         */
        @JavascriptInterface
        public void shareGoodType(String json) {
            String url = "";
            String thumb = "";
            String title = "";
            String desc = "";
            try {
                JSONObject shareJson = new JSONObject(json);
                if (json.contains("url")) {
                    url = shareJson.getString("url");
                }
                if (json.contains("thumb")) {
                    thumb = shareJson.getString("thumb");
                }
                if (json.contains("title")) {
                    title = shareJson.getString("title");
                }
                if (json.contains("desc")) {
                    desc = shareJson.getString("desc");
                }
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(new UMImage(VipDetailWebActivity.this.getApplicationContext(), thumb));
                web.setDescription(desc);
                new ShareAction(VipDetailWebActivity.this).setDisplayList(VipDetailWebActivity.this.wxdisplaylist)
                        .withMedia(web).setCallback(VipDetailWebActivity.this.umShareListener).open();
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        /**
         * Builds a mini-program share from page JSON. url, thumb, title, text, micpath, micid,
         * miniProgramType and thumbData are required: a missing one throws JSONException, which is
         * logged, and nothing is sent. Unlike the share-icon path, micpath is used as given, with
         * no user id appended.
         */
        @android.webkit.JavascriptInterface
        public void wxmicshare(String json) {
            if (!(Boolean) SPUtil.get(VipDetailWebActivity.this, "islogin", false)) {
                this.intent.setClass(VipDetailWebActivity.this, LoginActivity.class);
                VipDetailWebActivity.this.startActivityForResult(this.intent, 0);
                return;
            }
            try {
                JSONObject shareJson = new JSONObject(json);
                final String url = shareJson.getString("url");
                final String thumb = shareJson.getString("thumb");
                String title = shareJson.getString("title");
                String text = shareJson.getString("text");
                String micpath = shareJson.getString("micpath");
                String micid = shareJson.getString("micid");
                shareJson.getString("miniProgramType");
                final String thumbData = shareJson.getString("thumbData");
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                // withShareTicket is set only when the key is present; otherwise the SDK object
                // keeps its default value.
                if (json.contains("withShareTicket") && shareJson.getString("withShareTicket") != null) {
                    String withShareTicket = shareJson.getString("withShareTicket");
                    if ("1".equals(withShareTicket)) {
                        miniProgramObject.withShareTicket = true;
                    } else {
                        miniProgramObject.withShareTicket = false;
                    }
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("thumbData\t");
                stringBuilder.append(thumbData);
                Log.i(Contant.TAG, stringBuilder.toString());
                miniProgramObject.webpageUrl = url;
                miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgramObject.userName = micid;
                miniProgramObject.path = micpath;
                // msgmin is a field rather than a local because handler message 4 finishes the
                // send after the thumbnail download. A second share started before then replaces
                // it.
                VipDetailWebActivity.this.msgmin = new WXMediaMessage(miniProgramObject);
                if (json.contains("messageAction") && shareJson.getString("messageAction") != null) {
                    String messageAction = shareJson.getString("messageAction");
                    VipDetailWebActivity.this.msgmin.messageAction = messageAction;
                }
                Log.i(Contant.TAG, "messageAction\t");
                if (json.contains("messageExt") && shareJson.getString("messageExt") != null) {
                    String messageExt = shareJson.getString("messageExt");
                    VipDetailWebActivity.this.msgmin.messageExt = messageExt;
                }
                VipDetailWebActivity.this.msgmin.title = title;
                VipDetailWebActivity.this.msgmin.description = text;
                // Uses the same thumbnail rule as the share icon. An empty thumbData downloads
                // thumb on a worker thread and sends through message 4; otherwise the base64 part
                // is decoded and the request is sent to a chat session at once.
                if ("".equals(thumbData)) {
                    (new Thread(new Runnable() {
                        public void run() {
                            try {
                                FutureTarget<Bitmap> target = Glide.with(VipDetailWebActivity.this.getApplicationContext()).asBitmap().load(thumb).into(500, 500);
                                Bitmap bitmap = target.get();
                                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                                Glide.with(VipDetailWebActivity.this.getApplicationContext()).clear(target);
                                Message message = new Message();
                                message.what = 4;
                                message.obj = thumbBitmap;
                                VipDetailWebActivity.this.handler.sendMessageDelayed(message, 1000L);
                                return;
                            } catch (Exception exception) {
                                ThrowableExtension.printStackTrace(exception);
                                return;
                            }
                        }
                    })).start();
                } else {
                    if (thumbData.contains("base64,")) {
                        Log.i(Contant.TAG, "decode\t");
                        if (!"".equals(thumbData.split("base64,")[1]))
                            VipDetailWebActivity.this.msgmin.thumbData = Base64.decode(thumbData.split("base64,")[1]);
                    } else {
                        VipDetailWebActivity.this.msgmin.thumbData = Base64.decode(thumbData);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = VipDetailWebActivity.this.buildTransaction("webpage");
                    req.message = VipDetailWebActivity.this.msgmin;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    VipDetailWebActivity.this.api.sendReq(req);
                }
                return;
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                return;
            }
        }
    }
    private IWXAPI api;

    private String name, url;
    private TextView tv_title;
    private ImageView iv_back, iv_share;
    /**
     * getFile appends to this list and returns it, so entries gathered by one walk stay for the
     * next.
     */
    private List<File> mFileList = new ArrayList<>();

    private PopupWindow popupWindow;

    String jsStr = "";

    /**
     * Reset to an empty list by wxshare1, and passed as EXTRA_STREAM by both image share intents.
     */
    private ArrayList<Uri> imageUris;
    private String goZfb;
    private ShareAction shareAction;
    public static final int timeOut = 15;
    private String zanId;
    private String toStartUrl;
    private JSONObject jsonObject;
    /**
     * Set by jingdongJump. mOpenAppAction opens this address in BannerWebActivity when the page
     * opener reports status 3.
     */
    private String starturl;
    private String goodsid;
    private int zhuantiId;
    private TextView tv_buy, tv_buy_go;
    private String shareTitle;
    private String shareThumb;
    private String shareLinkUrl;
    private String shareTxt;
    /**
     * Latest NewJdDetailWebResult from submitquest, whatever its status. The click handlers read
     * it when the new-API switch is on.
     */
    private NewJdDetailWebResult newJdDetailWebResult;
    private LinearLayout ll_bottom;
    /**
     * The open share sheet, or null when none has been built or an image share has dismissed it.
     */
    private PopupWindow sharepop;
    private WebView webView;
    private TextView tv_profilep;
    private String refer;
    private RelativeLayout rl_parent;
    private boolean isActivity;
    private String id;
    private String orderid;
    private ClipboardManager mClipboard;

    /**
     * Built when the activity is created, on the main thread, so handleMessage runs there. Message
     * codes: 12 saves a bitmap, 7 opens a page through Kepler, 1 shows the purchase toast, 5 shows
     * the progress dialog, 3 shares images with the introduce text, 4 attaches a thumbnail and
     * sends a share, and 2 closes the dialog and parses share JSON.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str;
            switch (msg.what) {
                default:
                    return;
                // Only messages carrying a bitmap are saved. The empty 12 that saveBitmap posts
                // therefore stops here instead of saving again.
                case 12:
                    if (msg.obj != null) {
                        saveBitmap((Bitmap) msg.obj);
                        showToast(R.string.save_success, Toast.LENGTH_SHORT);
                    }
                    return;
                // The user id is attached under a Kepler parameter, and the page opener reports
                // back through mOpenAppAction. The interstitial is dismissed afterwards whether or
                // not the open call threw.
                case 7:
                    str = (String) msg.obj;
                    Log.i(Contant.TAG, "jindong\t" + str);
                    try {
                        KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("");
                        stringBuilder.append(SPUtil.get(VipDetailWebActivity.this, "USER_ID", 0));
                        keplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", stringBuilder.toString());
                        KeplerApiManager.getWebViewService().openAppWebViewPage(VipDetailWebActivity.this, str, keplerAttachParameter, VipDetailWebActivity.this.mOpenAppAction);
                    } catch (Exception exception) {
                        ThrowableExtension.printStackTrace(exception);
                    }
                    if (VipDetailWebActivity.this.popupWindow != null && !isFinishing())
                        VipDetailWebActivity.this.popupWindow.dismiss();
                    return;
                case 1:
                    showToast(R.string.buy_success, Toast.LENGTH_SHORT);
                    return;
                case 5:
                    if (VipDetailWebActivity.this.dialog != null) {
                        VipDetailWebActivity.this.dialog.setContent("内容正在生成中，请稍后");
                        VipDetailWebActivity.this.dialog.show();
                    }
                    return;
                // Needs jsonObject with an introduce key. Any failure, including a missing share
                // target, is logged, and the sheet stays as it was.
                case 3:
                    try {
                        Log.i(Contant.TAG, "拿到的数据是\t" + VipDetailWebActivity.this.jsonObject.getString("introduce").toString());
                        VipDetailWebActivity.this.shareMultiplePictureToFriend(VipDetailWebActivity.this, VipDetailWebActivity.this.jsonObject.getString("introduce").toString());
                    } catch (Exception exception) {
                        ThrowableExtension.printStackTrace(exception);
                    }
                    return;
                // Converts the scaled bitmap to bytes for msgmin's thumbData and sends the request
                // to a chat session. msgmin must still be the message that started the download.
                case 4:
                    SendMessageToWX.Req req;
                    Bitmap bitmap = (Bitmap) msg.obj;
                    msgmin.thumbData = ShareUtil.bmpToByteArray(bitmap, true);
                    req = new SendMessageToWX.Req();
                    req.transaction = VipDetailWebActivity.this.buildTransaction("webpage");
                    req.message = msgmin;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    VipDetailWebActivity.this.api.sendReq(req);
                    return;
                // Closes the dialog opened by message 5, then passes the bridge text to judgeText,
                // which parses it and opens the share sheet.
                case 2:
                    if (VipDetailWebActivity.this.dialog != null)
                        VipDetailWebActivity.this.dialog.dismiss();
                    str = (String) msg.obj;
                    judgeText(str);
                    return;
            }
        }
    };
    /**
     * Edge length in pixels of the square share thumbnail; each 500x500 download is scaled to
     * 150x150 before conversion.
     */
    private static final int THUMB_SIZE = 150;
    private String content = "";

    private String developer;
    /**
     * Shared between the share icon, wxmicshare and handler message 4, which completes a deferred
     * send.
     */
    private WXMediaMessage msgmin;
    /**
     * These share fields start as empty strings. With IsActivity true they stay empty; with
     * IsActivity false they take the extras, which are null when absent.
     */
    private String shareurl = "";
    private String thumb = "";
    private String title = "";
    private String text = "";
    private String micpath = "";
    private String messageAction;
    private String messageExt;
    private String micid = "";
    private String thumbData = "";
    private String withShareTicket;
    private String appid;

    /**
     * Callback from the Kepler page opener, posted to the handler so that its UI work runs on the
     * main thread. Status 1 does nothing, 4 shows a re-login toast, and 3 opens starturl in
     * BannerWebActivity with IsActivity true. Other codes are ignored.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status != 1) {
                        if (status == 4) {
                            showToast("你的账号已在别处登录，请重新登录", Toast.LENGTH_SHORT);
                        } else if (status == 3) {
                            // The target app is not installed, open the page in a web view instead
                            Intent intent = new Intent();
                            intent.setClass(VipDetailWebActivity.this, BannerWebActivity.class);
                            intent.putExtra("Refer", "无唯品会APP时的去购买");
                            intent.putExtra("IsActivity", true);
                            intent.putExtra("com.lannelix.webview.name", "商品详情");
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", starturl);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    };
    /**
     * Thumbnail entries from the latest status-200 lookup. Each such lookup rebuilds the list, and
     * the share options pass it to CreatkoulingActivity.
     */
    private ArrayList<SharePicEntity> mList = new ArrayList<>();
    /**
     * Latest JdDetailWebResult from the older backend, read by the click handlers when the new-API
     * switch is off.
     */
    private JdDetailWebResult kouLingResult;

}
