/*
 * Drives the membership tab: it picks a logged-out or logged-in header from the stored islogin
 * flag, asks the server for level data matching the stored level ("0", "2" or "wanghong"), and
 * renders the reply in onNext, whose int tag (0, 1, 2, 5 or 20) tells which request is being
 * answered. One header view is inflated once and attached as the header of a two-column goods
 * RecyclerView, so most widgets live in vipHeaderViewLayout while the bars and bottom buttons live
 * in rootView. EventBus messages, subscribed for the whole fragment lifetime, trigger reloads, a
 * logged-out reset and hiding of the bottom strips. View references are looked up lazily at
 * several entry points, because a session that starts logged out never runs initLoginView. The
 * package-private click methods at the end open upgrade, renewal, stock and web pages and log
 * analytics events first.
 */
package com.lannelix.liangchenbufu.vipmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelix.liangchenbufu.Bean.DismissEvent;
import com.lannelix.liangchenbufu.Bean.RefreshDzEvent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BannerWebActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.SettingWebViewActivity;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.entity.FloatWindows;
import com.lannelix.liangchenbufu.eventMessage.TokenEvent;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.CustomizationManager;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.FloatWindowsManager;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.HomeWaterfallDividerDecoration;
import com.lannelix.liangchenbufu.vipmodule.HrzLoadView;
import com.lannelix.liangchenbufu.vipmodule.adapter.VipImageAdapter;
import com.lannelix.liangchenbufu.vipmodule.bean.DianZhuBean;
import com.lannelix.liangchenbufu.vipmodule.bean.FansBean;
import com.lannelix.liangchenbufu.vipmodule.bean.GoodsListBean;
import com.lannelix.liangchenbufu.vipmodule.bean.TalkBean;
import com.lannelix.liangchenbufu.vipmodule.bean.UserListBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipAdapter;
import com.lannelix.liangchenbufu.vipmodule.bean.VipBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipFansBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipHgBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipShopBean;
import com.lannelix.liangchenbufu.vipmodule.event.ShoppingCarEventForFans;
import com.lannelix.liangchenbufu.vipmodule.hrztalkView.HrzTalkView;
import com.lannelix.liangchenbufu.vipmodule.wieght.LinearGradientFontSpan;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.lannelix.liangchenbufu.weight.StatusBarView;
import com.lannelix.liangchenbufu.weight.VipBottomView;
import com.lannelix.liangchenbufu.weight.VipRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements load-more and pull-to-refresh callbacks for the goods list; the request callbacks
 * onNext, onError and onCompleted come from NewBaseFragment and are reached through
 * getSubscriber(tag).
 */
public class VipFragment extends NewBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, PtrHandler {
    /**
     * Created at most once in intRecyclerView and added only while still null, so running the list
     * setup again does not stack a second decoration and double the item spacing.
     */
    private HomeWaterfallDividerDecoration decoration;
    /**
     * The hosting activity, captured in onCreate; setLoginData reads it again from getActivity()
     * if it is null, and every analytics call, Glide load and Intent here depends on it.
     */
    private Context mContext;
    /**
     * Goods adapter for the two-column grid; it owns the header and footer views, so clearing its
     * data with setNewData(null) empties the goods rows but keeps the header visible.
     */
    private VipAdapter mAdapter;
    private View rootView;
    private VipRefreshLayout vipRefreshLayout;
    private RecyclerView vipRecyclerView, mRvImage;
    private RelativeLayout rlTitlebar;
    private StatusBarView mStatusBarView, mUnLoginStatusBarView;
    /**
     * Lookups of header widgets go through this view rather than rootView, because it is the
     * adapter header and is not part of the fragment layout itself.
     */
    private View vipHeaderViewLayout; //头部
    private ViewStub vipUnLoginViewStub; //未登录
    private TextView tvTitlebar, go_viplist, go_vip_viplist, upGrade, vipLoginTitleBar,tv_tip,tv_tipend;
    private ViewStub vipLoginViewStub, vip_header_unLogin_view_stub, vip_header_login_view_stub; //登录
    private TextView vip_header_login_name_tv, tv_register_day, tv_upgrade_title, tv_input_already, tv_input_sold, tv_input_addition, go_shop_goods, notice;
    private AppCompatImageView adv_rl;
    private VipImageAdapter vipImageAdapter;
    private ImageView level_send,iv_duibi;
    private AppCompatTextView text1_top, dianzhu_to_huanguan, tv_dz_xf, tv_dz_enter,timedate,tv_hg_nitice;
    private TextView tv_money_arr, tv_go_gift;
    private ProgressBar pb_progress;
    /**
     * Last crown-level reply (tag 1); the crown click handlers pass it to the upgrade screen, so
     * it stays null until that reply has arrived.
     */
    private VipBean vipBean;
    /**
     * Last shop-level reply (tag 2); the shop renewal and restock handlers read it, and it is
     * replaced on every tag-2 reply but not by tag-20 replies.
     */
    private DianZhuBean dianZhuBean;
    private View v_bottom, ll_buy,flFansBuy;
    private View footview, fans_click, include;
    private CircleImageView civ_nick_icon;
    private BGABanner home_event_banner;
    private ImageView iv_godianzhu,mIvTalkTag;
    /**
     * Pager dot views for the shop banner, in page order, so onPageSelected can index it with the
     * banner position.
     */
    private List<View> viewList;
    private LinearLayout ll_parent, ll_shop_upgrade_way, ll_top_cion,ll_talk,mLLBottomMsg,mLlUserLevelBg;
    private HrzTalkView mTalkView;
    private RelativeLayout rl_back_bottom,rl_dz_parent,rl_titlebar;
    private VipBottomView vip_bottomView;
    /**
     * Screen width in pixels, read once in onCreate; banner callbacks divide it by an image's
     * aspect ratio to get the banner height.
     */
    private float screenWidth;
    /**
     * End time from the last rendered shop reply; a tag-20 reply is compared with it to tell
     * whether the shop membership has changed.
     */
    private String endTimerStr;
    private boolean isRefresh;
    private TextView go;
    private List<String> floatBannerImages = new ArrayList<>();
    private FansBean fansBean;
    private int windowsWidth;
    /**
     * Net vertical scroll of the goods list in pixels, summed in the scroll listener and reset to
     * 0 on full reloads so the status bar returns to transparent.
     */
    int mDistance = 0;
    /**
     * Scroll distance at which the status bar becomes fully opaque: 180dp in pixels, e.g. 540 on a
     * density-3 screen.
     */
    int maxDistance = 0;
    private boolean isCanRefresh = false;
    private ImageView mIvLevelTag,mIvUserTitle;
    private CardView mCvShopCommodity;

