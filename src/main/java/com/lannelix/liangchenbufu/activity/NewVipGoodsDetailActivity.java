/*
 * Shows the detail page of one product whose goods id arrives in the launching intent. onCreate
 * builds the views first: a two-column recommendation list whose header holds an image carousel,
 * the price and coupon block, a resource banner and an embedded detail WebView. It then sends
 * network requests whose replies all come back through onNext or onError, tagged with a request
 * code: 1 is the detail, 2 the buy link, 3 the share data, 5 the floating window and 6 the banner
 * list. The detail reply is stored in goodDetailEntity and used to fill the header, and the buy,
 * share and upgrade clicks read that stored entity later. A three-tab TabLayout and the list's
 * scroll listener keep each other in step, and the inRvScroll flag stops a tab chosen by the
 * scroll listener from scrolling the list again. A main-thread Handler turns message codes into UI
 * work, and onDestroy clears its pending messages and unregisters from EventBus.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.lannelix.liangchenbufu.entity.GoodDataEntity;
import com.lannelix.liangchenbufu.entity.GoodShareEntity;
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

import xrecyclerview.XRecyclerView;

/**
 * 唯品会详情页
 */

public class NewVipGoodsDetailActivity extends NewBaseActivity implements GoodsDetailAdapter.OnClickListener, View.OnClickListener,
        GoodsDetailAdapter.OnClickSelectListener, TabLayout.OnTabSelectedListener {
    private ConvenientBanner convenientBanner;
    private RelativeLayout rl_top_banner;
    private BGABanner iBanner;
    private View viewbg;
    private TextView tv_quanmoney, tv_yuexiao, tv_yuan, tv_title, tv_dianpu, tv_detail, tv_vip,
            tv_update, tv_profileall, tv_profilenow, text, tv_quanhou;
    private LinearLayout ll_bottom, quanhou, ll_quan, nodataLayout;
    private RelativeLayout rl_middle, rl_oldprice;
    private GridLayoutManager gridLayoutManager;
    private TextView tv_old_price, refreshText;
    private ScrollView scroll_view;
    private TextView tv_sharefg, tv_sharepyq, tv_buy, v_top;
    private ImageView mImageView;
    private VipGoodsDeailAdapter all_adapter;
    private Dialog dialogpop;
    private ArrayList<SharePicEntity> mList = new ArrayList<>();
    private RelativeLayout rl_container;
    private ImageView right;
    private PopupWindow popupWindow;
    private TabLayout tablayout;
    /**
     * Index of the tab chosen last, written by onTabSelected.
     */
    private int position;
    private WebView goodsdetailweb;
    private int web_y;
    /**
     * This field is not read by the tab or scroll code, which declare local variables of the same
     * name.
     */
    private int top_y;
    private RelativeLayout rl_goodsdetial_web;
    private AppCompatTextView tv_cai;
    private int firstTop;
    private boolean isCanScrll;
    private int seconedMiddle;
    private List<String> realList = new ArrayList<>();

    @Override
    protected void onPause() {
        super.onPause();
        // Carousel paging stops while the screen is paused. onResume restarts it, so pages only
        // turn while the page is visible.
        convenientBanner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this != null) {
            try {
                if (!this.isFinishing()) {
                    // The argument is the turning interval in milliseconds, so the carousel moves
                    // on every five seconds.
                    convenientBanner.startTurning(5000);
                    if (popupWindow != null) {
                        // The full-screen popup from inintPop covers the page while the handler
                        // leaves for the buy flow. It is removed when the user comes back.
                        popupWindow.dismiss();
                    }
                }
            } catch (Exception e) {

            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Each teardown step runs inside one try block, so a failure in any of them is
            // swallowed and cannot crash the destroy.
            AlibcTradeSDK.destory();
            EventBus.getDefault().unregister(this);
            if (handler != null) {
                // Drops queued messages, such as the "saved" message 6 posted from the
                // image-saving thread, so they do not reach a destroyed activity.
                handler.removeCallbacksAndMessages(null);
            }
        }catch (Exception e){

        }

    }


    /**
     * The event is sticky, so one posted before the register call in onCreate is still delivered
     * and triggers a detail reload. goodsid is read from the intent just before registering, so
     * that reload already carries the id.
     */
    @Subscribe(sticky = true)
    public void updataJdDetail(UpdataBuyEvent updataBuyEvent) {
        getGoodsDetail();
    }


    /**
     * This list is shared by every getFile call and is not cleared there, so the results of
     * repeated calls pile up.
     */
    private List<File> mFileList = new ArrayList<>();

    /**
     * 递归读取sd卡文件
     *
     * @param file
     * @return
     */
    public List<File> getFile(File file) {
        // listFiles returns null for a plain file or for a directory that cannot be read, so such
        // an argument adds nothing. Subdirectories are walked depth-first, and only regular files
        // are collected.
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

    /**
     * Screen width in pixels, used to size the resource banner when the code 6 reply arrives.
     */
    private float screenWidth;
    private boolean isGlide;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the white status bar style is already in place when the
        // window is set up.
        StatusBarUtil.setStatusBarWhite(NewVipGoodsDetailActivity.this);
        super.onCreate(savedInstanceState);
        screenWidth = ArmsUtils.getScreenWidth(this);

        goodsid = getIntent().getStringExtra("com.lannelix.goodActivity.goodsid");
        EventBus.getDefault().register(this);
        mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        setContentView(R.layout.hrz_activity_newgoodsdetail);
        // Replaces the default "0" with the "com.lannelix.uploadtype" extra, or with null if that
        // extra is absent. questShareData and questBuyUrl send this value as kouling.
        kouling = getIntent().getStringExtra("com.lannelix.uploadtype");
        // The load event is logged only when a "Refer" extra exists. Otherwise refer stays null,
        // and the later analytics maps carry null for "Refer".
        if (getIntent().getStringExtra("Refer") != null){
            refer = getIntent().getStringExtra("Refer");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Refer",refer);
            Bundle bundle = new Bundle();
            bundle.putString("Refer",refer);
            FirebaseLogUtils.putHasparamer(this,"ItemDetails_Load",hashMap,bundle);

        }

        Log.i(Contant.TAG, "Goodsid 是\t" + goodsid);
        // initView must come first. The replies started by initData write into the views it looks
        // up, and it shows the loading dialog that the detail reply or an error later dismisses.
        initView();

        initData();

    }

    private boolean isWX, isWxFriend;

    /**
     * Sends whatever imageUris holds, as several images at once, to the WeChat timeline screen
     * named by an explicit component. Handler message 1 calls it.
     */
    private void doWxFriendShare() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            //以数组的形式传多张图片进行发送
            shareIntent.putExtra("Kdescription",wxshare);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setType("image/*");

            ComponentName mComponentName = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(mComponentName);
            // The explicit component is wrapped in a chooser. Any exception thrown while starting
            // it is caught below, and the loading dialog is then left as it is.
            startActivity(Intent.createChooser(shareIntent, "分享到朋友圈"));
            Log.i(Contant.TAG, "imgfile\t" + BaseApplication.SDIMGFILE);
            // The dialog is dismissed only while the activity is not finishing, because dismissing
            // a dialog whose window is going away can throw.
            if (dialog != null&&this!=null&&!this.isFinishing()) {
                dialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the WeChat image-share screen directly, without a chooser. startActivity throws if
     * that component is not installed, so the caller in handler case 3 catches the exception.
     */
    public void shareMultiplePictureToFriend(Context context) throws Exception {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        context.startActivity(intent);

        if (dialog != null&&this!=null&&!this.isFinishing()) {
            dialog.dismiss();
        }

    }


    /**
     * Image URIs for the two multi-image share methods. Both methods pass this same list as
     * EXTRA_STREAM.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();

    private List<String> proImageList;

    /**
     * 数据填充
     */
    private void initData() {
        // The adapter is built on mList, the same list object that setData clears and refills once
        // the detail arrives.
        proImageList = new ArrayList<>();
        goodsDetailAdapter = new GoodsDetailAdapter(this, mList);
        goodsDetailAdapter.setmOnClickListener(this);
        goodsDetailAdapter.setmonClickSelectListener(this);
        //初始化详情接口
        getGoodsDetail();
        //获取浮窗
        getFloatWindow();
        // The banner resource request merges the ParamQuick parameters with the common network map
        // and sends them as one JSON string. onNext and onError handle the code 6 reply as the
        // banner list.
        HashMap<String, String> hashMapDetail = ParamQuick.homeBannerEntranceParams(ParamQuick.DETAIL_BANNER_RESOUECE, this);
        hashMapDetail.putAll(NetUtil.getCommonMap(this));
        String jsonString = JSONUtils.toJson(hashMapDetail);
        UserManager.getInstance().getResource(getSubscriber(ParamQuick.MINE_BANNER_RESOUECE_STATUS), jsonString);
    }

    //获取悬浮窗
    private void getFloatWindow() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id comes from preferences with 0 as the default, and appending "" turns it
            // into a string, so a user with no stored id sends "0".
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("type", "6");
            SortManager.getInstance().getfloatWindows(getSubscriber(5), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求推荐商品
     */
    private void getReCommend() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("goodsid", goodsid);
            // The recommendation reply comes back with code 4.
            SortManager.getInstance().getTbRecommend(getSubscriber(4), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新请求 详情页
     */
    private void getGoodsDetail() {
        // A preference switch picks one of two detail endpoints. Both reply with code 1: the new
        // endpoint returns a NewVipGoodDetailEntity wrapper, the old one a VipGoodDetailEntity,
        // and onNext unwraps either kind.
        if (SPUtil.getSwithProductIsNewApi(this)) {
            HashMap<String, String> postMap = new HashMap<>();
            postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            postMap.put("goodsid", goodsid);
            String postman = JSONUtils.toJson(postMap);
            UserManager.getInstance().getVipGsDetails(getSubscriber(1), postman);
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
                object.put("goodsid", goodsid);
            } catch (JSONException e) {
                // If building the JSON fails, the exception is only printed and the request still
                // goes out with whatever fields were added.
                e.printStackTrace();
            }
            UserManager.getInstance().getVipGoodsdetail(getSubscriber(1), object.toString());
        }
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Every error first closes the loading dialog, whichever request failed.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (e.getMessage() != null) {
            // A message containing either of the two listed substrings means the product cannot be
            // shown, so the page shows it and closes. The early return skips the banner hiding
            // below.
            if (e.getMessage() != null && (e.getMessage().contains("下架") || e.getMessage().contains("不存在"))) {
                showToast(e.getMessage(), Toast.LENGTH_SHORT);
                finish();
                return;
            }
            // Any other non-empty message is only shown as a toast, and the page stays open.
            if (!"".equals(e.getMessage())) {
                showToast(e.getMessage(), Toast.LENGTH_SHORT);
            }

        } else {
            // A null message counts as a network failure: the no-data layout appears, and its
            // refresh text retries the detail request.
            nodataLayout.setVisibility(View.VISIBLE);
            showToast(R.string.network_error, Toast.LENGTH_SHORT);
        }
        // A failed banner request hides the banner and its background, so no empty space is left
        // in the header.
        if (what == 6) {
            viewbg.setVisibility(View.GONE);
            rl_top_banner.setVisibility(View.GONE);
        }

    }

    private LinearLayout ll_top;
    private GoodsDetailAdapter goodsDetailAdapter;
    private VipGoodDetailEntity goodDetailEntity;

    private int start;
    private AppCompatImageView adv_rl;
    private XRecyclerView xrecyclerview;
    private View topView;

    @Override
    public void onNext(Object object, int what) {
        // A null reply is ignored for every code.
        if (object != null) {
            if (what == 1) {
                // The new endpoint wraps the entity and getData unwraps it; otherwise the reply is
                // cast directly. The WebView section becomes visible as soon as a code 1 reply
                // arrives.
                if (object instanceof NewVipGoodDetailEntity) {
                    NewVipGoodDetailEntity newVipGoodDetailEntity = (NewVipGoodDetailEntity) object;
                    goodDetailEntity = newVipGoodDetailEntity.getData();
                } else {
                    goodDetailEntity = (VipGoodDetailEntity) object;
                }
                rl_goodsdetial_web.setVisibility(View.VISIBLE);
            }
            // The header and recommendation grid are filled only when an entity is present. If the
            // wrapped data is null, the loading dialog stays up.
            if (what == 1 && goodDetailEntity != null) {
                setData(goodDetailEntity);
                all_adapter.setNewData(goodDetailEntity.getSame());
                tv_cai.setVisibility(View.VISIBLE);
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else if (what == 2) {
                // Buy-link reply: click_url is replaced only by a non-empty value, and then
                // inintPop covers the page and starts handler message 2.
                if (EmptyUtils.isNotEmpty(object)) {
                    GoodDataEntity goodDataEntity = (GoodDataEntity) object;
                    if (EmptyUtils.isNotEmpty(goodDataEntity.getClick_url())) {
                        click_url = goodDataEntity.getClick_url();
                    }
                    inintPop();

                }
            } else if (what == 3) {
                // Share reply: qrcodeUrl is updated only when the reply holds a non-empty one.
                if (EmptyUtils.isNotEmpty(object)) {
                    GoodShareEntity goodShareEntity = (GoodShareEntity) object;
                    if (EmptyUtils.isNotEmpty(goodShareEntity.getQrcodeUrl())) {
                        qrcodeUrl = goodShareEntity.getQrcodeUrl();
                    }

                    // wxshare is replaced from the share reply only when the loaded detail already
                    // has a non-empty wxshare.
                    if (EmptyUtils.isNotEmpty(goodDetailEntity) && EmptyUtils.isNotEmpty(goodDetailEntity.getWxshare())) {
                        wxshare = goodShareEntity.getWxshare();
                    }

                    // isWX and isWxFriend, set by the share button handlers, decide which path
                    // runs. An intent starts only when Utils.isFastClick() returns true.
                    if (isWX) {
                        if (Utils.isFastClick()) {
                            Intent intent = new Intent();
                            intent.setClass(this, CreatkoulingActivity.class);
                            intent.putExtra("Refer", "唯品会商品详情分享赚点击");
                            // The extra keys do not describe their values: original price goes
                            // under "fenlei", coupon under "fenleiid", after-coupon price under
                            // "DETAURL", kouling under the goods id key and the QR code URL under
                            // "DETAITYPE". The receiver must read these same keys.
                            intent.putExtra("com.lannelix.intent.id", mList);
                            intent.putExtra("com.lannelix.uploadtype", wxshare);
                            intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                            intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getOriginalprice());
                            intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                            intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getAfterprice());
                            intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                            intent.putExtra("com.lannelix.goodActivity.goodsid", goodShareEntity.getKouling());
                            intent.putExtra("com.lannelix.intent.DETAITYPE", goodShareEntity.getQrcodeUrl());
                            intent.putExtra("mall", goodDetailEntity.getTmall());
                            startActivity(intent);
                        }

                    } else if (isWxFriend) {
                        if (goodDetailEntity != null) {
                            // noshare must equal "0" for sharing to go ahead. Any other value only
                            // shows the toast.
                            if (goodDetailEntity.getNoshare().equals("0")) {
                                if (Utils.isFastClick()) {
                                    Intent intent = new Intent();
                                    intent.setClass(this, CreatkoulingActivity.class);
                                    intent.putExtra("Refer", "唯品会商品详情分享赚点击");
                                    intent.putExtra("com.lannelix.intent.id", mList);
                                    intent.putExtra("com.lannelix.uploadtype", wxshare);
                                    intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getOriginalprice());
                                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                                    intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getAfterprice());
                                    intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                                    intent.putExtra("com.lannelix.goodActivity.goodsid", goodShareEntity.getKouling());
                                    intent.putExtra("com.lannelix.intent.DETAITYPE", goodShareEntity.getQrcodeUrl());
                                    // The flag "com.lannelix.wx.wxurl" = true is the only extra
                                    // that sets this path apart from the isWX path above.
                                    intent.putExtra("com.lannelix.wx.wxurl", true);
                                    intent.putExtra("mall", goodDetailEntity.getTmall());

                                    startActivity(intent);
                                }

                            } else {
                                showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);

                            }
                        }
                    }
                }

            }else if(what == 5){
                FloatWindows floatWindows = (FloatWindows) object;
                if (floatWindows != null) {
                    // The floating-window manager is handed the reply together with the adv_rl
                    // image view it fills.
                    FloatWindowsManager.setFloatWindowsManager(floatWindows, this, adv_rl);
                }
            }else if (what == 6) {

                List<ProfitResourceEntity> bannerList = (List<ProfitResourceEntity>) object;
                // An empty list hides the banner and its background view.
                if (bannerList != null && bannerList.size() <= 0) {
                    rl_top_banner.setVisibility(View.GONE);
                    viewbg.setVisibility(View.GONE);
                } else {
                    rl_top_banner.setVisibility(View.VISIBLE);
                    viewbg.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iBanner.getLayoutParams();
                    // The banner keeps a fixed ratio of the screen width: a 1080 px wide screen
                    // gives 1080 / 4.35 = 248 px of height at full width.
                    layoutParams.height = (int) (screenWidth / 4.35);
                    layoutParams.width = (int) screenWidth;
                    iBanner.setLayoutParams(layoutParams);
                    iBanner.setData(R.layout.vip_banner_item, bannerList, null);
                    // A single item would have nothing to rotate to, so auto-play is on only for
                    // two or more items, switching every 3000 ms.
                    if (bannerList.size() > 1) {
                        iBanner.setAutoPlayAble(true);
                        iBanner.setAutoPlayInterval(3000);
                    } else {
                        iBanner.setAutoPlayAble(false);
                    }
                    iBanner.setAdapter((BGABanner.Adapter<View, ProfitResourceEntity>) (banner, itemView, model, position) -> {
                        ImageView simpleDraweeView = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                        // Images are not loaded once the activity is finishing.
                        if (!isFinishing()) {
                            Glide.with(this).load(model.getImg()).into(simpleDraweeView);
                        }
                    });
                    iBanner.setDelegate((BGABanner.Delegate<View, ProfitResourceEntity>) (bannerView, itemView, model, position) -> {
                        try {
                            Intent routeIntent = new Intent();
                            // Routing rules: a null needLogin skips the login check; "1" requires
                            // the "islogin" preference; any other value also skips the check. Type
                            // "H5" opens a web page, and any other type opens a product page
                            // chosen by platform: "2", "3" and "4" pick their own detail screens,
                            // and every other value opens the Pdd detail.
                            if (model.getRouteValue().getNeedLogin() == null) {
                                if (model.getRouteValue().getType().equals("H5")) {
                                    routeIntent.setClass(this, BannerWebActivity.class);
                                    routeIntent.putExtra("IsActivity", true);
                                    routeIntent.putExtra("Refer", "");
                                    routeIntent.putExtra("com.lannelix.webview.name", "");
                                    routeIntent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                } else {
                                    // This page is finished before the new product page starts, so
                                    // pressing back from that page does not return here.
                                    // startActivity below still runs.
                                    finish();
                                    if (model.getRouteValue().getProductPlatform().equals("2")) {
                                        routeIntent.setClass(this, NewTBGoodsDetailActivity.class);
                                        routeIntent.putExtra("Refer", "");
                                        routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                        routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                    } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                        routeIntent.setClass(this, NewJdGoodsDetailActivity.class);
                                        routeIntent.putExtra("Refer", "");
                                        routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                        routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());

                                    } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                        routeIntent.setClass(this, NewVipGoodsDetailActivity.class);
                                        routeIntent.putExtra("Refer", "");
                                        routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                        routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());

                                    } else {
                                        routeIntent.setClass(this, NewPddGoodsDetailActivity.class);
                                        routeIntent.putExtra("Refer", "");
                                        routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                        routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                    }
                                }
                                startActivity(routeIntent);
                            } else {
                                if (model.getRouteValue().getNeedLogin().equals("1")) {
                                    Boolean logged = (Boolean) SPUtil.get(this, "islogin", false);
                                    if (!logged) {
                                        // A user who is not logged in is sent to the login screen
                                        // and this page stays open. The banner target is not
                                        // opened after the login.
                                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                                        routeIntent.setClass(this, LoginActivity.class);
                                        startActivity(routeIntent);
                                    } else {
                                        if (model.getRouteValue().getType().equals("H5")) {
                                            routeIntent.setClass(this, BannerWebActivity.class);
                                            routeIntent.putExtra("IsActivity", true);
                                            routeIntent.putExtra("Refer", "");
                                            routeIntent.putExtra("com.lannelix.webview.name", "");
                                            routeIntent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                        } else {
                                            finish();
                                            if (model.getRouteValue().getProductPlatform().equals("2")) {
                                                routeIntent.setClass(this, NewTBGoodsDetailActivity.class);
                                                routeIntent.putExtra("Refer", "");
                                                routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                                routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                                routeIntent.setClass(this, NewJdGoodsDetailActivity.class);
                                                routeIntent.putExtra("Refer", "");
                                                routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                                routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());

                                            } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                                routeIntent.setClass(this, NewVipGoodsDetailActivity.class);
                                                routeIntent.putExtra("Refer", "");
                                                routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                                routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());

                                            } else {
                                                routeIntent.setClass(this, NewPddGoodsDetailActivity.class);
                                                routeIntent.putExtra("Refer", "");
                                                routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                                routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            }
                                        }
                                        startActivity(routeIntent);
                                    }
                                } else {
                                    if (model.getRouteValue().getType().equals("H5")) {
                                        routeIntent.setClass(this, BannerWebActivity.class);
                                        routeIntent.putExtra("IsActivity", true);
                                        routeIntent.putExtra("Refer", "");
                                        routeIntent.putExtra("com.lannelix.webview.name", "");
                                        routeIntent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                    } else {
                                        finish();
                                        if (model.getRouteValue().getProductPlatform().equals("2")) {
                                            routeIntent.setClass(this, NewTBGoodsDetailActivity.class);
                                            routeIntent.putExtra("Refer", "");
                                            routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                            routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                            routeIntent.setClass(this, NewJdGoodsDetailActivity.class);
                                            routeIntent.putExtra("Refer", "");
                                            routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                            routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());

                                        } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                            routeIntent.setClass(this, NewVipGoodsDetailActivity.class);
                                            routeIntent.putExtra("Refer", "");
                                            routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                            routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());

                                        } else {
                                            routeIntent.setClass(this, NewPddGoodsDetailActivity.class);
                                            routeIntent.putExtra("Refer", "");
                                            routeIntent.putExtra("com.lannelix.uploadtype", "1");
                                            routeIntent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        }
                                    }
                                    startActivity(routeIntent);
                                }

                            }
                        } catch (Exception e) {
                        }
                    });


                }
            }
        }


    }

    /**
     * 配置数据
     *
     * @param goodDetailEntity
     */
    private void setData(VipGoodDetailEntity goodDetailEntity) {

        // 商品的图片
        if (goodDetailEntity.getThumb() != null) {
            // The picture list is rebuilt from the thumbnails with only the first one selected. If
            // getThumb is null, mList keeps its earlier contents.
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
        rl_oldprice.setVisibility(View.VISIBLE);
        tv_old_price.setText("¥" + goodDetailEntity.getOriginalprice());
        // setFlags replaces every paint flag, anti-aliasing included, which is why anti-aliasing
        // is switched on again right after.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        tv_old_price.getPaint().setAntiAlias(true);
        tv_yuan.setText("¥" + goodDetailEntity.getAfterprice());
        // Coupon display rules: an empty value hides the coupon views; "0" hides them and shows
        // tv_quanhou and tv_vip; a positive integer such as "20" shows "¥20" and strikes through
        // the after-price.
        if (!"".equals(goodDetailEntity.getQuanMoney())) {
            try {
                int quanmoney = Integer.parseInt(goodDetailEntity.getQuanMoney());
                if (quanmoney == 0) {
                    quanhou.setVisibility(View.GONE);
                    ll_quan.setVisibility(View.GONE);
                    v_top.setVisibility(View.GONE);
                    tv_quanhou.setVisibility(View.VISIBLE);
                    tv_vip.setVisibility(View.VISIBLE);
                } else {
                    tv_vip.setVisibility(View.GONE);
                    text.setText("¥" + goodDetailEntity.getQuanMoney());
                    quanhou.setVisibility(View.VISIBLE);
                    ll_quan.setVisibility(View.VISIBLE);
                    tv_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    //抗锯齿
                    tv_yuan.getPaint().setAntiAlias(true);
                    v_top.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException e) {
                tv_vip.setVisibility(View.GONE);
                text.setText("¥" + goodDetailEntity.getQuanMoney());
                quanhou.setVisibility(View.VISIBLE);
                ll_quan.setVisibility(View.VISIBLE);
                tv_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                //抗锯齿
                tv_yuan.getPaint().setAntiAlias(true);
                v_top.setVisibility(View.INVISIBLE);
            }

        } else {
            tv_vip.setVisibility(View.GONE);
            quanhou.setVisibility(View.GONE);
            ll_quan.setVisibility(View.GONE);
            v_top.setVisibility(View.GONE);
        }
        proImageList = goodDetailEntity.getThumb();
        // The carousel uses the same thumbnail list as the share pictures. The two icons are the
        // indicator's unselected and selected states.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {

                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, proImageList)

                .setPageIndicator(new int[]{R.mipmap.hrz_fragment_home_top_icon, R.mipmap
                        .ic_page_indicator_focused});
        // The title starts with the span from SpanUtil.getvipSpan, and the product title is
        // appended to it only when that title is non-empty.
        tv_title.setText(SpanUtil.getvipSpan(this));
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getTitle())) {
            tv_title.append(goodDetailEntity.getTitle());
        }
        tv_dianpu.setText(goodDetailEntity.getStoretitle());
        tv_profileall.setText(goodDetailEntity.getProfileAll());
        tv_profilenow.setText(goodDetailEntity.getProfile());
        if (!"".equals(goodDetailEntity.getQuanMoney())) {
        }
        tv_quanmoney.setText(goodDetailEntity.getAfterprice());
        // String concatenation shows a null discount as the text "null".
        tv_yuexiao.setText(goodDetailEntity.getDiscount() + "");
        String auth = (String) SPUtil.get(this, "auth", "");
        Log.i(Contant.TAG, "我的等级\t" + auth);
        // The auth preference (default "") picks the upgrade row: "wanghong" hides it, "2" shows a
        // fixed message and removes the click, and any other value keeps it clickable with the
        // arrow visible. Only that last case registers tv_update's click listener.
        switch (auth) {
            default:
                tv_update.setOnClickListener(this);
                tv_update.setText("获得更高佣金");
                right.setVisibility(View.VISIBLE);
                break;
            case "wanghong":
                right.setVisibility(View.INVISIBLE);
                tv_update.setVisibility(View.GONE);
                break;
            case "2":
                tv_update.setText("已为您申请最高优惠");
                tv_update.setOnClickListener(null);
                right.setVisibility(View.INVISIBLE);
                break;
        }
        tv_yuexiao.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        tv_yuan.setVisibility(View.VISIBLE);
        rl_middle.setVisibility(View.VISIBLE);

        // These three fields change only when the detail holds non-empty values. click_url feeds
        // the jump in handler message 2.
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getClick_url())) {
            click_url = goodDetailEntity.getClick_url();
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getWxshare())) {
            wxshare = goodDetailEntity.getWxshare();
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getQrcodeUrl())) {
            qrcodeUrl = goodDetailEntity.getQrcodeUrl();
        }
        //商品详情H5
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getDetail())) {
            // The detail H5 page loads inside the header's WebView, the section that tab 1 scrolls
            // to.
            goodsdetailweb.loadUrl(goodDetailEntity.getDetail());
        }
    }


    /**
     * Defaults to "0". onCreate replaces it with the "com.lannelix.uploadtype" extra.
     */
    private String kouling = "0";
    private String goodsid;
    private String click_url = "";
    private String qrcodeUrl = "";
    private String wxshare = "";

    private ClipboardManager mClipboard;


    /**
     * Reaches the private field "slidingTabIndicator" of the support TabLayout by reflection, giving every
     * tab equal weight and fixed side margins. Margins are converted with the system display
     * metrics: 25 dp at density 3.0 gives 75 px.
     */
    public void setIndicator(final TabLayout tabs, int leftDip, int rightDip) {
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

        // Each tab gets width 0 and weight 1, so the three tabs share the strip's width equally.
        // Padding is cleared so only the given margins separate them.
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
     * Height of ll_top, read after layout. Tab 1 scrolls up by this amount when the WebView
     * section's screen top is 0.
     */
    private int llHeight;
    private LinearLayout titletop;
    private List<String> titleLis = new ArrayList<>();
    private List<TestBean> testBeanList1 = new ArrayList<>();
    /**
     * Height of view_tmp_top, read after layout. Both the scroll listener and the tab handler
     * treat it as the line just under the top bar.
     */
    private int topHeight;
    private View view_tmp_top;
    /**
     * Height of rl_back. The scroll listener switches to the title bar once the list has scrolled
     * further than this.
     */
    private int rlbackTop;
    private int statusHeight;
    /**
     * The 7 dp gap around the WebView section, converted to pixels by DensityUtil.dip2px.
     */
    private int webMarginPx;
    /**
     * True only while the scroll listener selects a tab, so that onTabSelected does not scroll the
     * list again.
     */
    private boolean inRvScroll = false;

    private String refer;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        // The loading dialog is inherited. The detail reply or any error dismisses it.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        adv_rl = (AppCompatImageView) findViewById(R.id.adv_rl);
        view_tmp_top = (View) findViewById(R.id.view_tmp_top);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        // Pull-to-refresh and load-more are turned off, so the list only shows the header and the
        // recommendations.
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingMoreEnabled(false);
        gridLayoutManager = new GridLayoutManager(this, 2);
        xrecyclerview.setLayoutManager(gridLayoutManager);
        all_adapter = new VipGoodsDeailAdapter(R.layout.hrz_activity_goodsdetail_item);
        xrecyclerview.setAdapter(all_adapter);
        // The adapter position is reduced by 2, which treats the first two positions as rows
        // without data, so position 2 is item 0 of getSame(). This page then closes and a new
        // detail page opens for the tapped goods id with uploadtype "0".
        all_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("Refer",refer);
                bundle.putString("Coupon",goodDetailEntity.getSame().get(position-2).getCouponMoney());
                bundle.putString("Price", goodDetailEntity.getSame().get(position-2).getPrice());
                bundle.putString("Property",goodDetailEntity.getSame().get(position-2).getSale());
                bundle.putString("ItemId",goodDetailEntity.getSame().get(position-2).getGoodsid());
                bundle.putString("Platform","唯品会/VIPshop");
                FirebaseLogUtils.Log("temDetails_RecommendItems",bundle);

                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Refer","ItemDetails");
                    hashMap.put("Coupon",goodDetailEntity.getSame().get(position-2).getCouponMoney());
                    hashMap.put("Price", goodDetailEntity.getSame().get(position-2).getPrice());
                    hashMap.put("Property",goodDetailEntity.getSame().get(position-2).getSale());
                    hashMap.put("ItemId",goodDetailEntity.getSame().get(position-2).getGoodsid());
                    hashMap.put("Platform","唯品会/VIPshop");
                    MobclickAgent.onEvent(NewVipGoodsDetailActivity.this,"temDetails_RecommendItems",hashMap);
                }catch (Exception e){

                }
                finish();
                Intent intent = new Intent();
                intent.setClass(NewVipGoodsDetailActivity.this, NewVipGoodsDetailActivity.class);
                intent.putExtra("Refer", "唯品会猜你喜欢商品点击");
                intent.putExtra("com.lannelix.uploadtype", "0");
                intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getSame().get(position - 2).getGoodsid());
                startActivity(intent);
            }
        });
        // The header is inflated without a parent and added to the list. From here on, most views
        // are found in topView rather than in the activity layout.
        topView = LayoutInflater.from(this).inflate(R.layout.hrz_activity_newgoodsdetail_header,null);
        rl_top_banner = (RelativeLayout) topView.findViewById(R.id.rl_top_banner);
        iBanner = (BGABanner) topView.findViewById(R.id.IBanner);
        viewbg = (View) topView.findViewById(R.id.viewbg);
        xrecyclerview.addHeaderView(topView,false);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        // The title order fixes the tab indices the code relies on: 0 for the product, 1 for the
        // detail WebView, 2 for the recommendations.
        titleLis.add("宝贝");
        titleLis.add("详情");
        titleLis.add("推荐");
        tv_old_price = (TextView) topView.findViewById(R.id.tv_old_price);
        rl_oldprice = (RelativeLayout) topView.findViewById(R.id.rl_oldprice);
        RelativeLayout rl_back = (RelativeLayout) topView.findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new NewVipGoodsDetailBackClickListener(this));
        // setIndicator needs the tab views to exist. The posted task runs after the three tabs
        // below are added.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout, 25, 25);
            }
        });
        for (int i = 0; i < titleLis.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(titleLis.get(i)));
        }
        // The listener is added after the tabs, so the automatic selection of the first tab does
        // not fire onTabSelected or log a tab event.
        tablayout.addOnTabSelectedListener(this);
        v_top = (TextView) topView.findViewById(R.id.v_top);
        nodataLayout = (LinearLayout) findViewById(R.id.nodataLayout);
        refreshText = (TextView) findViewById(R.id.refreshText);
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
                hashMap.put("Platform","唯品会/VIPshop");
                Bundle bundle = new Bundle();
                bundle.putString("Platform","唯品会/VIPshop");
                FirebaseLogUtils.putHasparamer(NewVipGoodsDetailActivity.this,"ItemDetails_Back",hashMap,bundle);
                finish();
            }
        });


        // Full-screen dialog that onClickItem fills with the tapped picture. Handler message 6
        // closes it after a save.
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
        //设置指示器的位置
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        //动态改变view的高卡
        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        // The carousel height follows the screen width in pixels minus 30, so a 1080 px screen
        // gives a 1050 px tall carousel.
        linearParams2.height = wm.getDefaultDisplay().getWidth() - 30;
        convenientBanner.setLayoutParams(linearParams2);
        tv_title = (TextView) topView.findViewById(R.id.tv_title);
        tv_dianpu = (TextView) topView.findViewById(R.id.tv_dianpu);
        tv_detail = (TextView) topView.findViewById(R.id.tv_detail);
        text = (TextView) topView.findViewById(R.id.text);
        tv_quanhou = (TextView) topView.findViewById(R.id.tv_quanhou);
        tv_quanmoney = (TextView) topView.findViewById(R.id.tv_quanmoney);
        tv_yuexiao = (TextView) topView.findViewById(R.id.tv_yuexiao);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_yuan = (TextView) topView.findViewById(R.id.tv_yuan);
        tv_vip = (TextView) topView.findViewById(R.id.tv_vip);
        tv_profileall = (TextView) topView.findViewById(R.id.tv_profileall);
        tv_profilenow = (TextView) topView.findViewById(R.id.tv_profilenow);
        tv_update = (TextView) topView.findViewById(R.id.tv_update);
        rl_middle = (RelativeLayout) topView.findViewById(R.id.rl_middle);
        ll_quan = (LinearLayout) topView.findViewById(R.id.ll_quan);
        right = (ImageView) topView.findViewById(R.id.right);
        quanhou = (LinearLayout) topView.findViewById(R.id.quanhou);
        goodsdetailweb = (WebView) topView.findViewById(R.id.goodsdetailweb);

        // JavaScript, DOM storage and wide-viewport overview mode let the product detail page run
        // its scripts and fit the screen width.
        WebSettings webSettings = goodsdetailweb.getSettings();
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setGeolocationEnabled(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 关闭网络图片的阻塞
        webSettings.setBlockNetworkImage(false);

        // 允许JS自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 打开WebView的文件访问权限
        webSettings.setAllowFileAccess(true);

        // 页面是否支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // 开启应用缓存
        webSettings.setAppCacheEnabled(true);

        // 不保存表单数据
        webSettings.setSaveFormData(false);

        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets an HTTPS detail page still load some HTTP
            // resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        tv_cai = (AppCompatTextView) topView.findViewById(R.id.tv_cai);

        rl_goodsdetial_web = (RelativeLayout) topView.findViewById(R.id.rl_goodsdetial_web);
        scroll_view = (ScrollView) topView.findViewById(R.id.scroll_view);
        ll_top = (LinearLayout) topView.findViewById(R.id.ll_top);
        titletop = (LinearLayout) findViewById(R.id.titletop);

        //获取view_tmp_top控件高度
        view_tmp_top.post(new Runnable() {
            @Override
            public void run() {
                topHeight = view_tmp_top.getHeight();
            }
        });
        //获取ll_top控件高度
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

        //状态栏高度
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        statusHeight = statusBarHeight;
        webMarginPx = DensityUtil.dip2px(this, 7);


        xrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Estimates how far the list has scrolled: the first visible row index (position /
                // 2 columns) times that row's height, minus its top. Example: position 0 with top
                // -300 gives 0 - (-300) = 300; with rlbackTop at 150, the title bar replaces the
                // back button.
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
                if (NewVipGoodsDetailActivity.this != null && !NewVipGoodsDetailActivity.this.isFinishing()) {
                    // The flag is raised before any tab.select() below. select() calls
                    // onTabSelected at once, and the flag makes that call skip its own scrolling.
                    inRvScroll = true;
                    int[] location_top = new int[2];
                    rl_goodsdetial_web.getLocationOnScreen(location_top);
                    // Screen y values have the status bar height subtracted here, so they are
                    // measured in the same space as topHeight.
                    int top_y = location_top[1] - statusHeight;

                    int[] recycleTop = new int[2];
                    tv_cai.getLocationOnScreen(recycleTop);
                    int cai_y = recycleTop[1] - statusHeight;

                    // On idle (state 0): if the WebView section starts below topHeight, tab 0 is
                    // chosen; if the section is above the recommendation title and that title is
                    // still below topHeight, tab 1; once the title reaches topHeight, tab 2.
                    // Example with topHeight 200: web top 900 gives tab 0, web top 100 with title
                    // at 1500 gives tab 1, title at 150 gives tab 2.
                    if (newState == 0) {
                        if(topHeight < top_y){
                            TabLayout.Tab tab = tablayout.getTabAt(0);
                            tab.select();
                        }else {
                            if(top_y <= cai_y && topHeight < cai_y){
                                TabLayout.Tab tab = tablayout.getTabAt(1);
                                tab.select();
                            }else {
                                if(topHeight >= cai_y){
                                    TabLayout.Tab tab = tablayout.getTabAt(2);
                                    tab.select();
                                }
                            }
                        }
                    }
                    inRvScroll = false;
                }
            }


        });


    }

    /**
     * 返回键事件
     *
     * @param v
     */
    final void onBackClick(View v) {
        // Logs the same back event as the toolbar back button, hides the soft keyboard, then
        // closes the page.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Platform","唯品会/VIPshop");
        Bundle bundle = new Bundle();
        bundle.putString("Platform","唯品会/VIPshop");
        FirebaseLogUtils.putHasparamer(this,"ItemDetails_Back",hashMap,bundle);

        NewVipGoodsDetailActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        finish();
    }

    private boolean isTabSelect;


    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        if (NewVipGoodsDetailActivity.this != null && !NewVipGoodsDetailActivity.this.isFinishing()) {
            position = tab.getPosition();
            // Scrolling happens only for tabs the user picks. A selection made by the scroll
            // listener returns here without moving the list.
            if (!inRvScroll) {
                switch (position) {
                    case 0:
                        xrecyclerview.scrollToPosition(0);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("Platform","唯品会/VIPshop");
                        Bundle bundle = new Bundle();
                        bundle.putString("Platform", "唯品会/VIPshop");
                        FirebaseLogUtils.putHasparamer(this,"ItemDetails_Tab_Main",hashMap,bundle);
                        break;
                    case 1:

                        HashMap<String, String> hashMap1 = new HashMap<>();
                        hashMap1.put("Platform","唯品会/VIPshop");
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Platform", "唯品会/VIPshop");
                        FirebaseLogUtils.putHasparamer(this,"ItemDetails_Tab_Details",hashMap1,bundle1);
                        int[] location_top = new int[2];
                        rl_goodsdetial_web.getLocationOnScreen(location_top);
                        int top_y = location_top[1];
                        int[] recycleTop = new int[2];
                        tv_cai.getLocationOnScreen(recycleTop);
                        int cai_y = recycleTop[1];
                        // Both positions here are raw screen coordinates, without the status bar
                        // offset. This branch covers the case where the recommendation title sits
                        // above topHeight, meaning the list is already in the recommendations.
                        if (top_y <= cai_y && cai_y < topHeight) {
                            // The first time in that state, the list moves up by the WebView
                            // section's measured height plus both margins. An UNSPECIFIED measure
                            // gives the section its full content height. Tab 2 sets the flag to
                            // true again.
                            if(isFristSelect){
                                isFristSelect = false;
                                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                rl_goodsdetial_web.measure(w, h);
                                int height = rl_goodsdetial_web.getMeasuredHeight();
                                xrecyclerview.scrollBy(0, -height - webMarginPx * 2);
                            }

                        } else {
                            int[] location1 = new int[2];
                            rl_goodsdetial_web.getLocationOnScreen(location1);
                            top_y = location1[1];
                            // A top of exactly 0 moves the list up by the ll_top height and one
                            // margin. Otherwise the section's top is placed just under the top
                            // bar: for example 1200 - 72 - 21 - 180 = 927 px scrolled down.
                            if(top_y == 0){
                                xrecyclerview.scrollBy(0, -llHeight - webMarginPx);
                            }else {
                                xrecyclerview.scrollBy(0, top_y - statusHeight - webMarginPx - topHeight);
                            }
                        }
                        FirebaseLogUtils.Log("ItemDetails_Tab_Detail");
                        break;
                    case 2:
                        HashMap<String, String> hashMap2 = new HashMap<>();
                        hashMap2.put("Platform","唯品会/VIPshop");
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("Platform", "唯品会/VIPshop");
                        FirebaseLogUtils.putHasparamer(this,"ItemDetails_Tab_Recommend",hashMap2,bundle2);
                        // Re-arms the one-time upward jump that tab 1 performs from the
                        // recommendation area.
                        isFristSelect = true;
                        int[] location = new int[2];
                        rl_goodsdetial_web.getLocationOnScreen(location);
                        // The bottom of the WebView section is moved to just under the top bar.
                        // Example: top 300 plus height 2000 gives 2300, and 2300 - 72 - 180 - 21 =
                        // 2027 px scrolled down.
                        web_y = location[1] + rl_goodsdetial_web.getMeasuredHeight();
                        xrecyclerview.scrollBy(0, web_y - statusHeight - topHeight - webMarginPx);
                        FirebaseLogUtils.Log("ItemDetails_Tab_Recommend");
                        break;
                }
            }
        }
    }
    private boolean isFristSelect = true;

    private ImageView getImageView(String url) {
        ImageView iv = new ImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(layoutParams);
        // Glide loads with the application context here, not the activity.
        Glide.with(getApplicationContext()).load(url).into(iv);
        return iv;
    }

    @Override
    public void onClickItem(SharePicEntity sharePicEntity) {

        // The tapped picture fills the preview dialog. A tap closes it, and a long press offers a
        // one-item menu for saving it.
        mImageView = getImageView(sharePicEntity.getUrl());
        dialogpop.setContentView(mImageView);
        dialogpop.show();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogpop.dismiss();
            }
        });

        //长按弹窗
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewVipGoodsDetailActivity.this);
                builder.setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap myBitmap = null;
                                try {
                                    // Glide's blocking get() must not run on the main thread, so
                                    // the fetch happens on a new thread at 500 x 700. If it fails,
                                    // the bitmap stays null and saveImageBitmap writes nothing.
                                    myBitmap = Glide.with(getApplicationContext())
                                            .asBitmap()
                                            .load(sharePicEntity.getUrl().toString())//imageUrl即Url地址
                                            .into(500, 700)//指定图片大小
                                            .get();//获取bitmap对象，注意子线程才能进行不然会阻塞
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
                AlertDialog dialog = builder.show();
                return true;
            }

        });

    }

    private String imgFile;

    private void saveImageBitmap(Bitmap bitmap) {
        // mkdir creates only the last directory level, so the parent of SDIMGFILE must already
        // exist.
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        // A millisecond timestamp in the name keeps repeated saves from overwriting each other.
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "savehrz.jpg";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imgFile);
            // The bitmap is compressed as PNG, which ignores the quality value of 90. With a null
            // bitmap or a failed compress, the stream stays open and the finally block deletes the
            // empty file.
            if (null != out && null != bitmap && bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
                // Setting out to null on success keeps the finally block from deleting the saved
                // file.
                out = null;
                // The media scanner broadcast makes the gallery list the new file. The "saved"
                // toast goes through the handler because this code runs on the worker thread.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));
                handler.sendEmptyMessage(6);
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
                new File(imgFile).delete();
            }
        }
    }

    @Override
    public void onClickSelectItem() {

    }


    /**
     * The handler is created on the main thread when the activity is constructed, so it is bound
     * to the main looper and its work runs on the UI thread. Codes: 6 save done, 3 share images to
     * a friend, 2 log in and then jump to the buy link, 1 share to the timeline.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6:
                    showToast("保存成功", Toast.LENGTH_SHORT);
                    if (dialogpop != null&&NewVipGoodsDetailActivity.this!=null&&!NewVipGoodsDetailActivity.this.isFinishing()) {
                        dialogpop.dismiss();
                    }
                    break;
                case 3:
                    try {
                        shareMultiplePictureToFriend(NewVipGoodsDetailActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    AlibcLogin  alibcLogin  = AlibcLogin.getInstance();
                    boolean  isLogin  = alibcLogin.isLogin();
                    // With a login session, the jump uses goodsid and click_url right away.
                    // Otherwise the login screen shows first and the jump runs only on success; a
                    // failed login does nothing.
                    if (isLogin ) {
                        SDKJumpUtil.TaobaoUrlJump(goodsid, click_url, "", "firstfabu", NewVipGoodsDetailActivity.this);
                    }else{
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                SDKJumpUtil.TaobaoUrlJump(goodsid,click_url,"","firstfabu",NewVipGoodsDetailActivity.this );
                            }
                            @Override
                            public void onFailure(int i, String s) {

                            }

                        })  ;}
                    break;
                case 1:
                    doWxFriendShare();
                    break;
                default:
                    break;
            }
        }
    };


    private List<String> thumb;

    private int topPoint;

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void inintPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_go_tb, null, false);
        // The popup fills the screen over rl_container while handler message 2 leaves for the buy
        // flow. onResume dismisses it when the user returns.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(rl_container, Gravity.CENTER, 0, 0);
        Message message = new Message();
        message.what = 2;
        // The Message object only supplies its what value. sendEmptyMessage posts a new message
        // with code 2.
        handler.sendEmptyMessage(message.what);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The instrumentation call runs before any case, so every click is recorded.
        VdsAgent.onClick(this, v);
        Intent  intent  = new Intent();
        switch (v.getId()) {
            case R.id.tv_buy:{
                // Each analytics block sits in its own try, so a logging failure does not stop the
                // action that follows.
                try {
                    HashMap<String, String> hashMapbuy = new HashMap<>();
                    hashMapbuy.put("Refer",refer);
                    hashMapbuy.put("Coupon",goodDetailEntity.getQuanMoney());
                    hashMapbuy.put("Price", goodDetailEntity.getAfterprice());
                    hashMapbuy.put("Property",goodDetailEntity.getSales());
                    hashMapbuy.put("ItemID",goodsid);
                    hashMapbuy.put("ItemName",goodDetailEntity.getTitle());
                    hashMapbuy.put("Platform","唯品会/VIPshop");
                    Bundle bundlebuy = new Bundle();
                    bundlebuy.putString("Refer",refer);
                    bundlebuy.putString("Coupon",goodDetailEntity.getQuanMoney());
                    bundlebuy.putString("Price", goodDetailEntity.getAfterprice());
                    bundlebuy.putString("Property",goodDetailEntity.getSales());
                    bundlebuy.putString("ItemID",goodsid);
                    bundlebuy.putString("ItemName",goodDetailEntity.getTitle());
                    bundlebuy.putString("Platform","唯品会/VIPshop");
                    FirebaseLogUtils.putHasparamer(this,"ItemDetails_Buy",hashMapbuy,bundlebuy);
                }catch (Exception  e){

                }

                Boolean  logged  = (Boolean) SPUtil.get(this, "islogin",  false);
                if (!logged){
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    // The web page opens with the click URL from the loaded detail, not with the
                    // click_url field.
                    intent.setClass(this, VipWebViewActivity.class);
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getClick_url());
                    startActivity(intent);
                }
                break;
        }

            case R.id.tv_detail:

                    // A null detail URL only shows a toast. Any other value, empty strings
                    // included, opens the web page.
                    if (goodDetailEntity.getDetail() == null) {
                        ToastUtils.showShort(NewVipGoodsDetailActivity.this, "此商品暂无详情");

                    } else {
                        intent.setClass(this, GoodsWebViewActivity.class);
                        intent.putExtra("com.lannelix.webview.name", "详情");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getDetail());
                        startActivity(intent);
                    }
                break;
            case R.id.tv_update:
                // A logged-in user triggers a ShoppingCarEventForFans post and this page closes.
                // Others are sent to the login screen.
                if ((Boolean) SPUtil.get(this, "islogin", false)) {
                    EventBus.getDefault().post(new ShoppingCarEventForFans());
                    finish();
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_sharefg:
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Refer",refer);
                    hashMap.put("Coupon",goodDetailEntity.getQuanMoney());
                    hashMap.put("Price", goodDetailEntity.getAfterprice());
                    hashMap.put("Property",goodDetailEntity.getRate());
                    hashMap.put("ItemID",goodsid);
                    hashMap.put("ItemName",goodDetailEntity.getTitle());
                    hashMap.put("Platform","唯品会/VIPshop");
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer",refer);
                    bundle.putString("Coupon",goodDetailEntity.getQuanMoney());
                    bundle.putString("Price", goodDetailEntity.getAfterprice());
                    bundle.putString("Property",goodDetailEntity.getDiscount());
                    bundle.putString("ItemID",goodsid);
                    bundle.putString("ItemName",goodDetailEntity.getTitle());
                    bundle.putString("Platform", "唯品会/VIPshop");
                    FirebaseLogUtils.putHasparamer(this,"ItemDetails_ShareToFriends",hashMap,bundle);
                }catch (Exception  e){

                }
                // These flags also steer how onNext handles a code 3 share reply. This path sends
                // the kouling and QR code URL from the detail itself and adds sales under
                // "XIAOLIANG".
                isWX = true;
                isWxFriend = false;
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    //只有为0时才可以点
                    if (goodDetailEntity.getNoshare().equals("0")) {
                        if (Utils.isFastClick()) {
                            intent.setClass(this, CreatkoulingActivity.class);
                            intent.putExtra("Refer", "唯品会商品详情分享赚点击");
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
            case R.id.tv_sharepyq:
                try {

                    HashMap<String, String> hashMappyp = new HashMap<>();
                    hashMappyp.put("Refer",refer);
                    hashMappyp.put("Coupon",goodDetailEntity.getQuanMoney());
                    hashMappyp.put("Price", goodDetailEntity.getAfterprice());
                    hashMappyp.put("Property",goodDetailEntity.getSales());
                    hashMappyp.put("ItemID",goodsid);
                    hashMappyp.put("ItemName",goodDetailEntity.getTitle());
                    hashMappyp.put("Platform","唯品会/VIPshop");
                    Bundle bundlepyq = new Bundle();
                    bundlepyq.putString("Refer",refer);
                    bundlepyq.putString("Coupon",goodDetailEntity.getQuanMoney());
                    bundlepyq.putString("Price", goodDetailEntity.getAfterprice());
                    bundlepyq.putString("Property",goodDetailEntity.getDiscount());
                    bundlepyq.putString("ItemID",goodsid);
                    bundlepyq.putString("ItemName",goodDetailEntity.getTitle());
                    bundlepyq.putString("Platform","唯品会/VIPshop");
                    FirebaseLogUtils.putHasparamer(this,"ItemDetails_ShareToMonments",hashMappyp,bundlepyq);
                }catch (Exception  e){

                }
                // The moments share sets the reverse flag pair, so a later code 3 reply follows
                // the isWxFriend path in onNext.
                isWX = false;
                isWxFriend = true;
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // Same rule as the friend share: noshare must be "0". This path also sets the
                    // "com.lannelix.wx.wxurl" flag.
                    if (goodDetailEntity.getNoshare().equals("0")) {//只有为0时才可以点
                        if (Utils.isFastClick()) {
                            intent.setClass(this, CreatkoulingActivity.class);
                            intent.putExtra("Refer", "唯品会商品详情分享赚点击");
                            intent.putExtra("com.lannelix.intent.id", mList);
                            intent.putExtra("com.lannelix.uploadtype", wxshare);
                            intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());
                            intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getOriginalprice());
                            intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                            intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getAfterprice());
                            //商品简介
                            intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                            intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getKouling());
                            intent.putExtra("com.lannelix.intent.DETAITYPE", goodDetailEntity.getQrcodeUrl());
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
        }
    }

    /**
     * 获取分享赚数据
     */
    private void questShareData() {
        // The body carries the user id, kouling and goods id. The reply comes back as code 3 in
        // onNext and updates qrcodeUrl and wxshare.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            object.put("kouling", kouling);
            object.put("goodsid", goodsid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserManager.getInstance().goShare(getSubscriber(3), object.toString());
    }

    private void questBuyUrl() {
        // The body matches questShareData, but the reply comes back as code 2. In onNext that
        // updates click_url and opens the covering popup.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            object.put("kouling", kouling);
            object.put("goodsid", goodsid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserManager.getInstance().goBuy(getSubscriber(2), object.toString());
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The carousel height is recomputed from the new display width, so the header keeps the
        // same width-minus-30 rule after a rotation. changeWidth is then called on the
        // recommendation adapter.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        //动态改变view的高卡
        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        linearParams2.height = wm.getDefaultDisplay().getWidth() - 30;
        convenientBanner.setLayoutParams(linearParams2);
        if (all_adapter != null) {
            all_adapter.changeWidth();
        }
    }

}
