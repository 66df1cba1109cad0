/*
 * Shows one TB product's detail page. It reads the product id and kouling from the launching
 * Intent, then asks the server for the detail, a "guess you like" list, a floating ad and a
 * resource banner. Replies come back through onNext and onError, keyed by the integer given to
 * getSubscriber: 1 is the detail, 2 the buy link, 3 share data, 4 recommendations, 5 the float
 * window and 6 the banner. A three-tab strip and the recycler's scroll listener move each other,
 * and the inRvScroll flag stops a loop between them. Buy and share clicks check the stored login
 * flag first, then go to the Alibc login, a buy-link request or the share-creation screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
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
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ProfitResourceEntity;
import com.lannelix.liangchenbufu.Bean.TestBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.GoodsDetailAdapter;
import com.lannelix.liangchenbufu.adapter.NewGoodsdetailRecommendAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.entity.FloatWindows;
import com.lannelix.liangchenbufu.entity.GoodDataEntity;
import com.lannelix.liangchenbufu.entity.GoodDetailEntity;
import com.lannelix.liangchenbufu.entity.GoodShareEntity;
import com.lannelix.liangchenbufu.entity.NewDataFromServer;
import com.lannelix.liangchenbufu.entity.NewGoodDetailEntity;
import com.lannelix.liangchenbufu.entity.NewGoodsListEntity;
import com.lannelix.liangchenbufu.entity.SharePicEntity;
import com.lannelix.liangchenbufu.eventMessage.UpdataBuyEvent;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.DensityUtil;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.FloatWindowsManager;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.PackageUtil;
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
 * The activity is its own listener for view clicks (buy, share, update), for both
 * GoodsDetailAdapter callbacks and for tab selection. That is why onClick switches on view ids,
 * and why onTabSelected has to tell user taps apart from selections that scrolling causes.
 */
public class NewTBGoodsDetailActivity extends NewBaseActivity implements GoodsDetailAdapter.OnClickListener, View.OnClickListener, GoodsDetailAdapter.OnClickSelectListener, TabLayout.OnTabSelectedListener {
    private ConvenientBanner convenientBanner;
    /**
     * Picture entries built from the detail's thumb list in setData, with the first one marked
     * selected. The same list goes to goodsDetailAdapter and, as the "com.lannelix.intent.id"
     * extra, to CreatkoulingActivity when a share starts.
     */
    private ArrayList<SharePicEntity> mList = new ArrayList<>();
    private RelativeLayout rl_container;
    private GoodsDetailAdapter goodsDetailAdapter;
    private List<String> proImageList;
    /**
     * Set only by onNext case 1. setData, the buy and share branches of onClick and onNext case 3
     * all read it, so those paths expect a detail reply to have arrived first.
     */
    private GoodDetailEntity goodDetailEntity;
    private TextView tv_tips;
    private ImageView right;
    private RelativeLayout rl_back;
    private Dialog dialogpop;
    private TextView tv_sharefg, tv_sharepyq, tv_buy, tv_title, tv_dianpu, tv_quanmoney, tv_yuan, tv_yuexiao, text, tv_profileall, tv_profilenow, tv_dangqian, tv_quanhou;
    private ImageView mImageView;
    private String imgFile;
    private TextView tv_detail, tv_update, discountTv, tailTimeTv;
    private TextView v_top;
    private LinearLayout tv_bijia, ll_bottom, quanhou, ll_quan, yushouLayout, nodataLayout;
    private LinearLayout titletop;
    private RelativeLayout rl_middle, rl_goodsdetial_web, rl_real, rl_top_banner;
    private View viewbg;
    private WebView goodsdetailweb;
    private AppCompatTextView tv_cai;
    private XRecyclerView xrecyclerview;
    private TextView refreshText;
    private ScrollView scroll_view;
    private float screenWidth;
    private AppCompatImageView adv_rl;
    /**
     * statusHeight is the system status bar height in pixels and stays 0 when that dimen resource
     * is not found. The scroll and tab code subtract it from raw screen y values so they compare
     * in window terms.
     */
    private int statusHeight, top_y, web_y, topPoint;
    private boolean isCanScrll;
    private TabLayout tablayout;
    private boolean TabCanSelect;
    /**
     * topHeight, llHeight and rlbackTop are filled by runnables posted in initView. They stay 0
     * until the first layout pass has run those runnables.
     */
    private int topHeight;
    private int llHeight;
    private int rlbackTop;
    private View view_tmp_top;

    private LinearLayout ll_top;
    private boolean isGlide;
    private boolean isWX;
    private boolean isWxFriend;
    private boolean isFromHome;
    //判断是否page转换页
    private boolean isTabSelect;
    /**
     * Uri list that both share methods pass as EXTRA_STREAM with ACTION_SEND_MULTIPLE.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so every message runs on the main thread. That matters for case 6, which the
     * image-saving worker thread sends so the toast and dialog dismissal happen on the UI thread.
     * Case 1 shares to moments, case 2 jumps out with click_url, case 3 shares to a friend, and
     * case 6 confirms a saved picture.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    doWxFriendShare();
                    break;
                case 2:
                    // goodsid and click_url are read when the message is handled, not when it is
                    // sent. So the click_url that onNext case 2 stored just before inintPop is the
                    // one used.
                    SDKJumpUtil.TaobaoUrlJump(goodsid, click_url, "", "firstfabu", NewTBGoodsDetailActivity.this);
                    break;
                case 3:

                    try {
                        // shareMultiplePictureToFriend targets an explicit component. If nothing
                        // on the device matches, startActivity throws, and this catch only prints
                        // the stack trace.
                        shareMultiplePictureToFriend(NewTBGoodsDetailActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 6:
                    showToast("保存成功", Toast.LENGTH_SHORT);
                    if (dialogpop != null && this != null && !isFinishing()) {
                        dialogpop.dismiss();
                    }
                    break;
            }
        }
    };
    private LinearLayoutManager linearLayoutManager;

    private int seconedMiddle;
    /**
     * Starts as "0", but onCreate overwrites it with the "com.lannelix.uploadtype" extra, which is
     * null when the extra is missing. It is sent as "kouling" with the detail, share and buy-link
     * requests.
     */
    private String kouling = "0";
    private List<String> thumb;
    private PopupWindow popupWindow;
    /**
     * All three start empty. setData and onNext cases 2 and 3 overwrite them only with non-empty
     * values, so a reply with an empty field keeps the previous value.
     */
    private String click_url = "", qrcodeUrl = "", wxshare = "";
    private String refer;

    private List<String> titleLis = new ArrayList<>();
    private NewGoodsListEntity newGoodsListEntity;
    private List<TestBean> testBeanList1 = new ArrayList<>();
    private NewGoodsdetailRecommendAdapter all_adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * True only while onScrollStateChanged is running. Selecting a tab there calls onTabSelected
     * synchronously, and this flag makes that call skip its own scrolling, which would otherwise
     * move the list again and start another state change.
     */
    private boolean inRvScroll = false;
    private View topView;
    private int position;
    private int firstTop;
    /**
     * Guards the one-time "scroll back by the measured web height" step in tab 1. Tab 2 sets it
     * back to true.
     */
    private boolean isFristSelect = true;
    private BGABanner iBanner;
    private String goodsid;
    /**
     * 7 dp converted to pixels in initView; for example, 7 dp at density 3 gives 21 px. Tabs 1 and
     * 2 use it as the gap kept between the top bar and the web section.
     */
    private int webMarginPx;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the picture banner's auto paging while the screen is hidden. onResume starts it
        // again.
        convenientBanner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (this != null && !isFinishing()) {
                //开始自动翻页
                convenientBanner.startTurning(5000);
                // inintPop shows a full-screen popup before jumping out through SDKJumpUtil.
                // Dismissing it here clears that overlay when the user comes back.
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
            // Releases the Alibc trade SDK and the EventBus registration. It also removes every
            // queued handler message, so a pending jump, share or save toast does not run against
            // a destroyed activity. Any exception from this cleanup is dropped by the empty catch.
            AlibcTradeSDK.destory();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
    }

    private List<File> mFileList = new ArrayList<>();

    /**
     * Collects plain files depth-first, descending into each subdirectory. Results go into the
     * shared mFileList, which this method never clears, so a second call appends to the first
     * call's result. A null listFiles result (not a directory, or unreadable) returns the list
     * unchanged. For example, a folder holding file x and subfolder b with file y yields x and y,
     * in listFiles order.
     */
    public List<File> getFile(File file) {
        File[] fileArray = file.listFiles();
        if (fileArray != null) {
            for (File f : fileArray) {
                // 文件直接收集，目录则递归收集其中的文件
                if (f.isFile()) {
                    mFileList.add(f);
                } else {
                    getFile(f);
                }
            }
        }
        return mFileList;
    }

