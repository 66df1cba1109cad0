/*
 * Shows a product page in a WebView and turns each page it starts loading into a buy-and-share
 * bar. onPageStarted posts the URL to one of two backend lookups, picked by
 * SPUtil.getSwithProductIsNewApi, and the reply sets the coupon label, the commission label and
 * which bottom bar is visible. onClick reads the reply stored by the branch that the same flag
 * selects when clicked, so that branch's lookup must have replied first. Buying hands the reply's
 * click URL to the Kepler web view service, whose status callback can open BannerWebActivity
 * instead. A Handler keyed by message codes carries work from background threads and timed delays
 * back to the UI thread.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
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
import com.google.gson.Gson;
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
import com.lannelix.liangchenbufu.retrofit.apiInterface.JdDetailwebApi;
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

/**
 * Implements View.OnClickListener so one onClick switch serves the toolbar, the bottom bars and
 * the share popup's buttons; ininView registers this same activity on the popup views.
 */
public class JDDetailWebActivity extends NewBaseActivity implements View.OnClickListener {
    public static final int timeOut = 15;
    private ImageView iv_back;
    private ImageView iv_share;
    private TextView tv_buy_go;
    private TextView tv_buy;
    private TextView tv_quan;
    private TextView tv_title;
    private LinearLayout ll_bottom;
    /**
     * Its text is rewritten to the commission amount after each successful lookup, and clicking it
     * opens the share popup.
     */
    private TextView tv_profilep;//分享赚佣金
    private RelativeLayout rl_parent;
    /**
     * Full-screen overlay shown by inintPop while the handler waits one second before opening a
     * page through the Kepler service; handler message 7 dismisses it.
     */
    private PopupWindow popupWindow;
    private ClipboardManager mClipboard;
    /**
     * Filled by getFile. Because it is a field and is never cleared, each call appends to the
     * files gathered by earlier calls, so a repeated call returns a growing list that can hold the
     * same file more than once.
     */
    private List<File> mFileList = new ArrayList<>();

    /**
     * When the launching Intent sets IsActivity to true, onCreate skips the share extras, so
     * fields such as shareurl and thumbData keep their initial values: empty strings for those
     * with an initializer, null for the rest.
     */
    private boolean isActivity;
    private String appid;
    private String url;
    /**
     * Sent as the id body parameter by AddZan.
     */
    private String zanId;
    /**
     * Order matters here: the status bar style is set before super.onCreate, the WeChat API object
     * is created and registered before any share path calls api.sendReq, and every Intent extra is
     * copied into fields before initView reads name, url and shareurl.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarWhite(this);
        super.onCreate(savedInstanceState);
        // The same api object is unregistered in onDestroy, and every WeChat request in this
        // class, direct or from handler case 4, is sent through it.
        api = WXAPIFactory.createWXAPI(JDDetailWebActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        setContentView(R.layout.lcbf_activity_settingwebview);

        isActivity = getIntent().getBooleanExtra("IsActivity", false);
        // Each extra goes to the field it is assigned to here, whatever the key's wording; for
        // example the extra under com.lannelix.ALNAME becomes micid, which the share button uses
        // as the mini program's userName.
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
        // The linkurl extra is expected on every launch: initView calls url.contains on it
        // whenever shareurl is non-null, and loads it in the WebView.
        name = getIntent().getStringExtra("com.lannelix.webview.name");
        url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");

        // The load event is logged only when the caller supplies Refer; otherwise refer stays the
        // empty string and every later analytics event sends that. The same three pairs go into
        // both a Bundle and a HashMap because putHasparamer takes both forms.
        if(getIntent().getStringExtra("Refer") != null)
        {
            refer = getIntent().getStringExtra("Refer");
            Bundle bundle = new Bundle();
            bundle.putString("Refer",refer);
            bundle.putString("Platform","京东/JD");
            bundle.putString("Title",name);

            HashMap hashMap = new HashMap();
            hashMap.put("Refer",refer);
            hashMap.put("Platform","京东/JD");
            hashMap.put("Title",name);
            FirebaseLogUtils.putHasparamer(JDDetailWebActivity.this,"ShopH5_Load",hashMap,bundle);

        }


        // Runs only after all extras are read, because it substitutes placeholders in shareurl and
        // url and then starts loading url.
        initView();

    }

    /**
     * Parses the JSON text handed over by handler message 2 into the jsonObject field, which
     * handler case 3 and doWxFriendShare later read for the introduce key, then opens the share
     * popup. On malformed JSON it only logs, so jsonObject keeps its previous value and no popup
     * appears.
     */
    private void judgeText(String text){
        try {
            jsonObject = new JSONObject(text);
            initPopUpWindow();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    /**
     * Sends every Uri in imageUris to the WeChat image share component as one ACTION_SEND_MULTIPLE
     * Intent, with description as the extra text, then closes the share popup and the progress
     * dialog. startActivity throws ActivityNotFoundException when that component is absent, and
     * the throws clause passes it to the caller; handler case 3 catches it.
     */
    public void shareMultiplePictureToFriend(Context context,String description) throws Exception {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,imageUris);
        intent.putExtra(Intent.EXTRA_TEXT,description);
        context.startActivity(intent);
        // sharepop is set to null after dismissing, so this check is false on a second call. The
        // isFinishing test keeps windows of a closing activity from being touched.
        if (sharepop != null&&JDDetailWebActivity.this!=null&&!isFinishing()) {
            sharepop.dismiss();
            sharepop =null;
        }
        if (dialog != null&&JDDetailWebActivity.this!=null&&!isFinishing()) {
            dialog.dismiss();
        }
    }
    /**
     * Builds a new full-screen, focusable share popup from hrz_activity_share_pop on every call
     * and shows it at the bottom, anchored on webView. Each call replaces the sharepop reference,
     * and the three buttons inside all route to onClick.
     */
    private void initPopUpWindow() {
        // 获取LayoutInflater对象
        final View menuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hrz_activity_share_pop, null, true);
        sharepop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置弹出窗体可点击
        sharepop.setTouchable(true);
        sharepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharepop.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x000000);
        // 设置弹出窗体的背景
        sharepop.setBackgroundDrawable(dw);
        // 设置弹出窗体的背景
        sharepop.setBackgroundDrawable(new BitmapDrawable());
        // Returning false passes every touch on to the popup's normal handling.
        sharepop.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Only isFinishing can make this false, since JDDetailWebActivity.this is never null; the
        // popup is not shown for a finishing activity.
        if (JDDetailWebActivity.this!=null&&!isFinishing()) {

            // Listeners are wired before showAtLocation, so the buttons respond as soon as the
            // window appears.
            ininView(menuView);

            sharepop.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Routes the three popup buttons to this activity's onClick, where tv_wxchat and tv_wxfriend
     * open CreatkoulingActivity and tv_cancel only dismisses the popup.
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
     * Tears down in this order: blank the WebView, unregister WeChat and call
     * AlibcTradeSDK.destory, drop the share popup, then delete files under
     * BaseApplication.SDIMGFILE whose path contains fenxiang.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.loadUrl("");
        }
        api.unregisterApp();
        AlibcTradeSDK.destory();
        shareAction=null;
        if(sharepop!=null){
            sharepop.dismiss();
            sharepop=null;
        }

