/*
 * Shows one product's detail page for the platform labelled "拼多多/PDD" in its analytics, inside an
 * XRecyclerView whose header view holds the image carousel, price and coupon rows, a detail
 * WebView and the "guess you like" title, with same-category items as a two-column grid below.
 * onCreate reads the goods id and other extras, builds the views and starts the float-window and
 * banner requests; onResume and the sticky UpdataBuyEvent (re)load the detail. Results come back
 * through onNext/onError keyed by the integer passed to getSubscriber, and onNext feeds setData,
 * which fills the header. The three tabs and the list scroll are tied together: selecting a tab
 * scrolls the list, and an idle scroll picks the tab, with inRvScroll keeping the two from feeding
 * back into each other. Buy, share and save-image actions leave through intents, the UI handler or
 * third-party SDK calls.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kepler.jd.Listener.OpenAppAction;
import com.lannelix.liangchenbufu.Bean.ProfitResourceEntity;
import com.lannelix.liangchenbufu.Bean.TestBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.GoodsDetailAdapter;
import com.lannelix.liangchenbufu.adapter.VipGoodsDeailAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.FloatWindows;
import com.lannelix.liangchenbufu.entity.NewVipGoodDetailEntity;
import com.lannelix.liangchenbufu.entity.SharePicEntity;
import com.lannelix.liangchenbufu.entity.VipGoodDetailEntity;
import com.lannelix.liangchenbufu.eventMessage.UpdataBuyEvent;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.DensityUtil;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.FloatWindowsManager;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.ParamQuick;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.util.Utils;
import com.lannelix.liangchenbufu.util.pddUtil;
import com.lannelix.liangchenbufu.vipmodule.event.ShoppingCarEventForFans;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;
import com.lannelix.liangchenbufu.weight.PddAuthDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

import xrecyclerview.XRecyclerView;

/**
 * Acts as its own listener for the header image adapter, view clicks and tab selection. Responses
 * from UserManager and SortManager arrive in onNext/onError, where the "what" value is the number
 * given to getSubscriber when the request was made.
 */
public class NewPddGoodsDetailActivity extends NewBaseActivity implements GoodsDetailAdapter.OnClickListener, View.OnClickListener, GoodsDetailAdapter.OnClickSelectListener, TabLayout.OnTabSelectedListener {