    private List<String> realList = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen width is read first because onNext case 6 sizes the banner from it.
        screenWidth = ArmsUtils.getScreenWidth(NewTBGoodsDetailActivity.this);
        StatusBarUtil.setStatusBarWhite(this);
        // The goods id comes only from this extra. Every request and the buy jump use it.
        goodsid = getIntent().getStringExtra("com.lannelix.goodActivity.goodsid");
        // Registration comes before the layout is set and the other extras are read. Because
        // updataJdDetail is sticky, a pending event is delivered during this call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.hrz_activity_newgoodsdetail);

        kouling = getIntent().getStringExtra("com.lannelix.uploadtype");
        // Refer is set only when the extra exists. Otherwise refer stays null, and the later
        // analytics maps and bundles carry null under "Refer".
        if (getIntent().getStringExtra("Refer") != null) {
            refer = getIntent().getStringExtra("Refer");
            HashMap<String, String> tbGoodsDetail = new HashMap<>();
            tbGoodsDetail.put("Refer", refer);
            Bundle b = new Bundle();
            b.putString("Refer", refer);
            FirebaseLogUtils.putHasparamer(this, "ItemDetails_Load", tbGoodsDetail, b);
        }
        isFromHome = getIntent().getBooleanExtra("isFromHome", false);
        Log.i(Contant.TAG, "Goodsid \u662f\t" + goodsid);

