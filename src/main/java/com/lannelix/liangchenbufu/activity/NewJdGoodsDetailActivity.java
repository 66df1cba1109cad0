/*
 * Shows one product's detail page, loads it from the server and sends purchase and share actions
 * to outside SDKs or other screens. onCreate reads the goods id and source extras, builds the
 * views in initView and starts the detail, floating-window and banner requests in initData. Each
 * request passes an integer tag to getSubscriber, and onNext and onError switch on that tag to
 * fill the header, the recommendation grid or the banner. The page is one XRecyclerView whose
 * header holds the gallery, price block and detail WebView; a three-tab TabLayout and the scroll
 * listener keep tab selection and scroll position in step through the shared inRvScroll flag. A
 * main-thread Handler runs share, login-jump and save-confirmation work posted from click
 * handlers, a worker thread and the Kepler callback.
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
import android.graphics.Paint;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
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

public class NewJdGoodsDetailActivity extends NewBaseActivity implements GoodsDetailAdapter.OnClickListener, View.OnClickListener, GoodsDetailAdapter.OnClickSelectListener, TabLayout.OnTabSelectedListener {
    /**
     * Image URLs shown in convenientBanner; every successful detail response replaces them with
     * its thumb list.
     */
    private List<String> proImageList;
    private GoodsDetailAdapter goodsDetailAdapter;
    private int seconedMiddle;
    private int topPoint;
    private ImageView mImageView;
    /**
     * Gallery entries built from the thumb list, with the first marked selected. The list feeds
     * goodsDetailAdapter and is also passed whole to the share screen as an intent extra.
     */
    private ArrayList<SharePicEntity> mList = new ArrayList<>();
    private float screenWidth;
    private List<String> thumb;
    /**
     * Null until the first detail response with a non-null entity arrives. Refresh events and the
     * retry text request it again, and each later response replaces it.
     */
    private VipGoodDetailEntity goodDetailEntity;
    /**
     * Read from the launching intent. It is sent with every detail and recommendation request and
     * logged as ItemID in purchase and share events.
     */
    private String goodsid;
    /**
     * Set only when a Refer extra is present, otherwise null. It is copied into the load,
     * recommendation, purchase and share analytics events.
     */
    private String refer;
    private ScrollView scroll_view;
    private ConvenientBanner convenientBanner;
    private Dialog dialogpop;
    private boolean isWX;
    private boolean isWxFriend;
    private boolean isTabSelect;
    private View topView;
    private TabLayout tablayout;
    private List<String> realList = new ArrayList<>();
    private String imgFile;
    private int start;
    private int top_y;
    private int web_y;
    private boolean isGlide;
    private int position;
    private List<String> titleLis = new ArrayList<>();
    private List<TestBean> testBeanList1 = new ArrayList<>();
    private boolean isCanScrll;
    private int firstTop;
    private TextView v_top;
    private XRecyclerView xrecyclerview;
    private GridLayoutManager gridLayoutManager;
    /**
     * Heights of rl_back and view_tmp_top, read through View.post once the first layout has
     * happened. Both stay 0 until those runnables run, so scroll math that runs earlier treats the
     * top bar as zero height.
     */
    private int rlbackTop;
    private int topHeight;

    private VipGoodsDeailAdapter all_adapter;
    /**
     * True only while onScrollStateChanged picks a tab. onTabSelected checks it, so a tab chosen
     * from the scroll position records the index but does not scroll the list again.
     */
    private boolean inRvScroll = false;
    private View view_tmp_top;
    private LinearLayout nodataLayout;
    private TextView refreshText;
    private RelativeLayout rl_goodsdetial_web;
    private AppCompatTextView tv_cai;
    /**
     * Measured height of ll_top in the header, also read through post. onTabSelected uses it as
     * the upward scroll distance when the detail section reports a screen y of exactly 0.
     */
    private int llHeight;

    private LinearLayout ll_top;
    private LinearLayout titletop;
    private AppCompatImageView adv_rl;

    /**
     * Stops banner auto-paging while the page is not in front; onResume restarts it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    protected void onResume() {
        // Restarts paging every 5000 ms. It also dismisses the full-screen popup that inintPop
        // shows before a login check and product jump, so returning to this page removes it.
        super.onResume();
        if (this != null) {
            try {
                if (!isFinishing()) {//activity在执行到这的时候被销毁了
                    convenientBanner.startTurning(5000);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks and messages keeps queued handler work, such as the save
        // confirmation sent from the image-saving thread or a status posted by mOpenAppAction,
        // from running after the activity is destroyed. The EventBus registration from onCreate is
        // released here as well.
        super.onDestroy();
        try {
            AlibcTradeSDK.destory();
            EventBus.getDefault().unregister(this);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {

        }


    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar styling is applied before super.onCreate and before the content view is set.
        StatusBarUtil.setStatusBarWhite(this);
        super.onCreate(savedInstanceState);
        screenWidth = ArmsUtils.getScreenWidth(this);
        goodsid = getIntent().getStringExtra("com.lannelix.goodActivity.goodsid");
        // updataJdDetail is a sticky subscriber, so registering here at once delivers any
        // UpdataBuyEvent posted earlier. That starts a detail request before initView has run, and
        // initData then starts its own.
        EventBus.getDefault().register(this);
        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        setContentView(R.layout.hrz_activity_newgoodsdetail);

        // kouling stays "0" when this extra is absent. Otherwise it takes this extra as
        // given.
        String uploadType = getIntent().getStringExtra("com.lannelix.uploadtype");
        if (uploadType != null) {
            kouling = uploadType;
        }
        // The load event is logged only when a Refer extra is present. The same value goes into
        // both the map and the bundle handed to FirebaseLogUtils.
        if (getIntent().getStringExtra("Refer") != null) {
            refer = getIntent().getStringExtra("Refer");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Refer", refer);
            Bundle bundle = new Bundle();
            bundle.putString("Refer", refer);
            FirebaseLogUtils.putHasparamer(NewJdGoodsDetailActivity.this, "ItemDetails_Load", hashMap, bundle);
        }
        Log.i(Contant.TAG, "Goodsid 是\t" + goodsid);
        // initView must run before initData, because the responses that onNext handles write into
        // views and adapters that initView creates.
        initView();
        initData();
    }

    /**
     * Each UpdataBuyEvent, sticky or newly posted, starts a fresh detail request. The response
     * runs setData again and replaces the recommendation list.
     */
    @Subscribe(sticky = true)
    public void updataJdDetail(UpdataBuyEvent updataBuyEvent) {
        getGoodsDetail();
    }

    /**
     * Sends the URIs currently in imageUris as a multi-image share aimed at a fixed external
     * component. The wxshare text goes in the Kdescription extra, and the intent is wrapped in a
     * chooser. Any exception is printed, and the loading dialog is then left open because the
     * dismissal is skipped.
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
            if (dialog != null && this != null && !isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like doWxFriendShare but starts the component directly, without a chooser and without
     * the text extra. Exceptions reach the caller; handler code 3 catches and prints them.
     */
    public void shareMultiplePictureToFriend(Context context) throws Exception {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        context.startActivity(intent);
        if (dialog != null && this != null && !isFinishing()) {
            dialog.dismiss();
        }
    }


    /**
     * Creates the gallery adapter and starts three requests in turn: product detail under tag 1,
     * floating window under tag 5, and the detail banner resource. The banner params are the
     * banner-entrance map merged with NetUtil's common map and serialized by JSONUtils. onNext
     * matches each response by its tag.
     */
    private void initData() {

        proImageList = new ArrayList<>();
        goodsDetailAdapter = new GoodsDetailAdapter(this, mList);
        goodsDetailAdapter.setmOnClickListener(this);
        goodsDetailAdapter.setmonClickSelectListener(this);
        getGoodsDetail();
        getFloatWindow();
        //初始化Banner
        HashMap<String, String> hashMapDetail = ParamQuick.homeBannerEntranceParams(ParamQuick.DETAIL_BANNER_RESOUECE, NewJdGoodsDetailActivity.this);
        hashMapDetail.putAll(NetUtil.getCommonMap(this));
        String jsonString = JSONUtils.toJson(hashMapDetail);
        UserManager.getInstance().getResource(getSubscriber(ParamQuick.MINE_BANNER_RESOUECE_STATUS), jsonString);
    }

    /**
     * Requests floating-window data with type 5 and tag 5; onNext hands the result to
     * FloatWindowsManager along with adv_rl. USER_ID defaults to 0, so a logged-out user is sent
     * as the string 0.
     */
    private void getFloatWindow() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("type", "5");
            SortManager.getInstance().getfloatWindows(getSubscriber(5), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests recommendations for the current goodsid under tag 4, using the same userid rule as
     * the other requests.
     */
    private void getReCommend() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("goodsid", goodsid);
            SortManager.getInstance().getTbRecommend(getSubscriber(4), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * SPUtil.getSwithProductIsNewApi picks the endpoint. The new one takes a map serialized by
     * JSONUtils and the old one a JSONObject; both carry userid and goodsid and both report under
     * tag 1. onNext accepts either the wrapped or the plain entity type, so either endpoint fills
     * the page the same way.
     */
    private void getGoodsDetail() {
        if (SPUtil.getSwithProductIsNewApi(this)) {
            HashMap<String, String> postMap = new HashMap<>();
            postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            postMap.put("goodsid", goodsid);
            String postman = JSONUtils.toJson(postMap);
            UserManager.getInstance().getJdGsDetails(getSubscriber(1), postman);
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
                object.put("goodsid", goodsid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UserManager.getInstance().getJdGoodsdetail(getSubscriber(1), object.toString());
        }
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Log.i("TTTTTTTTTTTT", e.getCause() + "\t" + e.getCause());
        if (e.getMessage() != null) {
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
        if (what == 6) {
            viewbg.setVisibility(View.GONE);
            rl_top_banner.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNext(Object object, int what) {
        if (object != null) {
            if (what == 1 || what == 2) {
                if (object instanceof NewVipGoodDetailEntity) {
                    NewVipGoodDetailEntity newVipGoodDetailEntity = (NewVipGoodDetailEntity) object;
                    goodDetailEntity = newVipGoodDetailEntity.getData();
                } else {
                    goodDetailEntity = (VipGoodDetailEntity) object;
                }
                // The detail section is made visible before the null check, so it shows even when
                // the entity is null.
                rl_goodsdetial_web.setVisibility(View.VISIBLE);
                if (goodDetailEntity != null) {
                    setData(goodDetailEntity);
                    // getSame feeds the two-column recommendation grid below the header; tv_cai,
                    // the label above it, becomes visible at the same time.
                    all_adapter.setNewData(goodDetailEntity.getSame());
                    tv_cai.setVisibility(View.VISIBLE);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            } else if (what == 5) {
                FloatWindows floatWindows = (FloatWindows) object;
                if (floatWindows != null) {
                    FloatWindowsManager.setFloatWindowsManager(floatWindows, this, adv_rl);
                }
            } else if (what == 6) {
                List<ProfitResourceEntity> bannerList = (List<ProfitResourceEntity>) object;
                if (bannerList != null && bannerList.size() > 0) {
                    viewbg.setVisibility(View.VISIBLE);
                    rl_top_banner.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iBanner.getLayoutParams();
                    // The banner keeps a width to height ratio of 4.35 to 1. On a 1080 px wide
                    // screen that is 1080 / 4.35 = 248.27, cast to 248 px, with the full screen
                    // width.
                    layoutParams.height = (int) (screenWidth / 4.35);
                    layoutParams.width = (int) screenWidth;
                    iBanner.setLayoutParams(layoutParams);
                    iBanner.setData(R.layout.vip_banner_item, bannerList, null);
                    // Auto-play every 3000 ms is turned on only for two or more items; a single
                    // item stays still.
                    if (bannerList.size() > 1) {
                        iBanner.setAutoPlayAble(true);//设置是否自动轮播
                        iBanner.setAutoPlayInterval(3000);//3秒轮一次播
                    } else {
                        iBanner.setAutoPlayAble(false);
                    }

                    iBanner.setAdapter(new BGABanner.Adapter<View, ProfitResourceEntity>() {

                        @Override
                        public void fillBannerItem(BGABanner banner, View itemView, ProfitResourceEntity model, int position) {
                            // Each item loads its image with Glide into the item's content view,
                            // but only while the activity is not finishing.
                            ImageView simpleDraweeView = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                            if(!isFinishing()){
                                Glide.with(NewJdGoodsDetailActivity.this).load(model.getImg()).into(simpleDraweeView);
                            }

                        }
                    });
                    iBanner.setDelegate(new BGABanner.Delegate<View, ProfitResourceEntity>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, View itemView, ProfitResourceEntity model, int position) {
                            try {
                                Intent intent = new Intent();
                                if (model.getRouteValue().getNeedLogin() == null) {
                                    if (model.getRouteValue().getType().equals("H5")) {
                                        intent.setClass(NewJdGoodsDetailActivity.this, BannerWebActivity.class);
                                        intent.putExtra("IsActivity", true);
                                        intent.putExtra("Refer", "");
                                        intent.putExtra("com.lannelix.webview.name", "");
                                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                    } else {
                                        // finish() only marks this page to close; the
                                        // startActivity below still runs, so the new detail page
                                        // takes this one's place.
                                        finish();
                                        if (model.getRouteValue().getProductPlatform().equals("2")) {
                                            intent.setClass(NewJdGoodsDetailActivity.this, NewTBGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                            intent.setClass(NewJdGoodsDetailActivity.this, NewJdGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                            intent.setClass(NewJdGoodsDetailActivity.this, NewVipGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else {
                                            intent.setClass(NewJdGoodsDetailActivity.this, NewPddGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        }
                                    }
                                    startActivity(intent);
                                } else if (model.getRouteValue().getNeedLogin().equals("1")) {
                                    //需要登录
                                    if (!((boolean) SPUtil.get(NewJdGoodsDetailActivity.this, "islogin", false))) {
                                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                                        intent.setClass(NewJdGoodsDetailActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        if (model.getRouteValue().getType().equals("H5")) {
                                            intent.setClass(NewJdGoodsDetailActivity.this, BannerWebActivity.class);
                                            intent.putExtra("IsActivity", true);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.webview.name", "");
                                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                        } else {
                                            finish();
                                            if (model.getRouteValue().getProductPlatform().equals("2")) {
                                                intent.setClass(NewJdGoodsDetailActivity.this, NewTBGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                                intent.setClass(NewJdGoodsDetailActivity.this, NewJdGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                                intent.setClass(NewJdGoodsDetailActivity.this, NewVipGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else {
                                                intent.setClass(NewJdGoodsDetailActivity.this, NewPddGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            }
                                        }
                                        startActivity(intent);
                                    }
                                } else {
                                    if (model.getRouteValue().getType().equals("H5")) {
                                        intent.setClass(NewJdGoodsDetailActivity.this, BannerWebActivity.class);
                                        intent.putExtra("IsActivity", true);
                                        intent.putExtra("Refer", "");
                                        intent.putExtra("com.lannelix.webview.name", "");
                                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                    } else {
                                        finish();
                                        if (model.getRouteValue().getProductPlatform().equals("2")) {
                                            intent.setClass(NewJdGoodsDetailActivity.this, NewTBGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                            intent.setClass(NewJdGoodsDetailActivity.this, NewJdGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                            intent.setClass(NewJdGoodsDetailActivity.this, NewVipGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else {
                                            intent.setClass(NewJdGoodsDetailActivity.this, NewPddGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        }
                                    }
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    rl_top_banner.setVisibility(View.GONE);
                    viewbg.setVisibility(View.GONE);
                }

            }

        }
    }


    /**
     * Fills the header from one detail entity. It can run more than once, because refresh events
     * and the retry text reload the detail.
     */
    private void setData(VipGoodDetailEntity goodDetailEntity) {

        if (goodDetailEntity.getThumb() != null) {
            thumb = goodDetailEntity.getThumb();
            // The gallery list is rebuilt only when a thumb list is present; a null list keeps the
            // previous entries, which are still handed to the adapter below.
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
        // Coupon rules: an empty amount, or one that parses to 0, hides the coupon rows and labels
        // the button for plain purchase. Any other amount, including one that does not parse as an
        // int such as 5.5, shows the coupon rows, strikes through the original price and labels
        // the button for coupon purchase. For example, 10 shows ¥10 next to a struck-through
        // original price.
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
                    tv_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                    tv_yuan.getPaint().setAntiAlias(true);//抗锯齿
                    v_top.setVisibility(View.INVISIBLE);
                    tv_buy.setText("领券购买");
                }
            } catch (NumberFormatException e) {
                text.setText("¥" + goodDetailEntity.getQuanMoney());
                quanhou.setVisibility(View.VISIBLE);
                ll_quan.setVisibility(View.VISIBLE);
                tv_quanhou.setText("券后价 ");
                tv_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                tv_yuan.getPaint().setAntiAlias(true);//抗锯齿
                v_top.setVisibility(View.INVISIBLE);
                tv_buy.setText("领券购买");
            }
        } else {
            quanhou.setVisibility(View.GONE);
            ll_quan.setVisibility(View.GONE);
            v_top.setVisibility(View.GONE);
            tv_buy.setText("去购买");
        }
        proImageList = goodDetailEntity.getThumb();
        // setPages rebuilds the gallery pager from proImageList; the two mipmaps are the unfocused
        // and focused page dots.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, proImageList)
                .setPageIndicator(new int[]{R.mipmap.hrz_fragment_home_top_icon, R.mipmap.ic_page_indicator_focused});

        // kouling comes from the uploadtype extra. The value 2 selects the pdd title badge and
        // every other value selects the jd one; the title text is then appended after the badge
        // span.
        switch (kouling) {
            case "2":
                tv_title.setText(SpanUtil.getpddSpan(NewJdGoodsDetailActivity.this));
                break;
            default:
                tv_title.setText(SpanUtil.getjdSpan(NewJdGoodsDetailActivity.this));
                break;
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getTitle()))
            tv_title.append(goodDetailEntity.getTitle());
        tv_dianpu.setText(goodDetailEntity.getStoretitle());
        tv_profileall.setText(goodDetailEntity.getProfileAll());
        tv_profilenow.setText(goodDetailEntity.getProfile());
        if (!"".equals(goodDetailEntity.getQuanMoney())) {
        }
        tv_quanmoney.setText(goodDetailEntity.getAfterprice());
        tv_yuexiao.setText("已售 " + goodDetailEntity.getSales());
        String auth = (String) SPUtil.get(this, "auth", "");
        Log.i(Contant.TAG, "我的等级\t" + auth);
        // The stored auth level picks the upgrade row. The value 2 shows fixed text, removes the
        // click listener and hides the arrow. wanghong hides the arrow and the row. Any other
        // value, including the empty default, makes the row clickable into onClick's tv_update
        // case.
        switch (auth) {
            case "2":
                tv_update.setText("已为您申请最高优惠");
                tv_update.setOnClickListener(null);
                right.setVisibility(View.INVISIBLE);
                break;
            case "wanghong":
                right.setVisibility(View.INVISIBLE);
                tv_update.setVisibility(View.GONE);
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
        // These three fields are overwritten only by non-empty values, so a refresh with blank
        // fields keeps the earlier ones. The detail URL is loaded into the WebView under the same
        // rule.
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getClick_url()))
            click_url = goodDetailEntity.getClick_url();
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getWxshare()))
            wxshare = goodDetailEntity.getWxshare();
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getQrcodeUrl()))
            qrcodeUrl = goodDetailEntity.getQrcodeUrl();
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getDetail()))
            goodsdetailweb.loadUrl(goodDetailEntity.getDetail());
    }

    /**
     * This reaches the tab strip through the private field "slidingTabIndicator" by reflection. Each tab
     * gets weight 1 and equal side margins, so the tabs share the width evenly. Dip values use the
     * system display metrics. For example, 25 dip at density 3 is 75 px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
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

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each call replaces every tab's layout params and clears its padding, so any width or
        // padding set elsewhere on the tab views is lost. With 25 dip per side at density 2, each
        // tab gets 50 px margins on both sides and an equal share of the width that remains.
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
     * Status bar height in px, taken from the platform dimen; it stays 0 if that resource is not
     * found. The scroll code subtracts it from screen y values to get positions below the status
     * bar.
     */
    private int statusHeight;
    /**
     * 7 dip converted to px and used as the gap around the detail section when scrolling to it; at
     * density 3 it is 21 px.
     */
    private int webMarginPx;
    private TextView tv_detail;
    private TextView tv_quanhou;

    /**
     * Builds the page: the recommendation grid with a header view that holds nearly all detail
     * widgets, the tab bar, the back and retry controls, the WebView settings, and a scroll
     * listener that keeps the tabs in step. It also queues post runnables that read view heights
     * once layout has happened.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        // The loading dialog stays open until a response with a non-null detail entity or any
        // error arrives.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        adv_rl = (AppCompatImageView) findViewById(R.id.adv_rl);

        view_tmp_top = findViewById(R.id.view_tmp_top);

        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingMoreEnabled(false);
        // Two spans per row; the scroll listener divides positions by this span count to estimate
        // row indexes.
        gridLayoutManager = new GridLayoutManager(this, 2);
        xrecyclerview.setLayoutManager(gridLayoutManager);
        all_adapter = new VipGoodsDeailAdapter(R.layout.hrz_activity_goodsdetail_item);
        xrecyclerview.setAdapter(all_adapter);

        all_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //商品推荐点击
                Bundle bundle = new Bundle();
                bundle.putString("Refer", refer);
                bundle.putString("Coupon", goodDetailEntity.getSame().get(position - 2).getCouponMoney());
                bundle.putString("Price", goodDetailEntity.getSame().get(position - 2).getPrice());
                bundle.putString("Property", goodDetailEntity.getSame().get(position - 2).getSale());
                bundle.putString("ItemId", goodDetailEntity.getSame().get(position - 2).getGoodsid());
                bundle.putString("Platform", "京东/JD");
                FirebaseLogUtils.Log("temDetails_RecommendItems", bundle);
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Refer", refer);
                    hashMap.put("Coupon", goodDetailEntity.getSame().get(position - 2).getCouponMoney());
                    hashMap.put("Price", goodDetailEntity.getSame().get(position - 2).getPrice());
                    hashMap.put("Property ", goodDetailEntity.getSame().get(position - 2).getSale());
                    hashMap.put("ItemId", goodDetailEntity.getSame().get(position - 2).getGoodsid());
                    hashMap.put("Platform", "京东/JD");
                    MobclickAgent.onEvent(NewJdGoodsDetailActivity.this, "temDetails_RecommendItems", hashMap);
                } catch (Exception e) {
                }

                finish();
                Intent intent = new Intent();
                intent.setClass(NewJdGoodsDetailActivity.this, NewJdGoodsDetailActivity.class);
                intent.putExtra("Refer", "京东猜你喜欢商品点击");
                intent.putExtra("com.lannelix.uploadtype", "0");
                intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getSame().get(position - 2).getGoodsid());
                startActivity(intent);
            }
        });
        // The header is inflated without a parent and added to XRecyclerView. The widgets read
        // from topView below live in it, not in the activity layout.
        topView = LayoutInflater.from(this).inflate(R.layout.hrz_activity_newgoodsdetail_header, null);
        rl_top_banner = (RelativeLayout) topView.findViewById(R.id.rl_top_banner);
        iBanner = (BGABanner) topView.findViewById(R.id.IBanner);
        viewbg = topView.findViewById(R.id.viewbg);
        xrecyclerview.addHeaderView(topView, false);

        tablayout = (TabLayout) findViewById(R.id.tablayout);

        // Tab order fixes the indexes used in onTabSelected and the scroll listener: 0 is the
        // goods view, 1 the details, 2 the recommendations.
        titleLis.add("宝贝");
        titleLis.add("详情");
        titleLis.add("推荐");

        RelativeLayout rl_back = (RelativeLayout) topView.findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Platform", "京东/JD");
                Bundle bundle = new Bundle();
                bundle.putString("Platform", "京东/JD");
                FirebaseLogUtils.putHasparamer(NewJdGoodsDetailActivity.this, "ItemDetails_Back", hashMap, bundle);

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                NewJdGoodsDetailActivity.this.finish();
            }
        });

        // setIndicator must wait for layout, because the reflected tab strip and its child views
        // have to exist. The tabs are added just after this post is queued, so they are present
        // when it runs.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout, 25, 25);
            }
        });

        for (int i = 0; i < titleLis.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(titleLis.get(i)));
        }
        // Registering after the tabs are added keeps the automatic selection of the first added
        // tab from reaching onTabSelected, so no scroll or Tab_Main event fires on open.
        tablayout.addOnTabSelectedListener(this);

        v_top = (TextView) topView.findViewById(R.id.v_top);

        nodataLayout = (LinearLayout) findViewById(R.id.nodataLayout);
        refreshText = (TextView) findViewById(R.id.refreshText);
        // Retry hides the no-data layout and repeats only the detail request, not the banner or
        // floating-window requests.
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nodataLayout.setVisibility(View.GONE);
                getGoodsDetail();
            }
        });

        ImageView tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Platform", "京东/JD");
                Bundle bundle = new Bundle();
                bundle.putString("Platform", "京东/JD");
                FirebaseLogUtils.putHasparamer(NewJdGoodsDetailActivity.this, "ItemDetails_Back", hashMap, bundle);
                finish();
            }
        });
        // dialogpop shows a tapped gallery image at full size; a tap on the image or the save
        // confirmation closes it.
        dialogpop = new Dialog(this, R.style.AlertDialog_AppCompat_Light_);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewJdGoodsDetailActivity.this);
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
        // On a 1080 px wide display this gives 1050 px; onConfigurationChanged repeats the same
        // calculation.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        // 轮播图高度取屏幕宽度减30
        linearParams.height = wm.getDefaultDisplay().getWidth() - 30;
        convenientBanner.setLayoutParams(linearParams);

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

        // The detail page is a remote HTML URL taken from the entity. JavaScript, DOM storage,
        // zoom and overview layout are on so it fits the header width. The mixed-content mode is
        // set only on API 21 and up, where that setting exists.
        WebSettings webSettings = goodsdetailweb.getSettings();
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
        // 设置是否支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // 开启应用程序缓存
        webSettings.setAppCacheEnabled(true);
        //关闭密码保存提醒功能
        webSettings.setSaveFormData(false);
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        tv_cai = (AppCompatTextView) topView.findViewById(R.id.tv_cai);
        rl_goodsdetial_web = (RelativeLayout) topView.findViewById(R.id.rl_goodsdetial_web);
        scroll_view = (ScrollView) topView.findViewById(R.id.scroll_view);
        ll_top = (LinearLayout) topView.findViewById(R.id.ll_top);
        titletop = (LinearLayout) findViewById(R.id.titletop);
        // These three posts run after the first layout, so the heights they read have been
        // measured. Code that reads topHeight, llHeight or rlbackTop before then gets 0.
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

        // Looks up the platform status bar height by its resource name; a result of 0 means it was
        // not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        webMarginPx = DensityUtil.dip2px(this, 7);

        // Estimates the scrolled distance as row index times the first visible view's height minus
        // that view's top, which assumes every row is as tall as the first visible one. Example:
        // first visible position 3 with 2 spans is row 1; height 400 and top -100 give 1 * 400 +
        // 100 = 500. Past rlbackTop the fixed title bar replaces the header's back button; at or
        // below it, the header button returns.
        xrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemSpanCount = gridLayoutManager.getSpanCount();
                int position = gridLayoutManager.findFirstVisibleItemPosition();
                int itemPosition = position / itemSpanCount;
                View firstVisiableChildView = gridLayoutManager.findViewByPosition(position);
                if (firstVisiableChildView != null) {
                    int itemHeight = firstVisiableChildView.getHeight();
                    int itemTop = firstVisiableChildView.getTop();
                    int iposition = itemPosition * itemHeight;
                    int iResult = iposition - itemTop;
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
                if (NewJdGoodsDetailActivity.this != null && !isFinishing()) {
                    // select() below calls onTabSelected before it returns, so this flag makes
                    // that call record the index without scrolling. The flag is cleared again once
                    // the choice is made.
                    inRvScroll = true;
                    int[] location_top = new int[2];
                    rl_goodsdetial_web.getLocationOnScreen(location_top);
                    int top_y = location_top[1] - statusHeight;
                    int[] recycleTop = new int[2];
                    tv_cai.getLocationOnScreen(recycleTop);
                    int cai_y = recycleTop[1] - statusHeight;
                    if (newState == 0) {
                        if (topHeight < top_y) {//商品
                            tablayout.getTabAt(0).select();
                        } else if (top_y <= cai_y && topHeight < cai_y) {//详情
                            tablayout.getTabAt(1).select();
                        } else if (topHeight >= cai_y) {//猜你喜欢
                            tablayout.getTabAt(2).select();
                        }
                    }
                    inRvScroll = false;
                }
            }
        });
    }

    /**
     * Always stores the tab index. Scrolling and analytics happen only for selections made by the
     * user, not for those made from the scroll listener. Selecting the current tab again does
     * nothing, because onTabReselected is empty.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (this != null && !isFinishing()) {
            position = tab.getPosition();
            if (!inRvScroll) {
                switch (position) {
                    case 0:
                        // Tab 0 jumps straight to the top of the list, header included.
                        xrecyclerview.scrollToPosition(0);//商品
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("Platform", "京东/JD");
                        Bundle bundle = new Bundle();
                        bundle.putString("Platform", "京东/JD");
                        FirebaseLogUtils.putHasparamer(this, "ItemDetails_Tab_Main", hashMap, bundle);
                        break;


                    case 1:
                        //详情
                        HashMap<String, String> hashMap1 = new HashMap<>();
                        hashMap1.put("Platform", "京东/JD");
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Platform", "京东/JD");
                        FirebaseLogUtils.putHasparamer(this, "ItemDetails_Tab_Details", hashMap1, bundle1);

                        // When the recommendation label is already above topHeight and not above
                        // the detail top, the list is past the detail section. Then, at most once
                        // per visit to tab 2, the section is measured unconstrained and the list
                        // scrolls up by its height plus two margins, e.g. 2000 + 2 * 21 = 2042 px.
                        // Otherwise the section's top moves to just below the top area: 1500 - 72
                        // status - 21 margin - 150 topHeight = 1257 px. A section y of exactly 0
                        // scrolls up by llHeight plus one margin instead.
                        int[] location_top = new int[2];
                        rl_goodsdetial_web.getLocationOnScreen(location_top);
                        int top_y = location_top[1];
                        int[] recycleTop = new int[2];
                        tv_cai.getLocationOnScreen(recycleTop);
                        int cai_y = recycleTop[1];
                        if (top_y <= cai_y && cai_y < topHeight) {
                            // isFristSelect allows the measured back-scroll only once per visit to
                            // tab 2, which sets it back to true.
                            if (isFristSelect) {
                                isFristSelect = false;
                                int w = View.MeasureSpec.makeMeasureSpec(0,
                                        View.MeasureSpec.UNSPECIFIED);
                                int h = View.MeasureSpec.makeMeasureSpec(0,
                                        View.MeasureSpec.UNSPECIFIED);
                                rl_goodsdetial_web.measure(w, h);
                                int height = rl_goodsdetial_web.getMeasuredHeight();
                                xrecyclerview.scrollBy(0, -height - (webMarginPx * 2));
                            }
                        } else {
                            int[] location = new int[2];
                            rl_goodsdetial_web.getLocationOnScreen(location);
                            top_y = location[1];
                            if (top_y == 0) {
                                xrecyclerview.scrollBy(0, -llHeight - webMarginPx);
                            } else {
                                xrecyclerview.scrollBy(0, top_y - statusHeight - (webMarginPx) - topHeight);
                            }
                        }
                        FirebaseLogUtils.Log("ItemDetails_Tab_Detail");
                        break;

                    case 2:

                        HashMap<String, String> hashMap2 = new HashMap<>();
                        hashMap2.put("Platform", "京东/JD");
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("Platform", "京东/JD");
                        FirebaseLogUtils.putHasparamer(this, "ItemDetails_Tab_Recommend", hashMap2, bundle2);
                        //推荐
                        isFristSelect = true;
                        // Scrolls so the bottom of the detail section lands one margin below the
                        // top area, which brings the recommendations up. Example: section top 600
                        // plus measured height 2000 gives 2600; with a status bar of 72, topHeight
                        // 150 and margin 21 the list scrolls by 2600 - 72 - 150 - 21 = 2357 px.
                        int[] location = new int[2];
                        rl_goodsdetial_web.getLocationOnScreen(location);
                        web_y = location[1] + rl_goodsdetial_web.getMeasuredHeight();
                        xrecyclerview.scrollBy(0, web_y - statusHeight - topHeight - (webMarginPx));
                        FirebaseLogUtils.Log("ItemDetails_Tab_Recommend");
                        break;
                }
            }
        }
    }

    private TextView text;
    private ClipboardManager mClipboard;
    private TextView tv_title;
    private TextView tv_dianpu;
    private TextView tv_profileall;
    private TextView tv_profilenow;

    private TextView tv_sharefg;
    private TextView tv_update;
    private WebView goodsdetailweb;
    /**
     * Created during construction on the main thread, so its messages run there; the image-saving
     * thread and the Kepler callback reach the UI through it. Codes: 1 runs doWxFriendShare, 2
     * runs the login check and product jump, 3 runs shareMultiplePictureToFriend, 6 confirms a
     * saved image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //分享到朋友圈
                    doWxFriendShare();

                    break;
                case 2:
                    // If there is no AlibcLogin session, the login UI is shown first and the jump
                    // runs only in onSuccess. A failed login leaves the popup from inintPop on
                    // screen until the next onResume dismisses it.
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    Boolean isLogin = alibcLogin.isLogin();
                    if (isLogin) {
                        SDKJumpUtil.TaobaoUrlJump(goodsid, click_url, "", "firstfabu", NewJdGoodsDetailActivity.this);
                    } else {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                SDKJumpUtil.TaobaoUrlJump(goodsid, click_url, "", "firstfabu", NewJdGoodsDetailActivity.this);
                            }

                            @Override
                            public void onFailure(int code, String msg) {

                            }
                        });
                    }
                    break;
                case 3:
                    try {
                        shareMultiplePictureToFriend(NewJdGoodsDetailActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    // Sent by saveImageBitmap from its worker thread; the toast and the dialog
                    // dismissal run here, on the main thread.
                    showToast("保存成功", Toast.LENGTH_SHORT);
                    if (dialogpop != null && NewJdGoodsDetailActivity.this != null && !NewJdGoodsDetailActivity.this.isFinishing()) {
                        dialogpop.dismiss();
                    }
                    break;
            }
        }
    };


    /**
     * Image URIs attached as EXTRA_STREAM by both share paths; whatever the list holds when
     * handler code 1 or 3 runs is what gets shared.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    private RelativeLayout rl_top_banner;
    /**
     * Defaults to 0. The value 2 switches the title badge and the buy button to the pdd path, and
     * any other value uses the jd path.
     */
    private String kouling = "0";
    private boolean isFristSelect = true;
    private BGABanner iBanner;
    private View viewbg;
    private TextView tv_yuexiao;
    private LinearLayout ll_bottom;
    private TextView tv_yuan;
    private TextView tv_quanmoney;
    private RelativeLayout rl_container;
    private PopupWindow popupWindow;
    private TextView tv_sharepyq;
    private TextView tv_buy;
    private RelativeLayout rl_middle;
    /**
     * click_url, qrcodeUrl and wxshare start empty and take only non-empty values from setData.
     */
    private String click_url = "";
    private LinearLayout quanhou;
    private LinearLayout ll_quan;
    private String qrcodeUrl = "";
    private String wxshare = "";
    private ImageView right;


    //递归收集目录下的所有文件
    public List<File> getFile(File file) {
        // Adds into the shared mFileList and returns that same list, so a caller must clear it
        // between scans or files from earlier calls remain. listFiles returns null for a path that
        // is not a readable directory, and that case is treated as empty.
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
        return mFileList;
    }

    private List<File> mFileList = new ArrayList<>();

    /**
     * Opens the tapped gallery image at full size in dialogpop, building a new ImageView each
     * time; a tap closes it. A long press offers a single save item, which downloads the bitmap on
     * a new thread, since Glide's blocking get must not run on the main thread, and saves it
     * there. A failed download leaves the bitmap null, so nothing is written and no confirmation
     * appears.
     */
    @Override
    public void onClickItem(SharePicEntity sharePicEntity) {
        mImageView = getImageView(sharePicEntity.getUrl());
        dialogpop.setContentView(mImageView);
        dialogpop.show();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogpop.dismiss();
            }
        });
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewJdGoodsDetailActivity.this);
                builder.setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap myBitmap = null;
                                try {
                                    // Fetches the image at 500 x 700 through the application
                                    // context, so the load is not tied to this activity's
                                    // lifecycle.
                                    myBitmap = Glide.with(NewJdGoodsDetailActivity.this.getApplicationContext())
                                            .asBitmap()
                                            .load(sharePicEntity.getUrl().toString())
                                            .into(500, 700)
                                            .get();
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
                builder.show();
                return true;
            }
        });
    }

    @Override
    public void onClickSelectItem() {

    }

    /**
     * Glide fills the view asynchronously, so the view is returned and shown before its image
     * arrives.
     */
    private ImageView getImageView(String url) {
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(getApplicationContext()).load(url).into(iv);
        return iv;
    }

    /**
     * Runs on the worker thread started by onClickItem. mkdir creates only the last directory
     * level, so if the parent is missing the FileOutputStream open fails and the IOException is
     * printed. The file name is the current millis plus a fixed suffix, e.g.
     * 1234567890123savehrz.jpg. Only a successful compress triggers the media scan broadcast and
     * the code 6 confirmation.
     */
    private void saveImageBitmap(Bitmap bitmap) {
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();

        }
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "savehrz.jpg";
        FileOutputStream out = null;
        try {

            out = new FileOutputStream(imgFile);
            if (out != null && bitmap != null) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                    // The stream is closed here and again in finally; closing a FileOutputStream a
                    // second time has no effect.
                    out.close();
                    // The scan broadcast lets gallery apps index the new file right away.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));
                    handler.sendEmptyMessage(6);
                }
            }
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Covers the page with a full-screen popup over rl_container, then sends handler code 2 for
     * the login check and product jump. The Message object is used only for its what value, and
     * onResume dismisses the popup when the user returns.
     */
    private void inintPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_tb, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(rl_container, Gravity.CENTER, 0, 0);
        Message message = new Message();
        message.what = 2;
        handler.sendEmptyMessage(message.what);
    }


    /**
     * Handles the buy, detail, upgrade and two share buttons. The buy and share paths first log
     * their analytics event inside a try/catch, then require the islogin flag and send logged-out
     * users to LoginActivity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_buy:
                //点击购买
                try {
                    // The map and bundle carry the same fields. Any exception while building them,
                    // for instance before the detail has loaded, is swallowed and the purchase
                    // continues.
                    HashMap<String, String> hashMapbuy = new HashMap<String, String>();
                    hashMapbuy.put("Refer", refer);
                    hashMapbuy.put("Coupon", goodDetailEntity.getQuanMoney());
                    hashMapbuy.put("Price", goodDetailEntity.getAfterprice());
                    hashMapbuy.put("Property", goodDetailEntity.getSales());
                    hashMapbuy.put("ItemID", goodsid);
                    hashMapbuy.put("ItemName", goodDetailEntity.getTitle());
                    hashMapbuy.put("Platform", "京东/JD");

                    Bundle bundlebuy = new Bundle();
                    bundlebuy.putString("Refer", refer);
                    bundlebuy.putString("Coupon", goodDetailEntity.getQuanMoney());
                    bundlebuy.putString("Price", goodDetailEntity.getAfterprice());
                    bundlebuy.putString("Property", goodDetailEntity.getSales());
                    bundlebuy.putString("ItemID", goodsid);
                    bundlebuy.putString("ItemName", goodDetailEntity.getTitle());
                    bundlebuy.putString("Platform", "京东/JD");
                    FirebaseLogUtils.putHasparamer(this, "ItemDetails_Buy", hashMapbuy, bundlebuy);
                } catch (Exception e) {
                }
                // islogin is read with false as its default, so a missing preference counts as
                // logged out.
                if (!((boolean) SPUtil.get(NewJdGoodsDetailActivity.this, "islogin", false))) {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // kouling 2 opens the product link through pddUtil. Any other value opens the same
                // link through Kepler's web view service, with the user id attached under a fixed
                // key; the result arrives in mOpenAppAction, and Kepler failures are only logged.
                switch (kouling) {
                    case "2":
                        pddUtil.jumpPdd(goodDetailEntity.getClick_url(), this);
                        break;
                    default:
                        try {

                            if (SPUtil.get(NewJdGoodsDetailActivity.this, "USER_ID", 0) + "" != null) {
                                // 构建请求携带的参数
                                KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                                try {
                                    mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", (SPUtil.get(NewJdGoodsDetailActivity.this, "USER_ID", 0) + ""));
                                    KeplerApiManager.getWebViewService().openAppWebViewPage(NewJdGoodsDetailActivity.this, goodDetailEntity.getClick_url(), mKeplerAttachParameter, mOpenAppAction);
                                } catch (Exception e) {
                                    Log.i(Contant.TAG, "error is\t" + e.getMessage() + "\t" + e.getCause());
                                }
                            }
                        } catch (Exception e) {

                        }


                        break;
                }
                break;
            case R.id.tv_detail:
                // The detail page opens only when the entity has a detail URL. The check is for
                // null only, so an empty string still passes.
                if (goodDetailEntity.getDetail() == null) {
                    ToastUtils.showShort(this, "此商品暂无详情");
                    return;
                }
                intent.setClass(this, GoodsWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "详情");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getDetail());
                startActivity(intent);
                break;
            case R.id.tv_update:
                if (!((boolean) SPUtil.get(NewJdGoodsDetailActivity.this, "islogin", false))) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // Posting ShoppingCarEventForFans and closing hands the upgrade flow to
                    // whichever subscriber handles that event.
                    EventBus.getDefault().post(new ShoppingCarEventForFans());
                    finish();
                }
                break;
            case R.id.tv_sharefg://分享赚
                try {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("Refer", refer);
                    hashMap.put("Coupon", goodDetailEntity.getQuanMoney());
                    hashMap.put("Price", goodDetailEntity.getAfterprice());
                    hashMap.put("Property", goodDetailEntity.getRate());
                    hashMap.put("ItemID", goodsid);
                    hashMap.put("ItemName", goodDetailEntity.getTitle());
                    hashMap.put("Platform", "京东/JD");

                    Bundle bundle = new Bundle();
                    bundle.putString("Refer", refer);
                    bundle.putString("Coupon", goodDetailEntity.getQuanMoney());
                    bundle.putString("Price", goodDetailEntity.getAfterprice());
                    bundle.putString("Property", goodDetailEntity.getSales());
                    bundle.putString("ItemID", goodsid);
                    bundle.putString("ItemName", goodDetailEntity.getTitle());
                    bundle.putString("Platform", "京东/JD");
                    FirebaseLogUtils.putHasparamer(this, "ItemDetails_ShareToFriends", hashMap, bundle);
                } catch (Exception e) {
                }
                isWX = true;
                isWxFriend = false;
                if (!((boolean) SPUtil.get(NewJdGoodsDetailActivity.this, "islogin", false))) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // Sharing continues only when noshare equals 0 and Utils.isFastClick() returns
                    // true. Any other noshare value shows a notice and stops; a false from
                    // isFastClick stops silently.
                    if (!goodDetailEntity.getNoshare().equals("0")) {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        if (!Utils.isFastClick()) {
                            return;
                        }

                        intent.setClass(this, CreatkoulingActivity.class);
                        intent.putExtra("Refer", "京东商品详情分享赚点击");
                        // Both share buttons open CreatkoulingActivity with the same extras. Only
                        // the timeline button adds "com.lannelix.wx.wxurl" = true.
                        intent.putExtra("com.lannelix.intent.id", mList);
                        // The receiving screen reads each value by these exact keys; for example,
                        // the original price travels under
                        // com.muirenben.fenleidetailactivity.fenlei and the kouling under the
                        // goodsid key.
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
                }
                break;
            case R.id.tv_sharepyq://分享赚 朋友圈
                try {
                    HashMap<String, String> hashMappyp = new HashMap<String, String>();
                    hashMappyp.put("Refer", refer);
                    hashMappyp.put("Coupon", goodDetailEntity.getQuanMoney());
                    hashMappyp.put("Price", goodDetailEntity.getAfterprice());
                    hashMappyp.put("Property", goodDetailEntity.getSales());
                    hashMappyp.put("ItemID", goodsid);
                    hashMappyp.put("ItemName", goodDetailEntity.getTitle());
                    hashMappyp.put("Platform", "京东/JD");

                    Bundle bundlepyq = new Bundle();
                    bundlepyq.putString("Refer", refer);
                    bundlepyq.putString("Coupon", goodDetailEntity.getQuanMoney());
                    bundlepyq.putString("Price", goodDetailEntity.getAfterprice());
                    bundlepyq.putString("Property", goodDetailEntity.getSales());
                    bundlepyq.putString("ItemID", goodsid);
                    bundlepyq.putString("ItemName", goodDetailEntity.getTitle());
                    bundlepyq.putString("Platform", "京东/JD");
                    FirebaseLogUtils.putHasparamer(this, "ItemDetails_ShareToMonments", hashMappyp, bundlepyq);
                } catch (Exception e) {
                }
                isWX = false;
                isWxFriend = true;
                if (!((boolean) SPUtil.get(NewJdGoodsDetailActivity.this, "islogin", false))) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    if (!goodDetailEntity.getNoshare().equals("0")) {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                        return;
                    } else {

                        if (!Utils.isFastClick()) {
                            return;
                        }
                        intent.setClass(this, CreatkoulingActivity.class);
                        intent.putExtra("Refer", "京东商品详情分享赚点击");
                        intent.putExtra("com.lannelix.intent.id", mList);
                        intent.putExtra("com.lannelix.uploadtype", wxshare);
                        intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                        intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getOriginalprice());
                        intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                        intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getAfterprice());
                        intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                        intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getKouling());
                        intent.putExtra("com.lannelix.intent.DETAITYPE", goodDetailEntity.getQrcodeUrl());
                        intent.putExtra("com.lannelix.wx.wxurl", true);
                        intent.putExtra("mall", goodDetailEntity.getTmall());
                        intent.putExtra("XIAOLIANG", goodDetailEntity.getSales());
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


    /**
     * Runs only when the activity handles configuration changes itself. It resizes the gallery to
     * the new display width minus 30 px and lets the recommendation adapter recompute its item
     * width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        // 轮播图高度取屏幕宽度减30
        linearParams.height = wm.getDefaultDisplay().getWidth() - 30;
        convenientBanner.setLayoutParams(linearParams);

        if (all_adapter != null) {
            all_adapter.changeWidth();
        }
    }

    // 开普勒唤起京东的结果回调
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        // The Kepler callback posts its work to handler, so the status is handled on the main
        // thread. Status 4 shows a re-login notice and status 3 opens the product's click_url in
        // BannerWebActivity; status 1 and any other value do nothing. Exceptions, such as a null
        // detail entity, are swallowed.
        public void onStatus(final int status, final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i(Contant.TAG, "statu\t" + status);
                        //此时已经进入主线程
                        if (status == 1) {//开普勒正常唤端成功
                        } else if (status == 4) {
                            showToast("你的账号已在别处登录，请重新登录", Toast.LENGTH_SHORT);
                        } else if (status == 3) {//手机没有安装京东app，用WebView页面进入购买页面
                            Log.i(Contant.TAG, "没有京东app");
                            Intent intent = new Intent();
                            intent.setClass(NewJdGoodsDetailActivity.this, BannerWebActivity.class);
                            intent.putExtra("Refer", "没有京东APP时的去购买");
                            intent.putExtra("IsActivity", true);
                            intent.putExtra("com.lannelix.webview.name", "商品详情");
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getClick_url());
                            startActivity(intent);

                        }
                    } catch (Exception e) {

                    }
                }
            });

        }
    };
}
