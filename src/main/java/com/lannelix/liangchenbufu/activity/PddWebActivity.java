/*
 * Shows a product web page for the PDD shopping platform in a WebView and puts a buy and share bar
 * under it, driven by a backend lookup of each page URL. Every page start, and every resume once a
 * page has started, sends the URL to one of two backends picked by SPUtil.getSwithProductIsNewApi.
 * The reply fills either newBrandEntity or kouLingResult, and the click handlers later read
 * whichever entity matches that same switch. Page JavaScript calls into JsObject, whose methods
 * run off the main thread and pass UI work to runOnUiThread or to the message Handler by numeric
 * code. Shares go to WeChat, either as a mini-program card built in msgmin or through
 * CreatkoulingActivity, and saved images are written under BaseApplication.SDIMGFILE.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import android.webkit.DownloadListener;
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

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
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
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.BannerEntity;
import com.lannelix.liangchenbufu.entity.BrandEntity;
import com.lannelix.liangchenbufu.entity.NewBrandEntity;
import com.lannelix.liangchenbufu.entity.SharePicEntity;
import com.lannelix.liangchenbufu.entity.UpdataJson;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PddDetailApi;
import com.lannelix.liangchenbufu.util.Base64;
import com.lannelix.liangchenbufu.util.DeEnCode;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ShareUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.WebJumpUtils;
import com.lannelix.liangchenbufu.util.WebUtils;
import com.lannelix.liangchenbufu.util.pddUtil;
import com.lannelix.liangchenbufu.vipmodule.event.BackHomeEvent;
import com.lannelix.liangchenbufu.weight.PddAuthDialog;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PddWebActivity extends NewBaseActivity implements View.OnClickListener {

    public static final int timeOut = 15;

    private WebView webView;
    private WebView newWebView;
    private TextView tv_title;
    private String url;
    private String name;
    private IWXAPI api;
    private ImageView iv_back;
    private ImageView iv_share;
    private SharedPreferences sp;

    /**
     * Qrcode URL from the latest successful product reply. It is assigned only when a reply
     * carries one, so an older value survives a reply without it. It is passed to
     * CreatkoulingActivity under "com.lannelix.intent.DETAITYPE".
     */
    private String finalUrl;
    /**
     * URL of the most recently started page, set in onPageStarted. onResume sends it to the
     * backend again so the bar matches the current product after the user comes back from another
     * screen.
     */
    private String finallUrl;
    /**
     * Only the string "1" turns withShareTicket on for the iv_share card; any other value,
     * including null when the extra is absent, turns it off.
     */
    private String withShareTicket;                    //是否需要分享群
    /**
     * Product reply from the Retrofit path. The click handlers read it only while the new-API
     * switch is off, so it must have been filled by a reply first.
     */
    private BrandEntity kouLingResult;
    /**
     * Product reply from the UserManager path. The click handlers read it only while the new-API
     * switch is on.
     */
    private NewBrandEntity newBrandEntity;
    private LinearLayout ll_bottom;//商品购买/分享底部栏

    /**
     * Read once in onCreate from the "IsActivity" extra, which defaults to false.
     */
    private boolean isActivity; //为true时不读取小程序分享参数
    /**
     * Value of the "Refer" extra, or null when the launcher sent none; it goes into the analytics
     * maps and bundles as it is.
     */
    private String refer;

    private RelativeLayout fl_web_activity;
    private PopupWindow popupWindow;
    /**
     * Share chooser popup built by initPopUpWindow. The multi-picture share and onDestroy set it
     * back to null after dismissing it.
     */
    private PopupWindow sharepop;

    private TextView tv_quan;
    private TextView tv_buy;
    private TextView tv_buy_go;
    private TextView tv_profilep;
    /**
     * Guide popup built by showPddPop and dismissed through onPddPopCloseClick or onGoPddClick.
     */
    private PopupWindow pddPop;

    private String shareTitle, shareThumb, shareLinkUrl, shareTxt;
    private RelativeLayout rl_parent;

    private ShareAction shareAction;

    /**
     * JSON from the last wxshare1 payload, parsed by judgeText. Handler message 3 reads its
     * "introduce" key.
     */
    private JSONObject jsonObject;

    /**
     * Click URL from the latest successful product reply, assigned only when the reply has one.
     */
    private String toStartUrl;

    /**
     * URL of the last page that finished loading. Back handling compares it with a fixed app-store
     * page URL to decide whether to close this screen.
     */
    private String yybUrl = "";

    /**
     * Sent as "id" by AddZan.
     */
    private String zanId;

    /**
     * Clipboard service; onGoPddClick clears it before jumping out.
     */
    private ClipboardManager mClipboard;
    private String goZfb;
    /**
     * URIs attached to the multi-picture WeChat share. wxshare1 replaces it with a new list.
     */
    private ArrayList<Uri> imageUris;

    /**
     * Collector filled by getFile. Nothing in this class clears it, so files collected by earlier
     * calls stay in the list.
     */
    private List<File> mFileList = new ArrayList<>();
    String jsStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate and before the layout is set.
        StatusBarUtil.setStatusBarWhite(this);
        super.onCreate(savedInstanceState);
        // Private preferences file "cookie" (mode 0). shouldOverrideUrlLoading stores the cookies
        // of non-web links under the key "cookie".
        sp = getSharedPreferences("cookie", 0);
        mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // initView looks up its views in this layout, so it must run after this call.
        setContentView(R.layout.lcbf_activity_settingwebview);

        // The share extras are read only when the screen was not opened as an activity page. With
        // IsActivity true the share fields keep their defaults until onNext fills them.
        isActivity = getIntent().getBooleanExtra("IsActivity", false);
        if (!isActivity) {
            zhuantiId = getIntent().getIntExtra("com.lannelix.intent.id", 0);
            appid = getIntent().getStringExtra("com.lannelix.extendid");
            shareurl = getIntent().getStringExtra("com.lannelix.wx.wxurl");
            thumb = getIntent().getStringExtra("com.lannelix.THUMB1");
            title = getIntent().getStringExtra("com.lannelix.title");
            text = getIntent().getStringExtra("com.muirenben.fenleidetailactivity.fenlei");
            micpath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
            micid = getIntent().getStringExtra("com.lannelix.ALNAME");
            id = getIntent().getStringExtra("com.muirenben.fenleidetailactivity.fenleiid");
            developer = getIntent().getStringExtra("com.lannelix.uploadtype");
            withShareTicket = getIntent().getStringExtra("com.lannelix.fulivideodetailactivity.delete");
            messageAction = getIntent().getStringExtra("com.lannelix.intent.DETAITYPE");
            messageExt = getIntent().getStringExtra("com.lannelix.intent.DETAURL");

            thumbData = getIntent().getStringExtra("com.lannelix.cameraactivity.buygoods.thumb");
        }
        // name becomes the toolbar title and the analytics Title; url is the first page that
        // initView loads.
        name = getIntent().getStringExtra("com.lannelix.webview.name");
        url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");

        // The load event is logged only when the launcher passed a Refer extra. The same three
        // keys go into both the Bundle and the map, so both analytics sinks get identical values.
        if (getIntent().getStringExtra("Refer") != null) {
            refer = getIntent().getStringExtra("Refer");
            Bundle bundle = new Bundle();
            bundle.putString("Refer", refer);
            bundle.putString("Platform", "拼多多/PDD");
            bundle.putString("Title", name);

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Refer", refer);
            hashMap.put("Platform", "拼多多/PDD");
            hashMap.put("Title", name);
            FirebaseLogUtils.putHasparamer(this, "ShopH5_Load", hashMap, bundle);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (EmptyUtils.isNotEmpty(finallUrl)) {
            submitquest(finallUrl);
        }
    }

    /**
     * Parses the share payload into jsonObject and then opens the share popup. If the JSON is
     * malformed the exception is only printed and no popup appears.
     */
    private void judgeText(String text) {
        try {
            jsonObject = new JSONObject(text);
            initPopUpWindow();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted(int what) {
    }

    @Override
    public void onError(Throwable e, int what) {
    }

    @Override
    public void onNext(Object object, int what) {
        // Only result code 2 is handled. The BannerEntity extra string is parsed as JSON, and its
        // seven keys overwrite the mini-program share fields that the iv_share click reads. A
        // missing key throws at its getString, and the fields assigned before it keep their new
        // values.
        if (what == 2) {
            try {
                BannerEntity entity = (BannerEntity) object;
                String extra = entity.getExtra();
                JSONObject jsonObject = new JSONObject(extra);
                shareurl = jsonObject.getString("url");
                thumb = jsonObject.getString("thumb");
                title = jsonObject.getString("title");
                text = jsonObject.getString("text");
                micpath = jsonObject.getString("micpath");
                micid = jsonObject.getString("micid");
                appid = jsonObject.getString("appid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void synCookies(Context context, String url, String value) {

        // The legacy CookieSyncManager must be created before getInstance is used. sync then
        // flushes the cookie that was just set for url.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    private String buildTransaction(final String type) {
        // Builds a WeChat request id from type and the current time in milliseconds. For example,
        // type "webpage" at time 12345 gives "webpage12345"; a null type gives only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享多张图片给微信好友
     *
     * @param context
     * @param description
     * @throws Exception
     */
    public void shareMultiplePictureToFriend(Context context, String description) throws Exception {

        // Sends every URI in imageUris, with description as text, straight to WeChat's image share
        // screen through ACTION_SEND_MULTIPLE. If that component is missing, startActivity throws
        // ActivityNotFoundException, and the throws clause passes it to the caller; the message-3
        // handler catches it.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.putExtra(Intent.EXTRA_TEXT, description);
        context.startActivity(intent);


        // The share popup is dismissed and dropped only after the share intent has started, and
        // only while the activity is not finishing.
        if (sharepop != null && this != null && !isFinishing()) {
            sharepop.dismiss();
            sharepop = null;
        }

        // dialog comes from the base class and is closed together with the popup.
        if (dialog != null && this != null && !isFinishing()) {
            dialog.dismiss();
        }
    }

    private void initPopUpWindow() {
        // Builds a full-screen, focusable share popup from hrz_activity_share_pop and shows it at
        // the bottom of the WebView. Its three buttons call back into onClick. Each call creates a
        // new PopupWindow and overwrites sharepop.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);


        View menuView = inflater.inflate(R.layout.hrz_activity_share_pop, null, true);
        sharepop = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, true);
        sharepop.setTouchable(true);

        sharepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        sharepop.setOutsideTouchable(true);

        sharepop.setClippingEnabled(false);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        sharepop.setBackgroundDrawable(dw);
        // Set after the transparent ColorDrawable, so this BitmapDrawable is the background that
        // stays in effect.
        sharepop.setBackgroundDrawable(new BitmapDrawable());

        // The interceptor returns false, so every touch goes on to the popup's normal handling.
        sharepop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Buttons are wired before the popup is shown, and nothing is shown once the activity is
        // finishing.
        if (this != null && !isFinishing()) {
            ininView(menuView);
            sharepop.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
            VdsAgent.showAtLocation(sharepop, webView, Gravity.BOTTOM,
                    0, 0);
        }

    }

    private void ininView(View menuView) {
        // tv_wxchat, tv_wxfriend and tv_cancel all report to this activity's onClick, which tells
        // them apart by view id.
        TextView tv_wxchat = (TextView) menuView.findViewById(R.id.tv_wxchat);
        tv_wxchat.setOnClickListener(this);
        TextView tv_wxfriend = (TextView) menuView.findViewById(R.id.tv_wxfriend);
        tv_wxfriend.setOnClickListener(this);
        TextView tv_cancel = (TextView) menuView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Tears down the page, unregisters WeChat and the trade SDK, closes the share popup, and
        // then deletes saved share images.
        super.onDestroy();

        if (webView != null) {
            // Loading an empty URL stops the current page before the activity goes away.
            webView.loadUrl("");
            VdsAgent.loadUrl(webView, "");
        }

        api.unregisterApp();
        AlibcTradeSDK.destory();
        if (shareAction != null) {
            shareAction = null;
        }

        if (sharepop != null) {
            sharepop.dismiss();
            sharepop = null;
        }

        // Walks the image folder recursively and deletes only files whose path contains
        // "fenxiang". Other files in the folder, such as the "savehrz.jpg" images from saveBitmap,
        // are kept unless their path also holds that text.
        if (new File(BaseApplication.SDIMGFILE).exists()) {
            File file = new File(BaseApplication.SDIMGFILE);
            List<File> fileList = getFile(file);
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null) {
                    File fileFild  = fileList.get(i);
                    Log.i(Contant.TAG,"fileFild\t"+fileFild.getPath());
                    if (fileFild.getPath().contains("fenxiang")){
                        fileFild.delete();
                    }
                }
            }
        }
    }


    public List<File> getFile(File f) {//递归收集目录下的所有文件
        // Depth-first walk: plain files are appended to mFileList and directories are searched in
        // turn. listFiles returns null for a non-directory or on an I/O error, and in that case
        // nothing is added. Because the list is a field, repeated calls keep adding to the same
        // list.
        File[] fileArray = f.listFiles();

        if (fileArray != null) {
            for (File f1 : fileArray) {
                if (f1.isFile()) {
                    mFileList.add(f1);
                } else {
                    getFile(f1);
                }
            }
        }
        return mFileList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void initView() {
        // Binds the toolbar, the bottom bar and the WebView, sets up the WebView settings and
        // clients, attaches the bridge and loads url.
        fl_web_activity = (RelativeLayout) this.findViewById(R.id.fl_web_activity);
        tv_quan = (TextView) this.findViewById(R.id.tv_quan);
        tv_quan.setOnClickListener(this);
        webView = (WebView) this.findViewById(R.id.webview);
        tv_title = (TextView) this.findViewById(R.id.txt_name);
        iv_share = (ImageView) this.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_share.setVisibility(View.VISIBLE);
        tv_profilep = (TextView) this.findViewById(R.id.tv_profilep);
        tv_profilep.setOnClickListener(this);
        tv_title.setText(name);
        ll_bottom = (LinearLayout) this.findViewById(R.id.ll_bottom);
        ll_bottom.setOnClickListener(this);
        tv_buy = (TextView) this.findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);

        tv_buy_go = (TextView) this.findViewById(R.id.tv_buy_go);
        tv_buy_go.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled so the page scripts and the JsObject bridge can
        // run. setJavaScriptCanOpenWindowsAutomatically lets scripts call window.open, which
        // MyWebChromeClient then receives.
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);//打开本地缓存提供JS调用
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setLoadsImagesAutomatically(true);
        // Mixed-content compatibility mode exists from API 21. It lets an https page load some
        // http resources instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // An empty HTML document is shown while the client and bridge are set up, before the real
        // url is loaded.
        webView.loadData("", "text/html", "UTF-8");
        VdsAgent.loadData(webView, "", "text/html", "UTF-8");
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache behaviour.
        webSettings.setCacheMode(-1);
        MyWebChromeClient client = new MyWebChromeClient();
        webView.setWebChromeClient(client);
        VdsAgent.setWebChromeClient(webView, client);
        // The bridge is handed to WebUtils.bridgeFor before the first load. The WebViewClient
        // repeats this with a new JsObject for every followed link and every page start.
        WebUtils.bridgeFor(webView, new JsObject(), url);
        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
        iv_back = (ImageView) this.findViewById(R.id.back);
        iv_back.setVisibility(View.VISIBLE);
        ImageView iv_refresh = (ImageView) this.findViewById(R.id.iv_refresh);
        iv_refresh.setVisibility(View.VISIBLE);
        // Refresh reloads the current page. That fires onPageStarted, so the backend lookup runs
        // again as well.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        // rl_parent starts hidden. If it is shown, a tap on it finishes the activity through
        // onClick.
        rl_parent = (RelativeLayout) this.findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(this);
        rl_parent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_parent, View.GONE);
        // iv_back is the close button: onClick logs a close event and finishes whatever the
        // history holds. back, by contrast, walks the WebView history first.
        ImageView iv_finish = (ImageView) this.findViewById(R.id.iv_back);
        iv_finish.setVisibility(View.VISIBLE);
        iv_finish.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // This anonymous listener replaces the one set on the line above. Setting a listener
        // replaces the previous one, and iv_back is looked up again at the end of initView and
        // given this, so R.id.back clicks finally reach onClick.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View sView) {
                VdsAgent.onClick(this, sView);
                if (webView.canGoBack()) {

                    // The bars belong to the page being left, so they are hidden. The next page
                    // start asks the backend again and may show them.
                    ll_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
                    tv_buy_go.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_buy_go, View.GONE);

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Platform", "拼多多/PDD");
                    hashMap.put("ItemName", webView.getTitle());
                    // This key carries a trailing space, so it is a different key from the "Refer"
                    // used in the other events.
                    hashMap.put("Refer ", refer);
                    Bundle bundle = new Bundle();
                    bundle.putString("Platform", "拼多多/PDD");
                    bundle.putString("ItemName", webView.getTitle());
                    bundle.putString("Refer ", refer);

                    FirebaseLogUtils.putHasparamer(PddWebActivity.this, "ShopItemH5_Back", hashMap, bundle);


                    webView.goBack();

                } else {
                    PddWebActivity.this.finish();
                }
            }
        });

        // Downloads are not handled inside the app. The URL is sent through ACTION_VIEW, with the
        // browsable category, to whatever app handles it.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            //http(s)链接交给WebView自己加载，其他协议在此处理
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Non-http(s) links never load in the WebView, and true is returned for all of
                // them. WeChat pay links and tel: links go to an external app. For any other
                // scheme, only its cookies are copied into the "cookie" preference and written
                // back.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // 例如使用微信支付时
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
                        Intent intent;
                        Uri mCallTel = Uri.parse(url);
                        if (url.startsWith("tel:")) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // Reads the cookies stored for this URL, saves them under
                                // "cookie", and sets the same string again for the URL. Any
                                // failure is ignored, and the link is still not loaded.
                                CookieManager cm = CookieManager.getInstance();
                                String cookies = cm.getCookie(url);
                                sp.edit().putString("cookie", cookies).apply();
                                synCookies(PddWebActivity.this, url, cookies);// 为url设置cookie
                            } catch (Exception e) {
                            }
                        }
                    }
                    return true;
                }
                // For http(s) the bridge is attached again before returning false, which lets the
                // WebView load the page itself.
                WebUtils.bridgeFor(webView, new JsObject(), url);
                return false;
            }

            // Each page start attaches the bridge again, stores the URL in finallUrl, asks the
            // backend about it and hides the share icon. So iv_share, shown in initView, is
            // visible only until the first page starts loading.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebUtils.bridgeFor(webView, new JsObject(), url);
                Log.i("Testcaaa",url);
                finallUrl = url;
                submitquest(url);
                iv_share.setVisibility(View.GONE);
            }

            // Any SSL error cancels the load, so a page with certificate problems is not shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Only stores the finished URL in yybUrl for the back handling in onKeyDown and
            // onClick.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                yybUrl = url;
                LogUtils.d(url);


            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);


            }

        });

        iv_back = (ImageView) this.findViewById(R.id.back);
        iv_back.setOnClickListener(this);
    }

    private void submitquest(String url) {
        // Looks up product data for a page URL and updates the bottom bar. Both paths send the
        // stored user id (0 when it is unset) and the URL. The new path posts them as one JSON
        // string through UserManager and keeps the reply in newBrandEntity. The old path sends
        // them as a Retrofit map and keeps kouLingResult. A failure or a status other than "200"
        // hides ll_bottom.
        if (SPUtil.getSwithProductIsNewApi(this)) {
            HashMap<String, String> postMap = new HashMap<>();
            // The id is turned into text by concatenation; for example, a stored 42 is sent as
            // "42", and an unset id as "0".
            postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            postMap.put("url", url);
            String postman = JSONUtils.toJson(postMap);
            UserManager.getInstance().getPddWebGsDetails(new MySubscriber() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ll_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
                }

                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    // Only a NewBrandEntity reply is used; any other object passed to onNext is
                    // ignored.
                    if (object instanceof NewBrandEntity) {
                        newBrandEntity = (NewBrandEntity) object;
                        if (newBrandEntity.getStatus().equals("200")) {
                            // The click and qrcode URLs are replaced only when the reply has them,
                            // so missing values keep the previous page's URLs.
                            if (newBrandEntity.getData().getClick_url() != null) {
                                toStartUrl = newBrandEntity.getData().getClick_url();
                            }
                            if (newBrandEntity.getData().getQrcodeUrl() != null) {
                                finalUrl = newBrandEntity.getData().getQrcodeUrl();
                            }

                            // The thumb list replaces mList. For example, two picture URLs give
                            // two SharePicEntity entries, both created with the flag false.
                            if (newBrandEntity.getData().getThumb() != null) {
                                List<String> thumb = newBrandEntity.getData().getThumb();
                                mList.clear();
                                for (int i = 0; i < thumb.size(); i++) {
                                    mList.add(new SharePicEntity(thumb.get(i), false));
                                }
                            }

                            // An empty or "0" coupon shows the plain buy label and hides the
                            // coupon tag. Otherwise the tag shows the amount; for example, "5"
                            // shows "券 ¥5" and the buy label that mentions the coupon.
                            String quanMoney = newBrandEntity.getData().getQuanMoney();
                            if ("".equals(quanMoney) || "0".equals(quanMoney)) {
                                tv_buy.setText("去购买");
                                tv_quan.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tv_quan, View.GONE);
                            } else {
                                tv_buy.setText("领券购买");
                                tv_quan.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tv_quan, View.VISIBLE);
                                tv_quan.setText("券 ¥" + quanMoney);
                            }
                            // A commission of "0" shows only the standalone tv_buy_go button and
                            // hides the bar. Otherwise the full bar shows the share label; for
                            // example, "1.5" shows "分享赚¥1.5".
                            if (newBrandEntity.getData().getProfile().equals("0")) {
                                tv_buy_go.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tv_buy_go, View.VISIBLE);
                                tv_buy_go.setOnClickListener(PddWebActivity.this);
                                ll_bottom.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
                            } else {
                                ll_bottom.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_bottom, View.VISIBLE);
                                tv_profilep.setText("分享赚¥" + newBrandEntity.getData().getProfile());
                            }
                        } else {
                            ll_bottom.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
                        }

                        // The base dialog is closed after each handled NewBrandEntity reply,
                        // whether the status was "200" or not.
                        if (PddWebActivity.this != null && !PddWebActivity.this.isFinishing()) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            }, postman);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            map.put("url", url);
            // Retrofit path: PddDetailApi.getBrandResult is queued asynchronously, and Retrofit
            // delivers the callback on the main thread, so the views can be changed directly.
            Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
            PddDetailApi api = retrofit.create(PddDetailApi.class);
            Call<BrandEntity> call = api.getBrandResult(map);
            call.enqueue(new retrofit2.Callback<BrandEntity>() {
                @Override
                public void onResponse(Call<BrandEntity> call, Response<BrandEntity> response) {
                    // A null body, as Retrofit gives for a non-success response, is ignored, and
                    // the bar keeps its previous state.
                    if (response.body() != null) {
                        kouLingResult = response.body();
                        // The same bar rules as the new path apply, this time reading from
                        // kouLingResult.
                        if (kouLingResult.getStatus().equals("200")) {
                            if (kouLingResult.getData().getClick_url() != null) {
                                toStartUrl = kouLingResult.getData().getClick_url();
                            }
                            if (kouLingResult.getData().getQrcodeUrl() != null) {
                                finalUrl = kouLingResult.getData().getQrcodeUrl();
                            }

                            if (kouLingResult.getData().getThumb() != null) {
                                List<String> thumb = kouLingResult.getData().getThumb();
                                mList.clear();
                                for (int i = 0; i < thumb.size(); i++) {
                                    mList.add(new SharePicEntity(thumb.get(i), false));
                                }
                            }

                            String quanMoney = kouLingResult.getData().getQuanMoney();
                            if ("".equals(quanMoney) || "0".equals(quanMoney)) {
                                tv_buy.setText("去购买");
                                tv_quan.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tv_quan, View.GONE);
                            } else {
                                tv_buy.setText("领券购买");
                                tv_quan.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tv_quan, View.VISIBLE);
                                tv_quan.setText("券 ¥" + quanMoney);
                            }
                            if (kouLingResult.getData().getProfile().equals("0")) {
                                tv_buy_go.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tv_buy_go, View.VISIBLE);
                                tv_buy_go.setOnClickListener(PddWebActivity.this);
                                ll_bottom.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
                            } else {
                                ll_bottom.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_bottom, View.VISIBLE);
                                tv_profilep.setText("分享赚¥" + kouLingResult.getData().getProfile());
                            }



                        } else {
                            ll_bottom.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
                        }

                        if (PddWebActivity.this != null && !PddWebActivity.this.isFinishing()) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BrandEntity> call, Throwable t) {
                    // A transport failure hides the bar so no stale product data is offered.
                    ll_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
                }
            });
        }
    }

    /**
     * Item id from the last buyopenid call; AddPlus sends it as "goodsid".
     */
    private String goodsid;

    class JsObject {

        Intent intent;

        public JsObject() {
            intent = new Intent();
        }

        @JavascriptInterface
        public void home() {
            // home, my, vip and myPoster hand this activity to the matching WebJumpUtils method
            // and do nothing else.
            WebJumpUtils.jumpHome(PddWebActivity.this);
        }

        @JavascriptInterface
        public void my() {
            WebJumpUtils.jumpMine(PddWebActivity.this);
        }

        @JavascriptInterface
        public void vip() {
            WebJumpUtils.jumpVip(PddWebActivity.this);
        }

        @JavascriptInterface
        public void myPoster(){
            WebJumpUtils.jumpPoster(PddWebActivity.this);
        }

        //拼多多APP唤起
        @JavascriptInterface
        public void pddNative(String pddNativeURl, String pddwebUrl) {
            Log.i("Test", "pddNativeURl\t" + pddNativeURl);
            // The boolean from pddUtil.jumpPdd for the native URL picks the route. On true, the
            // web URL goes to SDKJumpUtil.pddJump. On false, this screen finishes and the web URL
            // opens in BannerWebActivity as an activity page, so that screen skips the share
            // extras.
            boolean ishas = pddUtil.jumpPdd(pddNativeURl, PddWebActivity.this);
            if (ishas) {
                SDKJumpUtil.pddJump(pddwebUrl, "", PddWebActivity.this);
            } else {
                finish();
                intent.setClass(PddWebActivity.this, BannerWebActivity.class);
                intent.putExtra("Refer", "拼多多web商品点击");
                intent.putExtra("IsActivity", true);
                intent.putExtra("com.lannelix.webview.name", "拼多多");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", pddwebUrl);
                startActivity(intent);
            }
        }


        @JavascriptInterface
        public void nativePdd(String pddNativeURl, String pddwebUrl) {
            Log.i("Test", "pddNativeURl\t" + pddNativeURl);
            // Same routing as pddNative, exposed under a second name for the page.
            boolean ishas = pddUtil.jumpPdd(pddNativeURl, PddWebActivity.this);

            if (ishas) {
                SDKJumpUtil.pddJump(pddwebUrl, "", PddWebActivity.this);
            } else {
                finish();
                intent.setClass(PddWebActivity.this, BannerWebActivity.class);
                intent.putExtra("Refer", "拼多多web商品点击");
                intent.putExtra("IsActivity", true);
                intent.putExtra("com.lannelix.webview.name", "拼多多");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", pddwebUrl);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void login() {

            // The toast is posted to the UI thread because this method runs on the bridge thread.
            // The login screen is then started with request code 0.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PddWebActivity.this.showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
            });
            intent.setClass(PddWebActivity.this, LoginActivity.class);
            startActivityForResult(intent, 0);
        }

        @JavascriptInterface
        public void mogujieJump(String url) {

            // A logged-out user is sent to login. Otherwise the URL opens in MgjWebActivity under
            // the "com.lannelix.search.txt" extra.
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(PddWebActivity.this, MgjWebActivity.class);
                intent.putExtra("com.lannelix.search.txt", url);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void jingdongJump(String url) {

            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                // starturl is kept in a field so mOpenAppAction can reuse it when it gets status
                // 3. inintPop shows a popup, so it is run on the UI thread.
                starturl = url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inintPop(starturl);
                    }
                });
            }
        }

        @JavascriptInterface
        public void taobaoQuanJump(String url) {

            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                Log.i(Contant.TAG, "顶部url\t" + url);
                // Logged-in users hand the URL to showTbYhq, which passes it to
                // SDKJumpUtil.TaobaoUrlJump.
                showTbYhq(url);
            }
        }

        @JavascriptInterface
        public void buyopenid(String openid, String kx) {

            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                // goodsid is stored for AddPlus before openid is passed on through showTbpage, and
                // a Umeng event is counted.
                goodsid = kx;
                MobclickAgent.onEvent(PddWebActivity.this, "Hrz_topic_buy");
                showTbpage(openid);
            }
        }

        @JavascriptInterface
        public void store(int id) {
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(PddWebActivity.this, BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void video(int id) {
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(PddWebActivity.this, VideoDetailActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video", id);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void user(String id) {
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(PddWebActivity.this, PersonDetailActivity.class);
                // Integer.parseInt throws NumberFormatException on a non-numeric id, so the call
                // ends before any screen starts.
                intent.putExtra("com.lannelix.persondetailactivity.userid", Integer.parseInt(id));
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void shoufa(String id) {
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                MobclickAgent.onEvent(PddWebActivity.this, "Hrz_xuan_jinri");
                intent.setClass(PddWebActivity.this, GoodsDetailActivity.class);
                intent.putExtra("com.lannelix.uploadtype", "0");
                // The id is sent as a string extra, while the upload type is fixed to "0".
                intent.putExtra("com.lannelix.goodActivity.goodsid", id + "");
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void tongkuan(int id) {
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(PddWebActivity.this, ProDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void fuli(int id) {
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(PddWebActivity.this, FuLiVideoActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video", id);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void comment(int id, String type) {
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(PddWebActivity.this, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", type);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void hrz360(String type) {
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(PddWebActivity.this, DockingActivity.class);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public String userinfo() {

            // Returns "" when the user is logged out (after starting login) or when building the
            // JSON fails. Otherwise it returns the Gson JSON of the stored profile, with the user
            // id passed through DeEnCode.encode. Missing preferences become "" in the output; the
            // id becomes "0" before encoding.
            String json = "";
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                UpdataJson updataJson = new UpdataJson();
                Gson gson = new Gson();
                try {
                    String userId;
                    userId = DeEnCode.encode(SPUtil.get(PddWebActivity.this, "USER_ID", 0) + "");
                    updataJson.setUserid(userId);
                    updataJson.setAuth(SPUtil.get(PddWebActivity.this, "auth", "") + "");
                    updataJson.setThumb(SPUtil.get(PddWebActivity.this, "USER_ICON", "") + "");
                    updataJson.setUuid(SPUtil.get(PddWebActivity.this, "USRE_unionid", "") + "");
                    updataJson.setSex(SPUtil.get(PddWebActivity.this, "USER_GENDER", "") + "");
                    updataJson.setUsername(SPUtil.get(PddWebActivity.this, "USER_NAME", "") + "");
                    json = gson.toJson(updataJson);
                } catch (Exception e) {
                }
            }
            return json;
        }

        @JavascriptInterface
        public void wxshare1(String text) {
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                // Order of work: message 5 shows the progress dialog, each non-empty thumb URL is
                // downloaded at 500x500 and saved, and message 2 arrives two seconds later to
                // close the dialog and open the share popup for the same text. The blocking Glide
                // get() is allowed here because bridge methods are not called on the main thread.
                // Any exception, such as bad JSON, a missing "thumb" array or a failed download,
                // skips message 2, so no popup opens.
                content = text;
                Log.i(Contant.TAG, "text\t" + text);
                handler.sendEmptyMessage(5);
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    imageUris = new ArrayList<Uri>();

                    JSONArray thumb = jsonObject.getJSONArray("thumb");

                    for (int i = 0; i < thumb.length(); i++) {
                        // An element is skipped only when it equals the empty string; null or
                        // non-string elements are passed on to load as text.
                        if (!thumb.get(i).equals("")) {

                            Bitmap myBitmap1 = Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(thumb.get(i).toString())
                                    .into(500, 500)
                                    .get();
                            // saveBitmap also sends an empty message 12. The handler ignores it
                            // because its obj is null.
                            saveBitmap(myBitmap1);
                        }
                    }

                    Message message = new Message();
                    message.obj = text;
                    message.what = 2;
                    handler.sendMessageDelayed(message, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void shareVideoLink(final String json) {

            try {
                // Inside JsObject this call resolves to JsObject's own single-text method below,
                // not to the activity's multi-picture method, so only the json text is shared.
                shareMultiplePictureToFriend(PddWebActivity.this, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void shareMultiplePictureToFriend(Context context, String url) throws Exception {
            // Sends url as plain text, with a fixed subject, to WeChat's share screen through
            // ACTION_SEND. A missing component throws ActivityNotFoundException, which
            // shareVideoLink catches and prints.
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "视频链接");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void saveImg(final String json) {
            Log.i(Contant.TAG, "img是\t" + json);
            // The download runs on a new thread. The bitmap comes back as message 12, whose
            // handler saves it and shows the success toast. A failed load is only logged, and no
            // toast appears.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap myBitmap1 = Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(json)
                                .into(500, 500)
                                .get();
                        Message message = new Message();
                        message.obj = myBitmap1;
                        message.what = 12;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.i(Contant.TAG, "异常\t" + e.getMessage());
                    }
                }
            }).start();

        }

        @JavascriptInterface
        public void shareGoodType(String json) {
            // Every key is optional. A key is read only when its name appears in the raw JSON
            // text, and it stays "" otherwise. The result is a UMWeb card opened in the share
            // board with wxdisplaylist and umShareListener from the base class.
            String url = "";
            String thumb = "";
            String title = "";
            String desc = "";

            try {
                JSONObject jsonObject = new JSONObject(json);
                if (json.contains("url")) {
                    url = jsonObject.getString("url");
                }
                if (json.contains("thumb")) {
                    thumb = jsonObject.getString("thumb");
                }
                if (json.contains("title")) {
                    title = jsonObject.getString("title");
                }
                if (json.contains("desc")) {
                    desc = jsonObject.getString("desc");
                }

                UMWeb web = new com.umeng.socialize.media.UMWeb(url);
                web.setTitle(title);//标题
                web.setThumb(new UMImage(getApplicationContext(), thumb));  //缩略图
                web.setDescription(desc);//描述

                new ShareAction(PddWebActivity.this).setDisplayList(wxdisplaylist)
                        .withMedia(web)
                        .setCallback(umShareListener).open();

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @JavascriptInterface
        public void wxmicshare(String json) {
            if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                intent.setClass(PddWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                String url;
                String thumb;
                String title;
                String text;
                String micpath;
                String micid;
                String thumbData;
                // url, thumb, title, text, micpath, micid, miniProgramType and thumbData are all
                // required. If one is missing, JSONException is thrown and nothing is sent.
                // miniProgramType is only checked for presence; the card type is fixed below.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    url = jsonObject.getString("url");
                    thumb = jsonObject.getString("thumb");
                    title = jsonObject.getString("title");
                    text = jsonObject.getString("text");
                    micpath = jsonObject.getString("micpath");
                    micid = jsonObject.getString("micid");
                    jsonObject.getString("miniProgramType");
                    thumbData = jsonObject.getString("thumbData");

                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

                    // withShareTicket is optional: "1" sets true and any other string sets false.
                    if (json.contains("withShareTicket")){
                        if (jsonObject.getString("withShareTicket") != null) {
                            String withShareTicket = jsonObject.getString("withShareTicket");
                            if ("1".equals(withShareTicket)) {
                                miniProgramObj.withShareTicket = true;
                            } else {
                                miniProgramObj.withShareTicket = false;
                            }
                        }
                    }


                    Log.i(Contant.TAG, "thumbData\t" + thumbData);
                    miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = micid;     // 小程序原始id
                    miniProgramObj.path = micpath;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

                    // The message is kept in msgmin so that message 4 can add the thumbnail later.
                    // A second share started before that message arrives replaces msgmin, and
                    // message 4 then sends the newer message.
                    msgmin = new WXMediaMessage(miniProgramObj);

                    // messageAction and messageExt are copied only when present; otherwise
                    // WXMediaMessage keeps its own defaults.
                    if (json.contains("messageAction")){
                        if (jsonObject.getString("messageAction") != null) {
                            String messageAction = jsonObject.getString("messageAction");
                            msgmin.messageAction = messageAction;
                        }
                    }
                    Log.i(Contant.TAG, "messageAction\t");

                    if (json.contains("messageExt")) {
                        if (jsonObject.getString("messageExt") != null) {
                            String messageExt = jsonObject.getString("messageExt");
                            msgmin.messageExt = messageExt;
                        }
                    }

                    msgmin.title = title;                    //小程序消息title
                    msgmin.description = text;               //小程序消息desc

                    // With an empty thumbData, the image is fetched from thumb on a new thread and
                    // scaled to THUMB_SIZE by THUMB_SIZE (150x150). Message 4 receives it one
                    // second later, attaches it and sends the card. Any other thumbData sends the
                    // card right away.
                    if ("".equals(thumbData)) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FutureTarget<Bitmap> target = Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(thumb)
                                            .into(500, 500);
                                    Bitmap bmp = target.get();
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                                    // Clearing the Glide target releases its resource after the
                                    // scaled copy has been made.
                                    Glide.with(getApplicationContext()).clear(target);
                                    Message message = new Message();
                                    message.what = 4;
                                    message.obj = thumbBmp;
                                    handler.sendMessageDelayed(message, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    } else {
                        // A data URL such as "data:image/png;base64,<payload>" is split at
                        // "base64,", and only the part after it is decoded. A plain base64 string
                        // is decoded as it is.
                        if (thumbData.contains("base64,")) {
                            Log.i(Contant.TAG, "decode\t");
                            if (!"".equals((thumbData.split("base64,")[1]))) {
                                msgmin.thumbData = Base64.decode(thumbData.split("base64,")[1]);
                            }
                        } else {
                            msgmin.thumbData = Base64.decode(thumbData);
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Every card built here goes to a WeChat chat session (WXSceneSession),
                        // with a time-based transaction id.
                        req.transaction = buildTransaction("webpage");
                        req.message = msgmin;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Share fields for the iv_share mini-program card. onCreate fills them from launch extras, and
     * onNext can replace them from a BannerEntity.
     */
    private String shareurl = "";
    private String thumb = "";
    private String title = "";
    private String text = "";
    private String micpath = "";
    private String micid = "";
    /**
     * URL passed to jingdongJump. mOpenAppAction opens it in SettingWebViewActivity when it gets
     * status 3.
     */
    private String starturl;
    private String developer = "";
    private String messageAction;
    private String messageExt;
    private String thumbData = "";

    /**
     * Launch extra "com.lannelix.intent.id"; AddPlus sends it as "h5id".
     */
    private int zhuantiId;
    private String appid;

    private String id;
    /**
     * Product pictures from the last product reply, passed to CreatkoulingActivity as a
     * serializable extra.
     */
    private ArrayList<SharePicEntity> mList = new ArrayList<>();
    /**
     * Last payload given to wxshare1.
     */
    private String content = "";
    private String orderid;

    /**
     * Edge length in pixels of the scaled WeChat thumbnail.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Mini-program message being built. wxmicshare and the iv_share click write it, and handler
     * message 4 reads it.
     */
    private WXMediaMessage msgmin;


    private void inintPop(final String url) {
        // Shows the full-screen hrz_activity_go_jd popup. One second later, message 7 opens url
        // through the Kepler web-view service and then dismisses this popup.
        Log.i(Contant.TAG, "jindongurl\t" + url);
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_jd, null,
                false);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(popupWindow, webView, Gravity.CENTER, 0, 0);
        Message message = new Message();
        message.obj = url;
        message.what = 7;
        handler.sendMessageDelayed(message, 1000);
    }

    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, final String msg) {

            // Kepler status results are handled on the main thread through handler.post. Status 1
            // does nothing, 4 shows a login toast, 3 opens starturl in SettingWebViewActivity, and
            // any other value is ignored.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status != 1) {
                        if (status == 4) {
                            showToast("你的账号已在别处登录，请重新登录", Toast.LENGTH_SHORT);
                        } else {
                            if (status == 3) {
                                Intent intent = new Intent();
                                intent.setClass(PddWebActivity.this, SettingWebViewActivity.class);
                                intent.putExtra("com.lannelix.webview.name", "商品详情");
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", starturl);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        }
    };

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress callbacks are wrapped in VdsAgent start and end calls around the default
            // handling.
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            // When a page closes its window while on a URL that passes both the host check and the
            // "page=auth" check, a BackHomeEvent is posted on EventBus and this screen finishes.
            // Other window closes are ignored.
            String currentUrl = window.getUrl();
            if (EmptyUtils.isNotEmpty(currentUrl) && currentUrl.contains("mobile.yangkeduo.com") && currentUrl.contains("page=auth")) {
                EventBus.getDefault().post(new BackHomeEvent());
                finish();
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            return true;
        }
    }

    /**
     * 处理分享、京东跳转、保存图片等消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1 shows the purchase toast; 2 closes the dialog and opens the share
            // popup for a text payload; 3 shares pictures with jsonObject's "introduce"; 4 adds a
            // thumbnail and sends msgmin; 5 shows the progress dialog; 7 opens a Kepler page and
            // closes the popup; 12 saves a bitmap. The handler is created together with the
            // activity, so all cases run on the main thread.
            switch (msg.what) {
                case 2:

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String text = (String) msg.obj;
                    judgeText(text);
                    break;
                case 3:
                    // Needs jsonObject from an earlier wxshare1 payload. Without it, the
                    // NullPointerException is caught and nothing is shared.
                    try {
                        Log.i(Contant.TAG, "拿到的数据是\t" + jsonObject.getString("introduce").toString());
                        shareMultiplePictureToFriend(PddWebActivity.this, jsonObject.getString("introduce").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    showToast(R.string.buy_success, Toast.LENGTH_SHORT);
                    break;
                case 4:
                    // msgmin must already have been built by wxmicshare or by the iv_share click
                    // when this message arrives.
                    Bitmap thumbBmp = (Bitmap) msg.obj;
                    msgmin.thumbData = ShareUtil.bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msgmin;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                    break;
                case 5:
                    // Shows the base-class dialog with a fixed progress text; message 2 or a
                    // product reply closes it again.
                    if (dialog != null) {
                        dialog.setContent("内容正在生成中，请稍后");
                        dialog.show();
                    }
                    break;
                case 7:
                    String url = (String) msg.obj;
                    Log.i(Contant.TAG, "jindong\t" + url);
                    try {
                        KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                        // The user id is attached to the Kepler call under the key
                        // "hongrenzhuang". The popup is dismissed whether or not the open call
                        // throws.
                        mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", SPUtil.get(PddWebActivity.this, "USER_ID", 0) + "");
                        KeplerApiManager.getWebViewService().openAppWebViewPage(PddWebActivity.this, url, mKeplerAttachParameter, mOpenAppAction);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (popupWindow != null && PddWebActivity.this != null && !isFinishing()) {
                        popupWindow.dismiss();
                    }
                    break;
                case 12:
                    // The null check ends the chain. saveBitmap sends an empty 12 itself, so a
                    // bitmap message saves once and shows the toast once, and the empty follow-up
                    // does nothing.
                    if (msg.obj != null) {
                        saveBitmap((Bitmap) msg.obj);
                        showToast(R.string.save_success, Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;

            }
        }
    };


    public void showTbpage(final String openid) {
        // openid is passed as the second argument of SDKJumpUtil.TaobaoUrlJump; the other string
        // arguments are left empty.
        SDKJumpUtil.TaobaoUrlJump("", openid, "", "", this);
    }

    private void AddPlus() {
        // Posts the purchase record to REQUEST_PATH + "trade/add12" through the xUtils client:
        // user id, device UUID, goodsid, zhuantiId as h5id, orderid, source "2" and the token. The
        // server's "reason" is shown as a toast; bad JSON or a transport failure is only printed.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userid", SPUtil.get(PddWebActivity.this, "USER_ID", 0) + "");
        BaseApplication.getInstance();
        requestParams.addBodyParameter("uuid", "" + BaseApplication.UUID);
        requestParams.addBodyParameter("goodsid", goodsid);
        requestParams.addBodyParameter("h5id", zhuantiId + "");
        requestParams.addBodyParameter("ordernum", orderid);
        requestParams.addBodyParameter("source", "2");
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/add12", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    showToast(reason, Toast.LENGTH_SHORT);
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

    private void AddZan() {
        // Posts zanId as an "h5" like to REQUEST_PATH + "agree/add", with user id, device UUID and
        // token, then shows the server's "reason" as a toast. Errors are only printed.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", zanId);
        requestParams.addBodyParameter("type", "h5");
        requestParams.addBodyParameter("userid", SPUtil.get(PddWebActivity.this, "USER_ID", 0) + "");
        BaseApplication.getInstance();
        requestParams.addBodyParameter("uuid", "" + BaseApplication.UUID);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "agree/add", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    showToast(reason, Toast.LENGTH_SHORT);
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

    private void saveBitmap(Bitmap bitmap) {

        // mkdir creates only the last folder level, so the parent of SDIMGFILE must already exist.
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        // The file name is the current millisecond time followed by "savehrz.jpg". For example,
        // time 12345 gives "12345savehrz.jpg" inside SDIMGFILE.
        String imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "savehrz.jpg";
        try (FileOutputStream out = new FileOutputStream(imgFile)) {
            if (out != null && bitmap != null) {
                // The bitmap is PNG-encoded, and the quality value 90 has no effect on PNG output.
                // A null bitmap writes nothing, which leaves an empty file behind.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                    out.close();

                    // The media-scanner broadcast adds the new file to the gallery. The stream is
                    // flushed and closed first so the scanner reads complete data.
                    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));

                    // This empty message 12 reaches the handler with a null obj, so it ends the
                    // save chain.
                    handler.sendEmptyMessage(12);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history steps back inside the WebView and hides the bars. If the last finished
        // page was the fixed app-store page, the screen finishes instead. Other keys, and back
        // with no history, go to the base class.
        boolean isKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            tv_buy_go.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_buy_go, View.GONE);
            ll_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
            if (yybUrl.equals("https://a.app.qq.com/o/simple.jsp?pkgname=com.xunmeng.pinduoduo")) {
                finish();
            }
            isKeyDown = true;
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    private void showTbYhq(String url) {
        SDKJumpUtil.TaobaoUrlJump("", url, "", "", this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Handles clicks from the toolbar, the bar and the share popup. The buy, share and
        // commission branches read newBrandEntity or kouLingResult by the same switch that
        // submitquest used, so they need an earlier successful reply.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.tv_quan:
            case R.id.tv_buy:
            case R.id.tv_buy_go:
                // Buy order: first the analytics are logged, and any failure there is ignored.
                // Then an auth URL opens PddAuthDialog. Otherwise a mini-program commission other
                // than empty or "0" opens the guide popup. Otherwise, if the PDD app is installed,
                // the buy URL is opened there and this screen finishes; if not, the URL opens in
                // BannerWebActivity.
                if (SPUtil.getSwithProductIsNewApi(this)) {
                    try {
                        Bundle bundleProfile = new Bundle();
                        bundleProfile.putString("Platform", "拼多多/PDD");
                        bundleProfile.putString("Price", newBrandEntity.getData().getPrice());
                        bundleProfile.putString("Refer", "ShopItemH5");
                        bundleProfile.putString("Coupon", newBrandEntity.getData().getQuanMoney());
                        bundleProfile.putString("Commission", newBrandEntity.getData().getProfile());
                        FirebaseLogUtils.Log("ShopItemH5_Buy", bundleProfile);

                        HashMap<String, String> buyMap = new HashMap<>();
                        buyMap.put("Platform", "拼多多/PDD");
                        buyMap.put("Price", newBrandEntity.getData().getPrice());
                        buyMap.put("Refer", refer);
                        buyMap.put("Coupon", newBrandEntity.getData().getQuanMoney());
                        buyMap.put("Commission", newBrandEntity.getData().getProfile());
                        MobclickAgent.onEvent(this, "ShopItemH5_Buy", buyMap);
                    } catch (Exception e) {

                    }

                    boolean hasInstalled = checkHasInstalledApp(this, "com.xunmeng.pinduoduo");
                    if (EmptyUtils.isNotEmpty(newBrandEntity.getData().getAuthUrl())) {
                        PddAuthDialog dialog = new PddAuthDialog(this);
                        // The auth URL is passed as both arguments of setBuyUrl, together with
                        // this activity.
                        dialog.setBuyUrl(newBrandEntity.getData().getAuthUrl(), newBrandEntity.getData().getAuthUrl(), this);
                        dialog.show();
                        VdsAgent.showDialog(dialog);
                    } else {
                        if (!TextUtils.isEmpty(newBrandEntity.getData().getMiniProfile()) && !"0".equals(newBrandEntity.getData().getMiniProfile())) {
                            showPddPop();
                        } else {
                            if (hasInstalled) {
                                SDKJumpUtil.pddJump(newBrandEntity.getData().getPddBuyUrl(), "", this);
                                finish();
                            } else {
                                intent.setClass(this, BannerWebActivity.class);
                                intent.putExtra("Refer", "无拼多多APP时的去购买");
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("com.lannelix.webview.name", "详情");
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", newBrandEntity.getData().getPddBuyUrl());
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    // The same buy order as above, reading kouLingResult because the new-API
                    // switch is off.
                    try {
                        Bundle bundleProfile = new Bundle();
                        bundleProfile.putString("Platform", "拼多多/PDD");
                        bundleProfile.putString("Price", kouLingResult.getData().getPrice());
                        bundleProfile.putString("Refer", "ShopItemH5");
                        bundleProfile.putString("Coupon", kouLingResult.getData().getQuanMoney());
                        bundleProfile.putString("Commission", kouLingResult.getData().getProfile());
                        FirebaseLogUtils.Log("ShopItemH5_Buy", bundleProfile);

                        HashMap<String, String> buyMap = new HashMap<>();
                        buyMap.put("Platform", "拼多多/PDD");
                        buyMap.put("Price", kouLingResult.getData().getPrice());
                        buyMap.put("Refer", refer);
                        buyMap.put("Coupon", kouLingResult.getData().getQuanMoney());
                        buyMap.put("Commission", kouLingResult.getData().getProfile());
                        MobclickAgent.onEvent(this, "ShopItemH5_Buy", buyMap);
                    } catch (Exception e) {

                    }

                    boolean hasInstalled = checkHasInstalledApp(this, "com.xunmeng.pinduoduo");
                    if (EmptyUtils.isNotEmpty(kouLingResult.getData().getAuthUrl())) {
                        PddAuthDialog dialog = new PddAuthDialog(this);
                        dialog.setBuyUrl(kouLingResult.getData().getAuthUrl(), kouLingResult.getData().getAuthUrl(), this);
                        dialog.show();
                        VdsAgent.showDialog(dialog);
                    } else {
                        if (!TextUtils.isEmpty(kouLingResult.getData().getMiniProfile()) && !"0".equals(kouLingResult.getData().getMiniProfile())) {
                            showPddPop();
                        } else {
                            if (hasInstalled) {
                                SDKJumpUtil.pddJump(kouLingResult.getData().getPddBuyUrl(), "", this);
                                finish();
                            } else {
                                intent.setClass(this, BannerWebActivity.class);
                                intent.putExtra("Refer", "无拼多多APP时的去购买");
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("com.lannelix.webview.name", "详情");
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", kouLingResult.getData().getPddBuyUrl());
                                startActivity(intent);
                            }
                        }
                    }
                }
                break;
            // Steps back in the history while hiding the bars, and closes the screen when the last
            // finished page was the fixed app-store page or when there is no history left.
            case R.id.back:
                if (webView.canGoBack()) {
                    tv_buy_go.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_buy_go, View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
                    webView.goBack();
                    if (yybUrl.equals("https://a.app.qq.com/o/simple.jsp?pkgname=com.xunmeng.pinduoduo")) {
                        finish();
                    }
                } else {
                    PddWebActivity.this.finish();
                }
                break;
            case R.id.iv_back:
                // Logs a close event with the Refer value to both analytics sinks and finishes,
                // whatever the WebView history holds.
                Bundle bundle = new Bundle();
                bundle.putString("Platform", "拼多多/PDD");
                bundle.putString("Refer", refer);
                FirebaseLogUtils.Log("ShopItemH5_Close", bundle);
                HashMap<String, String> backhashMap = new HashMap<>();
                backhashMap.put("Platform", "拼多多/PDD");
                backhashMap.put("Refer", refer);
                MobclickAgent.onEvent(this, "ShopItemH5_Close", backhashMap);
                PddWebActivity.this.finish();
                break;

            case R.id.tv_wxchat:
                // Closes the share popup and opens CreatkoulingActivity with the product's
                // pictures, title, prices, coupon, introduction, kouling, qrcode URL, sales and
                // mall. The extras reuse key names from other screens; for example
                // "com.muirenben.fenleidetailactivity.fenlei" carries the price.
                if (this != null && !isFinishing()) {
                    sharepop.dismiss();
                }
                if (SPUtil.getSwithProductIsNewApi(this)) {
                    intent.setClass(PddWebActivity.this, CreatkoulingActivity.class);
                    intent.putExtra("Refer", "拼多多web详情分享赚点击");
                    intent.putExtra("com.lannelix.intent.id", mList);
                    intent.putExtra("com.lannelix.uploadtype", newBrandEntity.getData().getWxshare());
                    intent.putExtra("com.lannelix.title", newBrandEntity.getData().getTitle());
                    //获取商品价格
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", newBrandEntity.getData().getPrice());
                    //券额
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", newBrandEntity.getData().getQuanMoney());

                    intent.putExtra("com.lannelix.intent.DETAURL", newBrandEntity.getData().getPricep());

                    intent.putExtra("com.lannelix.ALNAME", newBrandEntity.getData().getIntroduce());
                    intent.putExtra("com.lannelix.goodActivity.goodsid", newBrandEntity.getData().getKouling());
                    intent.putExtra("com.lannelix.intent.DETAITYPE", newBrandEntity.getData().getQrcodeUrl());
                    intent.putExtra("XIAOLIANG", newBrandEntity.getData().getSales());
                    intent.putExtra("mall", newBrandEntity.getData().getTmall());
                } else {
                    intent.setClass(PddWebActivity.this, CreatkoulingActivity.class);
                    intent.putExtra("Refer", "拼多多web详情分享赚点击");
                    intent.putExtra("com.lannelix.intent.id", mList);
                    intent.putExtra("com.lannelix.uploadtype", kouLingResult.getData().getWxshare());
                    intent.putExtra("com.lannelix.title", kouLingResult.getData().getTitle());
                    //获取商品价格
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", kouLingResult.getData().getPrice());
                    //券额
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", kouLingResult.getData().getQuanMoney());

                    intent.putExtra("com.lannelix.intent.DETAURL", kouLingResult.getData().getPricep());

                    intent.putExtra("com.lannelix.ALNAME", kouLingResult.getData().getIntroduce());
                    intent.putExtra("com.lannelix.goodActivity.goodsid", kouLingResult.getData().getKouling());
                    intent.putExtra("com.lannelix.intent.DETAITYPE", kouLingResult.getData().getQrcodeUrl());
                    intent.putExtra("XIAOLIANG", kouLingResult.getData().getSales());
                    intent.putExtra("mall", kouLingResult.getData().getTmall());
                }

                startActivity(intent);
                break;

            case R.id.tv_wxfriend:
                // Same extras as tv_wxchat, plus "com.lannelix.wx.wxurl" set to true, which is the
                // only difference between the two targets.
                if (this != null && !isFinishing()) {
                    sharepop.dismiss();
                }
                if (SPUtil.getSwithProductIsNewApi(this)) {
                    intent.setClass(PddWebActivity.this, CreatkoulingActivity.class);
                    intent.putExtra("Refer", "拼多多web详情分享赚点击");
                    intent.putExtra("com.lannelix.intent.id", mList);
                    intent.putExtra("com.lannelix.uploadtype", newBrandEntity.getData().getWxshare());
                    intent.putExtra("com.lannelix.title", newBrandEntity.getData().getTitle());
                    //获取商品价格
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", newBrandEntity.getData().getPrice());
                    //券额
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", newBrandEntity.getData().getQuanMoney());

                    intent.putExtra("com.lannelix.intent.DETAURL", newBrandEntity.getData().getPricep());

                    intent.putExtra("com.lannelix.ALNAME", newBrandEntity.getData().getIntroduce());
                    intent.putExtra("com.lannelix.goodActivity.goodsid", newBrandEntity.getData().getKouling());
                    intent.putExtra("com.lannelix.intent.DETAITYPE", newBrandEntity.getData().getQrcodeUrl());
                    intent.putExtra("mall", newBrandEntity.getData().getTmall());
                    intent.putExtra("XIAOLIANG", newBrandEntity.getData().getSales());
                    intent.putExtra("com.lannelix.wx.wxurl", true);
                } else {
                    intent.setClass(PddWebActivity.this, CreatkoulingActivity.class);
                    intent.putExtra("Refer", "拼多多web详情分享赚点击");
                    intent.putExtra("com.lannelix.intent.id", mList);
                    intent.putExtra("com.lannelix.uploadtype", kouLingResult.getData().getWxshare());
                    intent.putExtra("com.lannelix.title", kouLingResult.getData().getTitle());
                    //获取商品价格
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", kouLingResult.getData().getPrice());
                    //券额
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", kouLingResult.getData().getQuanMoney());

                    intent.putExtra("com.lannelix.intent.DETAURL", kouLingResult.getData().getPricep());

                    intent.putExtra("com.lannelix.ALNAME", kouLingResult.getData().getIntroduce());
                    intent.putExtra("com.lannelix.goodActivity.goodsid", kouLingResult.getData().getKouling());
                    intent.putExtra("com.lannelix.intent.DETAITYPE", kouLingResult.getData().getQrcodeUrl());
                    intent.putExtra("mall", kouLingResult.getData().getTmall());
                    intent.putExtra("XIAOLIANG", kouLingResult.getData().getSales());
                    intent.putExtra("com.lannelix.wx.wxurl", true);
                }
                startActivity(intent);
                break;

            case R.id.rl_parent:
                PddWebActivity.this.finish();
                break;
            case R.id.tv_cancel:

                // Cancel only closes the share popup; sharepop keeps its reference.
                if (this != null && !isFinishing()) {
                    sharepop.dismiss();
                }

                break;

            case R.id.iv_share:
                // A logged-out user goes to login with request code 2. Otherwise a card is built
                // from the share fields, with the user id appended to the path. For example,
                // micpath "pages/goods" with user id 42 gives "pages/goods?userid=42".
                if (!(boolean) SPUtil.get(PddWebActivity.this, "islogin", false)) {
                    intent.setClass(PddWebActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = shareurl; // 兼容低版本的网页链接

                    try {
                        if (!developer.equals("")) {
                            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                        } else {
                            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                        }
                    } catch (Exception e) {
                        miniProgramObj.miniprogramType = 0;
                    }

                    miniProgramObj.userName = micid;     // 小程序原始id
                    miniProgramObj.path = micpath + "?userid=" + (int) SPUtil.get(PddWebActivity.this, "USER_ID", 0);            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

                    if ("1".equals(withShareTicket)) {
                        miniProgramObj.withShareTicket = true;
                    } else {
                        miniProgramObj.withShareTicket = false;
                    }

                    msgmin = new WXMediaMessage(miniProgramObj);

                    msgmin.title = title;                    //小程序消息title
                    msgmin.description = text;               //小程序消息desc
                    msgmin.messageAction = messageAction;
                    msgmin.messageExt = messageExt;

                    // Same thumbnail rule as in wxmicshare: an empty thumbData downloads and
                    // scales thumb for message 4, and anything else is decoded and sent at once.
                    if ("".equals(thumbData)) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FutureTarget<Bitmap> target = Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(thumb)
                                            .into(500, 500);
                                    Bitmap bmp = target.get();
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                                    Glide.with(getApplicationContext()).clear(target);
                                    Message message = new Message();
                                    message.what = 4;
                                    message.obj = thumbBmp;
                                    handler.sendMessageDelayed(message, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    } else {
                        if (thumbData.contains("base64,")) {
                            if (!"".equals((thumbData.split("base64,")[1]))) {
                                msgmin.thumbData = Base64.decode(thumbData.split("base64,")[1]);
                            }
                        } else {
                            msgmin.thumbData = Base64.decode(thumbData);
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msgmin;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                    }
                }
                break;

            case R.id.tv_profilep:
                // Logs the share-for-commission event with the current commission, then opens the
                // share popup with its two WeChat targets.
                if (SPUtil.getSwithProductIsNewApi(this)) {
                    Bundle bundleProfiles = new Bundle();
                    bundleProfiles.putString("Platform", "拼多多/PDD");
                    bundleProfiles.putString("Refer", refer);
                    bundleProfiles.putString("Commission", newBrandEntity.getData().getProfile());
                    FirebaseLogUtils.Log("ShopItemH5_ShareToFriends", bundleProfiles);
                    HashMap<String, String> profileMap = new HashMap<>();
                    profileMap.put("Platform", "拼多多/PDD");
                    profileMap.put("Refer", refer);
                    profileMap.put("Commission", newBrandEntity.getData().getProfile());
                    MobclickAgent.onEvent(this, "ShopItemH5_ShareToFriends", profileMap);
                    initPopUpWindow();
                } else {
                    Bundle bundleProfiles = new Bundle();
                    bundleProfiles.putString("Platform", "拼多多/PDD");
                    bundleProfiles.putString("Refer", refer);
                    bundleProfiles.putString("Commission", kouLingResult.getData().getProfile());
                    FirebaseLogUtils.Log("ShopItemH5_ShareToFriends", bundleProfiles);
                    HashMap<String, String> profileMap = new HashMap<>();
                    profileMap.put("Platform", "拼多多/PDD");
                    profileMap.put("Refer", refer);
                    profileMap.put("Commission", kouLingResult.getData().getProfile());
                    MobclickAgent.onEvent(this, "ShopItemH5_ShareToFriends", profileMap);
                    initPopUpWindow();
                }
                break;
        }
    }


    private void showPddPop() {
        // Builds a full-screen, focusable guide popup with a transparent background and the
        // multPopShowTheme animation. The normal layout is hidden and the container with its close
        // and go buttons is shown. The close and go clicks go to listener objects created with
        // this activity.
        View view = getLayoutInflater().inflate(R.layout.hrz_activity_main_pdd_pop, null);
        pddPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pddPop.setFocusable(true);
        pddPop.setOutsideTouchable(true);
        pddPop.setClippingEnabled(false);
        pddPop.update();

        ColorDrawable dw = new ColorDrawable(0x00000000);
        pddPop.setBackgroundDrawable(dw);
        pddPop.setAnimationStyle(R.style.multPopShowTheme);

        if (pddPop != null && !this.isFinishing()) {

            RelativeLayout rl_pdd_nomal = (RelativeLayout) view.findViewById(R.id.rl_pdd_nomal);
            RelativeLayout containerLayout = (RelativeLayout) view.findViewById(R.id.containerLayout);
            ImageView pdd_close = (ImageView) view.findViewById(R.id.pdd_close);
            pdd_close.setVisibility(View.VISIBLE);
            rl_pdd_nomal.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_pdd_nomal, View.GONE);
            pdd_close.setOnClickListener(new PddWebPddPopCloseClickListener(this));
            containerLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(containerLayout, View.VISIBLE);
            TextView gopdd = (TextView) view.findViewById(R.id.gopdd);
            gopdd.setOnClickListener(new PddWebGoPddClickListener(this));
            pddPop.showAtLocation(fl_web_activity, Gravity.CENTER, 0, 0);
            VdsAgent.showAtLocation(pddPop, fl_web_activity, Gravity.CENTER, 0, 0);

        }
    }

    void onPddPopCloseClick(View v) {
        // pddPop must not be null here; onGoPddClick sets it to null after dismissing it.
        pddPop.dismiss();
    }

    void onGoPddClick(View v) {
                // Closes and drops the guide popup, ignoring any failure, and clears the
                // clipboard. It then opens the buy URL through SDKJumpUtil.pddJump, taking it from
                // the entity that the switch selects.
                try {
                    if (pddPop != null && PddWebActivity.this != null && !PddWebActivity.this.isFinishing()) {
                        pddPop.dismiss();
                        pddPop = null;
                    }
                } catch (Exception e) {

                }
                mClipboard.setText("");
                SDKJumpUtil.pddJump((SPUtil.getSwithProductIsNewApi(PddWebActivity.this) ? newBrandEntity : kouLingResult).getData().getPddBuyUrl(), "", PddWebActivity.this);
    }

    public boolean checkHasInstalledApp(@NonNull Context context, String pkgName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so any
        // exception is read as not installed.
        boolean app_installed = false;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_GIDS);
            app_installed = true;
        } catch (Exception e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * webView通用设置
     *
     * @param webView
     */
    public void initWebView(WebView webView) {
        // Applies a fixed profile to the given WebView: no zoom controls, 100% text, no wide
        // viewport, a single window, set font families and sizes, and JavaScript, storage,
        // geolocation and file access turned on. It uses only the passed view, not this activity's
        // own webView field.
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        // Text zoom 100 keeps page text at its declared size whatever the system font scale is.
        settings.setTextZoom(100);
        settings.setUseWideViewPort(false);
        /*
         * 不支持多窗口，window.open不会新建webview窗体
         */
        settings.setSupportMultipleWindows(false);
        /*
         *  设置webView控件的各字体族名称
         *  standard 标准字体族名称
         *  fixed 固定宽度的字体族名称
         *  sansSerif 无衬线字体的族名称
         *  serif 有衬线字体的族名称
         *  cursive 草书字体族名称
         *  fantasy 幻想字体族名称
         */
        settings.setStandardFontFamily("sans-serif");
        settings.setFixedFontFamily("monospace");
        settings.setSansSerifFontFamily("sans-serif");
        settings.setSerifFontFamily("sans-serif");
        settings.setCursiveFontFamily("cursive");
        settings.setFantasyFontFamily("fantasy");
        /*
         * 设置最小字体和默认字体大小
         */
        settings.setMinimumFontSize(8);
        // Text is never drawn below 8, and the default size is 16 for both normal and fixed-width
        // fonts.
        settings.setMinimumLogicalFontSize(8);

        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(16);
        /*
         * 自动加载图片
         */
        settings.setLoadsImagesAutomatically(true);
        /*
         *  不阻止网络图片和网络资源的加载
         */
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);

        //        启用JavaScript
        settings.setJavaScriptEnabled(true);

        /*
         * 允许file协议页面访问其他文件及任意来源的内容
         */
        settings.setAllowUniversalAccessFromFileURLs(true);
        // Together with the universal-access setting above, this lets file: pages read other files
        // and content from any origin.
        settings.setAllowFileAccessFromFileURLs(true);
        /*
         * 设置是否启用应用程序缓存api
         */
        settings.setAppCacheEnabled(true);
        /*
         * 启用或禁用数据库存储缓存api
         */
        settings.setDatabaseEnabled(true);
        /*
         * 设置是否允许web页面本地存储（对所有HTML5的存储优化是必要的。）
         */
        settings.setDomStorageEnabled(true);
        /*
         * 设置Geolocation API是否已启用
         */
        settings.setGeolocationEnabled(true);
        /*
         * window. open允许打开新的窗口
         */
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        /*
         * 设置默认文本编码
         */
        settings.setDefaultTextEncodingName("UTF-8");
        // Lets the WebView take focus when a page is first loaded.
        settings.setNeedInitialFocus(true);
    }

}