    /**
     * Registers for EventBus here rather than in onCreateView, so subscriptions run from creation
     * to onDestroy regardless of whether the view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The isRegistered check matters because EventBus throws an exception when the same
        // subscriber object is registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stored once; later size changes such as rotation do not update this value, only the
        // header sizing in onConfigurationChanged.
        screenWidth = ArmsUtils.getScreenWidth(mContext);
    }

    /**
     * Pairs with the registration in onCreate, so the subscription covers the full fragment
     * lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Reacts to a shopping-car event by reloading the level data; logged-out users are ignored
     * because setLoginData needs a stored level and user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArgumentFromShoppingCar(ShoppingCarEventForFans event) {
        Boolean islogin = (Boolean) SPUtil.get(getActivity(), "islogin", false);
        if (islogin) {
            Log.e("VIP", "ShoppingCarEventForFans");
            // The goods rows are emptied first so goods from the previous reply do not stay on
            // screen while the new level request runs.
            mAdapter.setNewData(null);
            setLoginData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.vip_fragment, container, false);
        // Computed before initViewUI so adjustToolbar, called at the end of that method, divides
        // by a real distance and not by 0.
        maxDistance = (int) (180*getResources().getDisplayMetrics().density);
        // Inflated with the container only for layout params; it is attached later as the adapter
        // header in intRecyclerView.
        vipHeaderViewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.vip_header_view_layout, container, false);
        footview = LayoutInflater.from(getActivity()).inflate(R.layout.common_load_more_layout, container, false);
        vipLoginTitleBar = (TextView) rootView.findViewById(R.id.vip_login_title_bar);
        vipUnLoginViewStub = (ViewStub) vipHeaderViewLayout.findViewById(R.id.vip_header_unLogin_view_stub);
        vipLoginViewStub = (ViewStub) vipHeaderViewLayout.findViewById(R.id.vip_header_login_view_stub);
        // Needs rootView, vipHeaderViewLayout, footview and vipLoginTitleBar to be set above,
        // because showBar and the header setup read them.
        initViewUI();
        // A TokenEvent delivered at registration in onCreate was skipped by tokenInvalideDialog,
        // so it is fetched again here now that the views exist.
        TokenEvent tokenEvent = EventBus.getDefault().getStickyEvent(TokenEvent.class);
        if (tokenEvent != null) {
            tokenInvalideDialog(tokenEvent);
        }
        return rootView;
    }

    //改变状态栏颜色
    private void setStatusBarColor(int color) {
        // The colour is set on the view first and then adjustStatusBarColor is called with the
        // activity, so the system bar styling follows the new background.
        mStatusBarView.setBackgroundColor(color);
        mStatusBarView.adjustStatusBarColor(getActivity());
    }

    /**
     * Only recomputes on becoming visible; the scroll position and login state may have changed
     * while hidden, and the status bar is shared with other tabs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden){
            adjustToolbar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the bottom strip and the shop renewal bar; the null checks cover an event arriving
     * before those fields were looked up, e.g. while logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismiss(DismissEvent dismissEvent) {
        if (vip_bottomView != null) {
            vip_bottomView.setVisibility(View.GONE);
        }
        if (rl_dz_parent != null) {
            rl_dz_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a tag-20 shop request whose reply onNext compares with endTimerStr instead of
     * rendering it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDzInfo(RefreshDzEvent re) {
        requestDianzhulevelDataForEvent();
    }

    /**
     * Full reset after a level change: the scroll distance is zeroed, bars and float window are
     * refreshed and the header for the current login state is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUer(UpdateLevelEvent updateLevelEvent) {
        isRefresh = false;
        mDistance = 0;
        Boolean islogin = (Boolean) SPUtil.get(getActivity(), "islogin", false);
        // showBar takes true for the logged-out style, hence the negation of the stored login
        // flag.
        showBar(!islogin);
        adjustToolbar();
        // The float window is fetched again because its content depends on the stored USER_ID,
        // which changes with the login state.
        getFloatWindow();
        // Fills bottom-view fields that may still be null when the user was logged out at startup,
        // before the setVisibility calls below use them.
        lookUpBottomViews();
        if (!islogin) {
            vip_header_unLogin_view_stub.setVisibility(View.VISIBLE);
            vip_header_login_view_stub.setVisibility(View.GONE);
            flFansBuy.setVisibility(View.GONE);
            tv_go_gift.setVisibility(View.GONE);
            rl_dz_parent.setVisibility(View.GONE);
            vip_bottomView.setVisibility(View.GONE);
            tv_hg_nitice.setVisibility(View.GONE);
            // Emptying the goods list removes goods of the previous account; the header with the
            // logged-out layout stays as the only row.
            mAdapter.setNewData(null);
            initUnLoginView();
        } else {
            vip_header_unLogin_view_stub.setVisibility(View.GONE);
            vip_header_login_view_stub.setVisibility(View.VISIBLE);
            setLoginData();
        }
    }

    /**
     * Sticky subscription on the posting thread; since sticky events are also delivered at
     * registration, a token expiry posted before the fragment existed is still handled.
     */
    @Subscribe(sticky = true)
    public void tokenInvalideDialog(TokenEvent tokenEvent) {
        // Delivered at registration in onCreate, before the views exist: onCreateView handles it.
        if (mAdapter == null) {
            return;
        }
        // The logged-out reset below touches tv_go_gift, so lookUpBottomViews must run first for
        // sessions that never ran initLoginView.
        lookUpBottomViews();
        vip_header_unLogin_view_stub.setVisibility(View.VISIBLE);
        vip_header_login_view_stub.setVisibility(View.GONE);
        flFansBuy.setVisibility(View.GONE);
        tv_go_gift.setVisibility(View.GONE);
        mAdapter.setNewData(null);
        initUnLoginView();
        // Clears every sticky event of every type, not only TokenEvent, so this handler does not
        // run again on a later registration.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Looks up only fields that are still null, so repeated calls keep the existing references and
     * cost nothing after the first.
     */
    private void lookUpBottomViews() {
        if (tv_go_gift == null) {
            tv_go_gift = (TextView) rootView.findViewById(R.id.tv_go_gift);
        }
        if (vip_bottomView == null) {
            vip_bottomView = (VipBottomView) rootView.findViewById(R.id.vip_bottomView);
        }
        if (tv_hg_nitice == null) {
            tv_hg_nitice = (AppCompatTextView) rootView.findViewById(R.id.tv_hg_nitice);
        }
    }

    /**
     * Order matters: the status bar views must be found before showBar and adjustToolbar run at
     * the end, and the header is set up before the list so intRecyclerView can attach it.
     */
    private void initViewUI() {
        adv_rl = (AppCompatImageView) rootView.findViewById(R.id.adv_rl);
        include = rootView.findViewById(R.id.include);
        flFansBuy = rootView.findViewById(R.id.ll_buy);
        tv_dz_xf = (AppCompatTextView) rootView.findViewById(R.id.tv_dz_xf);
        tv_dz_enter = (AppCompatTextView) rootView.findViewById(R.id.tv_dz_enter);
        rl_dz_parent = (RelativeLayout) rootView.findViewById(R.id.rl_dz_parent);
        text1_top = (AppCompatTextView) rootView.findViewById(R.id.text1_top);
        vipRefreshLayout = (VipRefreshLayout) rootView.findViewById(R.id.vip_refresh_layout);
        // The fragment acts as PtrHandler, so checkCanDoRefresh and onRefreshBegin below decide
        // when a pull starts and what it reloads.
        vipRefreshLayout.setPullToRefresh(true);
        vipRefreshLayout.setPtrHandler(this);
        dianzhu_to_huanguan = (AppCompatTextView) rootView.findViewById(R.id.dianzhu_to_huanguan);
        vipRecyclerView = (RecyclerView) rootView.findViewById(R.id.vip_recycler_view);
        rlTitlebar = (RelativeLayout) rootView.findViewById(R.id.rl_titlebar);
        mLLBottomMsg = (LinearLayout)rootView.findViewById(R.id.ll_bottom_msg);
        mUnLoginStatusBarView = (StatusBarView) rootView.findViewById(R.id.id_status_bar_view_unlogin);
        mStatusBarView = (StatusBarView) rootView.findViewById(R.id.id_status_bar_view);
        tvTitlebar = (TextView) rootView.findViewById(R.id.tv_titlebar);
        // The back button is hidden because this page is a tab and has nothing to return to.
        rootView.findViewById(R.id.tv_back).setVisibility(View.GONE);
        tvTitlebar.setText("会员");
        tvTitlebar.setTextSize(18);
        tvTitlebar.setTextColor(Color.BLACK);
        TextPaint paint = tvTitlebar.getPaint();
        // Fake bold draws a bolder stroke on the existing typeface instead of switching to a bold
        // font.
        paint.setFakeBoldText(true);//加粗
        getFloatWindow();
        initHeader();
        intRecyclerView();
        // The stored islogin flag defaults to false, so a missing value shows the logged-out bar
        // style.
        showBar(!(boolean) SPUtil.get(getActivity(), "islogin", false));
        adjustToolbar();
    }


    /**
     * Requests the floating advert with tag 5; the reply is rendered on adv_rl in onNext.
     */
    private void getFloatWindow() {
        JSONObject jsonObject = new JSONObject();
        try {
            // USER_ID is turned into a string by concatenation, so with no stored id the default 0
            // is sent as "0".
            jsonObject.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");
            jsonObject.put("type", "2");
            SortManager.getInstance().getfloatWindows(getSubscriber(5), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows exactly one of the two header stubs; setting a ViewStub visible inflates its layout
     * the first time, and later calls apply the visibility to the inflated view.
     */
    private void initHeader() {
        vip_header_unLogin_view_stub = (ViewStub) vipHeaderViewLayout.findViewById(R.id.vip_header_unLogin_view_stub);
        vip_header_login_view_stub = (ViewStub) vipHeaderViewLayout.findViewById(R.id.vip_header_login_view_stub);
        Boolean islogin = (Boolean) SPUtil.get(getActivity(), "islogin", false);
        if (!islogin) {
            vip_header_unLogin_view_stub.setVisibility(View.VISIBLE);
            vip_header_login_view_stub.setVisibility(View.GONE);
            initUnLoginView();
        } else {
            vip_header_unLogin_view_stub.setVisibility(View.GONE);
            vip_header_login_view_stub.setVisibility(View.VISIBLE);
            initLoginView();
        }

    }

    //登录状态下
    private void initLoginView() {
        go_viplist = (TextView) vipHeaderViewLayout.findViewById(R.id.go_viplist);
        go_vip_viplist = (TextView) vipHeaderViewLayout.findViewById(R.id.go_vip_viplist);
        v_bottom = (View) vipHeaderViewLayout.findViewById(R.id.v_bottom);
        mTalkView = (HrzTalkView) vipHeaderViewLayout.findViewById(R.id.hrzTalkView);
        ll_talk = (LinearLayout) vipRefreshLayout.findViewById(R.id.ll_talk);
        iv_godianzhu = (ImageView) vipHeaderViewLayout.findViewById(R.id.iv_godianzhu);
        tv_input_already = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_input_already);
        tv_input_sold = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_input_sold);
        tv_input_addition = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_input_addition);
        go_shop_goods = (TextView) vipHeaderViewLayout.findViewById(R.id.go_shop_goods);
        notice = (TextView) vipHeaderViewLayout.findViewById(R.id.notice);
        civ_nick_icon = (CircleImageView) vipHeaderViewLayout.findViewById(R.id.civ_nick_icon);
        vip_header_login_name_tv = (TextView) vipHeaderViewLayout.findViewById(R.id.vip_header_login_name_tv);
        tv_register_day = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_register_day);
        tv_upgrade_title = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_upgrade_title);
        pb_progress = (ProgressBar) vipHeaderViewLayout.findViewById(R.id.pb_progress);
        tv_money_arr = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_money_arr);
        tv_tip = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_tip);
        tv_tipend = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_tipend);
        upGrade = (TextView) vipHeaderViewLayout.findViewById(R.id.upGrade);
        ll_shop_upgrade_way = (LinearLayout) vipHeaderViewLayout.findViewById(R.id.ll_shop_upgrade_way);
        level_send = (ImageView) vipHeaderViewLayout.findViewById(R.id.iv_level_send);
        timedate = (AppCompatTextView) rootView.findViewById(R.id.time_date);
        tv_go_gift = (TextView) rootView.findViewById(R.id.tv_go_gift);
        vip_bottomView = (VipBottomView) rootView.findViewById(R.id.vip_bottomView);
        tv_hg_nitice = (AppCompatTextView) rootView.findViewById(R.id.tv_hg_nitice);
        ll_buy = rootView.findViewById(R.id.ll_buy);
        mIvTalkTag = vipHeaderViewLayout.findViewById(R.id.iv_talk_tag);
        mLlUserLevelBg = vipHeaderViewLayout.findViewById(R.id.ll_user_level_bg);
        mIvLevelTag = (ImageView) vipHeaderViewLayout.findViewById(R.id.iv_user_level_tag);
        mIvUserTitle = (ImageView) vipHeaderViewLayout.findViewById(R.id.iv_user_title);
        mCvShopCommodity = (CardView) vipHeaderViewLayout.findViewById(R.id.cv_shop_commodity);
        rl_back_bottom=(RelativeLayout)rootView.findViewById(R.id.rl_back_bottom_bg);
        vipLoginTitleBar.setVisibility(View.GONE);
        rlTitlebar.setVisibility(View.GONE);
        // Set true on the logged-in path and false in initUnLoginView.
        isCanRefresh = true;
        tvTitlebar.setVisibility(View.GONE);
        setLoginData();
    }


    /**
     * Prepares the logged-in header for the stored level and starts the matching level request; it
     * is entered from initLoginView, event handlers and pull-to-refresh, so it cannot assume that
     * the fields were already looked up.
     */
    public void setLoginData() {
        if (vipRecyclerView == null) {
            vipRecyclerView = (RecyclerView) rootView.findViewById(R.id.vip_recycler_view);
        }
        // Grey list background for logged-in users; initUnLoginView and the logged-out refresh
        // path use white instead.
        vipRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_grey_f5f5f5));
        // A fresh image adapter on every call means the benefit image rows start empty each time,
        // before onNext appends the rows of the new reply.
        vipImageAdapter = new VipImageAdapter(R.layout.vip_image_view);
        try {
            // A local variable hides the mRvImage field; exceptions from missing views here are
            // swallowed so the rest of the setup still runs.
            RecyclerView mRvImage = (RecyclerView) vipHeaderViewLayout.findViewById(R.id.rv_image);
            home_event_banner = (BGABanner)vipHeaderViewLayout.findViewById(R.id.home_event_banner);
            ll_parent=(LinearLayout)vipHeaderViewLayout.findViewById(R.id.ll_parent_banner);
            fans_click = vipHeaderViewLayout.findViewById(R.id.fans_click);
            ll_top_cion = (LinearLayout)vipHeaderViewLayout.findViewById(R.id.ll_top_cion);
            iv_duibi = (ImageView)vipHeaderViewLayout.findViewById(R.id.iv_duibi);
            // A vertical layout stacks the benefit images one below another inside the header.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvImage.setLayoutManager(linearLayoutManager);
            mRvImage.setAdapter(vipImageAdapter);
        }catch (Exception e){}
        // Each of the following lookups runs only when the field is still null, covering entry
        // points that bypassed initLoginView.
        if (go_vip_viplist == null) {
            go_vip_viplist = (TextView) vipHeaderViewLayout.findViewById(R.id.go_vip_viplist);
        }
        if (go_viplist == null) {
            go_viplist = (TextView) vipHeaderViewLayout.findViewById(R.id.go_viplist);
        }
        if (v_bottom == null) {
            v_bottom = (View) vipHeaderViewLayout.findViewById(R.id.v_bottom);
        }
        if (mTalkView == null) {
            mTalkView = (HrzTalkView) vipHeaderViewLayout.findViewById(R.id.hrzTalkView);
        }
        if (mLLBottomMsg == null) {
            mLLBottomMsg = (LinearLayout)rootView.findViewById(R.id.ll_bottom_msg);
        }
        if (ll_talk == null) {
            ll_talk = (LinearLayout) vipRefreshLayout.findViewById(R.id.ll_talk);
        }
        if (ll_shop_upgrade_way == null) {
            ll_shop_upgrade_way = (LinearLayout) vipHeaderViewLayout.findViewById(R.id.ll_shop_upgrade_way);
        }
        if (mIvTalkTag == null) {
            mIvTalkTag = vipHeaderViewLayout.findViewById(R.id.iv_talk_tag);
        }
        if (mCvShopCommodity == null) {
            mCvShopCommodity = (CardView)vipHeaderViewLayout.findViewById(R.id.cv_shop_commodity);
        }
        if (mIvLevelTag == null) {
            mIvLevelTag = (ImageView) vipHeaderViewLayout.findViewById(R.id.iv_user_level_tag);
        }
        if (mLlUserLevelBg == null) {
            mLlUserLevelBg = (LinearLayout) vipHeaderViewLayout.findViewById(R.id.ll_user_level_bg);
        }
        if (mIvUserTitle == null) {
            mIvUserTitle = (ImageView) vipHeaderViewLayout.findViewById(R.id.iv_user_title);
        }
        if (level_send == null) {
           level_send = (ImageView) vipHeaderViewLayout.findViewById(R.id.iv_level_send);
        }
        lookUpBottomViews();

        if (text1_top == null) {
            text1_top = (AppCompatTextView) rootView.findViewById(R.id.text1_top);
        }
        if (pb_progress == null) {
            pb_progress = (ProgressBar) vipHeaderViewLayout.findViewById(R.id.pb_progress);
        }
        if(rl_back_bottom==null){
            rl_back_bottom=(RelativeLayout)rootView.findViewById(R.id.rl_back_bottom_bg);
        }if(iv_duibi==null){
            iv_duibi=(ImageView)vipHeaderViewLayout.findViewById(R.id.iv_duibi);

        }
        // Needed for SPUtil.getLevel below; the field can be null if this runs before onCreate set
        // it.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Level strings map to requests: "0" uses tag 0 (fans), "2" uses tag 2 (shop) and
        // "wanghong" uses tag 1 (crown); any other value matches no case, so no request is sent
        // and the header keeps its current state.
        switch (SPUtil.getLevel(mContext)) {
            // Fans level: logs the page load, shows the footer, comparison image and talk list,
            // hides the shop card and upgrade-way block, then requests fans data.
            case "0": {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("来源", "tab粉丝页面加载");
                    Bundle bundle = new Bundle();
                    bundle.putString("来源", "tab粉丝页面加载");
                    // The same key and value go into both the map and the Bundle; an analytics
                    // failure is swallowed so the page still loads.
                    FirebaseLogUtils.putHasparamer(mContext, "MemberPage__Fans_Load", hashMap, bundle);
                } catch (Exception e) {
                }
                footview.setVisibility(View.VISIBLE);
                if (v_bottom != null) {
                    v_bottom.setVisibility(View.VISIBLE);
                }
                iv_duibi.setImageResource(R.drawable.dz_pro_db);
                iv_duibi.setVisibility(View.VISIBLE);
                mTalkView.setVisibility(View.VISIBLE);
                mLLBottomMsg.setVisibility(View.GONE);
                ll_shop_upgrade_way.setVisibility(View.GONE);
                mIvTalkTag.setVisibility(View.VISIBLE);
                mCvShopCommodity.setVisibility(View.GONE);
                mIvLevelTag.setImageResource(R.drawable.vip_fans_level_tag);
                mIvTalkTag.setImageResource(R.drawable.icon_fans_msg_tag);
                mIvUserTitle.setImageResource(R.drawable.icon_crown_level_title);
                level_send.setVisibility(View.VISIBLE);
                requestFanslevelData();
                break;
            }
            // Shop level: hides the fans-only widgets, shows the shop card and sets the shop title
            // and tag images before requesting shop data.
            case "2": {
                footview.setVisibility(View.GONE);
                if (v_bottom != null) {
                    v_bottom.setVisibility(View.GONE);
                }
                mTalkView.setVisibility(View.GONE);
                mLLBottomMsg.setVisibility(View.GONE);
                ll_shop_upgrade_way.setVisibility(View.GONE);
                level_send.setVisibility(View.GONE);
                // This sets the button's plain text; the shop reply in onNext replaces it with
                // gradient text when renewal is offered.
                tv_go_gift.setText("去续费");
                iv_duibi.setVisibility(View.GONE);
                iv_duibi.setImageResource(R.drawable.dz_pro_db);
                text1_top.setText("你的店主权益");
                mCvShopCommodity.setVisibility(View.VISIBLE);
                mIvUserTitle.setImageResource(R.drawable.icon_shop_level_title);
                mIvLevelTag.setImageResource(R.drawable.vip_shop_level_tag);
                mIvTalkTag.setVisibility(View.GONE);
                requestDianzhulevelData();
                break;
            }
            // Crown level: logs the page load, shows the talk view and comparison image, hides the
            // shop card, then requests crown data with tag 1.
            case "wanghong": {
                try {
                    HashMap<String, String> hashMaphg = new HashMap<>();
                    hashMaphg.put("来源", "tab皇冠会员页面加载");
                    Bundle bundlehg = new Bundle();
                    bundlehg.putString("来源", "tab皇冠会员页面加载");
                    FirebaseLogUtils.putHasparamer(mContext, "MemberPage__Crown_Load", hashMaphg, bundlehg);
                } catch (Exception e) {
                }
                footview.setVisibility(View.GONE);
                // A repeated lookup; mTalkView is already looked up above in this method, so it is
                // normally non-null here.
                if (mTalkView == null) {
                    mTalkView = (HrzTalkView) vipHeaderViewLayout.findViewById(R.id.hrzTalkView);
                }
                iv_duibi.setImageResource(R.drawable.dz_pro_db);
                iv_duibi.setVisibility(View.VISIBLE);
                mTalkView.setVisibility(View.VISIBLE);
                if (v_bottom != null) {
                    v_bottom.setVisibility(View.GONE);
                }
                level_send.setVisibility(View.GONE);
                mIvTalkTag.setVisibility(View.VISIBLE);
                mCvShopCommodity.setVisibility(View.GONE);
                mIvLevelTag.setImageResource(R.drawable.vip_vip_level_tag);
                mIvTalkTag.setImageResource(R.drawable.icon_fans_msg_tag);
                mIvUserTitle.setImageResource(R.drawable.icon_crown_level_title);
                requestHuangguanlevelData();
                break;
            }
        }
    }


    /**
     * Sends the stored user id as a JSON string to the shop-level endpoint with tag 2, so onNext
     * renders the full shop header; any exception while building or sending is swallowed.
     */
    public void requestDianzhulevelData() {
        try {
            JSONObject ob = new JSONObject();
            ob.put("userid", SPUtil.get(mContext, "USER_ID", 0).toString());
            CustomizationManager.getInstance().shoplevelData(getSubscriber(2), ob.toString());
        } catch (Exception e) {
        }

    }

    /**
     * Same request as requestDianzhulevelData, but tag 20 makes onNext only compare the end time
     * and decide whether to reload.
     */
    public void requestDianzhulevelDataForEvent() {
        try {
            JSONObject ob = new JSONObject();
            ob.put("userid", SPUtil.get(mContext, "USER_ID", 0).toString());
            CustomizationManager.getInstance().shoplevelData(getSubscriber(20), ob.toString());
        } catch (Exception e) {
        }

    }


    /**
     * Fans-level request with tag 0; like the other requests, a failure to build the JSON means no
     * request and no reply.
     */
    public void requestFanslevelData() {
        try {
            JSONObject ob = new JSONObject();
            ob.put("userid", SPUtil.get(mContext, "USER_ID", 0).toString());
            CustomizationManager.getInstance().fanslevelData(getSubscriber(0), ob.toString());
        } catch (Exception e) {
        }

    }


    /**
     * Crown-level request sent to viplevelData with tag 1.
     */
    public void requestHuangguanlevelData() {
        try {
            JSONObject ob = new JSONObject();
            ob.put("userid", SPUtil.get(mContext, "USER_ID", 0).toString());
            CustomizationManager.getInstance().viplevelData(getSubscriber(1), ob.toString());
        } catch (Exception e) {
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (vipHeaderViewLayout != null) {
                // getDefaultDisplay().getWidth() returns the current width in pixels, so after
                // rotation it is the new orientation's width.
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                windowsWidth = wm.getDefaultDisplay().getWidth();//屏幕宽度
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 1.25));
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 1.41));
                vipHeaderViewLayout.findViewById(R.id.vip_top_page).setLayoutParams(layoutParams);
                layoutParams1.setMargins(0, 0, 0, 0);
                vipHeaderViewLayout.findViewById(R.id.vip_header_unLogin_share_iv).setLayoutParams(layoutParams1);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Prepares the logged-out header: hides the footer, sizes the top page and share image from
     * the window width and hooks the login button.
     */
    private void initUnLoginView() {
        footview.setVisibility(View.GONE);
        isCanRefresh = false;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();//屏幕宽度
        // Height is width / 1.25, so the top page keeps a 5:4 shape on any screen width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 1.25));
        vipHeaderViewLayout.findViewById(R.id.vip_top_page).setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 1.41));
        layoutParams1.setMargins(0, 0, 0, 0);
        vipHeaderViewLayout.findViewById(R.id.vip_header_unLogin_share_iv).setLayoutParams(layoutParams1);
        if (vipRecyclerView == null) {
            vipRecyclerView = (RecyclerView) rootView.findViewById(R.id.vip_recycler_view);
        }
        vipRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        // The button's listener is built with this fragment and leads to onLoginClick, which logs
        // and opens the login screen.
        vipHeaderViewLayout.findViewById(R.id.vip_unlogin_bt).setOnClickListener(new VipLoginClickListener(VipFragment.this));
    }


    /**
     * Both branches hide the login title bar and the title row; the flag only chooses which status
     * bar view is shown, true meaning the logged-out style.
     */
    private void showBar(boolean isDefault) {
        if (isDefault) {
            vipLoginTitleBar.setVisibility(View.GONE);
            mStatusBarView.setVisibility(View.GONE);
            rlTitlebar.setVisibility(View.GONE);
            mUnLoginStatusBarView.setVisibility(View.VISIBLE);
        } else {
            vipLoginTitleBar.setVisibility(View.GONE);
            mStatusBarView.setVisibility(View.VISIBLE);
            rlTitlebar.setVisibility(View.GONE);
            mUnLoginStatusBarView.setVisibility(View.GONE);
        }
    }


    /**
     * Fades the logged-in status bar from transparent to white as the list scrolls; logged-out
     * users get a solid white bar.
     */
    private void adjustToolbar() {
        Boolean islogin = (Boolean) SPUtil.get(getActivity(), "islogin", false);
        if (islogin) {
            // e.g. mDistance 270 and maxDistance 540 give ratio 0.5; clamping keeps a negative
            // distance at 0 and a distance past 180dp at fully opaque.
            float ratio = (float)mDistance/(float)maxDistance;
            if (ratio > 1f) {
                ratio = 1f;
            } else if (ratio < 0f) {
                ratio = 0f;
            }
            // With ratio 0.5, alpha is 127 and the colour is 0x7FFFFFFF, i.e. half-transparent
            // white.
            int alpha = (int)(255f * ratio);
            int sourceColor = 0x00FFFFFF;
            int resultColor = (alpha << 24) | sourceColor;
            setStatusBarColor(resultColor);
            // The title bar alpha follows the same ratio, so bar and title fade together.
            vipLoginTitleBar.setAlpha(ratio);
        }else {
            mUnLoginStatusBarView.setBackgroundColor(Color.WHITE);
            mUnLoginStatusBarView.adjustStatusBarColor(getActivity());
        }
    }


    /**
     * Sets the two-column grid, scroll tracking and a single goods adapter with header, footer and
     * load-more view.
     */
    private void intRecyclerView() {
        vipRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        vipRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // maxDistance is recomputed on each scroll event; mDistance adds the signed dy, so
                // scrolling back up lowers it again.
                maxDistance = (int) (180*getResources().getDisplayMetrics().density);
                mDistance+= dy;
            }
        });
        // The adapter and its listeners are built only once, so calling this again keeps the
        // current adapter and data.
        if (mAdapter == null) {
            mAdapter = new VipAdapter(R.layout.common_goods_item_view);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        // getItem's position accounts for the header, so it is the goods item; any
                        // exception, such as a null item, is swallowed and the click does nothing.
                        GoodsListBean item = (GoodsListBean) adapter.getItem(position);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("来源", "粉丝会员页专区商品点击");
                        hashMap.put("商品标题", item.getName());
                        hashMap.put("抢购价", item.getPrice());
                        Bundle bundle = new Bundle();
                        bundle.putString("来源", "tab粉丝页面加载");
                        FirebaseLogUtils.putHasparamer(mContext, "MemberPage__Fans_RushToBuy", hashMap, bundle);
                        // The goods id is passed as the detail page parameter, with a fixed
                        // referrer string.
                        Intent intent = new Intent(mContext, VipGoodsDetailActivity.class);
                        intent.putExtra("Refer", "会员页商品点击");
                        intent.putExtra("goodsdetailparam", item.getId());
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                }
            });
            vipRecyclerView.setAdapter(mAdapter);
            if (decoration == null) {
                decoration = new HomeWaterfallDividerDecoration(mAdapter, mContext, false);
                vipRecyclerView.addItemDecoration(decoration);
            }
            // The header and footer are each added only when none is set, so the single header
            // view is never attached twice.
            if (mAdapter.getHeaderLayout() == null) {
                mAdapter.removeAllHeaderView();
                mAdapter.addHeaderView(vipHeaderViewLayout);
            }
            if (mAdapter.getFooterLayout() == null) {
                mAdapter.removeAllFooterView();
                mAdapter.addFooterView(footview);
            }
            // Custom load-more footer view; loading more is turned off again as soon as it is
            // requested, see onLoadMoreRequested.
            mAdapter.setLoadMoreView(new HrzLoadView());
            mAdapter.setOnLoadMoreListener(this, vipRecyclerView);
        }

    }

    /**
     * Delegates to the library default, which lets the pull start only when the list content is
     * scrolled to its top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * A pull reloads the level data when logged in and only resets the white background when
     * logged out.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Log.i("Test", "测试测试\t");
        Boolean islogin = (Boolean) SPUtil.get(getActivity(), "islogin", false);
        if (islogin) {
            // isRefresh is set here and cleared by the full reload paths in onUpdateUer and the
            // tag-20 branch.
            isRefresh = true;
            setLoginData();
        } else {
            if (vipRecyclerView == null) {
                vipRecyclerView = (RecyclerView) rootView.findViewById(R.id.vip_recycler_view);
            }
            vipRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (vipRefreshLayout != null) {
            // Called right away, so the pull indicator closes without waiting for the level reply
            // started by setLoginData.
            vipRefreshLayout.refreshComplete();
        }
    }

    /**
     * Nothing in this fragment reacts to request completion.
     */
    @Override
    public void onCompleted(int what) {

    }

    /**
     * Request failures are not handled here, so on error the header keeps whatever the previous
     * reply rendered.
     */
    @Override
    public void onError(Throwable e, int what) {

    }

    /**
     * Renders one request reply; the tag selects fans (0), crown (1), shop (2), float window (5)
     * or the shop end-time check (20), and the avatar is reloaded after every reply.
     */
    @Override
    public void onNext(Object object, int what) {
        try {
            // Image rows are cleared on level replies (tags 0, 1 and 2), so the addData calls
            // below start from an empty list.
            boolean levelReply = what == 0 || what == 1 || what == 2;
            if (levelReply) {
                vipImageAdapter.setNewData(null);//清空图文详情数据
            }
            // These lookups repeat because a reply can arrive after a logged-out start, where
            // initLoginView never cached the widgets used below.
            if (vip_header_login_name_tv == null) {
                vip_header_login_name_tv = (TextView) vipHeaderViewLayout.findViewById(R.id.vip_header_login_name_tv);
            }
            // The user name is refreshed on every reply, including the float-window and end-time
            // replies.
            vip_header_login_name_tv.setText(SPUtil.get(mContext, "USER_NAME", "") + "");
            if (go_vip_viplist == null) {
                go_vip_viplist = (TextView) vipHeaderViewLayout.findViewById(R.id.go_vip_viplist);
            }
            if (go_viplist == null) {
                go_viplist = (TextView) vipHeaderViewLayout.findViewById(R.id.go_viplist);
            }
            if (flFansBuy == null) {
                flFansBuy = rootView.findViewById(R.id.ll_buy);
            }
            if (tv_dz_xf == null) {
                tv_dz_xf = (AppCompatTextView) rootView.findViewById(R.id.tv_dz_xf);
            }
            if (rl_dz_parent == null) {
                rl_dz_parent = (RelativeLayout) rootView.findViewById(R.id.rl_dz_parent);
            }
            if (tv_dz_enter == null) {
                tv_dz_enter = (AppCompatTextView) rootView.findViewById(R.id.tv_dz_enter);
            }
            if (tv_register_day == null) {
                tv_register_day = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_register_day);
            }

            if (tv_upgrade_title == null) {
                tv_upgrade_title = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_upgrade_title);
            }
            if (iv_godianzhu == null) {
                iv_godianzhu = (ImageView) vipHeaderViewLayout.findViewById(R.id.iv_godianzhu);
            }
            if (timedate == null) {
                timedate = (AppCompatTextView) rootView.findViewById(R.id.time_date);
            }

            if (tv_tip == null) {
                tv_tip = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_tip);
            }
            if (tv_tipend == null) {
                tv_tipend = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_tipend);
            }
            if (tv_money_arr == null) {
                tv_money_arr = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_money_arr);
            }

            if (dianzhu_to_huanguan == null) {
                dianzhu_to_huanguan = (AppCompatTextView) rootView.findViewById(R.id.dianzhu_to_huanguan);
            }
            if (upGrade == null) {
                upGrade = (TextView) vipHeaderViewLayout.findViewById(R.id.upGrade);
            }
            if (tv_input_already == null) {
                tv_input_already = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_input_already);
            }

            if (tv_input_sold == null) {
                tv_input_sold = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_input_sold);
            }

            if (tv_input_addition == null) {
                tv_input_addition = (TextView) vipHeaderViewLayout.findViewById(R.id.tv_input_addition);
            }

            if (go_shop_goods == null) {
                go_shop_goods = (TextView) vipHeaderViewLayout.findViewById(R.id.go_shop_goods);
            }
            if (notice == null) {
                notice = (TextView) vipHeaderViewLayout.findViewById(R.id.notice);
            }
            if (civ_nick_icon == null) {
                civ_nick_icon = (CircleImageView) vipHeaderViewLayout.findViewById(R.id.civ_nick_icon);
            }
            if(rl_back_bottom==null){
                rl_back_bottom=(RelativeLayout)rootView.findViewById(R.id.rl_back_bottom_bg);

            }
            if(adv_rl==null){
                adv_rl=(AppCompatImageView)rootView.findViewById(R.id.adv_rl);

            }
            if (home_event_banner==null){
                home_event_banner = (BGABanner)vipHeaderViewLayout.findViewById(R.id.home_event_banner);
            }
            if(ll_parent==null) {
                ll_parent=(LinearLayout)vipHeaderViewLayout.findViewById(R.id.ll_parent_banner);
            }
            if (ll_top_cion ==null) {
                ll_top_cion = (LinearLayout)vipHeaderViewLayout.findViewById(R.id.ll_top_cion);
            }
            if (fans_click == null) {
                fans_click = vipHeaderViewLayout.findViewById(R.id.fans_click);
            }
            // A null reply skips all rendering but still reaches the avatar load below.
            if (object != null) {
                if (levelReply) {
                    // The bottom message row, renewal notice and bottom view are hidden before
                    // each level case decides which of them to show again.
                    mLLBottomMsg.setVisibility(View.GONE);
                    tv_hg_nitice.setVisibility(View.GONE);
                    vip_bottomView.setVisibility(View.GONE);
                }
                switch (what) {
                    // Fans reply: hides shop and crown widgets, shows a single benefit banner with
                    // a tap area, the benefit images, the goods grid and the talk list.
                    case 0: {
                        ll_top_cion.setBackgroundResource(R.drawable.vip_fs_bg);
                        ll_parent.setVisibility(View.GONE);
                        tv_dz_xf.setVisibility(View.GONE);
                        tv_dz_enter.setVisibility(View.GONE);
                        rl_dz_parent.setVisibility(View.GONE);
                        go_viplist.setVisibility(View.GONE);
                        go_vip_viplist.setVisibility(View.GONE);
                        civ_nick_icon.setBorderColor(getResources().getColor(R.color.fensi));
                        flFansBuy.setVisibility(View.GONE);
                        tv_go_gift.setVisibility(View.GONE);
                        // The reply may be the bean itself or a wrapper whose getData() holds it;
                        // any other type throws ClassCastException, which the outer catch logs.
                        if (object instanceof FansBean) {
                            fansBean = (FansBean) object;
                        } else {
                            VipFansBean vipFansBean = (VipFansBean) object;
                            fansBean = vipFansBean.getData();
                        }
                        //登录状态下获取信息

                        vip_header_login_name_tv.setTextColor(getResources().getColor(R.color.yellowefd));
                        tv_register_day.setTextColor(getResources().getColor(R.color.yellowefd));

                        // One image only, so autoplay is turned off and no page dots are built for
                        // the fans banner.
                        List<String> fsbanner = new ArrayList<>();
                        fsbanner.add(fansBean.getWo_de_hui_yuan_quan_yi());
                        home_event_banner.setData(R.layout.vip_banner_item,fsbanner,null);
                        home_event_banner.setAutoPlayAble(false);
                        // Each banner item loads its image as a bitmap so the banner height can
                        // follow the image's aspect ratio.
                        home_event_banner.setAdapter((banner, itemView, model, position) -> {
                            ImageView simpleDraweeView = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);

                            if(mContext!=null){
                                try {
                                Glide.with(mContext).asBitmap().load(model).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // e.g. a 750×300 image has ratio 2.5; on a 1080-pixel
                                        // screen the banner becomes 432 high and the tap area
                                        // below gets 144, a third of it.
                                        float width= resource.getWidth();
                                        float height= resource.getHeight();
                                        float ratio=width/height;
                                        float proheight= (float) (screenWidth/ratio);
                                        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)home_event_banner.getLayoutParams();
                                        layoutParams.height= (int) (proheight);
                                        home_event_banner.setLayoutParams(layoutParams);
                                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fans_click.getLayoutParams();
                                        lp.height = (int) (proheight/3);
                                        fans_click.setLayoutParams(lp);
                                        fans_click.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The tap area opens the goods list only while the
                                                // stored level is still "0", so a stale listener
                                                // does nothing after the level has changed.
                                                if (SPUtil.getLevel(mContext).equals("0")) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(mContext, VipGoodsListActivity.class);
                                                    intent.putExtra("Refer", "会员页");
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        simpleDraweeView.setImageBitmap(resource);
                                    }
                                });
                                }catch (Exception e){}
                            }
                        });
                        // Benefit images first, then the estimate images, appended to the list
                        // that was emptied at the start of onNext.
                        vipImageAdapter.addData(fansBean.getQuanyi());
                        vipImageAdapter.addData(fansBean.getYugu());
                        // Replaces the goods grid with the fans goods; the other level cases clear
                        // it instead.
                        mAdapter.setNewData(fansBean.getGoods_list());

                        // An empty register time hides the line instead of showing a bare label.
                        if ("".equals(fansBean.getUserinfo().getRegister_time())) {
                            tv_register_day.setVisibility(View.GONE);
                        } else {
                            tv_register_day.setText("注册时间: " + fansBean.getUserinfo().getRegister_time());
                            tv_register_day.setVisibility(View.VISIBLE);
                        }

                        // Copies each user entry into the talk view's item type: main title, sub
                        // title value, remark, user name and avatar; the account id is always left
                        // empty.
                        TalkBean talkBean = new TalkBean();
                        List<TalkBean.AccountDesListBean> list = new ArrayList<>();
                        for (int i = 0; i < fansBean.getUser_list().size(); i++) {
                            TalkBean.AccountDesListBean item = new TalkBean.AccountDesListBean();
                            List<UserListBean> user_list = fansBean.getUser_list();
                            item.setAddress(user_list.get(i).getMain_title());
                            item.setAccountId("");
                            item.setBalance(user_list.get(i).getSub_title_value());
                            item.setContent(user_list.get(i).getRemark());
                            item.setNickName(user_list.get(i).getUsername());
                            item.setAvatarUrl(user_list.get(i).getAvatar());
                            list.add(item);
                        }
                        talkBean.setAccountDesList(list);
                        // The talk tag and list are shown only when at least one entry exists.
                        if (list.size() > 0) {
                            mIvTalkTag.setVisibility(View.VISIBLE);
                            mTalkView.setVisibility(View.VISIBLE);
                            mTalkView.setDatas(list);
                        } else {
                            mIvTalkTag.setVisibility(View.GONE);
                            mTalkView.setVisibility(View.GONE);
                        }
                        break;
                    }
                    // Crown reply: shows current sales against the 1980 target, a progress bar,
                    // and renewal or upgrade controls chosen from the repay, pay and button flags.
                    case 1: {
                        tv_hg_nitice.setVisibility(View.GONE);
                        ll_top_cion.setBackgroundResource(R.drawable.vip_fs_bg);
                        ll_parent.setVisibility(View.GONE);
                        tv_dz_xf.setVisibility(View.GONE);
                        tv_dz_enter.setVisibility(View.GONE);
                        rl_dz_parent.setVisibility(View.GONE);
                        go_viplist.setVisibility(View.GONE);
                        go_vip_viplist.setVisibility(View.GONE);
                        // The listener is set even though the entry is hidden just above, so it
                        // takes effect whenever the entry becomes visible.
                        go_vip_viplist.setOnClickListener(new VipCrownGoodsListClickListener(VipFragment.this));
                        // The crown layout shows no goods grid, so the list is emptied.
                        mAdapter.setNewData(null);
                        rl_back_bottom.setBackground(getResources().getDrawable(R.drawable.fans_gradient));
                        civ_nick_icon.setBorderColor(getResources().getColor(R.color.huangguan));
                        tv_register_day.setTextColor(getResources().getColor(R.color.yellowed));
                        vip_header_login_name_tv.setTextColor(getResources().getColor(R.color.yellowed));
                        //登录状态下获取信息
                        if (object instanceof VipBean) {
                            vipBean = (VipBean) object;
                        } else {
                            VipHgBean vipHgBean = (VipHgBean) object;
                            vipBean = vipHgBean.getData();
                        }
                        // Tapping the notice leads to onRenewNoticeClick, which opens the detail
                        // page only when the H5-detail flag is "1".
                        tv_hg_nitice.setOnClickListener(new VipRenewNoticeClickListener(VipFragment.this));

                        String finalPriceInt = "";
                        String finalPriceFloat = "";
                        // Sales come as a string; e.g. "123.45" is split into "123", drawn bold at
                        // 1.71×, and ".45", drawn at normal size.
                        String xiaoshou = vipBean.getDainzhu().getXiaoshou();
                        if (xiaoshou.contains(".")) {
                            // The dot is escaped because split takes a regular expression, in
                            // which a bare dot matches any character.
                            String[] filter = xiaoshou.split("\\.");
                            if (filter != null & filter.length >= 2) {
                                finalPriceInt = filter[0];
                                finalPriceFloat = "." + filter[1];
                            }
                            RxTextTool.getBuilder("", mContext)
                                    .append("当前销售额")
                                    .setProportion(1.0f)
                                    .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                    .append(finalPriceInt)
                                    .setProportion(1.71f)
                                    .setBold()
                                    .setForegroundColor(getResources().getColor(R.color.yellowfd))
                                    .append(finalPriceFloat)
                                    .setProportion(1.0f)
                                    .setForegroundColor(getResources().getColor(R.color.yellowfd))
                                    .append("元")
                                    .setProportion(1.0f)
                                    .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                    .into(tv_upgrade_title);
                        } else {
                            // Without a dot the value is parsed as a double, so "500" is shown as
                            // "500.0" in a single bold span.
                            RxTextTool.getBuilder("", mContext)
                                    .append("当前销售额")
                                    .setProportion(1.0f)
                                    .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                    .append(Double.valueOf(xiaoshou) + "")
                                    .setProportion(1.71f)
                                    .setBold()
                                    .setForegroundColor(getResources().getColor(R.color.yellowfd))
                                    .append("元")
                                    .setProportion(1.0f)
                                    .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                    .into(tv_upgrade_title);
                        }
                        

                        // Three tiers: nothing sold yet, sales below 1980, or the target reached;
                        // the first two show the remaining amount.
                        if(Double.valueOf(xiaoshou)==0) {
                            tv_tip.setText("你还没卖出过专区商品，请加油推广吧");
                            tv_tip.setVisibility(View.VISIBLE);
                            tv_tipend.setVisibility(View.GONE);
                            tv_money_arr.setVisibility(View.VISIBLE);
                            // With sales 0 the gap is 1980.0; scaled to two decimals it reads
                            // "1980.00", shown as a bold "1980" plus ".00".
                            double tv_money = 1980 - Double.valueOf(xiaoshou);
                            BigDecimal serviceCharge = new BigDecimal(tv_money + "").setScale(2, BigDecimal.ROUND_HALF_UP);
                            String ext_money = serviceCharge + "";
                            if(ext_money.contains(".")){
                                String[] filter = ext_money.split("\\.");
                                if (filter != null & filter.length >= 2) {
                                    finalPriceInt = filter[0];
                                    finalPriceFloat = "." + filter[1];
                                }
                                RxTextTool.getBuilder("", mContext)
                                        .append("距离获得开店资格还差")
                                        .setProportion(1.0f)
                                        .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                        .append(finalPriceInt)
                                        .setProportion(1.71f)
                                        .setBold()
                                        .setForegroundColor(getResources().getColor(R.color.yellowfd))
                                        .append(finalPriceFloat)
                                        .setProportion(1.0f)
                                        .setForegroundColor(getResources().getColor(R.color.yellowfd))
                                        .append("元")
                                        .setProportion(1.0f)
                                        .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                        .into(tv_money_arr);
                            }else {
                                // The dotless branch shows the sales value itself rather than the
                                // computed gap.
                                RxTextTool.getBuilder("", mContext)
                                        .append("距离获得开店资格还差")
                                        .setProportion(1.0f)
                                        .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                        .append(xiaoshou + "")
                                        .setProportion(1.71f)
                                        .setBold()
                                        .setForegroundColor(getResources().getColor(R.color.yellowfd))
                                        .append("元")
                                        .setProportion(1.0f)
                                        .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                        .into(tv_money_arr);
                            }
                        } else if(Double.valueOf(xiaoshou)<1980) {
                            // e.g. sales 500.5 leave 1479.5, which becomes "1479.50" after scaling
                            // and is shown as a bold "1479" plus ".50".
                            tv_tip.setText("胜利在望，请继续加油");
                            tv_tip.setVisibility(View.VISIBLE);
                            tv_tipend.setVisibility(View.GONE);
                            tv_money_arr.setVisibility(View.VISIBLE);
                            double tv_money = 1980 - Double.valueOf(xiaoshou);
                            // ROUND_HALF_UP on the string form of the double gives two decimals,
                            // so a gap like 1479.456 shows as 1479.46.
                            BigDecimal serviceCharge = new BigDecimal(tv_money + "").setScale(2, BigDecimal.ROUND_HALF_UP);
                            String ext_money = serviceCharge + "";
                            if(ext_money.contains(".")){
                                String[] filter = ext_money.split("\\.");
                                if (filter != null & filter.length >= 2) {
                                    finalPriceInt = filter[0];
                                    finalPriceFloat = "." + filter[1];
                                }
                                RxTextTool.getBuilder("", mContext)
                                        .append("距离获得开店资格还差")
                                        .setProportion(1.0f)
                                        .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                        .append(finalPriceInt)
                                        .setProportion(1.71f)
                                        .setBold()
                                        .setForegroundColor(getResources().getColor(R.color.yellowfd))
                                        .append(finalPriceFloat)
                                        .setProportion(1.0f)
                                        .setForegroundColor(getResources().getColor(R.color.yellowfd))
                                        .append("元")
                                        .setProportion(1.0f)
                                        .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                        .into(tv_money_arr);
                            }else {
                                RxTextTool.getBuilder("", mContext)
                                        .append("距离获得开店资格还差")
                                        .setProportion(1.0f)
                                        .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                        .append(xiaoshou + "")
                                        .setProportion(1.71f)
                                        .setBold()
                                        .setForegroundColor(getResources().getColor(R.color.yellowfd))
                                        .append("元")
                                        .setProportion(1.0f)
                                        .setForegroundColor(getResources().getColor(R.color.gray_999999))
                                        .into(tv_money_arr);
                            }
                            } else {
                            // At or above 1980 the closing tip replaces the amount line and the
                            // start tip is hidden.
                            tv_money_arr.setText("已达到目标销售额");
                            tv_tip.setText("恭喜你，你已获得升级店主资格");
                            tv_tip.setVisibility(View.GONE);
                            tv_tipend.setVisibility(View.VISIBLE);
                            tv_money_arr.setVisibility(View.GONE);
                        }


                        // Repay flag "1" shows the expired state: the upgrade, message, title and
                        // date views are hidden and only the expiry text stays.
                        if (vipBean.getDianzhu_repay().equals("1")) {
                            ll_shop_upgrade_way.setVisibility(View.GONE);
                            mLLBottomMsg.setVisibility(View.GONE);
                            text1_top.setVisibility(View.GONE);
                            timedate.setVisibility(View.GONE);
                            dianzhu_to_huanguan.setText("你的店主权益已过期");
                            TextPaint tp = dianzhu_to_huanguan.getPaint();
                            tp.setFakeBoldText(true);
                            dianzhu_to_huanguan.setVisibility(View.VISIBLE);
                            // The gradient text and the click target are set although the button
                            // is hidden just after, so they apply if it is shown later.
                            try {
                                tv_go_gift.setText(getRadiusGradientSpan("去续费",getResources().getColor(R.color.fensistart_color),getResources().getColor(R.color.fensiend_color)));
                            }catch (Exception e){
                            }
                            flFansBuy.setVisibility(View.GONE);
                            tv_go_gift.setVisibility(View.GONE);
                            tv_go_gift.setOnClickListener(new VipRepayClickListener(VipFragment.this));
                            // With the button flag on, a non-empty end tip shows the notice and
                            // hands the reply to the bottom view; an empty tip hides both and only
                            // resets the notice text.
                            if(vipBean.getPayAuth680ButtonShow().equals("1")) {
                                    if(EmptyUtils.isEmpty(vipBean.getPayAuth680EndTips())) {
                                        tv_hg_nitice.setVisibility(View.GONE);
                                        vip_bottomView.setVisibility(View.GONE);
                                        tv_hg_nitice.setText("为什么我还需要销售专区商品才能获得升级店主资格？");
                                    } else {
                                        tv_hg_nitice.setVisibility(View.VISIBLE);
                                        tv_hg_nitice.setText(vipBean.getPayAuth680EndTips());
                                        vip_bottomView.setRouterData(vipBean,vip_bottomView);
                                    }
                            } else {
                                tv_hg_nitice.setVisibility(View.GONE);
                                vip_bottomView.setVisibility(View.GONE);
                                tv_hg_nitice.setText("为什么我还需要销售专区商品才能获得升级店主资格？");
                            }
                        } else {
                            ll_shop_upgrade_way.setVisibility(View.GONE);
                            // Pay flag "1" means the user qualifies for the shop upgrade: a
                            // congratulation line is shown and the upgrade button only appears
                            // when the button flag is "1".
                            if (vipBean.getDianzhu_pay().equals("1")) {
                                dianzhu_to_huanguan.setVisibility(View.GONE);
                                text1_top.setVisibility(View.VISIBLE);
                                timedate.setVisibility(View.VISIBLE);

                                if(vipBean.getPayAuth680ButtonShow().equals("1")) {
                                    flFansBuy.setVisibility(View.VISIBLE);
                                    tv_go_gift.setVisibility(View.VISIBLE);
                                } else {
                                    flFansBuy.setVisibility(View.GONE);
                                    tv_go_gift.setVisibility(View.GONE);
                                }
                                timedate.setText("你已获得升级店主资格");
                                text1_top.setText("恭喜你");
                                try {
                                    tv_go_gift.setText(getRadiusGradientSpan("马上升级",getResources().getColor(R.color.fensistart_color),getResources().getColor(R.color.fensiend_color)));
                                }catch (Exception e){
                                }
                                upGrade.setVisibility(View.VISIBLE);
                                mLLBottomMsg.setVisibility(View.GONE);
                                // Both upgrade controls open the upgrade screen with the crown
                                // bean and differ only in the analytics source they log.
                                upGrade.setOnClickListener(new VipUpgradeLinkClickListener(VipFragment.this));
                                tv_go_gift.setOnClickListener(new VipUpgradeButtonClickListener(VipFragment.this));
                            } else {
                                // Not yet qualified: the button flag together with the H5-detail
                                // flag decides between the notice text and the bottom message row.
                                vip_bottomView.setVisibility(View.GONE);
                                if (vipBean.getPayAuth680ButtonShow().equals("1")) {
                                    if (vipBean.getPayAuth680EndHasH5Detail().equals("1")) {
                                        tv_hg_nitice.setVisibility(View.VISIBLE);
                                        tv_hg_nitice.setText(vipBean.getPayAuth680EndTips());
                                        mLLBottomMsg.setVisibility(View.GONE);
                                    } else {
                                        mLLBottomMsg.setVisibility(View.VISIBLE);
                                        tv_hg_nitice.setVisibility(View.GONE);
                                        vip_bottomView.setVisibility(View.GONE);
                                    }
                                } else {
                                    mLLBottomMsg.setVisibility(View.GONE);
                                    tv_hg_nitice.setVisibility(View.GONE);
                                    vip_bottomView.setVisibility(View.GONE);
                                }
                                flFansBuy.setVisibility(View.GONE);
                                tv_go_gift.setVisibility(View.GONE);
                                upGrade.setVisibility(View.GONE);
                            }
                        }

                        // Progress is sales × 10 / 1980 truncated to int, e.g. sales 990 give 5.
                        pb_progress.setProgress((int) ((Double.valueOf(xiaoshou)*10)/1980));

                        // Crown banner: one image, no autoplay, height fitted to the image as in
                        // the fans case but without a tap area.
                        List<String> hgbanner = new ArrayList<>();
                        hgbanner.add(vipBean.getWo_de_hui_yuan_quan_yi());
                        home_event_banner.setData(R.layout.vip_banner_item,hgbanner,null);
                        home_event_banner.setAutoPlayAble(false);
                        home_event_banner.setAdapter((banner, itemView, model, position) -> {
                            ImageView simpleDraweeView = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                            if(mContext!=null){
                                try {
                                    Glide.with(mContext).asBitmap().load(model).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            float width= resource.getWidth();
                                            float height= resource.getHeight();
                                            float ratio=width/height;
                                            float proheight= (float) (screenWidth/ratio);
                                            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)home_event_banner.getLayoutParams();
                                            layoutParams.height= (int) (proheight);
                                            home_event_banner.setLayoutParams(layoutParams);
                                            simpleDraweeView.setImageBitmap(resource);
                                        }
                                    });
                                }catch (Exception e){}
                            }
                        });
                        // Crown benefit and estimate images are appended in that order.
                        vipImageAdapter.addData(vipBean.getQuanyi());
                        vipImageAdapter.addData(vipBean.getYugu());



                        //注册时间
                        if ("".equals(vipBean.getUserinfo().getRegister_time())) {
                            tv_register_day.setVisibility(View.GONE);
                        } else {
                            tv_register_day.setText("注册时间: " + vipBean.getUserinfo().getRegister_time());
                            tv_register_day.setVisibility(View.VISIBLE);
                        }


                        // The talk list is built from the crown reply's user entries with the same
                        // field mapping as the fans case.
                        TalkBean talkBeandz = new TalkBean();
                        List<TalkBean.AccountDesListBean> listdz = new ArrayList<>();
                        for (int i = 0; i < vipBean.getUser_list().size(); i++) {
                            TalkBean.AccountDesListBean item = new TalkBean.AccountDesListBean();
                            List<UserListBean> user_list = vipBean.getUser_list();
                            item.setAddress(user_list.get(i).getMain_title());
                            item.setAccountId("");
                            item.setBalance(user_list.get(i).getSub_title_value());
                            item.setContent(user_list.get(i).getRemark());
                            item.setNickName(user_list.get(i).getUsername());
                            item.setAvatarUrl(user_list.get(i).getAvatar());
                            listdz.add(item);
                        }
                        talkBeandz.setAccountDesList(listdz);
                        if (listdz.size() > 0) {
                            mIvTalkTag.setVisibility(View.VISIBLE);
                            mTalkView.setVisibility(View.VISIBLE);
                            mTalkView.setDatas(listdz);
                        } else {
                            mIvTalkTag.setVisibility(View.GONE);
                            mTalkView.setVisibility(View.GONE);
                        }
                        break;
                    }
                    // Shop reply: a two-image banner with page dots, stock counts, the end date,
                    // an optional renewal strip and a restock button.
                    case 2: {
                        ll_top_cion.setBackgroundResource(R.drawable.vip_dz_bg);
                        ll_parent.setVisibility(View.VISIBLE);
                        go_viplist.setVisibility(View.GONE);
                        // The listener is attached while the entry stays hidden, ready for when it
                        // is shown.
                        go_viplist.setOnClickListener(new VipShopGoodsListClickListener(VipFragment.this));
                        go_vip_viplist.setVisibility(View.GONE);
                        rl_back_bottom.setBackground(getResources().getDrawable(R.drawable.dianzhu_gradient));
                        civ_nick_icon.setBorderColor(getResources().getColor(R.color.white));
                        vip_header_login_name_tv.setTextColor(getResources().getColor(R.color.white));
                        tv_register_day.setTextColor(getResources().getColor(R.color.white));
                        if (object instanceof DianZhuBean) {
                            dianZhuBean = (DianZhuBean) object;
                        } else {
                            VipShopBean shopBean = (VipShopBean) object;
                            dianZhuBean = shopBean.getData();
                        }
                        // Two benefit images, so this banner gets a dot indicator in ll_parent.
                        List<String> dzanner = new ArrayList<>();
                        dzanner.add(dianZhuBean.getWo_de_hui_yuan_quan_yi1());
                        dzanner.add(dianZhuBean.getWo_de_hui_yuan_quan_yi2());
                        home_event_banner.setData(R.layout.vip_banner_item,dzanner,null);
                        // Old dots are removed and viewList is replaced, so repeated shop replies
                        // do not add more dots.
                        ll_parent.removeAllViews();
                        viewList = new ArrayList<>();
                        // The first dot is drawn selected as a 20×7dp bar and the rest as 8×8dp
                        // dots, each with a 5dp right margin, matching page 0 set below.
                        for (int i = 0; i < dzanner.size(); i++) {
                            ImageView mView = new ImageView(mContext);
                            mView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            mView.setPadding(ArmsUtils.dip2px(mContext, 2), ArmsUtils.dip2px(mContext, 2), ArmsUtils.dip2px(mContext, 2), ArmsUtils.dip2px(mContext, 2));
                            LinearLayout.LayoutParams layoutParams;
                            if(i==0) {
                                layoutParams = new LinearLayout.LayoutParams(ArmsUtils.dip2px(mContext, 20), ArmsUtils.dip2px(mContext, 7));
                                mView.setImageResource(R.drawable.vip_lb_open);
                            }else {
                                layoutParams = new LinearLayout.LayoutParams(ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 8));
                                mView.setImageResource(R.drawable.vip_lb_close);
                            }
                            layoutParams.setMargins(0,0,ArmsUtils.dip2px(mContext, 5),0);
                            mView.setLayoutParams(layoutParams);
                            ll_parent.addView(mView);
                            viewList.add(mView);
                        }
                        home_event_banner.setAutoPlayAble(false);
                        // Starts on page 0 so the banner agrees with the first dot being the
                        // selected one.
                        home_event_banner.setCurrentItem(0);

                        home_event_banner.setAdapter((banner, itemView, model, position) -> {
                            ImageView simpleDraweeView = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                            if(mContext!=null){
                                try {
                                    Glide.with(mContext).asBitmap().load(model).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            float width= resource.getWidth();
                                            float height= resource.getHeight();
                                            float ratio=width/height;
                                            float proheight= (float) (screenWidth/ratio);
                                            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)home_event_banner.getLayoutParams();
                                            layoutParams.height= (int) (proheight);
                                            home_event_banner.setLayoutParams(layoutParams);
                                            simpleDraweeView.setImageBitmap(resource);
                                        }
                                    });
                                }catch (Exception e){}
                            }
                        });

                        // Only page selection is handled; the scroll callbacks are empty.
                        home_event_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }
                            @Override
                            public void onPageSelected(int position) {

                                // All dots are reset to the unselected 8×8dp look, then the dot at
                                // the selected position becomes the 20×7dp bar; position must be
                                // within viewList.
                                if (viewList.size() > 0) {
                                    for (int i = 0; i < viewList.size(); i++) {
                                        ImageView view = (ImageView)viewList.get(i);
                                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        view.setPadding(ArmsUtils.dip2px(mContext, 2), ArmsUtils.dip2px(mContext, 2), ArmsUtils.dip2px(mContext, 2), ArmsUtils.dip2px(mContext, 2));
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ArmsUtils.dip2px(mContext, 8), ArmsUtils.dip2px(mContext, 8));
                                        layoutParams.setMargins(0,0,ArmsUtils.dip2px(mContext, 5),0);
                                        view.setLayoutParams(layoutParams);
                                        view.setImageResource(R.drawable.vip_lb_close);
                                    }
                                    ImageView selectView = (ImageView) viewList.get(position);
                                    selectView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ArmsUtils.dip2px(mContext, 20), ArmsUtils.dip2px(mContext, 7));
                                    layoutParams.setMargins(0,0,ArmsUtils.dip2px(mContext, 5),0);
                                    selectView.setLayoutParams(layoutParams);
                                    selectView.setImageResource(R.drawable.vip_lb_open);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });

                        // Only the benefit images are appended for shop users; there is no
                        // estimate list in this case.
                        vipImageAdapter.addData(dianZhuBean.getQuanyi());
                        if ("".equals(dianZhuBean.getEnd_time())) {
                            tv_register_day.setVisibility(View.GONE);
                        } else {
                            // Stored for the tag-20 comparison, but only when the end time is
                            // non-empty.
                            endTimerStr = dianZhuBean.getEnd_time();
                            tv_register_day.setText("到期时间: " + dianZhuBean.getEnd_time());
                            tv_register_day.setVisibility(View.VISIBLE);
                        }

                        // Pay flag "1" shows the renewal strip and link with the end date; the
                        // second check cannot fail once the first holds.
                        if ("1".equals(dianZhuBean.getDianzhu_pay()) && !"".equals(dianZhuBean.getDianzhu_pay())) {
                            tv_dz_xf.setText("你的店主权益将于" + dianZhuBean.getEnd_time() + "到期");
                            tv_dz_xf.setVisibility(View.VISIBLE);
                            tv_dz_enter.setVisibility(View.VISIBLE);
                            rl_dz_parent.setVisibility(View.VISIBLE);
                            flFansBuy.setVisibility(View.GONE);
                            tv_go_gift.setVisibility(View.GONE);
                            text1_top.setText("你的店主权益");
                            try {
                                tv_go_gift.setText(getRadiusGradientSpan("去续费",getResources().getColor(R.color.dianzhustart_color),getResources().getColor(R.color.dianzhuend_color)));
                            }catch (Exception e){
                            }
                            timedate.setText("将于" + dianZhuBean.getEnd_time() + "到期");

                            // The link and the button open the same renewal screen and log
                            // different analytics events.
                            tv_dz_enter.setOnClickListener(new VipShopRenewLinkClickListener(VipFragment.this));
                            tv_go_gift.setOnClickListener(new VipShopRenewButtonClickListener(VipFragment.this));
                        } else {
                            flFansBuy.setVisibility(View.GONE);
                            tv_dz_xf.setVisibility(View.GONE);
                            tv_dz_enter.setVisibility(View.GONE);
                            rl_dz_parent.setVisibility(View.GONE);
                            tv_go_gift.setVisibility(View.GONE);
                        }

                        // Each count is drawn bold at 2.25× followed by a normal-size unit, e.g.
                        // "12 " then "件".
                        RxTextTool.getBuilder("", mContext)
                                .append(dianZhuBean.getYijinghuo() + " ")
                                .setBold()
                                .setProportion(2.25f)
                                .append("件")
                                .setProportion(1.0f)
                                .into(tv_input_already);
                        RxTextTool.getBuilder("", mContext)
                                .append(dianZhuBean.getYimaichu() + " ")
                                .setBold()
                                .setProportion(2.25f)
                                .append("件")
                                .setProportion(1.0f)
                                .into(tv_input_sold);
                        RxTextTool.getBuilder("", mContext)
                                .append(dianZhuBean.getShengyu() + " ")
                                .setBold()
                                .setProportion(2.25f)
                                .append("件")
                                .setProportion(1.0f)
                                .into(tv_input_addition);
                        // A null restock value leaves the notice and restock button in their
                        // previous state.
                        if (dianZhuBean.getBuhuo() != null) {
                            notice.setVisibility(View.VISIBLE);
                            notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                            notice.getPaint().setAntiAlias(true);
                            notice.setOnClickListener(new VipStockNoticeClickListener(VipFragment.this));
                            go_shop_goods.setVisibility(View.VISIBLE);
                            // The restock value is parsed as a number; non-zero shows a restock
                            // label with the count, zero shows the plain stock label.
                            if (Double.valueOf(dianZhuBean.getBuhuo()) != 0) {
                                go_shop_goods.setText(getRadiusGradientSpan("有" + dianZhuBean.getBuhuo() + "款商品需补货，去补货",getResources().getColor(R.color.vip_dz_card_dz),getResources().getColor(R.color.vip_dz_card_dz)));
                            } else {
                                go_shop_goods.setText(getRadiusGradientSpan("去进货",getResources().getColor(R.color.vip_dz_card_dz),getResources().getColor(R.color.vip_dz_card_dz)));
                            }
                        }

                        go_shop_goods.setOnClickListener(new VipShopperStockClickListener(VipFragment.this));
                        // The shop layout shows no goods grid, so the list is emptied.
                        mAdapter.setNewData(null);
                        try {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("来源", "tab店主会员页面加载");
                            // Records whether the renewal entry is shown, using the same pay flag
                            // test as above.
                            hashMap.put("是否显示续费入口", "1".equals(dianZhuBean.getDianzhu_pay()) ? "是" : "否");
                            Bundle bundle = new Bundle();
                            bundle.putString("来源", "tab店主会员页面加载");
                            bundle.putString("是否显示续费入口", "1".equals(dianZhuBean.getDianzhu_pay()) ? "是" : "否");
                            FirebaseLogUtils.putHasparamer(mContext, "MemberPage__Shopkeeper_Load", hashMap, bundle);
                        } catch (Exception e) {
                        }
                        break;
                    }
                    // Float-window reply: FloatWindowsManager binds it to the adv_rl image; a
                    // wrong type is caught here and leaves the advert unchanged.
                    case 5:
                        try {
                            FloatWindows floatWindows = (FloatWindows) object;
                            if(floatWindows!=null){
                                FloatWindowsManager.setFloatWindowsManager(floatWindows,getActivity(),adv_rl);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    // End-time check: if the new shop reply has the same end time as the one
                    // shown, it asks again with tag 20; any other end time, or none stored,
                    // triggers the full reload used by onUpdateUer.
                    case 20:
                        if (object instanceof DianZhuBean) {
                            DianZhuBean dianZhuBean = (DianZhuBean) object;
                            // A null endTimerStr, i.e. no shop header rendered yet or an empty end
                            // time, goes straight to the reload branch.
                            if (endTimerStr != null && endTimerStr.equals(dianZhuBean.getEnd_time())) {
                                endTimerStr = dianZhuBean.getEnd_time();
                                requestDianzhulevelDataForEvent();
                            } else {
                                isRefresh = false;
                                mDistance = 0;
                                Boolean islogin = (Boolean) SPUtil.get(getActivity(), "islogin", false);
                                showBar(!islogin);
                                adjustToolbar();
                                getFloatWindow();
                                lookUpBottomViews();
                                if (!islogin) {
                                    vip_header_unLogin_view_stub.setVisibility(View.VISIBLE);
                                    vip_header_login_view_stub.setVisibility(View.GONE);
                                    flFansBuy.setVisibility(View.GONE);
                                    tv_go_gift.setVisibility(View.GONE);
                                    rl_dz_parent.setVisibility(View.GONE);
                                    vip_bottomView.setVisibility(View.GONE);
                                    tv_hg_nitice.setVisibility(View.GONE);
                                    mAdapter.setNewData(null);
                                    initUnLoginView();
                                } else {
                                    vip_header_unLogin_view_stub.setVisibility(View.GONE);
                                    vip_header_login_view_stub.setVisibility(View.VISIBLE);
                                    setLoginData();
                                }
                            }
                        }
                        break;
                }
            }
            // The avatar is reloaded from the stored icon URL after every reply, bound to this
            // fragment's lifecycle through Glide.with(this).
            Glide.with(this).load(SPUtil.get(mContext, "USER_ICON", "") + "").into(civ_nick_icon);
        } catch (Exception e) {
            // Any exception ends rendering midway; views updated before it keep their new state
            // and the rest keep the old one.
            Log.i("Exception", "Exception\t" + e.getMessage());
        }


    }


    /**
     * Loading more is turned off on the first request, so the grid shows only the goods set by a
     * level reply.
     */
    @Override
    public void onLoadMoreRequested() {
        mAdapter.setEnableLoadMore(false);
    }


    /**
     * Wraps the whole string in one LinearGradientFontSpan from the start colour to the end
     * colour; returns null if building the span throws.
     */
    public static SpannableStringBuilder getRadiusGradientSpan(String string, int start, int end){
        SpannableStringBuilder spannableStringBuilder = null;
        try{
            spannableStringBuilder = new SpannableStringBuilder(string);
            LinearGradientFontSpan span = new LinearGradientFontSpan(start, end);
            spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){}
        return spannableStringBuilder;
    }

    /**
     * Logs the go-to-login event, then opens the login screen through the activity context; the
     * analytics call cannot block the navigation because its errors are swallowed.
     */
    void onLoginClick(View v) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("来源", "会员页未登录去登录");
            Bundle bundle = new Bundle();
            bundle.putString("来源", "会员页未登录去登录");
            FirebaseLogUtils.putHasparamer(mContext, "Member_Notloginpage_Gologin", hashMap, bundle);
        } catch (Exception e) {
        }
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the special-goods list with the crown-entry referrer.
     */
    void onCrownGoodsListClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, VipGoodsListActivity.class);
        intent.putExtra("Refer", "皇冠专区商品入口点击");
        startActivity(intent);
    }

    /**
     * Acts only when the last crown reply has the H5-detail flag "1", opening the renewal notice
     * page in the web activity; otherwise the click is ignored.
     */
    void onRenewNoticeClick(View view) {
        if (vipBean.getPayAuth680EndHasH5Detail().equals("1")) {
            Intent intent = new Intent();
            intent.setClass(mContext,BannerWebActivity.class);
            intent.putExtra("Refer","会员页详情点击");
            intent.putExtra("IsActivity",true);
            intent.putExtra("com.lannelix.webview.name", "示例商城店主到期续费通知");
            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", "https://cloud.shopmall.example/H5/app_H5/dzxf_tz.html?unionid=[unionid]&type=94318");
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the upgrade screen in renewal mode: the crown bean, no level upgrade and the repay
     * extra set to true.
     */
    void onRepayClick(View view) {
        Intent intent = new Intent(mContext, CrownUpgradeActivity.class);
        intent.putExtra("huangguanbean", vipBean);
        intent.putExtra("updataLevel", false);
        intent.putExtra("repay", true);
        startActivity(intent);
    }

    /**
     * Both upgrade handlers log the same event name and open the same screen with updataLevel
     * true; only the logged source text differs.
     */
    void onUpgradeLinkClick(View view) {
        try {
            HashMap<String, String> hashMaphg = new HashMap<>();
            hashMaphg.put("来源", "tab皇冠会员页面马上升级按钮点击");
            Bundle bundlehg = new Bundle();
            bundlehg.putString("来源", "tab皇冠会员页面马上升级按钮点击");
            FirebaseLogUtils.putHasparamer(mContext, "MemberPage__Crown_Upgradenow", hashMaphg, bundlehg);
        } catch (Exception e) {
        }
        Intent intent = new Intent(mContext, CrownUpgradeActivity.class);
        intent.putExtra("huangguanbean", vipBean);
        intent.putExtra("updataLevel", true);
        startActivity(intent);
    }

    /**
     * Reached from tv_go_gift, while onUpgradeLinkClick is reached from the upGrade text.
     */
    void onUpgradeButtonClick(View view) {
        try {
            HashMap<String, String> hashMaphg = new HashMap<>();
            hashMaphg.put("来源", "tab皇冠会员页面去升级按钮点击");
            Bundle bundlehg = new Bundle();
            bundlehg.putString("来源", "tab皇冠会员页面去升级按钮点击");
            FirebaseLogUtils.putHasparamer(mContext, "MemberPage__Crown_Upgradenow", hashMaphg, bundlehg);
        } catch (Exception e) {
        }
        Intent intent = new Intent(mContext, CrownUpgradeActivity.class);
        intent.putExtra("huangguanbean", vipBean);
        intent.putExtra("updataLevel", true);
        startActivity(intent);
    }

    /**
     * Opens the special-goods list with the shop-entry referrer.
     */
    void onShopGoodsListClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, VipGoodsListActivity.class);
        intent.putExtra("Refer", "店主专区商品入口点击");
        startActivity(intent);
    }

    /**
     * Opens the upgrade screen with the shop bean and updataLevel false, i.e. renewal of the shop
     * membership.
     */
    void onShopRenewLinkClick(View v) {
        try {
            HashMap<String, String> hashMaphg = new HashMap<>();
            hashMaphg.put("来源", "tab店主会员页面底部去续费按钮点击");
            Bundle bundlehg = new Bundle();
            bundlehg.putString("来源", "tab店主会员页面底部去续费按钮点击");
            FirebaseLogUtils.putHasparamer(mContext, "MemberPage__Shopkeeper_ClickRenewal", hashMaphg, bundlehg);
        } catch (Exception e) {
        }
        Intent intent = new Intent(mContext, CrownUpgradeActivity.class);
        intent.putExtra("dianzhubean", dianZhuBean);
        intent.putExtra("updataLevel", false);
        startActivity(intent);
    }

    /**
     * Same navigation as onShopRenewLinkClick; only the analytics event name and source text
     * differ.
     */
    void onShopRenewButtonClick(View view) {
        try {
            HashMap<String, String> hashMaphg = new HashMap<>();
            hashMaphg.put("来源", "tab皇冠会员页面底部去续费按钮点击");
            Bundle bundlehg = new Bundle();
            bundlehg.putString("来源", "tab皇冠会员页面底部去续费按钮点击");
            FirebaseLogUtils.putHasparamer(mContext, "MemberPage__Crown_GoRenewal", hashMaphg, bundlehg);
        } catch (Exception e) {
        }
        Intent intent = new Intent(mContext, CrownUpgradeActivity.class);
        intent.putExtra("dianzhubean", dianZhuBean);
        intent.putExtra("updataLevel", false);
        startActivity(intent);
    }

    /**
     * Opens the restock service notice in the settings web view, using the activity as context.
     */
    void onStockNoticeClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingWebViewActivity.class);
        intent.putExtra("com.lannelix.webview.name", "《店主进补货相关服务须知》");
        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", "http://cloud.shopmall.example/xieyi/buhuo.html");
        getActivity().startActivity(intent);
    }

    /**
     * Logs a restock event when the restock count is non-zero and a stock event otherwise; a
     * missing or non-numeric count skips logging, but the stock screen still opens.
     */
    void onShopperStockClick(View view) {
        try {
            if (Double.valueOf(dianZhuBean.getBuhuo()) != 0) {
                HashMap<String, String> hashMaphg = new HashMap<>();
                hashMaphg.put("来源", "tab店主页面点击去补货按钮点击");
                Bundle bundlehg = new Bundle();
                bundlehg.putString("来源", "tab店主页面点击去补货按钮点击");
                FirebaseLogUtils.putHasparamer(mContext, "MemberPage__Shopkeeper_GoReplenishment", hashMaphg, bundlehg);
            } else {
                HashMap<String, String> hashMaphg = new HashMap<>();
                hashMaphg.put("来源", "tab店主页面点击去进货按钮点击");
                Bundle bundlehg = new Bundle();
                bundlehg.putString("来源", "tab店主页面点击去进货按钮点击");
                FirebaseLogUtils.putHasparamer(mContext, "MemberPage__Shopkeeper_Stock", hashMaphg, bundlehg);
            }
        } catch (Exception e) {
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShopperStockActivity.class);
        intent.putExtra("Refer", "会员页跳转店主进货");
        getActivity().startActivity(intent);
    }
}
