/*
 * Hosts a WebView page and hands it a JavaScript bridge (JsObject) through which the page triggers
 * native navigation, login prompts, sharing, image and video saving, and the KDF card-store SDK
 * flow. onCreate reads the intent extras, then initView configures the WebView, adds channel and
 * unionid query parameters, and installs the bridge, clients and download listener. Bridge methods
 * run off the main thread, so they pass UI work to the main-thread handler by message code, and
 * shared fields such as jsonObject, imageUris and myBitmap1 carry data from one step to the next.
 * File inputs on the page open a bottom popup, and the chosen file comes back through
 * onActivityResult.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.android.sdklibrary.admin.KDFBuilder;
import com.android.sdklibrary.admin.KDFInterface;
import com.android.sdklibrary.admin.OnComplete;
import com.android.sdklibrary.presenter.util.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import com.lannelix.liangchenbufu.entity.UpdataJson;
import com.lannelix.liangchenbufu.eventMessage.KDFEvent;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.receiver.KDFReceiver;
import com.lannelix.liangchenbufu.util.AppUtil;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.DeEnCode;
import com.lannelix.liangchenbufu.util.DownVideoUtil;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ShareUtil;
import com.lannelix.liangchenbufu.util.StringUtil;
import com.lannelix.liangchenbufu.util.WebJumpUtils;
import com.lannelix.liangchenbufu.util.WebUtils;
import com.lannelix.liangchenbufu.util.pddUtil;
import com.lannelix.liangchenbufu.util.wxhelper.WeiXinHelper;
import com.lannelix.liangchenbufu.vipmodule.event.BackHomeEvent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Implements View.OnClickListener so that a single onClick, switching on view id, serves the back
 * button, the share icon and the three buttons of the share popup.
 */
public class KDFWebActivity extends NewBaseActivity implements View.OnClickListener{
    /**
     * Side length in pixels of the square thumbnail that doWxFriendShare scales from the shared
     * bitmap and attaches as thumbData.
     */
    private static final int THUMB_SIZE = 150;
    public static final int timeOut = 15;
    /**
     * Registered in onCreate for KDFBuilder.action and unregistered in onDestroy; the two calls
     * must stay paired.
     */
    private KDFReceiver mReceiver;
    /**
     * Last share payload parsed by judgeText; handler case 3 reads its "introduce" field, so
     * wxshare1 has to have run (through message 2) before the popup's chat button can share
     * anything.
     */
    private JSONObject jsonObject;
    private WebView webView;
    private TextView txt_title;
    private ImageView iv_share;
    private ImageView iv_back;
    private String name;
    /**
     * When true, initView loads url exactly as given instead of appending the unionid parameter.
     */
    private boolean withouttb;
    private String url;
    /**
     * Ratio text from the intent; kdfOpenCard parses it only on its already-logged-in path, while
     * SearchData receives the stored "cardratio" preference instead.
     */
    private String caoduofen;
    /**
     * Read inside SearchData's login callback: true opens the card store, false opens the order
     * list, so the value in force when the response arrives is the one that counts.
     */
    private boolean isOpenCard;//是否开通店铺

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver and EventBus registrations made here are both undone in onDestroy.
        super.onCreate(savedInstanceState);
        mReceiver = new KDFReceiver();
        registerReceiver(mReceiver, new IntentFilter(KDFBuilder.action));
        setContentView(R.layout.lcbf_activity_settingwebview);
        EventBus.getDefault().register(this);
        // Fetched before initView because bridge methods, judgeText and onResume all use the
        // clipboard.
        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        name = getIntent().getStringExtra("com.lannelix.webview.name");
        url = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
        caoduofen=getIntent().getStringExtra("caoduofen");
        withouttb=getIntent().getBooleanExtra("withouttb",false);
        // initView must run after name and url are read, since it writes the title and builds the
        // load URL from them.
        initView();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first walks the WebView history; only when there is no earlier page does
        // the base class handle the key.
        boolean returnValue = false;
        if ((KeyEvent.KEYCODE_BACK == keyCode) && webView.canGoBack()) {
            webView.goBack();
            returnValue = true;

        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }

