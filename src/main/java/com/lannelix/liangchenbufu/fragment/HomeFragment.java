/*
 * Runs the home screen: a scrolling header with search bar, banners, menu grid, activity blocks,
 * floating ads and owner notices, followed by a paged goods list for one mall at a time. Requests
 * go out through the manager singletons with a numeric what code, and onNext and onError act on
 * each answer by that code: 1 fills the header through setTopData, 2 replaces the list, 3 appends
 * to it, and the other codes serve location, shop name, switches, a pop-up ad and the bottom
 * message bar. setTopData rebuilds the two mirrored tab bars from the server's order string and
 * sends the first list request; tab clicks send no list request until it has attached the tab
 * listeners. The fields mall, page, listMall, goodslist and the isRefresh flags are shared by tab
 * changes, refresh, load-more and the answers. A Handler runs delayed popups and SDK jumps, and
 * the connectivity receiver and EventBus subscription registered in onCreate are released in
 * onDestroy.
 */
package com.lannelix.liangchenbufu.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.baidu.location.LocationClient;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ForceBean;
import com.lannelix.liangchenbufu.Bean.HBbean;
import com.lannelix.liangchenbufu.Bean.HomeBottomMsgEntity;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BannerWebActivity;
import com.lannelix.liangchenbufu.activity.ContinuousCaptureActivity;
import com.lannelix.liangchenbufu.activity.DockingActivity;
import com.lannelix.liangchenbufu.activity.H5WebViewActivity;
import com.lannelix.liangchenbufu.activity.JDWebViewActivity;
import com.lannelix.liangchenbufu.activity.KDFWebActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.activity.NewJdGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewPddGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewRemindActivity;
import com.lannelix.liangchenbufu.activity.NewTBGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewVipGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.RenewShoperActivity;
import com.lannelix.liangchenbufu.activity.SearchActivity;
import com.lannelix.liangchenbufu.activity.SettingWebViewActivity;
import com.lannelix.liangchenbufu.activity.SnapActivity;
import com.lannelix.liangchenbufu.adapter.HomeBlockAdapter;
import com.lannelix.liangchenbufu.adapter.HomeMenuAdapter;
import com.lannelix.liangchenbufu.adapter.HomeThreeItemAdapter;
import com.lannelix.liangchenbufu.alliance.amap.AMapNewLocationHelper;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.entity.ActivityEntity;
import com.lannelix.liangchenbufu.entity.BannerListEntity;
import com.lannelix.liangchenbufu.entity.ButtonInfoEntity;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.entity.FloatAdvEntity;
import com.lannelix.liangchenbufu.entity.HomeDataEntity;
import com.lannelix.liangchenbufu.entity.HomeGoodsEntity;
import com.lannelix.liangchenbufu.entity.HomeTypeEntity;
import com.lannelix.liangchenbufu.entity.NewShopBean;
import com.lannelix.liangchenbufu.entity.SearchActivityEntity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.eventMessage.WXMessageEvent;
import com.lannelix.liangchenbufu.manager.CustomizationManager;
import com.lannelix.liangchenbufu.manager.HomeDataManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.result.ChaihdResult;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.DensityUtil;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.GlideUtil;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.PackageUtil;
import com.lannelix.liangchenbufu.util.ParamQuick;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.view.AdDialog;
import com.lannelix.liangchenbufu.vipmodule.activity.ShopperStockActivity;
import com.lannelix.liangchenbufu.vipmodule.bean.LocationBean;
import com.lannelix.liangchenbufu.vipmodule.bean.NewLocationBean;
import com.lannelix.liangchenbufu.vipmodule.bean.SwithPoBean;
import com.lannelix.liangchenbufu.weight.FreeRadioGroup;
import com.lannelix.liangchenbufu.weight.LinearScrollView;
import com.lannelix.liangchenbufu.weight.MarqueeTextView;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;
import com.lannelix.liangchenbufu.weight.StarView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

import xrecyclerview.XRecyclerView;

/**
 * 首页
 */
