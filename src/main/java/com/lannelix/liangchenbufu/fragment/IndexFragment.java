/*
 * Builds and runs a scrolling home screen. onCreateView inflates a list layout plus a header view
 * and wires the header's banner, menu grid, horizontal product rows and notice flipper, then
 * getIndexData posts the user id and current page to GetIndexApi. setData spreads each response
 * over those widgets: page 1 replaces header content, the feed and the shared indexResult, while
 * later pages append to the feed under the header. Click handlers, menu taps and popups read links
 * and flags from indexResult, so most of them need a first page to have loaded. A Handler delays
 * two popups by one second, EventBus events trigger a reload or an order-link upload, and a
 * separate popup runs a form POST with a star animation.
 */
package com.lannelix.liangchenbufu.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.HBbean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.ContinuousCaptureActivity;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.HgCardActivity;
import com.lannelix.liangchenbufu.activity.HuodongActivity;
import com.lannelix.liangchenbufu.activity.JDMoreActivity;
import com.lannelix.liangchenbufu.activity.JDWebViewActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MgjMoreActivity;
import com.lannelix.liangchenbufu.activity.MgjQuanWebActivity;
import com.lannelix.liangchenbufu.activity.MgjWebActivity;
import com.lannelix.liangchenbufu.activity.MgjjingxuanMoreActivity;
import com.lannelix.liangchenbufu.activity.NewRemindActivity;
import com.lannelix.liangchenbufu.activity.NormalCardActivity;
import com.lannelix.liangchenbufu.activity.OpenDzActivity;
import com.lannelix.liangchenbufu.activity.SearchActivity;
import com.lannelix.liangchenbufu.activity.TbLowPriceWebActivity;
import com.lannelix.liangchenbufu.activity.TbMenuActivity;
import com.lannelix.liangchenbufu.activity.VipWebViewActivity;
import com.lannelix.liangchenbufu.adapter.HotAdapter;
import com.lannelix.liangchenbufu.adapter.HrdIndexAdapter;
import com.lannelix.liangchenbufu.adapter.HrdIndexMenuAdapter;
import com.lannelix.liangchenbufu.adapter.IndextJdAdapter;
import com.lannelix.liangchenbufu.adapter.IndextmgjAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.eventMessage.UpdateJDorderEvent;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.GetIndexApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JDOrderApi;
import com.lannelix.liangchenbufu.retrofit.result.ChaihdResult;
import com.lannelix.liangchenbufu.retrofit.result.IndexResult;
import com.lannelix.liangchenbufu.retrofit.result.JDOrderResult;
import com.lannelix.liangchenbufu.util.GlideUtil;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.FreeRadioGroup;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;
import com.lannelix.liangchenbufu.weight.StarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * Implements four listener interfaces so that banner taps, view clicks, the FreeRadioGroup
 * callback and menu-grid taps all arrive in this one object; each is registered with this in
 * initView, setData or a popup builder.
 */