    private TextView tv_title, tv_dianpu, tv_profileall, tv_detail, tv_quanmoney, tv_buy, tv_quanhou, tv_sharepyq, tv_sharefg, text, tv_yuan, tv_update;
    private ImageView mImageView, right;
    private Dialog dialogpop;
    /**
     * Path of the last image written by saveImageBitmap, built from the current time, so each save
     * names a new file.
     */
    private String imgFile;
    private ClipboardManager mClipboard;
    /**
     * Not read by the scroll listener, which declares its own local top_y.
     */
    private int top_y;
    /**
     * Height in px of the header's back bar, set after layout by a posted runnable; the scroll
     * listener shows the fixed title bar once the list has scrolled past it. It stays 0 until that
     * runnable runs.
     */
    private int rlbackTop;
    /**
     * Value of the "Refer" extra, or "" when absent; sent with every analytics event on this page.
     */
    private String refer = "";
    private AppCompatImageView adv_rl;
    private TextView tv_yuexiao, tv_profilenow;
    private GoodsDetailAdapter goodsDetailAdapter;
    /**
     * Collects the results of getFile; it is never cleared, so each call appends to what earlier
     * calls found.
     */
    private List<File> mFileList = new ArrayList<>();
    private LinearLayout nodataLayout, ll_bottom, ll_quan, quanhou, titletop;
    /**
     * Screen width in px from ArmsUtils, used to size the promotion banner in onNext.
     */
    private float screenWidth;
    private RelativeLayout rl_top_banner, rl_middle, rl_container, rl_goodsdetial_web;
    private TextView refreshText;
    private BGABanner iBanner;
    private ConvenientBanner convenientBanner;
    /**
     * Last detail received in onNext; most click handlers read it without a null check, so they
     * rely on the detail having loaded first.
     */
    private VipGoodDetailEntity goodDetailEntity;
    private XRecyclerView xrecyclerview;
    private GridLayoutManager gridLayoutManager;
    private VipGoodsDeailAdapter all_adapter;
    /**
     * Index of the tab last selected; 0, 1 or 2 for the three tabs built in initView.
     */
    private int position;
    /**
     * Goods id from the "com.lannelix.goodActivity.goodsid" extra; sent with every detail request
     * and analytics event.
     */
    private String goodsid;
    private AppCompatTextView tv_cai;
    private LinearLayout ll_top;
    private boolean isGlide;
    private TextView v_top;
    private WebView goodsdetailweb;
    /**
     * Status bar height in px, read from the system "status_bar_height" dimension; stays 0 when
     * that resource is not found. Subtracted from on-screen Y values so they are measured below
     * the status bar.
     */
    private int statusHeight;
    private TabLayout tablayout;
    private ScrollView scroll_view;
    /**
     * topHeight, llHeight and webMarginPx are layout sizes in px (topHeight and llHeight filled
     * after layout by posted runnables, webMarginPx as 7dp). web_y holds the last computed bottom
     * of the detail WebView container. All of them feed the scroll offsets worked out in
     * onTabSelected.
     */
    private int topHeight, seconedMiddle, llHeight, web_y, webMarginPx;
    private View view_tmp_top, topView;
    private PopupWindow popupWindow, pddPop;
    /**
     * One entry per thumbnail, rebuilt by setData with the first marked selected; shared with
     * goodsDetailAdapter and passed whole to CreatkoulingActivity when sharing.
     */
    private ArrayList<SharePicEntity> mList = new ArrayList<>();
    private List<String> realList = new ArrayList<>();
    /**
     * Set by the two share buttons: the first share button sets isWxFriend, the second sets isWX,
     * and each clears the other.
     */
    private boolean isWxFriend,isWX;//区分是不是朋友渠道
    private List<String> titleLis = new ArrayList<>();
    private List<TestBean> testBeanList1 = new ArrayList<>();
    /**
     * Set by the two share buttons: the first share button sets isWxFriend, the second sets isWX,
     * and each clears the other.
     */
    private boolean isTabSelect, isCanScrll;//区分tab选中
    /**
     * Created with no Looper argument while the activity is being constructed, so it is bound to
     * the main thread and its messages run there. Message 6 comes from saveImageBitmap on a worker
     * thread and message 2 from inintPop; 1 and 3 start the two share intents. onDestroy removes
     * every pending message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6:
                    showToast("保存成功", Toast.LENGTH_SHORT);
                    // The dialog is dismissed only while the activity is not finishing; a save
                    // that finishes after the user left then just shows the toast.
                    if (dialogpop != null && NewPddGoodsDetailActivity.this != null && !NewPddGoodsDetailActivity.this.isFinishing()) {
                        dialogpop.dismiss();
                    }
                    break;
                case 2:
                    // Message 2: when AlibcLogin already has a session it jumps straight to the
                    // goods via SDKJumpUtil; otherwise it shows the login screen and makes the
                    // same jump only from onSuccess. A failed login does nothing.
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    boolean login = alibcLogin.isLogin();
                    if (login) {
                        SDKJumpUtil.TaobaoUrlJump(goodsid, click_url, "", "firstfabu", NewPddGoodsDetailActivity.this);
                    } else {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                SDKJumpUtil.TaobaoUrlJump(goodsid, click_url, "", "firstfabu", NewPddGoodsDetailActivity.this);
                            }

                            @Override
                            public void onFailure(int code, String msg) {

                            }
                        });
                    }
                    break;
                case 3:
                        // Exceptions from starting the share activity, for example when the target
                        // component is not installed, are caught and only printed.
                        try {
                            shareMultiplePictureToFriend(NewPddGoodsDetailActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                case 1:
                    doWxFriendShare();
                    break;
            }
        }
    };
    /**
     * The image Uris both share methods attach as EXTRA_STREAM.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    private List<String> proImageList, thumb;
    /**
     * Copied from the "com.lannelix.uploadtype" extra when present, else "0"; in setData "2" picks
     * the PDD title badge and any other value the JD one.
     */
    private String kouling = "0";
    private int firstTop;
    /**
     * inRvScroll is true while the scroll-state listener picks a tab, so onTabSelected does not
     * scroll the list in reply to its own selection. isFristSelect lets the detail tab's
     * measure-and-scroll path run once until the recommend tab resets it.
     */
    private boolean inRvScroll, isFristSelect = true;
    private View viewbg;
    /**
     * Start as "" and are replaced in setData only by non-empty values, so a later response with
     * an empty field keeps the earlier one.
     */
    private String click_url = "", qrcodeUrl = "", wxshare = "";
    /**
     * The status callback posts its work to handler so the toast and the activity start run on the
     * main thread. Status 1 does nothing, 4 shows a "logged in elsewhere" toast, and 3 opens
     * BannerWebActivity with the detail's click URL; other values are ignored, as is any
     * exception, including a still-null goodDetailEntity.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i(Contant.TAG, "statu\t" + status);
                        if (status != 1) {
                            if (status == 4) {
                                showToast("你的账号已在别处登录，请重新登录", Toast.LENGTH_SHORT);
                            } else if (status == 3) {
                                Log.i(Contant.TAG, "没有京东app");
                                Intent intent = new Intent();
                                intent.setClass(NewPddGoodsDetailActivity.this, BannerWebActivity.class);
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("Refer", "没有京东APP时的去购买");
                                intent.putExtra("com.lannelix.webview.name", "商品详情");
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getClick_url());
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    };

    /**
     * 拿到文件夹下面所有文件
     */
    public List<File> getFile(File file) {
        // listFiles returns null for a path that is not a readable directory, and the loop is
        // skipped in that case. Directories are walked depth first; only plain files go into the
        // list.
        File[] fileArray = file.listFiles();
        if (fileArray != null) {
            for (File f : fileArray) {
                if (f.isFile()) {
                    mFileList.add(f);
                } else {
                    getFile(f);
                }
            }
        }
        // Returns the shared field, so callers get the same list object every time.
        return mFileList;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the white status bar is set up before the base class
        // runs its own onCreate.
        StatusBarUtil.setStatusBarWhite(this);
        super.onCreate(savedInstanceState);
        screenWidth = ArmsUtils.getScreenWidth(this);
        goodsid = getIntent().getStringExtra("com.lannelix.goodActivity.goodsid");
        // Registering here, before the views exist, means a sticky UpdataBuyEvent already posted
        // is delivered at once and calls getGoodsDetail right after registration.
        EventBus.getDefault().register(this);
        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.hrz_activity_newgoodsdetail);
        String uploadType = getIntent().getStringExtra("com.lannelix.uploadtype");
        if (uploadType != null) {
            kouling = uploadType;
        }
        // The extra is read twice; when present, one analytics event "ItemDetails_Load" is logged
        // with the referrer as both a map and a Bundle.
        if (getIntent().getStringExtra("Refer") != null) {
            refer = getIntent().getStringExtra("Refer");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Refer", refer);
            Bundle bundle = new Bundle();
            bundle.putString("Refer", refer);
            FirebaseLogUtils.putHasparamer(this, "ItemDetails_Load", hashMap, bundle);
        }
        Log.i(Contant.TAG, "Goodsid 是\t" + goodsid);
        // initView must run first: it creates goodsDetailAdapter's data, dialogpop and the views
        // that the requests started by initData and the detail request started by onResume fill
        // in.
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the image carousel while paused; onResume starts it again.
        convenientBanner.stopTurning();
    }

    /**
     * Sticky subscriber: a matching event posted before this activity registered is still
     * delivered on registration, and each event reloads the detail.
     */
    @Subscribe(sticky = true)
    public void updataJdDetail(UpdataBuyEvent updataBuyEvent) {
        getGoodsDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reloads the detail on every resume, including the first one after onCreate, so the
            // page refreshes after returning from buy or share screens.
            getGoodsDetail();
            if (NewPddGoodsDetailActivity.this != null && !NewPddGoodsDetailActivity.this.isFinishing()) {
                // The carousel turns every 5000 ms. The go-to-shop popup opened by inintPop is
                // closed here, on return from the jump it started. Any exception in this block is
                // swallowed.
                convenientBanner.startTurning(5000);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Tears down the trade SDK, stops EventBus delivery and drops queued handler messages
            // so no pending save toast or share runs after destruction. Failures here are
            // swallowed.
            AlibcTradeSDK.destory();
            EventBus.getDefault().unregister(this);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Message 1 path: sends imageUris with ACTION_SEND_MULTIPLE to the com.tencent.mm timeline
     * share component, with wxshare under the "Kdescription" extra, wrapped in a chooser. The
     * inherited loading dialog is closed afterwards while the activity is alive; exceptions are
     * printed only.
     */
    private void doWxFriendShare() {
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            shareIntent.putExtra("Kdescription", wxshare);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");
            ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(mComponentName);
            startActivity(Intent.createChooser(shareIntent, "分享到朋友圈"));
            Log.i(Contant.TAG, "imgfile\t" + BaseApplication.SDIMGFILE);
            if (dialog != null && NewPddGoodsDetailActivity.this != null && !NewPddGoodsDetailActivity.this.isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        e.printStackTrace();
        }
    }

    /**
     * 分享多张图片给微信好友
     */
    public void shareMultiplePictureToFriend(Context context) throws Exception{
        // Same as doWxFriendShare but to the ShareImgUI component, started directly without a
        // chooser and without the text extra. It throws on failure instead of catching, so the
        // handler's message 3 branch catches it.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        context.startActivity(intent);
        if (dialog != null && NewPddGoodsDetailActivity.this != null && !NewPddGoodsDetailActivity.this.isFinishing()) {
            dialog.dismiss();
        }
    }

    private void initData() {
        // The adapter wraps mList, which setData rebuilds in place; setData then hands the list to
        // the adapter again.
        proImageList = new ArrayList<>();
        goodsDetailAdapter = new GoodsDetailAdapter(this, mList);
        goodsDetailAdapter.setmOnClickListener(this);
        goodsDetailAdapter.setmonClickSelectListener(this);
        getFloatWindow();
        // The request body is the detail-banner resource params merged with the common network
        // params; on duplicate keys the values from getCommonMap win because they are put last.
        HashMap<String, String> bannerEntranceParams0 = ParamQuick.homeBannerEntranceParams(ParamQuick.DETAIL_BANNER_RESOUECE, this);
        HashMap<String, String> bannerEntranceParams1 = NetUtil.getCommonMap(this);
        bannerEntranceParams0.putAll(bannerEntranceParams1);
        String bannerEntrance0 = JSONUtils.toJson(bannerEntranceParams0);
        UserManager.getInstance().getResource((Subscriber) getSubscriber(ParamQuick.MINE_BANNER_RESOUECE_STATUS), bannerEntrance0);
    }

    /**
     * Asks for float window type "7" for the stored user id (0 when none is stored); the result
     * comes back in onNext as what 5 and is shown in adv_rl.
     */
    private void getFloatWindow() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            jsonObject.put("type", "7");
            SortManager.getInstance().getfloatWindows((Subscriber) getSubscriber(5), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the recommend request for this goods id with code 4; onNext has no case 4, so nothing
     * is done with its result there.
     */
    private void getReCommend() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            jsonObject.put("goodsid", goodsid);
            SortManager.getInstance().getTbRecommend((Subscriber) getSubscriber(4), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getGoodsDetail() {
        // A stored switch chooses between two endpoints. The new one returns a
        // NewVipGoodDetailEntity wrapper and the old one a VipGoodDetailEntity, which onNext tells
        // apart with instanceof. Both use code 1.
        if (SPUtil.getSwithProductIsNewApi(this)) {
            HashMap<String, String> postMap = new HashMap<>();
            postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            postMap.put("goodsid", goodsid);
            String postman = JSONUtils.toJson(postMap);
            UserManager.getInstance().getPddGsDetails((Subscriber) getSubscriber(1), postman);
        } else {
            // On a JSONException the body is sent with whatever fields were put before the
            // failure.
            JSONObject object = new JSONObject();
            try {
                object.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
                object.put("goodsid", goodsid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UserManager.getInstance().getPddGoodsdetail((Subscriber) getSubscriber(1), object.toString());
        }
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Any failed request closes the inherited loading dialog first.
        if (dialog != null) {
            dialog.dismiss();
        }
        Log.i("TTTTTTTTTTTT", e.getCause() + "\t" + e.getCause());
        if (e.getMessage() != null) {
            // A message containing "下架" (taken down) or "不存在" (does not exist) is shown and the
            // page is closed, skipping the rest. Other non-empty messages are only shown. A null
            // message shows the no-data layout, whose refresh text retries getGoodsDetail.
            if (e.getMessage().contains("下架") || e.getMessage().contains("不存在")) {
                showToast(e.getMessage(), Toast.LENGTH_SHORT);
                finish();
                return;
            }
            if (!"".equals(e.getMessage())) {
                showToast(e.getMessage(), Toast.LENGTH_SHORT);
            }
        } else {
            nodataLayout.setVisibility(View.VISIBLE);
            showToast(R.string.network_error, Toast.LENGTH_SHORT);
        }
        // When request 6 fails, the banner area and its background are hidden so an empty banner
        // does not stay on screen.
        if (what == 6) {
            viewbg.setVisibility(View.GONE);
            rl_top_banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNext(Object object, int what) {
        // A null result is ignored for every code.
        if (object != null) {
            switch (what) {
                case 1:
                case 2:
                    // Codes 1 and 2 both carry the detail. A null inner detail leaves the page
                    // unfilled and the loading dialog open, though the web container is shown
                    // anyway.
                    if (!(object instanceof NewVipGoodDetailEntity)) {
                        goodDetailEntity = (VipGoodDetailEntity) object;
                    } else {
                        NewVipGoodDetailEntity newVipGoodDetailEntity = (NewVipGoodDetailEntity) object;
                        goodDetailEntity = newVipGoodDetailEntity.getData();
                    }
                    rl_goodsdetial_web.setVisibility(View.VISIBLE);
                    if (goodDetailEntity != null) {
                        setData(goodDetailEntity);
                        // The "same" list goes into the grid adapter below the header, and the
                        // "guess you like" title is shown with it.
                        all_adapter.setNewData(goodDetailEntity.getSame());
                        tv_cai.setVisibility(View.VISIBLE);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    break;
                case 5:
                    FloatWindows floatWindows = (FloatWindows) object;
                    if (floatWindows != null) {
                        FloatWindowsManager.setFloatWindowsManager(floatWindows, NewPddGoodsDetailActivity.this, adv_rl);
                    }
                    break;
                case 6:
                    // An empty list hides the banner. A null list falls into the else branch,
                    // where setData and size() would fail on null.
                    List<ProfitResourceEntity> bannerList = (List<ProfitResourceEntity>) object;
                    if (bannerList != null && bannerList.size() <= 0) {
                        rl_top_banner.setVisibility(View.GONE);
                        viewbg.setVisibility(View.GONE);
                    } else {
                        rl_top_banner.setVisibility(View.VISIBLE);
                        viewbg.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iBanner.getLayoutParams();
                        // Banner height is the screen width divided by 4.35, truncated: a 1080 px
                        // wide screen gives 248 px.
                        layoutParams.height = (int) (screenWidth / 4.35);
                        layoutParams.width = (int) screenWidth;
                        iBanner.setLayoutParams(layoutParams);
                        iBanner.setData(R.layout.vip_banner_item, bannerList, null);
                        // A single item does not auto-play; with two or more, pages turn every
                        // 3000 ms.
                        if (bannerList.size() > 1) {
                            iBanner.setAutoPlayAble(true);
                            iBanner.setAutoPlayInterval(3000);
                        } else {
                            iBanner.setAutoPlayAble(false);
                        }
                        iBanner.setAdapter((BGABanner.Adapter<View, ProfitResourceEntity>) (banner1, itemView, model, position) -> {
                            ImageView simpleDraweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
                            if (!NewPddGoodsDetailActivity.this.isFinishing()) {
                                // Loads the image only while the activity is alive, since
                                // Glide.with on a finishing activity is avoided here.
                                Glide.with(this).load(model.getImg()).into(simpleDraweeView);
                            }
                        });
                        // Banner tap routing: needLogin null means no login check, "1" requires
                        // the stored "islogin" flag, and any other value behaves like null. Type
                        // "H5" opens the param URL in BannerWebActivity. Any other type finishes
                        // this page first and opens a goods detail by platform: "2" the TB page,
                        // "3" the JD page, "4" the Vip page (all with uploadtype "1"), anything
                        // else this PDD page with uploadtype "2". Any exception, such as a null
                        // route value, is swallowed.
                        iBanner.setDelegate((BGABanner.Delegate<View, ProfitResourceEntity>) (banner12, itemView, model, position) -> {
                            try {
                                Intent intent = new Intent();
                                if (model.getRouteValue().getNeedLogin() == null) {
                                    if (model.getRouteValue().getType().equals("H5")) {
                                        intent.setClass(this, BannerWebActivity.class);
                                        intent.putExtra("IsActivity", true);
                                        intent.putExtra("Refer", "");
                                        intent.putExtra("com.lannelix.webview.name", "");
                                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                    } else {
                                        finish();
                                        if (model.getRouteValue().getProductPlatform().equals("2")) {
                                            intent.setClass(this, NewTBGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                            intent.setClass(this, NewJdGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                            intent.setClass(this, NewVipGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else {
                                            intent.setClass(this, NewPddGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "2");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        }
                                    }
                                    startActivity(intent);
                                } else if (model.getRouteValue().getNeedLogin().equals("1")) {
                                    // Not logged in: a toast, then the login screen, and the
                                    // banner target is not opened.
                                    if (!(boolean) SPUtil.get(this, "islogin", false)) {
                                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                                        intent.setClass(this, LoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        if (model.getRouteValue().getType().equals("H5")) {
                                            intent.setClass(this, BannerWebActivity.class);
                                            intent.putExtra("IsActivity", true);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.webview.name", "");
                                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                        } else {
                                            finish();
                                            if (model.getRouteValue().getProductPlatform().equals("2")) {
                                                intent.setClass(this, NewTBGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                                intent.setClass(this, NewJdGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                                intent.setClass(this, NewVipGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else {
                                                intent.setClass(this, NewPddGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "2");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            }
                                        }
                                        startActivity(intent);
                                    }
                                } else {
                                    if (model.getRouteValue().getType().equals("H5")) {
                                        intent.setClass(this, BannerWebActivity.class);
                                        intent.putExtra("IsActivity", true);
                                        intent.putExtra("Refer", "");
                                        intent.putExtra("com.lannelix.webview.name", "");
                                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                    } else {
                                        finish();
                                        if (model.getRouteValue().getProductPlatform().equals("2")) {
                                            intent.setClass(this, NewTBGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                            intent.setClass(this, NewJdGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                            intent.setClass(this, NewVipGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else {
                                            intent.setClass(this, NewPddGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "2");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        }
                                    }
                                    startActivity(intent);
                                }
                            } catch (Exception e) {

                            }
                        });
                    }
            }
        }
    }

    private void setData(VipGoodDetailEntity goodDetailEntity) {
        if (goodDetailEntity.getThumb() != null) {
            // Each thumbnail URL becomes one SharePicEntity, and only the first is marked
            // selected; a null thumbnail list leaves the previous entries in place.
            thumb = goodDetailEntity.getThumb();
            mList.clear();
            for (int i = 0; i < thumb.size(); i++) {
                mList.add(new SharePicEntity(thumb.get(i), false));
            }
            if (mList.size() > 0) {
                mList.get(0).setSelected(true);
            }
        }
        goodsDetailAdapter.setmList(mList);
        tv_yuan.setText("¥" + goodDetailEntity.getOriginalprice());
        // Coupon rules by getQuanMoney: "" or a value that parses to 0 hides the coupon rows and
        // labels the button "去购买" (buy). "5" shows "¥5", strikes through the original price and
        // labels the button "领券购买" (get coupon and buy). A non-integer such as "3.5" throws
        // NumberFormatException and is treated like a coupon. A null value is not equal to "", so
        // it goes to parseInt, which throws NumberFormatException for null and lands in the coupon
        // branch.
        if (!"".equals(goodDetailEntity.getQuanMoney())) {
            try {
                int quanmoney = Integer.parseInt(goodDetailEntity.getQuanMoney());
                if (quanmoney == 0) {
                    quanhou.setVisibility(View.GONE);
                    ll_quan.setVisibility(View.GONE);
                    v_top.setVisibility(View.GONE);
                    tv_buy.setText("去购买");
                } else {
                    text.setText("¥" + goodDetailEntity.getQuanMoney());
                    quanhou.setVisibility(View.VISIBLE);
                    ll_quan.setVisibility(View.VISIBLE);
                    tv_quanhou.setText("券后价 ");
                    tv_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线并加清晰
                    tv_yuan.getPaint().setAntiAlias(true);
                    // INVISIBLE, not GONE, keeps v_top's space in the layout when a coupon is
                    // shown.
                    v_top.setVisibility(View.INVISIBLE);
                    tv_buy.setText("领券购买");
                }
            } catch (NumberFormatException e) {
                text.setText("¥" + goodDetailEntity.getQuanMoney());
                quanhou.setVisibility(View.VISIBLE);
                ll_quan.setVisibility(View.VISIBLE);
                tv_quanhou.setText("券后价 ");
                tv_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线并加清晰
                tv_yuan.getPaint().setAntiAlias(true);
                v_top.setVisibility(View.INVISIBLE);
                tv_buy.setText("领券购买");
            }
        } else {
            quanhou.setVisibility(View.GONE);
            ll_quan.setVisibility(View.GONE);
            v_top.setVisibility(View.GONE);
            tv_buy.setText("去购买");
        }
        // The carousel gets the same thumbnail list as mList; the two indicator drawables are the
        // normal and focused dots.
        proImageList = goodDetailEntity.getThumb();
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, proImageList)
                .setPageIndicator(new int[]{R.mipmap.hrz_fragment_home_top_icon, R.mipmap.ic_page_indicator_focused});
        // The title starts with a platform badge span chosen by kouling, and the goods title is
        // appended after it when not empty.
        switch (kouling) {
            //拼多多
            case "2":
                tv_title.setText(SpanUtil.getpddSpan(this));
                break;
            //京东
            default:
                tv_title.setText(SpanUtil.getjdSpan(this));
                break;
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getTitle())) {
            tv_title.append(goodDetailEntity.getTitle());
        }
        tv_dianpu.setText(goodDetailEntity.getStoretitle());
        tv_profileall.setText(goodDetailEntity.getProfileAll());
        tv_profilenow.setText(goodDetailEntity.getProfile());
        if (!"".equals(goodDetailEntity.getQuanMoney())) {
        }
        // The after-coupon price goes into tv_quanmoney and the sales count is prefixed with "已售 "
        // (sold).
        tv_quanmoney.setText(goodDetailEntity.getAfterprice());
        tv_yuexiao.setText("已售 " + goodDetailEntity.getSales());
        // The stored "auth" level picks the upgrade row: "wanghong" hides it, "2" shows a fixed
        // text with no click action, and any other value makes it clickable and leads to the
        // upgrade flow in onClick.
        String auth = (String) SPUtil.get(this, "auth", "");
        Log.i(Contant.TAG, "我的等级\t" + auth);
        switch (auth) {
            case "wanghong":
                right.setVisibility(View.INVISIBLE);
                tv_update.setVisibility(View.GONE);
                break;
            case "2":
                tv_update.setText("已为您申请最高优惠");
                tv_update.setOnClickListener(null);
                right.setVisibility(View.INVISIBLE);
                break;
            default:
                tv_update.setOnClickListener(this);
                tv_update.setText("获得更高佣金");
                right.setVisibility(View.VISIBLE);
                break;
        }
        tv_yuexiao.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        tv_yuan.setVisibility(View.VISIBLE);
        rl_middle.setVisibility(View.VISIBLE);
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getClick_url())) {
            click_url = goodDetailEntity.getClick_url();
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getWxshare())) {
            wxshare = goodDetailEntity.getWxshare();
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getQrcodeUrl())) {
            qrcodeUrl = goodDetailEntity.getQrcodeUrl();
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getDetail())) {
            // The detail page is loaded into the header WebView only when the detail URL is not
            // empty; otherwise the previous page stays.
            goodsdetailweb.loadUrl(goodDetailEntity.getDetail());
        }
    }

    /**
     * 通过反射调整TabLayout每个tab的左右间距
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the runtime class, not at superclasses. The tabs must
            // therefore be a plain TabLayout that declares a field named "slidingTabIndicator", not a
            // subclass.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts the dip values with the system display density: 25 dip at density 3.0 is 75 px
        // on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        // Every tab child gets zero width with weight 1, so the tabs share the strip width
        // equally, with the given margins on both sides and their own padding removed.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Builds a full-size ImageView and loads the URL through the application context, so the load
     * is not tied to this activity's lifecycle.
     */
    private ImageView getImageView(String url) {
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        Glide.with(getApplicationContext()).load(url).into(iv);
        return iv;
    }

    @Override
    public void onClickItem(SharePicEntity sharePicEntity) {
        mImageView = getImageView(sharePicEntity.getUrl());
        dialogpop.setContentView(mImageView);
        dialogpop.show();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialogpop.dismiss();
            }
        });
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewPddGoodsDetailActivity.this);
                final String[] stringItems = {"保存图片"};
                builder.setItems(stringItems, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The bitmap is fetched synchronously with Glide's get(), which must not
                        // run on the main thread, so a worker thread is started. The image is
                        // requested at 500×700; a failed load leaves myBitmap null, which
                        // saveImageBitmap treats as not saved.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap myBitmap = null;
                                try {
                                    myBitmap = Glide.with(NewPddGoodsDetailActivity.this.getApplicationContext()).asBitmap().load(sharePicEntity.getUrl().toString()).into(500, 700).get();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }
                                saveImageBitmap(myBitmap);
                            }
                        }).start();
                    }
                });
                // VdsAgent is told of the shown dialog so the analytics SDK can track it.
                AlertDialog dialog = builder.show();
                VdsAgent.showAlertDialogBuilder(builder, dialog);
                return true;
            }
        });

    }
    /**
     * Runs on the worker thread. It creates the save directory if needed (mkdir makes only the
     * last level), writes the bitmap to a new time-stamped file, broadcasts a media scan for it
     * and sends handler message 6 for the toast.
     */
    private void saveImageBitmap(Bitmap bitmap) {
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "savehrz.jpg";
        FileOutputStream out = null;
        boolean saved = false;
        try {
            out = new FileOutputStream(imgFile);
            if (out != null && bitmap != null) {
                // The bitmap is written in PNG format, for which Android ignores the quality
                // value. The stream is only flushed and scanned when compress returns true;
                // otherwise it is closed and the incomplete file is removed.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                    out.close();
                    saved = true;
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri
                            .fromFile(new File(imgFile))));
                    handler.sendEmptyMessage(6);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Any path that did not finish saving, including a null bitmap or an IOException,
            // closes the stream and deletes the partial file.
            if (!saved) {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                new File(imgFile).delete();
            }
        }
    }
    @Override
    public void onClickSelectItem() {

    }

    /**
     * Shows the full-screen go-to-shop popup over the header container, then queues message 2 to
     * log in and jump; onResume dismisses the popup on return.
     */
    private void inintPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_tb, null, false);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(rl_container, Gravity.CENTER, 0, 0);
        Message message = new Message();
        message.what = 2;
        handler.sendEmptyMessage(message.what);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_update:
                // The upgrade row needs login; when logged in it posts ShoppingCarEventForFans on
                // the EventBus and closes this page.
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    EventBus.getDefault().post(new ShoppingCarEventForFans());
                    finish();
                }
                break;
            case R.id.tv_sharepyq:
                //友盟统计
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Refer", refer);
                    hashMap.put("Coupon", goodDetailEntity.getQuanMoney());
                    hashMap.put("Price", goodDetailEntity.getAfterprice());
                    hashMap.put("Property", goodDetailEntity.getSales());
                    hashMap.put("ItemID", goodsid);
                    hashMap.put("ItemName", goodDetailEntity.getTitle());
                    hashMap.put("Platform", "拼多多/PDD");
                    //firebase
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer", refer);
                    bundle.putString("Coupon", goodDetailEntity.getQuanMoney());
                    bundle.putString("Price", goodDetailEntity.getAfterprice());
                    bundle.putString("Property", goodDetailEntity.getSales());
                    bundle.putString("ItemID", goodsid);
                    bundle.putString("ItemName", goodDetailEntity.getTitle());
                    bundle.putString("Platform", "拼多多/PDD");
                    FirebaseLogUtils.putHasparamer(this, "ItemDetails_ShareToMonments", hashMap, bundle);
                } catch (Exception e) {
                }
                isWX = false;
                isWxFriend = true;
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // Sharing needs getNoshare() equal to "0"; any other value shows a toast
                    // asking the user to scan a referrer's code first. CreatkoulingActivity is
                    // started only when Utils.isFastClick() returns true.
                    if (goodDetailEntity.getNoshare().equals("0")) {
                        if (Utils.isFastClick()) {
                            intent.setClass(this, CreatkoulingActivity.class);
                            intent.putExtra("Refer", "拼多多商品详情分享赚点击");
                            intent.putExtra("com.lannelix.intent.id", mList);
                            intent.putExtra("com.lannelix.uploadtype", wxshare);
                            intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                            intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getOriginalprice());
                            intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                            intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getAfterprice());
                            intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                            intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getKouling());
                            intent.putExtra("com.lannelix.intent.DETAITYPE", goodDetailEntity.getQrcodeUrl());
                            // Only this button sets "com.lannelix.wx.wxurl" to true; the other
                            // share button builds the same intent without it.
                            intent.putExtra("com.lannelix.wx.wxurl", true);
                            intent.putExtra("mall", goodDetailEntity.getTmall());
                            intent.putExtra("XIAOLIANG", goodDetailEntity.getSales());
                            startActivity(intent);
                        }
                    } else {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.tv_sharefg:
                //友盟统计
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Refer", refer);
                    hashMap.put("Coupon", goodDetailEntity.getQuanMoney());
                    hashMap.put("Price", goodDetailEntity.getAfterprice());
                    hashMap.put("Property", goodDetailEntity.getSales());
                    hashMap.put("ItemID", goodsid);
                    hashMap.put("ItemName", goodDetailEntity.getTitle());
                    hashMap.put("Platform", "拼多多/PDD");
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer", refer);
                    bundle.putString("Coupon", goodDetailEntity.getQuanMoney());
                    bundle.putString("Price", goodDetailEntity.getAfterprice());
                    bundle.putString("Property", goodDetailEntity.getSales());
                    bundle.putString("ItemID", goodsid);
                    bundle.putString("ItemName", goodDetailEntity.getTitle());
                    bundle.putString("Platform", "拼多多/PDD");
                    FirebaseLogUtils.putHasparamer(this, "ItemDetails_ShareToFriends", hashMap, bundle);
                } catch (Exception e) {
                }
                isWX = true;
                isWxFriend = false;
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    if (goodDetailEntity.getNoshare().equals("0")) {
                        if (Utils.isFastClick()) {
                            intent.setClass(this, CreatkoulingActivity.class);
                            intent.putExtra("Refer", "拼多多商品详情分享赚点击");
                            intent.putExtra("com.lannelix.intent.id", mList);
                            intent.putExtra("com.lannelix.uploadtype", wxshare);
                            intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                            intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getOriginalprice());
                            intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                            intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getAfterprice());
                            intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                            intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getKouling());
                            intent.putExtra("com.lannelix.intent.DETAITYPE", goodDetailEntity.getQrcodeUrl());
                            intent.putExtra("mall", goodDetailEntity.getTmall());
                            intent.putExtra("XIAOLIANG", goodDetailEntity.getSales());
                            startActivity(intent);
                        }
                    } else {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.tv_buy:
                //友盟统计
                try {
                    HashMap<String, String> hashMapbuy = new HashMap<>();
                    hashMapbuy.put("Refer", refer);
                    hashMapbuy.put("Coupon", goodDetailEntity.getQuanMoney());
                    hashMapbuy.put("Price", goodDetailEntity.getAfterprice());
                    hashMapbuy.put("Property", goodDetailEntity.getSales());
                    hashMapbuy.put("ItemID", goodsid);
                    hashMapbuy.put("ItemName", goodDetailEntity.getTitle());
                    hashMapbuy.put("Platform", "拼多多/PDD");
                    //firebase
                    Bundle bundlebuy = new Bundle();
                    bundlebuy.putString("Refer", refer);
                    bundlebuy.putString("Coupon", goodDetailEntity.getQuanMoney());
                    bundlebuy.putString("Price", goodDetailEntity.getAfterprice());
                    bundlebuy.putString("Property", goodDetailEntity.getSales());
                    bundlebuy.putString("ItemID", goodsid);
                    bundlebuy.putString("ItemName", goodDetailEntity.getTitle());
                    bundlebuy.putString("Platform", "拼多多/PDD");
                    FirebaseLogUtils.putHasparamer(this, "ItemDetails_Buy", hashMapbuy, bundlebuy);
                } catch (Exception e) {
                }

                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Buy path order: a non-empty auth URL opens PddAuthDialog first. Otherwise a
                    // miniProfile that is not empty and not "0" shows the go-to-PDD popup.
                    // Otherwise, if pddUtil.jumpPdd accepts the click URL, the buy URL is opened
                    // through SDKJumpUtil and this page closes. If none of these apply, the buy
                    // URL opens in BannerWebActivity.
                    if (EmptyUtils.isNotEmpty(goodDetailEntity.getAuthUrl())) {
                        PddAuthDialog dialog = new PddAuthDialog(this);
                        dialog.setBuyUrl(goodDetailEntity.getAuthUrl(), goodDetailEntity.getAuthUrl(), this);
                        dialog.show();
                    } else {
                        if(!TextUtils.isEmpty(goodDetailEntity.getMiniProfile()) && !"0".equals(goodDetailEntity.getMiniProfile())){
                            showPddPop();
                        }else{
                            if (pddUtil.jumpPdd(goodDetailEntity.getClick_url(), NewPddGoodsDetailActivity.this)) {
                                try {
                                    SDKJumpUtil.pddJump(goodDetailEntity.getPddBuyUrl(), "", this);
                                    finish();
                                } catch (Exception e) {
                                }
                                // The break leaves the switch, so the web fallback below runs only
                                // when jumpPdd returned false.
                                break;
                            }
                            intent.setClass(this, BannerWebActivity.class);
                            intent.putExtra("Refer", "没有京东APP时的去购买");
                            intent.putExtra("IsActivity", true);
                            intent.putExtra("com.lannelix.webview.name", "详情");
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getPddBuyUrl());
                            startActivity(intent);
                        }
                    }
                }

                break;
            case R.id.tv_detail:
                // A null detail URL only shows a toast; an empty one still opens
                // GoodsWebViewActivity.
                if (goodDetailEntity.getDetail() == null) {
                    ToastUtils.showShort(this, "此商品暂无详情");
                    return;
                }
                intent.setClass(this, GoodsWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "详情");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getDetail());
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (NewPddGoodsDetailActivity.this != null && !NewPddGoodsDetailActivity.this.isFinishing()) {
            position = tab.getPosition();
            // While the scroll listener is choosing the tab itself, inRvScroll is true and the tab
            // change only updates position; this stops a selection made because of scrolling from
            // scrolling the list again.
            if (!inRvScroll) {
                switch (position) {
                    case 0:
                        //回到顶部
                        xrecyclerview.scrollToPosition(0);
                        //友盟统计
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("Platform", "拼多多/PDD");
                            Bundle bundle = new Bundle();
                            bundle.putString("Platform", "拼多多/PDD");
                            FirebaseLogUtils.putHasparamer(this, "ItemDetails_Tab_Main", hashMap, bundle);
                        break;
                    case 1:
                        int[] web_top = new int[2];
                        //友盟统计
                        HashMap<String, String> hashMap1 = new HashMap<>();
                        hashMap1.put("Platform", "拼多多/PDD");
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Platform", "拼多多/PDD");
                        FirebaseLogUtils.putHasparamer(this, "ItemDetails_Tab_Details", hashMap1, bundle1);
                        //拿到web的top坐标
                        rl_goodsdetial_web.getLocationOnScreen(web_top);
                        int web_top_y = web_top[1];
                        //拿到猜你喜欢的top坐标
                        int[] recycleTop = new int[2];
                        tv_cai.getLocationOnScreen(recycleTop);
                        int cai_y = recycleTop[1];
                        // When the WebView container lies below the "guess you like" title on
                        // screen, or that title is at or below the top bar height, the list is
                        // scrolled so the container's top sits under the status bar, top bar and
                        // margin. Example: container at y 1500, status 72, margin 21, topHeight
                        // 150 gives scrollBy(0, 1257).
                        if (web_top_y > cai_y || cai_y >= topHeight) {
                            int[] location = new int[2];
//获取组件当前位置的坐标
                            rl_goodsdetial_web.getLocationOnScreen(location);
//先拿到top;
                            web_top_y = location[1];
                            // A reported Y of 0 is handled as a special case: the list moves up by
                            // the top block height plus one margin.
                            if (web_top_y == 0) {
                                xrecyclerview.scrollBy(0, -llHeight - webMarginPx);
                            } else {
                                xrecyclerview.scrollBy(0, web_top_y - statusHeight - webMarginPx - topHeight);
                            }
                        } else {
                            // Otherwise, on the first such selection only, the container is
                            // measured with unspecified specs and the list moves up by that height
                            // plus two margins; with a 2000 px container and a 21 px margin that
                            // is scrollBy(0, -2042).
                            if (isFristSelect) {
                                isFristSelect = false;
                                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                rl_goodsdetial_web.measure(w, h);
                                int height = rl_goodsdetial_web.getMeasuredHeight();
                                xrecyclerview.scrollBy(0, -height - webMarginPx * 2);
                            }
                        }
                        FirebaseLogUtils.Log("ItemDetails_Tab_Detail");
                        break;
                    //猜你喜欢
                    case 2:
                        //友盟统计
                        HashMap<String, String> hashMap2 = new HashMap<>();
                        hashMap2.put("Platform", "拼多多/PDD");
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("Platform", "拼多多/PDD");
                        FirebaseLogUtils.putHasparamer(this, "ItemDetails_Tab_Recommend", hashMap2, bundle2);
                        // Choosing the recommend tab re-arms the measured scroll for the next
                        // detail tab selection.
                        isFristSelect = true;
                        int[] location2 = new int[2];
//获取组件当前位置的坐标
                        rl_goodsdetial_web.getLocationOnScreen(location2);
                        // The target is the bottom edge of the WebView container, using its last
                        // measured height. Example: top at 400 and height 2000 give 2400, and with
                        // status 72, topHeight 150 and margin 21 the list scrolls by 2157,
                        // bringing the grid just under the top bar.
                        web_y = location2[1] + rl_goodsdetial_web.getMeasuredHeight();
                        xrecyclerview.scrollBy(0, web_y - statusHeight - topHeight - webMarginPx);
                        FirebaseLogUtils.Log("ItemDetails_Tab_Recommend");
                        break;
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the carousel height is set again to the new display width
        // minus 30 px, and the grid adapter is asked to update its item width.
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        linearParams.height = wm.getDefaultDisplay().getWidth() - 30;
        convenientBanner.setLayoutParams(linearParams);
        if (all_adapter != null) {
            all_adapter.changeWidth();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        // The inherited loading dialog is shown here and closed in onNext once a detail arrives,
        // or in onError.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        adv_rl = (AppCompatImageView) findViewById(R.id.adv_rl);
        view_tmp_top = findViewById(R.id.view_tmp_top);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        // The list neither refreshes nor pages; it only holds the header and the same-category
        // grid.
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingMoreEnabled(false);
        // Two columns; the scroll listener's row math divides adapter positions by this span
        // count.
        gridLayoutManager = new GridLayoutManager(this, 2);
        xrecyclerview.setLayoutManager(gridLayoutManager);
        all_adapter = new VipGoodsDeailAdapter(R.layout.hrz_activity_goodsdetail_item);
        xrecyclerview.setAdapter(all_adapter);

        //点击事件
        all_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //firebase
                Bundle bundle2 = new Bundle();
                bundle2.putString("Refer", refer);
                bundle2.putString("Coupon", goodDetailEntity.getSame().get(position - 2).getCouponMoney());
                bundle2.putString("Price", goodDetailEntity.getSame().get(position - 2).getPrice());
                bundle2.putString("Property", goodDetailEntity.getSame().get(position - 2).getSale());
                bundle2.putString("ItemId", goodDetailEntity.getSame().get(position - 2).getGoodsid());
                bundle2.putString("Platform", "拼多多/PDD");
                FirebaseLogUtils.Log("temDetails_RecommendItems", bundle2);
                try {
                    //友盟统计
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Refer", refer);
                    hashMap.put("Coupon", goodDetailEntity.getSame().get(position - 2).getCouponMoney());
                    hashMap.put("Price", goodDetailEntity.getSame().get(position - 2).getPrice());
                    hashMap.put("Property ", goodDetailEntity.getSame().get(position - 2).getSale());
                    hashMap.put("ItemId", goodDetailEntity.getSame().get(position - 2).getGoodsid());
                    hashMap.put("Platform", "拼多多/PDD");

                    MobclickAgent.onEvent(NewPddGoodsDetailActivity.this, "temDetails_RecommendItems", hashMap);
                } catch (Exception e) {
                }
                    finish();
                    Intent intent2 = new Intent();
                    intent2.setClass(NewPddGoodsDetailActivity.this, NewPddGoodsDetailActivity.class);
                    intent2.putExtra("Refer", "拼多多猜你喜欢商品点击");
                    intent2.putExtra("com.lannelix.uploadtype", "2");
                    intent2.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getSame().get(position - 2).getGoodsid());
                    startActivity(intent2);
            }
        });
        topView = LayoutInflater.from(this).inflate(R.layout.hrz_activity_newgoodsdetail_header, null);
        rl_top_banner = topView.findViewById(R.id.rl_top_banner);
        iBanner = topView.findViewById(R.id.IBanner);
        viewbg = topView.findViewById(R.id.viewbg);
        // The whole product header, carousel, prices, WebView and "guess you like" title included,
        // is one header view, which is why tab scrolling works in pixel offsets rather than
        // positions.
        xrecyclerview.addHeaderView(topView, false);
        tablayout = findViewById(R.id.tablayout);
        titleLis.add("宝贝");
        titleLis.add("详情");
        titleLis.add("推荐");
        RelativeLayout rl_back = topView.findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new NewPddGoodsDetailBackClickListener(this));
        // Posted so it runs after the loop below has added the three tabs and the strip has
        // children to adjust.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout, 25, 25);
            }
        });

        for (int i = 0; i < titleLis.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(titleLis.get(i)));
        }
        tablayout.addOnTabSelectedListener(this);
        v_top = (TextView) topView.findViewById(R.id.v_top);
        nodataLayout = (LinearLayout) findViewById(R.id.nodataLayout);
        refreshText = (TextView) findViewById(R.id.refreshText);
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                nodataLayout.setVisibility(View.GONE);
                getGoodsDetail();
            }
        });
        ImageView tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //友盟统计
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Platform", "拼多多/PDD");
                Bundle bundle = new Bundle();
                bundle.putString("Platform", "拼多多/PDD");
                FirebaseLogUtils.putHasparamer(NewPddGoodsDetailActivity.this, "ItemDetails_Back", hashMap, bundle);
                finish();
            }
        });
        // Reused by onClickItem to show a tapped thumbnail full screen.
        dialogpop = new Dialog(this, R.style.AlertDialog_AppCompat_Light_);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_container = (RelativeLayout) topView.findViewById(R.id.rl_container);
        tv_sharefg = (TextView) findViewById(R.id.tv_sharefg);
        tv_sharepyq = (TextView) findViewById(R.id.tv_sharepyq);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_sharefg.setOnClickListener(this);
        tv_sharepyq.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        convenientBanner = (ConvenientBanner) topView.findViewById(R.id.convenientBanner);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams(); //取控件当前的布局参数
        // Example: on a 1080 px wide display the carousel is 1050 px high.
        linearParams.height = wm.getDefaultDisplay().getWidth() - 30;// 控件的高设为屏幕宽度减30
        convenientBanner.setLayoutParams(linearParams); //使设置好的布局参数应用到控件中
        tv_title = (TextView) topView.findViewById(R.id.tv_title);
        tv_dianpu = (TextView) topView.findViewById(R.id.tv_dianpu);
        tv_detail = (TextView) topView.findViewById(R.id.tv_detail);
        text = (TextView) topView.findViewById(R.id.text);
        tv_quanmoney = (TextView) topView.findViewById(R.id.tv_quanmoney);
        tv_yuexiao = (TextView) topView.findViewById(R.id.tv_yuexiao);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_yuan = (TextView) topView.findViewById(R.id.tv_yuan);
        tv_profileall = (TextView) topView.findViewById(R.id.tv_profileall);
        tv_profilenow = (TextView) topView.findViewById(R.id.tv_profilenow);
        tv_update = (TextView) topView.findViewById(R.id.tv_update);
        rl_middle = (RelativeLayout) topView.findViewById(R.id.rl_middle);
        ll_quan = (LinearLayout) topView.findViewById(R.id.ll_quan);
        tv_quanhou = (TextView) topView.findViewById(R.id.tv_quanhou);
        right = (ImageView) topView.findViewById(R.id.right);
        quanhou = (LinearLayout) topView.findViewById(R.id.quanhou);
        goodsdetailweb = (WebView) topView.findViewById(R.id.goodsdetailweb);
        // The header WebView runs JavaScript with DOM storage, wide viewport and overview mode so
        // the detail page fits the screen width; it may open windows and read files. From
        // Lollipop, mixed content is allowed in compatibility mode.
        WebSettings webSettings = goodsdetailweb.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setBlockNetworkImage(false);
        //支持js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(false);// 不保存表单数据
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        tv_cai = topView.findViewById(R.id.tv_cai);
        rl_goodsdetial_web = topView.findViewById(R.id.rl_goodsdetial_web);
        scroll_view = topView.findViewById(R.id.scroll_view);
        ll_top = topView.findViewById(R.id.ll_top);
        titletop = findViewById(R.id.titletop);
        // Heights are read after the first layout pass; until these runnables run, topHeight,
        // llHeight and rlbackTop stay 0 and the scroll math uses 0.
        view_tmp_top.post(new Runnable() {
            @Override
            public void run() {
                topHeight = view_tmp_top.getHeight();
            }
        });
        ll_top.post(new Runnable() {
            @Override
            public void run() {
                llHeight = ll_top.getHeight();
            }
        });
        rl_back.post(new Runnable() {
            @Override
            public void run() {
                rlbackTop = rl_back.getHeight();
            }
        });
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // 7dp in px; at density 3.0 this is 21.
        webMarginPx = DensityUtil.dip2px(this, 7);
        xrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemSpanCount = gridLayoutManager.getSpanCount();

                //第一个可见位置
                int position = gridLayoutManager.findFirstVisibleItemPosition();
                // Estimates how far the list has scrolled: row index times the height of the first
                // visible child, minus that child's top. Example: position 5 with span 2 is row 2;
                // with height 300 and top -40, 2×300 + 40 = 640. This is above a 120 px back bar,
                // so the fixed title bar is shown and the in-header back bar hidden.
                int itemPosition = position / itemSpanCount;
                //第一个可见view
                View firstVisiableChildView = gridLayoutManager.findViewByPosition(position);
                if (firstVisiableChildView != null) {
                    //每个item的高度
                    int itemHeight = firstVisiableChildView.getHeight();
                    //itemView的顶部坐标
                    int itemTop = firstVisiableChildView.getTop();
                    int iposition = itemPosition * itemHeight;
                    int iResult = iposition - itemTop;
                    //滚过返回栏的高度后显示顶部标题栏
                    if (iResult > rlbackTop) {
                        titletop.setVisibility(View.VISIBLE);
                        rl_back.setVisibility(View.GONE);
                    } else {
                        titletop.setVisibility(View.GONE);
                        rl_back.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (NewPddGoodsDetailActivity.this != null && !NewPddGoodsDetailActivity.this.isFinishing()) {
                    // Picks the tab only when scrolling stops, by where the WebView container and
                    // the "guess you like" title are under the top bar. The container still below
                    // the bar gives tab 0; the container at or above the title with the title
                    // below the bar gives tab 1; the title at or above the bar gives tab 2.
                    // inRvScroll brackets the selection so onTabSelected does not scroll back.
                    inRvScroll = true;
                    int[] location_top = new int[2];
//获取组件当前位置的坐标
                    rl_goodsdetial_web.getLocationOnScreen(location_top);
//先拿到top;
                    int top_y = location_top[1] - statusHeight;
                    int[] recycleTop = new int[2];
                    tv_cai.getLocationOnScreen(recycleTop);
                    int cai_y = recycleTop[1] - statusHeight;

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (topHeight < top_y) {
                            tablayout.getTabAt(0).select();
                        } else if (top_y <= cai_y && topHeight < cai_y) {
                            tablayout.getTabAt(1).select();
                        } else if (topHeight >= cai_y) {
                            tablayout.getTabAt(2).select();
                        }
                    }
                    inRvScroll = false;
                }
            }
        });
    }

    /**
     * 去拼多多
     */
    private void showPddPop() {
        // Builds a full-screen, focusable popup with a transparent background that closes on
        // outside touch. It shows the close button and the go-to-PDD block and hides rl_pdd_nomal.
        View view = getLayoutInflater().inflate(R.layout.hrz_activity_main_pdd_pop, null);
        pddPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pddPop.setFocusable(true);
        pddPop.setOutsideTouchable(true);
        pddPop.setClippingEnabled(false);
        pddPop.update();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        pddPop.setBackgroundDrawable(colorDrawable);
        pddPop.setAnimationStyle(R.style.multPopShowTheme);
        // pddPop was just assigned, so the check here depends only on the activity not finishing.
        if (pddPop != null && !NewPddGoodsDetailActivity.this.isFinishing()) {
            RelativeLayout containerLayout = (RelativeLayout) view.findViewById(R.id.containerLayout);
            RelativeLayout rl_pdd_nomal = (RelativeLayout) view.findViewById(R.id.rl_pdd_nomal);

            ImageView pdd_close = (ImageView) view.findViewById(R.id.pdd_close);
            pdd_close.setVisibility(View.VISIBLE);
            rl_pdd_nomal.setVisibility(View.GONE);
            pdd_close.setOnClickListener(new NewPddGoodsDetailPddPopCloseClickListener(this));

            containerLayout.setVisibility(View.VISIBLE);
            TextView gopdd = (TextView) view.findViewById(R.id.gopdd);
            gopdd.setOnClickListener(new NewPddGoodsDetailGoPddClickListener(this));
            pddPop.showAtLocation(rl_container, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Package-private, so other classes in this package can call it; logs the back event, hides
     * the soft keyboard and closes the page.
     */
    void onBackClick(View v) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Platform", "拼多多/PDD");
        Bundle bundle = new Bundle();
        bundle.putString("Platform", "拼多多/PDD");
        FirebaseLogUtils.putHasparamer(this, "ItemDetails_Back", hashMap, bundle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        finish();
    }

    void onPddPopCloseClick(View v) {
        // Needs pddPop to be set; onGoPddClick sets it to null after dismissing.
        pddPop.dismiss();
    }

    void onGoPddClick(View v) {
        try {
            // The popup is dismissed and dropped before jumping; exceptions while dismissing are
            // ignored so the jump still happens.
            if (null != pddPop && NewPddGoodsDetailActivity.this != null && !NewPddGoodsDetailActivity.this.isFinishing()) {
                pddPop.dismiss();
                pddPop = null;
            }
        } catch (Exception e) {
        }
        // The clipboard is emptied before the jump, then the buy URL is passed to
        // SDKJumpUtil.pddJump as both of its URL arguments.
        mClipboard.setText("");
        SDKJumpUtil.pddJump(goodDetailEntity.getPddBuyUrl(), goodDetailEntity.getPddBuyUrl(), NewPddGoodsDetailActivity.this);
    }
}