        // The test is on the full path. For example a/fenxiang1.jpg is deleted while
        // a/123savehrz.jpg, the name pattern saveBitmap writes, stays, unless the folder path
        // itself contains fenxiang. getFile descends into subfolders, so nested matches are found
        // as well.
        if(new File(BaseApplication.SDIMGFILE).exists()){
            File file = new File(BaseApplication.SDIMGFILE);
            List<File> fileList = getFile(file);
            // The list comes from getFile, which appends to the mFileList field, so files
            // collected by any earlier call are included too; each entry is null-checked before
            // use.
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null) {
                    File filFild = fileList.get(i);
                    Log.i(Contant.TAG,"fileFild\t"+filFild.getPath());
                    if(filFild.getPath().contains("fenxiang")){
                        filFild.delete();
                    }

                }
            }
        }
    }


    /**
     * Recursively collects every regular file under f, depth first, into mFileList and returns
     * that same list object, not a copy. listFiles returns null when f is not a directory or
     * cannot be read, and then nothing is added. Directories themselves are never added, only
     * descended into.
     */
    public List<File> getFile(File f) {
        //排除空指针异常
        File[] files = f.listFiles();
        if (files != null) {
            for (File _file : files) {
                //筛选
                if (_file.isFile()) {
                    mFileList.add(_file);
                } else {
                    //递归调用
                    getFile(_file);
                }
            }
        }
        return mFileList;
    }

    /**
     * Chrome client whose alert handler logs the message instead of showing it.
     */
    class MyWebChromeClient extends WebChromeClient {
        /**
         * Confirming the JsResult and returning true tells the WebView the alert was handled, so
         * no dialog is shown and the page script continues as if OK had been pressed.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.i(Contant.TAG, "message\t" + message);
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }



    /**
     * Request code 2 comes from the share button's login launch, and 0 from the JsObject login
     * prompts; both branches run the same steps. Once SPUtil holds a non-zero USER_ID,
     * placeholders still present in shareurl and url are replaced with the stored user data and
     * url is reloaded. A USER_ID of 0 changes nothing and does not reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if ((Integer) SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0) != 0) {
                    // [hrz_userid] gets DeEnCode.encode of the id as text, while auth, avatar and
                    // uuid are inserted as stored. For example a link with
                    // ?u=[hrz_userid]&a=[hrz_auth] has both tokens replaced; each replace runs
                    // only if its token is still in the string.
                    if (shareurl != null && shareurl.contains("[hrz_userid]")) {
                        shareurl = shareurl.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0)));

                    }
                    if (shareurl != null && shareurl.contains("[hrz_auth]")) {
                        shareurl = shareurl.replace("[hrz_auth]", "" + SPUtil.get(JDDetailWebActivity.this, "auth", ""));

                    }
                    if (shareurl != null && shareurl.contains("[hrz_avatar]")) {
                        shareurl = shareurl.replace("[hrz_avatar]", "" + SPUtil.get(JDDetailWebActivity.this, "USER_ICON", ""));

                    }
                    if (shareurl != null && shareurl.contains("[hrz_uuid]")) {
                        shareurl = shareurl.replace("[hrz_uuid]", "" + SPUtil.get(JDDetailWebActivity.this, "USRE_unionid", ""));

                    }

                    // Unlike shareurl, url is used without a null test, so this relies on the
                    // linkurl extra read in onCreate.
                    if (url.contains("[hrz_userid]")) {
                        url = url.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0)));

                    }
                    if (url.contains("[hrz_auth]")) {
                        url = url.replace("[hrz_auth]", "" + SPUtil.get(JDDetailWebActivity.this, "auth", ""));

                    }
                    if (url.contains("[hrz_avatar]")) {
                        url = url.replace("[hrz_avatar]", "" + SPUtil.get(JDDetailWebActivity.this, "USER_ICON", ""));

                    }
                    if (url.contains("[hrz_uuid]")) {
                        url = url.replace("[hrz_uuid]", "" + SPUtil.get(JDDetailWebActivity.this, "USRE_unionid", ""));

                    }
                    // Reloading with the substituted url lets the page receive the logged-in
                    // user's values.
                    webView.loadUrl(url);
                }
                break;
            // Same steps as case 2, for logins started by the JsObject methods, which use request
            // code 0.
            case 0:
                if ((Integer) SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0) != 0) {
                    if (shareurl != null && shareurl.contains("[hrz_userid]")) {
                        shareurl = shareurl.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0)));

                    }
                    if (shareurl != null && shareurl.contains("[hrz_auth]")) {
                        shareurl = shareurl.replace("[hrz_auth]", "" + SPUtil.get(JDDetailWebActivity.this, "auth", ""));

                    }
                    if (shareurl != null && shareurl.contains("[hrz_avatar]")) {
                        shareurl = shareurl.replace("[hrz_avatar]", "" + SPUtil.get(JDDetailWebActivity.this, "USER_ICON", ""));

                    }
                    if (shareurl != null && shareurl.contains("[hrz_uuid]")) {
                        shareurl = shareurl.replace("[hrz_uuid]", "" + SPUtil.get(JDDetailWebActivity.this, "USRE_unionid", ""));

                    }

                    if (url.contains("[hrz_userid]")) {
                        url = url.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0)));

                    }
                    if (url.contains("[hrz_auth]")) {
                        url = url.replace("[hrz_auth]", "" + SPUtil.get(JDDetailWebActivity.this, "auth", ""));

                    }
                    if (url.contains("[hrz_avatar]")) {
                        url = url.replace("[hrz_avatar]", "" + SPUtil.get(JDDetailWebActivity.this, "USER_ICON", ""));

                    }
                    if (url.contains("[hrz_uuid]")) {
                        url = url.replace("[hrz_uuid]", "" + SPUtil.get(JDDetailWebActivity.this, "USRE_unionid", ""));

                    }
                    webView.loadUrl(url);
                }
                break;
        }
    }

    /**
     * Posts the user id and the id extra as JSON to HomeDataManager.getBanner with subscriber code
     * 2. The reply arrives in onNext with what == 2, which overwrites the mini-program share
     * fields from the banner's extra JSON.
     */
    private void questData() {
        JSONObject ob = new JSONObject();
        try {
            // USER_ID is sent as a string; "0" when no user id is stored.
            ob.put("userid", ""+SPUtil.get(JDDetailWebActivity.this,"USER_ID",0));
            ob.put("id",id);
            HomeDataManager.getInstance().getBanner(getSubscriber(2), ob.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Link used as the mini program's webpageUrl when sharing. It starts empty so initView's
     * placeholder pass has a string when no extra is read, though getStringExtra can still set it
     * to null.
     */
    private String shareurl = "";

    /**
     * Image URL the share paths load through Glide when thumbData is empty.
     */
    private String thumb = "";

    private String title = "";

    /**
     * Becomes the description of the mini-program message.
     */
    private String text = "";

    /**
     * Mini-program page path; the share button appends a userid query to it.
     */
    private String micpath = "";

    /**
     * Set as the mini program's userName when sharing.
     */
    private String micid = "";

    /**
     * Sent by questData; it is read from the Intent only for non-activity launches and is null
     * otherwise.
     */
    private String id;

    /**
     * Binds the views, substitutes user placeholders in shareurl and url, configures the WebView,
     * starts loading url, then installs the click handlers and the WebViewClient. It must run
     * after setContentView and after onCreate has read the extras.
     */
    private void initView() {
        tv_quan = (TextView) findViewById(R.id.tv_quan);
        webView = (WebView) findViewById(R.id.webview);
        tv_title = (TextView) findViewById(R.id.txt_name);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        // The share icon starts visible, but onPageStarted hides it on every page load, including
        // the first, and only this line shows it.
        iv_share.setVisibility(View.VISIBLE);
        tv_profilep = (TextView) findViewById(R.id.tv_profilep);
        tv_profilep.setOnClickListener(this);
        tv_title.setText(name);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_bottom.setOnClickListener(this);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        tv_buy_go = (TextView) findViewById(R.id.tv_buy_go);
        tv_buy_go.setOnClickListener(this);
        // All eight replacements sit inside this null test, so url keeps its placeholders when
        // shareurl is null, until a login result in onActivityResult replaces them.
        if (shareurl != null) {
            if (shareurl.contains("[hrz_userid]")) {
                shareurl = shareurl.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0)));

            }
            if (shareurl.contains("[hrz_auth]")) {
                shareurl = shareurl.replace("[hrz_auth]", "" + SPUtil.get(JDDetailWebActivity.this, "auth", ""));

            }
            if (shareurl.contains("[hrz_avatar]")) {
                shareurl = shareurl.replace("[hrz_avatar]", "" + SPUtil.get(JDDetailWebActivity.this, "USER_ICON", ""));

            }
            if (shareurl.contains("[hrz_uuid]")) {
                shareurl = shareurl.replace("[hrz_uuid]", "" + SPUtil.get(JDDetailWebActivity.this, "USRE_unionid", ""));

            }

            // Substitution runs whether or not anyone is logged in, so once a placeholder is
            // replaced here a later login finds nothing left to replace in that field.
            if (url.contains("[hrz_userid]")) {
                url = url.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0)));

            }
            if (url.contains("[hrz_auth]")) {
                url = url.replace("[hrz_auth]", "" + SPUtil.get(JDDetailWebActivity.this, "auth", ""));

            }
            if (url.contains("[hrz_avatar]")) {
                url = url.replace("[hrz_avatar]", "" + SPUtil.get(JDDetailWebActivity.this, "USER_ICON", ""));

            }
            if (url.contains("[hrz_uuid]")) {
                url = url.replace("[hrz_uuid]", "" + SPUtil.get(JDDetailWebActivity.this, "USRE_unionid", ""));
            }
        }
        // JavaScript, DOM storage and script-opened windows are enabled, so page scripts can run
        // and open windows; file access and form-data saving are on as well.
        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);// 设置能够支持javascript脚本
        settings.setSupportZoom(true);//设置WebView是否支持使用屏幕控件或手势进行缩放
        settings.setDomStorageEnabled(true);//设置是否启用了DOM Storage API。
        settings.setUseWideViewPort(true);//支持viewport
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setAllowFileAccess(true);  //设置可以访问文件
        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setSaveFormData(true);//保存表单数据
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        // setMixedContentMode exists only from API 21 (LOLLIPOP), hence the version check;
        // compatibility mode lets an https page load some http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadData("", "text/html", "UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(url);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setVisibility(View.VISIBLE);
        ImageView iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setVisibility(View.VISIBLE);
        // reload starts the page again, so onPageStarted repeats the lookup and refreshes the
        // bottom bars too.
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(this);
        // rl_parent starts hidden; when shown, clicking it finishes the activity.
        rl_parent.setVisibility(View.GONE);
        ImageView iv_finish = (ImageView) findViewById(R.id.iv_back);
        iv_finish.setVisibility(View.VISIBLE);
        iv_finish.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // This anonymous listener replaces the one just set, and the end of initView sets this
        // activity as the listener again. Only the last assignment stays, so back clicks reach
        // onClick's R.id.back case, which adds analytics to the same go-back-or-finish steps.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bars are hidden before going back because they describe the current product;
                // the next successful lookup shows the right one again.
                if (webView.canGoBack()) {
                    ll_bottom.setVisibility(View.GONE);
                    tv_buy_go.setVisibility(View.GONE);
                    webView.goBack();
                } else {
                    JDDetailWebActivity.this.finish();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = true;
                if(!url.startsWith("http:") && !url.startsWith("https:")) {
                    if(url.startsWith("weixin://wap/pay?")) {
                        Intent payIntent = new Intent();
                        payIntent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        payIntent.setData(uri);
                        try {
                            // ActivityNotFoundException is caught, so a device with no handler for
                            // the link just stays on the page.
                            startActivity(payIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Uri.parse(url);
                        if (url.startsWith("tel:")) {
                            Intent telIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            try {
                                startActivity(telIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else {
                    handled = false;
                }
                return handled;
            }

            // Every page start, including redirects and back navigation, sends a new lookup for
            // that URL and hides the share icon.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                submitquest(url);
                iv_share.setVisibility(View.GONE);
            }

            // Cancelling makes the WebView refuse any page with a certificate error instead of
            // loading it.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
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
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
    }

    /**
     * Last reply from the new-API lookup; onClick's new-API branches read its data, so they need
     * that lookup to have replied first.
     */
    private NewJdDetailWebResult newJdDetailWebResult;
    /**
     * Last reply from the Retrofit lookup, read by onClick's old-API branches under the same
     * condition.
     */
    private JdDetailWebResult kouLingResult;
    /**
     * 提交京东detail链接
     *
     * @param jdUrl
     */
    private void submitquest(String jdUrl) {

        // Both branches send the user id and the page URL and apply a status-200 reply the same
        // way: store the click URL in toStartUrl for the Kepler status-3 fallback, rebuild mList
        // from the thumb list, set the coupon label and choose which bottom bar shows.
        if (SPUtil.getSwithProductIsNewApi(JDDetailWebActivity.this)) {
            HashMap<String, String> submitMap = new HashMap<>();
            submitMap.put("userid", "" + SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0));
            submitMap.put("url", jdUrl);
            // The new API takes the parameters as one JSON string built with the Baichuan
            // JSONUtils.
            String postman = JSONUtils.toJson(submitMap);
            UserManager.getInstance().getJdWebGsDetails(new NewBaseActivity.MySubscriber() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On failure both bars are hidden, so the user cannot buy or share from a page
                    // whose lookup failed.
                    ll_bottom.setVisibility(View.GONE);
                    tv_buy_go.setVisibility(View.GONE);
                }

                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    // Only a NewJdDetailWebResult is handled; any other object passed to onNext is
                    // ignored after super.onNext.
                    if (object instanceof NewJdDetailWebResult) {
                        newJdDetailWebResult = (NewJdDetailWebResult) object;
                        if (newJdDetailWebResult.getStatus().equals("200")) {
                            toStartUrl = newJdDetailWebResult.getData().getClick_url();
                            List<String> thumb = newJdDetailWebResult.getData().getThumb();
                            // mList is cleared before refilling so it holds only the current
                            // product's images, each marked false, and it is later passed as an
                            // extra to CreatkoulingActivity.
                            mList.clear();
                            for (int i = 0; i < thumb.size(); i++) {
                                mList.add(new SharePicEntity(thumb.get(i), false));
                            }
                            // An empty or "0" quanMoney means no coupon: tv_buy reads 去购买 and
                            // tv_quan hides. Any other value, for example "5", shows 领券购买 and a
                            // tv_quan of 券 ¥5.
                            String quanMoney = newJdDetailWebResult.getData().getQuanMoney();
                            if (!"".equals(quanMoney) && !"0".equals(quanMoney)) {
                                tv_buy.setText("领券购买");
                                tv_quan.setVisibility(View.VISIBLE);
                                tv_quan.setText("券 ¥" + quanMoney);
                            } else {
                                tv_buy.setText("去购买");
                                tv_quan.setVisibility(View.GONE);
                            }
                            // A profile of "0" shows only the plain buy button tv_buy_go. Any
                            // other string, for example "1.20", shows ll_bottom with tv_profilep
                            // reading 分享赚¥1.20.
                            if (newJdDetailWebResult.getData().getProfile().equals("0")) {
                                tv_buy_go.setVisibility(View.VISIBLE);
                                tv_buy_go.setOnClickListener(JDDetailWebActivity.this);
                                ll_bottom.setVisibility(View.GONE);
                            } else {
                                ll_bottom.setVisibility(View.VISIBLE);
                                tv_profilep.setText("分享赚¥" + newJdDetailWebResult.getData().getProfile());
                            }


                        } else {
                            // A non-200 status hides only ll_bottom; tv_buy_go keeps whatever
                            // visibility the previous reply left it with.
                            ll_bottom.setVisibility(View.GONE);
                        }
                        // The progress dialog, if any, is dismissed after any handled reply,
                        // success or not.
                        if(JDDetailWebActivity.this!=null&&!isFinishing()&&dialog!=null){
                            dialog.dismiss();
                        }
                    }

                }
            }, postman);
        }else {
            // The old path builds a Retrofit call through JdDetailwebApi with the parameters as a
            // map. enqueue runs it off the UI thread, and by default Retrofit on Android delivers
            // the callback on the main thread, so the views are updated directly.
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", "" + SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0));
            map.put("url", jdUrl);
            Retrofit restAdapter = RetrofitSingle.getInstance(JDDetailWebActivity.this).retrofit;
            JdDetailwebApi api = restAdapter.create(JdDetailwebApi.class);
            Call<JdDetailWebResult> call = api.getJdDetailWeb(map);
            call.enqueue(new retrofit2.Callback<JdDetailWebResult>() {
                //拿到响应数据
                @Override
                public void onResponse(Call<JdDetailWebResult> call, Response<JdDetailWebResult> response) {
                    // A null body, which Retrofit gives for non-2xx responses, is ignored without
                    // touching the views or the dialog.
                    if (response.body() != null && response != null) {
                        kouLingResult = response.body();
                        if (kouLingResult.getStatus().equals("200")) {
                            toStartUrl = kouLingResult.getData().getClick_url();
                            List<String> thumb = kouLingResult.getData().getThumb();
                            mList.clear();
                            for (int i = 0; i < thumb.size(); i++) {
                                mList.add(new SharePicEntity(thumb.get(i), false));
                            }
                            String quanMoney = kouLingResult.getData().getQuanMoney();
                            if (!"".equals(quanMoney) && !"0".equals(quanMoney)) {
                                tv_buy.setText("领券购买");
                                tv_quan.setVisibility(View.VISIBLE);
                                tv_quan.setText("券 ¥" + quanMoney);
                            } else {
                                tv_buy.setText("去购买");
                                tv_quan.setVisibility(View.GONE);
                            }

                            if (kouLingResult.getData().getProfile().equals("0")) {
                                tv_buy_go.setVisibility(View.VISIBLE);

                                tv_buy_go.setOnClickListener(JDDetailWebActivity.this);
                                ll_bottom.setVisibility(View.GONE);
                            } else {
                                ll_bottom.setVisibility(View.VISIBLE);
                                tv_profilep.setText("分享赚¥" + kouLingResult.getData().getProfile());
                            }
                        } else {
                            ll_bottom.setVisibility(View.GONE);
                        }
                        if(JDDetailWebActivity.this!=null&&!isFinishing()&&dialog!=null){
                            dialog.dismiss();
                        }
                    }
                }
                //拿到异常数据
                @Override
                public void onFailure(Call<JdDetailWebResult> call, Throwable t) {
                    // Network or conversion failures hide both bars, as in the new-API onError.
                    ll_bottom.setVisibility(View.GONE);
                    tv_buy_go.setVisibility(View.GONE);
                    Log.i("TTTTTTTTTTTTTT", t.getMessage());
                }
            });


        }
    }

    /**
     * Carried into every analytics event; stays empty unless the Intent supplied Refer.
     */
    private String refer = "";
    /**
     * These three mini-program options come from the Intent; withShareTicket is compared with "1"
     * when the share button runs.
     */
    private String messageAction;
    private String messageExt;
    private String withShareTicket;
    /**
     * Covers the screen with the hrz_activity_go_jd layout, then queues message 7 carrying url for
     * one second later. Handler case 7 opens url through the Kepler web view service and dismisses
     * this overlay.
     */
    private void inintPop(String url) {
        Log.i(Contant.TAG, "jindongurl\t" + url);
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_jd, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
        Message message = new Message();
        message.obj = url;
        message.what = 7;
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * CookieSyncManager.createInstance must run before getInstance, which throws otherwise. The
     * final step clears every cookie held by the shared CookieManager, ending any site sessions in
     * the WebView.
     */
    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        CookieSyncManager.getInstance().startSync();
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

    String jsStr = "";

    /**
     * A no-argument Handler uses the Looper of the thread that creates it, and this field is built
     * with the activity on the main thread, so handleMessage runs on the UI thread. Codes: 1
     * toast, 2 parse share JSON and open the popup, 3 share images, 4 send the mini-program share
     * with a downloaded thumbnail, 5 show progress, 7 open a Kepler page, 12 save an image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast(R.string.buy_success, Toast.LENGTH_SHORT);
                    break;
                // Dismisses the dialog shown by case 5 before parsing; wxshare1 sends this message
                // two seconds after its image downloads.
                case 2:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String text = (String) msg.obj;
                    judgeText(text);

                    break;
                // Reads introduce from the JSON stored by judgeText; if no earlier judgeText
                // succeeded, jsonObject is null and the exception is only logged.
                case 3:

                    try {
                        Log.i(Contant.TAG,"拿到的数据是\t"+jsonObject.getString("introduce").toString());
                        shareMultiplePictureToFriend(JDDetailWebActivity.this,jsonObject.getString("introduce").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    if (dialog != null) {
                        dialog.setContent("内容正在生成中，请稍后");
                        dialog.show();
                    }
                    break;
                // Arrives from a Glide thread with a THUMB_SIZE square bitmap, which becomes the
                // message's thumbData. Scene 0 is the WXSceneSession value used on the direct
                // path, so both routes share to a chat.
                case 4:
                    try {
                        Bitmap thumbBmp = (Bitmap) msg.obj;
                        msgmin.thumbData = ShareUtil.bmpToByteArray(thumbBmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msgmin;
                        req.scene =   0;
                        api.sendReq(req);

                    } catch (Exception e) {
                    }
                    break;

                // The Kepler parameter carries the user id under the hongrenzhuang key, and
                // mOpenAppAction receives the outcome. The overlay is dismissed whether or not the
                // open call threw.
                case 7:
                    String url = (String) msg.obj;
                    Log.i(Contant.TAG, "jindong\t" + url);
                    try {
                        KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                        mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", ""+SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0));
                        KeplerApiManager.getWebViewService().openAppWebViewPage(JDDetailWebActivity.this,url, mKeplerAttachParameter, mOpenAppAction);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (popupWindow != null&&JDDetailWebActivity.this!=null&&!isFinishing()) {
                        popupWindow.dismiss();
                    }
                    break;
                // Saves the bitmap delivered by saveImg's thread. saveBitmap itself then sends an
                // empty message 12 with a null obj, and this check stops that from saving again or
                // toasting twice.
                case 12://保存图片到相册
                    if (msg.obj != null) {
                        saveBitmap((Bitmap) msg.obj);
                        showToast(R.string.save_success, Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    };

    /**
     * Central click handler for every view that registered this activity, including the share
     * popup's buttons. Cases that read a lookup result pick newJdDetailWebResult or kouLingResult
     * by the API flag at click time.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                // Any exception from the analytics calls is swallowed, so the go-back-or-finish
                // step below still runs.
                try {
                    Bundle bundles = new Bundle();
                    bundles.putString("Platform", "京东/JD");
                    bundles.putString("ItemName", webView.getTitle());
                    bundles.putString("Refer", refer);
                    FirebaseLogUtils.Log("ShopItemH5_Back", bundles);

                    HashMap hashMap = new HashMap();
                    hashMap.put("Platform", "京东/JD");
                    hashMap.put("ItemName", webView.getTitle());
                    hashMap.put("Refer ", refer);
                    MobclickAgent.onEvent(this,"ShopItemH5_Back",hashMap);

                } catch (Exception e) {
                }
                if (webView.canGoBack()) {
                    ll_bottom.setVisibility(View.GONE);
                    tv_buy_go.setVisibility(View.GONE);
                    webView.goBack();
                } else {
                    JDDetailWebActivity.this.finish();
                }
                break;
            // R.id.iv_back is the close icon, separate from the iv_back field bound to R.id.back;
            // it always finishes, ignoring WebView history.
            case R.id.iv_back: {
                Bundle bundle = new Bundle();
                bundle.putString("Platform","京东/JD");
                bundle.putString("Refer",refer);
                FirebaseLogUtils.Log("ShopItemH5_Close",bundle);

                HashMap hashMap = new HashMap();
                hashMap.put("Platform","京东/JD");
                hashMap.put("Refer",refer);
                MobclickAgent.onEvent(this,"ShopItemH5_Close",hashMap);

                finish();
                break;
            }
            // Both share buttons pass the same product fields from the current lookup result to
            // CreatkoulingActivity; tv_wxfriend differs only by adding com.lannelix.wx.wxurl set
            // to true.
            case R.id.tv_wxchat:
                // The popup is dismissed but its reference kept, unlike the share methods that
                // also set sharepop to null.
                if (JDDetailWebActivity.this!=null&&!isFinishing()) {
                    sharepop.dismiss();
                }


                if(SPUtil.getSwithProductIsNewApi(this)){
                    intent.setClass(this, CreatkoulingActivity.class);
                    intent.putExtra("Refer", "京东web详情分享赚点击");
                    // mList is an ArrayList, so putExtra stores it as Serializable, and each
                    // SharePicEntity in it must be serializable for the Intent to be delivered.
                    intent.putExtra("com.lannelix.intent.id", mList);
                    intent.putExtra("com.lannelix.uploadtype", newJdDetailWebResult.getData().getWxshare());
                    intent.putExtra("com.lannelix.title", newJdDetailWebResult.getData().getTitle());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", newJdDetailWebResult.getData().getPrice());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", newJdDetailWebResult.getData().getQuanMoney());
                    intent.putExtra("com.lannelix.intent.DETAURL", newJdDetailWebResult.getData().getPricep());
                    intent.putExtra("com.lannelix.ALNAME", newJdDetailWebResult.getData().getIntroduce());
                    intent.putExtra("com.lannelix.goodActivity.goodsid", newJdDetailWebResult.getData().getKouling());
                    intent.putExtra("com.lannelix.intent.DETAITYPE", newJdDetailWebResult.getData().getQrcodeUrl());
                    intent.putExtra("XIAOLIANG", newJdDetailWebResult.getData().getSales());
                    intent.putExtra("mall", newJdDetailWebResult.getData().getTmall());

                }else {
                    intent.setClass(this, CreatkoulingActivity.class);
                    intent.putExtra("Refer", "京东web详情分享赚点击");
                    intent.putExtra("com.lannelix.intent.id", mList);
                    intent.putExtra("com.lannelix.uploadtype", kouLingResult.getData().getWxshare());
                    intent.putExtra("com.lannelix.title", kouLingResult.getData().getTitle());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", kouLingResult.getData().getPrice());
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
                if (JDDetailWebActivity.this!=null&&!isFinishing()) {
                    sharepop.dismiss();
                }

                if(SPUtil.getSwithProductIsNewApi(this)){
                    intent.setClass(this, CreatkoulingActivity.class);
                    intent.putExtra("Refer", "京东web详情分享赚点击");
                    intent.putExtra("com.lannelix.intent.id", mList);
                    intent.putExtra("com.lannelix.uploadtype", newJdDetailWebResult.getData().getWxshare());
                    intent.putExtra("com.lannelix.title", newJdDetailWebResult.getData().getTitle());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", newJdDetailWebResult.getData().getPrice());
                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", newJdDetailWebResult.getData().getQuanMoney());
                    intent.putExtra("com.lannelix.intent.DETAURL", newJdDetailWebResult.getData().getPricep());
                    intent.putExtra("com.lannelix.ALNAME", newJdDetailWebResult.getData().getIntroduce());
                    intent.putExtra("com.lannelix.goodActivity.goodsid", newJdDetailWebResult.getData().getKouling());
                    intent.putExtra("com.lannelix.intent.DETAITYPE", newJdDetailWebResult.getData().getQrcodeUrl());
                    intent.putExtra("mall", newJdDetailWebResult.getData().getTmall());
                    intent.putExtra("XIAOLIANG", newJdDetailWebResult.getData().getSales());
                    // This extra is a boolean true here, while onCreate reads the same key as a
                    // String on its own launches.
                    intent.putExtra("com.lannelix.wx.wxurl", true);
                }else {
                    intent.setClass(this, CreatkoulingActivity.class);
                    intent.putExtra("Refer", "京东web详情分享赚点击");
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
                    intent.putExtra("XIAOLIANG", kouLingResult.getData().getSales());
                    intent.putExtra("com.lannelix.wx.wxurl", true);
                }

                startActivity(intent);
                break;
            case R.id.rl_parent:
                finish();
                break;
            // Both buy buttons log ShopItemH5_Buy with price, commission and coupon, then open the
            // reply's click URL through the Kepler web view service with the user id attached.
            // mOpenAppAction handles the outcome, including the status-3 fallback to toStartUrl,
            // which holds the same URL.
            case R.id.tv_buy:
            case R.id.tv_buy_go:
                if(SPUtil.getSwithProductIsNewApi(this)){
                    try {
                        Bundle bundles = new Bundle();
                        bundles.putString("Platform", "京东/JD");
                        bundles.putString("Price", newJdDetailWebResult.getData().getPrice());
                        bundles.putString("Refer", refer);
                        bundles.putString("Commission", newJdDetailWebResult.getData().getProfile());
                        bundles.putString("Coupon", newJdDetailWebResult.getData().getQuanMoney());

                        HashMap hashMap = new HashMap();
                        hashMap.put("Platform", "京东/JD");
                        hashMap.put("Price", newJdDetailWebResult.getData().getPrice());
                        hashMap.put("Refer", refer);
                        hashMap.put("Commission", newJdDetailWebResult.getData().getProfile());
                        hashMap.put("Coupon", newJdDetailWebResult.getData().getQuanMoney());
                        FirebaseLogUtils.putHasparamer(JDDetailWebActivity.this,"ShopItemH5_Buy",hashMap,bundles);

                        if (!"".equals(newJdDetailWebResult.getData().getQuanMoney()) || !"0".equals(newJdDetailWebResult.getData().getQuanMoney())){
                        }else {
                        }
                    }catch (Exception e){}

                    try {
                        if(""+SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0)!= null){
                            KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                            try {
                                mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", ""+SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0));
                                KeplerApiManager.getWebViewService().openAppWebViewPage(JDDetailWebActivity.this,newJdDetailWebResult.getData().getClick_url(), mKeplerAttachParameter, mOpenAppAction);
                            }catch (Exception e){
                                Log.i(Contant.TAG,"error is\t"+e.getMessage()+"\t"+e.getCause());
                            }

                        }

                    }catch (Exception e){}
                }else {

                    try {
                        Bundle bundles = new Bundle();
                        bundles.putString("Platform", "京东/JD");
                        bundles.putString("Price", kouLingResult.getData().getPrice());
                        bundles.putString("Refer", refer);
                        bundles.putString("Commission", kouLingResult.getData().getProfile());
                        bundles.putString("Coupon", kouLingResult.getData().getQuanMoney());

                        HashMap hashMap = new HashMap();
                        hashMap.put("Platform", "京东/JD");
                        hashMap.put("Price", kouLingResult.getData().getPrice());
                        hashMap.put("Refer", refer);
                        hashMap.put("Commission", kouLingResult.getData().getProfile());
                        hashMap.put("Coupon", kouLingResult.getData().getQuanMoney());
                        FirebaseLogUtils.putHasparamer(JDDetailWebActivity.this,"ShopItemH5_Buy",hashMap,bundles);

                        if (!"".equals(kouLingResult.getData().getQuanMoney()) || !"0".equals(kouLingResult.getData().getQuanMoney())){
                        }else {

                        }
                    }catch (Exception e){}

                    try {
                        if(""+SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0)!= null){
                            KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                            try {
                                mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", ""+SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0));
                                KeplerApiManager.getWebViewService().openAppWebViewPage(JDDetailWebActivity.this,kouLingResult.getData().getClick_url(), mKeplerAttachParameter, mOpenAppAction);
                            }catch (Exception e){
                                Log.i(Contant.TAG,"error is\t"+e.getMessage()+"\t"+e.getCause());
                            }

                        }

                    }catch (Exception e){}
                }

                break;
            // Only dismisses; sharepop stays referenced until the next initPopUpWindow or
            // onDestroy.
            case R.id.tv_cancel:
                if (JDDetailWebActivity.this!=null&&!isFinishing()) {
                    sharepop.dismiss();
                }

                break;

            // Logged-out users go to LoginActivity with request code 2, whose result substitutes
            // placeholders and reloads. Logged-in users share a WeChat mini program built from the
            // Intent extras: webpageUrl is shareurl, userName micid, and title, description and
            // message fields from the other extras.
            case R.id.iv_share:
                boolean islogin = (boolean) SPUtil.get(this, "islogin", false);
                if (!islogin) {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    try {
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();


                        miniProgramObj.webpageUrl = shareurl;
                        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName= micid;    // 小程序原始id
                        // For example micpath pages/item and a stored user 42 give
                        // pages/item?userid=42; with no stored user the query is userid=0.
                        miniProgramObj.path = micpath +"?userid="+(Integer) SPUtil.get(this, "USER_ID", 0)+"";            //小程序页面路径;对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

                        // Only the exact string "1" turns the share ticket on; null or any other
                        // value leaves it off.
                        if ("1".equals(withShareTicket)) {
                            miniProgramObj.withShareTicket = true;
                        } else {
                            miniProgramObj.withShareTicket = false;
                        }
                        msgmin = new WXMediaMessage(miniProgramObj);
                        msgmin.title = title;
                        msgmin.description = text;
                        msgmin.messageAction = messageAction;
                        msgmin.messageExt = messageExt;
                        // An empty thumbData means the thumbnail must be fetched: a background
                        // thread loads thumb with Glide, scales it to THUMB_SIZE square and hands
                        // it to handler case 4 one second later for sending. Otherwise thumbData
                        // is decoded here and the request is sent at once.
                        if ("".equals(thumbData)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // target.get blocks until the image arrives, which is why
                                        // this runs on its own thread; clear releases the Glide
                                        // request after the scaled copy is made.
                                        FutureTarget<Bitmap> target = Glide.with(JDDetailWebActivity.this.getApplicationContext()).asBitmap().load(thumb).into(500, 500);
                                        Bitmap bmp = target.get();
                                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                                        Glide.with(JDDetailWebActivity.this.getApplicationContext()).clear(target);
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
                            // A data-URI style value keeps only the text after base64,, so
                            // data:image/png;base64,QUJD decodes QUJD, and an empty tail leaves
                            // msgmin.thumbData unset. A value without the marker is decoded whole.
                            if (thumbData.contains("base64,")) {
                                if (!"".equals(thumbData.split("base64,")[1]))
                                    msgmin.thumbData = Base64.decode(thumbData.split("base64,")[1]);
                            } else {
                                msgmin.thumbData = Base64.decode(thumbData);
                            }
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msgmin;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }

                    } catch (Exception e) {
                    }
                }
                break;
            // Opens the share popup, then logs ShopItemH5_ShareToFriends with the commission from
            // the lookup result chosen by the current API flag.
            case R.id.tv_profilep:

                if(SPUtil.getSwithProductIsNewApi(this)){
                    initPopUpWindow();
                    Bundle bundles = new Bundle();
                    bundles.putString("Platform", "京东/JD");
                    bundles.putString("Refer", refer);
                    bundles.putString("Commission", newJdDetailWebResult.getData().getProfile());
                    FirebaseLogUtils.Log("ShopItemH5_ShareToFriends", bundles);

                    HashMap hashMap = new HashMap();
                    hashMap.put("Platform", "京东/JD");
                    hashMap.put("Refer", refer);
                    hashMap.put("Commission", newJdDetailWebResult.getData().getProfile());
                    MobclickAgent.onEvent(this,"ShopItemH5_ShareToFriends",hashMap);
                }else {
                    initPopUpWindow();
                    Bundle bundles = new Bundle();
                    bundles.putString("Platform", "京东/JD");
                    bundles.putString("Refer", refer);
                    bundles.putString("Commission", kouLingResult.getData().getProfile());
                    FirebaseLogUtils.Log("ShopItemH5_ShareToFriends", bundles);

                    HashMap hashMap = new HashMap();
                    hashMap.put("Platform", "京东/JD");
                    hashMap.put("Refer", refer);
                    hashMap.put("Commission", kouLingResult.getData().getProfile());
                    MobclickAgent.onEvent(this,"ShopItemH5_ShareToFriends",hashMap);

                }
                break;
        }
    }

    /**
     * Callback from the Kepler service. It posts to handler so the Intent and toast run on the UI
     * thread whatever thread the SDK calls from. Status 3 opens toStartUrl in BannerWebActivity as
     * an in-app page, status 4 shows a logged-in-elsewhere toast, and 1 and 2 do nothing.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(int status, String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == 1) {
                    } else if (status == 2) {
                    } else if (status == 3) {
                        Intent intent = new Intent();
                        intent.setClass(JDDetailWebActivity.this, BannerWebActivity.class);
                        intent.putExtra("Refer","没有京东APP时的去购买");
                        intent.putExtra("IsActivity", true);
                        intent.putExtra("com.lannelix.webview.name", "商品详情");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", toStartUrl);
                        startActivity(intent);

                    } else if (status == 4) {
                        showToast("你的账号已在别处登录，请重新登录",Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    };

    /**
     * Same overlay as inintPop(String), but it sends an empty message 7, so case 7 reads a null
     * url from msg.obj and passes that to the Kepler service.
     */
    private void inintPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_jd, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
        handler.sendEmptyMessageDelayed(7, 1000);
    }

    /**
     * Passes url as the second argument of SDKJumpUtil.TaobaoUrlJump with empty strings for the
     * others; showTbpage makes the same call.
     */
    private void showTbYhq(String url) {
        SDKJumpUtil.TaobaoUrlJump("",url,"","",JDDetailWebActivity.this);

    }

    /**
     * Posts id, type h5, user id, the app UUID and the token as form fields to agree/add under
     * Contant.REQUEST_PATH through the HTTP helper held by BaseApplication, then toasts the
     * server's reason. A reply missing status or reason throws JSONException, which is only
     * logged, and no toast appears.
     */
    private void AddZan() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", zanId);
        params.addBodyParameter("type", "h5");
        params.addBodyParameter("userid",""+SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0));
        params.addBodyParameter("uuid",""+BaseApplication.getInstance().UUID);
        params.addBodyParameter("token",Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "agree/add", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                JSONObject json = null;
                try {
                    json = new JSONObject(stringResponseInfo.result);
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    showToast(reason,Toast.LENGTH_SHORT);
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
     * 调起淘宝SDK,open!
     *
     * @param openid
     */
    public void showTbpage(String openid) {
        // Same call as showTbYhq; buyopenid uses it after storing goodsid.
        SDKJumpUtil.TaobaoUrlJump("",openid,"","",JDDetailWebActivity.this);

    }

    /**
     * Reports an order to trade/add12 with the user id, UUID, goodsid and orderid fields,
     * zhuantiId as h5id and source 2, then toasts the reason. goodsid comes from buyopenid;
     * orderid is sent as currently held.
     */
    private void AddPlus() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", ""+SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0));
        params.addBodyParameter("uuid",""+BaseApplication.getInstance().UUID);
        params.addBodyParameter("goodsid", goodsid);
        params.addBodyParameter("h5id", zhuantiId+"");
        params.addBodyParameter("ordernum", orderid);
        params.addBodyParameter("source","2");
        params.addBodyParameter("token",Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/add12", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                JSONObject json = null;
                int status;
                String reason;
                try {
                    json = new JSONObject(stringResponseInfo.result);
                    status = json.getInt("status");
                    reason = json.getString("reason");
                    showToast(reason,Toast.LENGTH_SHORT);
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
     * goodsid is set by JsObject.buyopenid and read by AddPlus.
     */
    private String orderid, goodsid;
    class JsObject {
        Intent intent = new Intent();

        /**
         * Shows the not-logged-in toast on the UI thread and opens LoginActivity without checking
         * islogin; the result goes to onActivityResult case 0.
         */
        @JavascriptInterface
        public void login() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
            });
            intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
            startActivityForResult(intent, 0);
        }

        /**
         * Logged-in calls open MgjWebActivity with the page's URL under com.lannelix.search.txt.
         */
        @JavascriptInterface
        public void mogujieJump(String url){
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(JDDetailWebActivity.this, MgjWebActivity.class);
                intent.putExtra("com.lannelix.search.txt", url);
                startActivity(intent);
            }

        }
        /**
         * Records url in starturl and shows the overlay on the UI thread, since inintPop creates a
         * PopupWindow; handler case 7 opens the URL one second later.
         */
        @JavascriptInterface
        public void jingdongJump(String url) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                starturl = url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inintPop(url);
                    }
                });
            }

        }
        /**
         * Logged-in calls log the URL and pass it to SDKJumpUtil through showTbYhq.
         */
        @JavascriptInterface
        public void taobaoQuanJump(String url) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                Log.i(Contant.TAG, "顶部url\t" + url);
                showTbYhq(url);
            }

        }

        /**
         * Stores goodid for AddPlus, logs Hrz_topic_buy and hands openid to showTbpage.
         */
        @JavascriptInterface
        public void buyopenid(String openid, String goodid) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                goodsid = goodid;
                MobclickAgent.onEvent(JDDetailWebActivity.this, "Hrz_topic_buy");
                showTbpage(openid);
            }
        }

        /**
         * Logged-in calls open BrandDetailActivity with the int id under com.lannelix.intent.id.
         */
        @JavascriptInterface
        public void store(int id) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(JDDetailWebActivity.this, BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }

        }

        /**
         * Logged-in calls open VideoDetailActivity with the int id under the video key.
         */
        @JavascriptInterface
        public void video(int id) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(JDDetailWebActivity.this, VideoDetailActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video", id);
                startActivity(intent);
            }
        }

        /**
         * An empty id does nothing. Any other value must parse as an int: "123" opens
         * PersonDetailActivity for 123, while "abc" throws NumberFormatException back into the
         * bridge call.
         */
        @JavascriptInterface
        public void user(String id) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                if (id.equals("")) {
                } else {

                    intent.setClass(JDDetailWebActivity.this, PersonDetailActivity.class);
                    intent.putExtra("com.lannelix.persondetailactivity.userid", Integer.parseInt(id));
                    startActivity(intent);
                }
            }
        }

        /**
         * Logs Hrz_xuan_jinri and opens GoodsDetailActivity with uploadtype "0" and the id as
         * goodsid.
         */
        @JavascriptInterface
        public void shoufa(String id) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                MobclickAgent.onEvent(JDDetailWebActivity.this, "Hrz_xuan_jinri");
                intent.setClass(JDDetailWebActivity.this, GoodsDetailActivity.class);
                intent.putExtra("com.lannelix.uploadtype", "0");
                intent.putExtra("com.lannelix.goodActivity.goodsid", id+"");
                startActivity(intent);
            }
        }
        /**
         * Logged-in calls open ProDetailActivity with the int id.
         */
        @JavascriptInterface
        public void tongkuan(int id) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(JDDetailWebActivity.this, ProDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }

        }

        /**
         * Logged-in calls open FuLiVideoActivity with the int id under the same video key that
         * video uses.
         */
        @JavascriptInterface
        public void fuli(int id) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(JDDetailWebActivity.this, FuLiVideoActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video", id);
                startActivity(intent);
            }
        }

        /**
         * Logged-in calls open CommentListActivity with the type string and the int id.
         */
        @JavascriptInterface
        public void comment(int id, String type) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(JDDetailWebActivity.this, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", type);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }
        }

        /**
         * Logged-in calls open DockingActivity; no extras are added here.
         */
        @JavascriptInterface
        public void hrz360(String typeid) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(JDDetailWebActivity.this, DockingActivity.class);
                startActivity(intent);
            }
        }

        /**
         * Returns a JSON string of the stored user, with the id passed through DeEnCode.encode and
         * auth, thumb, uuid, sex and username as stored. When logged out it starts LoginActivity
         * and returns an empty string, and it also returns an empty string if building the JSON
         * throws.
         */
        @JavascriptInterface
        public String userinfo() {
            String json = "";
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                UpdataJson upjson = new UpdataJson();
                Gson gson = new Gson();
                try {
                    String userid = DeEnCode.encode(""+SPUtil.get(JDDetailWebActivity.this, "USER_ID", 0));
                    upjson.setUserid(userid);
                    upjson.setAuth("" + SPUtil.get(JDDetailWebActivity.this, "auth", ""));
                    upjson.setThumb("" + SPUtil.get(JDDetailWebActivity.this, "USER_ICON", ""));
                    upjson.setUuid("" + SPUtil.get(JDDetailWebActivity.this, "USRE_unionid", ""));
                    upjson.setSex("" + SPUtil.get(JDDetailWebActivity.this, "USER_GENDER", ""));
                    upjson.setUsername("" + SPUtil.get(JDDetailWebActivity.this, "USER_NAME", ""));
                    json = gson.toJson(upjson);
                } catch (Exception e) {

                }
            }
            return json;

        }

        /**
         * Runs on the bridge thread, so it can block on Glide's get for each non-empty thumb URL
         * and save each bitmap through saveBitmap. It shows progress via message 5, then sends the
         * raw content as message 2 two seconds later so the UI thread parses it and opens the
         * share popup. Malformed JSON or a failed download stops the loop and only logs, and
         * message 2 is not sent.
         */
        @JavascriptInterface
        public void wxshare1(String content) {
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                JDDetailWebActivity.this.content = content;
                Log.i(Contant.TAG, "text\t" + content);
                handler.sendEmptyMessage(5);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(content);
                    imageUris = new ArrayList<>();
                    JSONArray thumnails = jsonObject.getJSONArray("thumb");
                    for (int i = 0; i < thumnails.length(); i++) {
                        if(!thumnails.get(i).equals("")){
                            Bitmap myBitmap1 = Glide.with(JDDetailWebActivity.this.getApplicationContext()).asBitmap().load(thumnails.get(i).toString()).into(500, 500).get();
                            saveBitmap(myBitmap1);
                        }

                    }
                    Message message = new Message();
                    message.obj = content;
                    message.what = 2;
                    handler.sendMessageDelayed(message, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

        /**
         * The call resolves to the inner shareMultiplePictureToFriend below, not the activity's
         * method of the same name, because the inner class's member hides it; so this sends plain
         * text, not images.
         */
        @JavascriptInterface
        public void shareVideoLink(String content){
            try{
                shareMultiplePictureToFriend(JDDetailWebActivity.this,content);

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Sends url as plain text with the subject 视频链接 to the WeChat share component;
         * startActivity throws ActivityNotFoundException when that component is absent, which
         * shareVideoLink catches.
         */
        public void shareMultiplePictureToFriend(Context context,String url) throws Exception {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT,"视频链接");
            intent.putExtra(Intent.EXTRA_TEXT,url);
            context.startActivity(intent);
        }

        /**
         * Downloads imgurl on a new thread because Glide's get blocks, then posts the bitmap as
         * message 12 so the file write and toast happen on the UI thread. Failures are only
         * logged, and no toast appears.
         */
        @JavascriptInterface
        public void saveImg(final String imgurl){
            Log.i(Contant.TAG,"img是\t"+imgurl);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap myBitmap1 = Glide.with(JDDetailWebActivity.this.getApplicationContext()).asBitmap().load(imgurl).into(500, 500).get();
                        Message message = new Message();
                        message.obj = myBitmap1;
                        message.what = 12;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.i(Contant.TAG,"异常\t"+e.getMessage());
                    }

                }
            }).start();
        }

        /**
         * Builds the same mini-program share as the share button but from the page's JSON. url,
         * thumb, title, text, micpath, micid, miniProgramType and thumbData are required, since
         * getString throws on a missing key and the whole share is dropped. withShareTicket,
         * messageAction and messageExt are read only when their names appear in the raw content
         * text.
         */
        @JavascriptInterface
        public void wxmicshare(String content){
            boolean islogin = (boolean) SPUtil.get(JDDetailWebActivity.this, "islogin", false);
            if (!islogin) {
                intent.setClass(JDDetailWebActivity.this, LoginActivity.class);
                startActivityForResult(intent,0);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String url = jsonObject.getString("url");
                    String thumb = jsonObject.getString("thumb");
                    String title = jsonObject.getString("title");
                    String text = jsonObject.getString("text");
                    String micpath = jsonObject.getString("micpath");
                    String micid = jsonObject.getString("micid");
                    String miniProgramType = jsonObject.getString("miniProgramType");
                    String thumbData = jsonObject.getString("thumbData");
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    if(content.contains("withShareTicket")){
                        if(jsonObject.getString("withShareTicket") != null){
                            String withShareTicket = jsonObject.getString("withShareTicket");
                            if ("1".equals(withShareTicket)) {
                                miniProgramObj.withShareTicket = true;
                            } else {
                                miniProgramObj.withShareTicket = false;
                            }
                        }
                    }
                    Log.i(Contant.TAG,"thumbData\t"+thumbData);
                    miniProgramObj.webpageUrl = url;
                    miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName= micid;    // 小程序原始id
                    // Unlike the share button, path is used exactly as given; no userid query is
                    // appended.
                    miniProgramObj.path = micpath;            //小程序页面路径;对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                    msgmin = new WXMediaMessage(miniProgramObj);
                    if(content.contains("messageAction")){
                        if(jsonObject.getString("messageAction") != null){
                            String messageAction = jsonObject.getString("messageAction");
                            msgmin.messageAction = messageAction;
                        }
                    }
                    Log.i(Contant.TAG,"messageAction\t");
                    if(content.contains("messageExt")){
                        if(jsonObject.getString("messageExt") != null){
                            String messageExt = jsonObject.getString("messageExt");
                            msgmin.messageExt = messageExt;
                        }
                    }
                    msgmin.title = title;
                    msgmin.description = text;
                    // Same thumbnail choice as the share button: an empty thumbData downloads
                    // thumb and sends through handler case 4, otherwise the base64 value is
                    // decoded and sent now.
                    if ("".equals(thumbData)){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FutureTarget<Bitmap> target = Glide.with(JDDetailWebActivity.this.getApplicationContext()).asBitmap().load(thumb).into(500, 500);
                                    Bitmap bmp = target.get();
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                                    Glide.with(JDDetailWebActivity.this.getApplicationContext()).clear(target);
                                    Message message = new Message();
                                    message.what = 4;
                                    message.obj = thumbBmp;
                                    handler.sendMessageDelayed(message, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }else {
                        if(thumbData.contains("base64,")){
                            Log.i(Contant.TAG,"decode\t");
                            if("".equals(thumbData.split("base64,")[1]) ){

                            }else {
                                msgmin.thumbData = Base64.decode(thumbData.split("base64,")[1]);
                            }
                        }else {
                            msgmin.thumbData = Base64.decode(thumbData);
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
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

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * Sends imageUris to the WeChat timeline share component through a chooser titled 分享到朋友圈, with
     * introduce from jsonObject under the Kdescription extra, then closes the popup and dialog. It
     * needs judgeText to have stored jsonObject; a missing introduce key stops at the
     * JSONException and nothing is started.
     */
    private void doWxFriendShare() {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            shareIntent.putExtra("Kdescription", jsonObject.getString("introduce"));
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            //这里根据文件类型填，这就表示发的是多张图片
            shareIntent.setType("image/*");
            ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(mComponentName);
            startActivity(Intent.createChooser(shareIntent, "分享到朋友圈"));
            if (sharepop != null&&JDDetailWebActivity.this!=null&&!isFinishing()) {
                sharepop.dismiss();
                sharepop =null;
            }

            if (dialog != null&&JDDetailWebActivity.this!=null&&!isFinishing()) {
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last raw JSON passed to wxshare1.
     */
    private String content = "";
    /**
     * Edge length in pixels of the square thumbnail scaled from the 500 by 500 Glide load before
     * it goes to WeChat.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Makes a transaction id from the type and the current time in milliseconds: type webpage at
     * millis 1234 gives webpage1234, and a null type gives just 1234. Two calls in the same
     * millisecond produce the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shared by the share button, wxmicshare and handler case 4. The direct path sends it at once,
     * while the download path leaves it here until case 4 adds thumbData and sends it, so a new
     * share started within that second replaces what case 4 sends.
     */
    private WXMediaMessage msgmin;

    /**
     * Base64 thumbnail, optionally with a data-URI prefix; empty means download thumb instead.
     */
    private String thumbData = "";

    /**
     * Click URL from the last successful lookup; opened in BannerWebActivity when the Kepler
     * callback reports status 3.
     */
    private String toStartUrl;

    /**
     * Int extra under com.lannelix.intent.id, 0 if absent; AddPlus sends it as h5id.
     */
    private int zhuantiId;
    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {

    }

    private String name;
    private String developer;
    private String starturl;
    /**
     * Handles replies for subscriber code 2 from questData: the banner's extra string is parsed as
     * JSON, and its url, thumb, title, text, micpath, micid and appid replace the share fields in
     * that order. A missing key throws after the earlier keys were assigned, leaving the fields
     * partly updated.
     */
    @Override
    public void onNext(Object object, int what) {
        if (what == 2) {
            try {
                BannerEntity banne = (BannerEntity) object;
                String extra = banne.getExtra();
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

    //保存图片到相册
    private void saveBitmap(Bitmap bm) {
        // Writes the bitmap into BaseApplication.SDIMGFILE as millis followed by savehrz.jpg, then
        // asks the media scanner to index the file. mkdir creates one folder level only; if its
        // parent is missing the folder is not made, the stream fails to open and the IOException
        // is logged.
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        String filepaht = BaseApplication.SDIMGFILE+"/"+System.currentTimeMillis()+"savehrz.jpg";
        File file = new File(filepaht);
        try (FileOutputStream out = new FileOutputStream(filepaht)) {
            if (out != null && bm != null) {
                // compress returns false when the bitmap cannot be written, and then no broadcast
                // is sent. PNG is lossless, so the quality of 90 is ignored.
                if (bm.compress(Bitmap.CompressFormat.PNG, 90, out) == true) {
                    out.flush();
                    out.close();
                    //保存图片后发送广播通知更新数据库
                    Uri uri = Uri.fromFile(file);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                    handler.sendEmptyMessage(12);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Share data parsed by judgeText; handler case 3 and doWxFriendShare read its introduce key.
     */
    private JSONObject jsonObject;
    /**
     * Created empty by wxshare1 and sent as EXTRA_STREAM by both image share methods; null until
     * wxshare1 runs.
     */
    private ArrayList<Uri> imageUris;
    private WebView webView;
    private PopupWindow sharepop;

    private String goZfb;

    /**
     * Share images of the current product, rebuilt on each successful lookup and passed to
     * CreatkoulingActivity.
     */
    private ArrayList<SharePicEntity> mList = new ArrayList<>();

    /**
     * The back key walks WebView history first, hiding both product bars as the back icon does;
     * only with no history left does the default handling finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            tv_buy_go.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String shareLinkUrl;

    private String shareThumb;

    private String shareTitle;

    private String shareTxt;
    private ShareAction shareAction;

}