public class IndexFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener, FreeRadioGroup.getClicklistern, HrdIndexMenuAdapter.OnIndexMenuListern {
    /**
     * Taken from getActivity() in onCreate and used for every SPUtil read, Retrofit instance,
     * layout inflation and Intent in this class.
     */
    private Context mContext;
    /**
     * mView is the root returned by onCreateView; most header widgets are looked up in mTopView
     * instead, because that view is added as the XRecyclerView header and scrolls with the feed.
     */
    private View mView;
    private ConvenientBanner convenientBanner;
    private PopupWindow popupwindow;
    /**
     * These four lists start empty in initData, where they are handed to the adapters; setData
     * later points the fields at lists from the response.
     */
    private List<IndexResult.Banner> bannerList;
    private List<IndexResult.JingXuan> jingXuanList;
    private List<IndexResult.Category> categoryList;
    private List<IndexResult.categorySon> categorySonlist;
    private XRecyclerView mRecyclerView;
    private RecyclerView x_jd_hot, mgjXRecyclerView;
    private HrdIndexAdapter hrdBrandDapianAdapter;
    private LinearLayoutManager linearLayoutManager;
    private HrdIndexMenuAdapter menuAdapter;
    private RelativeLayout rl_search, rl_msg, rl_container, rl_dz_parent, rl_back, rl_title, rl_top, rl_vip, rl_mgj_yhq, rl_mgj_gaoyong;
    public RelativeLayout ll_tuijian;
    private RelativeLayout rl_money;
    private HotAdapter hotAdapter;
    private TextView tv_search, tv_moeny, tv_jd_more, tv_hot, tv_vip_more;
    private LinearLayout lyContent;
    private RecyclerView rv_menu, x_hot;
    /**
     * Total page count from the latest response; onLoadMore stops asking for pages once page
     * reaches it. It is 0 until the first response.
     */
    private int pageAll;
    private ViewFlipper notice_vf;
    private List<String> notilist;
    private List<String> networkImages;
    private FreeRadioGroup group;
    private RadioButton rl_getmoney;
    private PopupWindow pophongbao;
    private int mCurrPos;
    private FloatingActionButton float_bar;
    private TextView tv_who, tv_msg_num;
    private ImageView iv_left, iv_chai, iv_close, iv_left_vip, iv_jdbutton, iv_sq, iv_bottom, iv_siren, iv_hongbao, iv_mgj_yhq, iv_mgj_gaoyong;
    private View v_middle, view_top;
    private IndexResult indexResult;
    private List<IndexResult.JDbean> jdlist;
    private IndextJdAdapter jdAdapter;
    private List<IndexResult.LGood> mgjGoodList;
    private IndextmgjAdapter indextmgjAdapter;
    private PopupWindow dzPopupwindow;
    private String vipurl, urlmgjleft;
    private View mTopView;
    private boolean isFirst;
    private StarView starView;
    private ChaihdResult chaihdResult;
    private LinearLayout homepage_notice_ll;
    /**
     * Screen width in pixels, read once in initView; every computed size in this class is derived
     * from it.
     */
    private int windowsWidth;
    private SearchHistoryDao searchHistoryDao;
    /**
     * One-based page index sent with each index request. Refresh, the back-to-top button and
     * UpdateLevelEvent reset it to 1, and setData branches on it.
     */
    private int page = 1;
    /**
     * Created in onCreate and used by mOpenAppAction to move its status callback onto the main
     * thread.
     */
    Handler mHandler;
    public static final int timeOut = 15;
    /**
     * Created at field initialisation, so it runs on the thread that builds the fragment, normally
     * the main thread. It carries the delayed popup messages and the star runnable, and onDestroy
     * clears everything queued on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages 0 and 1 are queued by setData one second after a page-1 load. The activity
            // is checked again because the fragment may have lost it during that delay.
            switch (msg.what) {
                case 0:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        initHoDongPopwindow();
                    }
                    break;
                case 1:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        initDzPopwindow();
                    }
                    break;
                case 2:
                    // The message queued in onCreate ends here and changes nothing.
                    break;

            }
        }
    };
    /**
     * Set true when the envelope request returns status 200 and false on status 400, or when
     * iv_close is tapped after chaihdResult has been set.
     */
    private boolean isshowFlag = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mHandler = new Handler();
        // Queues a message the handler ignores, 10,000,000 ms ahead (about 2 h 46 min). onDestroy
        // removes it.
        handler.sendEmptyMessageDelayed(2, 10000000);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Clears every pending handler message and callback, including the popup messages and the star
     * runnable, so none of them runs on a destroyed fragment. It then dismisses any popup still
     * showing. Only pophongbao is nulled; the other two keep their references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (pophongbao != null) {
            pophongbao.dismiss();
            pophongbao = null;
        }
        if (popupwindow != null) {
            popupwindow.dismiss();
        }
        if (dzPopupwindow != null) {
            dzPopupwindow.dismiss();
        }
    }

    /**
     * On UpdateJDorderEvent, reads the stored URL and sends it to the server. The DAO is kept in a
     * field so the response callback can delete that same URL after a successful answer.
     */
    @Subscribe
    public void onUpjdorder(UpdateJDorderEvent updateJDorderEvent) {
        searchHistoryDao = new SearchHistoryDao(mContext);
        String url = searchHistoryDao.getUrl();
        Log.i(Contant.TAG, "\tonUpjdorder\t" + url);
        getRequest(url);
    }

    /**
     * Posts the user id and URL as a form map through the shared Retrofit instance and returns at
     * once; the answer arrives in the callback. Only status 200 deletes the stored URL and shows
     * the server's reason text. Other statuses, empty bodies and network failures leave the stored
     * URL alone and show nothing.
     */
    private void getRequest(String url) {
        Map<String, String> map = new HashMap<>();
        // The user id here comes from the key com.lannelix.persondetailactivity.userid, whereas
        // getIndexData and gethbdata read USER_ID. Appending an empty string turns the stored
        // number into text, e.g. 0 becomes "0".
        map.put("userid", SPUtil.get(mContext, "com.lannelix.persondetailactivity.userid", 0) + "");
        map.put("url", url);
        Retrofit retrofit = RetrofitSingle.getInstance(mContext).retrofit;
        JDOrderApi JDOrderApi = retrofit.create(JDOrderApi.class);
        Call<JDOrderResult> call = JDOrderApi.getJDOrderResult(map);
        call.enqueue(new Callback<JDOrderResult>() {
            @Override
            public void onResponse(Call<JDOrderResult> call, Response<JDOrderResult> response) {
                // Retrofit leaves body() null for non-2xx responses, so such answers fall through
                // with no effect.
                if (response.body() != null) {
                    JDOrderResult body = response.body();
                    if (body.getStatus() == 200) {
                        if (searchHistoryDao != null) {
                            searchHistoryDao.deleteUrl();
                        }
                        showToast(body.getReason(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call<JDOrderResult> call, Throwable t) {

            }
        });
    }

    /**
     * initView must run before initData: initData sets adapters on RecyclerViews that initView
     * finds and configures, and it starts the first request, whose callback uses those views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts are inflated without a parent, so their root layout parameters are not
        // applied; initView sets explicit sizes on the parts that need them.
        mView = inflater.inflate(R.layout.hrz_frag_index, null);
        mTopView = inflater.inflate(R.layout.hrz_frag_index_top, null);
        initView();
        initData();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Starts automatic banner paging every 5000 ms while the fragment is visible; onPause stops
     * it, so the banner does not flip in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    /**
     * Shows the loading dialog, which the first getIndexData callback dismisses, sizes the header
     * blocks from the screen width, looks up the views, and installs the scroll and
     * pull-to-refresh listeners. Several header views get click listeners only later, in setData.
     */
    private void initView() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        // Width in pixels of the default display; for a 1080-pixel-wide screen every ratio below
        // starts from 1080.
        windowsWidth = wm.getDefaultDisplay().getWidth();
        ll_tuijian = (RelativeLayout) mTopView.findViewById(R.id.rl_tuijian);
        // Two blocks sit side by side, each half the width with height width/1.79; at 1080 px that
        // is 540 by 603 (603.35 cut to an int).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowsWidth / 2, (int) (windowsWidth / 1.79));
        ll_tuijian.setLayoutParams(params);
        LinearLayout ll_mgj_right = (LinearLayout) mTopView.findViewById(R.id.ll_mgj_right);
        LinearLayout.LayoutParams ll_mgjparams = new LinearLayout.LayoutParams(windowsWidth / 2, (int) (windowsWidth / 1.79));
        ll_mgj_right.setLayoutParams(ll_mgjparams);

        rl_mgj_yhq = (RelativeLayout) mTopView.findViewById(R.id.rl_mgj_yhq);
        rl_mgj_gaoyong = (RelativeLayout) mTopView.findViewById(R.id.rl_mgj_gaoyong);
        iv_mgj_yhq = (ImageView) mTopView.findViewById(R.id.iv_mgj_yhq);
        iv_mgj_gaoyong = (ImageView) mTopView.findViewById(R.id.iv_mgj_gaoyong);
        rl_container = (RelativeLayout) mView.findViewById(R.id.rl_container);
        group = (FreeRadioGroup) mView.findViewById(R.id.group);
        rl_getmoney = (RadioButton) mView.findViewById(R.id.rl_getmoney);
        x_jd_hot = (RecyclerView) mTopView.findViewById(R.id.x_jd_hot);
        x_jd_hot.setFocusable(false);
        LinearLayoutManager jdmanager = new LinearLayoutManager(mContext);
        jdmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        x_jd_hot.setLayoutManager(jdmanager);
        tv_jd_more = (TextView) mTopView.findViewById(R.id.tv_jd_more);
        TextView tv_mgj_more = (TextView) mTopView.findViewById(R.id.tv_mgj_more);
        tv_mgj_more.setOnClickListener(this);
        iv_left = (ImageView) mTopView.findViewById(R.id.iv_left);
        iv_jdbutton = (ImageView) mTopView.findViewById(R.id.iv_jdbutton);
        iv_jdbutton.setOnClickListener(this);
        tv_who = (TextView) mTopView.findViewById(R.id.tv_who);
        iv_sq = (ImageView) mView.findViewById(R.id.iv_sq);
        rl_title = (RelativeLayout) mView.findViewById(R.id.include);
        rl_top = (RelativeLayout) mTopView.findViewById(R.id.rl_top);
        tv_hot = (TextView) mTopView.findViewById(R.id.tv_hot);
        iv_siren = (ImageView) mTopView.findViewById(R.id.iv_siren);
        iv_siren.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Full-width strip with height width/3.90, e.g. 1080/3.90 = 276, plus 10 px side and 30 px
        // top and bottom margins.
        RelativeLayout.LayoutParams paramsll = new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 3.90));
        paramsll.setMargins(10, 30, 10, 30);
        iv_siren.setLayoutParams(paramsll);
        v_middle = mTopView.findViewById(R.id.v_middle);
        x_hot = (RecyclerView) mTopView.findViewById(R.id.x_hot);
        x_hot.setFocusable(false);
        x_hot.setLayoutManager(new GridLayoutManager(mContext, 2));
        tv_search = (TextView) mView.findViewById(R.id.tv_search);
        rl_search = (RelativeLayout) mView.findViewById(R.id.rl_search);

        rl_msg = (RelativeLayout) mView.findViewById(R.id.rl_msg);
        tv_msg_num = (TextView) mView.findViewById(R.id.tv_msg_num);
        convenientBanner = (ConvenientBanner) mTopView.findViewById(R.id.convenientBanner);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // Banner height is width/2.34, so a 1080 px screen gives 461 px (461.5 cut to an int).
        convenientBanner.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 2.34)));
        rv_menu = (RecyclerView) mTopView.findViewById(R.id.rv_menu);
        // Five columns; OnclickIndexMenu handles positions 0 to 4.
        rv_menu.setLayoutManager(new GridLayoutManager(mContext, 5));
        rv_menu.setFocusable(false);
        rl_back = (RelativeLayout) mView.findViewById(R.id.rl_back);
        notice_vf = (ViewFlipper) mTopView.findViewById(R.id.homepage_notice_vf);
        homepage_notice_ll = (LinearLayout) mTopView.findViewById(R.id.homepage_notice_ll);
        view_top = mTopView.findViewById(R.id.view_top);
        tv_vip_more = (TextView) mTopView.findViewById(R.id.tv_vip_more);
        rl_vip = (RelativeLayout) mTopView.findViewById(R.id.rl_vip);
        // One LayoutParams object is shared by iv_jdbutton and rl_vip, so both get the same size:
        // width minus 30 to leave 15 px on each side, and height (width − 10)/2.34. At 1080 px
        // that is 1050 by 457.
        LinearLayout.LayoutParams params_vip = new LinearLayout.LayoutParams(windowsWidth - 30, (int) ((windowsWidth - 10) / 2.34));
        params_vip.setMargins(15, 0, 15, 0);
        iv_jdbutton.setLayoutParams(params_vip);
        rl_vip.setLayoutParams(params_vip);
        iv_left_vip = (ImageView) mTopView.findViewById(R.id.iv_left_vip);
        mgjXRecyclerView = (RecyclerView) mTopView.findViewById(R.id.mgjXRecyclerView);
        mgjXRecyclerView.setFocusable(false);
        LinearLayoutManager mgjmanager = new LinearLayoutManager(mContext);
        mgjmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mgjXRecyclerView.setLayoutManager(mgjmanager);
        mRecyclerView = (XRecyclerView) mView.findViewById(R.id.recyclerview);
        // The header is part of the recycler's content, so positions in the scroll listener below
        // count rows that come before the feed items.
        mRecyclerView.addHeaderView(mTopView, false);
        mRecyclerView.setLoadingMoreEnabled(true);
        // Created before the scroll listener, which reads it, and attached to the recycler further
        // down; the listener works only because the same instance is used for both.
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows rl_back once the first visible position is greater than 1, meaning the
                // first two rows have scrolled away, and hides it otherwise.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 1) {
                    rl_back.setVisibility(View.VISIBLE);
                    // A fresh click listener is set on every scroll event while rl_back is
                    // visible; each replaces the one before.
                    rl_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sets page to 1 without reloading, so the next load-more request asks
                            // for page 2.
                            page = 1;
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                            // Shrinks the button from full size to nothing about its centre over
                            // 300 ms while the list jumps to the top.
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(300);
                            if (rl_back != null) {
                                rl_back.setAnimation(scaleAnimation);
                            }
                        }
                    });
                } else {
                    rl_back.setVisibility(View.GONE);
                }
            }
        });
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads page 1, which takes setData's replacing branch.
                page = 1;
                getIndexData();
            }

            @Override
            public void onLoadMore() {
                // Requests the next page only while page is below pageAll. With pageAll 3, pulls
                // fetch pages 2 and 3, and the next pull only shows no_more_data and ends the
                // spinner without a request. Before any response pageAll is 0, so load-more just
                // shows the toast.
                if (page < pageAll) {
                    page = page + 1;
                    getIndexData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }

            }
        });


    }

    /**
     * Binds every adapter to an empty list before the first request, so each RecyclerView has an
     * adapter from the start, then starts that request.
     */
    private void initData() {
        bannerList = new ArrayList<>();
        jingXuanList = new ArrayList<>();
        categoryList = new ArrayList<>();
        categorySonlist = new ArrayList<>();
        notilist = new ArrayList<>();
        jdlist = new ArrayList<>();
        mgjGoodList = new ArrayList<>();
        hrdBrandDapianAdapter = new HrdIndexAdapter(mContext, jingXuanList, windowsWidth);
        mRecyclerView.setAdapter(hrdBrandDapianAdapter);
        menuAdapter = new HrdIndexMenuAdapter(mContext, categoryList, windowsWidth);
        rv_menu.setAdapter(menuAdapter);
        menuAdapter.setOnIndexMenuListern(this);
        hotAdapter = new HotAdapter(mContext, windowsWidth, categorySonlist);
        x_hot.setAdapter(hotAdapter);
        jdAdapter = new IndextJdAdapter(mContext, windowsWidth, jdlist);
        x_jd_hot.setAdapter(jdAdapter);
        indextmgjAdapter = new IndextmgjAdapter(mContext, windowsWidth, mgjGoodList);
        mgjXRecyclerView.setAdapter(indextmgjAdapter);
        getIndexData();
    }

    /**
     * Applies one successful response. Every response updates pageAll, the click listeners and the
     * notice flipper. Page 1 then fills the header, saves server settings and replaces the feed;
     * any other page appends its jingxuanlist to the feed. rl_msg, iv_sq, ll_tuijian and
     * tv_jd_more receive click listeners only here, so they do nothing until a response arrives.
     */
    private void setData(IndexResult indexResult) {
        if (indexResult != null && indexResult.getData() != null) {

            pageAll = indexResult.getData().getPageAll();
            rl_msg.setOnClickListener(this);
            iv_sq.setOnClickListener(this);
            ll_tuijian.setOnClickListener(this);
            tv_jd_more.setOnClickListener(this);
            // Hidden on every response, although initView gives it a click listener.
            iv_jdbutton.setVisibility(View.GONE);
            //循环添加公告文字
            notilist = indexResult.getData().getNotilist();
            if (notilist != null) {
                // Clearing first stops repeated responses from stacking old notices; one
                // notice_item view is then added per string, in list order.
                notice_vf.removeAllViews();
                for (int i = 0; i < notilist.size(); i++) {
                    View noticeView = LayoutInflater.from(mContext).inflate(R.layout.notice_item, null);
                    TextView notice_tv = (TextView) noticeView.findViewById(R.id.notice_tv);
                    notice_tv.setText(notilist.get(i));
                    notice_vf.addView(noticeView);
                }
                boolean login = (boolean) SPUtil.get(mContext, "islogin", false);
                Log.i(Contant.TAG, "taobao类型:\t" + login);
                // The notice strip and its divider are shown only when the stored islogin flag is
                // true and there is at least one notice.
                if ((boolean) SPUtil.get(mContext, "islogin", false)&&notilist.size()>0) {
                    homepage_notice_ll.setVisibility(View.VISIBLE);
                    view_top.setVisibility(View.VISIBLE);
                } else {
                    homepage_notice_ll.setVisibility(View.GONE);
                    view_top.setVisibility(View.GONE);
                }
            }
            // Page-1 branch: everything up to the else reflects the latest first page only.
            if (page == 1) {
                if (indexResult.getData() != null) {
                    // Writes static fields on Contant, which are shared across the whole process
                    // rather than held by this fragment.
                    Contant.TAOBAO_STYLE = indexResult.getData().getBuyType();
                    Contant.TAOBAOSDKSTYLE = indexResult.getData().getTaobaoSDKOpen();
                }
                if (indexResult.getData().getAuth() != null) {
                    // Stored so the iv_siren click and menu position 4 can choose an activity from
                    // it later.
                    SPUtil.put(mContext, "auth", indexResult.getData().getAuth());
                }
                // Requires buttonslist to hold at least four entries. Entry 1 is the same link that
                // menu position 1 and loginListener open; entry 3, menu position 3's, is the one
                // that iv_left_vip opens.
                SPUtil.put(mContext, "com.lannelix.JDMAINURL", indexResult.getData().getButtonslist().get(1).getUrl());
                vipurl = indexResult.getData().getButtonslist().get(3).getUrl();
                Log.i(Contant.TAG, "group\t" + indexResult.getData().getAuth());
                // getAutoHb and getHb must not be null, because a switch on a null String throws
                // NullPointerException. With "0" the envelope popup is dismissed and the floating
                // group is shown or hidden by getHb. With "1" the popup opens at once. Any other
                // value changes neither.
                switch (indexResult.getData().getAutoHb()) {
                    case "0":
                        // The popup is dismissed but its reference is kept, so getCLick ignores
                        // group taps until iv_close clears it.
                        if (pophongbao != null && !getActivity().isFinishing()) {
                            pophongbao.dismiss();
                        }
                        switch (indexResult.getData().getHb()) {
                            case "0":
                                group.setVisibility(View.GONE);
                                break;
                            case "1":
                                group.setVisibility(View.VISIBLE);
                                // The group gets a plain click listener, for which onClick has no
                                // case, and the FreeRadioGroup callback that getCLick handles.
                                group.setOnClickListener(this);
                                group.setlistern(this);
                                break;
                        }
                        break;
                    case "1":
                        // Builds and shows a new popup on every page-1 load that sets this flag.
                        showHongbaoPop();
                        break;
                }

                iv_left_vip.setOnClickListener(this);
                rl_mgj_yhq.setOnClickListener(this);
                rl_mgj_gaoyong.setOnClickListener(this);
                bannerList = indexResult.getData().getBannerlist();
                networkImages = new ArrayList<String>();
                // Thumbs are added in list order, so banner page i matches bannerList item i,
                // which onItemClick relies on. The pages, indicator and click listener are set
                // again on every page-1 load.
                if (bannerList != null) {
                    for (int i = 0; i < bannerList.size(); i++) {
                        networkImages.add(bannerList.get(i).getThumb());
                    }
                    convenientBanner.setPages(
                            new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, networkImages)
                            //设置两个点图片作为翻页指示器
                            .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                            .setOnItemClickListener(this);


                }
                // Both values keep iv_siren hidden. Show 1 passes false to sethrzVisibility, sets
                // a click listener and loads the thumb; show 0 passes true. Any other value leaves
                // the menu as it was.
                if (indexResult.getData().getSiren() != null) {
                    if (indexResult.getData().getSiren().getShow() == 1) {
                        iv_siren.setVisibility(View.GONE);
                        iv_siren.setOnClickListener(this);
                        v_middle.setVisibility(View.VISIBLE);
                        menuAdapter.sethrzVisibility(false);
                        // A new five-column manager plus notifyDataSetChanged makes the grid lay
                        // out again with the changed flag.
                        rv_menu.setLayoutManager(new GridLayoutManager(mContext, 5));
                        menuAdapter.notifyDataSetChanged();

                        Glide.with(mContext.getApplicationContext()).load(indexResult.getData().getSiren().getThumb()).apply(GlideUtil.setskipMemoryCache()).into(iv_siren);
                    } else if (indexResult.getData().getSiren().getShow() == 0) {
                        v_middle.setVisibility(View.VISIBLE);
                        iv_siren.setVisibility(View.GONE);
                        menuAdapter.sethrzVisibility(true);
                        rv_menu.setLayoutManager(new GridLayoutManager(mContext, 5));
                        menuAdapter.notifyDataSetChanged();
                    }
                }

                tv_who.setText(indexResult.getData().getParentuser());
                categorySonlist = indexResult.getData().getCategorySonlist();
                // The hot grid and the feed, menu and product rows all get the new lists through
                // refreshAdapter, replacing the empty lists set in initData.
                hotAdapter.refreshAdapter(categorySonlist);
                // thumblist needs at least three entries: entry 0 fills iv_left, entry 1 fills
                // iv_mgj_yhq (the rl_mgj_yhq click opens entry 1's URL), and entry 2 fills
                // iv_mgj_gaoyong.
                if (indexResult.getData().getThumblist() != null) {
                    Glide.with(mContext.getApplicationContext()).load(indexResult.getData().getThumblist().get(0).getThumb()).apply(GlideUtil.setskipMemoryCache()).into(iv_left);
                    Glide.with(mContext.getApplicationContext()).load(indexResult.getData().getThumblist().get(1).getThumb()).apply(GlideUtil.setskipMemoryCache()).into(iv_mgj_yhq);
                    Glide.with(mContext.getApplicationContext()).load(indexResult.getData().getThumblist().get(2).getThumb()).apply(GlideUtil.setskipMemoryCache()).into(iv_mgj_gaoyong);

                }

                // Both types must be non-null because equals is called on them. When huodongType
                // is "1" and tipsType is anything but "0", both popups are queued for 1000 ms
                // later.
                if (indexResult.getData().getHuodongType().equals("1")) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
                if (!indexResult.getData().getTipsType().equals("0")) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                tv_search.setText("搜商品享优惠");
                tv_search.setOnClickListener(this);
                // A count above zero shows as badge text, e.g. 3 becomes "3". A null noti object
                // leaves the badge as it was, and tapping rl_msg hides it.
                if (indexResult.getData().getNoti() != null) {

                    if (indexResult.getData().getNoti().getNotification() > 0) {

                        tv_msg_num.setText(indexResult.getData().getNoti().getNotification() + "");
                        tv_msg_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_msg_num.setVisibility(View.GONE);
                    }
                }
                categoryList = indexResult.getData().getCategorylist();
                menuAdapter.refreshAdapter(categoryList);
                // On page 1, rl_top is hidden and rl_title shown.
                rl_top.setVisibility(View.GONE);
                rl_title.setVisibility(View.VISIBLE);
                jingXuanList = indexResult.getData().getJingxuanlist();
                jdlist = indexResult.getData().getJdlist();

                jdAdapter.refreshAdapter(jdlist);

                hrdBrandDapianAdapter.refreshAdapter(jingXuanList);
                mRecyclerView.refreshComplete();
                // If getWeinin is null, the goods row keeps its previous list and it is passed to
                // the adapter again.
                if (indexResult.getData().getWeinin() != null) {
                    mgjGoodList = indexResult.getData().getWeinin().getGoodslist();
                }
                indextmgjAdapter.refreshAdapter(mgjGoodList);
                indextmgjAdapter.notifyDataSetChanged();
            } else {
                // Later pages append to the list held since the last page-1 response, or to
                // initData's empty list if none has arrived. Their jingxuanlist must be non-null,
                // because addAll of null throws.
                jingXuanList.addAll(indexResult.getData().getJingxuanlist());
                hrdBrandDapianAdapter.refreshAdapter(jingXuanList);
            }
        }
    }

    /**
     * Built on the first call and reused afterwards, so later calls show the same view with its
     * first image, and the analytics event is sent only when it is built. It reads the huodong
     * thumb from indexResult, which is set before setData queues message 0. The image is 3/4 of
     * the width with height that value divided by 1.186. Integer division happens first: 1080 × 3
     * / 4 = 810, then 810 / 1.186 = 682.97, cut to 682.
     */
    private void initHoDongPopwindow() {
        if (popupwindow == null) {
            MobclickAgent.onEvent(mContext, "Hrz_ad_show");
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            View huodongView = mLayoutInflater.inflate(R.layout.hrz_huodong, null, true);
            ImageView iv_cancel = (ImageView) huodongView.findViewById(R.id.iv_cancel);
            iv_cancel.setOnClickListener(this);
            ImageView iv_bg = (ImageView) huodongView.findViewById(R.id.iv_bg);
            iv_bg.setOnClickListener(this);
            RelativeLayout rl_hd_parent = (RelativeLayout) huodongView.findViewById(R.id.rl_hd_parent);
            // iv_cancel and iv_bg have cases in onClick; rl_hd_parent does not, so taps on the
            // backdrop run no action there.
            rl_hd_parent.setOnClickListener(this);
            iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth * 3 / 4, (int) (windowsWidth * 3 / 4 / 1.186)));

            Glide.with(mContext.getApplicationContext()).load(indexResult.getData().getHuodong().getThumb()).apply(GlideUtil.setskipMemoryCache()).into(iv_bg);
            iv_bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            popupwindow = new PopupWindow(huodongView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            popupwindow.setTouchable(true);
            // 动画效果
            popupwindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 设置允许在外点击消失
            popupwindow.setOutsideTouchable(true);
            // 设置弹出窗体的背景
            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            // Returning false lets every touch go on to the popup's normal handling.
            popupwindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return false;
                }
            });
        }
        // tv_msg_num only supplies the window to attach to; with full-screen size at 0,0 the popup
        // covers the whole window.
        popupwindow.showAtLocation(tv_msg_num, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * A level change reloads from page 1, so indexResult and the header take the new server data.
     */
    @Subscribe
    public void onUpdateUer(UpdateLevelEvent event) {
        page = 1;
        getIndexData();
    }

    /**
     * Built once and reused; each call replays the drop-in animation and shows it again. tipsType
     * "1" and "2" choose the image and bottom text, and other values keep the layout's own.
     * tv_bottom and iv_dz_cancel both just dismiss it in onClick.
     */
    private void initDzPopwindow() {
        if (dzPopupwindow == null) {
            MobclickAgent.onEvent(mContext, "Hrz_ad_show");
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            View dzView = mLayoutInflater.inflate(R.layout.hrz_activity_main_frag_index_dzpop, null, true);
            rl_dz_parent = (RelativeLayout) dzView.findViewById(R.id.rl_parent);
            rl_dz_parent.setOnClickListener(this);
            ImageView iv_cancel = (ImageView) dzView.findViewById(R.id.iv_dz_cancel);
            iv_cancel.setOnClickListener(this);
            TextView tv_title = (TextView) dzView.findViewById(R.id.tv_title);
            TextView tv_bottom = (TextView) dzView.findViewById(R.id.tv_bottom);
            ImageView iv_bg = (ImageView) dzView.findViewById(R.id.iv_bg);
            switch (indexResult.getData().getTipsType()) {
                case "1":
                    iv_bg.setImageResource(R.mipmap.hrz_index_wc);
                    tv_bottom.setText("开始购物吧");
                    break;
                case "2":
                    iv_bg.setImageResource(R.mipmap.hrz_index_gx);
                    tv_bottom.setText("好好经营吧");
                    break;
            }


            tv_title.setText(indexResult.getData().getTips());
            tv_bottom.setOnClickListener(this);


            dzPopupwindow = new PopupWindow(dzView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            dzPopupwindow.setTouchable(true);
            dzPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 设置允许在外点击消失
            dzPopupwindow.setOutsideTouchable(true);
            // 设置弹出窗体的背景
            dzPopupwindow.setBackgroundDrawable(new BitmapDrawable());
            dzPopupwindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return false;
                }
            });
        }
        // Moves rl_dz_parent from 500 px above its place down to 0 over 700 ms. It is started
        // before showAtLocation and runs on the view kept from the first build.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_dz_parent, "translationY", -500, 0);
        animator.setDuration(700);
        animator.start();
        dzPopupwindow.showAtLocation(tv_msg_num, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Posts the user id from USER_ID and the current page, and handles the answer asynchronously.
     * The callback reads page when it runs, not when the request was sent, so if a refresh resets
     * page meanwhile, a pending later-page answer is handled as page 1. Status 200 reaches
     * setData; other statuses show the server's reason text.
     */
    private void getIndexData() {
        HashMap<String, String> postMap = new HashMap<String, String>();
        postMap.put("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
        postMap.put("page", "" + page);
        Log.i(Contant.TAG, "首页：\t" + page + "\t" + SPUtil.get(mContext, "USER_ID", 0));
        Retrofit retrofit = RetrofitSingle.getInstance(mContext).retrofit;
        GetIndexApi mGetIndexApi = retrofit.create(GetIndexApi.class);
        Call<IndexResult> call = mGetIndexApi.getIndex(postMap);
        call.enqueue(new Callback<IndexResult>() {
            @Override
            public void onResponse(Call<IndexResult> call, Response<IndexResult> response) {

                if (response.body() != null) {
                    // Only a successful first page replaces indexResult, since click handlers and
                    // popups read first-page data from it.
                    IndexResult body = response.body();
                    if (body.getStatus() == 200) {
                        if (page == 1) {
                            indexResult = body;
                        }
                        setData(body);
                    } else {
                        showToast(body.getReason(), Toast.LENGTH_SHORT);
                    }

                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Ends the refresh and load-more spinners for any response, and onFailure ends
                // both too.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void onFailure(Call<IndexResult> call, Throwable t) {
                // On a network failure the spinners and dialog are cleared and a network_error
                // toast is shown; page keeps any value onLoadMore has already raised.
                mRecyclerView.refreshComplete();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                mRecyclerView.loadMoreComplete();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }


    /**
     * position is the banner page index, which matches bannerList order because networkImages was
     * built from it in the same order. The chosen entry goes to MeStartIntentUtil to decide what
     * to open.
     */
    @Override
    public void onItemClick(int position) {
        if (bannerList.get(position) != null) {
            IndexResult.Banner branner = bannerList.get(position);
            MeStartIntentUtil.BrannerNewStartActivty(mContext, branner);

        }
    }

    /**
     * Single dispatcher for every view that registered this class. A new Intent is made per tap
     * and filled by the matching case. Most cases first check the stored islogin flag; when it is
     * false they show not_login and open LoginActivity. Cases that read indexResult need a page-1
     * response to have been stored.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_sq:
                boolean b = (boolean) SPUtil.get(mContext, "islogin", false);
                if (!b) {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(mContext, ContinuousCaptureActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            // FirstFaBuActivity is set first but replaced by MgjWebActivity before starting, so
            // only the goods link opens. The goods list must have at least one entry, since get(0)
            // on an empty list throws.
            case R.id.iv_top:
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);

                } else {
                    if (indexResult.getData().getWeinin() != null) {
                        intent.setClass(mContext, FirstFaBuActivity.class);
                        if (indexResult.getData().getWeinin().getGoodslist() != null && indexResult.getData().getWeinin().getGoodslist().get(0) != null) {
                            intent.setClass(mContext, MgjWebActivity.class);
                            intent.putExtra("com.lannelix.search.txt", indexResult.getData().getWeinin().getGoodslist().get(0).getUrl());
                            intent.putExtra("com.lannelix.uploadtype", false);
                            mContext.startActivity(intent);
                        }
                    }

                }
                break;
            // Nulling pophongbao lets a later group tap build a new popup through getCLick.
            // lyContent exists here because iv_close only lives inside that popup.
            case R.id.iv_close:
                if (pophongbao != null && !getActivity().isFinishing()) {
                    pophongbao.dismiss();
                    pophongbao = null;
                }
                if (chaihdResult != null) {
                    isshowFlag = false;
                }

                lyContent.setVisibility(View.GONE);
                isFirst = false;

                break;
            // Both buttons of the tips popup only dismiss it.
            case R.id.tv_bottom:
            case R.id.iv_dz_cancel:
                if (dzPopupwindow != null) {
                    dzPopupwindow.dismiss();
                }
                break;
            case R.id.tv_search:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("com.lannelix.IS_SEARCH", true);
                mContext.startActivity(intent);
                break;
            // Only the huodong popup's iv_bg has this listener. Type "2" opens HgCardActivity with
            // no extras; any other type opens HuodongActivity with the activity link and title.
            case R.id.iv_bg:
                MobclickAgent.onEvent(mContext, "Hrz_ad_open");
                if (popupwindow != null) {
                    popupwindow.dismiss();
                }
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if (indexResult.getData().getHuodong().getType().equals("2")) {
                        intent.setClass(mContext, HgCardActivity.class);
                    } else {
                        intent.setClass(mContext, HuodongActivity.class);
                        intent.putExtra("com.lannelix.intent.id", true);
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", indexResult.getData().getHuodong().getLinkurl());
                        intent.putExtra("com.lannelix.webview.name", indexResult.getData().getHuodong().getTitle());
                    }
                    mContext.startActivity(intent);
                }
                break;
            // The badge is hidden before the login check, so even a logged-out tap clears it.
            case R.id.rl_msg:
                tv_msg_num.setVisibility(View.GONE);
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, NewRemindActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_cancel:
                if (popupwindow != null) {
                    popupwindow.dismiss();
                }
                break;
            case R.id.iv_chai:
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // The close button is hidden while the envelope request runs. Any answer or
                    // failure makes it visible again.
                    iv_close.setVisibility(View.INVISIBLE);
                    gethbdata();
                }
                break;
            // auth "2" chooses HgCardActivity and any other value, including the empty default,
            // chooses NormalCardActivity. A logged-out tap replaces the class with LoginActivity
            // before starting.
            case R.id.iv_siren:
                String auth = (String) SPUtil.get(mContext, "auth", "");
                switch (auth) {
                    case "2":
                        intent.setClass(mContext, HgCardActivity.class);
                        break;

                    default:
                        intent.setClass(mContext, NormalCardActivity.class);
                        break;
                }
                if ((boolean) SPUtil.get(mContext, "islogin", false)) {
                    mContext.startActivity(intent);
                } else {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.tv_mgj_more:

                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MgjMoreActivity.class);
                    startActivity(intent);
                }
                break;
            // Needs two logins: the stored islogin flag, then an AlibcLogin session. Without a
            // session it asks for one and opens TbMenuActivity only from the success callback; a
            // failure shows a toast.
            case R.id.rl_tuijian:
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    if (!alibcLogin.isLogin()) {
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int resultCode, String userid, String userNick) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, TbMenuActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                showToast("授权淘宝登录失败", Toast.LENGTH_SHORT);
                            }
                        });

                    } else {
                        intent.setClass(mContext, TbMenuActivity.class);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.rl_mgj_yhq:
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // Uses thumblist entry 1, the same entry whose image fills iv_mgj_yhq. A null
                    // list or null URL means nothing opens.
                    if (indexResult.getData().getThumblist() != null && indexResult.getData().getThumblist().get(1).getUrl() != null) {
                        intent.setClass(mContext, MgjQuanWebActivity.class);
                        intent.putExtra("com.lannelix.webview.name", "优惠券专区");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", indexResult.getData().getThumblist().get(1).getUrl());
                        startActivity(intent);
                    }
                }
                break;
            // No login check here, and uploadtype is the string "3" here, while other cases put
            // the boolean false under that key.
            case R.id.rl_mgj_gaoyong:
                intent.setClass(mContext, MgjjingxuanMoreActivity.class);
                intent.putExtra("com.lannelix.uploadtype", "3");
                intent.putExtra("com.lannelix.title", "蘑菇街高佣商品");
                startActivity(intent);

                break;
            case R.id.iv_bottom:
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if (indexResult.getData().getWeinin() != null && indexResult.getData().getWeinin().getGoodslist() != null) {
                        intent.setClass(mContext, FirstFaBuActivity.class);
                        // The goods list needs at least two entries for get(1); FirstFaBuActivity
                        // is again replaced by MgjWebActivity before starting.
                        if (indexResult.getData().getWeinin().getGoodslist().get(1) != null) {
                            intent.setClass(mContext, MgjWebActivity.class);
                            intent.putExtra("com.lannelix.search.txt", indexResult.getData().getWeinin().getGoodslist().get(1).getUrl());
                            intent.putExtra("com.lannelix.uploadtype", false);
                            mContext.startActivity(intent);
                        }
                    }

                }
                break;
            case R.id.tv_jd_more:
                intent.setClass(mContext, JDMoreActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_jdbutton:
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);

                } else {

                    // Opens a fixed link written in the code rather than one from the response.
                    // setData hides this view, so it can be tapped only before the first response.
                    intent.setClass(mContext, JDWebViewActivity.class);
                    intent.putExtra("com.lannelix.webview.name", "京东");
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", "http://union-click.jd.com/jdc?d=JfR9xB");
                    startActivity(intent);
                }
                break;
            case R.id.iv_left_vip:
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // vipurl stays null until a page-1 response sets it from buttonslist entry 3;
                    // until then the tap opens nothing.
                    if (vipurl != null) {
                        intent.setClass(mContext, VipWebViewActivity.class);
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", vipurl);
                        mContext.startActivity(intent);
                    }
                }
                break;

        }
    }

    /**
     * 拆红包活动
     */
    private void gethbdata() {
        // Posts the user id, app UUID and token as form fields to the getHb path and parses the
        // text reply with the HBbean constructor. Status 200 shows the result through gethongbao;
        // 400 switches the popup to its empty state and hides the floating group; any other status
        // only brings back the close button. A null result leaves the close button hidden.
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v23/getHb", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    HBbean hbbean = new HBbean(responseInfo.result);
                    Log.i(Contant.TAG, "dddd\t" + hbbean.thumb);
                    if (hbbean.status == 200) {
                        isshowFlag = true;
                        gethongbao(hbbean);
                    } else if (hbbean.status == 400) {
                        lyContent.setVisibility(View.GONE);
                        isFirst = false;
                        isshowFlag = false;
                        rl_money.setVisibility(View.INVISIBLE);
                        iv_chai.setImageResource(R.mipmap.hrz_activity_gethongbao_three);
                        // Drops the new image in from 500 px above over 700 ms, matching the
                        // animation used by gethongbao.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_chai, "translationY", -500, 0);
                        animator.setDuration(700);
                        animator.start();
                        group.setVisibility(View.GONE);
                        iv_close.setVisibility(View.VISIBLE);
                        if (pophongbao != null) {
                        }

                    } else {
                        iv_close.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request shows network_error and brings the close button back so the
                // popup can still be closed.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                iv_close.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the content area, starts the star runnable at once, writes hongdou into the amount
     * text and drops the image and amount in. The image falls 500 px in 700 ms and the amount 700
     * px in 600 ms.
     */
    private void gethongbao(HBbean hbbean) {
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
        iv_close.setVisibility(View.VISIBLE);

    }


    /**
     * Adds 30 stars every 5 ms, starting the view first if it is idle, until the count reaches
     * 100. It reposts itself before checking, then removes that repost when the limit is hit. With
     * a count rising 30 per run from zero, the fourth run reaches 120 and ends the loop. starView
     * comes from showHongbaoPop, which must have run first.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d("123", "-------run------" + starView.getStarNums());
            if (!starView.isRunning()) {
                starView.start();
            }
            starView.addStars(30);
            handler.postDelayed(runnable, 5);
            if (starView.getStarNums() >= 100) {
                // Only this runnable is removed, so queued popup messages still arrive.
                handler.removeCallbacks(runnable);
            }
        }
    };


    /**
     * Acts only when the callback passes false and no envelope popup is held. A logged-out user
     * goes to LoginActivity; a logged-in one gets a new popup.
     */
    @Override
    public void getCLick(boolean click) {
        if (!click && pophongbao == null) {
            boolean b = (boolean) SPUtil.get(mContext, "islogin", false);
            if (!b) {
                Intent loginIntent = new Intent(mContext, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                showHongbaoPop();
            }
        }
    }

    /**
     * Builds a new popup on every call and stores its iv_close, iv_chai, lyContent, tv_moeny,
     * rl_money and a new StarView in fields, so onClick, gethbdata and gethongbao work on the
     * latest popup's views. The transparent background lets outside taps close it, and it is shown
     * centred on rl_container. It returns early if the activity is gone or finishing.
     */
    private void showHongbaoPop() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hrz_activity_getmoney_pop, null);
        pophongbao = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pophongbao.setFocusable(true);
        pophongbao.setOutsideTouchable(true);
        pophongbao.update();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        pophongbao.setBackgroundDrawable(colorDrawable);
        //添加弹出、弹入的动画
        pophongbao.setAnimationStyle(R.style.multPopShowTheme);
        if (pophongbao == null || getActivity().isFinishing()) {
            return;
        }
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_chai = (ImageView) view.findViewById(R.id.iv_chai);
        iv_chai.setOnClickListener(this);
        lyContent = (LinearLayout) view.findViewById(R.id.ly_content);
        starView = new StarView(mContext);
        lyContent.addView(starView);
        tv_moeny = (TextView) view.findViewById(R.id.tv_moeny);

        rl_money = (RelativeLayout) view.findViewById(R.id.rl_money);
        pophongbao.showAtLocation(rl_container, Gravity.CENTER, 0, 0);
    }

    /**
     * 判断京东是否已经安装
     *
     * @param context
     * @return
     */
    public boolean isWeixinAvilible(Context context) {
        // Walks the whole installed-package list for one fixed package name and returns false if
        // the list is null or has no match. On newer Android releases the list can leave out
        // packages the app is not allowed to see.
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

    /**
     * Receives a status from the app-opening call and reposts it to mHandler's thread, where it is
     * logged.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String url) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(Contant.TAG, "京东status\t" + status);
                    if (status == 1) {
                    }
                }
            });
        }
    };
    /**
     * On auth success, opens buttonslist entry 1 in JDWebViewActivity, the same target as menu
     * position 1. It needs indexResult to be set and buttonslist to hold at least two entries.
     */
    LoginListener loginListener = new LoginListener() {
        @Override
        public void authSuccess(Object o) {
            if (indexResult.getData().getButtonslist() != null && indexResult.getData().getButtonslist().get(1).getUrl() != null) {
                Intent intent = new Intent();
                intent.setClass(mContext, JDWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "京东");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", indexResult.getData().getButtonslist().get(1).getUrl());
                startActivity(intent);
            }
        }

        @Override
        public void authFailed(int i) {

        }
    };

    /**
     * 分类菜单点击事件
     *
     * @param postion
     */
    @Override
    public void OnclickIndexMenu(int postion) {

        // Ignores every tap until a response with data has been stored. Positions 0 to 3 open
        // buttonslist entries 0 to 3, and position 4 chooses a card activity from the stored auth.
        // Other positions do nothing.
        if (indexResult != null && indexResult.getData() != null) {
            Intent intent = new Intent();
            switch (postion) {
                case 0:
                    if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                        Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                        if (!alibcLogin.isLogin()) {
                            // The success callback checks indexResult again because login finishes
                            // later, possibly after a reload. Entry 0 must be non-null and not
                            // empty, or nothing opens.
                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int resultCode, String userid, String userNick) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, TbLowPriceWebActivity.class);
                                    if (indexResult != null && indexResult.getData() != null && indexResult.getData().getButtonslist() != null && indexResult.getData().getButtonslist().get(0).getUrl() != null && !"".equals(indexResult.getData().getButtonslist().get(0).getUrl())) {
                                        intent.putExtra("com.lannelix.search.txt", indexResult.getData().getButtonslist().get(0).getUrl());
                                        intent.putExtra("com.lannelix.uploadtype", false);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {

                                }
                            });

                        } else {
                            intent.setClass(mContext, TbLowPriceWebActivity.class);
                            if (indexResult != null && indexResult.getData() != null && indexResult.getData().getButtonslist() != null && indexResult.getData().getButtonslist().get(0).getUrl() != null && !"".equals(indexResult.getData().getButtonslist().get(0).getUrl())) {
                                intent.putExtra("com.lannelix.search.txt", indexResult.getData().getButtonslist().get(0).getUrl());
                                intent.putExtra("com.lannelix.uploadtype", false);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case 1:
                    if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                        Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        // Entry 1 opens in JDWebViewActivity, the link also saved under
                        // com.lannelix.JDMAINURL in setData.
                        if (indexResult.getData().getButtonslist() != null && indexResult.getData().getButtonslist().get(1).getUrl() != null) {
                            intent.setClass(mContext, JDWebViewActivity.class);
                            intent.putExtra("com.lannelix.webview.name", "京东");
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", indexResult.getData().getButtonslist().get(1).getUrl());
                            startActivity(intent);
                        }
                    }
                    break;
                case 2:
                    if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                        Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        if (indexResult.getData().getButtonslist() != null && indexResult.getData().getButtonslist().get(2).getUrl() != null) {
                            intent.setClass(mContext, MgjWebActivity.class);
                            intent.putExtra("com.lannelix.search.txt", indexResult.getData().getButtonslist().get(2).getUrl());
                            Log.i(Contant.TAG, "mgj\t" + urlmgjleft);
                            intent.putExtra("com.lannelix.uploadtype", false);
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                case 3:
                    if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                        Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT).show();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        // Opens the same URL that setData stores in vipurl for iv_left_vip.
                        if (indexResult.getData().getButtonslist() != null && indexResult.getData().getButtonslist().get(3).getUrl() != null) {
                            intent.setClass(mContext, VipWebViewActivity.class);
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", indexResult.getData().getButtonslist().get(3).getUrl());
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                case 4:
                    // auth is "" when setData has never saved one, which falls to
                    // NormalCardActivity. "2" chooses HgCardActivity and "wanghong" chooses
                    // OpenDzActivity. A logged-out tap swaps the class for LoginActivity after
                    // that choice.
                    String auth = (String) SPUtil.get(mContext, "auth", "");
                    Log.i(Contant.TAG, "auth\t" + auth);
                    switch (auth) {
                        case "2":
                            intent.setClass(mContext, HgCardActivity.class);
                            break;
                        case "wanghong":
                            intent.setClass(mContext, OpenDzActivity.class);

                            break;
                        default:
                            intent.setClass(mContext, NormalCardActivity.class);
                            break;
                    }
                    if ((boolean) SPUtil.get(mContext, "islogin", false)) {
                        mContext.startActivity(intent);
                    } else {
                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
            }
        }
    }
}