        return returnValue;
    }

    /**
     * Any UpdateLevelEvent, including the one nativeHome(true) posts, reloads the current page;
     * the null check covers events that arrive before initView has found the view.
     */
    @Subscribe
    public void onUpdateUer(UpdateLevelEvent updateLevelEvent) {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 判断文本框内容
     *
     * @param obj
     */
    private void judgeText(String obj) {
        // Copies the payload's "introduce" text to the clipboard and then opens the share popup;
        // on malformed JSON or a missing "introduce" the exception is only printed and no popup
        // appears.
        try {
            jsonObject = new JSONObject(obj);
            mClipboard.setText(jsonObject.getString("introduce"));
            initPopUpWindow();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Share popup, rebuilt on every initPopUpWindow call and dismissed and nulled by the cancel
     * button, by shareMultiplePictureToFriend and by onDestroy.
     */
    private PopupWindow sharepop;
    private ClipboardManager mClipboard;


    /**
     * 初始化分享弹窗
     */
    private void initPopUpWindow() {
        //载入popwindow的Layout文件
        View menuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.hrz_activity_share_pop, null, true);
        // Focusable full-screen popup, so it takes key and touch input ahead of the WebView
        // beneath it.
        sharepop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sharepop.setTouchable(true);
        sharepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharepop.setOutsideTouchable(true);
        // The transparent ColorDrawable is replaced at once by an empty BitmapDrawable; some
        // non-null background is what lets outside touches dismiss the popup on older platforms.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        sharepop.setBackgroundDrawable(dw);
        sharepop.setBackgroundDrawable(new BitmapDrawable());
        // Returning false lets every touch reach the popup's own views.
        sharepop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //将window视图显示在底部
        if (KDFWebActivity.this != null && !KDFWebActivity.this.isFinishing()) {
            ininView(menuView);
            sharepop.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * 初始化分享弹窗改变点击事件
     *
     * @param menuView
     */
    private void ininView(View menuView) {
        // Each of the three buttons ends up in onClick: tv_wxchat sends handler message 3,
        // tv_wxfriend runs doWxFriendShare, and tv_cancel closes the popup.
        TextView tv_wxchat = (TextView) menuView.findViewById(R.id.tv_wxchat);
        tv_wxchat.setOnClickListener(this);

        TextView tv_wxfriend = (TextView) menuView.findViewById(R.id.tv_wxfriend);
        tv_wxfriend.setOnClickListener(this);

        TextView tv_cancel = (TextView) menuView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * 根据类型和当前时间生成transaction标识
     *
     * @param type
     * @return
     */
    private String buildTransaction(String type) {
        // Appends the current millisecond time to the type, e.g. "img" at time 123456 gives
        // "img123456"; a null type yields the bare time string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + String.valueOf(System.currentTimeMillis());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        // Loading an empty URL replaces the page before the activity goes away.
        if (webView != null) {
            webView.loadUrl("");
        }
        shareAction = null;
        if (sharepop != null) {
            sharepop.dismiss();
            sharepop = null;
        }
        // Gathers every file under SDIMGFILE, subfolders included, and deletes only those whose
        // path contains "fenxiang"; all other files stay on disk.
        File file1 = new File(BaseApplication.SDIMGFILE);
        if (file1.exists()) {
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
        * Adds results to the mFileList field rather than to a fresh list, so repeated calls return
        * earlier entries again; directories are searched recursively, and a null listFiles result
        * (not a directory, or unreadable) adds nothing.
        */
       public List<File> getFile(File file) {
        File flist[] = file.listFiles();// 列出目录下的文件

        if (flist != null) {
            for (File f : flist) {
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
     * Set by inintPop; when the Kepler service reports status 3, mOpenAppAction opens this URL in
     * SettingWebViewActivity instead.
     */
    private String startUrl;

    class JsObject {
        Intent intent = new Intent();


        /**
         * 跳转到首页
         */
        @JavascriptInterface
         public void home() {
            WebJumpUtils.jumpHome(KDFWebActivity.this);
        }

        /**
         * 跳转到我的
         */
        @JavascriptInterface
        public void my() {
            WebJumpUtils.jumpMine(KDFWebActivity.this);
        }

        @JavascriptInterface
        public void myPoster() {
            WebJumpUtils.jumpPoster(KDFWebActivity.this);
        }

        //打开微信
        @JavascriptInterface
        public void nativeWx() {
            // Launches the launcher activity of package com.tencent.mm explicitly; no
            // ActivityNotFoundException is caught, so it propagates when that app is absent.
            Intent intentwx = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intentwx.setAction(Intent.ACTION_MAIN);
            intentwx.addCategory(Intent.CATEGORY_LAUNCHER);
            intentwx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentwx.setComponent(cmp);
            startActivity(intentwx);
        }

        //返回首页
        @JavascriptInterface
        public void nativeHome(boolean isbackReresh) {
            // With true, an UpdateLevelEvent goes out first, so subscribers (this activity's
            // onUpdateUer among them) reload before the home event and MainActivity launch.
            if (isbackReresh) {
                EventBus.getDefault().post(new UpdateLevelEvent());
            }
            EventBus.getDefault().post(new BackHomeEvent());
            Intent intent = new Intent(KDFWebActivity.this, MainActivity.class);
            startActivity(intent);
        }


        /**
         * Not annotated, so page scripts cannot call it; kdfOpenCard, toOrderList and UpdataLogin
         * use it. It computes the bonus and share rates, fetches a KDF code for the stored user
         * id, logs into KDF with them, and then opens the screen isOpenCard selects.
         */
        public void SearchData(Context context,String caoduofen) {

            // The parameter hides the field of the same name. Empty or null text falls back to
            // 0.83, and non-numeric text makes parseDouble throw before any request is sent.
            if(caoduofen!=null&&!"".equals(caoduofen)){

                cardRatio=Double.parseDouble(caoduofen);
            }else{

                cardRatio=Double.parseDouble("0.83");
            }

            // Rates by the "auth" preference: "0" uses 40 times the ratio times cardExtFans (0.2),
            // "2" uses 90 times cardExtShoper (0.4), and any other value uses 50 times cardExtKing
            // (0.2). With ratio 0.83 and auth "0", 40*0.83 in double arithmetic is just below 33.2
            // (it prints as 33.199999999999996), which matters for the truncation below.
            bonusRate=""+40*cardRatio;
            shareRate=40*cardRatio*cardExtFans;
                if(SPUtil.get(KDFWebActivity.this,"auth","").equals("0")){//普通用户

                    bonusRate=""+40*cardRatio;
                    shareRate=40*cardRatio*cardExtFans;
                }else if(SPUtil.get(KDFWebActivity.this,"auth","").equals("2")){//店主

                    bonusRate=""+90*cardRatio;
                    shareRate=90*cardRatio*cardExtShoper;

                }else{//达人用户

                    bonusRate=""+50*cardRatio;
                    shareRate=50*cardRatio*cardExtKing;
                }

                // ROUND_DOWN at scale 2 truncates, so the example above becomes 33.19, not 33.20,
                // and the share rate 40*0.83*0.2 becomes 6.63. bonusRate is parsed from its
                // string, while shareRate goes through BigDecimal's exact binary value of the
                // double.
                BigDecimal bbonusRate = new BigDecimal(bonusRate).setScale(2, BigDecimal.ROUND_DOWN);
                BigDecimal bshareRate = new BigDecimal(shareRate).setScale(2, BigDecimal.ROUND_DOWN);
                // Asynchronous GET whose path ends with the stored USER_ID (0 when none is
                // stored).
                org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(Contant.REQUEST_PATH + "kdf/getKdfCode/" + SPUtil.get(context, "USER_ID", 0));
                x.http().get(request, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            int status = json.getInt("status");
                            // Only status 200 starts the SDK login, with "data" as the code; any
                            // other status just closes the loading dialog below.
                            if (status == 200) {
                                // The login call takes the bonus rate as text, the fixed values
                                // "A" and "true", and the share rate as the text of its double
                                // value, e.g. "6.63".
                                KDFInterface.getInstance().login(context, "" + json.getString("data"), bbonusRate.toString(), "A", "true", "" + bshareRate.doubleValue(), new OnComplete() {
                                    @Override
                                    public void onSuccess(JSONObject jsonObject) {

                                        if(isOpenCard){

                                            KDFInterface.getInstance().toCardStoreActivity(KDFWebActivity.this,null);
                                        }else{

                                            KDFInterface.getInstance().toOrderActivity(KDFWebActivity.this, null);
                                        }
                                    }

                                    @Override
                                    public void onError(String s) {
                                        Log.e("onError", s);
                                        // A failed SDK login reports only a short toast; no screen
                                        // is opened.
                                        Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                            // The dialog shown by the caller closes after any parsed response,
                            // whether or not the status was 200.
                            if (KDFWebActivity.this != null && !KDFWebActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing "status" field also closes the dialog,
                            // so the page is never left under a spinner.
                            if (KDFWebActivity.this != null && !KDFWebActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network failure closes the dialog as well; onCancelled does not, and
                        // onFinished does nothing.
                        if (KDFWebActivity.this != null && !KDFWebActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }
                    @Override
                    public void onFinished() {

                    }
                });

        }
        /**
         * 跳转到会员
         */
        @JavascriptInterface
        public void vip() {
            WebJumpUtils.jumpVip(KDFWebActivity.this);
        }

        @JavascriptInterface
        public void issuePhone(String phone){
        }
        /**
         * 一键开店
         */
        @JavascriptInterface
        public void kdfOpenCard() {
            // If the SDK already reports a login for the third-party uid, the rate fields are
            // refreshed from the intent's caoduofen and the card store opens at once. Otherwise a
            // loading dialog appears and SearchData logs in first; isOpenCard was set to true just
            // before, so its callback opens the card store too. Any exception, such as a
            // non-numeric ratio, ends the call in the empty catch.
            try {
                isOpenCard=true;

                if(KDFInterface.getInstance().isLogin(KDFWebActivity.this,Constant.sdkInstance.getThirdPartyUid())){

                    if(caoduofen!=null&&!"".equals(caoduofen)){
                        cardRatio=Double.parseDouble(caoduofen);
                    }else{

                        cardRatio=Double.parseDouble("0.83");
                    }

                    bonusRate=""+cardRatio*40;
                    shareRate=cardRatio*40*cardExtFans;
                    if(SPUtil.get(KDFWebActivity.this,"auth","").equals("0")){//普通用户
                        bonusRate=""+cardRatio*40;
                        shareRate=cardRatio*40*cardExtFans;
                    }else if(SPUtil.get(KDFWebActivity.this,"auth","").equals("2")){//店主
                        bonusRate=""+cardRatio*90;
                        shareRate=cardRatio*90*cardExtShoper;

                    }else{//达人用户
                        bonusRate=""+cardRatio*50;
                        shareRate=cardRatio*50*cardExtKing;
                    }

                    KDFInterface.getInstance().toCardStoreActivity(KDFWebActivity.this, null);
                    Log.i("Test","aaaaaaaaaaaaaaaaaa");
                }else{

                    if(dialog!=null){

                        // The dialog has to be shown on the UI thread because this method runs on
                        // the bridge thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setContent("正在加载中,请稍等");
                                dialog.show();
                            }
                        });
                    }
                    SearchData(KDFWebActivity.this,""+SPUtil.get(KDFWebActivity.this,"cardratio",""));
                }

            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public void toOrderList(){
            // Same flow as kdfOpenCard, but with isOpenCard false, so a fresh login through
            // SearchData ends on the order list.
            isOpenCard=false;
            if(KDFInterface.getInstance().isLogin(KDFWebActivity.this,Constant.sdkInstance.getThirdPartyUid())){

                KDFInterface.getInstance().toOrderActivity(KDFWebActivity.this, null);
            }else{

                if(dialog!=null){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setContent("正在加载中,请稍等");
                            dialog.show();
                        }
                    });
                }
                SearchData(KDFWebActivity.this,""+SPUtil.get(KDFWebActivity.this,"cardratio",""));
            }
        }

        /*****账号未登录的话，返回未登录*****/
        @JavascriptInterface
        public void login() {
            // Request code 0 matches no inner case in onActivityResult, so a successful login
            // result is not acted on here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
            });
            intent.setClass(KDFWebActivity.this, LoginActivity.class);
            startActivityForResult(intent, 0);
        }

        @JavascriptInterface
        public void mogujieJump(String url) {

            // Most jump methods below follow this pattern: when the "islogin" preference is false
            // they open LoginActivity for result instead of the target screen.
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {

                intent.setClass(KDFWebActivity.this, LoginActivity.class);

                startActivityForResult(intent, 0);
            } else {

                intent.setClass(KDFWebActivity.this, MgjWebActivity.class);
                intent.putExtra("com.lannelix.search.txt", url);
                startActivity(intent);
            }
        }

        //淘宝授权
        @JavascriptInterface
        public void authTaobao() {
            Log.i("testauth", "testauth");
            // Does nothing when the "com.lannelix.taobaologin" preference is empty. Otherwise it
            // opens TbBannerWebActivity with that stored URL, straight away if AlibcLogin already
            // has a session, or after showLogin finishes, whether that login succeeds or fails.
            if (!"".equals("" + SPUtil.get(KDFWebActivity.this, "com.lannelix.taobaologin", ""))) {
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                boolean login = alibcLogin.isLogin();
                if (login) {
                    intent.setClass(KDFWebActivity.this, TbBannerWebActivity.class);
                    intent.putExtra("Refer", "淘宝web页授权");
                    intent.putExtra("IsActivity", true);
                    intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl",
                            "" + SPUtil.get(KDFWebActivity.this, "com.lannelix.taobaologin", ""));
                    startActivity(intent);
                } else {
                    alibcLogin.showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int i, String s, String s1) {
                            intent.setClass(KDFWebActivity.this, TbBannerWebActivity.class);
                            intent.putExtra("Refer", "淘宝web页授权");
                            intent.putExtra("IsActivity", true);
                            intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl",
                                    "" + SPUtil.get(KDFWebActivity.this, "com.lannelix.taobaologin", ""));
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            intent.setClass(KDFWebActivity.this, TbBannerWebActivity.class);
                            intent.putExtra("Refer", "淘宝web页授权");
                            intent.putExtra("IsActivity", true);
                            intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl",
                                    "" + SPUtil.get(KDFWebActivity.this, "com.lannelix.taobaologin", ""));
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public String checkAuth() {
            // Returns the text "true" when the stored authorization URL is empty, and "false" when
            // one is stored.
            return "".equals("" + SPUtil.get(KDFWebActivity.this, "com.lannelix.taobaologin", "")) ? "true" : "false";
        }

        //跳转到应用宝
        @JavascriptInterface
        public void jumpToAppMarket(String mpkg,String market,String yingyongbaoUrl) {

            String mPackage=mpkg;
            String mMarket=market;

            // An empty package name does nothing. An installed app is launched through its launch
            // intent. Otherwise, when a market package is also given, a market details view
            // limited to that package is opened.
            if (!TextUtils.isEmpty(mPackage)) {
                //判断是否已经安装
                if (AppUtil.checkAppInstalled(KDFWebActivity.this, mPackage)) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(mpkg);
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    if (!TextUtils.isEmpty(mPackage) && !TextUtils.isEmpty(mMarket)) {
                        try {
                            if (!TextUtils.isEmpty(mPackage)) {
                                //这种方法可以传market地址
                                Uri uri = Uri.parse("market://details?id=" + mPackage);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                if (!TextUtils.isEmpty(mMarket)) {
                                    intent.setPackage(mMarket);
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        } catch (Exception e1) {
                            // When no activity can take the market intent, the page loads
                            // yingyongbaoUrl instead; the load goes through runOnUiThread because
                            // WebView calls must run on the UI thread.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (webView != null) {
                                                webView.loadUrl(yingyongbaoUrl);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void transferURL(String url){
            // Opens any URI the page supplies with ACTION_VIEW; nothing is caught, so a URI that
            // no app handles makes startActivity throw.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }


        //跳转至拼多多
        @JavascriptInterface
        public void jumppdd(String pddID) {

            // Opens the goods screen with upload type "2" and the given id.
            intent.setClass(KDFWebActivity.this, NewPddGoodsDetailActivity.class);
            intent.putExtra("Refer", "web拼多多js商品");
            intent.putExtra("com.lannelix.uploadtype", "2");
            intent.putExtra("com.lannelix.goodActivity.goodsid", pddID);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toDownTb() {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.taobao.taobao");
            intent.setData(content_url);
            startActivity(intent);

        }

        /**
         * 拼多多跳转
         * @param pddNativeURl
         * @param pddwbeUrl
         */
        @JavascriptInterface
        public void pddNative(String pddNativeURl, String pddwbeUrl) {
            // When pddUtil.jumpPdd returns true, SDKJumpUtil.pddJump is called with the web URL
            // and this activity finishes; when it returns false, the web URL opens in
            // BannerWebActivity.
            Log.i("Test", "pddNativeURl\t" + pddNativeURl);
            boolean is = pddUtil.jumpPdd(pddNativeURl, KDFWebActivity.this);
            if (is) {
                SDKJumpUtil.pddJump(pddwbeUrl, "", KDFWebActivity.this);
                KDFWebActivity.this.finish();
            } else {
                intent.setClass(KDFWebActivity.this, BannerWebActivity.class);
                intent.putExtra("Refer", "拼多多web商品点击");
                intent.putExtra("IsActivity", true);
                intent.putExtra("com.lannelix.webview.name", "拼多多");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", pddwbeUrl);
                startActivity(intent);
            }
        }

        //跳转到京东
        @JavascriptInterface
        public void jingdongJump(String url) {
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {
                intent.setClass(KDFWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // inintPop shows a popup, which must happen on the UI thread, so it is
                        // wrapped in runOnUiThread.
                        inintPop(url);
                    }
                });
            }
        }

        //跳转淘宝领取优惠券
        @JavascriptInterface
        public void taobaoQuanJump(String url) {
            Log.i(Contant.TAG, "顶部url\t" + url);
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {
                intent.setClass(KDFWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                showTbYhq(url);
            }
        }

        //跳转到店铺
        @JavascriptInterface
        public void store(int id) {
            // For store, video, tongkuan and fuli the id reaches the target as an int extra; the
            // String-id methods further down convert or forward it as text.
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {
                intent.setClass(KDFWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(KDFWebActivity.this, BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }
        }

        //跳转到视频
        @JavascriptInterface
        public void video(int id) {
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {
                intent.setClass(KDFWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(KDFWebActivity.this, VideoDetailActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video", id);
                startActivity(intent);
            }
        }

        //跳转到人物
        @JavascriptInterface
        public void user(String id) {
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {
                intent.setClass(KDFWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(KDFWebActivity.this, PersonDetailActivity.class);
                // Integer.parseInt throws on a non-numeric id, so the page must pass digits here.
                intent.putExtra("com.lannelix.persondetailactivity.userid", Integer.parseInt(id));
                startActivity(intent);
            }
        }

        //跳转到首发
        @JavascriptInterface
        public void shoufa(String id) {
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {
                intent.setClass(KDFWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                // Records a MobclickAgent event before opening the goods screen with upload type
                // "0".
                MobclickAgent.onEvent(KDFWebActivity.this, "Hrz_xuan_jinri");
                intent.setClass(KDFWebActivity.this, GoodsDetailActivity.class);
                intent.putExtra("com.lannelix.uploadtype", "0");
                intent.putExtra("com.lannelix.goodActivity.goodsid", id + "");
                startActivity(intent);
            }
        }

        //跳转到同款
        @JavascriptInterface
        public void tongkuan(int id) {
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {
                intent.setClass(KDFWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(KDFWebActivity.this, ProDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }
        }

        //跳转到福利
        @JavascriptInterface
        public void fuli(int id) {
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {
                intent.setClass(KDFWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(KDFWebActivity.this, FuLiVideoActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video", id);
                startActivity(intent);
            }
        }

        //跳转到个人中心评论
        @JavascriptInterface
        public void comment(int id,String type) {
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {
                intent.setClass(KDFWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(KDFWebActivity.this, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", type);
                intent.putExtra("com.lannelix.intent.id", id);
                startActivity(intent);
            }
        }

        //跳转到对接页
        @JavascriptInterface
        public void hrz360(String type) {
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {
                intent.setClass(KDFWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {
                intent.setClass(KDFWebActivity.this, DockingActivity.class);
                startActivity(intent);
            }
        }

        //关闭当前h5页面
        @JavascriptInterface
        public void closePage(){
            // Ends this activity directly, without walking back through the WebView history.
            finish();
        }

        //android视频分享转发给app
        @JavascriptInterface
        public void shareVideoLink(String json) {
            try {
                // The call resolves to the text-sharing method of this inner class, not to the
                // activity's multi-image method of the same name.
                shareMultiplePictureToFriend(KDFWebActivity.this,json);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the argument as plain text with ACTION_SEND to the com.tencent.mm share activity,
         * with subject "视频链接"; any launch failure is thrown to shareVideoLink, which prints it.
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




        //保存图片
        @JavascriptInterface
        public void saveImg(String json) {
            // Glide's blocking get() is not allowed on the main thread, so the download runs on a
            // new thread; the bitmap then goes to handler message 12, which saves it and shows a
            // toast. A failed download is only logged.
            Log.i(Contant.TAG, "img是\t" + json);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Bitmap myBitmap1 =Glide.with(getApplicationContext())
                                .asBitmap() // 只显示bitmap图片
                                .load(json)
                                .into(500, 500) // 分别为宽度和高度

                                .get();

                        Message message = new Message();
                        message.obj = myBitmap1;
                        message.what = 12;
                        handler.sendMessage(message);

                    } catch (Exception e) {
                        Log.i(Contant.TAG, "异常\t" + e.getMessage());
                    }
                }
            });
            thread.start();

        }


        @JavascriptInterface
        public void shareGoodType(final String json) {

            // Each field stays "" unless its key appears in the raw text. The check is a substring
            // match on the whole JSON string, so a key that appears only inside a value passes it,
            // getString then throws, and the exception is printed with no share shown.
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

                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setThumb(new UMImage(getApplicationContext(), thumb));  //缩略图
                web.setDescription(desc);//描述
                // Opens the share panel limited to wxdisplaylist, with results reported to
                // umShareListener.
                new ShareAction(KDFWebActivity.this).setDisplayList(wxdisplaylist)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .open();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void saveVideo(String url) {

            // DownVideoUtil.saveVideo is called on the UI thread, not on the bridge thread that
            // delivered the call.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownVideoUtil.saveVideo(url, KDFWebActivity.this);
                }
            });

        }

        //微信分享
        @JavascriptInterface
        public void wxshare1(String text) {
            Log.i(Contant.TAG, "textAAAAA\t" + text);
            if (!(boolean) SPUtil.get(KDFWebActivity.this, "islogin", false)) {
                Log.i(Contant.TAG, "textLoginActivity\t" + text);
                Intent intent = new Intent();
                intent.setClass(KDFWebActivity.this, LoginActivity.class);
                startActivityForResult(intent, 0);
            } else {

                // Message 5 shows the "generating" dialog right away, while this bridge thread
                // carries on with the slow downloads below.
                content = text;
                Log.i(Contant.TAG, "textJSONObject\t" + text);
                handler.sendEmptyMessage(5);
                try {
                    JSONObject jsonObject = new JSONObject(text);

                    mClipboard.setText(jsonObject.getString("introduce"));
                    // A fresh list for each call, so saveBitmap collects only this call's images
                    // for the later chat share.
                    imageUris = new ArrayList<Uri>();

                    JSONArray thumb = null;
                    thumb = jsonObject.getJSONArray("thumb");


                    for (int i = 0; i < thumb.length(); i++) {
                        // Empty entries are skipped. Every other image is downloaded synchronously
                        // on this bridge thread and saved; myBitmap1 ends up holding the last one,
                        // which doWxFriendShare shares later.
                        if (!thumb.get(i).equals("")) {


                            myBitmap1 = Glide.with(getApplicationContext())
                                    .asBitmap() // 只显示bitmap图片
                                    .load(thumb.get(i) + "")
                                    .into(500, 500) // 分别为宽度和高度
                                    .get();

                            saveBitmap(myBitmap1);
                        }
                    }
                    Message message = new Message();
                    message.obj = text;
                    message.what = 2;
                    // Two seconds after the last save, message 2 closes the dialog and judgeText
                    // opens the share popup.
                    handler.sendMessageDelayed(message, 2000);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a missing "thumb" array or a failed download, closes
                    // the dialog on the handler's thread and no popup opens.
                    handler.post(() -> {
                        if (dialog != null && !KDFWebActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                    });
                }


            }
        }

        @JavascriptInterface
        public void userinfoclick() {
        }

        @JavascriptInterface
        public void clickOnAndroid(String test) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(KDFWebActivity.this, test, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public String userinfo() {
            // Builds a JSON snapshot of the stored user fields, with the user id passed through
            // DeEnCode.encode. Any exception returns an empty string, so the page must treat "" as
            // no user info.
            String json = "";
            UpdataJson jsonObject = new UpdataJson();
            try {
                String Userid = DeEnCode.encode("" + SPUtil.get(KDFWebActivity.this, "USER_ID", 0));
                Log.i(Contant.TAG, "加密;\t" + Userid);
                jsonObject.setUserid(Userid);
                String auth = "" + SPUtil.get(KDFWebActivity.this, "auth", "");

                jsonObject.setAuth(auth);

                String thumb = "" + SPUtil.get(KDFWebActivity.this, "USER_ICON", "");
                jsonObject.setThumb(thumb);
                String uuid = "" + SPUtil.get(KDFWebActivity.this, "USRE_unionid", "");
                jsonObject.setUuid(uuid);
                String sex = "" + SPUtil.get(KDFWebActivity.this, "USER_GENDER", "");
                jsonObject.setSex(sex);
                String userName = "" + SPUtil.get(KDFWebActivity.this, "USER_NAME", "");
                jsonObject.setUsername(userName);
                Gson gson = new Gson();
                json = gson.toJson(jsonObject);
                Log.i(Contant.TAG, "json\t" + json);
            } catch (Exception e) {
                json = "";
            }
            return json;
        }

        @JavascriptInterface
        public void isShowRebate(String isshow, String img, String type, String content) {
            // Stores the four values in activity fields for handler case 9, which updates
            // image_kfc on the main thread.
            KDFWebActivity.this.isShow = isshow;
            KDFWebActivity.this.pic_img = img;
            KDFWebActivity.this.sharetype = type;
            KDFWebActivity.this.sharecontent = content;
            handler.sendEmptyMessage(9);


        }
    }


    /**
     * mkdir creates only the last folder level, so a missing parent makes the stream open fail and
     * the exception is printed. The URI is added to imageUris before writing, so it stays in the
     * list even when the write fails.
     */
    private void saveBitmap(Bitmap bm) {
        try {
            File file = new File(BaseApplication.SDIMGFILE);
            if (!file.exists()) {

                file.mkdir();

            }

            // The name is the current millisecond time plus "savehrz.jpg", so files saved in the
            // same millisecond share a name.
            String file_Pat = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "savehrz" + ".jpg";

            Uri photoUri = Uri.fromFile(new File(file_Pat));

            if (imageUris != null) {
                imageUris.add(photoUri);
            }
            FileOutputStream out = new FileOutputStream(file_Pat);
            if (out != null) {
                // Encodes PNG, which ignores the quality value. Only when compress reports success
                // is the stream flushed and closed and the media scanner told about the file.
                if (bm.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                    out.close();
                    // 插入图库
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file_Pat))));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //微信分享
    private Bitmap myBitmap1;
    /**
     * URIs of images saved since the last reset; the activity's shareMultiplePictureToFriend sends
     * them as EXTRA_STREAM.
     */
    private ArrayList<Uri> imageUris;
    private WXMediaMessage msgmin;

    /**
     * 微信好友同场景图片和说明文字
     */
    public void shareMultiplePictureToFriend(Context context, String description) throws Exception {
        // Sends every URI in imageUris plus the description text with ACTION_SEND_MULTIPLE to the
        // com.tencent.mm share activity, then closes the share popup and the dialog. A launch
        // failure throws before that cleanup, and handler case 3 catches it.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.putExtra(Intent.EXTRA_TEXT, description);
        context.startActivity(intent);

        if (sharepop != null && KDFWebActivity.this != null && !KDFWebActivity.this.isFinishing()) {
            sharepop.dismiss();
            sharepop = null;
        }
        if (dialog != null && KDFWebActivity.this != null && !KDFWebActivity.this.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so every message runs on the
     * main looper. Bridge threads and callbacks use it for UI work, keyed by what: 1 purchase
     * toast, 2 open share popup, 3 chat share, 5 show dialog, 7 Kepler page, 9 rebate image, 12
     * save bitmap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast(R.string.buy_success, Toast.LENGTH_SHORT);
                    break;
                //显示分享框
                case 2:
                    // Closes the dialog opened by message 5 before judgeText puts up the share
                    // popup.
                    if (dialog != null) {

                        dialog.dismiss();
                    }
                    String text = (String) msg.obj;
                    judgeText(text);
                    break;

                //分享类型三
                case 3:
                    // A null jsonObject, or one without "introduce", throws inside the try, so
                    // nothing is shared and only the trace is printed.
                    try {
                        Log.i(Contant.TAG, "拿到的数据是\t" + jsonObject.getString("introduce").toString());
                        shareMultiplePictureToFriend(KDFWebActivity.this, jsonObject.getString("introduce").toString());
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

                //打开京东页面
                case 7:
                    String jd_url = (String) msg.obj;
                    Log.i(Contant.TAG, "jindong\t" + jd_url);
                    try {
                        // The stored user id goes along as an attach parameter, and status results
                        // come back through mOpenAppAction.
                        KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                        mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", "" + SPUtil.get(KDFWebActivity.this, "USER_ID", 0));
                        KeplerApiManager.getWebViewService().openAppWebViewPage(KDFWebActivity.this, jd_url, mKeplerAttachParameter, mOpenAppAction);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 9:

                    // Only "0" hides the image; any other value, null included, shows it and loads
                    // pic_img. Each message replaces the earlier click listener.
                    if ("0".equals(isShow)) {

                        image_kfc.setVisibility(View.GONE);

                    } else {

                        image_kfc.setVisibility(View.VISIBLE);
                        Glide.with(KDFWebActivity.this)
                                .load(pic_img)
                                .into(image_kfc);


                        image_kfc.setOnClickListener(v -> {

                            boolean isShareUrl=true;
                            JsonElement jsonElement = new JsonParser().parse(sharecontent);
                            JsonObject jsonObjectContent;

                            // intentUrl changes only when the content is a JSON object with a
                            // "url" field; otherwise it keeps its earlier value.
                            if (jsonElement != null && jsonElement instanceof JsonObject) {
                                jsonObjectContent = jsonElement.getAsJsonObject();
                                if (jsonObjectContent.has("url")) {
                                    intentUrl = jsonObjectContent.get("url").getAsString();
                                }

                            }

                            //跳转界面
                            if ("1".equals(sharetype)) {

                                Intent intent = new Intent();
                                intent.setClass(KDFWebActivity.this, BannerWebActivity.class);
                                intent.putExtra("Refer", "");
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("com.lannelix.webview.name", "");
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", intentUrl);
                                startActivity(intent);
                            } else {

                                //直接弹出分享界面
                                if (jsonElement != null && jsonElement instanceof JsonObject) {
                                    jsonObjectContent = jsonElement.getAsJsonObject();
                                    // These checks match text, not keys, so content that has only
                                    // "param_url" also passes the "url" check, and get("url") then
                                    // returns null. The try just below absorbs the resulting
                                    // exception, and "param_url" is applied after it, so it wins:
                                    // {"url":"a","param_url":"b"} gives shareurl "b".
                                    if (jsonObjectContent.toString().contains("thumb")) {
                                        sharethumb = jsonObjectContent.get("thumb").getAsString();
                                    }
                                    if (jsonObjectContent.toString().contains("title")) {
                                        sharetitle = jsonObjectContent.get("title").getAsString();
                                    }
                                    if (jsonObjectContent.toString().contains("desc")) {
                                        sharedesc = jsonObjectContent.get("desc").getAsString();
                                    }
                                    try {
                                        if (jsonObjectContent.toString().contains("url")) {
                                            shareurl = jsonObjectContent.get("url").getAsString();
                                        }
                                    }catch (Exception e){}
                                    if (jsonObjectContent.toString().contains("param_url")) {
                                        shareurl = jsonObjectContent.get("param_url").getAsString();
                                    }
                                    // isShareUrl starts out true, so content without that key is
                                    // shared as a web link.
                                    if (jsonObjectContent.toString().contains("isShareUrl")) {
                                        isShareUrl = jsonObjectContent.get("isShareUrl").getAsBoolean();
                                    }


                                    if(isShareUrl){

                                        UMWeb web = new UMWeb(shareurl);
                                        web.setTitle(sharetitle);//标题
                                        web.setThumb(new UMImage(getApplicationContext(), sharethumb));  //缩略图
                                        web.setDescription(sharedesc);//描述
                                        new ShareAction(KDFWebActivity.this).setDisplayList(wxdisplaylist)
                                                .withMedia(web)
                                                .setCallback(umShareListener)
                                                .open();

                                    }else{


                                        // Image path: the thumbnail is downloaded and saved into a
                                        // new imageUris list on a worker thread, and then the
                                        // share popup opens on the UI thread. The popup's chat
                                        // button still reads jsonObject, which this path does not
                                        // set.
                                        imageUris = new ArrayList<Uri>();
                                        new Thread(() -> {
                                        try {
                                            myBitmap1 = Glide.with(getApplicationContext())
                                                    .asBitmap() // 只显示bitmap图片
                                                    .load(sharethumb)
                                                    .into(500, 500) // 分别为宽度和高度
                                                    .get();

                                            saveBitmap(myBitmap1);
                                            runOnUiThread(() -> initPopUpWindow());
                                        }catch (Exception e){ }
                                        }).start();

                                    }
                                }
                            }
                        });
                    }
                    break;

                case 12:
                    // The second half of saveImg: the bitmap is written to disk on the main
                    // thread, and the success toast appears even when saveBitmap caught a failure.
                    saveBitmap((Bitmap) msg.obj);
                    showToast(R.string.save_success, Toast.LENGTH_SHORT);
                    break;
            }

        }
    };

    /**
     * Posts to the handler so that toasts and activity launches run on the main looper. Status 4
     * shows a relogin toast, status 3 opens startUrl in SettingWebViewActivity, and other statuses
     * are ignored.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == 4) {
                        showToast("你的账号已在别处登录，请重新登录", Toast.LENGTH_SHORT);
                    } else if (status == 3) {
                        // 改用网页打开商品详情
                        Intent intent = new Intent();
                        intent.setClass(KDFWebActivity.this, SettingWebViewActivity.class);
                        intent.putExtra("com.lannelix.webview.name", "商品详情");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", startUrl);
                        startActivity(intent);
                    }
                }
            });
        }
    };

    private String content = "";
    private ShareAction shareAction;

    /**
     * Values from isShowRebate and handler case 9: whether to show the image, its source, the
     * click type and the share content JSON.
     */
    private String isShow;
    private String pic_img;
    private ImageView image_kfc;
    /**
     * Fills up across getFile calls and is never cleared.
     */
    private List<File> mFileList = new ArrayList<File>();
    private String sharecontent = "";
    private String sharetype = "";
    private String sharethumb;
    private String sharetitle;
    private String sharedesc;
    private String shareurl;
    private String intentUrl;
    private String zanId;


    //..定义popWindow
    private PopupWindow mHeadImageWindow;

    /**
     * Rate fields written by SearchData and kdfOpenCard; the factors are 0.2 for auth "0", 0.4 for
     * auth "2" and 0.2 for any other auth.
     */
    private String bonusRate="";
    private double shareRate=0;
    private double cardRatio=Double.parseDouble("0.83");
    private double cardExtFans=0.2;
    private double cardExtKing=0.2;//达人用户
    private double cardExtShoper=0.4;//店主

    //..判断文件是否存在
    public static boolean hasFile(String str) {

        // True only when the path exists; any exception, such as one from a null path, is logged
        // and gives false.
        boolean isfile = false;
        try {
            File f = new File(str);
            if (f.exists()) {
                isfile = true;
            }

        } catch (Exception e) {

            Log.i("error", e.toString());
        }

        return isfile;
    }


    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        image_kfc = (ImageView) findViewById(R.id.image_kfc);

        webView = (WebView) findViewById(R.id.webview);
        txt_title = (TextView) findViewById(R.id.txt_name);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_share.setVisibility(View.GONE);
        txt_title.setText(name);

        Log.i(Contant.TAG, "h5的webview 链接\t" + url);


        // JavaScript must be on for the bridge to work; geolocation requests are granted in
        // MyWebChromeClient.
        WebSettings setting = webView.getSettings();

        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setGeolocationEnabled(true);

        setting.setSupportZoom(true); // 设置支持缩放
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);

        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级
        setting.setBlockNetworkImage(false);//不阻止网络图片加载



        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(true);
        setting.setSupportMultipleWindows(true);


        setting.setAppCacheEnabled(true);
        setting.setSaveFormData(false);

        setting.setLoadsImagesAutomatically(true);//设置是否自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//提高渲染的方法：在使用webview时开启硬件加速
            // Compatibility mode lets some insecure subresources load on HTTPS pages.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadData("", "text/html", "UTF-8");
        // Disables cache use for loads, even though the app cache was turned on above.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocusFromTouch();

        String channel = StringUtil.getChannelName(this);

        // channel is added only when the URL text does not already contain "channel"; a null url
        // skips this step.
        if (url != null && !url.contains("channel")) {
            Map<String, String> map = new HashMap<>();
            map.put("channel", channel + "");
            url = StringUtil.appendUrlParams(url, map);
        }

        WebUtils.bridgeFor(webView, new JsObject(), url);
        if(!withouttb){
        webView.loadUrl(url + (url != null && url.contains("?") ? "&" : "?") + "unionid=" + SPUtil.get(this, "USER_ID", 0));
        }else{

            webView.loadUrl(url);
        }
        // The bridge is reapplied with each new URL in shouldOverrideUrlLoading, onPageStarted and
        // onPageFinished.
        webView.setWebViewClient(new WebViewClient() {


            public void onSelectionStart(WebView view) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean is = true;

                // http and https URLs return false, so the WebView loads them itself. Every other
                // scheme is handed to other apps, and the method returns true so the WebView does
                // not try to load it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    WebUtils.bridgeFor(webView, new JsObject(), url);
                    is = false;

                } else {
                    Log.i("hrz", "url");
                    // A URL containing "alipay" is opened externally and this activity finishes;
                    // if no app handles it, the exception is swallowed.
                    if (url.contains("alipay")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {


                        }
                    }


                    if (!url.startsWith("http")) {
                        try {
                            // Other custom schemes go to whichever app claims them; the failure to
                            // find one is only printed.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Uri uri = Uri.parse(url);
                        if (url.startsWith("tel:")) {
                            Intent intent = new
                                    Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else if (url.startsWith("weixin://wap/pay?")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                }
                return is;


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebUtils.bridgeFor(webView, new JsObject(), url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, with no way for the user to proceed.
                Log.i(Contant.TAG, "证书错误\t");
                handler.cancel();
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("Test", url);
                WebUtils.bridgeFor(webView, new JsObject(), url);//test为和js交互时用到的字符串，只给本应用的页面
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {


                // Downloads are not handled in the app; the URL goes to an app that accepts
                // browsable ACTION_VIEW intents.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);

                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(content_url);
                startActivity(intent);


            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());

        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        // Clearing on every resume means text copied for sharing lasts only until the user comes
        // back to this screen.
        super.onResume();
        //清空剪切板
        mClipboard.setText("");
    }

    /**
     * Request codes checked in onActivityResult; the login launches use 0 and 2, which match
     * neither.
     */
    private static final int REQUEST_FILE_CAMERA_CODE = 3;
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Callback saved by the older openFileChooser overloads; it must get exactly one
     * onReceiveValue, after which it is nulled.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback saved by onShowFileChooser on API 21 and up; it too must be completed once and then
     * nulled.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.i("value", "message\t" + message);
            result.confirm();
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

            // Only logs; returning false leaves the confirm dialog to the WebView's default
            // handling.
            Log.i("value", "链接onJsConfirm\t" + message);
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.i("value", "message\t" + message);

            result.confirm();
            return false;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Every origin is granted location access, and with retain false the grant is not
            // remembered across requests.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        // For Android  >= 3.0
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            initHeadPopwindow();
        }


        // For Android  >= 3.0
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            initHeadPopwindow();
        }

        //For Android  >= 4.1
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            initHeadPopwindow();
        }


        // For Android 5.0+
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true promises to deliver a result; onActivityResult or the popup's cancel
            // button completes the callback.
            mUploadCallbackAboveL = filePathCallback;
            initHeadPopwindow();
            return true;
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Page titles replace the header only when they are not about:blank and not a bare
            // URL, so the intent's name stays until a real title arrives.
            if (title != null && txt_title != null && !title.equals("about:blank") && !title.startsWith("http")) {
                txt_title.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

    }

    private void takeCamera() {
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFielPath = Environment.getExternalStorageDirectory() + "//" + System.currentTimeMillis() + ".jpg";
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFielPath)));
        startActivityForResult(it, REQUEST_FILE_CAMERA_CODE);

    }

    /**
     * Kept so that onActivityResult can fall back to the file when the camera returns no data URI.
     */
    private String cameraFielPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Switches on resultCode first. OK results are routed by request code; CANCELED completes
        // whichever callback matches the API level with null, and this happens even when the
        // canceled activity was a login launch.
        switch (resultCode) {
            case RESULT_OK:
                Uri result = null;
                switch (requestCode) {
                    case FILECHOOSER_RESULTCODE:
                        if (mUploadMessage != null || mUploadCallbackAboveL != null) {
                            result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                        }
                        // On API 21 and up the result is parsed by onActivityResultAboveL; older
                        // versions get the single data URI or null.
                        if (mUploadCallbackAboveL != null) {
                            onActivityResultAboveL(requestCode, resultCode, intent);
                        } else if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(result);
                            mUploadMessage = null;
                        }
                        break;
                    case REQUEST_FILE_CAMERA_CODE:
                        if (intent != null && intent.getData() != null) {
                            result = intent.getData();
                        }
                        // Without a data URI, the camera file is used if it exists; if it does
                        // not, the callback receives an array holding a null.
                        if (result == null && KDFWebActivity.hasFile(cameraFielPath)) {
                            result = Uri.fromFile(new File(cameraFielPath));
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                            mUploadCallbackAboveL = null;
                        } else if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(result);
                            mUploadMessage = null;
                        }
                        break;
                }
                break;
            case RESULT_CANCELED:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }

                } else {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
                break;
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Returns early for other request codes or when there is no pending callback; otherwise
        // the callback is always completed and cleared below.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks come in ClipData, one URI per item; when a data string is present
                // it replaces those with a single URI. Picking three files with no data string
                // yields three URIs.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};

            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * 跳转京东时的过渡弹窗
     **/
    private PopupWindow popupWindow;

    public void showTbpage(String openid) {
        // Passes the id as the second argument of TaobaoUrlJump and leaves the other arguments
        // empty.
        SDKJumpUtil.TaobaoUrlJump("", openid, "", "", KDFWebActivity.this);

    }

    @Subscribe
    public void UpdataLogin(KDFEvent kdfEvent){

        // Sets isOpenCard to false before calling SearchData, so a KDFEvent logs in with the
        // stored "cardratio" and ends on the order list.
        isOpenCard=false;
        JsObject jsObject=new JsObject();
        jsObject.SearchData(KDFWebActivity.this,""+SPUtil.get(KDFWebActivity.this,"cardratio",""));
    }

    private void inintPop(final String url) {

        // Saved for mOpenAppAction's status-3 fallback.
        startUrl = url;
        Log.i(Contant.TAG, "jindongurl\t" + url);
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View popupView = mLayoutInflater.inflate(R.layout.hrz_activity_go_jd, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
        Message message = new Message();
        message.obj = url;
        message.what = 7;
        // The full-screen transition popup closes after 1000 ms, and handler message 7 opens the
        // Kepler page after the same delay.
        new Handler().postDelayed(() -> {
            if (popupWindow != null && KDFWebActivity.this != null && !KDFWebActivity.this.isFinishing()) {
                popupWindow.dismiss();
            }
        }, 1000);
        handler.sendMessageDelayed(message, 1000);

    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable exception, int what) {

    }

    @Override
    public void onNext(Object entity, int what) {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The back button walks WebView history the same way as the back key, but finishes
        // directly when no history is left.
        switch (view.getId()) {

            case R.id.back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_wxchat:

                // Stops with a toast when the WeChat SDK reports no installed app; otherwise it
                // shows the dialog and sends message 3, which shares imageUris with the
                // "introduce" text.
                if (!BaseApplication.iwxapi.isWXAppInstalled()) {
                    ArmsUtils.makeText(KDFWebActivity.this, "检查到您手机没有安装微信，请安装后使用该功能");
                    return;
                }

                if (dialog != null) {
                    dialog.setContent("正在赶往微信...");
                    dialog.show();
                }
                //微信好友分享
                handler.sendEmptyMessage(3);
                break;

            case R.id.tv_wxfriend:
                //微信朋友圈分享
                if (!BaseApplication.iwxapi.isWXAppInstalled()) {
                    ArmsUtils.makeText(KDFWebActivity.this, "检查到您手机没有安装微信，请安装后使用该功能");
                    return;
                }
                if (dialog != null) {
                    dialog.setContent("正在赶往微信朋友圈...");
                    dialog.show();
                }
                // Timeline share of myBitmap1 alone; doWxFriendShare closes the dialog only when
                // there is no bitmap to send.
                doWxFriendShare();
                break;

            case R.id.tv_cancel:
                if (sharepop != null && KDFWebActivity.this != null && !KDFWebActivity.this.isFinishing()) {

                    sharepop.dismiss();
                    sharepop = null;
                }
                break;
            case R.id.iv_share:
                // The share icon is hidden in initView; when it is shown and clicked without a
                // login, it opens LoginActivity with code 2, and it does nothing once logged in.
                boolean islogin = (boolean) SPUtil.get(KDFWebActivity.this, "islogin", false);
                if (!islogin) {

                    Intent intent = new Intent(KDFWebActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 2);

                }
                break;

        }
    }

    /**
     * 直接分享图片的曲线方式
     */
    private void doWxFriendShare() {
        // Returns right after closing the dialog when no image has been downloaded yet.
        if (myBitmap1 == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // The bitmap is encoded to PNG bytes and decoded again through Glide; the shared image is
        // the bitmap Glide delivers, not myBitmap1 itself.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//实例化输出流
        myBitmap1.compress(Bitmap.CompressFormat.PNG, 100, baos);//将图片压缩到流中
        byte[] bytes = baos.toByteArray();//从流中拿出字节数组

        Glide.with(KDFWebActivity.this).asBitmap().load(bytes).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                //初始化WXImageObject和WXMediaMessage对象
                WXImageObject imageObject = new WXImageObject(resource);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;

                // A 150x150 copy serves as the thumbnail; filtering smooths the downscale.
                Bitmap thumBmp = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = ShareUtil.bmpToByteArray(thumBmp, true);

                //构建Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // WXSceneTimeline sends the image to the timeline rather than to a single chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到朋友圈

                WeiXinHelper.getBuilder(KDFWebActivity.this)
                        .build().wxShare(req);

            }
        });


    }

    /**
     * 跳转淘宝领取优惠券
     *
     * @param url
     */
    private void showTbYhq(String url) {

        SDKJumpUtil.TaobaoUrlJump("", url, "", "", this);
    }

    private void AddZan() {
        // POSTs the agree/add form with zanId, type "h5", the user id, UUID and token, then shows
        // the server's "reason" text as a toast; malformed JSON or a network failure is only
        // printed.
        RequestParams request = new RequestParams();
        request.addBodyParameter("id", zanId);
        request.addBodyParameter("type", "h5");
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "agree/add", request, new RequestCallBack<String>() {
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


    //底部弹出窗
    private void initHeadPopwindow() {

        // Built once and reused on every file-input request; only showAtLocation runs each time.
        if (mHeadImageWindow == null) {

            View menuview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.lcbf_personal_headimg_ppwindow, null, true);

            initPopView(menuview);

            mHeadImageWindow = new PopupWindow(menuview,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            mHeadImageWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;

                }
            });

            mHeadImageWindow.setTouchable(true);
            mHeadImageWindow.setOutsideTouchable(true);
            mHeadImageWindow.setClippingEnabled(false);
            // The leading zero makes this an octal literal with value 0, which is fully
            // transparent.
            ColorDrawable dw = new ColorDrawable(000000000);
            mHeadImageWindow.setBackgroundDrawable(dw);
            mHeadImageWindow.setAnimationStyle(R.style.multPopShowTheme);
        }


        mHeadImageWindow.showAtLocation(webView, Gravity
                .BOTTOM, 0, 0);
    }

    private void initPopView(View v) {


        // Three actions: cancel, gallery and camera. all_llyout gets a null listener, so tapping
        // it does nothing.
        LinearLayout all_llyout, photo_llyout, shot_llyout, call_llyout;


        all_llyout = (LinearLayout) v.findViewById(R.id.all_llyout);
        photo_llyout = (LinearLayout) v.findViewById(R.id.photo_llyout);
        shot_llyout = (LinearLayout) v.findViewById(R.id.shot_llyout);
        call_llyout = (LinearLayout) v.findViewById(R.id.call_llyout);

        call_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {

                // Cancel completes the pending callback with null so the page's file input is
                // released, choosing the callback field by API level the same way onActivityResult
                // does.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }

                } else {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }
                mHeadImageWindow.dismiss();
            }
        });


        all_llyout.setOnClickListener(null);


        photo_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Any file type through the system chooser, returning under
                // FILECHOOSER_RESULTCODE.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                mHeadImageWindow.dismiss();
            }
        });

        shot_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The camera result returns under REQUEST_FILE_CAMERA_CODE, and onActivityResult
                // falls back to cameraFielPath.
                KDFWebActivity.this.takeCamera();
                mHeadImageWindow.dismiss();

            }
        });


    }

}