        // initView binds the views and shows the loading dialog before initData sends requests,
        // because onNext and onError write into those views.
        initView();
        initData();
    }


    @Subscribe(sticky = true)
    public void updataJdDetail(UpdataBuyEvent updataBuyEvent) {
        getGoodsDetail();
        getReCommend();
    }

    private void doWxFriendShare() {
        // Builds a multi-image send aimed at the com.tencent.mm ShareToTimeLineUI component, with
        // wxshare under the "Kdescription" extra. It wraps the intent in a chooser and adds
        // FLAG_ACTIVITY_NEW_TASK. If this succeeds the loading dialog is dismissed; any exception
        // is only printed.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            shareIntent.putExtra("Kdescription", wxshare);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

            shareIntent.setType("image/*");

            ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui." +
                    "tools.ShareToTimeLineUI");

            shareIntent.setComponent(mComponentName);
            startActivity(Intent.createChooser(shareIntent, "分享到朋友圈"));
            android.util.Log.i(Contant.TAG, "imgfile\t" + BaseApplication.SDIMGFILE);
            if (dialog != null && this != null && !isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 直接分享多张图片给微信好友
     *
     * @param cotext
     */
    public void shareMultiplePictureToFriend(Context cotext) throws Exception {

        // Sends imageUris straight to the com.tencent.mm ShareImgUI component, with no chooser.
        // Exceptions propagate to the caller; handler case 3 catches them. The loading dialog is
        // dismissed only after startActivity returns normally.
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        cotext.startActivity(intent);
        if (dialog != null && this != null && !isFinishing()) {
            dialog.dismiss();
        }
    }

    /*
     * 初始化数据
     * */
    private void initData() {
        // Wires the picture adapter to this activity's callbacks, then fires four requests without
        // waiting between them: detail (1), recommendations (4), float window (5) and the resource
        // banner. Their replies can arrive in any order.
        proImageList = new ArrayList<>();
        goodsDetailAdapter = new GoodsDetailAdapter(this, mList);
        goodsDetailAdapter.setmOnClickListener(this);
        goodsDetailAdapter.setmonClickSelectListener(this);
        getGoodsDetail();
        getReCommend();
        // 获取浮窗广告图片

        getFloatWindow();

        // 详情页banner
        HashMap<String, String> bannerparams = ParamQuick.homeBannerEntranceParams(ParamQuick.DETAIL_BANNER_RESOUECE, NewTBGoodsDetailActivity.this);
        // The common network parameters are merged into the banner entrance parameters and sent as
        // JSON. The reply is delivered under ParamQuick.MINE_BANNER_RESOUECE_STATUS.
        bannerparams.putAll(NetUtil.getCommonMap(this));
        String toJson = JSONUtils.toJson(bannerparams);
        UserManager.getInstance().getResource(getSubscriber(ParamQuick.MINE_BANNER_RESOUECE_STATUS), toJson);
    }

    private void getFloatWindow() {
        // Requests the floating ad with type "4". The reply is handled by onNext case 5, which
        // hands it to FloatWindowsManager along with the adv_rl image view. With no stored user
        // id, "userid" is sent as "0".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("type", "4");
            SortManager.getInstance().getfloatWindows(getSubscriber(5), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 猜你喜欢接口
     * */
    private void getReCommend() {
        // Requests recommendations for this goods id with a device id from PackageUtil. onNext
        // case 4 fills the grid from the reply.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(NewTBGoodsDetailActivity.this, "USER_ID", 0) + "");
            object.put("goodsid", goodsid);
            object.put("imei", PackageUtil.getId(this));
            SortManager.getInstance().getTbRecommend(getSubscriber(4), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取商品详情
     * */
    private void getGoodsDetail() {
        // A stored switch picks between two detail endpoints. Both send userid, goodsid, kouling
        // and isHomeFeatured ("1" when opened with isFromHome), and both reply under 1. onNext
        // accepts either a NewGoodDetailEntity wrapper or a bare GoodDetailEntity.
        if (SPUtil.getSwithProductIsNewApi(this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", SPUtil.get(NewTBGoodsDetailActivity.this, "USER_ID", 0) + "");
            params.put("goodsid", goodsid);
            params.put("kouling", kouling);
            //是否是爆款进来
            params.put("isHomeFeatured", isFromHome ? "1" : "0");
            String postman = JSONUtils.toJson(params);
            UserManager.getInstance().getTbGsDetails(getSubscriber(1), postman);
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("userid", SPUtil.get(NewTBGoodsDetailActivity.this, "USER_ID", 0) + "");
                object.put("kouling", kouling);
                object.put("goodsid", goodsid);
                object.put("isHomeFeatured", isFromHome ? "1" : "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request is sent even if building the JSON threw, in which case it holds only the
            // keys added before the failure.
            UserManager.getInstance().getGoods(getSubscriber(1), object.toString());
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
        if (what == 6) {
            rl_top_banner.setVisibility(View.GONE);
        }
        if (e.getMessage() != null) {
            // A message containing "下架" or "不存在" means the product can no longer be shown. The
            // user sees the message and the screen closes, skipping the banner cleanup below.
            if (e.getMessage().contains("下架") || e.getMessage().contains("不存在")) {
                showToast(e.getMessage(), Toast.LENGTH_SHORT);
                finish();
                return;
            }
            // A non-empty message is shown as a toast. An empty message shows nothing and leaves
            // the screen as it is.
            if (!"".equals(e.getMessage())) {
                showToast(e.getMessage(), Toast.LENGTH_SHORT);
            }
        } else {
            // A null message is treated as a network failure: the retry layout appears, and its
            // refresh text requests only the detail again.
            nodataLayout.setVisibility(View.VISIBLE);
            showToast(R.string.network_error, Toast.LENGTH_SHORT);
        }
        if (what == 6) {
            viewbg.setVisibility(View.GONE);
            rl_top_banner.setVisibility(View.GONE);
        }
    }

    /**
     * Invoked through NewTBGoodsDetailTipsLinkClickListener, which setData sets on the
     * price-compare row. Opens BannerWebActivity on the detail's tipsH5 link with an empty title
     * and Refer.
     */
    void onTipsLinkClick(GoodDetailEntity goodDetailEntity, View v) {
                Intent intent = new Intent();
                intent.setClass(NewTBGoodsDetailActivity.this, BannerWebActivity.class);
                intent.putExtra("IsActivity", true);
                intent.putExtra("Refer", "");
                intent.putExtra("com.lannelix.webview.name", "");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getTipsH5());
                startActivity(intent);
    }

    /**
     * Invoked through NewTBGoodsDetailBackClickListener on the header's back row. Logs
     * ItemDetails_Back for platform TB, hides the soft keyboard state and closes the screen.
     */
    void onBackClick(View v) {
            HashMap<String, String> tbDetailBack = new HashMap<>();
            tbDetailBack.put("Platform", "淘宝/TB");
            Bundle b1 = new Bundle();
            b1.putString("Platform", "淘宝/TB");
            FirebaseLogUtils.putHasparamer(this, "ItemDetails_Back", tbDetailBack, b1);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            this.finish();
    }

    private void setData(GoodDetailEntity goodDetailEntity) {
        // Any non-empty miniProfile switches the label to the share-commission text and links the
        // price-compare row to tipsH5. In both branches that row is INVISIBLE and the tips text is
        // GONE.
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getMiniProfile())) {
            tv_dangqian.setText("当前分享赚佣金");
            tv_bijia.setVisibility(View.INVISIBLE);
            tv_tips.setVisibility(View.GONE);
            tv_tips.setText(goodDetailEntity.getTips());
            tv_bijia.setOnClickListener(new NewTBGoodsDetailTipsLinkClickListener(this, goodDetailEntity));
        } else {
            tv_dangqian.setText("当前分享赚预估佣金");
            tv_bijia.setVisibility(View.INVISIBLE);
            // Zeroes the margins of the existing layout params object. There is no setLayoutParams
            // or requestLayout call here, so the change shows up at the next layout pass.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_bijia.getLayoutParams();
            params.setMargins(0,0,0,0);
            tv_tips.setVisibility(View.GONE);
        }
        // A non-empty postApi starts a second route to the detail page. getTBData GETs postApi,
        // then getNewUrlFromServer posts that response to the postApiData address, and any URL
        // returned replaces what goodsdetailweb loaded from getDetail.
        if (!"".equals(goodDetailEntity.getPostApi()) && goodDetailEntity.getPostApi() != null) {
            getTBData(goodDetailEntity.getPostApi(), goodDetailEntity.getPostApiData());
        }

        // Rebuilds mList from thumb on each detail reply, so a refresh after UpdataBuyEvent does
        // not duplicate pictures. If thumb is null, the previous mList is kept.
        if (goodDetailEntity.getThumb() != null) {
            thumb = goodDetailEntity.getThumb();//图片合集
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
        // Decides coupon state from quanMoney. For example, "" or "0" hides the coupon views and
        // labels the button "去购买". "10" shows "¥10", strikes through the original price and labels
        // the button "领券购买". "5.5" fails parseInt and takes the catch, which shows it the same way
        // as a coupon.
        if (!"".equals(goodDetailEntity.getQuanMoney())) {
            try {
                int quanmoney = Integer.parseInt(goodDetailEntity.getQuanMoney());
                if (quanmoney == 0) {//无券
                    quanhou.setVisibility(View.GONE);
                    ll_quan.setVisibility(View.GONE);
                    v_top.setVisibility(View.GONE);
                    tv_buy.setText("去购买");
                } else {//有券
                    text.setText("¥" + goodDetailEntity.getQuanMoney());
                    quanhou.setVisibility(View.VISIBLE);
                    ll_quan.setVisibility(View.VISIBLE);
                    tv_quanhou.setText("券后价 ");
                    tv_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    tv_yuan.getPaint().setAntiAlias(true);//抗锯齿
                    v_top.setVisibility(View.INVISIBLE);
                    tv_buy.setText("领券购买");
                }
            } catch (NumberFormatException e) {
                text.setText("¥" + goodDetailEntity.getQuanMoney());
                quanhou.setVisibility(View.VISIBLE);
                ll_quan.setVisibility(View.VISIBLE);
                tv_quanhou.setText("券后价 ");
                tv_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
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

        proImageList = goodDetailEntity.getThumb();//图片合集

        // The picture carousel gets one NetworkImageHolderView page per thumb URL. The two mipmaps
        // are the unselected and selected indicator icons.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, proImageList)//设置指示器图标
                .setPageIndicator(new int[]{R.mipmap.hrz_fragment_home_top_icon, R.mipmap.ic_page_indicator_focused});



        // "0" and "1" prefix the title with one of two SpanUtil badges. Any other value leaves
        // tv_title's existing text in place, and the title is appended to it.
        switch (goodDetailEntity.getTmall()) {
            case "0":
                tv_title.setText(SpanUtil.getTmllSpan(NewTBGoodsDetailActivity.this));
                break;
            case "1":
                tv_title.setText(SpanUtil.getTbjSpan(NewTBGoodsDetailActivity.this));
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
        tv_quanmoney.setText(goodDetailEntity.getAfterprice());
        tv_yuexiao.setText("已售 " + goodDetailEntity.getSales());
        //预售商品
        if (!TextUtils.isEmpty(goodDetailEntity.getPreSaleFlag()) && goodDetailEntity.getPreSaleFlag().equals("1")) {
            yushouLayout.setVisibility(View.VISIBLE);
            if (goodDetailEntity.getPreSaleinfo() != null) {
                if (!TextUtils.isEmpty(goodDetailEntity.getPreSaleinfo().getPresaleDiscountFeeText())) {
                    discountTv.setText(goodDetailEntity.getPreSaleinfo().getPresaleDiscountFeeText());
                }
                if (!TextUtils.isEmpty(goodDetailEntity.getPreSaleinfo().getPresaleTime())) {
                    tailTimeTv.setText(goodDetailEntity.getPreSaleinfo().getPresaleTime());
                }
                GradientDrawable buyBg = new GradientDrawable();
                buyBg.setColor(ContextCompat.getColor(this, R.color.color_FF9214FA));
                tv_buy.setBackground(buyBg);
                tv_buy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_buy.setText("立即付定金\n " + "" + "¥"
                        + (TextUtils.isEmpty(goodDetailEntity.getPreSaleinfo().getPresaleDeposit()) ? "0" : goodDetailEntity.getPreSaleinfo().getPresaleDeposit()));
            }
        } else {
            yushouLayout.setVisibility(View.GONE);
        }

        // The stored "auth" level decides the upgrade link. "wanghong" hides both the arrow and
        // the text, "2" shows fixed text with no click handler, and every other value, including
        // the empty default, makes tv_update clickable with the arrow visible.
        String auth = (String) SPUtil.get(NewTBGoodsDetailActivity.this, "auth", "");

        Log.i(Contant.TAG, "我的等级\t" + auth);
        switch (auth) {
            case "wanghong":
                right.setVisibility(View.INVISIBLE);
                tv_update.setVisibility(View.GONE);//不显示文字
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
        // These sections stay hidden until a detail reply has been applied, so the page does not
        // show empty price rows.
        tv_yuexiao.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        tv_yuan.setVisibility(View.VISIBLE);
        rl_middle.setVisibility(View.VISIBLE);

        if (EmptyUtils.isNotEmpty(goodDetailEntity.getClick_url())) {
            click_url = goodDetailEntity.getClick_url();//淘宝购物地址
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getWxshare())) {
            wxshare = goodDetailEntity.getWxshare();//微信购物链接
        }
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getQrcodeUrl())) {
            qrcodeUrl = goodDetailEntity.getQrcodeUrl();//微信二维码
        }
        // The detail URL is loaded first. If the postApi route later returns a URL, that URL is
        // loaded over it.
        if (EmptyUtils.isNotEmpty(goodDetailEntity.getDetail())) {
            Log.e("shopapp", "detail:" + goodDetailEntity.getDetail());
            Log.e("goodsdetailweb", "商品详情接口获取的url先加载");
            goodsdetailweb.loadUrl(goodDetailEntity.getDetail());
        }
    }


    /* * 设置指示器间的间距。
    * @param tabs tabs
    * @param leftDip 左边间距 单位dp
    * @param rightDip 右边间距 单位dp */

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // This reads the support TabLayout's private tab row by field name through reflection, so
        // it depends on that internal field being called slidingTabIndicator (design 28). Every tab gets weight 1 and
        // zero padding, so the tabs share the width equally apart from their margins.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // From here the code relies on the field lookup and read above having succeeded. Those
        // catches only print, so a null tabStrip or llTab makes the following lines throw.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // dp is converted with the system display metrics, not the activity's resources, and the
        // result is truncated to int. For example, 25 dp at density 2.75 gives 68.75, stored as 68
        // px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        // The loading dialog stays up until onNext case 1 receives a non-null detail or onError
        // runs.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }

        adv_rl = (AppCompatImageView) findViewById(R.id.adv_rl);
        view_tmp_top = findViewById(R.id.view_tmp_top);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        // Pull-to-refresh and load-more are off, so the grid shows only the single recommendation
        // page from case 4 under the header. The grid has two columns.
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingMoreEnabled(false);
        gridLayoutManager = new GridLayoutManager(this, 2);
        xrecyclerview.setLayoutManager(gridLayoutManager);
        all_adapter = new NewGoodsdetailRecommendAdapter(R.layout.hrz_activity_goodsdetail_item);
        // A freshly built adapter has no observers, so the adapter is attached here.
        if (!all_adapter.hasObservers()) {
            xrecyclerview.setAdapter(all_adapter);
        } else {
            all_adapter.notifyDataSetChanged();
        }
        all_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    Bundle b2 = new Bundle();
                    b2.putString("Refer", refer);
                    b2.putString("Coupon", ((CustomGoodsEntity) adapter.getItem(position - 2)).getCouponMoney());
                    b2.putString("Price", ((CustomGoodsEntity) adapter.getItem(position - 2)).getOriginalprice());
                    b2.putString("Property", ((CustomGoodsEntity) adapter.getItem(position - 2)).getSale());
                    b2.putString("ItemId", ((CustomGoodsEntity) adapter.getItem(position - 2)).getGoodsid());
                    b2.putString("Platform", "淘宝/TB");
                    FirebaseLogUtils.Log("temDetails_RecommendItems", b2);
                    HashMap<String, String> tbGoodsDetail3 = new HashMap<>();
                    tbGoodsDetail3.put("Refer", refer);
                    tbGoodsDetail3.put("Coupon", ((CustomGoodsEntity) adapter.getItem(position - 2)).getCouponMoney());//券的面值
                    tbGoodsDetail3.put("Price", ((CustomGoodsEntity) adapter.getItem(position - 2)).getOriginalprice());//商品原价
                    tbGoodsDetail3.put("Property", ((CustomGoodsEntity) adapter.getItem(position - 2)).getSale());//商品属性
                    tbGoodsDetail3.put("ItemId", ((CustomGoodsEntity) adapter.getItem(position - 2)).getGoodsid());//商品ID
                    tbGoodsDetail3.put("Platform", "淘宝/TB");//商品平台

                    MobclickAgent.onEvent(NewTBGoodsDetailActivity.this, "temDetails_RecommendItems", tbGoodsDetail3);
                    NewTBGoodsDetailActivity.this.finish();
                    Intent intent = new Intent();
                    intent.setClass(NewTBGoodsDetailActivity.this, NewTBGoodsDetailActivity.class);
                    intent.putExtra("Refer", "淘宝猜你喜欢点击");
                    intent.putExtra("com.lannelix.uploadtype", "0");

                    intent.putExtra("com.lannelix.goodActivity.goodsid", ((CustomGoodsEntity) adapter.getItem(position - 2)).getGoodsid());
                    startActivity(intent);
                }catch (Exception e){

                }
            }
        });
        // Most price, title, banner and web views live in this inflated header and are found
        // through topView, not the activity layout. The header is added to the recycler, so it
        // scrolls with the grid.
        topView = LayoutInflater.from(this).inflate(R.layout.hrz_activity_newgoodsdetail_header, null);
        rl_top_banner = (RelativeLayout) topView.findViewById(R.id.rl_top_banner);
        tv_dangqian = (TextView) topView.findViewById(R.id.tv_dangqian);
        iBanner = (BGABanner) topView.findViewById(R.id.IBanner);
        viewbg = topView.findViewById(R.id.viewbg);
        tv_bijia = (LinearLayout) topView.findViewById(R.id.parityLayout);
        tv_tips = (TextView) topView.findViewById(R.id.parity);
        xrecyclerview.addHeaderView(topView, false);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        titleLis.add("宝贝");
        titleLis.add("详情");
        titleLis.add("推荐");
        rl_back = (RelativeLayout) topView.findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new NewTBGoodsDetailBackClickListener(this));
        // Posting defers setIndicator until after onCreate finishes, so the loop below has already
        // added all three tabs when the reflection code reads the tab row.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout, 25, 25);
            }
        });
        for (int i = 0; i < titleLis.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(titleLis.get(i)));
        }
        // The listener is added after the tabs. The first addTab selects tab 0 automatically, and
        // adding the listener afterwards keeps that initial selection from running onTabSelected's
        // scroll and logging.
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

        // The top-bar back icon logs the same ItemDetails_Back event as onBackClick, but it
        // finishes without changing the soft input mode.
        ImageView tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> tbDetailBack = new HashMap<>();
                tbDetailBack.put("Platform", "淘宝/TB");
                Bundle b1 = new Bundle();
                b1.putString("Platform", "淘宝/TB");
                FirebaseLogUtils.putHasparamer(NewTBGoodsDetailActivity.this, "ItemDetails_Back", tbDetailBack, b1);
                NewTBGoodsDetailActivity.this.finish();
            }
        });

        // Reused for every picture preview opened by onClickItem. Handler case 6 dismisses it
        // after a save.
        dialogpop = new Dialog(this, R.style.AlertDialog_AppCompat_Light_);

        linearLayoutManager = new LinearLayoutManager(this);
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
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams(); //取轮播控件当前的布局参数

        // Makes the carousel nearly square: display width minus 30 px, for example 1080 px wide
        // gives a 1050 px tall banner. onConfigurationChanged repeats this after rotation.
        linearParams.height = wm.getDefaultDisplay().getWidth() - 30;// 高度设为屏幕宽度减30
        convenientBanner.setLayoutParams(linearParams); //使设置好的布局参数应用到轮播控件
        tv_title = (TextView) topView.findViewById(R.id.tv_title);
        tv_dianpu = (TextView) topView.findViewById(R.id.tv_dianpu);
        tv_detail = (TextView) topView.findViewById(R.id.tv_detail);
        text = (TextView) topView.findViewById(R.id.text);
        tv_quanmoney = (TextView) topView.findViewById(R.id.tv_quanmoney);
        tv_yuexiao = (TextView) topView.findViewById(R.id.tv_yuexiao);
        discountTv = (TextView) topView.findViewById(R.id.discountTv);
        tailTimeTv = (TextView) topView.findViewById(R.id.tailTimeTv);
        yushouLayout = (LinearLayout) topView.findViewById(R.id.yushouLayout);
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the detail WebView load mixed http/https content on Lollipop and later, where
            // that setting exists.
            goodsdetailweb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        tv_cai = (AppCompatTextView) topView.findViewById(R.id.tv_cai);
        rl_goodsdetial_web = (RelativeLayout) topView.findViewById(R.id.rl_goodsdetial_web);
        scroll_view = (ScrollView) topView.findViewById(R.id.scroll_view);
        ll_top = (LinearLayout) topView.findViewById(R.id.ll_top);
        titletop = (LinearLayout) findViewById(R.id.titletop);
        rl_real = (RelativeLayout) topView.findViewById(R.id.rl_real);

        // Each post runs after layout, when getHeight has a real value. Until then topHeight,
        // llHeight and rlbackTop read 0 in the scroll and tab code.
        view_tmp_top.post(new Runnable() {
            @Override
            public void run() {
                //顶部浮动的高度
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
                //顶部宝贝返回按钮
                rlbackTop = rl_back.getHeight();
            }
        });

        // Looks up the platform status_bar_height dimen. A result of 0 means it was not found, and
        // statusHeight then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // Converts the 7 dp gap once, so the tab handlers reuse the same pixel value.
        webMarginPx = DensityUtil.dip2px(this, 7);

        xrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 按首个可见item估算滚动距离，超过返回按钮高度时显示顶部标题栏
                int itemSpanCount = gridLayoutManager.getSpanCount();
                int item = gridLayoutManager.findFirstVisibleItemPosition();
                int itemRow = item / itemSpanCount;
                View firstVisibleView = gridLayoutManager.findViewByPosition(item);
                if (firstVisibleView != null) {
                    int itemHeight = firstVisibleView.getHeight();
                    int itemTop = firstVisibleView.getTop();
                    int rowOffset = itemRow * itemHeight;
                    int scrolled = rowOffset - itemTop;

                    // Beyond the back row's height, the floating title bar replaces the in-header
                    // back row; scrolling back above it restores the back row.
                    if (scrolled > rlbackTop) {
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
                // When scrolling stops, picks the tab that matches what is under the floating top
                // bar. Positions are measured for every state change, but only the idle state
                // selects a tab.
                if (NewTBGoodsDetailActivity.this != null && !isFinishing()) {
                    inRvScroll = true;
                    int[] location_top = new int[2];
                    rl_goodsdetial_web.getLocationOnScreen(location_top);
                    // Both y values are made relative to the window by subtracting the status bar
                    // height, so they can be compared with topHeight.
                    int top_y = location_top[1] - statusHeight;
                    int[] recycleTop = new int[2];
                    tv_cai.getLocationOnScreen(recycleTop);
                    int cai_y = recycleTop[1] - statusHeight;

                    // For example, with topHeight 150: web top 600 is still below the bar, so tab
                    // 0. Web top -200 with recommendation title at 900 means the details fill the
                    // view, so tab 1. Recommendation title at 100 has passed under the bar, so tab
                    // 2.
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


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Scrolling happens only when a user selects a tab. When the scroll listener selects one,
        // inRvScroll is true and only position is updated. Reselecting the current tab does
        // nothing, since onTabReselected is empty.
        if (this != null && !isFinishing()) {
            position = tab.getPosition();
            if (!inRvScroll) {
                switch (position) {
                    case 0://宝贝

                        // The detail tab jumps the grid back to the header top.
                        xrecyclerview.scrollToPosition(0);
                        HashMap<String, String> tbGoodsDetail = new HashMap<>();
                        tbGoodsDetail.put("Platform", "淘宝/TB");
                        Bundle b1 = new Bundle();
                        b1.putString("Platform", "淘宝/TB");
                        FirebaseLogUtils.putHasparamer(this, "ItemDetails_Tab_Main", tbGoodsDetail, b1);
                        break;
                    case 1://详情
                        HashMap<String, String> tbGoodsDetail1 = new HashMap<>();
                        tbGoodsDetail1.put("Platform", "淘宝/TB");
                        Bundle b = new Bundle();
                        b.putString("Platform", "淘宝/TB");
                        FirebaseLogUtils.putHasparamer(this, "ItemDetails_Tab_Details", tbGoodsDetail1, b);
                        // Tab 1 reads raw screen y values without subtracting the status bar,
                        // unlike the scroll listener.
                        int[] location_top = new int[2];
                        rl_goodsdetial_web.getLocationOnScreen(location_top);
                        int top_y = location_top[1];

                        int[] recycleTop = new int[2];
                        tv_cai.getLocationOnScreen(recycleTop);
                        int cai_y = recycleTop[1];
                        // When the recommendation title sits above the bar and at or below the web
                        // top, the details already scrolled past. The first time only, the list
                        // scrolls back by the web section's full measured height plus two gaps.
                        if (top_y <= cai_y && cai_y < topHeight) {
                            if (isFristSelect) {//详情在视图上方，刚进入页面的情况，滚动过网页就不需要重新初始化了
                                isFristSelect = false;

                                // An UNSPECIFIED measure gives the web section's full content
                                // height, not its visible part.
                                int w = View.MeasureSpec.makeMeasureSpec(0,
                                        View.MeasureSpec.UNSPECIFIED);
                                int h = View.MeasureSpec.makeMeasureSpec(0,
                                        View.MeasureSpec.UNSPECIFIED);
                                rl_goodsdetial_web.measure(w, h);
                                int height = rl_goodsdetial_web.getMeasuredHeight();
                                xrecyclerview.scrollBy(0, -height - webMarginPx*2);
                            }
                        } else {
                            int[] location = new int[2];
                            rl_goodsdetial_web.getLocationOnScreen(location);
                            top_y = location[1];
                            //如果web还没有渲染出来，top_y就可以为0，如果top_y不知0则就是只有界面内存在web，如果web的底部在屏幕可视范围外，top_y就为负值
                            if (top_y == 0) {
                                xrecyclerview.scrollBy(0, -llHeight - webMarginPx);
                            } else {
                                // Scrolls so the web top settles one gap below the floating bar.
                                // For example, web top 1200, status 60, gap 21 and bar 150 give
                                // scrollBy(0, 969).
                                xrecyclerview.scrollBy(0, top_y - statusHeight - webMarginPx - topHeight);
                            }
                        }
                        FirebaseLogUtils.Log("ItemDetails_Tab_Detail");
                        break;
                    case 2://推荐
                        HashMap<String, String> tbGoodsDetail2 = new HashMap<>();
                        tbGoodsDetail2.put("Platform", "淘宝/TB");
                        Bundle b2 = new Bundle();
                        b2.putString("Platform", "淘宝/TB");
                        FirebaseLogUtils.putHasparamer(this, "ItemDetails_Tab_Recommend", tbGoodsDetail2, b2);
                        // Resets the first-time flag, so the next detail-tab selection can scroll
                        // back again.
                        isFristSelect = true;
                        int[] location = new int[2];
                        rl_goodsdetial_web.getLocationOnScreen(location);
                        // web_y is the web section's bottom edge on screen. Scrolling by that
                        // minus status bar, bar height and gap brings the recommendations just
                        // under the bar. For example, top 300 plus height 2000 gives 2300, and
                        // 2300 − 60 − 150 − 21 = 2069 px.
                        web_y = location[1] + rl_goodsdetial_web.getMeasuredHeight();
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

    /**
     * First step of the postApi route: GETs Api with no parameters, then passes the raw response
     * body on as the posted json. Failures are only printed, so the WebView keeps the URL loaded
     * from getDetail.
     */
    public void getTBData(String Api, String data) {
        RequestParams request = new RequestParams();
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.GET,
                Api, request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("onSuccess", responseInfo.result);
                        getNewUrlFromServer(data, responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Second step: the first argument is the address posted to, and the second is the body sent as
     * "json", together with goodsid. A non-empty url in the parsed reply is loaded into
     * goodsdetailweb. Empty or null replies change nothing.
     */
    public void getNewUrlFromServer(String Api, String data) {
        RequestParams request = new RequestParams();
        request.addBodyParameter("json", data);
        request.addBodyParameter("goodsid", goodsid);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Api, request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (!"".equals(responseInfo.result) && responseInfo.result != null) {
                            NewDataFromServer newDataFromServer = JSON.parseObject(responseInfo.result,
                                    new TypeReference<NewDataFromServer>() {
                                    });
                            Log.e("getNewUrlFromServer", "" + newDataFromServer.getData().getUrl());
                            if (!"".equals(newDataFromServer.getData().getUrl()) && newDataFromServer.getData().getUrl() != null) {
                                Log.e("goodsdetailweb", "跨域接口获取url再加载");
                                goodsdetailweb.loadUrl(newDataFromServer.getData().getUrl());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Loads through the application context, so the request is not tied to this activity's
     * lifecycle. The view fills its parent.
     */
    private ImageView getImageView(String url) {
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
            public void onClick(View v) {
                dialogpop.dismiss();
            }
        });
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewTBGoodsDetailActivity.this);
                String[] s = new String[]{"保存图片"};

                builder.setItems(s, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                Bitmap bitmap = null;
                                try {
                                    // get() blocks until Glide finishes, which is why this runs on
                                    // its own thread and not the UI thread. The picture is
                                    // requested at 500×700. If the load is interrupted or fails,
                                    // bitmap stays null and saveImageBitmap writes nothing.
                                    bitmap = Glide.with(getApplicationContext()).asBitmap().load(sharePicEntity.getUrl().toString()).into(500, 700).get();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }
                                saveImageBitmap(bitmap);
                            }
                        }).start();
                    }
                });

                builder.show();
                return true;
            }
        });
    }

    // 保存bitmap格式的图片
    private void saveImageBitmap(Bitmap bitmap) {
        try {
            if (!new File(BaseApplication.SDIMGFILE).exists()) {
                new File(BaseApplication.SDIMGFILE).mkdir();
            }
            imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "savehrz.jpg";
            FileOutputStream out = new FileOutputStream(imgFile);
            boolean saved = false;
            try {
                if (out != null && bitmap != null) {
                    // The bitmap is encoded as PNG. The 90 quality value has no effect on PNG
                    // output.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                        out.flush();
                        saved = true;
                    }
                }
            } finally {
                // The stream is always closed. When the bitmap was null or compress returned
                // false, the partly written file is deleted.
                out.close();
                if (!saved) {
                    new File(imgFile).delete();
                }
            }
            if (saved) {
                // The media scan broadcast makes the new file visible to gallery apps. Message 6
                // then shows the success toast and closes the preview on the main thread.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));
                handler.sendEmptyMessage(6);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Covers the screen with the unclipped hrz_activity_go_tb layout, then queues message 2.
     * Because the message runs after this call returns, the popup is on screen before SDKJumpUtil
     * leaves the app. onResume dismisses it.
     */
    private void inintPop() {
        View view = LayoutInflater.from(NewTBGoodsDetailActivity.this).inflate(R.layout.hrz_activity_go_tb, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(rl_container, Gravity.CENTER, 0, 0);
        Message message = new Message();
        message.what = 2;
        handler.sendEmptyMessage(message.what);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_buy://去购买
                // Analytics reads goodDetailEntity fields. If they fail, the empty catch keeps the
                // buy flow going.
                try {
                    HashMap<String, String> tbGoodsDetail1 = new HashMap<>();
                    tbGoodsDetail1.put("Refer", refer);
                    tbGoodsDetail1.put("Coupon", goodDetailEntity.getQuanMoney());
                    tbGoodsDetail1.put("Price", goodDetailEntity.getAfterprice());
                    tbGoodsDetail1.put("Property", goodDetailEntity.getSales());
                    tbGoodsDetail1.put("ItemID", goodDetailEntity.getGoodsid());
                    tbGoodsDetail1.put("ItemName", goodDetailEntity.getTitle());
                    tbGoodsDetail1.put("Platform", "淘宝/TB");
                    Bundle b1 = new Bundle();
                    b1.putString("Refer", refer);
                    b1.putString("Coupon", goodDetailEntity.getQuanMoney());//券的面值
                    b1.putString("Price", goodDetailEntity.getAfterprice());
                    b1.putString("Property", goodDetailEntity.getSales());
                    b1.putString("ItemID", goodDetailEntity.getGoodsid());//ID
                    b1.putString("ItemName", goodDetailEntity.getTitle());//商品名称
                    b1.putString("Platform", "淘宝/TB");//商品平台
                    FirebaseLogUtils.putHasparamer(this, "ItemDetails_Buy", tbGoodsDetail1, b1);
                }catch (Exception e){

                }
                // The stored "islogin" flag gates buying. A user without it gets a toast and
                // LoginActivity.
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Only an empty click_url requests a buy link (reply 2), which stores it and
                    // then calls inintPop. With an empty taobaoLogin the jump starts at once.
                    // Otherwise the TB authorization page opens in TbBannerWebActivity, after an
                    // Alibc login when no session exists.
                    if ("".equals(goodDetailEntity.getClick_url())) {
                        questBuyUrl();
                    } else {
                        if ("".equals(goodDetailEntity.getTaobaoLogin())) {
                            inintPop();
                        } else {
                            AlibcLogin alibcLogin = AlibcLogin.getInstance();

                            boolean isLogin = alibcLogin.isLogin();
                            if (isLogin) {
                                intent.setClass(NewTBGoodsDetailActivity.this, TbBannerWebActivity.class);
                                intent.putExtra("Refer", "淘宝web页授权");
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("com.lannelix.webview.name", "淘宝授权");//文字描述
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getTaobaoLogin());
                                startActivity(intent);
                            } else {
                                alibcLogin.showLogin(new AlibcLoginCallback() {

                                    @Override
                                    public void onSuccess(int resultCode, String loginResult, String openId) {
                                        intent.setClass(NewTBGoodsDetailActivity.this, TbBannerWebActivity.class);
                                        intent.putExtra("Refer", "淘宝web页授权");
                                        intent.putExtra("IsActivity", true);
                                        intent.putExtra("com.lannelix.webview.name", "淘宝授权");//文字描述
                                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getTaobaoLogin());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        // Any login failure code other than 10004 still opens the
                                        // authorization page. 10004 leaves the user on this
                                        // screen.
                                        if (code != 10004) {
                                            intent.setClass(NewTBGoodsDetailActivity.this, TbBannerWebActivity.class);
                                            intent.putExtra("Refer", "淘宝web页授权");
                                            intent.putExtra("IsActivity", true);
                                            intent.putExtra("com.lannelix.webview.name", "淘宝授权");//文字描述
                                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getTaobaoLogin());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    }

                }
                break;
            case R.id.tv_detail://详情
                // Only a null detail URL shows the toast. An empty string still opens
                // GoodsWebViewActivity.
                if (goodDetailEntity.getDetail() == null) {
                    ToastUtils.showShort(this, "此商品暂无详情");
                } else {
                    intent.setClass(NewTBGoodsDetailActivity.this, GoodsWebViewActivity.class);
                    intent.putExtra("com.lannelix.webview.name", "详情");//文字描述
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getDetail());
                    startActivity(intent);
                }
                break;
            case R.id.tv_sharefg://分享给好友
                try {
                    HashMap<String, String> tbGoodsDetail1 = new HashMap<>();
                    tbGoodsDetail1.put("Refer", refer);
                    tbGoodsDetail1.put("Coupon", goodDetailEntity.getQuanMoney());
                    tbGoodsDetail1.put("Price", goodDetailEntity.getAfterprice());
                    tbGoodsDetail1.put("Property", goodDetailEntity.getSales());
                    tbGoodsDetail1.put("ItemID", goodDetailEntity.getGoodsid());
                    tbGoodsDetail1.put("ItemName", goodDetailEntity.getTitle());
                    tbGoodsDetail1.put("Platform", "淘宝/TB");
                    Bundle b1 = new Bundle();
                    b1.putString("Refer", refer);
                    b1.putString("Coupon", goodDetailEntity.getQuanMoney());
                    b1.putString("Price", goodDetailEntity.getAfterprice());
                    b1.putString("Property", goodDetailEntity.getSales());
                    b1.putString("ItemID", goodDetailEntity.getGoodsid());
                    b1.putString("ItemName", goodDetailEntity.getTitle());
                    b1.putString("Platform", "淘宝/TB");
                    FirebaseLogUtils.putHasparamer(this, "ItemDetails_ShareToFriends", tbGoodsDetail1, b1);
                }catch (Exception e){

                }
                // These flags tell onNext case 3 which share destination the user picked. Friend
                // share sets isWX, and moments share sets isWxFriend.
                isWX = true;
                isWxFriend = false;
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // Sharing requires noshare to equal "0". Any other value shows the "scan the
                    // referrer's QR code" toast.
                    if (goodDetailEntity.getNoshare().equals("0")) {
                        if ("".equals(goodDetailEntity.getTaobaoLogin())) {
                            // The share screen opens only when Utils.isFastClick() returns true,
                            // so a repeated tap does not open it twice.
                            if (Utils.isFastClick()) {
                                intent.setClass(NewTBGoodsDetailActivity.this, CreatkoulingActivity.class);
                                intent.putExtra("Refer", "淘宝商品详情分享赚点击");//文字描述
                                intent.putExtra("com.lannelix.intent.id", mList);//图片列表
                                intent.putExtra("com.lannelix.uploadtype", wxshare);
                                intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());//标题
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getOriginalprice());
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                                intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getAfterprice());
                                intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                                // The kouling from the detail is sent under the goodsid key,
                                // because that is the key CreatkoulingActivity reads.
                                intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getKouling());//淘宝口令
                                intent.putExtra("com.lannelix.intent.DETAITYPE", goodDetailEntity.getQrcodeUrl());//二维码
                                intent.putExtra("XIAOLIANG", goodDetailEntity.getSales());
                                intent.putExtra("minBijia", goodDetailEntity.getTips());
                                intent.putExtra("mall", goodDetailEntity.getTmall());
                                intent.putExtra("miniProfile", goodDetailEntity.getMiniProfile());
                                intent.putExtra("tipsH5", goodDetailEntity.getTipsH5());
                                startActivity(intent);
                            }
                        } else {
                            AlibcLogin alibcLogin = AlibcLogin.getInstance();
                            boolean isLogin = alibcLogin.isLogin();
                            if (isLogin) {
                                Log.i("Test", "alibcLogin\t" + alibcLogin.getSession());
                                intent.setClass(NewTBGoodsDetailActivity.this, TbBannerWebActivity.class);
                                intent.putExtra("Refer", "淘宝web页授权");
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("com.lannelix.webview.name", "淘宝授权");//文字描述
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getTaobaoLogin());
                                startActivity(intent);
                            } else {
                                alibcLogin.showLogin(new AlibcLoginCallback() {

                                    @Override
                                    public void onSuccess(int resultCode, String loginResult, String openId) {
                                        Log.i("Test", "alibcLogin\t" + alibcLogin.getSession());
                                        intent.setClass(NewTBGoodsDetailActivity.this, TbBannerWebActivity.class);
                                        intent.putExtra("Refer", "淘宝web页授权");
                                        intent.putExtra("IsActivity", true);
                                        intent.putExtra("com.lannelix.webview.name", "淘宝授权");//文字描述
                                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getTaobaoLogin());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        if (code != 10004) {
                                            intent.setClass(NewTBGoodsDetailActivity.this, TbBannerWebActivity.class);
                                            intent.putExtra("Refer", "淘宝web页授权");
                                            intent.putExtra("IsActivity", true);
                                            intent.putExtra("com.lannelix.webview.name", "淘宝授权");//文字描述
                                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getTaobaoLogin());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }

                    } else {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.tv_sharepyq://用户选择分享到朋友圈
                try {
                    HashMap<String, String> tbGoodsDetail1 = new HashMap<>();
                    tbGoodsDetail1.put("Refer", refer);
                    tbGoodsDetail1.put("Coupon", goodDetailEntity.getQuanMoney());
                    tbGoodsDetail1.put("Price", goodDetailEntity.getAfterprice());
                    tbGoodsDetail1.put("Property", goodDetailEntity.getSales());
                    tbGoodsDetail1.put("ItemID", goodDetailEntity.getGoodsid());
                    tbGoodsDetail1.put("ItemName", goodDetailEntity.getTitle());
                    tbGoodsDetail1.put("Platform", "淘宝/TB");
                    Bundle b1 = new Bundle();
                    b1.putString("Refer", refer);
                    b1.putString("Coupon", goodDetailEntity.getQuanMoney());
                    b1.putString("Price", goodDetailEntity.getAfterprice());
                    b1.putString("Property", goodDetailEntity.getSales());
                    b1.putString("ItemID", goodDetailEntity.getGoodsid());
                    b1.putString("ItemName", goodDetailEntity.getTitle());
                    b1.putString("Platform", "淘宝/TB");
                    FirebaseLogUtils.putHasparamer(this, "ItemDetails_ShareToMonments", tbGoodsDetail1, b1);
                }catch (Exception e){

                }
                isWX = false;
                isWxFriend = true;
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    if (goodDetailEntity.getNoshare().equals("0")) {
                        if ("".equals(goodDetailEntity.getTaobaoLogin())) {
                            if (Utils.isFastClick()) {
                                intent.setClass(NewTBGoodsDetailActivity.this, CreatkoulingActivity.class);
                                intent.putExtra("Refer", "淘宝商品详情分享赚点击");//文字描述
                                intent.putExtra("com.lannelix.intent.id", mList);//图片列表
                                intent.putExtra("com.lannelix.uploadtype", wxshare);
                                intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());//标题
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getOriginalprice());
                                intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                                intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getAfterprice());
                                intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                                intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetailEntity.getKouling());//淘宝口令
                                intent.putExtra("com.lannelix.intent.DETAITYPE", goodDetailEntity.getQrcodeUrl());//二维码
                                // This extra is the only difference from the friend-share Intent
                                // above, apart from the order of the extras.
                                intent.putExtra("com.lannelix.wx.wxurl", true);
                                intent.putExtra("mall", goodDetailEntity.getTmall());
                                intent.putExtra("XIAOLIANG", goodDetailEntity.getSales());
                                intent.putExtra("minBijia", goodDetailEntity.getTips());
                                intent.putExtra("miniProfile", goodDetailEntity.getMiniProfile());
                                intent.putExtra("tipsH5", goodDetailEntity.getTipsH5());
                                startActivity(intent);
                            }
                        } else {
                            AlibcLogin alibcLogin = AlibcLogin.getInstance();
                            boolean isLogin = alibcLogin.isLogin();
                            if (isLogin) {
                                intent.setClass(NewTBGoodsDetailActivity.this, TbBannerWebActivity.class);
                                intent.putExtra("Refer", "淘宝web页授权");
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("com.lannelix.webview.name", "淘宝授权");//文字描述
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getTaobaoLogin());
                                startActivity(intent);
                            } else {
                                alibcLogin.showLogin(new AlibcLoginCallback() {

                                    @Override
                                    public void onSuccess(int resultCode, String loginResult, String openId) {
                                        intent.setClass(NewTBGoodsDetailActivity.this, TbBannerWebActivity.class);
                                        intent.putExtra("Refer", "淘宝web页授权");
                                        intent.putExtra("IsActivity", true);
                                        intent.putExtra("com.lannelix.webview.name", "淘宝授权");//文字描述
                                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getTaobaoLogin());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        if (code != 10004) {
                                            intent.setClass(NewTBGoodsDetailActivity.this, TbBannerWebActivity.class);
                                            intent.putExtra("Refer", "淘宝web页授权");
                                            intent.putExtra("IsActivity", true);
                                            intent.putExtra("com.lannelix.webview.name", "淘宝授权");//文字描述
                                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goodDetailEntity.getTaobaoLogin());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                    }
                }

                break;
            case R.id.tv_update:
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // Posts ShoppingCarEventForFans for whatever screen handles the commission
                    // upgrade, then closes this detail.
                    EventBus.getDefault().post(new ShoppingCarEventForFans());
                   finish();
                }
                break;
        }
    }

    /**
     * 生成微信口令分享
     */
    private void questShareData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("kouling", kouling);
            jsonObject.put("goodsid", goodsid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserManager.getInstance().goShare(getSubscriber(3), jsonObject.toString());
    }

    /**
     * Asks the server for a buy link. onNext case 2 stores a non-empty click_url, then shows the
     * jump popup.
     */
    private void questBuyUrl() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("kouling", kouling);
            jsonObject.put("goodsid", goodsid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserManager.getInstance().goBuy(getSubscriber(2), jsonObject.toString());
    }

    @Override
    public void onClickSelectItem() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams(); //取轮播控件当前的布局参数
        linearParams.height = wm.getDefaultDisplay().getWidth() - 30;// 高度设为屏幕宽度减30
        convenientBanner.setLayoutParams(linearParams); //使设置好的布局参数应用到轮播控件

        if (all_adapter != null) all_adapter.changeWidth();
    }

    @Override
    public void onNext(Object object, int what) {
        try {
            if (object != null) {
                switch (what) {
                    case 1://获取商品详情
                        // The new endpoint wraps the detail in NewGoodDetailEntity, while the old
                        // endpoint returns GoodDetailEntity itself.
                        if (object instanceof NewGoodDetailEntity) {
                            NewGoodDetailEntity newGoodDetailEntity = (NewGoodDetailEntity) object;
                            goodDetailEntity = newGoodDetailEntity.getData();
                        } else {
                            goodDetailEntity = (GoodDetailEntity) object;
                        }
                        // The web section is shown before the null check, so it is visible even
                        // when the reply carries no detail. In that case the loading dialog also
                        // stays up.
                        rl_goodsdetial_web.setVisibility(View.VISIBLE);
                        if (goodDetailEntity != null) {
                            setData(goodDetailEntity);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                        break;
                    case 2://进入购买
                        // Any non-empty reply shows the jump popup. When the reply has no
                        // click_url, the previously stored click_url is used.
                        if (EmptyUtils.isNotEmpty(object)) {
                            GoodDataEntity goodDataEntity = (GoodDataEntity) object;
                            if (EmptyUtils.isNotEmpty(goodDataEntity.getClick_url())) {
                                click_url = goodDataEntity.getClick_url();
                            }
                            inintPop();
                        }
                        break;
                    case 3://获取分享数据
                        if (EmptyUtils.isNotEmpty(object)) {
                            GoodShareEntity goodShareEntity = (GoodShareEntity) object;
                            if (EmptyUtils.isNotEmpty(goodShareEntity.getQrcodeUrl())) {
                                qrcodeUrl = goodShareEntity.getQrcodeUrl();
                            }
                            if (EmptyUtils.isNotEmpty(goodShareEntity.getWxshare())) {
                                wxshare = goodShareEntity.getWxshare();
                            }
                            //跳转事件
                            if (isWX) {
                                if (Utils.isFastClick()) {
                                    Intent intent = new Intent();
                                    intent.setClass(NewTBGoodsDetailActivity.this, CreatkoulingActivity.class);
                                    intent.putExtra("Refer", "淘宝商品详情分享赚点击");//文字描述
                                    intent.putExtra("com.lannelix.intent.id", mList);//图片列表
                                    intent.putExtra("com.lannelix.uploadtype", wxshare);
                                    intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());//标题
                                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getOriginalprice());
                                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                                    intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getAfterprice());
                                    intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                                    intent.putExtra("com.lannelix.goodActivity.goodsid", goodShareEntity.getKouling());//淘宝口令
                                    intent.putExtra("com.lannelix.intent.DETAITYPE", goodShareEntity.getQrcodeUrl());//二维码
                                    intent.putExtra("mall", goodDetailEntity.getTmall());
                                    intent.putExtra("minBijia", goodDetailEntity.getTips());
                                    intent.putExtra("miniProfile", goodDetailEntity.getMiniProfile());
                                    intent.putExtra("tipsH5", goodDetailEntity.getTipsH5());
                                    startActivity(intent);
                                }
                            } else if (isWxFriend) {
                                if (goodDetailEntity.getNoshare().equals("0")) {
                                    if (Utils.isFastClick()) {
                                        Intent intent = new Intent();
                                        intent.setClass(NewTBGoodsDetailActivity.this, CreatkoulingActivity.class);
                                        intent.putExtra("Refer", "淘宝商品详情分享赚点击");//文字描述
                                        intent.putExtra("com.lannelix.intent.id", mList);//图片列表
                                        intent.putExtra("com.lannelix.uploadtype", wxshare);
                                        intent.putExtra("com.lannelix.title", goodDetailEntity.getTitle());//标题
                                        intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", goodDetailEntity.getOriginalprice());
                                        intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", goodDetailEntity.getQuanMoney());
                                        intent.putExtra("com.lannelix.intent.DETAURL", goodDetailEntity.getAfterprice());
                                        intent.putExtra("com.lannelix.ALNAME", goodDetailEntity.getIntroduce());
                                        intent.putExtra("com.lannelix.goodActivity.goodsid", goodShareEntity.getKouling());//淘宝口令
                                        intent.putExtra("com.lannelix.intent.DETAITYPE", goodShareEntity.getQrcodeUrl());//二维码
                                        intent.putExtra("com.lannelix.wx.wxurl", true);
                                        intent.putExtra("mall", goodDetailEntity.getTmall());
                                        intent.putExtra("minBijia", goodDetailEntity.getTips());
                                        intent.putExtra("miniProfile", goodDetailEntity.getMiniProfile());
                                        intent.putExtra("tipsH5", goodDetailEntity.getTipsH5());
                                        startActivity(intent);
                                    }
                                } else {
                                    showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                        break;

                    case 4:// 淘宝详情猜你喜欢
                        // Replaces the grid's contents with the reply's goods, then shows the
                        // recommendation title that the scroll and tab code measure.
                        newGoodsListEntity = (NewGoodsListEntity) object;
                        all_adapter.setNewData(newGoodsListEntity.getGoods());
                        tv_cai.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        // Passes the ad data and the adv_rl view to FloatWindowsManager.
                        FloatWindows floatWindows = (FloatWindows) object;
                        if (floatWindows != null) {
                            FloatWindowsManager.setFloatWindowsManager(floatWindows, NewTBGoodsDetailActivity.this, adv_rl);
                        }
                        break;
                    case 6://轮播banner
                        List<ProfitResourceEntity> routeJson = (List<ProfitResourceEntity>) object;
                        // An empty list hides the banner row and its background.
                        if (routeJson != null && routeJson.size() <= 0) {
                            rl_top_banner.setVisibility(View.GONE);
                            viewbg.setVisibility(View.GONE);
                        } else {
                            rl_top_banner.setVisibility(View.VISIBLE);
                            FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams) iBanner.getLayoutParams();
                            // Height is screen width divided by 4.35, truncated. For example, 1080
                            // px wide gives 248 px tall at full width.
                            bannerParams.height = (int) (screenWidth / 4.35);
                            bannerParams.width = (int) screenWidth;
                            iBanner.setLayoutParams(bannerParams);

                            iBanner.setData(R.layout.vip_banner_item, routeJson, null);
                            // Auto-play runs only with more than one item, switching every 3000
                            // ms.
                            if (routeJson.size() > 1){
                                iBanner.setAutoPlayAble(true);
                                iBanner.setAutoPlayInterval(3000);

                            }else {
                                iBanner.setAutoPlayAble(false);
                            }
                            // Each page loads its model's image with Glide, skipped once the
                            // activity is finishing.
                            iBanner.setAdapter((BGABanner.Adapter<View, ProfitResourceEntity>) (banner, itemView, model, position) -> {
                                ImageView simpleDraweeView = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                                if (!NewTBGoodsDetailActivity.this.isFinishing())

                                    Glide.with(NewTBGoodsDetailActivity.this).load(model.getImg()).into(simpleDraweeView);
                            });

                            // Routes a banner tap. needLogin of "1" requires the stored login
                            // flag; null or any other value does not check login. Type "H5" opens
                            // BannerWebActivity on param_url. Any other type finishes this screen
                            // and opens a detail screen by productPlatform: "2" TB, "3" Jd, "4"
                            // Vip, anything else Pdd, each with uploadtype "1". Exceptions are
                            // dropped.
                            iBanner.setDelegate((BGABanner.Delegate<View, ProfitResourceEntity>) (bGABanner, view, model, i) -> {
                                try {
                                    Intent intent = new Intent();
                                    if (model.getRouteValue().getNeedLogin() == null) {
                                        if (model.getRouteValue().getType().equals("H5")) {
                                            intent.setClass(NewTBGoodsDetailActivity.this, BannerWebActivity.class);
                                            intent.putExtra("IsActivity", true);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.webview.name", "");//文字描述
                                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                        } else {
                                            // finish only marks this activity for closing, so
                                            // startActivity below still runs from it.
                                            finish();
                                            if (model.getRouteValue().getProductPlatform().equals("2")) {
                                                intent.setClass(NewTBGoodsDetailActivity.this, NewTBGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                                intent.setClass(NewTBGoodsDetailActivity.this, NewJdGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                                intent.setClass(NewTBGoodsDetailActivity.this, NewVipGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else {
                                                intent.setClass(NewTBGoodsDetailActivity.this, NewPddGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            }
                                        }
                                        startActivity(intent);
                                    } else {
                                        // With needLogin "1" and no stored login, the user is sent
                                        // to LoginActivity and the banner target is not opened.
                                        if (model.getRouteValue().getNeedLogin().equals("1")) {
                                            if (!(boolean) SPUtil.get(NewTBGoodsDetailActivity.this, "islogin", false)) {
                                                showToast(R.string.not_login, Toast.LENGTH_SHORT);
                                                intent.setClass(NewTBGoodsDetailActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            } else {
                                                if (model.getRouteValue().getType().equals("H5")) {
                                                    intent.setClass(NewTBGoodsDetailActivity.this, BannerWebActivity.class);
                                                    intent.putExtra("IsActivity", true);
                                                    intent.putExtra("Refer", "");
                                                    intent.putExtra("com.lannelix.webview.name", "");//文字描述
                                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                                } else {
                                                    finish();
                                                    if (model.getRouteValue().getProductPlatform().equals("2")) {
                                                        intent.setClass(NewTBGoodsDetailActivity.this, NewTBGoodsDetailActivity.class);
                                                        intent.putExtra("Refer", "");
                                                        intent.putExtra("com.lannelix.uploadtype", "1");
                                                        intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                                    } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                                        intent.setClass(NewTBGoodsDetailActivity.this, NewJdGoodsDetailActivity.class);
                                                        intent.putExtra("Refer", "");
                                                        intent.putExtra("com.lannelix.uploadtype", "1");
                                                        intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                                    } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                                        intent.setClass(NewTBGoodsDetailActivity.this, NewVipGoodsDetailActivity.class);
                                                        intent.putExtra("Refer", "");
                                                        intent.putExtra("com.lannelix.uploadtype", "1");
                                                        intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                                    } else {
                                                        intent.setClass(NewTBGoodsDetailActivity.this, NewPddGoodsDetailActivity.class);
                                                        intent.putExtra("Refer", "");
                                                        intent.putExtra("com.lannelix.uploadtype", "1");
                                                        intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                                    }
                                                }
                                                startActivity(intent);
                                            }
                                        } else {
                                            if (model.getRouteValue().getType().equals("H5")) {
                                                intent.setClass(NewTBGoodsDetailActivity.this, BannerWebActivity.class);
                                                intent.putExtra("IsActivity", true);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.webview.name", "");//文字描述
                                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                            } else {
                                                finish();
                                                if (model.getRouteValue().getProductPlatform().equals("2")) {
                                                    intent.setClass(NewTBGoodsDetailActivity.this, NewTBGoodsDetailActivity.class);
                                                    intent.putExtra("Refer", "");
                                                    intent.putExtra("com.lannelix.uploadtype", "1");
                                                    intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                                } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                                    intent.setClass(NewTBGoodsDetailActivity.this, NewJdGoodsDetailActivity.class);
                                                    intent.putExtra("Refer", "");
                                                    intent.putExtra("com.lannelix.uploadtype", "1");
                                                    intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                                } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                                    intent.setClass(NewTBGoodsDetailActivity.this, NewVipGoodsDetailActivity.class);
                                                    intent.putExtra("Refer", "");
                                                    intent.putExtra("com.lannelix.uploadtype", "1");
                                                    intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                                } else {
                                                    intent.setClass(NewTBGoodsDetailActivity.this, NewPddGoodsDetailActivity.class);
                                                    intent.putExtra("Refer", "");
                                                    intent.putExtra("com.lannelix.uploadtype", "1");
                                                    intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                                }
                                            }
                                            startActivity(intent);
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            });
                        }
                        break;
                }
            }
        } catch (Exception e) {

        }
    }


}
