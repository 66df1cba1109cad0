/*
 * Shows a product or topic page in a WebView and turns what the page shows into buy and share
 * actions. At each page start, the page URL and the user id go to a product-detail service. The
 * reply is kept in newBrandEntity or kouLingResult, chosen by SPUtil.getSwithProductIsNewApi, and
 * the buy, share-to-earn and popup buttons later read from whichever holder that same flag picks.
 * Placeholder tokens in url and shareurl are filled from stored user data at start and again after
 * a login result. A main-thread Handler brings results from worker threads, such as downloaded
 * thumbnails and delayed Kepler page opens, back to the UI before they reach the WeChat or Kepler
 * SDK.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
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
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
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
import com.lannelix.liangchenbufu.entity.BrandEntity;
import com.lannelix.liangchenbufu.entity.NewBrandEntity;
import com.lannelix.liangchenbufu.entity.SharePicEntity;
import com.lannelix.liangchenbufu.entity.UpdataJson;
import com.lannelix.liangchenbufu.manager.HomeDataManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.BrandDetailApi;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The activity is the click listener for its own buttons and for the share popup's buttons, and
 * onClick tells them apart by view id. The dialog, showToast, getSubscriber and MySubscriber used
 * below are not declared here, so they come from NewBaseActivity. So do the onNext, onError and
 * onCompleted callbacks that this class overrides.
 */
