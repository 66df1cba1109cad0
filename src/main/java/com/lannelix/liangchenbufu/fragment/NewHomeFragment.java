/*
 * Builds a home screen from one paged index request and fills it from the response. onCreateView
 * inflates a root layout and a separate header; initView wires a main XRecyclerView (with that
 * header), a goods XRecyclerView and two mirrored tab bars inside a NestedScrollView, and initData
 * then adds the tabs and makes the first request. getIndexData posts the user id and the shared
 * page counter through Retrofit and passes each successful response to setData. setData fills the
 * header on page 1 and appends goods on later pages. It also sends delayed handler messages that
 * build the activity and tips popups from the stored indexResult, so those popups always read the
 * most recent response.
 */
package com.lannelix.liangchenbufu.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.kepler.jd.Listener.OpenAppAction;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.HomeGoodsAdapter;
import com.lannelix.liangchenbufu.adapter.HrdIndexAdapter;
import com.lannelix.liangchenbufu.adapter.HrdIndexMenuAdapter;
import com.lannelix.liangchenbufu.adapter.ShareExceptedAdapter;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.TestEntity;
import com.lannelix.liangchenbufu.entity.TestGoods;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.GetIndexApi;
import com.lannelix.liangchenbufu.retrofit.result.IndexResult;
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

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * 新版首页
 */

public class NewHomeFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, XRecyclerView.LoadingListener, View.OnClickListener, FreeRadioGroup.getClicklistern, OnItemClickListener {

    /**
     * mView is the root layout returned to the system; mTopView is inflated on its own and only
     * joins the screen as the header of mRecyclerView, so every header view (search, badge,
     * banner, menu, inviter name) must be looked up in mTopView, not mView.
     */
    private View mView, mTopView;
    private ShareExceptedAdapter myAdapter;
    private HrdIndexMenuAdapter menuAdapter;
    /**
     * Filled by setTestEntity, which appends without clearing, so each call adds four more
     * entities to the same list.
     */
    private List<TestEntity> mList = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * Second copy of the tab bar, kept in step with tabLayout by position and made visible only
     * once tabLayout has scrolled above it, so the tabs stay reachable at the top.
     */
    private TabLayout tabLayoutGone;
    private RadioButton rl_getmoney;
    private RelativeLayout rl_title;
    /**
     * Screen width in pixels, read once in initView; the banner height, the activity popup image
     * size and the menu adapter are all derived from it.
     */
    private int windowsWidth;
    private XRecyclerView mRecyclerView;
    private HrdIndexAdapter hrdBrandDapianAdapter;
    private NestedScrollView mNestScrollview;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared paging cursor: 1 means the first page, refresh handlers reset it to 1, load-more
     * handlers increase it, getIndexData sends it, and setData uses it to choose between
     * rebuilding the header and appending goods.
     */
    private int page = 1;
    private StarView starView;
    private RelativeLayout rl_search, rl_msg, rl_top, rl_parent_dian, rl_back;
    private TextView tv_search, tv_msg_num, tv_who;
    private ImageView iv_sq;
    private RelativeLayout rl_dz_parent;
    //轮播相关
    private ConvenientBanner convenientBanner;
    /**
     * Set from the latest first-page response; networkImages is built from it in the same order,
     * so a banner position from onItemClick indexes straight into this list.
     */
    private List<IndexResult.Banner> bannerList;
    private List<String> networkImages;
    private List<IndexResult.Category> categoryList;
    private List<IndexResult.JingXuan> jingXuanList;
    private RecyclerView rv_menu;
    private View view_top;
    /**
     * The latest response that had a body, stored before its status is checked; the popup builders
     * read it up to a second later when the handler fires, so they see whichever response arrived
     * last.
     */
    private IndexResult indexResult;
    private Context mContext;
    /**
     * Replaced by the list from the response on page 1 and extended in place on later pages, so
     * page 2 and onward add to whatever page 1 stored.
     */
    private List<IndexResult.TaobaoGood> taobaoGoodList;
    private HomeGoodsAdapter adapter;
    private FreeRadioGroup group;
    private XRecyclerView goodsList;
    /**
     * pophongbao is built anew on each showHongbaoPop call, while popupwindow and dzPopupwindow
     * are built once and reused on later shows.
     */
    private PopupWindow pophongbao;
    private PopupWindow popupwindow;
    private PopupWindow dzPopupwindow;