public class HomeFragment extends NewBaseFragment implements View.OnClickListener, FreeRadioGroup.getClicklistern,
        OnItemClickListener, XRecyclerView.LoadingListener,
        TabLayout.OnTabSelectedListener, HomeMenuAdapter.OnClickListern {
    /**
     * mContext and mActivity both receive getActivity() in onCreate, so they hold the same object
     * and the code uses them interchangeably; both are null before onCreate has run.
     */
    private Context mContext;
    private View mView;
    /**
     * Strip drawn behind the pinned tab bar; the scroll listener shows and hides it together with
     * hideTabLayout.
     */
    private View view_top;
    private int heightight;
    /**
     * Tab entries in display order: index i is tab i in both tab bars and gives that tab's mall
     * code through getType(). initView fills it with four defaults and setTopData replaces it from
     * the server order, so a tab index is only valid against the tabTitle of the same rebuild.
     */
    private List<HomeTypeEntity> tabTitle = new ArrayList<>();

    /**
     * The last header entity, from a what 1 answer or from handler case 6. It starts as an empty
     * entity, so getters called on it before the first answer run on an object and not on null.
     */
    private HomeDataEntity mEntity = new HomeDataEntity();
    private Activity mActivity;
    private IWXAPI api;
    private Gson gson;
    private String addresss;
    private ChaihdResult chaihdResult;
    private CustomGoodsEntity customGoodsEntity;
    private boolean isRefreshAll;
    private ImageView iv_enter;
    private LinearLayout llBottomMsg;
    private MarqueeTextView tvBottomHint;
    private ViewGroup.MarginLayoutParams ll_params;
    /**
     * Goods list; mTopView is added to it as a header view, so list positions include the header
     * rows as well as the goods.
     */
    private XRecyclerView mXrecylerView;
    private LinearLayoutManager manager2;
    private PopupWindow popupWindow;

    /**
     * Thumb URLs of the top banner, in the same order as the header's bannerlist, which
     * onItemClick indexes by the banner position.
     */
    private List<String> networkImages = new ArrayList<>();
    /**
     * Thumb URLs of the float banner; onResume and onPause check its size to decide whether that
     * banner turns.
     */
    private List<String> floatBannerImages = new ArrayList<>();
    private int postion = 0;
    private FreeRadioGroup group;
    /**
     * Set true by a status 200 red-packet answer and false by status 400 or by closing the popup
     * while chaihdResult is set.
     */
    private boolean isshowFlag = true;
    private RelativeLayout rl_adv;
    private AppCompatImageView adv_rl;
    private AppCompatImageView adv_rl_other;
    private ConvenientBanner adv_banner;
    private RelativeLayout rl_show;
    private TextView tv_showtip;
    private ImageView iv_icon;
    /**
     * Location read back by getAddress (what 7); both province and city empty trigger putAddress.
     */
    private LocationBean locationBean;

    private RelativeLayout rl_search, rl_msg;//点击图标
    private List<CustomGoodsEntity> mList = new ArrayList<>();
    private HomeThreeItemAdapter homeThreeItemAdapter;
    /**
     * Page number of the list for the selected mall. Tab changes, refresh and the user-update
     * event reset it to 1, onLoadMore raises it before its request, and onError lowers it again
     * for a failed what 3 request while it is above 1.
     */
    private int page = 1;
    /**
     * Page count from the latest what 2 answer, whatever its mall; onNext copies it into pageAllA
     * to pageAllD for that answer's mall, and what 3 compares page with those copies before
     * appending.
     */
    private int pageAll;
    private int pageAllA;
    private int pageAllB;
    private int pageAllC;
    private int pageAllD;

    /**
     * Mall code of the selected tab, one of 1, 2, 4 or 7 as listed in tabTitle. List requests send
     * it, item clicks pick the detail screen by it, and onNext shows an answer only when listMall
     * equals it.
     */
    private int mall = 1;
    /**
     * The mall that the list answer now handled in onNext was asked for.
     */
    private int listMall = 1;
    private RelativeLayout mBack;
    /**
     * isClickTab and isClickTabHide keep a selection that is mirrored from one tab bar into the
     * other from loading the list a second time: the bar that loads sets its flag, and the other
     * bar sees the flag, clears it and skips its own request.
     */
    private boolean isClickTab = false;
    private TextView tv_who;
    private TextView tv_dianzhu;
    private TextView tv_msg_num;
    private boolean isClickTabHide = false;

    /**
     * Shop data from the what 9 answer; its store URL and name override the owner line that
     * setTopData drew.
     */
    private NewShopBean.DataBean shopBeanData;
    private TextView tv_search;
    /**
     * Set by a click in the pinned tab bar. The next what 2 or what 3 answer for the shown mall
     * clears it and scrolls the list so the goods start near the top.
     */
    private boolean isGotoPosition = false;
    private LinearScrollView lierar_view;
    /**
     * Adapter of the two-column activity grid; setTopData refreshes it and onConfigurationChanged
     * passes it the new width.
     */
    private HomeBlockAdapter homeBlockAdapter;

    private ImageView iv_chai;

    private LinearLayout lyContent;

    private RelativeLayout rl_container;
    private StarView starView;
    private RelativeLayout rl_money;
    private TextView tv_moeny;
    /**
     * Shown by the scroll listener when the header's own tab bar scrolls out of view, so a tab bar
     * stays reachable.
     */
    private TabLayout hideTabLayout; // 滑动之后显示的
    /**
     * Tab bar inside the scrolling header. Once setTopData has run, it is the only tab bar with
     * this fragment as OnTabSelectedListener.
     */
    private TabLayout showTabLayout;
    /**
     * Selected tab index. setTopData selects it again after rebuilding the tabs, so the chosen tab
     * survives a header refresh when it still exists.
     */
    private int position = 0;
    private ConvenientBanner convenientBanner;// 顶部广告栏
    private AMapNewLocationHelper aMapLocationHelper;
    private TextView search_tv;
    private List<ActivityEntity> mEntityActivity;

    /**
     * isRefreshA to isRefreshD mark that a what 2 answer has arrived for mall 1, 2, 4 and 7.
     * refreshTop clears only A, B and C, onNext sets the one for listMall, and setTopData and
     * onTabSelected read them to choose between request methods that send the same request.
     */
    private boolean isRefreshA = true;
    private boolean isRefreshB = true;
    private boolean isRefreshC = true;
    private boolean isRefreshD = true;
    private ImageView iv_resource_top;
    private RecyclerView rv_menu;
    private HomeMenuAdapter menuAdapter;
    private RelativeLayout rl_search_top;
    /**
     * Store URL opened by handler case 2; setTopData sets it from the header and the what 9 answer
     * can replace it.
     */
    private String taobaoUrl;
    public static final int timeOut = 15;
    private List<ActivityEntity> activityEntityList;
    private RecyclerView rvBlock;
    private ImageView iv_buy_time;
    /**
     * Header JSON that handler case 6 parses instead of requesting when it is not null.
     */
    private String cacheData;

    /**
     * icon and name are static copies of the thumb and title of the seventh menu button, set in
     * setTopData when the list has more than six entries. Being static they are shared by every
     * instance and keep their values after this fragment is gone.
     */
    public static String icon;
    public static String name;

    /**
     * Bound to the looper of the thread that creates the fragment. Case 2 opens taobaoUrl after
     * the AlibcLogin check, 3 and 4 open the activity and owner popups, 5 hides the message bar, 6
     * loads the header from cacheData or the server, and 7 opens a goods URL through the Kepler
     * web view service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2:
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    boolean isLogin = alibcLogin.isLogin();
                    // With a session the store page opens at once; without one the login screen is
                    // shown and the jump happens only in its success callback, while a failed
                    // login does nothing.
                    if (isLogin) {
                        SDKJumpUtil.TaobaoUrlJump(null, taobaoUrl, "", "firstfabu", mActivity);
                    } else {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                SDKJumpUtil.TaobaoUrlJump(null, taobaoUrl, "", "firstfabu", mActivity);
                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        });
                    }
                    break;
                case 3:
                    initHoDongPopwindow();
                    break;
                case 4:
                    initDzPopwindow();
                    break;
                // Posted 20 s after a message event to hide the message bar again.
                case 5:
                    if (rl_show != null) {
                        rl_show.setVisibility(View.GONE);
                    }
                    break;
                // Case 6 takes the header from cacheData when present and otherwise sends the same
                // header request as refreshTop, answered under what 1.
                case 6:
                    if (cacheData != null) {//获取到缓存的了

                        // The loading dialog is closed here because no request is made that would
                        // close it in onNext.
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        Log.i(Contant.TAG, "cacheData \t" + cacheData);
                        // Parsing replaces mEntity, then setTopData draws the header from it as it
                        // would for a what 1 answer, but without writing the answer to
                        // lruJsonCacheA.
                        mEntity = gson.fromJson(cacheData, new TypeToken<HomeDataEntity>() {
                        }.getType());
                        setTopData(mEntity);

                    } else {//没有获取到缓存

                        try {
                            if (isNetConnect) {
                                // The request carries the user id, the device id from
                                // PackageUtil.getId and the version name; exceptions from building
                                // or sending it are swallowed.
                                JSONObject jsonObject = new JSONObject();
                                if (SPUtil.get(mActivity, "USER_ID", 0) + "" != null) {

                                    jsonObject.put("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
                                    jsonObject.put("imei", PackageUtil.getId(mContext));
                                    jsonObject.put("version", PackageUtil.getVersionName(mContext));
                                    HomeDataManager.getInstance().getHomeData(getSubscriber(1), jsonObject.toString());
                                } else {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    showToast("当前网络不可用，请检查您的网络", Toast.LENGTH_SHORT);
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                    break;

                case 7:
                    // msg.obj is the goods URL that inintPop(String) posts 1000 ms after it shows
                    // popupWindowJD. The overlay is dismissed at the end of this case whether or
                    // not the page opened.
                    String jdurl = (String) msg.obj;
                    if (jdurl != null) {
                        try {
                            if (SPUtil.get(mActivity, "USER_ID", 0) + "" != null) {
                                // The user id travels to the Kepler page as the attach parameter
                                // under the key set below; mOpenAppAction receives the status of
                                // the open call.
                                KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                                try {
                                    mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang", SPUtil.get(mActivity, "USER_ID", 0) + "");
                                    KeplerApiManager.getWebViewService().openAppWebViewPage(mActivity, jdurl, mKeplerAttachParameter, mOpenAppAction);
                                } catch (Exception e) {
                                    Log.i(Contant.TAG, "error is\t" + e.getMessage() + "\t" + e.getCause());
                                }

                            }

                        } catch (Exception e) {

                        }


                    }
                    if (popupWindowJD != null) {
                        popupWindowJD.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Screen width in pixels, read in onCreateView and again in onConfigurationChanged. The banner
     * heights, the buy-time image and the activity popup image are all derived from it.
     */
    private int windowsWidth;
    private PopupWindow popupwindow;

    /**
     * Search hint from the header; setButtonListData shows it in search_tv and hands it to the
     * menu adapter.
     */
    private String searchKey = "";

    /**
     * Set once the user closes the bottom message bar; every later HOME_MESSAGE_STATUS answer is
     * then ignored for the life of this instance.
     */
    private boolean isGetBottomNews = false;

    /**
     * The list handed to homeThreeItemAdapter; item clicks index into it, so it must match what
     * the adapter shows. A what 2 answer replaces the reference and a what 3 answer appends to the
     * same list.
     */
    private List<CustomGoodsEntity> goodslist = new ArrayList<>();
    private LinearLayout ll_hide;
    // 京东商品链接
    private String startUrl;
    /**
     * Header inflated without a parent and added to mXrecylerView; most header widgets are looked
     * up in it, not in mView.
     */
    private View mTopView;
    private ViewGroup.MarginLayoutParams ll_hide_params;
    private LocationClient mLocationClient;
    /**
     * Entity of the last setTopData call; OnClick(int) and the banner router read it after the
     * header is drawn.
     */
    private HomeDataEntity homeDataEntity;
    /**
     * One-entry list the top banner receives in initView, before setBannerData swaps its pages for
     * networkImages.
     */
    private ArrayList<String> localImages = new ArrayList<>();
    //WX参数
    private String withShareTicket;
    private String messageAction;
    private String messageExt;
    /**
     * Full-screen overlay shown while handler case 7 is pending; case 7 dismisses it.
     */
    private PopupWindow popupWindowJD;

    /**
     * Status callback of the Kepler open call. The work is posted to handler so the toast and the
     * activity start run on the handler's thread. Status 1 is left alone, 4 shows a re-login
     * toast, 3 opens startUrl in SettingWebViewActivity, and any other status does nothing.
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
                                intent.setClass(mActivity, SettingWebViewActivity.class);
                                intent.putExtra("com.lannelix.webview.name", "商品详情");
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", startUrl);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    };

    private int Index = 1;
    private boolean isLocation = true;
    private int GPS_REQUEST_CODE = 10;

    /**
     * Kepler login listener: on success it opens JDWebViewActivity with the URL of the second
     * entry (index 1) in the header's button list; a shorter or null list ends in the catch and
     * nothing opens, and a failed login does nothing.
     */
    LoginListener loginListener = new LoginListener() {
        @Override
        public void authSuccess(Object o) {
            try {
                if (mEntity.getButtonslist() != null && mEntity.getButtonslist().get(1).getUrl() != null) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, JDWebViewActivity.class);
                    intent.putExtra("com.lannelix.webview.name", "京东");
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", mEntity.getButtonslist().get(1).getUrl());
                    startActivity(intent);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void authFailed(int i) {

        }
    };


    private void getJdUrl(final CustomGoodsEntity customGoodsEntity) {
        // Asks for the goods link under what 5; onNext passes the returned string to
        // inintPop(String), which shows the overlay and schedules handler case 7. Any exception,
        // such as a null entity, is swallowed and nothing is sent.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
            jsonObject.put("goodsid", customGoodsEntity.getGoodsid());
            UserManager.getInstance().getJdUrl(getSubscriber(5), jsonObject.toString());
        } catch (Exception e) {

        }


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // isLocation is set before super.onCreate; mActivity and mContext are filled right after
        // it, so they are ready before onCreateView runs.
        isLocation = true;
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        FirebaseLogUtils.Log("Home_Load");
        MobclickAgent.onEvent(mActivity, "Home_Load");
        mContext = getActivity();

        // The transparent, light status bar set here is why initView pushes the search bar down by
        // the status bar height, and the scroll listener sets it again when the pinned bar hides.
        StatusBarUtil.transparencyBar(mActivity);
        StatusBarUtil.StatusBarLightMode(mActivity);

        //注册 eventbus
        EventBus.getDefault().register(this);
        // The receiver registered for CONNECTIVITY_ACTION keeps isNetConnect current and refreshes
        // the header when a connection returns. It and the EventBus registration above are
        // released in onDestroy, so the registrations and releases must stay paired.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();

        mActivity.registerReceiver(myReceiver, filter);
    }

    private void getSwith() {
        // Requests the feature switches under what 10. onNext stores them through SPUtil, and
        // getSwithPo then decides which endpoint getAddress and putAddress use and whether
        // setTopData asks for the shop name. refreshTop sends the header request right after this
        // one without waiting, so setTopData can still read the switch stored by an earlier
        // answer.
        HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
        String jsonString = JSONUtils.toJson(map);
        //  请求数据
        UserManager.getInstance().getSwith(getSubscriber(10), jsonString);
    }

    public void getAddress() {
        // Reads the stored location under what 7 from the endpoint picked by getSwithPo: the JSON
        // body with only the user id for the old one, or the common parameters plus user id and
        // UUID for the new one. onNext uploads the local province and city when the answer has
        // neither.
        try {
            if (!SPUtil.getSwithPo(mContext)) {
                JSONObject ob = new JSONObject();
                ob.put("userid", SPUtil.get(mContext, "USER_ID", 0).toString());
                CustomizationManager.getInstance().getLocation(getSubscriber(7), ob.toString());
            } else {
                HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
                map.put("userid", SPUtil.get(mContext, "USER_ID", 0).toString());
                map.put("uuid", BaseApplication.UUID);
                String jsonString = JSONUtils.toJson(map);
                UserManager.getInstance().getJavaLocation(getSubscriber(7), jsonString);
            }
        } catch (Exception e) {
        }
    }

    public void putAddress() {
        // Uploads the province and city kept in SPUtil, with "" as the default for both, under
        // what 8. onNext has no branch for what 8, so its answer only closes the dialog. The old
        // endpoint also receives flag 0.
        try {
            if (!SPUtil.getSwithPo(mContext)) {
                JSONObject ob = new JSONObject();
                ob.put("userid", SPUtil.get(mContext, "USER_ID", 0).toString());
                ob.put("province", SPUtil.get(mContext, "province", "") + "");
                ob.put("city", SPUtil.get(mContext, "city", "") + "");
                ob.put("flag", 0);
                CustomizationManager.getInstance().putLocation(getSubscriber(8), ob.toString());
            } else {
                HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
                map.put("userid", SPUtil.get(mContext, "USER_ID", 0).toString());
                map.put("province", SPUtil.get(mContext, "province", "") + "");
                map.put("city", SPUtil.get(mContext, "city", "") + "");
                String jsonString = JSONUtils.toJson(map);
                UserManager.getInstance().putJavaLocation(getSubscriber(8), jsonString);

            }
        } catch (Exception e) {
        }
    }

    public void getLocation() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GPS_REQUEST_CODE) {
        }
    }

    @Subscribe
    public void onUpdateUer(UpdateLevelEvent updateLevelEvent) {
        page = 1;
        refreshTop();
    }

    @Subscribe
    public void onShowUer(WXMessageEvent wxMessageEvent) {
        if (rl_show != null) {
            if (wxMessageEvent.getMsg() != null) {

                // An empty message fades the message bar out. Any other text fades it in with the image
                // from getHeadurl.
                if ("".equals(wxMessageEvent.getMsg())) {
                    // The hiding branch sets GONE in the same step that starts the fade, and
                    // setFillAfter keeps the faded state after the animation ends.
                    AlphaAnimation mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
                    mHideAnimation.setDuration(1000);
                    mHideAnimation.setFillAfter(true);
                    rl_show.startAnimation(mHideAnimation);
                    rl_show.setVisibility(View.GONE);
                } else {
                    AlphaAnimation mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
                    mShowAnimation.setDuration(1000);
                    mShowAnimation.setFillAfter(true);
                    rl_show.startAnimation(mShowAnimation);
                    rl_show.setVisibility(View.VISIBLE);
                    // The avatar is loaded with the application context and only while the
                    // activity is not finishing.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        Glide.with(mActivity.getApplicationContext()).load(wxMessageEvent.getHeadurl()).into(iv_icon);
                    }

                    tv_showtip.setText(wxMessageEvent.getMsg());
                    // The message bar is hidden again after 20 * 1000 = 20000 ms through handler case
                    // 5. A newer event does not cancel an earlier pending hide.
                    handler.sendEmptyMessageDelayed(5, 20 * 1000);
                }

                // A null listupdate throws on equals and is swallowed, so the list is not
                // reloaded; the value "1" resets paging and reloads header and list.
                try {
                    if (wxMessageEvent.getListupdate().equals("1")) {
                        page = 1;
                        refreshTop();
                    }
                } catch (Exception e) {

                }

            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The page and the list header are inflated separately; the header is added to the
            // list in initView.
            mView = inflater.inflate(R.layout.fragment_home, container, false);
            mTopView = inflater.inflate(R.layout.homeheadview_fragment, null);

            // The width has to be known before initView, since the banner and image heights are
            // derived from it there. Any exception during setup is swallowed and the partly built
            // mView is still returned.
            windowsWidth = ArmsUtils.getScreenWidth(mContext);
            heightight = ArmsUtils.getScreenHeidth(mContext);

            initView();
            initData();
        } catch (Exception e) {

        }
        return mView;
    }

    private void initView() {
        // gson is created here and used by onNext and handler case 6, so neither of them works
        // before initView.
        gson = new Gson();
        llBottomMsg = (LinearLayout) mView.findViewById(R.id.ll_hint_bar);
        iv_enter = (ImageView) mView.findViewById(R.id.iv_enter);
        tvBottomHint = (MarqueeTextView) mView.findViewById(R.id.tv_hint_bar);
        mView.findViewById(R.id.fl_delete).setOnClickListener(new HomeBottomMsgCloseClickListener(this));
        search_tv = (TextView) mTopView.findViewById(R.id.search_tv);
        iv_resource_top = (ImageView) mTopView.findViewById(R.id.iv_resource_top);
        rl_search_top = (RelativeLayout) mTopView.findViewById(R.id.rl_search_top);
        // The search bar is 50 dp high with a top margin equal to the status bar height, because
        // onCreate made the status bar transparent and the bar would otherwise sit under it.
        RelativeLayout.LayoutParams marginLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.height = DensityUtil.dip2px(mContext, 50);
        marginLayoutParams.setMargins(0, StatusBarUtil.getStatusHeight(mContext), 0, 0);
        rl_search_top.setLayoutParams(marginLayoutParams);
        rl_show = (RelativeLayout) mTopView.findViewById(R.id.rl_show);
        iv_icon = (ImageView) mTopView.findViewById(R.id.iv_icon);
        tv_showtip = (TextView) mTopView.findViewById(R.id.tv_showtip);
        rvBlock = (RecyclerView) mTopView.findViewById(R.id.rv_block);
        // Activity blocks are laid out two per row; the grid is made non-focusable.
        rvBlock.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvBlock.clearFocus();
        rvBlock.setFocusable(false);
        mXrecylerView = (XRecyclerView) mView.findViewById(R.id.recyclerview);
        // The header is added with false as the second argument of addHeaderView.
        mXrecylerView.addHeaderView(mTopView, false);
        view_top = mView.findViewById(R.id.view_top);
        adv_rl_other = (AppCompatImageView) mView.findViewById(R.id.adv_rl_other);
        ll_hide = (LinearLayout) mView.findViewById(R.id.ll_hide);
        ll_hide_params = (ViewGroup.MarginLayoutParams) ll_hide.getLayoutParams();
        group = (FreeRadioGroup) mView.findViewById(R.id.group);

        rl_container = (RelativeLayout) mView.findViewById(R.id.rl_container);

        tv_who = (TextView) mTopView.findViewById(R.id.tv_who);
        tv_msg_num = (TextView) mTopView.findViewById(R.id.tv_msg_num);
        rl_msg = (RelativeLayout) mTopView.findViewById(R.id.rl_msg);
        tv_dianzhu = (TextView) mTopView.findViewById(R.id.tv_dianzhu);
        rl_msg.setOnClickListener(HomeFragment.this);


        iv_sq = (ImageView) mTopView.findViewById(R.id.iv_sq);
        iv_sq.setOnClickListener(HomeFragment.this);

        tv_search = (TextView) mTopView.findViewById(R.id.tv_search);
        rl_search = (RelativeLayout) mTopView.findViewById(R.id.rl_search);
        rl_search.setOnClickListener(HomeFragment.this);

        iv_buy_time = (ImageView) mTopView.findViewById(R.id.iv_buy_time);
        // The buy-time image height is width / 3.24, cast to int; a 1080 px wide screen gives
        // (int)(1080 / 3.24) = 333 px.
        iv_buy_time.setLayoutParams(new LinearLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 3.24)));
        iv_buy_time.setOnClickListener(HomeFragment.this);

        mBack = (RelativeLayout) mView.findViewById(R.id.rl_back);
        // The back-to-top button starts invisible; the scroll listener shows it once the list has
        // scrolled down.
        mBack.setVisibility(View.INVISIBLE);

        convenientBanner = (ConvenientBanner) mTopView.findViewById(R.id.convenientBanner);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        //设置banner大小根据屏幕分辨率变化
        convenientBanner.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 2.06)));
        // The banner first gets the one entry of localImages; setBannerData later calls setPages
        // with networkImages, and clicks from either set go to onItemClick.
        localImages.add("2130903291");
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, localImages).setPageIndicator(new int[]{R.mipmap.hrz_fragment_home_top_icon, R.mipmap
                .ic_page_indicator_focused}).setOnItemClickListener(this);


        adv_rl = (AppCompatImageView) mView.findViewById(R.id.adv_rl);

        adv_banner = (ConvenientBanner) mTopView.findViewById(R.id.adv_Banner);
        // The float banner height is width / 3.44 with a 20 px top margin; a 1080 px wide screen
        // gives (int)(1080 / 3.44) = 313 px.
        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 3.44));
        rlparams.setMargins(0, 20, 0, 0);
        adv_banner.setLayoutParams(rlparams);
        //取消黑点
        try {
            // Hiding the page dots is wrapped in a try so a failure leaves the rest of the setup
            // running.
            adv_banner.setPointViewVisible(false);
        } catch (Exception e) {

        }

        rl_adv = (RelativeLayout) mTopView.findViewById(R.id.rl_adv);


        rv_menu = (RecyclerView) mTopView.findViewById(R.id.rv_menu);
        lierar_view = (LinearScrollView) mTopView.findViewById(R.id.lierar_view);
        // The menu adapter starts with an empty list; setButtonListData later fills it through
        // setInfos.
        homeDataEntityButtonslist = new ArrayList<>();

        menuAdapter = new HomeMenuAdapter(mActivity, homeDataEntityButtonslist, searchKey);

        rv_menu.setAdapter(menuAdapter);

        showTabLayout = (TabLayout) mTopView.findViewById(R.id.tablayout);
        menuAdapter.SetOnClickListern(this);


        hideTabLayout = (TabLayout) mView.findViewById(R.id.t2);

        // The default tabs and their mall codes: 1, 2, 4 and 7. setTopData replaces them with the
        // server's order.
        tabTitle.add(new HomeTypeEntity("淘宝精选", 1));
        tabTitle.add(new HomeTypeEntity("京东精选", 2));
        tabTitle.add(new HomeTypeEntity("唯品会精选", 4));
        tabTitle.add(new HomeTypeEntity("拼多多精选", 7));

        // The listener is removed so adding the default tabs, which selects the first one, does
        // not start a list request; setTopData adds it again after rebuilding the tabs.
        showTabLayout.removeOnTabSelectedListener(this);

        // Observable.from emits the entries synchronously, so the tabs exist in tabTitle order
        // when this statement returns.
        Observable.from(tabTitle).subscribe(i -> {
            showTabLayout.addTab(showTabLayout.newTab().setText(i.getTitleName()));

        });

        manager2 = new LinearLayoutManager(mActivity);
        mXrecylerView.setLayoutManager(manager2);
        // The adapter receives the screen width; onNext later hands it goodslist together with the
        // mall code.
        homeThreeItemAdapter = new HomeThreeItemAdapter(mActivity, windowsWidth);
        homeThreeItemAdapter.setActivity(mActivity);
        mXrecylerView.setAdapter(homeThreeItemAdapter);
        mXrecylerView.setLoadingListener(this);
        // XRecyclerView calls onRefresh and onLoadMore on this fragment, which drive page and the
        // requests.
        mXrecylerView.setLoadingMoreProgressStyle(7);
        mXrecylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests pause while the list moves and resume when it settles; nothing is
                // done once the activity is finishing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            Glide.with(mActivity).resumeRequests();

                            break;
                        default:
                            Glide.with(mActivity).pauseRequests();
                            break;
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The pinned tab bar is shown once the header's tab bar has scrolled above the
                // pinned bar's screen position plus 25 dp. Example at 3x density: pinned bar at y
                // 200 and 25 dp = 75 px give a threshold of 275, so a header tab bar at y 270
                // shows the pinned bar and one at y 280 hides it.
                int[] showArr = new int[2];
                showTabLayout.getLocationOnScreen(showArr);
                int showY = showArr[1];

                int hideY = 0;
                int[] hideArr = new int[2];
                hideTabLayout.getLocationOnScreen(hideArr);
                hideY = hideArr[1];
                hideY = hideY + DensityUtil.dip2px(mContext, 25);

                Rect rect = new Rect();
                convenientBanner.getGlobalVisibleRect(rect);
                if (showY < hideY) {
                    view_top.setVisibility(View.VISIBLE);
                    hideTabLayout.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the pinned bar also applies the transparent, light status bar again.
                    StatusBarUtil.transparencyBar(mActivity);
                    StatusBarUtil.StatusBarLightMode(mActivity);
                    view_top.setVisibility(View.INVISIBLE);
                    hideTabLayout.setVisibility(View.INVISIBLE);

                }

                // The back-to-top button shows while the first visible adapter position is above
                // 1; its click listener is set again on each such scroll.
                int first = manager2.findFirstVisibleItemPosition();
                if (first > 1) {
                    mBack.setVisibility(View.VISIBLE);
                    mBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click jumps straight to position 0 and hides the button with a
                            // 300 ms shrink centred on itself.
                            manager2.scrollToPositionWithOffset(0, 0);
                            Animation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(300);
                            mBack.setVisibility(View.INVISIBLE);
                            if (mBack != null) {
                                mBack.setAnimation(animation);
                                mBack.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } else {
                    mBack.setVisibility(View.INVISIBLE);
                }
            }
        });
        homeThreeItemAdapter.setOnItemClickListener(new com.lannelix.liangchenbufu.Listener.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<?> parent, View view, int position) {
                // The detail screen is chosen by the selected tab's mall, not by the item, so
                // goodslist must belong to mall when an item is clicked. A position outside
                // goodslist throws and is caught below, so nothing opens.
                try {
                    Intent intent = new Intent();
                    switch (mall) {
                        case 1:
                            // Mall 1 needs a non-null goods id. Each branch logs the same item
                            // fields through FirebaseLogUtils and MobclickAgent before starting
                            // the detail screen, and only this branch adds isFromHome.
                            if (goodslist != null && goodslist.get(position) != null && goodslist.get
                                    (position).getGoodsid() != null) {
                                Bundle itemBundle = new Bundle();
                                itemBundle.putString("ItemId", goodslist.get(position).getGoodsid());
                                itemBundle.putString("ItemName", goodslist.get(position).getTitle());
                                itemBundle.putString("Commission", goodslist.get(position).getProfileMoney());
                                itemBundle.putString("Coupon", goodslist.get(position).getCouponMoney());
                                itemBundle.putString("Price", goodslist.get(position).getAfterprice());
                                itemBundle.putString("Add_Date", "");
                                itemBundle.putString("Category", "");
                                FirebaseLogUtils.Log("Home_TBViewItem", itemBundle);

                                HashMap<String, String> tbMap = new HashMap<>();
                                tbMap.put("ItemId", goodslist.get(position).getGoodsid());
                                tbMap.put("ItemName", goodslist.get(position).getTitle());
                                tbMap.put("Commission", goodslist.get(position).getProfileMoney());
                                tbMap.put("Coupon", goodslist.get(position).getCouponMoney());
                                tbMap.put("Price", goodslist.get(position).getAfterprice());
                                tbMap.put("Add_Date", "");
                                tbMap.put("Category", "");

                                MobclickAgent.onEvent(mContext, "Home_TBViewItem", tbMap);
                                intent.setClass(mActivity, NewTBGoodsDetailActivity.class);
                                intent.putExtra("Refer", "首页淘宝精选商品点击");
                                intent.putExtra("com.lannelix.uploadtype", "0");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", goodslist.get(position).getGoodsid());
                                intent.putExtra("isFromHome", true);
                                mActivity.startActivity(intent);
                            }
                            break;
                        case 2:
                            if (goodslist != null && goodslist.get(position) != null) {
                                // Mall 2 also keeps the clicked item in customGoodsEntity before
                                // opening NewJdGoodsDetailActivity.
                                customGoodsEntity = goodslist.get(position);

                                Bundle itemJDBundle = new Bundle();
                                itemJDBundle.putString("ItemId", goodslist.get(position).getGoodsid());
                                itemJDBundle.putString("ItemName", goodslist.get(position).getTitle());
                                itemJDBundle.putString("Commission", goodslist.get(position).getProfileMoney());
                                itemJDBundle.putString("Coupon", goodslist.get(position).getCouponMoney());
                                itemJDBundle.putString("Price", goodslist.get(position).getAfterprice());
                                itemJDBundle.putString("Add_Date", "");
                                itemJDBundle.putString("Category", "");
                                FirebaseLogUtils.Log("Home_JDViewItem", itemJDBundle);

                                HashMap<String, String> jdMap = new HashMap<>();
                                jdMap.put("ItemId", goodslist.get(position).getGoodsid());
                                jdMap.put("ItemName", goodslist.get(position).getTitle());
                                jdMap.put("Commission", goodslist.get(position).getProfileMoney());
                                jdMap.put("Coupon", goodslist.get(position).getCouponMoney());
                                jdMap.put("Price", goodslist.get(position).getAfterprice());
                                jdMap.put("Add_Date", "");
                                jdMap.put("Category", "");

                                MobclickAgent.onEvent(mContext, "Home_JDViewItem", jdMap);
                                intent.setClass(mActivity, NewJdGoodsDetailActivity.class);
                                intent.putExtra("Refer", "首页京东精选商品点击");
                                intent.putExtra("com.lannelix.uploadtype", "0");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", goodslist.get(position).getGoodsid());
                                mActivity.startActivity(intent);
                            }
                            break;
                        // Mall 4 opens NewVipGoodsDetailActivity with uploadtype "0", like malls 1
                        // and 2.
                        case 4:
                            if (goodslist != null && goodslist.get(position) != null) {
                                Bundle itemVIPBundle = new Bundle();
                                itemVIPBundle.putString("ItemId", goodslist.get(position).getGoodsid());
                                itemVIPBundle.putString("ItemName", goodslist.get(position).getTitle());
                                itemVIPBundle.putString("Commission", goodslist.get(position).getProfileMoney());
                                itemVIPBundle.putString("Coupon", goodslist.get(position).getCouponMoney());
                                itemVIPBundle.putString("Price", goodslist.get(position).getAfterprice());
                                itemVIPBundle.putString("Add_Date", "");
                                itemVIPBundle.putString("Category", "");
                                FirebaseLogUtils.Log("Home_VipViewItem", itemVIPBundle);

                                HashMap<String, String> vipMap = new HashMap<>();
                                vipMap.put("ItemId ", goodslist.get(position).getGoodsid());
                                vipMap.put("ItemName", goodslist.get(position).getTitle());
                                vipMap.put("Commission", goodslist.get(position).getProfileMoney());
                                vipMap.put("Coupon", goodslist.get(position).getCouponMoney());
                                vipMap.put("Price", goodslist.get(position).getAfterprice());
                                vipMap.put("Add_Date", "");
                                vipMap.put("Category", "");

                                MobclickAgent.onEvent(mContext, "Home_VipViewItem", vipMap);
                                intent.setClass(mActivity, NewVipGoodsDetailActivity.class);
                                intent.putExtra("Refer", "首页唯品会精选商品点击");
                                intent.putExtra("com.lannelix.uploadtype", "0");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", goodslist.get(position).getGoodsid());
                                mActivity.startActivity(intent);
                            }
                            break;
                        // Mall 7 needs a non-null goods id and is the only list branch that sends
                        // uploadtype "2", to NewPddGoodsDetailActivity.
                        case 7:
                            if (goodslist != null && goodslist.get(position) != null && goodslist.get
                                    (position).getGoodsid() != null) {
                                Bundle itemBundle = new Bundle();
                                itemBundle.putString("ItemId", goodslist.get(position).getGoodsid());
                                itemBundle.putString("ItemName", goodslist.get(position).getTitle());
                                itemBundle.putString("Commission", goodslist.get(position).getProfileMoney());
                                itemBundle.putString("Coupon", goodslist.get(position).getCouponMoney());
                                itemBundle.putString("Price", goodslist.get(position).getAfterprice());
                                itemBundle.putString("Add_Date", "");
                                itemBundle.putString("Category", "");
                                FirebaseLogUtils.Log("Home_PDDViewItem", itemBundle);

                                HashMap<String, String> pddMap = new HashMap<>();
                                pddMap.put("ItemId", goodslist.get(position).getGoodsid());
                                pddMap.put("ItemName", goodslist.get(position).getTitle());
                                pddMap.put("Commission", goodslist.get(position).getProfileMoney());
                                pddMap.put("Coupon", goodslist.get(position).getCouponMoney());
                                pddMap.put("Price", goodslist.get(position).getAfterprice());
                                pddMap.put("Add_Date", "");
                                pddMap.put("Category", "");

                                MobclickAgent.onEvent(mContext, "Home_PDDViewItem", pddMap);
                                intent.setClass(mActivity, NewPddGoodsDetailActivity.class);
                                intent.putExtra("Refer", "首页拼多多精选商品点击");
                                intent.putExtra("com.lannelix.uploadtype", "2");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", goodslist.get(position).getGoodsid());
                                mActivity.startActivity(intent);
                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.i("TTTTTTT", e.getMessage());
                }
            }
        });

    }

    private void inintPop(String url) {
        // Stores the goods link in startUrl for the status 3 fallback in mOpenAppAction and covers
        // the screen with the hrz_activity_go_jd layout. After 1000 ms handler case 7 opens the
        // link and dismisses the overlay.
        startUrl = url;
        View view =
                LayoutInflater.from(mActivity).inflate(R.layout.hrz_activity_go_jd, null, false);
        popupWindowJD = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        popupWindowJD.showAtLocation(mXrecylerView, Gravity.CENTER, 0, 0);


        Message msg = new Message();
        msg.obj = url;
        msg.what = 7;

        handler.sendMessageDelayed(msg, 1000);

    }


    private void inintPop() {
        // Sends handler case 2 at once, which opens taobaoUrl after the AlibcLogin check; the
        // Message object only carries the code.
        Message message = new Message();
        message.what = 2;
        handler.sendEmptyMessage(message.what);
    }


    private void initData() {
        // refreshTop only sends requests. The block adapter that setTopData refreshes is created
        // on the next lines, so it must exist before the header answer is handled.
        refreshTop();

        activityEntityList = new ArrayList<>();
        homeBlockAdapter = new HomeBlockAdapter(mActivity, mActivity, activityEntityList, windowsWidth);
        rvBlock.setAdapter(homeBlockAdapter);

        HashMap<String, String> hashMapDetail = new HashMap<>();
        hashMapDetail.putAll(NetUtil.getCommonMap(mActivity));
        String jsonString = JSONUtils.toJson(hashMapDetail);
        // Asks for the bottom message bar under HOME_MESSAGE_STATUS with the common parameters
        // from NetUtil.
        UserManager.getInstance().loadHomeBottomMsg(getSubscriber(ParamQuick.HOME_MESSAGE_STATUS), jsonString);


        // Asks for the pop-up ad under what 12; onNext shows an AdDialog when the answer has a
        // non-empty URL.
        getAdData();
    }

    public void refreshTop() {

        // Reloads everything above the list: the bottom message, the switches and the header under
        // what 1; the list follows from setTopData.
        HashMap<String, String> hashMapDetail = new HashMap<>();
        hashMapDetail.putAll(NetUtil.getCommonMap(mActivity));
        String jsonString = JSONUtils.toJson(hashMapDetail);
        UserManager.getInstance().loadHomeBottomMsg(getSubscriber(ParamQuick.HOME_MESSAGE_STATUS), jsonString);

        // Only A, B and C are cleared. setTopData checks exactly these three to decide whether to
        // call getRefreshGoodsList or getHomeList.
        isRefreshA = false;
        isRefreshB = false;
        isRefreshC = false;

        // The message bar from onShowUer is hidden on every refresh.
        if (rl_show != null) {
            rl_show.setVisibility(View.GONE);
        }

        // Offline, no request is sent: the dialog closes, the pull-to-refresh ends and a toast is
        // shown. The receiver calls refreshTop again once a connection returns.
        if (isNetConnect) {
            //获取开关之后 在获取首页的数据
            getSwith();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
                Log.i(Contant.TAG, "请求刷新了的\t");
                jsonObject.put("imei", PackageUtil.getId(mContext));
                jsonObject.put("version", PackageUtil.getVersionName(mContext));
                HomeDataManager.getInstance().getHomeData(getSubscriber(1), jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            try {
                mXrecylerView.refreshComplete();
            } catch (Exception e) {

            }

            showToast("当前网络不可用，请检查您的网络", Toast.LENGTH_SHORT);
        }
    }

    //下拉刷新 其他三个
    private void getRefreshGoodsList(int mall) {
        // Sends page and the given mall as a what 2 request bound to that mall. The parameter
        // hides the field mall, so the request asks for the mall passed in even if the field
        // differs.
        JSONObject ob = new JSONObject();
        try {
            ob.put("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
            ob.put("page", page);
            ob.put("mall", mall + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HomeDataManager.getInstance().getHomeList(getSubscriber(2, mall), ob.toString());
    }

    private void getHomeList(int mall) {
        // Sends the same what 2 request as getRefreshGoodsList for the codes 1, 2, 4 and 7; any
        // other code sends nothing. page is read from the field, so callers set it first.
        switch (mall) {
            case 1:
                Log.i(Contant.TAG, "cacheData 没有缓存的\t");
                JSONObject ob = new JSONObject();
                try {
                    ob.put("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
                    ob.put("page", page);
                    ob.put("mall", mall + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeDataManager.getInstance().getHomeList(getSubscriber(2, mall), ob.toString());
                break;
            case 2:
                Log.i(Contant.TAG, "cacheData 没有缓存的\t");
                JSONObject ob1 = new JSONObject();
                try {
                    ob1.put("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
                    ob1.put("page", page);
                    ob1.put("mall", mall + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeDataManager.getInstance().getHomeList(getSubscriber(2, mall), ob1.toString());
                break;
            case 4:
                Log.i(Contant.TAG, "cacheData 没有缓存的\t");
                JSONObject ob2 = new JSONObject();
                try {
                    ob2.put("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
                    ob2.put("page", page);
                    ob2.put("mall", mall + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeDataManager.getInstance().getHomeList(getSubscriber(2, mall), ob2.toString());
                break;
            case 7:
                Log.i(Contant.TAG, "cacheData 没有缓存的\t");
                JSONObject ob3 = new JSONObject();
                try {
                    ob3.put("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
                    ob3.put("page", page);
                    ob3.put("mall", mall + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeDataManager.getInstance().getHomeList(getSubscriber(2, mall), ob3.toString());
                break;
            default:
                break;
        }
    }

    private void getTobHomeList(int mall) {
        // The same what 2 request as getHomeList, but for any mall code and only while
        // isNetConnect is true.
        if (isNetConnect) {
            JSONObject ob2 = new JSONObject();
            try {
                ob2.put("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
                ob2.put("page", page);
                ob2.put("mall", mall + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HomeDataManager.getInstance().getHomeList(getSubscriber(2, mall), ob2.toString());
        }
    }


    private void getHomeListLoadMore(int mall) {
        // Load-more request under what 3 for the current page, which onLoadMore has already
        // advanced; the answer is appended in onNext only if its mall is still selected.
        Log.i(Contant.TAG, "商城:\t" + mall);
        JSONObject ob = new JSONObject();
        try {
            ob.put("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
            ob.put("page", page);
            ob.put("mall", mall + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HomeDataManager.getInstance().getHomeList(getSubscriber(3, mall), ob.toString());
    }

    /**
     * A list subscriber that hands onNext the mall its request asked for (as listMall), so an
     * answer that arrives after the tab changed is kept apart from the selected tab's.
     */
    private Subscriber<Object> getSubscriber(final int what, final int mall) {
        // Only onNext is wrapped. onError receives no mall, so a failed request for a tab that is
        // no longer selected still lowers page in onError.
        return new MySubscriber(what) {
            @Override
            public void onNext(Object object) {
                listMall = mall;
                super.onNext(object);
            }
        };
    }


    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }

            // A failed load-more request gives back the page it advanced.
            if (what == 3 && page > 1) {
                page--;
            }
            // A null message or one containing "500" skips the per-code reaction. Otherwise what 1
            // shows the network toast, 2 ends load-more, 3 reports the end of the list and 5 shows
            // the message itself.
            if (e.getMessage() != null && !e.getMessage().contains("500")) {
                if (what == 1) {
                    Log.i(Contant.TAG, "错误信息\t" + e.getMessage());
                    showToast("当前网络不可用，请检查您的网络", Toast.LENGTH_SHORT);
                } else if (what == 2) {
                    mXrecylerView.loadMoreComplete();
                } else if (what == 3) {
                    showToast("已加载完毕", Toast.LENGTH_SHORT);
                } else if (what == 5) {
                    showToast(e.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            mXrecylerView.refreshComplete();
            mXrecylerView.loadMoreComplete();
        } catch (Exception e1) {

        }


    }

    @Override
    public void onNext(Object object, int what) {
        if (what == 1) {
            try {
                // A header answer ends the pull-to-refresh before the entity is drawn.
                mXrecylerView.refreshComplete();
            } catch (Exception e) {

            }
            LogUtils.e(object.toString());
            if (object != null) {
                // The header answer is stored as JSON in lruJsonCacheA under "bannerlist" with 300
                // as the last argument, as every cache write in this method passes.
                BaseApplication.lruJsonCacheA.put("bannerlist", gson.toJson(object), 300);

                // The new entity replaces mEntity before setTopData, so clicks handled afterwards
                // read it.
                mEntity = (HomeDataEntity) object;
                setTopData(mEntity);
            }
        } else if (what == 2) {
            if (object != null) {
                try {
                    mXrecylerView.refreshComplete();
                } catch (Exception e) {

                }
                // The answer is cast without a type check; what 2 is sent only by the list request
                // methods.
                HomeGoodsEntity homeGoodsEntity = (HomeGoodsEntity) object;

                if (!homeGoodsEntity.getGoodslist().isEmpty()) {
                    Log.i(Contant.TAG, "京东\t" + homeGoodsEntity.getGoodslist().get(0).getTitle());
                }

                // pageAll comes from this answer whatever its mall; the switch below files it
                // under listMall.
                pageAll = homeGoodsEntity.getPageAll();
                Log.i(Contant.TAG, "新首页的pageall是\t" + (pageAll));

                // Each mall has its own cache keys, page count and isRefresh flag: 1 uses
                // arraylist1, pageA and pageAllA; 2 uses arraylist2, pageB and pageAllB; 4 uses
                // arraylist3, pageC and pageAllC; 7 uses arraylist4, pageD and pageAllD.
                switch (listMall) {
                    case 1:
                        FirebaseLogUtils.putNoParamer(mContext, "Home_TBItemLoad");
                        BaseApplication.lruJsonCacheA.put("arraylist1", gson.toJson(object), 300);
                        BaseApplication.lruJsonCacheA.put("pageA", pageAll + "", 300);
                        pageAllA = pageAll;
                        isRefreshA = true;
                        break;
                    case 2:
                        FirebaseLogUtils.putNoParamer(mContext, "Home_JDItemLoad");
                        BaseApplication.lruJsonCacheA.put("arraylist2", gson.toJson(object), 300);
                        BaseApplication.lruJsonCacheA.put("pageB", pageAll + "", 300);
                        pageAllB = pageAll;
                        isRefreshB = true;
                        break;
                    case 4:
                        FirebaseLogUtils.putNoParamer(mContext, "Home_VIPItemLoad");
                        BaseApplication.lruJsonCacheA.put("arraylist3", gson.toJson(object), 300);
                        BaseApplication.lruJsonCacheA.put("pageC", pageAll + "", 300);
                        pageAllC = pageAll;
                        isRefreshC = true;
                        break;
                    case 7:
                        FirebaseLogUtils.putNoParamer(mContext, "Home_PDDItemLoad");
                        BaseApplication.lruJsonCacheA.put("arraylist4", gson.toJson(object), 300);
                        BaseApplication.lruJsonCacheA.put("pageD", pageAll + "", 300);
                        pageAllD = pageAll;
                        isRefreshD = true;
                        break;
                }

                // A "what 2" response replaces the list outright; only "what 3" appends. The
                // answer for a mall whose tab is no longer selected is only cached above.
                if (listMall == mall) {
                    // goodslist takes the answer's list itself, so later appends from what 3 go
                    // into that same list.
                    goodslist = homeGoodsEntity.getGoodslist();
                    homeThreeItemAdapter.setData(goodslist, mall);
                    mXrecylerView.loadMoreComplete();

                    if (isGotoPosition) {
                        // The flag is cleared before scrolling, so only the first answer after a
                        // pinned-bar click moves the list: to adapter position 2, then 110 px back
                        // up.
                        isGotoPosition = false;
                        LogUtils.e("HOME_GOODS_REFRESH");
                        mXrecylerView.scrollToPosition(2);
                        mXrecylerView.scrollBy(0, -110);
                    }
                }

            }

        } else if (what == 3) {
            // A page of a mall whose tab is no longer selected is not added to the shown list.
            if (object != null && listMall == mall) {

                // A page is appended only while page is within the page count stored for its mall
                // by the last what 2 answer. Example: with pageAllB 3, page 3 is appended and page
                // 4 shows the no-more-data toast without adding items.
                switch (mall) {
                    case 1:
                        FirebaseLogUtils.putNoParamer(mContext, "Home_TBItemLoad");
                        if (page <= pageAllA) {
                            goodslist.addAll(((HomeGoodsEntity) object).getGoodslist());
                            homeThreeItemAdapter.setData(goodslist, mall);
                        } else {
                            showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                        }
                        break;
                    case 2:
                        FirebaseLogUtils.putNoParamer(mContext, "Home_JDItemLoad");

                        if (page <= pageAllB) {
                            goodslist.addAll(((HomeGoodsEntity) object).getGoodslist());
                            homeThreeItemAdapter.setData(goodslist, mall);
                        } else {
                            showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                        }
                        break;
                    case 4:
                        FirebaseLogUtils.putNoParamer(mContext, "Home_VIPItemLoad");

                        if (page <= pageAllC) {
                            goodslist.addAll(((HomeGoodsEntity) object).getGoodslist());
                            homeThreeItemAdapter.setData(goodslist, mall);
                        } else {
                            showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                        }
                        break;

                    case 7:
                        FirebaseLogUtils.putNoParamer(mContext, "Home_PDDItemLoad");
                        if (page <= pageAllD) {
                            goodslist.addAll(((HomeGoodsEntity) object).getGoodslist());
                            homeThreeItemAdapter.setData(goodslist, mall);
                        } else {
                            showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                        }
                        break;
                }
                // Load-more ends here whether or not the page was appended; an answer for a tab
                // that is no longer selected skips this, and its indicator is ended by the next
                // answer.
                mXrecylerView.loadMoreComplete();
                if (isGotoPosition) {
                    isGotoPosition = false;
                    LogUtils.e("HOME_GOODS_LOADMORE");
                    mXrecylerView.scrollToPosition(2);
                    mXrecylerView.scrollBy(0, -110);
                }

            }


        } else if (what == 5) {
            // The goods link returned for what 5 goes to inintPop(String), which shows the overlay
            // and opens the link a second later.
            String data = (String) object;
            inintPop(data);
        } else if (what == 7) {
            // Depending on which endpoint getAddress used, the answer is a NewLocationBean that
            // wraps the location or a LocationBean itself. With both province and city empty, the
            // stored values are uploaded through putAddress.
            if (object instanceof NewLocationBean) {
                NewLocationBean newLocationBean = (NewLocationBean) object;
                locationBean = newLocationBean.getData();
            } else {
                locationBean = (LocationBean) object;
            }
            if (EmptyUtils.isEmpty(locationBean.getProvince()) && EmptyUtils.isEmpty(locationBean.getCity())) {
                putAddress();
            }
        } else if (what == ParamQuick.HOME_MESSAGE_STATUS) {

            // After the user closed the bar every later answer is dropped here; the return also
            // skips the dialog dismissal at the end of this method.
            if (isGetBottomNews) {
                return;
            }
            HomeBottomMsgEntity homeBottomMsgEntity = (HomeBottomMsgEntity) object;

            if (homeBottomMsgEntity != null && homeBottomMsgEntity.getMessage() != null) {

                // txtType 0 hides the arrow, and onBottomMsgClick ignores taps for that type; any
                // other value shows the arrow and makes the bar open a target.
                if (homeBottomMsgEntity.getTxtType() == 0) {
                    iv_enter.setVisibility(View.GONE);
                } else {
                    iv_enter.setVisibility(View.VISIBLE);
                }

                llBottomMsg.setVisibility(View.VISIBLE);
                tvBottomHint.setText(homeBottomMsgEntity.getMessage());
                // The marquee text is made focusable so it can scroll.
                tvBottomHint.setFocusable(true);
                // The listener keeps this answer's entity, so a tap opens the target of the
                // message shown at that moment.
                llBottomMsg.setOnClickListener(new HomeBottomMsgClickListener(this, homeBottomMsgEntity));

            } else {
                llBottomMsg.setVisibility(View.GONE);
            }

        } else if (what == 9) {
            // The shop-name answer, requested only when getSwithPo is true, overrides the owner
            // line drawn by setTopData. A non-empty store URL underlines the text and makes a tap
            // open taobaoUrl through handler case 2; otherwise the click is removed.
            if (object instanceof NewShopBean) {
                NewShopBean newShopBean = (NewShopBean) object;
                shopBeanData = newShopBean.getData();
                if (!"".equals(shopBeanData.getTbStoreUrl()) && shopBeanData.getTbStoreUrl() != null) {
                    taobaoUrl = shopBeanData.getTbStoreUrl();
                    tv_dianzhu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tv_dianzhu.getPaint().setAntiAlias(true);
                    tv_dianzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inintPop();
                        }
                    });
                } else {
                    tv_dianzhu.getPaint().setFlags(0);
                    tv_dianzhu.getPaint().setAntiAlias(true);
                    tv_dianzhu.setOnClickListener(null);
                }
                // A non-empty name is set twice: plainly, then as a SpannableString underlined
                // from 0 to its full length.
                if (EmptyUtils.isNotEmpty(shopBeanData.getName())) {
                    tv_dianzhu.setText(shopBeanData.getName());
                    try {
                        SpannableString spannableString = new SpannableString(shopBeanData.getName());
                        //下划线
                        UnderlineSpan underlineSpan = new UnderlineSpan();
                        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned
                                .SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_dianzhu.setText(spannableString);
                    } catch (Exception e) {

                    }
                }

            }
        } else if (what == 10) {
            // The three switches are written to SPUtil; getSwithPo reads the first of them in
            // getAddress, putAddress and setTopData.
            SwithPoBean swithPoBean = (SwithPoBean) object;
            SPUtil.setSwithPo(mContext, swithPoBean.isNewApi());
            SPUtil.setSwithIncomeIsNewApi(mContext, swithPoBean.isIncomeIsNewApi());
            SPUtil.setSwithProductIsNewApi(mContext, swithPoBean.isProductIsNewApi());
        } else if (what == 12) {
            if (object != null) {
                // A pop-up ad dialog opens only when the answer carries a non-empty URL.
                ForceBean forceBean = (ForceBean) object;
                if (forceBean != null && !TextUtils.isEmpty(forceBean.getUrl())) {
                    AdDialog adDialog = new AdDialog(getActivity(), forceBean);
                    adDialog.show();
                }
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * Menu button list shared with menuAdapter; setButtonListData replaces the reference with the
     * header's list.
     */
    private List<ButtonInfoEntity> homeDataEntityButtonslist;

    private void setTopData(HomeDataEntity mEntity) {
        // Draws a header entity on every header widget, rebuilds both tab bars and requests the
        // list for the selected tab. It runs for each what 1 answer and from handler case 6, and
        // keeps the entity in homeDataEntity for later clicks.
        homeDataEntity = mEntity;

        // The seventh button (index 6) feeds the static icon and name; with six or fewer buttons
        // they keep their previous values.
        if (mEntity.getButtonslist() != null && mEntity.getButtonslist().size() > 6) {
            icon = mEntity.getButtonslist().get(6).getThumb();
            name = mEntity.getButtonslist().get(6).getTitle();
        }
        // The taobaoLogin value is stored for other screens whenever the header carries one.
        if (homeDataEntity != null && homeDataEntity.getTaobaoLogin() != null) {
            SPUtil.put(mContext, "com.lannelix.taobaologin", homeDataEntity.getTaobaoLogin());
        }
        if (mEntity != null) {
            try {

                // searchActivityFlag "0" hides the campaign image and any other value shows it. A
                // null flag throws, is caught, and leaves both the image and its click listener as
                // they were.
                if (mEntity.getSearchActivityFlag().equals("0")) {
                    iv_resource_top.setVisibility(View.GONE);
                } else {
                    iv_resource_top.setVisibility(View.VISIBLE);
                    Glide.with(BaseApplication.getInstance()).load(mEntity.getSearchActivity().getThumb()).into
                            (iv_resource_top);
                }

                iv_resource_top.setOnClickListener(new HomeSearchCampaignClickListener(this, mEntity));

            } catch (Exception e) {

            }
            try {
                int[] leftLocation = new int[2];
                rv_menu.getLocationOnScreen(leftLocation);
                int left_x = leftLocation[0];
                int left_y = leftLocation[1];

                // renewType "0" hides the owner notice in MainActivity, while "1" and "2" show a
                // non-cancelable dialog plus the scrolling notice, but only for logged-in users.
                // The casts require the host to be MainActivity; any other host throws and skips
                // the rest of this try block, including the stored strings below it.
                if (!"".equals(mEntity.getRenewType()) && mEntity.getRenewType() != null) {
                    /**店主到期提示*/
                    if (mEntity.getRenewType().equals("0")) {// 不提示

                        if (EmptyUtils.isNotEmpty(((MainActivity) mActivity).shoperMessage) && ((MainActivity)
                                mActivity).shoperMessage != null) {
                            ((MainActivity) mActivity).shoperMessage.setVisibility(View.GONE);
                        }
                    } else if (mEntity.getRenewType().equals("1")) {// 提醒
                        if ((Boolean) SPUtil.get(mActivity, "islogin", false)) {

                            // Type "1" splits renewContent at ";": "A;B" gives the dialog title A,
                            // body B and the notice "A，B". Any other shape keeps the layout's
                            // dialog texts and shows renewContent whole in the notice.
                            Dialog aa = getDialog(mActivity, R.layout.dialog_shoper);
                            aa.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            TextView content = (TextView) aa.findViewById(R.id.details);
                            TextView title = (TextView) aa.findViewById(R.id.title);
                            TextView cancel = (TextView) aa.findViewById(R.id.cancel);
                            TextView submit = (TextView) aa.findViewById(R.id.submit);

                            if (mEntity.getRenewContent() != null && !"".equals(mEntity.getRenewContent())) {
                                String[] str = mEntity.getRenewContent().split(";");
                                if (str.length == 2) {
                                    title.setText("" + str[0]);
                                    content.setText("" + str[1]);
                                }
                            }

                            cancel.setOnClickListener(new HomeRenewRemindCancelClickListener(aa));
                            submit.setOnClickListener(new HomeRenewRemindConfirmClickListener(this, aa));
                            aa.show();
                            // 主播 顶部
                            if ((Boolean) SPUtil.get(mActivity, "islogin", false)
                                    && ((MainActivity) mActivity).shoperMessage != null) {
                                ((MainActivity) mActivity).shoperMessage.setVisibility(View.VISIBLE);
                            }
                            // The notice text is set only for non-empty content, and setSelected
                            // lets it scroll.
                            if (mEntity.getRenewContent() != null && !"".equals(mEntity.getRenewContent())) {
                                String[] str = mEntity.getRenewContent().split(";");
                                if (str.length == 2) {
                                    ((MainActivity) mActivity).shoperInfo.setText((str[0] + "，" + str[1]));
                                } else {
                                    ((MainActivity) mActivity).shoperInfo.setText(mEntity.getRenewContent());
                                }

                                ((MainActivity) mActivity).shoperInfo.setSelected(true);
                            }
                        }
                    } else if (mEntity.getRenewType().equals("2")) {
                        if ((Boolean) SPUtil.get(mActivity, "islogin", false)) {

                            // Type "2" puts renewContent in the title and a fixed expiry text in
                            // the body, and shows renewContent as it is in the notice.
                            Dialog aa = getDialog(mActivity, R.layout.dialog_shoper);
                            aa.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            TextView content = (TextView) aa.findViewById(R.id.details);
                            TextView title = (TextView) aa.findViewById(R.id.title);
                            TextView cancel = (TextView) aa.findViewById(R.id.cancel);
                            TextView submit = (TextView) aa.findViewById(R.id.submit);

                            title.setText("" + mEntity.getRenewContent());
                            content.setText("到期后将无法享受店主分佣特权，并降级为皇冠，请点击立即续费");
                            cancel.setOnClickListener(new HomeRenewExpiryCancelClickListener(aa));
                            submit.setOnClickListener(new HomeRenewExpiryConfirmClickListener(this, aa));
                            aa.show();
                            // 主播 顶部
                            if ((Boolean) SPUtil.get(mActivity, "islogin", false)
                                    && ((MainActivity) mActivity).shoperMessage != null) {
                                ((MainActivity) mActivity).shoperMessage.setVisibility(View.VISIBLE);
                            }
                            if (mEntity.getRenewContent() != null && !"".equals(mEntity.getRenewContent())) {

                                ((MainActivity) mActivity).shoperInfo.setText((mEntity.getRenewContent()));

                                ((MainActivity) mActivity).shoperInfo.setSelected(true);
                            }
                        }
                    }
                }


                // Login message, local city and js values are stored only when non-empty, so an
                // empty field keeps the previously stored value.
                if (EmptyUtils.isNotEmpty(mEntity.getLoginMessage())) {
                    SPUtil.put(mActivity, "com.lannelix.loginmessage", mEntity.getLoginMessage());
                }
                Log.e("USER_AUTH", this.mEntity.getAuth() + "---");
                if (EmptyUtils.isNotEmpty(mEntity.getLocal())) {
                    SPUtil.put(mActivity, "com.lannelix.UPCity", mEntity.getLocal());
                }
                if (EmptyUtils.isNotEmpty(mEntity.getJs())) {
                    SPUtil.put(mActivity, "com.lannelix.js", mEntity.getJs());
                }
            } catch (Exception e) {
            }

            /***控制四个列表的显示顺序*/
            if (mEntity.getOrder() != null) {

                // Everything from here to the end of the method, including the tab rebuild, the
                // list request, banners, menu, ads, shop name and popups, runs only when the
                // header carries an order string.
                String order = mEntity.getOrder();

                // Each of the mall codes 1, 2, 4 and 7 in the order adds its tab, in the order
                // given; other codes add none. With none of those, tabTitle stays empty and both
                // tab bars are rebuilt with no tabs.
                tabTitle.clear();
                // Codes are taken in the order given and codes other than 1, 2, 4 and 7 are
                // skipped. Example: "7;1;9" yields the tabs for 7 and then 1.
                if (!"".equals(order) && order != null) {
                    for (String code : order.split(";")) {
                        if ("1".equals(code)) {
                            tabTitle.add(new HomeTypeEntity("淘宝精选", 1));
                        } else if ("2".equals(code)) {
                            tabTitle.add(new HomeTypeEntity("京东精选", 2));
                        } else if ("4".equals(code)) {
                            tabTitle.add(new HomeTypeEntity("唯品会精选", 4));
                        } else if ("7".equals(code)) {
                            tabTitle.add(new HomeTypeEntity("拼多多精选", 7));
                        }
                    }
                }

                /***重置 tabtitle*/
                showTabLayout.removeAllTabs();
                // Both listeners are removed before clearing and re-adding tabs, so the selection
                // changes these calls cause start no list request.
                showTabLayout.removeOnTabSelectedListener(this);
                hideTabLayout.removeAllTabs();
                hideTabLayout.removeOnTabSelectedListener(this);

                Observable.from(tabTitle).subscribe(i -> {
                    showTabLayout.addTab(showTabLayout.newTab().setText(i.getTitleName()));
                });
                Observable.from(tabTitle).subscribe(i -> {
                    hideTabLayout.addTab(hideTabLayout.newTab().setText(i.getTitleName()));
                });

                /**吸顶图的选中重置*/
                try {
                    // The previous tab position is selected again in both bars; if the new order
                    // has fewer tabs the lookup throws, is caught, and the first tab added stays
                    // selected.
                    showTabLayout.getTabAt(position).select();
                    hideTabLayout.getTabAt(position).select();
                } catch (Exception e) {

                }

                // A list is requested only when the order has more than two ";"-separated entries:
                // "1;2;4" requests, "1;2" does not. mall is read from the tab selected in the
                // header bar, and both request methods send the same what 2 request.
                String[] orders = mEntity.getOrder().split(";");
                if (orders.length > 2) {
                    mall = tabTitle.get(showTabLayout.getSelectedTabPosition()).getType();
                    if (!isRefreshA && !isRefreshB && !isRefreshC) {
                        Log.i(Contant.TAG, "竟来了");
                        getRefreshGoodsList(mall);

                    } else {
                        getHomeList(mall);
                    }
                }

                // Only the header bar gets the tab listener back; the pinned bar is driven by the
                // click listeners set on its tab views below.
                showTabLayout.addOnTabSelectedListener(this);

                // Each pinned tab's own view gets a click listener that carries the tab index as
                // its tag. A null tab or view ends setTopData at once, so everything after this
                // loop is skipped for that call.
                for (int i = 0; i < hideTabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = hideTabLayout.getTabAt(i);
                    if (tab == null) {
                        return;
                    }
                    Class c = tab.getClass();
                    try {
                        // "view" is the field of the support library's TabLayout.Tab (design 28),
                        // read by reflection to reach the tab's own view. If the field is not found,
                        // the exception is caught and this tab keeps its default click handling.
                        Field field = c.getDeclaredField("view");
                        // setAccessible lets the private field be read; any failure is caught
                        // below and only printed.
                        field.setAccessible(true);
                        final View view = (View) field.get(tab);
                        if (view == null) {
                            return;
                        }
                        view.setTag(i);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // The index comes from the view's tag, set from the loop counter
                                // when the tab bars were rebuilt.
                                final int position = (int) arg0.getTag();
                                HomeFragment.this.position = position;
                                LogUtils.e(HomeFragment.this.position + "----------");
                                // When isClickTab is still set from an earlier selection in the
                                // header bar, the click only clears it; the select call below then
                                // reaches onTabSelected, which loads the list.
                                if (isClickTab) {
                                    isClickTab = false;
                                } else {
                                    isClickTabHide = true;
                                    // Otherwise this click loads the list itself with page 1,
                                    // marks the scroll-to-goods step for the answer, and sets
                                    // isClickTabHide so onTabSelected does not load again.
                                    isGotoPosition = true;

                                    mall = tabTitle.get(HomeFragment.this.position).getType();
                                    page = 1;

                                    if (dialog != null) {
                                        dialog.setContent("正在加载...").show();
                                    }

                                    getHomeList(mall);

                                }
                                // Selecting the same index in the header bar keeps both bars in
                                // step; if that tab was already selected, onTabReselected clears
                                // isClickTabHide instead.
                                showTabLayout.getTabAt(tab.getPosition()).select();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // cardratio and authweb are stored only when non-empty; errors are swallowed
                    // so the rest of the header still draws.
                    if (EmptyUtils.isNotEmpty(mEntity.getCardratio())) {
                        SPUtil.put(mActivity, "cardratio", mEntity.getCardratio());
                    }
                    if (EmptyUtils.isNotEmpty(mEntity.getAuthweb())) {
                        SPUtil.put(mActivity, "AuthWeb", mEntity.getAuthweb());
                    }
                } catch (Exception e) {

                }
                // The badge shows the notification count when it is above 0 and is hidden at 0 or
                // below; a null noti leaves the badge as it was.
                if (mEntity.getNoti() != null) {
                    if (mEntity.getNoti().getNotification() > 0) {
                        tv_msg_num.setText(mEntity.getNoti().getNotification() + "");
                        tv_msg_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_msg_num.setVisibility(View.GONE);
                    }
                }

                // The float banner shows only for floatBannerFlag "1". Its image list is rebuilt
                // from floatBanner, and the click handler reads that same final list by position.
                floatBannerImages.clear();
                if (EmptyUtils.isNotEmpty(mEntity.getFloatBannerFlag())) {
                    if ("1".equals(mEntity.getFloatBannerFlag())) {
                        rl_adv.setVisibility(View.VISIBLE);
                        final List<FloatAdvEntity> mEntityFloatBanner = mEntity.getFloatBanner();

                        for (int i = 0; i < mEntityFloatBanner.size(); i++) {
                            floatBannerImages.add(mEntityFloatBanner.get(i).getThumb());
                        }

                        adv_banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, floatBannerImages).setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A click logs the campaign id, sends logged-out users to
                                // LoginActivity, and otherwise routes on the entry type: h5,
                                // goodsdetail, native, VIPgoodsDetail (also with a trailing
                                // space), JDgoodsDetail, jingdongNative and PddGoodsDetail. Other
                                // types do nothing.
                                try {
                                    FloatAdvEntity floatAdvEntity = mEntityFloatBanner.get(position);


                                    if (EmptyUtils.isNotEmpty(floatAdvEntity)) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("Campaign_Name", floatAdvEntity.getId());
                                        Bundle advBannerBundle = new Bundle();
                                        advBannerBundle.putString("Campaign_Name", floatAdvEntity.getId());
                                        FirebaseLogUtils.putHasparamer(mContext, "Home_PromotionSales", hashMap,
                                                advBannerBundle);
                                    }


                                    Intent intent = new Intent();
                                    if (!((Boolean) SPUtil.get(mActivity, "islogin", false))) {
                                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                                        intent.setClass(mActivity, LoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        if (EmptyUtils.isNotEmpty(floatAdvEntity)) {
                                            if ("h5".equals(floatAdvEntity.getType())) {
                                                intent.setClass(mActivity, H5WebViewActivity.class);
                                                intent.putExtra("Refer", "首页轮播活动点击");
                                                intent.putExtra("com.lannelix.webview.name", floatAdvEntity.getTitle());
                                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", floatAdvEntity.getLinkurl());
                                                intent.putExtra("com.lannelix.shretitle", floatAdvEntity
                                                        .getShareTitle());
                                                intent.putExtra("com.lannelix.sharethumb", floatAdvEntity
                                                        .getShareThumb());
                                                intent.putExtra("com.lannelix.sharetxt", floatAdvEntity.getShareText());
                                                intent.putExtra("com.lannelix.sharelinkurl", floatAdvEntity.getShareLinkurl
                                                        ());
                                                startActivity(intent);

                                            } else if ("goodsdetail".equals(floatAdvEntity.getType())) {
                                                intent.setClass(mActivity, NewTBGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "首页淘宝轮播活动点击");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", floatAdvEntity.getLinkurl());
                                                startActivity(intent);
                                            } else if ("native".equals(floatAdvEntity.getType())) {

                                                SDKJumpUtil.TaobaoUrlJump("", floatAdvEntity.getLinkurl(), "", "activity_11.11", mActivity);

                                            } else if ("VIPgoodsDetail".equals(floatAdvEntity.getType()) || "VIPgoodsDetail ".equals(floatAdvEntity.getType())) {
                                                intent.setClass(mActivity, NewVipGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "首页唯品会轮播活动点击");
                                                intent.putExtra("com.lannelix.uploadtype", "0");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", floatAdvEntity.getLinkurl());
                                                mActivity.startActivity(intent);

                                            } else if ("JDgoodsDetail".equals(floatAdvEntity.getType())) {
                                                intent.setClass(mContext, NewJdGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "首页京东轮播活动点击");
                                                intent.putExtra("com.lannelix.uploadtype", "0");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", floatAdvEntity.getLinkurl());
                                                startActivity(intent);
                                            } else if ("jingdongNative".equals(floatAdvEntity.getType())) {
                                                SDKJumpUtil.JdUrlJump(mContext, floatAdvEntity.getLinkurl());
                                            } else if ("PddGoodsDetail".equals(floatAdvEntity.getType())) {
                                                intent.setClass(mContext, NewPddGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "首页拼多多轮播活动点击");
                                                intent.putExtra("com.lannelix.uploadtype", "2");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", floatAdvEntity.getLinkurl());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The banner turns every 5000 ms only with more than one image; onResume
                        // repeats the same size test.
                        if (floatBannerImages.size() > 1) {
                            adv_banner.startTurning(5000);
                        } else {
                            Log.e("hrz", "stop");
                            adv_banner.stopTurning();
                        }
                    } else {
                        rl_adv.setVisibility(View.GONE);
                    }
                } else {
                    rl_adv.setVisibility(View.GONE);
                }

                // bannerlist may be null, in which case setBannerData leaves the top banner
                // unchanged.
                setBannerData(mEntity.getBannerlist());
                setButtonListData(mEntity);
                // The grid is shown for any non-empty activity list, but its adapter is refreshed
                // only when the first entry's jumptype is not empty.
                if (EmptyUtils.isNotEmpty(mEntity.getActivity())) {
                    mEntityActivity = mEntity.getActivity();

                    if (!"".equals(mEntityActivity.get(0).getJumptype())) {

                        homeBlockAdapter.refreshAdapter(mEntity.getActivity());
                    }
                    rvBlock.setVisibility(View.VISIBLE);

                } else {
                    rvBlock.setVisibility(View.GONE);
                }

                // Each floating ad shows for its flag "1"; its image loads only while the activity
                // is not finishing.
                if ("1".equals(mEntity.getFloatWindowFlag())) {//悬浮广告后台控制开关
                    if (mActivity != null && !mActivity.isFinishing()) {
                        Glide.with(mActivity).load(mEntity.getFloatWindow().getThumb()).into(adv_rl);
                    }

                    adv_rl.setVisibility(View.VISIBLE);
                } else {
                    adv_rl.setVisibility(View.GONE);
                }

                if ("1".equals(mEntity.getFloatWindowFlag2())) {//悬浮广告后台控制开关
                    if (mActivity != null && !mActivity.isFinishing()) {
                        Glide.with(mActivity).load(mEntity.getFloatWindow2().getThumb()).into(adv_rl_other);
                    }

                    adv_rl_other.setVisibility(View.VISIBLE);
                } else {
                    adv_rl_other.setVisibility(View.GONE);
                }

                // The click listeners receive this call's entity, so each click routes with the
                // data that was drawn.
                adv_rl.setOnClickListener(new HomeFloatAdvClickListener(this, mEntity));
                adv_rl_other.setOnClickListener(new HomeSecondFloatAdvClickListener(this, mEntity));

                // The header's taobaoUrl links the owner line in the same way as a what 9 answer;
                // whichever is handled last decides the text and the link.
                if (!"".equals(mEntity.getTaobaoUrl()) && mEntity.getTaobaoUrl() != null) {
                    taobaoUrl = mEntity.getTaobaoUrl();
                    tv_dianzhu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tv_dianzhu.getPaint().setAntiAlias(true);
                    tv_dianzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inintPop();
                        }
                    });

                } else {
                    tv_dianzhu.getPaint().setFlags(0);
                    tv_dianzhu.getPaint().setAntiAlias(true);
                    tv_dianzhu.setOnClickListener(null);
                }
                // A non-empty parent user name is shown underlined and logged as a shop view.
                if (EmptyUtils.isNotEmpty(mEntity.getParentuser())) {
                    tv_dianzhu.setText(mEntity.getParentuser());

                    SpannableString spannableString = new SpannableString(mEntity.getParentuser());
                    //下划线
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned
                            .SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_dianzhu.setText(spannableString);
                    MobclickAgent.onEvent(mContext, "Home_WhoseShop");
                    FirebaseLogUtils.Log("Home_WhoseShop");
                }

                // With the new-API switch on, the shop name is also asked for under what 9.
                if (SPUtil.getSwithPo(mContext)) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("userid", SPUtil.get(mContext, "USER_ID", 0).toString());
                    String jsonString = JSONUtils.toJson(hashMap);
                    UserManager.getInstance().getShopName(getSubscriber(9), jsonString);
                }
                // huodongType "1" opens the activity popup and a tipsType other than "0" opens the
                // owner popup, each 500 ms later through handler cases 3 and 4. Each popup is
                // built and shown only while its field is null and the fields are not cleared on
                // dismiss, so each appears at most once per fragment instance.
                if (EmptyUtils.isNotEmpty(mEntity.getHuodongType())) {
                    if (mEntity.getHuodongType().equals("1")) {
                        handler.sendEmptyMessageDelayed(3, 500);
                    }
                    if (!mEntity.getTipsType().equals("0")) {
                        handler.sendEmptyMessageDelayed(4, 500);
                    }
                }
            }

        }
    }


    private void setButtonListData(HomeDataEntity homeDataEntity) {
        // Fills the menu only when both the button list and searchKey are non-empty; with more
        // than ten buttons lierar_view is bound to rv_menu and shown, otherwise it is hidden.
        if (homeDataEntity != null) {

            if (EmptyUtils.isNotEmpty(homeDataEntity.getButtonslist())) {

                homeDataEntityButtonslist = homeDataEntity.getButtonslist();
                if (EmptyUtils.isNotEmpty(homeDataEntity.getSearchKey())) {
                    searchKey = homeDataEntity.getSearchKey();
                    if (EmptyUtils.isNotEmpty(searchKey)) {
                        search_tv.setVisibility(View.VISIBLE);
                        search_tv.setText(searchKey);
                    }

                    if (homeDataEntityButtonslist.size() > 10) {
                        lierar_view.bindRecyclerView(rv_menu);
                        lierar_view.setVisibility(View.VISIBLE);
                    } else {
                        lierar_view.setVisibility(View.GONE);
                    }

                    menuAdapter.setInfos(homeDataEntityButtonslist, searchKey, homeDataEntity.getCardratio(),
                            homeDataEntity.getLaxin());
                }
            }
        }
    }

    @Override
    public void OnClick(int positon) {
        // Menu adapter callback: opens KDFWebActivity titled with the clicked button's title,
        // loading laxin with cardratio as an extra. It reads homeDataEntity, so a click before any
        // header has been drawn throws and is swallowed.
        try {
            Intent intent = new Intent();
            intent.setClass(mActivity, KDFWebActivity.class);
            intent.putExtra("com.lannelix.webview.name", homeDataEntity.getButtonslist().get(positon).getTitle());
            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", homeDataEntity.getLaxin());
            intent.putExtra("caoduofen", homeDataEntity.getCardratio());
            mActivity.startActivity(intent);
        } catch (Exception e) {

        }
    }

    private PopupWindow pophongbao;
    private ImageView iv_close;


    private void setBannerData(List<BannerListEntity> mEntity) {

        // The top banner is rebuilt from the thumbs of bannerlist in list order, which onItemClick
        // depends on when it indexes mEntity's bannerlist by position. A null list leaves the
        // current pages.
        if (mEntity != null) {

            networkImages.clear();
            for (int i = 0; i < mEntity.size(); i++) {
                networkImages.add(mEntity.get(i).getThumb());
            }


            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, networkImages).setPageIndicator(new int[]{R.mipmap.hrz_fragment_home_top_icon, R.mipmap
                    .ic_page_indicator_focused}).setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Shared click handler for header icons and the views inside the popups built by this
        // fragment. Only Resources.NotFoundException is caught, so other exceptions from these
        // branches are not caught here.
        try {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.iv_sq:
                    // The scan icon requires a login; a logged-out tap shows a toast and opens
                    // LoginActivity.
                    if (!((Boolean) SPUtil.get(mActivity, "islogin", false))) {
                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                        intent.setClass(mActivity, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        FirebaseLogUtils.Log("Home_ScanQrcode");
                        MobclickAgent.onEvent(mContext, "Home_ScanQrcode");
                        intent.setClass(mActivity, ContinuousCaptureActivity.class);
                        mActivity.startActivity(intent);
                    }
                    break;
                case R.id.iv_close:
                    // Closing the red-packet popup also hides the particle area and clears
                    // isFirst.
                    if (pophongbao != null && !mActivity.isFinishing()) {
                        pophongbao.dismiss();
                        pophongbao = null;
                    }
                    if (chaihdResult != null) {
                        isshowFlag = false;
                    }
                    lyContent.setVisibility(View.GONE);
                    isFirst = false;
                    break;
                // The bottom text and the cancel icon of the owner popup both dismiss it; a tap on
                // its background matches no case here.
                case R.id.tv_bottom:
                case R.id.iv_dz_cancel:
                    if (dzPopupwindow != null) {
                        dzPopupwindow.dismiss();
                    }
                    break;

                case R.id.tv_search:
                case R.id.rl_search:
                    // The search bar opens SearchActivity in search mode with the search type
                    // "tb".
                    intent.setClass(mActivity, SearchActivity.class);
                    intent.putExtra("com.lannelix.IS_SEARCH", true);
                    intent.putExtra("Refer", "首页搜索栏点击");
                    intent.putExtra("SearchType", "tb");
                    mActivity.startActivity(intent);
                    FirebaseLogUtils.Log("Home_Search");
                    MobclickAgent.onEvent(mContext, "Home_Search");
                    break;

                case R.id.iv_buy_time:
                    if (!((Boolean) SPUtil.get(mActivity, "islogin", false))) {
                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                        intent.setClass(mActivity, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(mActivity, SnapActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.iv_bg:
                    MobclickAgent.onEvent(mActivity, "Hrz_ad_open");
                    if (popupwindow != null) {
                        popupwindow.dismiss();
                    }
                    // The activity popup image routes on huodong type: "2" ShopperStockActivity,
                    // "3" NewTBGoodsDetailActivity, "4" NewPddGoodsDetailActivity, "5"
                    // NewJdGoodsDetailActivity, any other value BannerWebActivity with the link.
                    // The popup is dismissed first in every case.
                    if (!((Boolean) SPUtil.get(mActivity, "islogin", false))) {
                        Toast.makeText(mActivity, R.string.not_login, Toast.LENGTH_SHORT).show();
                        intent.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        if (mEntity.getHuodong().getType().equals("2")) { //主播库存
                            intent.setClass(mActivity, ShopperStockActivity.class);
                            intent.putExtra("Refer", "首页_弹窗入口点击");
                        } else if (mEntity.getHuodong().getType().equals("3")) {//淘宝商品详情
                            intent.setClass(mActivity, NewTBGoodsDetailActivity.class);
                            intent.putExtra("Refer", "首页淘宝弹窗点击");
                            intent.putExtra("com.lannelix.uploadtype", "1");
                            intent.putExtra("com.lannelix.goodActivity.goodsid", mEntity.getHuodong().getId());
                        } else if (mEntity.getHuodong().getType().equals("4")) {//拼多多商品详情
                            intent.setClass(mActivity, NewPddGoodsDetailActivity.class);
                            intent.putExtra("Refer", "首页拼多多弹窗点击");
                            intent.putExtra("com.lannelix.uploadtype", "2");
                            intent.putExtra("com.lannelix.goodActivity.goodsid", mEntity.getHuodong().getId());
                        } else if (mEntity.getHuodong().getType().equals("5")) {//京东商品详情
                            intent.setClass(mActivity, NewJdGoodsDetailActivity.class);
                            intent.putExtra("Refer", "首页京东弹窗点击");
                            intent.putExtra("com.lannelix.uploadtype", "1");
                            intent.putExtra("com.lannelix.goodActivity.goodsid", mEntity.getHuodong().getId());
                        } else {//Webview 页面
                            intent.setClass(mActivity, BannerWebActivity.class);
                            intent.putExtra("Refer", "首页web弹窗点击");
                            intent.putExtra("IsActivity", true);
                            intent.putExtra("com.lannelix.webview.name", mEntity.getHuodong().getTitle());
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", mEntity.getHuodong().getLinkurl());
                        }
                        mActivity.startActivity(intent);
                    }
                    break;


                case R.id.rl_msg:
                    // The badge is hidden on every tap, also when the user is then sent to log in.
                    tv_msg_num.setVisibility(View.GONE);
                    if (!((Boolean) SPUtil.get(mActivity, "islogin", false))) {
                        Toast.makeText(mActivity, R.string.not_login, Toast.LENGTH_SHORT).show();
                        intent.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        intent.setClass(mActivity, NewRemindActivity.class);
                        mActivity.startActivity(intent);
                        FirebaseLogUtils.Log("Home_Tipbox");
                        MobclickAgent.onEvent(mContext, "Home_Tipbox");
                    }
                    break;

                case R.id.iv_cancel:
                    if (popupwindow != null) {
                        popupwindow.dismiss();
                    }
                    break;

                case R.id.iv_chai:
                    // Opening the red packet requires a login; a logged-out user is sent to
                    // LoginActivity and no request is made.
                    if (!((Boolean) SPUtil.get(mActivity, "islogin", false))) {
                        Toast.makeText(mActivity, R.string.not_login, Toast.LENGTH_SHORT).show();
                        intent.setClass(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    } else {
                        // The close button is hidden while the request runs; gethbdata shows it
                        // again for status 200 and 400 and when the request fails.
                        iv_close.setVisibility(View.INVISIBLE);
                        // The answer is handled in gethbdata's callback, which updates iv_chai,
                        // rl_money and lyContent from the popup built by showHongbaoPop.
                        gethbdata();
                    }
                    break;
            }
        } catch (Resources.NotFoundException e) {
        }

    }

    /**
     * 判断是否安装京东
     *
     * @param context
     * @return
     */
    public boolean isJDAvilible(Context context) {
        // Walks every installed package and returns true on the first whose name equals the one
        // compared below; it returns false when none match or the list is null.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.jingdong.app.mall")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {
        try {
            // Top banner click. A logged-out user goes to LoginActivity without logging. Otherwise
            // hrz360 opens DockingActivity, wxmic passes fields from the JSON extra to
            // BannerWebActivity, and any other type goes to MeStartIntentUtil. The click is logged
            // after routing, also when routing failed, but not for a null type.
            if (mEntity != null && mEntity.getBannerlist() != null && mEntity.getBannerlist().get(position) != null) {
                BannerListEntity bannerListEntity = mEntity.getBannerlist().get(position);
                if (bannerListEntity != null) {
                    Intent intent = new Intent();
                    if (!((Boolean) SPUtil.get(mActivity, "islogin", false))) {
                        Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                        startActivity(loginIntent);
                    } else {

                        final BannerListEntity branner = bannerListEntity;
                        if (bannerListEntity.getType() != null) {
                            if (bannerListEntity.getType().equals("hrz360")) {
                                String s = (String) SPUtil.get(mActivity, "auth", "");
                                intent.setClass(mActivity, DockingActivity.class);
                                mActivity.startActivity(intent);
                            } else if (bannerListEntity.getType().equals("wxmic")) {
                                Log.i(Contant.TAG, "extra\t" + bannerListEntity.getExtra());
                                try {
                                    // getString throws for any missing required key, so an extra
                                    // lacking one of them ends in the catch and nothing opens. The
                                    // three optional keys are read only when their names appear in
                                    // the raw extra text.
                                    JSONObject jsonObject = new JSONObject(bannerListEntity.getExtra());
                                    String appid = jsonObject.getString("appid");
                                    String url = jsonObject.getString("url");
                                    String thumb = jsonObject.getString("thumb");
                                    String title = jsonObject.getString("title");
                                    String text = jsonObject.getString("text");
                                    String micpath = jsonObject.getString("micpath");
                                    String micid = jsonObject.getString("micid");
                                    String developer = jsonObject.getString("miniProgramType");

                                    if (bannerListEntity.getExtra().contains("withShareTicket") && jsonObject
                                            .getString("withShareTicket") != null) {
                                        withShareTicket = jsonObject.getString("withShareTicket");
                                    }

                                    if (bannerListEntity.getExtra().contains("messageAction") && jsonObject
                                            .getString("messageAction") != null) {
                                        messageAction = jsonObject.getString("messageAction");
                                    }

                                    if (bannerListEntity.getExtra().contains("messageExt") && jsonObject
                                            .getString("messageExt") != null) {
                                        messageExt = jsonObject.getString("messageExt");
                                    }
                                    String thumbData = jsonObject.getString("thumbData");
                                    String id = bannerListEntity.getId();
                                    intent.setClass(mActivity, BannerWebActivity.class);
                                    intent.putExtra("Refer", "首页轮播banner 点击");
                                    intent.putExtra("com.lannelix.webview.name", branner.getTitle());
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", branner.getLinkurl());
                                    intent.putExtra("com.lannelix.extendid", appid);
                                    intent.putExtra("com.lannelix.wx.wxurl", url);
                                    intent.putExtra("com.lannelix.THUMB1", thumb);
                                    intent.putExtra("com.lannelix.title", title);
                                    intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", text);
                                    intent.putExtra("com.lannelix.cameraactivity.imagepath", micpath);
                                    intent.putExtra("com.lannelix.ALNAME", micid);

                                    intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", id);
                                    intent.putExtra("com.lannelix.uploadtype", developer);
                                    intent.putExtra("com.lannelix.fulivideodetailactivity.delete", withShareTicket);
                                    intent.putExtra("com.lannelix.intent.DETAITYPE", messageAction);
                                    intent.putExtra("com.lannelix.intent.DETAURL", messageExt);
                                    intent.putExtra("com.lannelix.cameraactivity.buygoods.thumb", thumbData);
                                    startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            } else {
                                try {
                                    // Other types are routed by MeStartIntentUtil with the banner
                                    // and the current header entity; failures are swallowed so the
                                    // click is still logged.
                                    MeStartIntentUtil.BrannerNewStartActivty(mActivity, branner, homeDataEntity);
                                } catch (Exception e) {

                                }

                            }

                            Bundle homebanner_bundle = new Bundle();
                            homebanner_bundle.putString("Banner_ID", bannerListEntity.getId());
                            homebanner_bundle.putString("Banner_Name", bannerListEntity.getTitle());
                            FirebaseLogUtils.Log("Home_Banner", homebanner_bundle);

                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("Banner_ID", bannerListEntity.getId());
                            hashMap.put("Banner_Name", bannerListEntity.getTitle());
                            MobclickAgent.onEvent(mContext, "Home_Banner", hashMap);

                        }

                    }
                }
            }
        } catch (Exception e) {

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The top banner always restarts turning every 5000 ms on resume; the float banner turns
        // only with more than one image.
        convenientBanner.startTurning(5000);
        if (floatBannerImages != null & floatBannerImages.size() > 1) {
            adv_banner.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        // Both banners stop turning while the fragment is paused.
        super.onPause();
        if (floatBannerImages != null & floatBannerImages.size() > 1) {
            adv_banner.stopTurning();
        } else {
            adv_banner.stopTurning();
        }
        convenientBanner.stopTurning();
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh resets paging and reloads the header; setTopData then reloads the
        // list.
        page = 1;
        refreshTop();
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request. onError rolls it back when the request fails,
        // but it is not rolled back when the request runs past the last page.
        page++;
        // The request uses the field mall, so it asks for the next page of the currently selected
        // tab.
        getHomeListLoadMore(mall);

    }

    private void initHoDongPopwindow() {
        // Builds and shows the activity popup once. Its image is 3/4 of the screen wide with a
        // 0.74 width-to-height ratio; a width of 1080 gives 810 x (int)(810 / 0.74) = 810 x 1094
        // px. The image, background and cancel icon send their clicks to onClick.
        try {
            if (popupwindow == null) {
                if (mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null) {
                    final LayoutInflater inflater = (LayoutInflater) mActivity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View huodongView = inflater.inflate(R.layout.hrz_huodong, null, true);
                    ImageView iv_cancel = (ImageView) huodongView.findViewById(R.id.iv_cancel);
                    iv_cancel.setOnClickListener(this);
                    ImageView iv_bg = (ImageView) huodongView.findViewById(R.id.iv_bg);
                    iv_bg.setOnClickListener(this);
                    RelativeLayout rl_hd_parent = (RelativeLayout) huodongView.findViewById(R.id.rl_hd_parent);
                    rl_hd_parent.setOnClickListener(this);
                    iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth * 3 / 4,
                            (int) (windowsWidth * 3 / 4 / 0.74)));
                    if (mActivity != null && !mActivity.isFinishing()) {
                        Glide.with(mActivity.getApplicationContext()).load(mEntity.getHuodong().getThumb())
                                .apply(GlideUtil.setALLOption()).into(iv_bg);
                    }
                    iv_bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    popupwindow = new PopupWindow(huodongView, WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT, true);
                    popupwindow.setTouchable(true);
                    popupwindow.setAnimationStyle(R.style.mypopwindow_anim_style);
                    popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popupwindow.setOutsideTouchable(true);

                    // A background drawable is set so outside touches can dismiss the window, and
                    // the interceptor returns false so touches are not consumed.
                    popupwindow.setBackgroundDrawable(new BitmapDrawable());

                    popupwindow.setTouchInterceptor(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                }
                // tv_msg_num only serves as the anchor view; with no gravity and 0, 0 the
                // full-screen window covers the screen.
                if (mActivity != null && !mActivity.isFinishing()) {
                    popupwindow.showAtLocation(tv_msg_num, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        } catch (Exception e) {

        }
    }


    private PopupWindow dzPopupwindow;
    private RelativeLayout rl_dz_parent;

    private void initDzPopwindow() {
        // Builds and shows the owner tip popup once. tipsType "1" and "2" pick the image and the
        // button text, other values keep the layout's, and tips fills the title.
        if (dzPopupwindow == null) {
            MobclickAgent.onEvent(mActivity, "Hrz_ad_show");
            if (mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null) {
                final LayoutInflater inflater = (LayoutInflater) mActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dzView = inflater.inflate(R.layout.hrz_activity_main_frag_index_dzpop, null, true);
                rl_dz_parent = (RelativeLayout) dzView.findViewById(R.id.rl_parent);
                rl_dz_parent.setOnClickListener(this);
                ImageView iv_cancel = (ImageView) dzView.findViewById(R.id.iv_dz_cancel);
                iv_cancel.setOnClickListener(this);
                TextView tv_title = (TextView) dzView.findViewById(R.id.tv_title);
                TextView tv_bottom = (TextView) dzView.findViewById(R.id.tv_bottom);
                ImageView iv_bg = (ImageView) dzView.findViewById(R.id.iv_bg);
                switch (mEntity.getTipsType()) {
                    case "1":
                        iv_bg.setImageResource(R.mipmap.hrz_index_wc);
                        tv_bottom.setText("开始购物吧");
                        break;
                    case "2":
                        iv_bg.setImageResource(R.mipmap.hrz_index_gx);
                        tv_bottom.setText("好好经营吧");
                        break;
                }
                tv_title.setText(mEntity.getTips());
                tv_bottom.setOnClickListener(this);
                dzPopupwindow = new PopupWindow(dzView, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT, true);
                dzPopupwindow.setTouchable(true);
                dzPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dzPopupwindow.setOutsideTouchable(true);

                dzPopupwindow.setBackgroundDrawable(new BitmapDrawable());

                dzPopupwindow.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                        // 这里如果返回true的话，touch事件将被拦截
                        // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                    }
                });

                //设置动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(rl_dz_parent, "translationY", -500, 0);
                animator.setDuration(700);
                animator.start();
                if (mActivity != null && !mActivity.isFinishing()) {
                    dzPopupwindow.showAtLocation(tv_msg_num, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        }
    }

    private void showHongbaoPop() {
        // Builds a new red-packet popup on each call. The dismiss listener clears pophongbao,
        // which getCLick checks, so only one is open at a time. The particle view is added to
        // lyContent and the close and open images send clicks to onClick.
        if (mActivity != null && !mActivity.isFinishing()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.hrz_activity_getmoney_pop, null);
            pophongbao = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            pophongbao.setFocusable(true);
            pophongbao.setOutsideTouchable(true);
            pophongbao.setOnDismissListener(() -> pophongbao = null);
            pophongbao.update();
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            pophongbao.setBackgroundDrawable(colorDrawable);
            pophongbao.setAnimationStyle(R.style.multPopShowTheme);
            if (pophongbao != null && !mActivity.isFinishing()) {
                iv_close = (ImageView) view.findViewById(R.id.iv_close);
                iv_close.setOnClickListener(this);
                iv_chai = (ImageView) view.findViewById(R.id.iv_chai);
                iv_chai.setOnClickListener(this);
                lyContent = (LinearLayout) view.findViewById(R.id.ly_content);
                starView = new StarView(mActivity);
                lyContent.addView(starView);

                tv_moeny = (TextView) view.findViewById(R.id.tv_moeny);
                rl_money = (RelativeLayout) view.findViewById(R.id.rl_money);
                // Centred over rl_container; showing it is skipped while the activity is
                // finishing.
                pophongbao.showAtLocation(rl_container, Gravity.CENTER, 0, 0);
            }

        }

    }

    private boolean isFirst;
    /**
     * Particle loop for the red-packet popup: each run adds 30 stars and posts itself again after
     * 5 ms until the view reports at least 100. If each call adds 30 to the count, a start from 0
     * runs four times (30, 60, 90, 120) before it stops.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //开启
            Log.d("123", "-------run------" + starView.getStarNums());
            // The star view is started on the first run if it is not already running.
            if (!starView.isRunning()) {
                starView.start();
            }
            //动态添加30个粒子
            starView.addStars(30);
            // The next run is posted before the count check, and removeCallbacks then cancels it
            // once the count is reached.
            handler.postDelayed(runnable, 5);
            if (starView.getStarNums() >= 100) {//100个粒子后停止
                // Only this runnable is removed, so pending messages 3, 4, 5 and 7 still arrive.
                handler.removeCallbacks(runnable);
            }

        }
    };


    private void gethbdata() {

        // POSTs the user id, UUID and token to v19/getHb through the xUtils HTTP_UTIL. Status 200
        // shows the amount through gethongbao, 400 shows the empty state and hides the
        // FreeRadioGroup, and a failed request shows a toast.
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH +
                "v19/getHb", request, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    HBbean hbbean = new HBbean(responseInfo.result);
                    Log.i(Contant.TAG, "dddd\t" + hbbean.thumb);
                    // HBbean parses the raw result string; only 200 and 400 change the popup.
                    if (hbbean.status == 200) {

                        isshowFlag = true;
                        gethongbao(hbbean);
                    } else if (hbbean.status == 400) {
                        // Status 400 hides the particles and the amount, swaps in the empty-packet
                        // image and drops it in from -500 px over 700 ms.
                        lyContent.setVisibility(View.GONE);
                        isFirst = false;
                        isshowFlag = false;
                        rl_money.setVisibility(View.INVISIBLE);
                        iv_chai.setImageResource(R.mipmap.hrz_activity_gethongbao_three);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_chai, "translationY", -500, 0);
                        animator.setDuration(700);
                        animator.start();
                        group.setVisibility(View.GONE);
                        // iv_close was hidden when the request was sent from the iv_chai tap.
                        // Statuses 200 and 400 and a failed request show it again; other statuses
                        // keep it hidden.
                        iv_close.setVisibility(View.VISIBLE);
                        if (pophongbao != null) {


                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request shows the close button again so the popup can still be closed.
                iv_close.setVisibility(View.VISIBLE);
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });

    }

    private void gethongbao(HBbean hbbean) {
        // Shows the hongdou amount, starts the particle runnable at once, and drops the
        // opened-packet image and the amount in from -500 and -700 px over 700 and 600 ms.
        lyContent.setVisibility(View.VISIBLE);
        handler.postDelayed(runnable, 0);
        isFirst = true;
        iv_chai.setImageResource(R.mipmap.hrz_activity_gethongbao_two);
        rl_money.setVisibility(View.VISIBLE);
        tv_moeny.setText(hbbean.hongdou);
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_chai, "translationY", -500, 0);
        animator.setDuration(700);
        animator.start();
        ObjectAnimator textanimator = ObjectAnimator.ofFloat(rl_money, "translationY", -700, 0);
        textanimator.setDuration(600);
        textanimator.start();

        // The close button hidden by the iv_chai tap becomes visible again.
        iv_close.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations from onCreate are released here.
        mActivity.unregisterReceiver(myReceiver);
        EventBus.getDefault().unregister(this);
        // The popups are dismissed here so their windows do not outlive the fragment.
        if (pophongbao != null) {
            // pophongbao is also cleared, so getCLick would build a fresh one.
            pophongbao.dismiss();
            pophongbao = null;
        }
        if (popupwindow != null) {
            popupwindow.dismiss();
        }

    }


    @Override
    public void getCLick(boolean flag) {
        try {
            // FreeRadioGroup callback: a false flag opens the red-packet popup for a logged-in
            // user when none is open and otherwise sends the user to log in; a true flag does
            // nothing.
            if (!flag) {
                if (pophongbao == null) {
                    if (!((Boolean) SPUtil.get(mActivity, "islogin", false))) {
                        Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        showHongbaoPop();
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Header tab selection. Unless it was mirrored from the pinned bar, it switches mall,
        // resets page to 1, shows the loading dialog and requests that mall, then mirrors the
        // selection into the pinned bar.
        position = tab.getPosition();
        if (isClickTabHide) {
            isClickTabHide = false;
        } else {
            isClickTab = true;
            mall = tabTitle.get(tab.getPosition()).getType();
            page = 1;
            if (dialog != null) {
                dialog.setContent("正在加载...").show();
            }
            // Both branches send the same what 2 request; getTobHomeList is chosen while the mall
            // has had no answer since the last refresh and sends nothing while offline.
            switch (mall) {
                case 1:
                    if (!isRefreshA) {
                        getTobHomeList(mall);
                    } else {
                        getHomeList(mall);
                    }
                    FirebaseLogUtils.Log("Home_TBChoice");
                    MobclickAgent.onEvent(mContext, "Home_TBChoice");
                    break;
                case 2:
                    if (!isRefreshB) {
                        getTobHomeList(mall);
                    } else {
                        getHomeList(mall);
                    }
                    MobclickAgent.onEvent(mContext, "Home_JDChoice");
                    FirebaseLogUtils.Log("Home_JDChoice");
                    break;
                case 4:
                    if (!isRefreshC) {
                        getTobHomeList(mall);
                    } else {
                        getHomeList(mall);
                    }
                    MobclickAgent.onEvent(mContext, "Home_VIPChoice");

                    FirebaseLogUtils.Log("Home_VIPChoice");
                    break;
                case 7:
                    if (!isRefreshD) {
                        getTobHomeList(mall);
                    } else {
                        getHomeList(mall);
                    }
                    MobclickAgent.onEvent(mContext, "Home_PDDChoice");
                    FirebaseLogUtils.Log("Home_PDDChoice");
                    break;
            }
        }
        // Selecting in the pinned bar calls back nowhere, since that bar has no tab listener after
        // setTopData; its tab views react only to clicks.
        hideTabLayout.getTabAt(tab.getPosition()).select();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // A pinned-bar click on the tab already selected in the header bar reaches here instead of
        // onTabSelected, so the flag set by that click is cleared here.
        isClickTabHide = false;
    }


    /**
     * 自定义Dialog
     * return Dialog
     */
    public Dialog getDialog(Context context, int layout) {
        // Title-less dialog with the given layout that neither back nor outside taps can cancel,
        // so the renew dialogs close only through their buttons.
        Dialog dlgs = new Dialog(context);
        dlgs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgs.setContentView(layout);
        dlgs.setCancelable(false);
        dlgs.setCanceledOnTouchOutside(false);
        return dlgs;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Recomputes the top and float banner sizes and the block width with the same ratios
            // as initView; the buy-time image keeps its old size.
            windowsWidth = ArmsUtils.getScreenWidth(mContext);
            if (convenientBanner != null) {
                convenientBanner.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth,
                        (int) (windowsWidth / 2.06)));
            }
            RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 3.44));
            rlparams.setMargins(0, 20, 0, 0);
            if (adv_banner != null) {
                adv_banner.setLayoutParams(rlparams);
            }
            homeBlockAdapter.changeWidth(windowsWidth);
        } catch (Exception e) {

        }
    }


    private void getAdData() {
        // Requests the pop-up ad under what 12 with the user id; exceptions are swallowed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(mActivity, "USER_ID", 0) + "");
            UserManager.getInstance().getQuickUpdate(getSubscriber(12), jsonObject.toString());
        } catch (Exception e) {

        }

    }

    private ConnectionChangeReceiver myReceiver;
    /**
     * Starts true and is changed only by ConnectionChangeReceiver; refreshTop, handler case 6 and
     * getTobHomeList send no request while it is false.
     */
    private boolean isNetConnect = true;
    private ImageView iv_sq;

    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks the network lost when both the mobile and Wi-Fi entries report not connected.
            // On the first broadcast after a loss that finds either connected, it sets the flag
            // back and calls refreshTop. If either entry is null the broadcast is ignored.
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mobNetInfo != null && wifiNetInfo != null) {

                if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                    isNetConnect = false;
                } else {

                    if (!isNetConnect) {
                        isNetConnect = true;
                        refreshTop();
                    }
                }

            }
        }
    }


    final void onBottomMsgCloseClick(View v) {
            // Hides the bottom message bar and sets isGetBottomNews, so later HOME_MESSAGE_STATUS
            // answers leave the bar hidden.
            llBottomMsg.setVisibility(View.GONE);
            isGetBottomNews = true;

    }

    final void onBottomMsgClick(HomeBottomMsgEntity homeBottomMsgEntity, View v) {
                    // Routes a bottom message tap when txtType is not 0: route type H5 opens
                    // BannerWebActivity with param_url; otherwise productPlatform "2", "3" and "4"
                    // pick the TB, JD and VIP detail screens and any other value the PDD one. Null
                    // route fields throw and are swallowed.
                    try {
                        if (homeBottomMsgEntity.getTxtType() != 0) {
                            Intent intent = new Intent();
                            if (homeBottomMsgEntity.getRouteValue().getType().equals("H5")) {
                                intent.setClass(mContext, BannerWebActivity.class);
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("Refer", "首页底部消息条点击");
                                intent.putExtra("com.lannelix.webview.name", "");
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", homeBottomMsgEntity.getRouteValue().getParam_url());
                            } else if (homeBottomMsgEntity.getRouteValue().getProductPlatform().equals("2")) {
                                intent.setClass(mActivity, NewTBGoodsDetailActivity.class);
                                intent.putExtra("Refer", "");
                                intent.putExtra("com.lannelix.uploadtype", "1");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", homeBottomMsgEntity.getRouteValue().getItemId());
                            } else if (homeBottomMsgEntity.getRouteValue().getProductPlatform().equals("3")) {
                                intent.setClass(mActivity, NewJdGoodsDetailActivity.class);
                                intent.putExtra("Refer", "");
                                intent.putExtra("com.lannelix.uploadtype", "1");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", homeBottomMsgEntity.getRouteValue().getItemId());
                            } else if (homeBottomMsgEntity.getRouteValue().getProductPlatform().equals("4")) {
                                intent.setClass(mActivity, NewVipGoodsDetailActivity.class);
                                intent.putExtra("Refer", "");
                                intent.putExtra("com.lannelix.uploadtype", "1");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", homeBottomMsgEntity.getRouteValue().getItemId());
                            } else {
                                intent.setClass(mActivity, NewPddGoodsDetailActivity.class);
                                intent.putExtra("Refer", "");
                                intent.putExtra("com.lannelix.uploadtype", "1");
                                intent.putExtra("com.lannelix.goodActivity.goodsid", homeBottomMsgEntity.getRouteValue().getItemId());
                            }
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
    }

    final void onSearchCampaignClick(HomeDataEntity mEntity, View v1) {
                    // Search campaign image click: logged-out users go to LoginActivity, others
                    // open H5WebViewActivity with the campaign's title, link and share fields from
                    // the entity passed in.
                    Intent intent = new Intent();
                    if (!((Boolean) SPUtil.get(mActivity, "islogin", false))) {
                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                        intent.setClass(mActivity, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        SearchActivityEntity activityEntity = mEntity.getSearchActivity();
                        intent.setClass(mActivity, H5WebViewActivity.class);
                        intent.putExtra("Refer", "首页轮播活动点击");
                        intent.putExtra("com.lannelix.webview.name", activityEntity.getTitle());
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", activityEntity.getLinkurl());
                        intent.putExtra("com.lannelix.shretitle", activityEntity.getShareTitle());
                        intent.putExtra("com.lannelix.sharethumb", activityEntity.getShareThumb());
                        intent.putExtra("com.lannelix.sharetxt", activityEntity.getShareText());
                        intent.putExtra("com.lannelix.sharelinkurl", activityEntity.getShareLinkurl());
                        startActivity(intent);
                    }
    }

    static final void onRenewRemindCancelClick(Dialog aa, View v) {
                                // The reminder dialog's cancel only dismisses it; the notice in
                                // MainActivity stays visible.
                                aa.dismiss();
    }

    final void onRenewRemindConfirmClick(Dialog aa, View v) {
                                // Opens RenewShoperActivity, dismisses the dialog and hides
                                // MainActivity's owner notice; the cast requires MainActivity, and
                                // a failure is swallowed.
                                try {
                                    Intent intent = new Intent();
                                    intent.setClass(mActivity, RenewShoperActivity.class);
                                    startActivity(intent);
                                    aa.dismiss();
                                    if (((MainActivity) mActivity).shoperMessage != null) {
                                        ((MainActivity) mActivity).shoperMessage.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {

                                }

    }

    static final void onRenewExpiryCancelClick(Dialog aa, View v) {
                                // The expiry dialog's cancel only dismisses it, like the
                                // reminder's.
                                aa.dismiss();
    }

    final void onRenewExpiryConfirmClick(Dialog aa, View v) {
                                // Does the same as onRenewRemindConfirmClick: opens
                                // RenewShoperActivity, dismisses the dialog and hides the notice.
                                try {
                                    Intent intent = new Intent();
                                    intent.setClass(mActivity, RenewShoperActivity.class);
                                    startActivity(intent);
                                    aa.dismiss();
                                    if (((MainActivity) mActivity).shoperMessage != null) {
                                        ((MainActivity) mActivity).shoperMessage.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {

                                }

    }

    final void onFloatAdvClick(HomeDataEntity mEntity, View v) {
                    /**悬浮广告点击*/
                    try {
                        // Routes the first floating ad by type, with the same types as the float
                        // banner, after the login check; nothing happens when the entity has no
                        // floatWindow.
                        Intent intent = new Intent();
                        FloatAdvEntity mEntityFloatWindow = mEntity.getFloatWindow();
                        if (EmptyUtils.isNotEmpty(mEntityFloatWindow)) {

                            if (!((Boolean) SPUtil.get(mActivity, "islogin", false))) {
                                showToast(R.string.not_login, Toast.LENGTH_SHORT);
                                intent.setClass(mActivity, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if ("h5".equals(mEntityFloatWindow.getType())) {
                                    intent.setClass(mActivity, H5WebViewActivity.class);
                                    intent.putExtra("Refer", "首页web悬浮广告点击");
                                    intent.putExtra("com.lannelix.webview.name", mEntityFloatWindow.getTitle());
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", mEntityFloatWindow.getLinkurl());
                                    intent.putExtra("com.lannelix.shretitle", mEntityFloatWindow.getShareTitle());
                                    intent.putExtra("com.lannelix.sharethumb", mEntityFloatWindow.getShareThumb());
                                    intent.putExtra("com.lannelix.sharetxt", mEntityFloatWindow.getShareText());
                                    intent.putExtra("com.lannelix.sharelinkurl", mEntityFloatWindow.getShareLinkurl());
                                    startActivity(intent);
                                } else if ("goodsdetail".equals(mEntityFloatWindow.getType())) {
                                    intent.setClass(mActivity, NewTBGoodsDetailActivity.class);
                                    intent.putExtra("Refer", "首页淘宝悬浮广告点击");
                                    intent.putExtra("com.lannelix.uploadtype", "1");
                                    intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow.getLinkurl());
                                    startActivity(intent);
                                } else if ("native".equals(mEntityFloatWindow.getType())) {


                                    SDKJumpUtil.TaobaoUrlJump("", mEntityFloatWindow.getLinkurl(), "", "activity_11.11", mActivity);


                                } else if ("VIPgoodsDetail".equals(mEntityFloatWindow.getType()) || "VIPgoodsDetail ".equals(mEntityFloatWindow.getType())) {
                                    intent.setClass(mActivity, NewVipGoodsDetailActivity.class);
                                    intent.putExtra("Refer", "首页唯品会悬浮广告点击");
                                    intent.putExtra("com.lannelix.uploadtype", "0");
                                    intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow.getLinkurl());
                                    mActivity.startActivity(intent);
                                } else if ("JDgoodsDetail".equals(mEntityFloatWindow.getType())) {
                                    intent.setClass(mContext, NewJdGoodsDetailActivity.class);
                                    intent.putExtra("Refer", "首页京东悬浮广告点击");
                                    intent.putExtra("com.lannelix.uploadtype", "0");
                                    intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow.getLinkurl());
                                    startActivity(intent);
                                } else if ("jingdongNative".equals(mEntityFloatWindow.getType())) {
                                    SDKJumpUtil.JdUrlJump(mContext, mEntityFloatWindow.getLinkurl());
                                } else if ("PddGoodsDetail".equals(mEntityFloatWindow.getType())) {
                                    intent.setClass(mContext, NewPddGoodsDetailActivity.class);
                                    intent.putExtra("Refer", "首页拼多多悬浮广告点击");
                                    intent.putExtra("com.lannelix.uploadtype", "2");
                                    intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow.getLinkurl());
                                    startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
    }

    final void onSecondFloatAdvClick(HomeDataEntity mEntity, View v) {
                    /**悬浮广告点击*/
                    try {
                        // Routes the second floating ad from floatWindow2 exactly like the first,
                        // with the same referrer texts; nothing happens when the entity has no
                        // floatWindow2.
                        Intent intent = new Intent();
                        FloatAdvEntity mEntityFloatWindow2 = mEntity.getFloatWindow2();
                        if (EmptyUtils.isNotEmpty(mEntityFloatWindow2)) {

                            if (!((Boolean) SPUtil.get(mActivity, "islogin", false))) {
                                showToast(R.string.not_login, Toast.LENGTH_SHORT);
                                intent.setClass(mActivity, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if ("h5".equals(mEntityFloatWindow2.getType())) {
                                    intent.setClass(mActivity, H5WebViewActivity.class);
                                    intent.putExtra("Refer", "首页web悬浮广告点击");
                                    intent.putExtra("com.lannelix.webview.name", mEntityFloatWindow2.getTitle());
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", mEntityFloatWindow2.getLinkurl());
                                    intent.putExtra("com.lannelix.shretitle", mEntityFloatWindow2.getShareTitle());
                                    intent.putExtra("com.lannelix.sharethumb", mEntityFloatWindow2.getShareThumb());
                                    intent.putExtra("com.lannelix.sharetxt", mEntityFloatWindow2.getShareText());
                                    intent.putExtra("com.lannelix.sharelinkurl", mEntityFloatWindow2.getShareLinkurl());
                                    startActivity(intent);
                                } else if ("goodsdetail".equals(mEntityFloatWindow2.getType())) {
                                    intent.setClass(mActivity, NewTBGoodsDetailActivity.class);
                                    intent.putExtra("Refer", "首页淘宝悬浮广告点击");
                                    intent.putExtra("com.lannelix.uploadtype", "1");
                                    intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow2.getLinkurl());
                                    startActivity(intent);
                                } else if ("native".equals(mEntityFloatWindow2.getType())) {


                                    SDKJumpUtil.TaobaoUrlJump("", mEntityFloatWindow2.getLinkurl(), "", "activity_11.11", mActivity);


                                } else if ("VIPgoodsDetail".equals(mEntityFloatWindow2.getType()) || "VIPgoodsDetail ".equals(mEntityFloatWindow2.getType())) {
                                    intent.setClass(mActivity, NewVipGoodsDetailActivity.class);
                                    intent.putExtra("Refer", "首页唯品会悬浮广告点击");
                                    intent.putExtra("com.lannelix.uploadtype", "0");
                                    intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow2.getLinkurl());
                                    mActivity.startActivity(intent);
                                } else if ("JDgoodsDetail".equals(mEntityFloatWindow2.getType())) {
                                    intent.setClass(mContext, NewJdGoodsDetailActivity.class);
                                    intent.putExtra("Refer", "首页京东悬浮广告点击");
                                    intent.putExtra("com.lannelix.uploadtype", "0");
                                    intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow2.getLinkurl());
                                    startActivity(intent);
                                } else if ("jingdongNative".equals(mEntityFloatWindow2.getType())) {
                                    SDKJumpUtil.JdUrlJump(mContext, mEntityFloatWindow2.getLinkurl());
                                } else if ("PddGoodsDetail".equals(mEntityFloatWindow2.getType())) {
                                    intent.setClass(mContext, NewPddGoodsDetailActivity.class);
                                    intent.putExtra("Refer", "首页拼多多悬浮广告点击");
                                    intent.putExtra("com.lannelix.uploadtype", "2");
                                    intent.putExtra("com.lannelix.goodActivity.goodsid", mEntityFloatWindow2.getLinkurl());
                                    startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
    }

}