public class BrandWebActivity extends NewBaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView tv_title;
    private ImageView iv_back, iv_share;
    private TextView tv_profilep;
    /**
     * url is the page loaded into the WebView and name is the title bar text, both taken from
     * intent extras. url must be non-null, because initView and onActivityResult call contains on
     * it without a null check.
     */
    private String url, name;
    /**
     * Image URIs for the multi-image WeChat shares. wxshare1 resets it to a new empty list before
     * each download run.
     */
    private ArrayList<Uri> imageUris;
    /**
     * The JSON text most recently handed to wxshare1, as parsed by judgeText. Its introduce field
     * is the caption for both multi-image share paths.
     */
    private JSONObject jsonObject;
    /**
     * Popup built by initPopUpWindow. It is set back to null after a multi-image share intent
     * starts and on destroy, so readers must expect null.
     */
    private PopupWindow sharepop;
    /**
     * When the caller sets the IsActivity extra to true, the mini program share extras are skipped
     * and those fields keep their empty-string defaults.
     */
    private boolean isActivity;
    private String shareLinkUrl;
    private String goZfb;
    /**
     * Thumbnail side in pixels. The download threads below scale to the same 150 by 150 size with
     * literals.
     */
    private static final int THUMB_SIZE = 150;
    private String shareTxt;
    private String shareThumb;
    private String shareTitle;
    private ShareAction shareAction;
    private String refer;
    private TextView tv_buy, tv_buy_go;
    private IWXAPI api;
    private LinearLayout ll_bottom;
    private TextView tv_quan;
    /**
     * Product detail from the Retrofit path, used while the new-API switch is off. It is null
     * until the first reply with a body arrives.
     */
    private BrandEntity kouLingResult;
    private PopupWindow popupWindow;
    public static final int timeOut = 15;
    private List<File> mFileList = new ArrayList<>();
    private RelativeLayout rl_parent;
    /**
     * Sent as h5id by AddPlus. It stays 0 when the extra is missing or when isActivity is true.
     */
    private int zhuantiId;
    private String appid;
    /**
     * Mini program share fields, filled from intent extras in onCreate or from a banner reply in
     * onNext. getStringExtra returns null for a missing extra, so the empty-string defaults
     * survive only when isActivity is true.
     */
    private String shareurl="";
    private String thumb="";
    private String title="";
    private String text="";
    private String micpath="";
    private String micid="";
    /**
     * Id sent with the banner request in questData.
     */
    private String id;
    /**
     * Click URL from the latest product-detail reply with status 200.
     */
    private String toStartUrl;
    private String goodsid;
    private String orderid;
    private String developer;
    /**
     * Product detail from the UserManager path, used while the new-API switch is on. It is null
     * until the first reply with status handling arrives.
     */
    private NewBrandEntity newBrandEntity;
    /**
     * JD page URL saved by jingdongJump. It is opened in SettingWebViewActivity when the Kepler
     * SDK reports status 3.
     */
    private String starturl;
    /**
     * Mini program message being built. It is kept in a field so that Handler case 4 can attach a
     * thumbnail that a worker thread downloads later, and then send the message.
     */
    private WXMediaMessage msgmin;
    private String content="";
    /**
     * Inline thumbnail as Base64, optionally in data URI form. When it is null or empty, the share
     * path downloads thumb instead.
     */
    private String thumbData="";
    /**
     * The value "1" turns withShareTicket on for the icon share. Any other value, null included,
     * turns it off.
     */
    private String withShareTicket;
    private String messageAction;
    private String messageExt;
    private String zanId;
    /**
     * The last URL reloaded because it contained back=1. onPageFinished uses it so that the
     * reload's own finish does not trigger yet another reload.
     */
    private String reloadedUrl;

    /**
     * Reads the launch extras, logs the load event and builds the page. The extras must be read
     * before initView, because initView fills placeholders in url and shareurl.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        // Registers the WeChat API object that every mini program share in this class sends
        // through. onDestroy unregisters it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        setContentView(R.layout.lcbf_activity_settingwebview);
        isActivity = getIntent().getBooleanExtra("IsActivity", false);
        // Only launches without IsActivity carry the mini program share data. Each extra fills the
        // field it is assigned to here, whatever its key suggests.
        if(!isActivity){
            zhuantiId = getIntent().getIntExtra("com.lannelix.intent.id",0);
            appid=getIntent().getStringExtra("com.lannelix.extendid");
            shareurl=getIntent().getStringExtra("com.lannelix.wx.wxurl");
            thumb=getIntent().getStringExtra("com.lannelix.THUMB1");
            title=getIntent().getStringExtra("com.lannelix.title");
            text=getIntent().getStringExtra("com.muirenben.fenleidetailactivity.fenlei");
            micpath=getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
            micid=getIntent().getStringExtra("com.lannelix.ALNAME");
            id=getIntent().getStringExtra("com.muirenben.fenleidetailactivity.fenleiid");
            developer=getIntent().getStringExtra("com.lannelix.uploadtype");
            withShareTicket=getIntent().getStringExtra("com.lannelix.fulivideodetailactivity.delete");
            messageAction=getIntent().getStringExtra("com.lannelix.intent.DETAITYPE");
            messageExt=getIntent().getStringExtra("com.lannelix.intent.DETAURL");
            thumbData=getIntent().getStringExtra("com.lannelix.cameraactivity.buygoods.thumb");
        }
        name = getIntent().getStringExtra("com.lannelix.webview.name");
        url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
        // Only launches with a Refer extra log ShopH5_Load. Otherwise refer stays null and is
        // passed as null into the later back, close, share and buy events.
        if (getIntent().getStringExtra("Refer") != null) {
            refer = getIntent().getStringExtra("Refer");
            Bundle bundle = new Bundle();
            bundle.putString("Refer", refer);
            bundle.putString("Platform", "淘宝/TB");
            bundle.putString("Title", name);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("Refer", refer);
            hashMap.put("Platform", "淘宝/TB");
            hashMap.put("Title", name);
            // The map and the bundle carry the same three values, and both go to
            // FirebaseLogUtils.putHasparamer together.
            FirebaseLogUtils.putHasparamer(this, "ShopH5_Load", hashMap, bundle);
        }
        // Must run last, after url, name and the share fields are known.
        initView();
    }

    /**
     * Created on the main thread, so handleMessage runs there. Bridge calls and worker threads
     * post here to reach views and SDKs. The codes are: 1 buy toast, 2 parse share JSON and open
     * the popup, 3 multi-image share, 4 send a mini program with its thumbnail, 5 show the
     * progress dialog, 7 open a Kepler page, 12 save a downloaded bitmap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast(R.string.buy_success, Toast.LENGTH_SHORT);
                    break;
                case 2:
                    // Closes the dialog that case 5 opened when wxshare1 started.
                    if (dialog != null) dialog.dismiss();
                    String text = (String) msg.obj;
                    // msg.obj is the raw JSON text from wxshare1. judgeText stores it in
                    // jsonObject and opens the share popup.
                    judgeText(text);
                    break;
                case 3:
                    try {
                        // Reads introduce from the JSON kept by judgeText. If case 2 has never
                        // run, jsonObject is null and the catch below only prints the error.
                        Log.i(Contant.TAG,"拿到的数据是\t"+jsonObject.getString("introduce").toString());
                        shareMultiplePictureToFriend(BrandWebActivity.this,jsonObject.getString("introduce").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    //缩略图 bitmap
                    Bitmap thumbBmp = (Bitmap) msg.obj;
                    // msg.obj is the 150 by 150 bitmap scaled on a download thread. It is turned
                    // into the byte array the message needs as its thumbnail.
                    msgmin.thumbData = ShareUtil.bmpToByteArray(thumbBmp, true);

                    // Sends msgmin to a single WeChat chat. The transaction tag only needs to
                    // differ between requests.
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msgmin;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                    break;

                case 5:
                    if (dialog != null){
                        // wxshare1 sends case 5 before its downloads start, so a waiting message
                        // shows while the images are fetched.
                        dialog.setContent("内容正在生成中，请稍后");
                        dialog.show();
                    }
                    break;
                case 12:
                    // Saves and toasts only when a bitmap actually arrived.
                    if (msg.obj != null) {
                        saveBitmap((Bitmap) msg.obj);
                        showToast(R.string.save_success, Toast.LENGTH_SHORT);
                    }
                    break;
                case 7:
                    String url1= (String) msg.obj;
                    Log.i(Contant.TAG,"jindong\t"+url1);
                    try {
                        KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                        // Attaches the stored user id under the hongrenzhuang key so the Kepler
                        // page carries it. mOpenAppAction receives the status of the open.
                        mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", "" + SPUtil.get(BrandWebActivity.this, "USER_ID", 0));
                        // Runs one second after inintPop queued the message. Any failure from the
                        // Kepler call is only printed.
                        KeplerApiManager.getWebViewService().openAppWebViewPage(BrandWebActivity.this, url1, mKeplerAttachParameter, mOpenAppAction);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };
    /**
     * 京东sdk的回调
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(int status, final String desc) {
            // The reaction is posted to the Handler so that toasts and activity launches happen on
            // the main thread. Status 1 does nothing and status 4 shows a relogin toast. Status 3
            // opens the saved starturl as a product page in SettingWebViewActivity, and any other
            // code is ignored.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == 1) {

                    } else if (status == 4) {
                        showToast("你的账号已在别处登录，请重新登录", Toast.LENGTH_SHORT);
                    }else if (status == 3) {
                        Intent intent=new Intent();
                        intent.setClass(BrandWebActivity.this, SettingWebViewActivity.class);
                        intent.putExtra("com.lannelix.webview.name","商品详情");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl",starturl);
                        startActivity(intent);
                    }
                }
            });
        }
    };



    /**
     * 解析字段
     */
    private void judgeText(String text1) {
        // A parse failure is only printed; jsonObject keeps its earlier value and no popup opens.
        try {
            jsonObject = new JSONObject(text1);
            initPopUpWindow();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 微信分享多图文（通用方法）
     **/
    public void shareMultiplePictureToFriend(Context context, String description) throws Exception {
        // Opens WeChat's image share screen directly by component, with every URI in imageUris and
        // the description as text. If that component is missing, startActivity throws
        // ActivityNotFoundException. The throws clause passes it to the caller before the popup
        // and dialog are touched.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.putExtra(Intent.EXTRA_TEXT, description);
        context.startActivity(intent);
        // Reached only after the share screen has started. The popup is dropped, so the next share
        // builds a fresh one.
        if (sharepop != null && BrandWebActivity.this != null && !BrandWebActivity.this.isFinishing()) {
            sharepop.dismiss();
            sharepop = null;
        }
        if (dialog != null && BrandWebActivity.this != null && !BrandWebActivity.this.isFinishing()) {

            dialog.dismiss();
        }
    }

    /**
     * Builds a new full-screen, focusable share popup on each call and shows it at the bottom,
     * over the WebView. judgeText and the share-to-earn button both call it.
     */
    private void initPopUpWindow() {
        // 获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.hrz_activity_share_pop, null, true);
        //引入具体的布局xml文件
        sharepop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        sharepop.setTouchable(true);
        sharepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharepop.setOutsideTouchable(true);
        sharepop.setClippingEnabled(false);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        sharepop.setBackgroundDrawable(dw);
        // This second background replaces the transparent one set just above. A non-null
        // background is what lets an outside touch dismiss a PopupWindow on older platform
        // versions.
        sharepop.setBackgroundDrawable(new BitmapDrawable());
        // Returning false lets every touch continue into the popup's normal handling.
        sharepop.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return false;
            }
        });
        // Showing a popup for a finishing activity fails with a bad window token. So the buttons
        // are wired and the popup shown only while the activity is still alive.
        if (this != null && !this.isFinishing()) {
            ininView(menuView);
            sharepop.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sends the popup's friend, timeline and cancel buttons to onClick, which tells them apart by
     * id.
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
     * Releases the page, the WeChat registration, the Alibc trade SDK and the popup. It then
     * deletes share images saved under SDIMGFILE.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading an empty URL replaces the current page before the activity goes away.
        if (webView != null) webView.loadUrl("");
        api.unregisterApp();
        AlibcTradeSDK.destory();
        shareAction=null;
        if (sharepop != null) {
            sharepop.dismiss();
            sharepop = null;
        }
        // Deletes each file under SDIMGFILE, at any depth, whose path contains fenxiang. Files
        // without that word in their path are kept.
        if(new File(BaseApplication.SDIMGFILE).exists()){
            File file1 = new File(BaseApplication.SDIMGFILE);
            // getFile appends to mFileList, so this list also holds any files gathered by earlier
            // calls.
            List<File> fileList = getFile(file1);
            for (int j = 0;j<fileList.size();j++){
                if(fileList.get(j) == null)
                    continue;
                File file = fileList.get(j);
                Log.i(Contant.TAG, "fileFild\t" + file.getPath());
                if (file.getPath().contains("fenxiang")) {
                    file.delete();

                }
            }
        }
    }

    /**
     * Walks dir depth first, adding plain files and recursing into folders. listFiles returns null
     * for a missing or unreadable folder, which adds nothing. Every call appends into the
     * mFileList field and returns that same list, so results build up across calls.
     */
    public List<File> getFile(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    mFileList.add(f);
                } else {
                    getFile(f);
                }
            }
        }
        return mFileList;
    }

    /**
     * Handles the return from LoginActivity. It re-fills the URL placeholders and reloads the page
     * once a user id is stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 comes from the page-script login prompts and request 2 from the share icon's
        // login prompt. Both branches do the same work.
        switch (requestCode) {
            case 0:
                // Only a stored non-zero user id counts as logged in. Otherwise the page is left
                // as it is.
                if ((int) SPUtil.get(this, "USER_ID",0) != 0) {
                    // Each token is replaced only while it is still in the string: the user id
                    // through DeEnCode.encode, then auth, avatar and union id as stored. Tokens
                    // already filled in initView keep the values written then, and the page is
                    // reloaded with them.
                    if(shareurl!=null&&shareurl.contains("[hrz_userid]")){
                        shareurl=shareurl.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
                    }
                    if(shareurl!=null&&shareurl.contains("[hrz_auth]")){
                        shareurl=shareurl.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
                    }
                    if(shareurl!=null&&shareurl.contains("[hrz_avatar]")){
                        shareurl=shareurl.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
                    }
                    if(shareurl!=null&&shareurl.contains("[hrz_uuid]")){
                        shareurl=shareurl.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
                    }
                    if (url.contains("[hrz_userid]")) {
                        url = url.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
                    }
                    if (url.contains("[hrz_auth]")) {
                        url = url.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
                    }
                    if (url.contains("[hrz_avatar]")) {
                        url = url.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
                    }
                    if (url.contains("[hrz_uuid]")) {
                        url = url.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
                    }
                    Log.i(Contant.TAG, "webview链接\t" + url);
                    // Reloads so the page is requested again with the current url, which also
                    // restarts the product lookup.
                    webView.loadUrl(url);
                }

                break;
            case 2:
                // Same steps as request 0, for the share icon's login.
                if((int) SPUtil.get(this, "USER_ID",0) != 0){
                    if(shareurl!=null&&shareurl.contains("[hrz_userid]")){
                        shareurl=shareurl.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
                    }
                    if(shareurl!=null&&shareurl.contains("[hrz_auth]")){
                        shareurl=shareurl.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
                    }
                    if(shareurl!=null&&shareurl.contains("[hrz_avatar]")){
                        shareurl=shareurl.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
                    }
                    if(shareurl!=null&&shareurl.contains("[hrz_uuid]")){
                        shareurl=shareurl.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
                    }
                    if (url.contains("[hrz_userid]")) {
                        url = url.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
                    }
                    if (url.contains("[hrz_auth]")) {
                        url = url.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
                    }
                    if (url.contains("[hrz_avatar]")) {
                        url = url.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
                    }
                    if (url.contains("[hrz_uuid]")) {
                        url = url.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
                    }
                    Log.i(Contant.TAG, "webview链接\t" + url);
                    webView.loadUrl(url);
                }

                break;


        }
    }

    /**
     * Requests the banner for this user and id from HomeDataManager. The reply returns through
     * onNext with type 2, which overwrites the share fields from its extra JSON.
     */
    private void questData() {
        /**
         * 轮播图
         */

        JSONObject ob = new JSONObject();
        try {
            ob.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            ob.put("id", id);
            HomeDataManager.getInstance().getBanner(getSubscriber(2), ob.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Share images from the latest product-detail reply, each wrapped as not selected. The share
     * choices pass this list to CreatkoulingActivity.
     */
    private ArrayList<SharePicEntity> mList = new ArrayList<>();


    /**
     * Binds the views, fills the URL placeholders, configures and loads the WebView and reads the
     * JD order script. It then installs the WebViewClient that starts a product lookup on each
     * page start.
     */
    private void initView() {
        tv_quan = (TextView) findViewById(R.id.tv_quan);
        webView = (WebView) findViewById(R.id.webview);
        tv_title = (TextView) findViewById(R.id.txt_name);
        iv_share=(ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        // Shown here, but onPageStarted hides it again on every page start.
        iv_share.setVisibility(View.VISIBLE);
        tv_profilep = (TextView) findViewById(R.id.tv_profilep);
        tv_profilep.setOnClickListener(this);
        tv_title.setText(name);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_bottom.setOnClickListener(this);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        //购买下单
        tv_buy_go = (TextView) findViewById(R.id.tv_buy_go);
        tv_buy_go.setOnClickListener(this);

        // Placeholders in url are filled only inside this null check on shareurl. A launch without
        // a share URL therefore loads url with its tokens unchanged until onActivityResult fills
        // them.
        if( shareurl!=null) {
            if (shareurl.contains("[hrz_userid]")) {
                // For example, with user id 42 stored, the token [hrz_userid] becomes the value
                // DeEnCode.encode returns for "42". The other three tokens take the stored strings
                // as they are.
                shareurl = shareurl.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
            }
            if (shareurl.contains("[hrz_auth]")) {
                shareurl = shareurl.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
            }
            if (shareurl.contains("[hrz_avatar]")) {
                shareurl = shareurl.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
            }
            if (shareurl.contains("[hrz_uuid]")) {
                shareurl = shareurl.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
            }
            if (url.contains("[hrz_userid]")) {
                url = url.replace("[hrz_userid]", DeEnCode.encode("" + SPUtil.get(this, "USER_ID", 0)));
            }
            if (url.contains("[hrz_auth]")) {
                url = url.replace("[hrz_auth]", "" + SPUtil.get(this, "auth", ""));
            }
            if (url.contains("[hrz_avatar]")) {
                url = url.replace("[hrz_avatar]", "" + SPUtil.get(this, "USER_ICON", ""));
            }
            if (url.contains("[hrz_uuid]")) {
                url = url.replace("[hrz_uuid]", "" + SPUtil.get(this, "USRE_unionid", ""));
            }
        }
        WebSettings webSettings = webView.getSettings();
        //设置插件的状态
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置支持JavaScript脚本的编写
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        //开启 javascript 支持新开窗口的功能
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置webview支持文件访问
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(true);

        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets an https page load some http subresources,
            // such as images, instead of blocking every mixed request.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Loads an empty HTML document first, so the view starts from a blank page before url
        // arrives.
        webView.loadData("", "text/html", "UTF-8");
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // First real load. Its onPageStarted starts the first product lookup.
        webView.loadUrl(url);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setVisibility(View.VISIBLE);
        ImageView iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setVisibility(View.VISIBLE);
        // Reloading runs onPageStarted again, so the buy bar is refreshed by a new lookup.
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
        // rl_parent starts hidden; when it is visible, a tap on it closes the activity.
        rl_parent.setVisibility(View.GONE);
        // R.id.iv_back is the close button, which finishes at once. It is separate from R.id.back,
        // which steps back through page history.
        ImageView iv_finish = (ImageView) findViewById(R.id.iv_back);
        iv_finish.setVisibility(View.VISIBLE);
        iv_finish.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Logs ShopItemH5_Back, then goes back in history and hides the buy bar, or finishes when
        // there is no history. The listener set on the same view at the end of initView replaces
        // this one.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logging is wrapped so that a failure there, such as a null title, never
                // blocks navigation.
                try {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("Platform", "淘宝/TB");
                    hashMap.put("ItemName", webView.getTitle());
                    hashMap.put("Refer", refer);
                    Bundle bundle = new Bundle();
                    bundle.putString("Platform", "淘宝/TB");
                    bundle.putString("ItemName", webView.getTitle());
                    bundle.putString("Refer", refer);
                    FirebaseLogUtils.putHasparamer(BrandWebActivity.this, "ShopItemH5_Back", hashMap, bundle);
                } catch (Exception e) {
                }
                if (webView.canGoBack()) {
                    ll_bottom.setVisibility(View.GONE);
                    webView.goBack();

                } else {
                    BrandWebActivity.this.finish();
                }
            }
        });
        // Reads assets/jdOrder.js into jsStr in 1 KB chunks. toString decodes with the platform
        // default charset. A missing asset leaves jsStr at its empty initial value, and the error
        // is only printed.
        try {
            InputStream in = getResources().getAssets().open("jdOrder.js");
            byte[] buff = new byte[1024];
            int len = 0;
            ByteArrayOutputStream fromFile = new ByteArrayOutputStream();
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = in.read(buff)) > 0) {
                fromFile.write(buff, 0, len);
            }
            jsStr = fromFile.toString();
            in.close();
            fromFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Decides which links the WebView loads itself, starts the product lookup on each page
        // start, and refuses pages with certificate errors.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url1) {
                // Returning false lets the WebView load web links itself.
                if (url1.startsWith("http:") || url1.startsWith("https:")) {
                    return false;
                }
                // Otherwise allow the OS to handle it
                else if (url1.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url1));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (url1.startsWith("tel:")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url1));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Every other scheme, handled or not, is kept out of the WebView by returning
                // true.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start sends its URL for a product lookup, and the share icon is
                // hidden.
                submitquest(url);
                iv_share.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any certificate error, so that page is not shown.
                handler.cancel();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page whose URL carries back=1 is reloaded once. The first finish stores the
                // URL and reloads, and the reload's finish matches reloadedUrl and stops there.
                // Finishing a different back=1 URL replaces the stored one and reloads that page
                // once.
                if (url.contains("back=1") && !url.equals(reloadedUrl)) {
                    reloadedUrl = url;
                    webView.reload();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }
        });
        // Looks up the same back view again and makes the activity its listener. As the last
        // assignment, this one handles back taps, through the R.id.back case of onClick.
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
    }


    /**
     * Text of the JD order script read in initView. It stays empty if the read fails.
     */
    String jsStr = "";

    /**
     * Looks up the product for a page URL and updates the buy bar from the reply. The switch picks
     * the UserManager JSON call, whose reply is kept in newBrandEntity, or the Retrofit
     * BrandDetailApi call, kept in kouLingResult. onClick later reads the holder chosen by the
     * same switch.
     */
    private void submitquest(String url) {
        if (SPUtil.getSwithProductIsNewApi(BrandWebActivity.this)) {
            HashMap<String, String> postLoginMap = new HashMap<>();
            postLoginMap.put("userid", "" + SPUtil.get(BrandWebActivity.this, "USER_ID", 0));
            postLoginMap.put("url", url);
            String posman = JSONUtils.toJson(postLoginMap);
            UserManager.getInstance().getTbGsDetails(new MySubscriber() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On error the bar is hidden, so the buttons that read the reply are not
                    // offered.
                    ll_bottom.setVisibility(View.GONE);
                }

                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    if (object instanceof NewBrandEntity) {
                        newBrandEntity = (NewBrandEntity) object;
                        // Status "200" marks a usable reply. Any other status hides the bar and
                        // leaves the earlier holder fields in place.
                        if (newBrandEntity.getStatus().equals("200")) {
                            toStartUrl = newBrandEntity.getData().getClick_url();
                            List<String> thumb = newBrandEntity.getData().getThumb();
                            // The reply's thumb list replaces the contents of mList.
                            mList.clear();
                            for (int i = 0; i < thumb.size(); i++) {
                                mList.add(new SharePicEntity(thumb.get(i), false));
                            }
                            String quanMoney = newBrandEntity.getData().getQuanMoney();
                            // An empty or "0" coupon amount shows plain buy text and hides the
                            // coupon tag. For "5", the button reads 领券购买 and the tag reads 券 ¥5.
                            if (!"".equals(quanMoney) && !"0".equals(quanMoney)) {
                                tv_buy.setText("领券购买");
                                tv_quan.setVisibility(View.VISIBLE);
                                tv_quan.setText("券 ¥" + quanMoney);
                            } else {
                                tv_buy.setText("去购买");
                                tv_quan.setVisibility(View.GONE);
                            }
                            // A profile of "0" shows only the standalone buy button and hides the
                            // bar. Any other value shows the bar with 分享赚¥ plus the amount; for
                            // example, "1.2" gives 分享赚¥1.2.
                            if (newBrandEntity.getData().getProfile().equals("0")) {
                                tv_buy_go.setVisibility(View.VISIBLE);
                                tv_buy_go.setOnClickListener(BrandWebActivity.this);
                                ll_bottom.setVisibility(View.GONE);
                            } else {
                                ll_bottom.setVisibility(View.VISIBLE);
                                tv_profilep.setText("分享赚¥" + newBrandEntity.getData().getProfile());
                            }

                        } else {
                            ll_bottom.setVisibility(View.GONE);
                        }
                        // Closes any progress dialog still open, unless the activity is finishing.
                        if (BrandWebActivity.this != null && !BrandWebActivity.this.isFinishing()) {
                            if (dialog != null)
                                dialog.dismiss();

                        }
                    }
                }
            }, posman);
        } else {
            // Same handling as the branch above, but through Retrofit. On Android, Retrofit's
            // enqueue callbacks run on the main thread, so views are updated directly.
            Map<String, String> param1 = new HashMap<>();
            param1.put("userid", "" + SPUtil.get(BrandWebActivity.this, "USER_ID", 0));
            param1.put("url", url);
            Retrofit retrofit = RetrofitSingle.getInstance(BrandWebActivity.this).retrofit;
            BrandDetailApi detailApi = retrofit.create(BrandDetailApi.class);
            Call<BrandEntity> call = detailApi.getBrandResult(param1);
            call.enqueue(new Callback<BrandEntity>() {
                @Override
                public void onResponse(Call<BrandEntity> call, Response<BrandEntity> response) {
                    // A null body, as for a non-2xx response, leaves kouLingResult and the bar as
                    // they were.
                    if (response.body() != null) {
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
                                tv_buy_go.setOnClickListener(BrandWebActivity.this);
                                ll_bottom.setVisibility(View.GONE);
                            } else {
                                ll_bottom.setVisibility(View.VISIBLE);
                                tv_profilep.setText("分享赚¥" + kouLingResult.getData().getProfile());
                            }

                        } else {
                            ll_bottom.setVisibility(View.GONE);
                        }
                        if (BrandWebActivity.this != null && !BrandWebActivity.this.isFinishing()) {
                            if (dialog != null)
                                dialog.dismiss();
                        }

                    }
                }

                @Override
                public void onFailure(Call<BrandEntity> call, Throwable t) {
                    // A network failure hides the bar, as the error path of the other branch does.
                    ll_bottom.setVisibility(View.GONE);
                    Log.i("TTTTTTTTTTTTTT", t.getMessage());
                }
            });
        }
    }


    /**
     * Shows a full-screen JD overlay and dismisses it straight away. The actual open is queued as
     * Handler message 7, one second later, which hands url to the Kepler SDK.
     */
    private void inintPop(String url) {
        Log.i(Contant.TAG,"jindongurl\t"+url);
        View jdView = LayoutInflater.from(BrandWebActivity.this).inflate(R.layout.hrz_activity_go_jd, null, false);
        popupWindow = new PopupWindow(jdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
        Message message=new Message();
        message.obj=url;
        message.what=7;
        if(popupWindow!=null&&BrandWebActivity.this!=null && !BrandWebActivity.this.isFinishing()){
            popupWindow.dismiss();
        }
        handler.sendMessageDelayed(message,1000);
    }


    /**
     * Syncs cookies through the legacy CookieSyncManager, then clears every cookie in the
     * process-wide CookieManager. That affects all WebViews of the app, not just this one.
     */
    private void removeCookie(Context context) {
        // 同步一下cookie
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        CookieSyncManager.getInstance().startSync();
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * No work is needed when a base-class request completes.
     */
    @Override
    public void onCompleted(int type) {

    }

    /**
     * Only type 2, the banner request from questData, is handled. Its extra field is a JSON string
     * whose url, thumb, title, text, micpath, micid and appid replace the share fields.
     */
    @Override
    public void onNext(Object o, int type) {
        if (type == 2) {
            BannerEntity entity = (BannerEntity) o;
            String extra = entity.getExtra();
            try {
                // getString throws on the first missing key. The fields read before that key are
                // already replaced, and the rest keep their old values.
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

    /**
     * Errors from base-class requests are ignored, so the share fields keep their current values.
     */
    @Override
    public void onError(Throwable t, int type) {

    }

    /**
     * Writes the bitmap under SDIMGFILE as the current millisecond count followed by savehrz.jpg.
     * It then asks the media scanner to index the file so galleries can show it. mkdir creates
     * only the last folder, so the parent must already exist.
     */
    private void saveBitmap(Bitmap b) {
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        String jpegName = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "savehrz.jpg";
        // try-with-resources closes the stream even when compress fails; an IOException is only
        // printed.
        try (FileOutputStream fout = new FileOutputStream(jpegName)) {
            // compress writes PNG data here, for which the quality of 90 has no effect. When
            // compress returns false, no scan is requested.
            if (null != fout && b != null && b.compress(Bitmap.CompressFormat.PNG, 90, fout)) {
                fout.flush();
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(jpegName))));
                handler.sendEmptyMessage(12);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a request tag from the type and the current millisecond count; "webpage" gives
     * webpage followed by those digits. A null type gives the digits alone, and two calls in the
     * same millisecond give equal tags.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends imageUris to WeChat's timeline share screen through a chooser, with introduce from
     * jsonObject as the Kdescription extra. A missing introduce throws JSONException; it is
     * printed and nothing is shared. The popup and dialog close only after the chooser starts.
     */
    private void doWxFriendShare() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            shareIntent.putExtra("Kdescription", jsonObject.getString("introduce"));
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");
            ComponentName mComponentName = new ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(mComponentName);
            startActivity(Intent.createChooser(shareIntent, "分享到朋友圈"));
            if (sharepop != null && BrandWebActivity.this != null && !BrandWebActivity.this.isFinishing()) {
                sharepop.dismiss();
                sharepop = null;
            }
            if (dialog != null && BrandWebActivity.this != null && !BrandWebActivity.this.isFinishing()) {
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Calls made by page script once an instance is added to a WebView. They run on a WebView
     * background thread, so view work goes through runOnUiThread or the Handler, and Glide's
     * blocking get can be called inline. Most methods first check the islogin flag and send the
     * user to LoginActivity with request 0, whose result reloads the page.
     */
    class JsObject {
        /**
         * One Intent serves every method, so the class and extras set by one call stay on the next
         * launch.
         */
        Intent intent = new Intent();

        /**
         * Shows the not-logged-in toast and opens login whatever the stored login state is.
         */
        @JavascriptInterface
        public void login() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
            });
            intent.setClass(BrandWebActivity.this, LoginActivity.class);
            startActivityForResult(intent, 0);
        }

        /**
         * For a logged-in user, opens the given URL in MgjWebActivity under the search.txt extra.
         */
        @JavascriptInterface
        public void mogujieJump(String url) {
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(BrandWebActivity.this, MgjWebActivity.class);
                intent.putExtra("com.lannelix.search.txt", url);
                startActivity(intent);
            }

        }

        /**
         * For a logged-in user, saves the URL for the Kepler status-3 fallback, then opens the JD
         * page through inintPop on the main thread.
         */
        @JavascriptInterface
        public void jingdongJump(String url) {
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            }
            else {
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
         * For a logged-in user, logs the URL and opens it through showTbYhq.
         */
        @JavascriptInterface
        public void taobaoQuanJump(String url) {
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                Log.i(Contant.TAG, "顶部url\t" + url);
                showTbYhq(url);
            }
        }

        //商品购买 商品id
        @JavascriptInterface
        public void buyopenid(String id, String goodsid) {
            // goodsid is kept for AddPlus, and id becomes the jump URL for showTbpage. The Umeng
            // event is counted before the jump.
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                BrandWebActivity.this.goodsid = goodsid;
                MobclickAgent.onEvent(BrandWebActivity.this, "Hrz_topic_buy");
                showTbpage(id);
            }

        }

        //店铺id
        @JavascriptInterface
        public void store(int id) {
            // Opens BrandDetailActivity with the store id as an int extra.
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(BrandWebActivity.this, BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }
        }

        /**
         * Opens VideoDetailActivity with the video id as an int extra.
         */
        @JavascriptInterface
        public void video(int id) {
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(BrandWebActivity.this, VideoDetailActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video", id);
                startActivity(intent);
            }


        }

        //查看用户
        @JavascriptInterface
        public void user(String id) {
            // id must be a decimal integer string. parseInt throws NumberFormatException
            // otherwise, and nothing here catches it.
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(BrandWebActivity.this, PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid", Integer.parseInt(id));
                startActivity(intent);
            }
        }

        /**
         * Counts the Umeng event, then opens GoodsDetailActivity with upload type "0" and the id
         * as the goods id string.
         */
        @JavascriptInterface
        public void shoufa(String id) {
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                MobclickAgent.onEvent(BrandWebActivity.this, "Hrz_xuan_jinri");
                intent.setClass(BrandWebActivity.this, GoodsDetailActivity.class);
                intent.putExtra("com.lannelix.uploadtype", "0");
                intent.putExtra("com.lannelix.goodActivity.goodsid", id + "");
                startActivity(intent);
            }


        }

        //每日统款
        @JavascriptInterface
        public void tongkuan(int id) {
            // Opens ProDetailActivity with the id as an int extra.
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(BrandWebActivity.this, ProDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }
        }

        /**
         * Opens FuLiVideoActivity, using the same video extra key as video().
         */
        @JavascriptInterface
        public void fuli(int id) {
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(BrandWebActivity.this, FuLiVideoActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video", id);
                startActivity(intent);
            }
        }

        /**
         * Opens CommentListActivity with the comment type string and the target id.
         */
        @JavascriptInterface
        public void comment(int id, String type) {
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(BrandWebActivity.this, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", type);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }
        }

        /**
         * The argument is ignored; a logged-in user simply gets DockingActivity.
         */
        @JavascriptInterface
        public void hrz360(String s) {
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(BrandWebActivity.this, DockingActivity.class);
                startActivity(intent);
            }
        }

        /**
         * Returns the user as JSON for the page: encoded user id, auth, avatar, union id, gender
         * and name from stored preferences. Page script receives an empty string when no user is
         * logged in (login is opened too) or when building fails, and must treat that as having no
         * user.
         */
        @JavascriptInterface
        public String userinfo() {
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
                return "";
            } else {
                UpdataJson updataJson = new UpdataJson();
                Gson gson = new Gson();
                try {
                    // Uses the same DeEnCode.encode form as the [hrz_userid] placeholder, so the
                    // page sees the id the same way in both places.
                    String userid = DeEnCode.encode("" + SPUtil.get(BrandWebActivity.this, "USER_ID", 0));
                    updataJson.setUserid(userid);
                    updataJson.setAuth("" + SPUtil.get(BrandWebActivity.this, "auth", ""));
                    updataJson.setThumb("" + SPUtil.get(BrandWebActivity.this, "USER_ICON", ""));
                    updataJson.setUuid("" + SPUtil.get(BrandWebActivity.this, "USRE_unionid", ""));
                    updataJson.setSex("" + SPUtil.get(BrandWebActivity.this, "USER_GENDER", ""));
                    updataJson.setUsername("" + SPUtil.get(BrandWebActivity.this, "USER_NAME", ""));

                    String json = gson.toJson(updataJson);
                    return json;
                } catch (Exception e) {
                    return "";
                }
            }
        }

        /**
         * Downloads and saves every non-empty image URL in the JSON's thumb array. Two seconds
         * later it hands the text to the Handler, which opens the share popup. Message 5 shows the
         * progress dialog first. A missing thumb key or a failed download ends the run: images
         * saved so far stay, and no popup opens.
         */
        @JavascriptInterface
        public void wxshare1(final String text) {
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                content=text;
                Log.i(Contant.TAG,"text\t"+text);
                handler.sendEmptyMessage(5);
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    // Starts a new, empty URI list for the multi-image shares.
                    imageUris = new ArrayList<Uri>();
                    JSONArray thumb = jsonObject.getJSONArray("thumb");

                    for (int i = 0; i < thumb.length(); i++) {
                        if (thumb.get(i).equals("")) {

                        } else {
                            // Glide's get blocks until a 500 by 500 bitmap is ready. That is
                            // allowed here because bridge calls run off the main thread.
                            Bitmap myBitmap = Glide.with(getApplicationContext()).asBitmap().load(thumb.get(i).toString()).into(500, 500).get();
                            saveBitmap(myBitmap);
                        }
                    }
                    Message message = new Message();
                    message.obj = text;
                    message.what = 2;
                    // Message 2 carries the raw text; the Handler parses it, closes the dialog and
                    // opens the popup.
                    handler.sendMessageDelayed(message, 2000);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }

        /**
         * Shares the link as plain text to WeChat's share screen, with no login check. If that
         * screen is missing, the exception is printed.
         */
        @JavascriptInterface
        public void shareVideoLink(String url) {
            try {
                shareMultiplePictureToFriend(BrandWebActivity.this,url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Unlike the activity's method of the same name, this one sends a single text item with a
         * subject and leaves the popup and dialog alone.
         */
        public void shareMultiplePictureToFriend(Context context, String url) throws Exception {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "视频链接");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            context.startActivity(intent);
        }

        /**
         * 保存图片
         */
        @JavascriptInterface
        public void saveImg(String json) {
            // Downloads the image at the URL given as the argument on a new thread and posts it as
            // message 12; the Handler saves it and shows a toast. There is no login check, and
            // failures are only logged.
            Log.i(Contant.TAG, "img是\t" + json);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocking load to 500 by 500; safe to wait here because it runs on its
                        // own thread.
                        Bitmap myBitmap = Glide.with(getApplicationContext()).asBitmap().load(json).into(500, 500).get();
                        Message message = new Message();
                        message.obj = myBitmap;
                        message.what = 12;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.i(Contant.TAG, "异常\t" + e.getMessage());
                    }
                }
            }).start();

        }


        /**
         * 公共分享能力，分享链接
         */
        @JavascriptInterface
        public void shareGoodType(String json) {
            // Builds a web link card from the JSON keys url, thumb, title and desc. It opens the
            // Umeng share panel limited to wxdisplaylist, with umShareListener receiving the
            // result. There is no login check, and a parse error is only printed.
            String url="";
            String thumb="";
            String title="";
            String desc="";
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Each key is read only when its name appears in the raw text, so an absent key
                // leaves its value empty instead of throwing.
                if(json.contains("url")) {
                    url = jsonObject.getString("url");
                }
                if(json.contains("thumb")) {
                    thumb = jsonObject.getString("thumb");
                }
                if(json.contains("title")) {
                    title = jsonObject.getString("title");
                }
                if(json.contains("desc")) {
                    desc = jsonObject.getString("desc");
                }
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setThumb(new UMImage(getApplicationContext(), thumb));  //缩略图
                web.setDescription(desc);//描述
                new ShareAction(BrandWebActivity.this).setDisplayList(wxdisplaylist).withMedia(web).setCallback(umShareListener).open();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Shares a mini program card from page JSON to a WeChat chat. When thumbData is empty, the
         * thumbnail is downloaded on a worker thread and Handler case 4 sends the card. Otherwise
         * the thumbnail is decoded and the card sent right here.
         */
        @JavascriptInterface
        public void wxmicshare(String json) {
            if (!(boolean) SPUtil.get(BrandWebActivity.this, "islogin", false)) {
                intent.setClass(BrandWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                try {
                    // The keys url, thumb, title, text, micpath, micid, miniProgramType and
                    // thumbData must all exist. getString throws on a missing one and the catch
                    // then sends nothing. miniProgramType is read only for that check.
                    JSONObject jsonObject = new JSONObject(json);
                    //拿到微信分享的想去小程序的链接
                    String url= jsonObject.getString("url");
                   String thumb=jsonObject.getString("thumb");
                   String title=jsonObject.getString("title");
                   String text= jsonObject.getString("text");
                   String micpath=jsonObject.getString("micpath");
                   String micid=jsonObject.getString("micid");
                   jsonObject.getString("miniProgramType");
                   final String thumbData=jsonObject.getString("thumbData");

                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                // withShareTicket is optional. "1" sets it, and any other value clears it.
                if(json.contains("withShareTicket")) {
                    if(jsonObject.getString("withShareTicket") != null) {
                        String withShareTicket = jsonObject.getString("withShareTicket");
                        if ("1".equals(withShareTicket)) {

                            miniProgramObj.withShareTicket = true;
                        } else {
                            miniProgramObj.withShareTicket = false;
                        }
                    }
                }
                   Log.i(Contant.TAG,"thumbData\t"+thumbData);
                    miniProgramObj.webpageUrl= url;// 兼容低版本的网页链接
                    // The JSON's miniProgramType does not change this fixed value.
                    miniProgramObj.miniprogramType=0;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName=micid;     // 小程序原始id
                    miniProgramObj.path=micpath;            //小程序页面路径；对于小程序快照，还需要带上参数;
                    // Kept in the shared field so Handler case 4 can finish the message after a
                    // thumbnail download.
                    msgmin = new WXMediaMessage(miniProgramObj);
                    // messageAction and messageExt are copied only when their names appear in the
                    // JSON text.
                    if(json.contains("messageAction")) {
                        if(jsonObject.getString("messageAction") != null) {
                            String messageAction = jsonObject.getString("messageAction");
                            msgmin.messageAction = messageAction;
                        }
                    }
                    Log.i(Contant.TAG,"messageAction\t");
                    if(json.contains("messageExt")) {
                        if(jsonObject.getString("messageExt") != null) {
                            String messageExt = jsonObject.getString("messageExt");
                            msgmin.messageExt = messageExt;
                        }
                    }
                    msgmin.title = title;					// 小程序消息title

                    msgmin.description = text;               // 小程序消息desc
                    // Empty thumbData means no inline thumbnail, so one is fetched from the thumb
                    // URL.
                    if("".equals(thumbData)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bmp = null;
                                try {
                                    FutureTarget<Bitmap> target = Glide.with(getApplicationContext()).asBitmap().load(thumb).into(500, 500);
                                    bmp = target.get();
                                    // Scaled to 150 by 150 for the thumbnail. clear then releases
                                    // Glide's 500 by 500 target.
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                                    Glide.with(getApplicationContext()).clear(target);
                                    Message message = new Message();
                                    message.what = 4;
                                    message.obj = thumbBmp;
                                    // Sent after one second; the Handler converts the bitmap to
                                    // bytes and sends the request.
                                    handler.sendMessageDelayed(message, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    }else{
                        // A data URI keeps only the part after base64,; for example,
                        // data:image/png;base64,XYZ decodes XYZ. If that part is empty, no
                        // thumbnail is set, but the card is still sent.
                        if(thumbData.contains("base64,")) {
                            Log.i(Contant.TAG,"decode\t");
                            if(!"".equals(thumbData.split("base64,")[1])){
                                msgmin.thumbData = Base64.decode(thumbData.split("base64,")[1]);
                            }
                        }else{
                            msgmin.thumbData = Base64.decode(thumbData);
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msgmin;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  //这里切换分享场景
                        api.sendReq(req);
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Chrome client that logs each JavaScript alert and confirms it at once, so no dialog appears
     * and the script carries on.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            /**
             * 自定义的window alert：记录内容后直接确认
             */
            Log.i(Contant.TAG, "message\t" + message);
            result.confirm();
            // Returning true tells the WebView that this client handled the alert.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);


        }
    }

    /**
     * The back key steps back in page history and hides the buy bar while history remains. On the
     * first page it falls through to the default handling, which closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回上一页面
            ll_bottom.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles this screen's buttons and the share popup's buttons by view id. The product-based
     * cases read newBrandEntity or kouLingResult by the same switch submitquest used. They need a
     * reply to have arrived first, because the holder is null before that.
     */
    @Override
    public void onClick(View v) {
        // A fresh Intent per click, also used inside the Alibc login callbacks below.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Back button: logs ShopItemH5_Back, then goes back in history or finishes. Unlike the
            // back key, it leaves ll_bottom as it is.
            case R.id.back:
                try {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("Platform", "淘宝/TB");
                    hashMap.put("ItemName", webView.getTitle());
                    hashMap.put("Refer ", refer);
                    Bundle bundle = new Bundle();
                    bundle.putString("Platform", "淘宝/TB");
                    bundle.putString("ItemName", webView.getTitle());
                    bundle.putString("Refer ", refer);
                    FirebaseLogUtils.putHasparamer(this, "ShopItemH5_Back", hashMap, bundle);
                } catch (Exception e) {
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            // Close button: logs ShopItemH5_Close and finishes at once, ignoring page history.
            case R.id.iv_back:
                HashMap<String, String> backhashMap = new HashMap<String, String>();
                backhashMap.put("Platform", "淘宝/TB");
                backhashMap.put("Refer", refer);
                Bundle bundle = new Bundle();
                bundle.putString("Platform", "淘宝/TB");
                bundle.putString("Refer", refer);
                FirebaseLogUtils.putHasparamer(this, "ShopItemH5_Close", backhashMap, bundle);
                finish();
                break;
            // Share-to-earn: logs the commission from the current reply to Umeng and Firebase,
            // then opens the share popup. The logging sits in a try block, so a missing reply
            // still lets the popup open.
            case R.id.tv_profilep:
                if (SPUtil.getSwithProductIsNewApi(BrandWebActivity.this)) {
                    try {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("Platform", "淘宝/TB");
                        hashMap.put("Refer", refer);
                        hashMap.put("Commission", newBrandEntity.getData().getProfile());
                        MobclickAgent.onEvent(this, "ShopItemH5_ShareToFriends", hashMap);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Platform", "淘宝/TB");
                        bundle1.putString("Refer", refer);
                        bundle1.putString("Commission", newBrandEntity.getData().getProfile());
                        FirebaseLogUtils.Log("ShopItemH5_ShareToFriends", bundle1);
                    } catch (Exception e) {
                    }
                    initPopUpWindow();
                } else {
                    try {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("Platform", "淘宝/TB");
                        hashMap.put("Refer", refer);
                        hashMap.put("Commission", kouLingResult.getData().getProfile());
                        MobclickAgent.onEvent(this, "ShopItemH5_ShareToFriends", hashMap);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Platform", "淘宝/TB");
                        bundle1.putString("Refer", refer);
                        bundle1.putString("Commission", kouLingResult.getData().getProfile());
                        FirebaseLogUtils.Log("ShopItemH5_ShareToFriends", bundle1);
                    } catch (Exception e) {
                    }
                    initPopUpWindow();
                }
                break;
            // Login uses request 2, whose result fills the placeholders and reloads. A logged-in
            // user gets a mini program card built from the share fields kept in onCreate or
            // onNext.
            case R.id.iv_share:
                /**
                 * 判断是否已经登录，
                 * 如果没有登录，让去登录
                 * 如果已经登录，分享小程序到微信
                 */
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    try {
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl= shareurl;// 兼容低版本的网页链接
                        miniProgramObj.miniprogramType=0;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName=micid;     // 小程序原始id
                        // The stored user id is appended as a query: micpath pages/index with user
                        // 42 gives pages/index?userid=42.
                        miniProgramObj.path=micpath+"?userid="+(int)SPUtil.get(this, "USER_ID", 0);            //小程序页面路径；对于小程序快照，还需要带上参数;
                        if("1".equals(withShareTicket)){
                            miniProgramObj.withShareTicket=true;
                        }else {
                            miniProgramObj.withShareTicket=false;
                        }

                        msgmin = new WXMediaMessage(miniProgramObj);
                        msgmin.title = title;					// 小程序消息title
                        msgmin.description = text;               // 小程序消息desc
                        msgmin.messageAction = messageAction;
                        msgmin.messageExt = messageExt;
                        // With no inline thumbnail, a download thread and Handler case 4 finish
                        // the send. Otherwise the card is sent right here.
                        if(thumbData == null || "".equals(thumbData)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        FutureTarget<Bitmap> target = Glide.with(getApplicationContext()).asBitmap().load(thumb).into(500, 500);
                                        Bitmap bmp = target.get();
                                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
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
                        }else{
                            if(thumbData.contains("base64,")) {
                                if(!"".equals(thumbData.split("base64,")[1])){
                                    msgmin.thumbData = Base64.decode(thumbData.split("base64,")[1]);
                                }
                            }else{
                                msgmin.thumbData = Base64.decode(thumbData);
                            }
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msgmin;
                            req.scene = SendMessageToWX.Req.WXSceneSession;  //这里切换分享场景
                            api.sendReq(req);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Friend choice: closes the popup, then branches on the reply's authorization URL.
            // When it is empty, CreatkoulingActivity opens with the product's share data. When it
            // is set, that authorization page opens in BannerWebActivity, with an Alibc login
            // prompt first if needed; login success and failure both open it.
            case R.id.tv_wxchat:
                if (BrandWebActivity.this != null && !BrandWebActivity.this.isFinishing()) {
                    sharepop.dismiss();
                }
                if (SPUtil.getSwithProductIsNewApi(BrandWebActivity.this)) {
                    if ("".equals(newBrandEntity.getData().getTaobaoLogin())) {
                        intent.setClass(BrandWebActivity.this, CreatkoulingActivity.class);
                        intent.putExtra("Refer", "淘宝web 分享赚点击");
                        // mList travels as the id extra; the other extras carry the product fields
                        // under the keys this screen sends.
                        intent.putExtra("com.lannelix.intent.id", mList);
                        intent.putExtra("com.lannelix.uploadtype", newBrandEntity.getData().getWxshare());
                        intent.putExtra("com.lannelix.title", newBrandEntity.getData().getTitle());
                        intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", newBrandEntity.getData().getPrice());
                        intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", newBrandEntity.getData().getQuanMoney());
                        intent.putExtra("com.lannelix.intent.DETAURL", newBrandEntity.getData().getPricep());
                        intent.putExtra("com.lannelix.ALNAME", newBrandEntity.getData().getIntroduce());
                        intent.putExtra("com.lannelix.goodActivity.goodsid", newBrandEntity.getData().getKouling());
                        intent.putExtra("com.lannelix.intent.DETAITYPE", newBrandEntity.getData().getQrcodeUrl());
                        intent.putExtra("XIAOLIANG", newBrandEntity.getData().getSales());
                        intent.putExtra("mall", newBrandEntity.getData().getTmall());
                        intent.putExtra("minBijia", newBrandEntity.getData().getTips());
                        intent.putExtra("miniProfile", newBrandEntity.getData().getMiniProfile());
                        intent.putExtra("tipsH5", newBrandEntity.getData().getTipsH5());
                        startActivity(intent);
                    } else {
                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                        boolean isLogin = alibcLogin.isLogin();
                        if (isLogin) {
                            intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                            intent.putExtra("Refer", "淘宝授权web点击");
                            intent.putExtra("IsActivity", true);
                            intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", newBrandEntity.getData().getTaobaoLogin());
                            startActivity(intent);
                        } else {
                            // Both callbacks open the same authorization page, so a failed Alibc
                            // login still reaches it.
                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int i, String s, String s1) {
                                    intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                                    intent.putExtra("Refer", "淘宝授权web点击");
                                    intent.putExtra("IsActivity", true);
                                    intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", newBrandEntity.getData().getTaobaoLogin());
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                                    intent.putExtra("Refer", "淘宝授权web点击");
                                    intent.putExtra("IsActivity", true);
                                    intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", newBrandEntity.getData().getTaobaoLogin());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else {
                    if ("".equals(kouLingResult.getData().getTaobaoLogin())) {
                        intent.setClass(BrandWebActivity.this, CreatkoulingActivity.class);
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
                        intent.putExtra("XIAOLIANG", kouLingResult.getData().getSales());
                        intent.putExtra("mall", kouLingResult.getData().getTmall());
                        intent.putExtra("minBijia", kouLingResult.getData().getTips());
                        intent.putExtra("miniProfile", kouLingResult.getData().getMiniProfile());
                        intent.putExtra("tipsH5", kouLingResult.getData().getTipsH5());
                        startActivity(intent);
                    } else {
                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                        boolean isLogin = alibcLogin.isLogin();
                        if (isLogin) {
                            intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                            intent.putExtra("Refer", "淘宝授权web点击");
                            intent.putExtra("IsActivity", true);
                            intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", kouLingResult.getData().getTaobaoLogin());
                            startActivity(intent);
                        } else {
                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int i, String s, String s1) {
                                    intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                                    intent.putExtra("Refer", "淘宝授权web点击");
                                    intent.putExtra("IsActivity", true);
                                    intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", kouLingResult.getData().getTaobaoLogin());
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                                    intent.putExtra("Refer", "淘宝授权web点击");
                                    intent.putExtra("IsActivity", true);
                                    intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", kouLingResult.getData().getTaobaoLogin());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }


                break;
            // Timeline choice: same as the friend choice, except that the CreatkoulingActivity
            // launch adds a true wx.wxurl flag. Also, the authorization page opens without an
            // Alibc login prompt.
            case R.id.tv_wxfriend:

                if (BrandWebActivity.this != null && !BrandWebActivity.this.isFinishing()) {
                    sharepop.dismiss();
                }
                  if (SPUtil.getSwithProductIsNewApi(BrandWebActivity.this)) {
                      if ("".equals(newBrandEntity.getData().getTaobaoLogin())) {
                          intent.setClass(BrandWebActivity.this, CreatkoulingActivity.class);
                          intent.putExtra("Refer", "淘宝web 分享赚点击");
                          intent.putExtra("com.lannelix.intent.id", mList);
                          intent.putExtra("com.lannelix.uploadtype", newBrandEntity.getData().getWxshare());
                          intent.putExtra("com.lannelix.title", newBrandEntity.getData().getTitle());
                          intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", newBrandEntity.getData().getPrice());
                          intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", newBrandEntity.getData().getQuanMoney());
                          intent.putExtra("com.lannelix.intent.DETAURL", newBrandEntity.getData().getPricep());
                          intent.putExtra("com.lannelix.ALNAME", newBrandEntity.getData().getIntroduce());
                          intent.putExtra("com.lannelix.goodActivity.goodsid", newBrandEntity.getData().getKouling());
                          intent.putExtra("com.lannelix.intent.DETAITYPE", newBrandEntity.getData().getQrcodeUrl());
                          intent.putExtra("mall", newBrandEntity.getData().getTmall());
                          intent.putExtra("XIAOLIANG", newBrandEntity.getData().getSales());
                          // This boolean flag is the only extra separating the timeline launch
                          // from the friend launch.
                          intent.putExtra("com.lannelix.wx.wxurl", true);
                          intent.putExtra("minBijia", newBrandEntity.getData().getTips());
                            intent.putExtra("miniProfile", newBrandEntity.getData().getMiniProfile());
                          intent.putExtra("tipsH5", newBrandEntity.getData().getTipsH5());
                          startActivity(intent);
                      } else {
                          AlibcLogin alibcLogin = AlibcLogin.getInstance();
                          boolean isLogin = alibcLogin.isLogin();
                          if (isLogin) {
                              intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                              intent.putExtra("Refer", "淘宝授权web点击");
                              intent.putExtra("IsActivity", true);
                              intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                              intent.putExtra("com.lannelix.videoDetailActivity.linkurl", newBrandEntity.getData().getTaobaoLogin());
                              startActivity(intent);
                          } else {
                              intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                              intent.putExtra("Refer", "淘宝授权web点击");
                              intent.putExtra("IsActivity", true);
                              intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                              intent.putExtra("com.lannelix.videoDetailActivity.linkurl", newBrandEntity.getData().getTaobaoLogin());
                              startActivity(intent);


                          }
                      }

                  } else {
                      if ("".equals(kouLingResult.getData().getTaobaoLogin())) {
                          intent.setClass(BrandWebActivity.this, CreatkoulingActivity.class);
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
                          intent.putExtra("XIAOLIANG", kouLingResult.getData().getSales());
                          intent.putExtra("minBijia", kouLingResult.getData().getTips());
                          intent.putExtra("miniProfile", kouLingResult.getData().getMiniProfile());
                          intent.putExtra("tipsH5", kouLingResult.getData().getTipsH5());
                          intent.putExtra("com.lannelix.wx.wxurl", true);
                          startActivity(intent);
                      } else {
                          AlibcLogin alibcLogin = AlibcLogin.getInstance();
                          boolean isLogin = alibcLogin.isLogin();
                          if (isLogin) {
                              intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                              intent.putExtra("Refer", "淘宝授权web点击");
                              intent.putExtra("IsActivity", true);
                              intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                              intent.putExtra("com.lannelix.videoDetailActivity.linkurl", kouLingResult.getData().getTaobaoLogin());
                              startActivity(intent);
                          } else {
                              intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                              intent.putExtra("Refer", "淘宝授权web点击");
                              intent.putExtra("IsActivity", true);
                              intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                              intent.putExtra("com.lannelix.videoDetailActivity.linkurl", kouLingResult.getData().getTaobaoLogin());
                              startActivity(intent);


                          }
                      }

                  }


                break;

            // Cancel only closes the popup.
            case R.id.tv_cancel:
                if (BrandWebActivity.this != null && !BrandWebActivity.this.isFinishing()) {
                    sharepop.dismiss();
                }
                break;
            // Both buy buttons log ShopItemH5_Buy with commission, price and coupon. With no
            // authorization URL, they jump to the reply's click URL through SDKJumpUtil with the
            // firstfabu tag. Otherwise they open the authorization page, prompting an Alibc login
            // first.
            case R.id.tv_buy_go:
            case R.id.tv_buy:
                if (SPUtil.getSwithProductIsNewApi(BrandWebActivity.this)) {
                    try {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("Refer", refer);
                        hashMap.put("Platform", "淘宝/TB");
                        hashMap.put("Commission", newBrandEntity.getData().getProfile());
                        hashMap.put("Price", newBrandEntity.getData().getPricep());
                        hashMap.put("Coupon", newBrandEntity.getData().getQuanMoney());
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Refer", refer);
                        bundle1.putString("Platform", "淘宝/TB");
                        bundle1.putString("Commission", newBrandEntity.getData().getProfile());
                        bundle1.putString("Price", newBrandEntity.getData().getPricep());
                        bundle1.putString("Coupon", newBrandEntity.getData().getQuanMoney());
                        FirebaseLogUtils.putHasparamer(this, "ShopItemH5_Buy", hashMap, bundle1);
                    } catch (Exception e) {
                    }
                    if ("".equals(newBrandEntity.getData().getTaobaoLogin())) {
                        SDKJumpUtil.TaobaoUrlJump("", newBrandEntity.getData().getClick_url(), "", "firstfabu", BrandWebActivity.this);
                    } else {

                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                        boolean isLogin = alibcLogin.isLogin();

                        if (isLogin) {
                            intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                            intent.putExtra("Refer", "淘宝授权web点击");
                            intent.putExtra("IsActivity", true);
                            intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", newBrandEntity.getData().getTaobaoLogin());
                            startActivity(intent);
                        } else {

                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int i, String s, String s1) {
                                    intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                                    intent.putExtra("Refer", "淘宝授权web点击");
                                    intent.putExtra("IsActivity", true);
                                    intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", newBrandEntity.getData().getTaobaoLogin());
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                                    intent.putExtra("Refer", "淘宝授权web点击");
                                    intent.putExtra("IsActivity", true);
                                    intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", newBrandEntity.getData().getTaobaoLogin());
                                    startActivity(intent);
                                }
                            });

                        }
                    }
                } else {
                    try {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("Refer", refer);
                        hashMap.put("Platform", "淘宝/TB");
                        hashMap.put("Commission", kouLingResult.getData().getProfile());
                        hashMap.put("Price", kouLingResult.getData().getPricep());
                        hashMap.put("Coupon", kouLingResult.getData().getQuanMoney());
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Refer", refer);
                        bundle1.putString("Platform", "淘宝/TB");
                        bundle1.putString("Commission", kouLingResult.getData().getProfile());
                        bundle1.putString("Price", kouLingResult.getData().getPricep());
                        bundle1.putString("Coupon", kouLingResult.getData().getQuanMoney());
                        FirebaseLogUtils.putHasparamer(this, "ShopItemH5_Buy", hashMap, bundle1);
                    } catch (Exception e) {
                    }
                    if ("".equals(kouLingResult.getData().getTaobaoLogin())) {
                        SDKJumpUtil.TaobaoUrlJump("", kouLingResult.getData().getClick_url(), "", "firstfabu", BrandWebActivity.this);
                    } else {
                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                        boolean isLogin = alibcLogin.isLogin();
                        if (isLogin) {
                            intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                            intent.putExtra("Refer", "淘宝授权web点击");
                            intent.putExtra("IsActivity", true);
                            intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", kouLingResult.getData().getTaobaoLogin());
                            startActivity(intent);
                        } else {

                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int i, String s, String s1) {
                                    intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                                    intent.putExtra("Refer", "淘宝授权web点击");
                                    intent.putExtra("IsActivity", true);
                                    intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", kouLingResult.getData().getTaobaoLogin());
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    intent.setClass(BrandWebActivity.this, BannerWebActivity.class);
                                    intent.putExtra("Refer", "淘宝授权web点击");
                                    intent.putExtra("IsActivity", true);
                                    intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", kouLingResult.getData().getTaobaoLogin());
                                    startActivity(intent);
                                }
                            });

                        }
                    }

                }
                break;
            // Tapping the overlay closes the activity.
            case R.id.rl_parent:
                finish();
                break;
        }


    }

    /**
     * 淘宝领券跳转
     */
    private void showTbYhq(String url) {
        // Passes the URL as the second argument of SDKJumpUtil.TaobaoUrlJump, with the other
        // strings empty.
        SDKJumpUtil.TaobaoUrlJump("", url, "", "", BrandWebActivity.this);

    }

    /**
     * Posts a like for zanId, with type h5, the user id, the app UUID and the token, to agree/add.
     * It then shows the server's reason text as a toast. A reply without status or reason only
     * prints the parse error, and a network failure is only printed.
     */
    private void AddZan() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("id", zanId);
        request.addBodyParameter("type", "h5");
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        BaseApplication.getInstance();
        request.addBodyParameter("uuid", "" + BaseApplication.UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "agree/add", request, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason1 = jsonObject.getString("reason");
                    showToast(reason1, Toast.LENGTH_SHORT);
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
     * Jumps through SDKJumpUtil with the given value as the URL argument; buyopenid calls it with
     * the page's item id.
     */
    public void showTbpage(String openid) {
        SDKJumpUtil.TaobaoUrlJump("", openid, "", "", BrandWebActivity.this);


    }

    /**
     * Reports a purchase to trade/add12. The post carries goodsid from buyopenid, zhuantiId as
     * h5id, orderid as ordernum and source 2, along with the user, UUID and token. The server's
     * reason is shown as a toast, and failures are only printed.
     */
    private void AddPlus() {

        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        BaseApplication.getInstance();
        request.addBodyParameter("uuid", "" + BaseApplication.UUID);
        request.addBodyParameter("goodsid", goodsid);
        request.addBodyParameter("h5id", zhuantiId + "");
        request.addBodyParameter("ordernum", orderid);
        request.addBodyParameter("source", "2");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/add12", request, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason1 = jsonObject.getString("reason");
                    showToast(reason1, Toast.LENGTH_SHORT);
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


}