    // 0：活动弹窗，1：提示弹窗
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both cases check the activity again because the message is sent with a one second
            // delay from setData, and by then the activity may already be finishing, when a popup
            // window can no longer be shown on it.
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
                default:
                    break;
            }
        }
    };

    /**
     * Receives a status callback and re-posts the handling to the handler, so the logging runs on
     * the thread that created the handler rather than the caller's thread.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(Contant.TAG, "京东status\t" + status);
                    if (status == 1) {
                    }
                }
            });
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts are inflated without a parent; mTopView gets its parent later through
        // addHeaderView. initView must run before initData, because initData uses the tab bars and
        // lists that initView looks up.
        mView = inflater.inflate(R.layout.new_home_index, null);
        mTopView = inflater.inflate(R.layout.new_homepage_fragment, null);
        initView();
        initData();
        return mView;
    }

    /**
     * Built lazily once: the analytics event and view setup happen only on the first call, and
     * later calls only show the same popup again. The image is three quarters of the screen wide
     * with a 1.186 width-to-height ratio; for a 1080 px screen, 1080 * 3 / 4 = 810 wide and 810 /
     * 1.186 gives 682 tall after the cast. The image URL comes from indexResult, so this needs a
     * response with activity data first.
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
            rl_hd_parent.setOnClickListener(this);
            RelativeLayout.LayoutParams params_iPicture = new RelativeLayout.LayoutParams(windowsWidth * 3 / 4, (int) ((windowsWidth * 3 / 4) / 1.186));
            iv_bg.setLayoutParams(params_iPicture);
            Glide.with(mContext.getApplicationContext()).load(indexResult.getData().getHuodong().getThumb()).apply(GlideUtil.setskipMemoryCache()).into(iv_bg);
            iv_bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // The popup covers the whole screen and takes focus; the background drawable lets
            // outside touches dismiss it, and the interceptor returning false leaves every touch
            // to normal handling.
            popupwindow = new PopupWindow(huodongView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupwindow.setTouchable(true);
            popupwindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupwindow.setOutsideTouchable(true);
            popupwindow.setBackgroundDrawable(new BitmapDrawable());
            popupwindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return false;
                }
            });
        }
        // tv_msg_num only provides the window to attach to; with NO_GRAVITY at 0,0 and full-screen
        // size the position does not depend on that view.
        popupwindow.showAtLocation(tv_msg_num, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Built once from the indexResult present at the first call: tipsType "1" or "2" selects the
     * image and bottom text, any other value leaves the layout's defaults, and the title is always
     * the tips text. Later calls reuse that content unchanged.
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
            dzPopupwindow.setOutsideTouchable(true);
            dzPopupwindow.setBackgroundDrawable(new BitmapDrawable());
            dzPopupwindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return false;
                }
            });
        }
        // Runs on every show, not just the first: the container slides from 500 px above its place
        // down to 0 over 700 ms; rl_dz_parent is the field saved at first build.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_dz_parent, "translationY", -500, 0);
        animator.setDuration(700);
        animator.start();
        dzPopupwindow.showAtLocation(tv_msg_num, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Builds four sample entities tagged "1" to "4", each holding ten sample goods tagged to
     * match, appends them to mList and returns that same list rather than a copy.
     */
    public List setTestEntity() {

        List<TestGoods> goods1 = new ArrayList<>();
        List<TestGoods> goods2 = new ArrayList<>();
        List<TestGoods> goods3 = new ArrayList<>();
        List<TestGoods> goods4 = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            goods1.add(new TestGoods("淘宝1精选aaa" + i, "淘宝1精选bbb" + i, "淘宝1精选ccc" + i, "1"));
            goods2.add(new TestGoods("淘宝2精选aaa" + i, "淘宝2精选bbb" + i, "淘宝2精选ccc" + i, "2"));
            goods3.add(new TestGoods("淘宝3精选aaa" + i, "淘宝3精选bbb" + i, "淘宝3精选ccc" + i, "3"));
            goods4.add(new TestGoods("淘宝4精选aaa" + i, "淘宝4精选bbb" + i, "淘宝4精选ccc" + i, "4"));
        }

        mList.add(new TestEntity("淘宝1精选", "", goods1, "1"));
        mList.add(new TestEntity("淘宝2精选", "", goods2, "2"));
        mList.add(new TestEntity("淘宝3精选", "", goods3, "3"));
        mList.add(new TestEntity("淘宝4精选", "", goods4, "4"));

        return mList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        handler.sendEmptyMessageDelayed(2, 10000000);
        // mContext is taken here, before onCreateView, because initView and the popup builders
        // call services and analytics through it.
        mContext = getActivity();
        super.onCreate(savedInstanceState);

    }

    /**
     * Removing all handler messages stops any pending delayed popup from firing after destroy; the
     * popups are then dismissed, and only pophongbao is cleared, since it is rebuilt on each show
     * anyway.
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
     * Shows the loading dialog, which only the request callbacks in getIndexData dismiss, then
     * reads the screen width that later sizes the banner and popups.
     */
    private void initView() {

        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        //排版相关
        rl_top = (RelativeLayout) mView.findViewById(R.id.rl_top);
        group = (FreeRadioGroup) mView.findViewById(R.id.group);
        tabLayout = (TabLayout) mView.findViewById(R.id.tl);
        tabLayoutGone = (TabLayout) mView.findViewById(R.id.t2);
        view_top = mView.findViewById(R.id.view_top);
        rl_parent_dian = (RelativeLayout) mTopView.findViewById(R.id.rl_parent_dian);
        goodsList = (XRecyclerView) mView.findViewById(R.id.myGoods);
        mNestScrollview = (NestedScrollView) mView.findViewById(R.id.rl_container);
        // When scrollY equals the child height minus the viewport height the outer view is at its
        // bottom, and only then may goodsList take nested scrolling; for a 3000 px child in a 1900
        // px viewport that is scrollY 1100.
        mNestScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                goodsList.setNestedScrollingEnabled(true);
            } else {
                goodsList.setNestedScrollingEnabled(false);
            }
            int[] location = new int[2];
            tabLayout.getLocationOnScreen(location);
            int x = location[0];//获取组件当前位置的横坐标
            int y = location[1];//获取组件当前位置的纵坐标

            int[] location2 = new int[2];
            tabLayoutGone.getLocationOnScreen(location2);
            int x2 = location2[0]; //获取组件当前位置的横坐标
            int y2 = location2[1];//获取组件当前位置的纵坐标

            // Screen y values are compared: once tabLayout has moved above where tabLayoutGone
            // sits, the fixed copy and view_top are shown and the outer view's nested scrolling is
            // turned off; otherwise the copy is hidden but keeps its space.
            if (y < y2) {
                Log.e("tabLayoutGone", "visible");
                tabLayoutGone.setVisibility(View.VISIBLE);
                view_top.setVisibility(View.VISIBLE);
                mNestScrollview.setNestedScrollingEnabled(false);
            } else {
                view_top.setVisibility(View.GONE);
                tabLayoutGone.setVisibility(View.INVISIBLE);
            }
        });
        rl_getmoney = (RadioButton) mView.findViewById(R.id.rl_getmoney);
        rl_title = (RelativeLayout) mTopView.findViewById(R.id.include);
        tv_search = (TextView) mTopView.findViewById(R.id.tv_search);
        rl_search = (RelativeLayout) mTopView.findViewById(R.id.rl_search);
        rl_msg = (RelativeLayout) mTopView.findViewById(R.id.rl_msg);
        tv_msg_num = (TextView) mTopView.findViewById(R.id.tv_msg_num);
        convenientBanner = (ConvenientBanner) mTopView.findViewById(R.id.convenientBanner);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // Banner height is the screen width divided by 2.34; a 1080 px screen gives (int) 461.5 =
        // 461 px.
        RelativeLayout.LayoutParams params_bannner = new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 2.34));
        convenientBanner.setLayoutParams(params_bannner);
        rv_menu = (RecyclerView) mTopView.findViewById(R.id.rv_menu);
        // Category menu as a five-column grid; it is not focusable.
        rv_menu.setLayoutManager(new GridLayoutManager(mContext, 5));
        rv_menu.setFocusable(false);
        rl_back = (RelativeLayout) mView.findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        tv_who = (TextView) mTopView.findViewById(R.id.tv_who);
        mRecyclerView =
                (XRecyclerView) mView.findViewById(R.id.recyclerview);
        // mTopView becomes the list's header; this list has no load-more, and its pull refresh
        // resets page to 1 and fetches again.
        mRecyclerView.addHeaderView(mTopView, false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getIndexData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The rl_parent_dian view is visible only while the list is idle and hidden during
                // any drag or fling.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        rl_parent_dian.setVisibility(View.VISIBLE);
                        break;
                    default:
                        rl_parent_dian.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItemVisible = linearLayoutManager.findFirstVisibleItemPosition();
                // Once the first visible position is above 1, the back button is shown and its
                // click listener is assigned again on every such scroll callback; a tap jumps to
                // position 0 and attaches a 300 ms shrink toward its own centre.
                if (firstItemVisible > 1) {
                    rl_back.setVisibility(View.VISIBLE);
                    rl_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(300);
                            if (rl_back != null) {
                                rl_back.setAnimation(animation);
                            }
                        }
                    });
                }
            }
        });
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // goodsList has pull refresh off and load-more on; each load-more raises page by one
        // before fetching, so the request asks for the next page.
        goodsList.setLayoutManager(manager);
        goodsList.setPullRefreshEnabled(false);
        goodsList.setLoadingMoreEnabled(true);
        goodsList.setRefreshProgressStyle(22);
        goodsList.setLoadingMoreProgressStyle(7);
        goodsList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getIndexData();
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                getIndexData();
            }
        });
    }

    /**
     * The same three tab titles are added to both bars in the same order, so a position means the
     * same tab in either. Selecting in one selects the same position in the other; selecting a tab
     * that is already selected only counts as a reselect, so the mirroring stops after one round.
     */
    private void initData() {
        taobaoGoodList = new ArrayList<>();
        List<String> aa = new ArrayList<>();
        aa.add("淘宝精选");
        aa.add("京东精选");
        aa.add("蘑菇街精选");
        for (int i = 0; i < aa.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText("" + aa.get(i)));
            tabLayoutGone.addTab(tabLayoutGone.newTab().setText("" + aa.get(i)));
        }
        tabLayout.addOnTabSelectedListener(this);
        tabLayoutGone.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabLayout.getTabAt(tab.getPosition()).select();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        myAdapter = new ShareExceptedAdapter(getActivity());
        mRecyclerView.setAdapter(myAdapter);
        goodsList.setAdapter(adapter);
        // The menu adapter is given the screen width along with the category list.
        menuAdapter = new HrdIndexMenuAdapter(mContext, categoryList, windowsWidth);
        rv_menu.setAdapter(menuAdapter);
        // First request, with page still at its initial value of 1.
        getIndexData();
    }

    /**
     * Sends the stored user id, or "0" when none is saved, and the current page as form values.
     * Every outcome dismisses the loading dialog and ends the refresh and load-more indicators, so
     * paging can be triggered again.
     */
    private void getIndexData() {

        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
        postMap.put("page", "" + page);
        Retrofit retrofit = RetrofitSingle.getInstance(mContext).retrofit;
        GetIndexApi mGetIndexApi = retrofit.create(GetIndexApi.class);
        Call<IndexResult> call = mGetIndexApi.getIndex(postMap);
        call.enqueue(new Callback<IndexResult>() {
            @Override
            public void onResponse(Call<IndexResult> call, Response<IndexResult> response) {
                if (response.body() != null) {
                    indexResult = response.body();
                    // A status of 200 goes to setData; any other status shows the server's reason
                    // as a toast, while indexResult still keeps that response.
                    if (indexResult.getStatus() == 200) {
                        setData(indexResult);
                    } else {
                        showToast(indexResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The main list's refresh and the goods list's refresh and load-more indicators
                // are ended after every response, whether it has a body or not.
                mRecyclerView.refreshComplete();
                goodsList.refreshComplete();
                goodsList.loadMoreComplete();
            }

            @Override
            public void onFailure(Call<IndexResult> call, Throwable t) {
                mRecyclerView.refreshComplete();
                goodsList.refreshComplete();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                goodsList.loadMoreComplete();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * An activity type of "1" schedules the activity popup one second later for every page, not
     * only page 1. Page 1 rebuilds the header (inviter name, banner, tips popup, message badge,
     * red packet state) and replaces the goods list; any later page only appends goods.
     */
    private void setData(IndexResult indexResult) {
        if (indexResult.getData().getHuodongType().equals("1")) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
        if (page == 1) {
            mRecyclerView.refreshComplete();
            tv_who.setText(indexResult.getData().getParentuser());
            bannerList = indexResult.getData().getBannerlist();
            networkImages = new ArrayList<>();
            // When the banner list is null the banner keeps its earlier pages. Otherwise the image
            // list follows bannerList order, with two indicator images and this fragment as the
            // click listener.
            if (bannerList != null) {
                for (int i = 0; i < bannerList.size(); i++) {
                    networkImages.add(bannerList.get(i).getThumb());
                }
                convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                        .setOnItemClickListener(this);
            }
            // Any tips type other than "0" schedules the tips popup a second later through message
            // 1.
            if (!indexResult.getData().getTipsType().equals("0")) {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
            tv_search.setOnClickListener(this);
            // With no notification data the badge keeps its previous state; a count above 0 is
            // shown as text (3 shows "3"), and 0 or less hides it.
            if (indexResult.getData().getNoti() != null) {
                if (indexResult.getData().getNoti().getNotification() > 0) {
                    tv_msg_num.setText(indexResult.getData().getNoti().getNotification() + "");
                    tv_msg_num.setVisibility(View.VISIBLE);
                } else {
                    tv_msg_num.setVisibility(View.GONE);
                }
            }
            // autoHb "1" opens the red packet popup; "0" closes an open one and lets hb decide the
            // floating group: "0" hides it, "1" shows it and routes its clicks here. Other values
            // of either field change nothing.
            switch (indexResult.getData().getAutoHb()) {
                case "1":
                    showHongbaoPop();
                    break;
                case "0":
                    if (pophongbao != null && getActivity() != null && !getActivity().isFinishing()) {
                        pophongbao.dismiss();
                    }
                    switch (indexResult.getData().getHb()) {
                        case "0":
                            group.setVisibility(View.GONE);
                            break;
                        case "1":
                            group.setVisibility(View.VISIBLE);
                            group.setOnClickListener(this);
                            group.setlistern(this);
                            break;

                    }
                    break;
            }
            taobaoGoodList=indexResult.getData().getTaobaoGoods();
        } else {
            taobaoGoodList.addAll(indexResult.getData().getTaobaoGoods());
        }
    }

    /**
     * Each call creates a new full-screen, focusable popup with a transparent background so
     * outside touches dismiss it, adds a new StarView to its content and centres it over rl_top;
     * the close and open icons report to this fragment's onClick.
     */
    private void showHongbaoPop() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.hrz_activity_getmoney_pop, null);
            pophongbao = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            pophongbao.setFocusable(true);
            pophongbao.setOutsideTouchable(true);
            pophongbao.update();
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            pophongbao.setBackgroundDrawable(dw);
            pophongbao.setAnimationStyle(R.style.multPopShowTheme);
            if (this.pophongbao != null && !getActivity().isFinishing()) {
                ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                iv_close.setOnClickListener(this);
                ImageView iv_chai = (ImageView) view.findViewById(R.id.iv_chai);
                iv_chai.setOnClickListener(this);
                LinearLayout lyContent = (LinearLayout) view.findViewById(R.id.ly_content);
                starView = new StarView(mContext);
                lyContent.addView(starView);
                TextView tv_moeny = (TextView) view.findViewById(R.id.tv_moeny);
                RelativeLayout rl_money = (RelativeLayout) view.findViewById(R.id.rl_money);
                pophongbao.showAtLocation(rl_top, Gravity.CENTER, 0, 0);
            }
        }
    }


    /**
     * Mirrors the selection to the same position in the fixed copy of the tab bar.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.i(Contant.TAG, "tab的位置\t" + tab.getPosition());
        tabLayoutGone.getTabAt(tab.getPosition()).select();

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Same as the list refresh handlers: reset to the first page and fetch again.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getIndexData();
        switch (tabLayout.getSelectedTabPosition()) {
        }
    }


    @Override
    public void onLoadMore() {

        page++;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void getCLick(boolean click) {

    }

    /**
     * The position indexes bannerList because the banner images were built from it in the same
     * order; null entries are ignored and others are opened through MeStartIntentUtil.
     */
    @Override
    public void onItemClick(int position) {
        if (bannerList.get(position) != null) {
            IndexResult.Banner branner = bannerList.get(position);
            MeStartIntentUtil.BrannerNewStartActivty(mContext, branner);
        }

    }
}
