/*
 * Shows the logged-in user's income screen: a header with totals, withdrawal figures and a
 * scrolling notice, above a paged list of income records split across tabs. Requests go out from
 * initTopView, the tab listeners, the date picker and the refresh callbacks, and each reply comes
 * back through onNext or onError tagged with the number given to getSubscriber. The header reply
 * (10) starts the first list load for the current tab. Refresh codes 1, 3, 5, 7 and 9 replace the
 * list held in ExpectedManager, while load-more codes 0, 2, 4, 6 and 8 append to it. The fields
 * page, position and selectDate are shared by every request, and SPUtil.getSwithIncomeIsNewApi
 * picks between the UserManager endpoints and the older ExpectedManager and getLeijiApi ones.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.lannelix.liangchenbufu.Bean.NotiInfoEntity;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ProfitDetailsAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.DianpuEntity;
import com.lannelix.liangchenbufu.entity.ExpectedEntity;
import com.lannelix.liangchenbufu.entity.LeijiIndexEntity;
import com.lannelix.liangchenbufu.entity.NewExpectedEntity;
import com.lannelix.liangchenbufu.entity.WithdrawEntity;
import com.lannelix.liangchenbufu.eventMessage.RefreshProfitEvent;
import com.lannelix.liangchenbufu.manager.ExpectedManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.manager.WithdrawManager;
import com.lannelix.liangchenbufu.retrofit.result.ProfileTotalResult;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.MyGsonUtils;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.PackageUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.view.MarqueeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import xrecyclerview.XRecyclerView;

/**
 * Handles clicks on the date and withdraw buttons through onClick, and pull-to-refresh and
 * load-more through XRecyclerView.LoadingListener. The dialog, getSubscriber, showToast and the
 * onNext/onError callbacks it overrides are not declared in this class.
 */
public class ProfitDetailsActivity extends NewBaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {


    /**
     * Scrolls the whole screen; the header layout is added to it as a non-counted header view, so
     * the income rows start below the header.
     */
    private XRecyclerView mXrecyclerView;
    private ProfitDetailsAdapter newAdapter;
    /**
     * One-based page number sent with every list request. Refresh replies set it back to 1,
     * onLoadMore raises it, and a failed load-more lowers it again.
     */
    private int page = 1;

    /**
     * Bounds of the date picker's selectable range, set once in onCreate.
     */
    private Calendar startDate, endDate;
    /**
     * The day the picker opens on. It is captured once in onCreate.
     */
    private Calendar selectedDate;
    private LinearLayoutManager manager;
    /**
     * Index of the selected tab, kept the same on both tab bars. It chooses the endpoint in
     * getDataRefresh and getDataLoadMore, and position + 1 is passed to the adapter with every
     * list.
     */
    private int position = 0;
    /**
     * Date filter in yyyy-MM-dd form, or empty for no filter. The picker sets it, and any tab
     * change clears it.
     */
    private String selectDate = "";
    private String perCash = "0.00";
    /**
     * Header data from the legacy endpoint. The withdraw button reads it when the new-API switch
     * is off.
     */
    private LeijiIndexEntity indexEntity;
    /**
     * Withdrawal totals from reply 11. The in-app withdraw form can't open until this is set.
     */
    private WithdrawEntity withdrawEntity;
    /**
     * Stored "auth" value as a string, or empty when nothing is stored. It decides which tabs
     * exist and which endpoint tab 2 uses.
     */
    private String auth;
    /**
     * Header text views. All but goToCashText show numbers filled in by setTopData, setNewTopData
     * or reply 11.
     */
    private AppCompatTextView goToCashText, alreadyCash, doingCash, notCash, totalCash, perTotalCash, todayCash, todayMum, yesCash, yesMum;
    /**
     * showLayout and infoShow are the same row inside the scrolling header, and hideLayout is the
     * pinned copy that the scroll listener shows once that row scrolls up past it.
     */
    private LinearLayout showLayout, hideLayout,infoShow;

    private AppCompatImageView dateImageView, hideDate;
    /**
     * showTab scrolls with the header and hideTabView stays pinned. Both hold the same titles, so
     * an index means the same tab in either.
     */
    private TabLayout showTab, hideTabView;
    /**
     * Tab titles built by initData. Their order fixes which position each endpoint is mapped to.
     */
    private List<String> titleListFans = new ArrayList<>();
    private List<String> titleListShoper = new ArrayList<>();
    /**
     * isClickTab is set when showTab starts a load, and isClickTabHide when hideTabView does. The
     * mirrored listener clears the flag instead of loading again.
     */
    private boolean isClickTab = false;
    private boolean isClickTabHide = false;
    private List<DianpuEntity.DataListBean> dataList;
    private ImageView back;
    private AppCompatTextView text1, text2, text4;
    private View mTopView;
    private View mLineView;
    private LinearLayout bottomMap;
    private MarqueeView tvBenefitNoti;
    /**
     * Header data from the new endpoint. The withdraw button reads it when the new-API switch is
     * on.
     */
    private ProfileTotalResult.DataBean totalResultData;

    private FrameLayout fl_delete;

    /**
     * Sets up the picker range, reads auth and registers for EventBus before initView runs.
     * initView reads auth through initData, so that value has to be in place first.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar styling is applied before the content view is set.
        StatusBarUtil.setStatusBarWhite(this);
        setContentView(R.layout.activity_profitdetails);
        // The picker's earliest day, a fixed day in a past year.
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month argument 6 is the seventh month.
        startDate.set(2017, 6, 1);

        selectedDate = Calendar.getInstance();

        // Upper limit of the picker. Month argument 1 is the second month.
        endDate = Calendar.getInstance();
        endDate.set(2050, 1, 1);
        // Concatenating with "" turns whatever is stored into a String, and a missing key gives
        // "".
        auth = "" + SPUtil.get(this, "auth", "");
        dataList = new ArrayList<>();
        // The adapter is created before initView attaches it to the recycler view.
        newAdapter = new ProfitDetailsAdapter(this);
        // Registering here pairs with the unregister in onDestroy. Between them, refreshProfit can
        // be called on each RefreshProfitEvent.
        EventBus.getDefault().register(this);

        // Builds the views and also sends the first header, withdrawal and notice requests.
        initView();

    }

    /**
     * Unregisters from EventBus so that no event reaches this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Formats a picker date as four-digit year, two-digit month and two-digit day joined by
     * hyphens, which is the form sent as "date" in list requests.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is made on each call; it uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initView() {
        // Bottom notice strip. Its delete button hides it, and reply 12 shows or hides it.
        bottomMap = (LinearLayout) findViewById(R.id.bottomMap);
        fl_delete = (FrameLayout) findViewById(R.id.fl_delete);
        // Closing the strip hides it only until a later notice reply shows it again.
        fl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomMap.setVisibility(View.GONE);
            }
        });
        // Marquee that shows the notice text inside bottomMap.
        tvBenefitNoti = (MarqueeView) findViewById(R.id.tv_benefit_noti);
        hideDate = (AppCompatImageView) findViewById(R.id.hideDate);
        final View view_top = findViewById(R.id.view_top);
        final View view_top_detail = findViewById(R.id.view_top_detail);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        hideTabView = (TabLayout) findViewById(R.id.hideTab);
        hideLayout = (LinearLayout) findViewById(R.id.info2);
        // The recycler view needs its header inflated and wired before the adapter is set.
        mXrecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        try {
            // Inflated with no parent so that it can be added as the recycler view's header.
            mTopView = LayoutInflater.from(this).inflate(R.layout.headview_profitdetails, null);
        } catch (Exception e) {

        }
        // The false argument is passed to XRecyclerView's addHeaderView along with the header.
        mXrecyclerView.addHeaderView(mTopView, false);
        // initTopView looks up the header's views, so it must run after mTopView is inflated.
        initTopView();

        // getDataRefresh keeps this manager so it can jump back to the top before each reload.
        manager = new LinearLayoutManager(this);
        mXrecyclerView.setLayoutManager(manager);
        // This activity receives onRefresh and onLoadMore.
        mXrecyclerView.setLoadingListener(this);
        mXrecyclerView.setLoadingMoreProgressStyle(7);
        mXrecyclerView.setAdapter(newAdapter);
        // Decides on every scroll whether the pinned tab row should show. For example, if the
        // header row's top is at y = 120 and the pinned row's top is at y2 = 200, then y < y2 and
        // the pinned copy and top bars appear.
        mXrecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getLocationOnScreen writes the x and y position into this two-element array;
                // only y is compared.
                int[] location = new int[2];
                showLayout.getLocationOnScreen(location);
                int y = location[1];
                int[] location2 = new int[2];
                hideLayout.getLocationOnScreen(location2);
                int y2 = location2[1];
                Log.i(Contant.TAG, "y的位置\t" + y + "\ty2位置\t" + y2);
                // A smaller y means the header's row has scrolled higher than the pinned row. The
                // pinned copy then takes over and the header's divider line is hidden.
                if (y < y2) {
                    hideLayout.setVisibility(View.VISIBLE);
                    view_top.setVisibility(View.VISIBLE);
                    view_top_detail.setVisibility(View.VISIBLE);
                    mLineView.setVisibility(View.GONE);
                } else {
                    hideLayout.setVisibility(View.INVISIBLE);
                    view_top.setVisibility(View.GONE);
                    view_top_detail.setVisibility(View.GONE);
                    mLineView.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Each RefreshProfitEvent reloads only the withdrawal totals, not the header or the list.
     */
    @Subscribe
    public void refreshProfit(RefreshProfitEvent event) {
        getWithDrawInfo();
    }

    /**
     * Asks for withdrawal totals under request code 11. onNext puts them in the three header
     * fields and keeps the entity for the withdraw button.
     */
    public void getWithDrawInfo() {
        HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
        // A missing stored user id is sent as "0".
        map.put("userId", SPUtil.get(this, "USER_ID", 0) + "");
        String jsonString = JSONUtils.toJson(map);
        // The map is sent as a JSON string along with the subscriber.
        WithdrawManager.getInstance().getWithdrawTotal(getSubscriber(11),jsonString);
    }

    /**
     * Looks up the header views, wires the click handlers, sends the first requests and then joins
     * the two tab bars.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initTopView() {
        text4 = (AppCompatTextView) mTopView.findViewById(R.id.text4);
        text2 = (AppCompatTextView) mTopView.findViewById(R.id.text2);
        totalCash = (AppCompatTextView) mTopView.findViewById(R.id.totalCash);
        perTotalCash = (AppCompatTextView) mTopView.findViewById(R.id.perTotalCash);
        alreadyCash = (AppCompatTextView) mTopView.findViewById(R.id.alreadyCash);
        doingCash = (AppCompatTextView) mTopView.findViewById(R.id.doingCash);
        notCash = (AppCompatTextView) mTopView.findViewById(R.id.notCash);
        goToCashText = (AppCompatTextView) mTopView.findViewById(R.id.goToCashText);
        todayCash = (AppCompatTextView) mTopView.findViewById(R.id.todayCash);
        todayMum = (AppCompatTextView) mTopView.findViewById(R.id.todayMum);
        yesCash = (AppCompatTextView) mTopView.findViewById(R.id.yesCash);
        yesMum = (AppCompatTextView) mTopView.findViewById(R.id.yesMum);
        text1 = (AppCompatTextView) mTopView.findViewById(R.id.text1);
        // Header tab row. hideTabView, its pinned copy, is looked up in initView.
        showTab = (TabLayout) mTopView.findViewById(R.id.showTab);
        mLineView = mTopView.findViewById(R.id.view6);
        infoShow=(LinearLayout)mTopView.findViewById(R.id.info);

        // The header and pinned date icons both call onClick, which opens the same picker for
        // both.
        dateImageView = (AppCompatImageView) mTopView.findViewById(R.id.showDate);
        dateImageView.setOnClickListener(this);
        hideDate.setOnClickListener(this);
        goToCashText.setOnClickListener(this);
        // Same view as infoShow; the scroll listener reads its screen position.
        showLayout = (LinearLayout) mTopView.findViewById(R.id.info);

        // The header reply, code 10, calls getDataRefresh, so the first list load waits for it. A
        // failed header request loads no list.
        getTopData();
        getWithDrawInfo();
        // The tabs are added before the listeners below are registered. The first tab's automatic
        // selection therefore starts no extra load.
        initData();
        // The two tab bars mirror each other; the flags stop the mirrored selection from loading twice
        showTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Resets page and date filter for the newly chosen tab and loads it, unless the pinned
            // bar has just started the load.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new tab always starts at the first page.
                page = 1;
                position = tab.getPosition();
                // Switching tabs drops any date picked earlier.
                selectDate = "";
                // Set when the change came from hideTabView. Clearing the flag here prevents a
                // second request for the same tab.
                if (isClickTabHide == true) {
                    isClickTabHide = false;
                } else {
                    isClickTab = true;
                    getDataRefresh(position, selectDate);

                }
                // Mirrors the choice onto the pinned bar. Its listener sees isClickTab and skips
                // its own load.
                hideTabView.getTabAt(tab.getPosition()).select();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The reverse of the listener above: a tap on the pinned bar loads, then mirrors onto
        // showTab.
        hideTabView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page = 1;
                position = tab.getPosition();
                selectDate = "";
                // Set by showTab when it has already loaded this tab.
                if (isClickTab == true) {
                    isClickTab = false;
                } else {
                    isClickTabHide = true;
                    getDataRefresh(position, selectDate);

                }
                // Mirrors onto showTab. If that tab is already selected there, TabLayout reports a
                // reselection, and no second onTabSelected load happens.
                showTab.getTabAt(tab.getPosition()).select();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * 初始化收益标签
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void initData() {
        // Builds the tab titles from auth. For "0" the tabs are personal shopping, activity and
        // fans, so tab 2 is fans. For "2" a fourth tab, shop, is added after the zone tab. Any
        // other value, empty included, gives four tabs ending in fans.
        titleListFans.add("个人购物收益");
        titleListFans.add("活动收益");
        // Every auth value other than "0" gets the zone goods tab at position 2.
        if (!auth.equals("0")) {
            titleListFans.add("专区商品收益");
        }
        // Only auth "2" names the last tab shop income. The tab counts shown in the comment above
        // follow from these two checks.
        if (auth.equals("2")) {
            titleListFans.add("店铺收益");
        } else {
            titleListFans.add("粉丝收益");
        }
        // Both branches set fixed mode, so each tab gets an equal share of the width whatever auth
        // is.
        if ("0".equals(auth)) {
            showTab.setTabMode(TabLayout.MODE_FIXED);
            hideTabView.setTabMode(TabLayout.MODE_FIXED);
        } else {
            showTab.setTabMode(TabLayout.MODE_FIXED);
            hideTabView.setTabMode(TabLayout.MODE_FIXED);
        }
        // Observable.from sends each title to addTab in list order. Both bars end up with the same
        // titles at the same indexes, which the tab mirroring depends on.
        Observable.from(titleListFans).subscribe(i -> {
            showTab.addTab(showTab.newTab().setText(i));
        });
        Observable.from(titleListFans).subscribe(i -> {
            hideTabView.addTab(hideTabView.newTab().setText(i));
        });
        // The notice request goes out after the tabs exist.
        initNotiData();
    }

    /**
     * Asks for the bottom notice text under request code 12, using the stored auth as "grade".
     */
    private void initNotiData() {
        HashMap<String, String> hashMap = new HashMap<>();
        String auth;
        // The local auth hides the field. A stored value of "wanghong" is sent as grade "1", and
        // any other value is sent as it is.
        if("wanghong".equals((String) SPUtil.get(this, "auth", ""))){
            auth = "1";
        }else{
            auth = (String) SPUtil.get(this, "auth", "");
        }
        // "type" is always "0" for this screen's notice request.
        hashMap.put("grade", auth);
        hashMap.put("phone", (String) SPUtil.get(this, "phone", ""));
        hashMap.put("type", "0");
        hashMap.put("userId", SPUtil.get(this, "USER_ID", 0) + "");
        String jsonString = JSONUtils.toJson(hashMap);
        // Reply 12 shows the text in the marquee, or hides the strip when it is empty or the
        // request fails.
        UserManager.getInstance().getNitiData(getSubscriber(12),jsonString);
    }

    /**
     * Asks for the header totals under request code 10, from the new endpoint or the legacy one as
     * the stored switch decides. onNext tells the two replies apart by type.
     */
    private void getTopData() {
        // The new API needs token and uuid beside the user id; the legacy one takes only the user
        // id.
        if (SPUtil.getSwithIncomeIsNewApi(this)) {
            HashMap<String, String> postMap = new HashMap<>();
            postMap.put("token", Contant.TOKEN_TAG);
            postMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
            postMap.put("uuid", BaseApplication.UUID);
            String postman = JSONUtils.toJson(postMap);
            // This reply comes back as a ProfileTotalResult.
            UserManager.getInstance().getProfileAll(getSubscriber(10),postman);
        } else {
            // A JSONException can't normally arise from putting a string, so the body then holds
            // only what was added before it.
            JSONObject object = new JSONObject();
            try {
                object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any reply here that is not a ProfileTotalResult is cast to LeijiIndexEntity in
            // onNext.
            UserManager.getInstance().getLeijiApi(getSubscriber(10),object.toString());
        }
    }

    @Override
    public void onCompleted(int what) {

    }

    /**
     * Stops the loading dialog and both list spinners on any failure, then rolls back or hides as
     * the request code requires.
     */
    @Override
    public void onError(Throwable e, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Without these the pull-to-refresh and load-more indicators would keep spinning.
        mXrecyclerView.refreshComplete();
        mXrecyclerView.loadMoreComplete();
        LogUtils.e(e.getMessage() + "----------");
        // Codes 1, 3, 5, 7, 9, 10 and 11 only stop the spinners. A failed header load (10)
        // therefore leaves the list as it was.
        switch (what) {
            case 0:
            case 2:
            case 4:
            case 6:
                // Undoes the onLoadMore increment for the load-more codes 0, 2, 4 and 6. For
                // example, page 3 goes to 4 on load-more and back to 3 if that request fails, so
                // the next attempt asks for page 4 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                break;
            // A failed notice request hides the strip and the marquee.
            case 12:
                bottomMap.setVisibility(View.GONE);
                tvBenefitNoti.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives every reply. The number passed to getSubscriber tells which request it answers: 10
     * header, 11 withdrawal totals, 12 notice, 1/3/5/9 refresh by tab, 0/2/4/6 load-more by tab, 7
     * and 8 shop lists.
     */
    @Override
    public void onNext(Object object, int what) {
        // The dialog and spinners are stopped first, whatever the reply contains.
        if (dialog != null) {
            dialog.dismiss();
        }
        mXrecyclerView.refreshComplete();
        mXrecyclerView.loadMoreComplete();

        // Tabs 0, 2 and 3 share ExpectedManager's share list and tab 1 uses its user list. A
        // refresh replaces a list and a load-more appends to it, so each tab starts from the
        // refreshed list.
        switch (what) {
            // A null reply does nothing, not even the list load.
            case 10:
                if (object != null) {

                    // Only the new endpoint returns ProfileTotalResult; any other type is treated
                    // as the legacy entity.
                    if (object instanceof ProfileTotalResult) {
                        ProfileTotalResult profileTotalResult = (ProfileTotalResult) object;
                        totalResultData = profileTotalResult.getData();
                        setNewTopData();
                    } else {
                        // A reply of another type would fail this cast.
                        indexEntity = (LeijiIndexEntity) object;
                        setTopData();
                    }
                    // Loads the first page of the current tab with the current date filter.
                    // onRefresh reaches the list this way too.
                    getDataRefresh(position, selectDate);
                }
                break;
            // Stores the entity before filling the fields, so the withdraw button can read it
            // later.
            case 11:
                // Cast with no null check.
                withdrawEntity = (WithdrawEntity) object;
                alreadyCash.setText(withdrawEntity.getWithdrawalsMoney());
                doingCash.setText(withdrawEntity.getWithdrawalingMoney());
                notCash.setText(withdrawEntity.getNoWithdrawalsMoney());
                break;
            // Reply to initNotiData.
            case 12:
                NotiInfoEntity notiInfoEntity = (NotiInfoEntity) object;
                if (EmptyUtils.isNotEmpty(notiInfoEntity.getInfo())) {
                    bottomMap.setVisibility(View.VISIBLE);
                    tvBenefitNoti.setVisibility(View.VISIBLE);
                    // The leading spaces push the start of the text in from the marquee's edge.
                    tvBenefitNoti.setContent("       " + notiInfoEntity.getInfo());
                    tvBenefitNoti.setFocusable(true);
                    tvBenefitNoti.setSelected(true);
                } else {
                    bottomMap.setVisibility(View.GONE);
                    tvBenefitNoti.setVisibility(View.GONE);
                }
                break;
            // Appends a shop page to the share list. An empty page only shows the "no more data"
            // toast, and a null trade list clears the adapter.
            case 8:
                if (object != null) {
                    // getTradelist is called again on each check; every call reads the same reply
                    // object.
                    if (((ExpectedEntity) object).getTradelist() != null) {
                        if ((((ExpectedEntity) object).getTradelist()).size() == 0) {
                            ToastUtils.showShort(this, "没有更多数据了");
                        } else {
                            // Appends to the shared list and passes the whole list back, so the
                            // adapter receives every page loaded so far.
                            ExpectedManager.getMyShareList().addAll((((ExpectedEntity) object).getTradelist()));
                            newAdapter.setRevenueEntitiesShop(ExpectedManager.getMyShareList(), position + 1);
                        }
                    } else {
                        ToastUtils.showShort(this, "没有更多数据了");
                        newAdapter.setRevenueEntitiesShop(new ArrayList<>(), position + 1);
                    }
                }
                break;
            // Load-more reply for tab 2 when auth is not "0". It appends to the share list.
            case 0:
                // The new endpoint wraps the list with a status; only "200" appends.
                if (object instanceof NewExpectedEntity) {
                    NewExpectedEntity newExpectedEntity = (NewExpectedEntity) object;
                    ExpectedEntity expectedEntity = newExpectedEntity.getData();
                    // Any other status shows the toast and gives the adapter an empty list. The
                    // shared list itself keeps its rows.
                    if (newExpectedEntity.getStatus().equals("200")) {
                        if (expectedEntity.getTradelist() == null || (expectedEntity.getTradelist()).size() == 0) {
                            ToastUtils.showShort(this, "没有更多数据了");
                        } else {
                            ExpectedManager.getMyShareList().addAll((expectedEntity.getTradelist()));
                            newAdapter.setRevenueEntitieshuangguan(ExpectedManager.getMyShareList(), position + 1);
                        }
                    } else {
                        // Clears the view on a failed status, although page stays raised.
                        ToastUtils.showShort(this, "没有更多数据了");
                        newAdapter.setRevenueEntitieshuangguan(new ArrayList<>(), position + 1);
                    }
                } else {
                    // Legacy reply, a plain ExpectedEntity with no status.
                    if (object != null) {
                        if (((ExpectedEntity) object).getTradelist() != null) {
                            if ((((ExpectedEntity) object).getTradelist()).size() == 0) {
                                ToastUtils.showShort(this, "没有更多数据了");
                            } else {
                                ExpectedManager.getMyShareList().addAll((((ExpectedEntity) object).getTradelist()));
                                newAdapter.setRevenueEntitieshuangguan(ExpectedManager.getMyShareList(), position + 1);
                            }
                        } else {
                            ToastUtils.showShort(this, "没有更多数据了");
                            newAdapter.setRevenueEntitieshuangguan(new ArrayList<>(), position + 1);
                        }
                    } else {
                        // A null legacy reply uses setRevenueEntities instead of the huangguan
                        // setter used elsewhere in this case.
                        ToastUtils.showShort(this, "没有更多数据了");
                        newAdapter.setRevenueEntities(new ArrayList<>(), position + 1);
                    }
                }
                break;
            // Refresh reply for tab 0. A non-empty list replaces the share list and page goes back
            // to 1.
            case 1:
                if (object != null) {
                    // A status other than "200" from the new endpoint leaves the list and page as
                    // they were.
                    if (object instanceof NewExpectedEntity) {
                        NewExpectedEntity newExpectedEntity = (NewExpectedEntity) object;
                        ExpectedEntity expectedEntity = newExpectedEntity.getData();
                        // The status is read before the data, and the data is dereferenced only
                        // under "200".
                        if (newExpectedEntity.getStatus().equals("200")) {
                            if (expectedEntity.getTradelist() != null) {
                                // page is reset only when a list came back, even an empty one.
                                page = 1;
                                if ((expectedEntity.getTradelist()).size() == 0) {
                                    newAdapter.setRevenueEntities(new ArrayList<>(), position + 1);
                                } else {
                                    // Replaces rather than appends, so rows from the previous tab
                                    // or date are dropped.
                                    ExpectedManager.setMyShareList(expectedEntity.getTradelist());
                                    newAdapter.setRevenueEntities(ExpectedManager.getMyShareList(), position + 1);
                                }
                            } else {
                                // A missing list keeps the old rows and shows only the toast.
                                ToastUtils.showShort(this, "没有更多数据了");
                            }
                        }

                    } else {
                        // Legacy reply, handled the same way with no status check.
                        if (((ExpectedEntity) object).getTradelist() != null) {
                            page = 1;
                            if ((((ExpectedEntity) object).getTradelist()).size() == 0) {
                                newAdapter.setRevenueEntities(new ArrayList<>(), position + 1);
                            } else {
                                ExpectedManager.setMyShareList(((ExpectedEntity) object).getTradelist());
                                newAdapter.setRevenueEntities(ExpectedManager.getMyShareList(), position + 1);
                            }
                        } else {
                            ToastUtils.showShort(this, "没有更多数据了");
                        }

                    }
                }
                break;
            // Refresh reply for tab 2 when auth is not "0". It replaces the share list and uses
            // the huangguan setter, which matches the load-more reply 0.
            case 9:
                if (object instanceof NewExpectedEntity) {
                    NewExpectedEntity newExpectedEntity = (NewExpectedEntity) object;
                    ExpectedEntity expectedEntity = newExpectedEntity.getData();
                    // A status other than "200" changes nothing but the spinners.
                    if (newExpectedEntity.getStatus().equals("200")) {
                        if (expectedEntity.getTradelist() != null) {
                            page = 1;
                            if ((expectedEntity.getTradelist()).size() == 0) {
                                newAdapter.setRevenueEntitieshuangguan(new ArrayList<>(), position + 1);
                            } else {
                                ExpectedManager.setMyShareList(expectedEntity.getTradelist());
                                newAdapter.setRevenueEntitieshuangguan(ExpectedManager.getMyShareList(), position + 1);
                            }
                        } else {
                            ToastUtils.showShort(this, "没有更多数据了");
                        }
                    }
                } else {
                    if (object != null) {
                        if (((ExpectedEntity) object).getTradelist() != null) {
                            page = 1;
                            if ((((ExpectedEntity) object).getTradelist()).size() == 0) {
                                newAdapter.setRevenueEntitieshuangguan(new ArrayList<>(), position + 1);
                            } else {
                                ExpectedManager.setMyShareList(((ExpectedEntity) object).getTradelist());
                                newAdapter.setRevenueEntitieshuangguan(ExpectedManager.getMyShareList(), position + 1);
                            }
                        } else {
                            ToastUtils.showShort(this, "没有更多数据了");
                        }
                    }
                }
                break;
            // Load-more reply for tab 0. It appends pages to the share list; on a failed status
            // nothing changes.
            case 2:
                if (object instanceof NewExpectedEntity) {
                    NewExpectedEntity newExpectedEntity = (NewExpectedEntity) object;
                    ExpectedEntity expectedEntity = newExpectedEntity.getData();
                    if (newExpectedEntity.getStatus().equals("200")) {
                        if (expectedEntity.getTradelist() != null) {
                            if ((expectedEntity.getTradelist()).size() == 0) {
                                ToastUtils.showShort(this, "没有更多数据了");
                            } else {
                                // Appends the new page, then passes the whole accumulated list.
                                ExpectedManager.getMyShareList().addAll((expectedEntity.getTradelist()));
                                newAdapter.setRevenueEntities(ExpectedManager.getMyShareList(), position + 1);
                            }
                        } else {
                            ToastUtils.showShort(this, "没有更多数据了");
                            newAdapter.setRevenueEntities(new ArrayList<>(), position + 1);
                        }
                    }
                } else {
                    // Legacy reply, which also passes an empty list when the reply is null.
                    if (object != null) {
                        if (((ExpectedEntity) object).getTradelist() != null) {
                            if ((((ExpectedEntity) object).getTradelist()).size() == 0) {
                                ToastUtils.showShort(this, "没有更多数据了");
                            } else {
                                ExpectedManager.getMyShareList().addAll((((ExpectedEntity) object).getTradelist()));
                                newAdapter.setRevenueEntities(ExpectedManager.getMyShareList(), position + 1);
                            }
                        } else {
                            ToastUtils.showShort(this, "没有更多数据了");
                            newAdapter.setRevenueEntities(new ArrayList<>(), position + 1);
                        }
                    } else {
                        ToastUtils.showShort(this, "没有更多数据了");
                        newAdapter.setRevenueEntities(new ArrayList<>(), position + 1);
                    }
                }
                break;
            // Refresh reply for tab 1, the activity tab. Only a non-empty list replaces the user
            // list and makes the recycler visible; an empty or missing list clears the adapter.
            case 3:
                if (object instanceof NewExpectedEntity) {
                    NewExpectedEntity newExpectedEntity = (NewExpectedEntity) object;
                    ExpectedEntity expectedEntityData = newExpectedEntity.getData();
                    // The new-endpoint branch here doesn't check the status, unlike tabs 0 and 2.
                    if (expectedEntityData.getTradelist() != null
                            && expectedEntityData.getTradelist().size() != 0) {
                        // Makes the list visible again when rows arrive.
                        mXrecyclerView.setVisibility(View.VISIBLE);
                        page = 1;
                        // Tab 1 keeps its rows in the user list, apart from the share list used by
                        // the other tabs.
                        ExpectedManager.setMyUserList(expectedEntityData.getTradelist());
                        newAdapter.setRevenueEntitiesActivity(ExpectedManager.getMyUserList(), position + 1);
                    } else {
                        newAdapter.setRevenueEntitiesActivity(new ArrayList<>(), position + 1);
                    }
                } else {
                    // A null legacy reply does nothing.
                    if (object != null) {
                        if (((ExpectedEntity) object).getTradelist() != null
                                && (((ExpectedEntity) object).getTradelist()).size() != 0) {
                            mXrecyclerView.setVisibility(View.VISIBLE);
                            page = 1;
                            ExpectedManager.setMyUserList(((ExpectedEntity) object).getTradelist());
                            newAdapter.setRevenueEntitiesActivity(ExpectedManager.getMyUserList(), position + 1);
                        } else {
                            newAdapter.setRevenueEntitiesActivity(new ArrayList<>(), position + 1);

                        }
                    }
                }
                break;
            // Load-more reply for tab 1. It appends to the user list.
            case 4:
                if (object instanceof NewExpectedEntity) {
                    NewExpectedEntity newExpectedEntity = (NewExpectedEntity) object;
                    ExpectedEntity expectedEntity = newExpectedEntity.getData();
                    if (expectedEntity.getTradelist() != null) {
                        if ((expectedEntity.getTradelist()).size() == 0) {
                            ToastUtils.showShort(this, "没有更多数据了");
                        } else {
                            // Appends to the user list and passes all of it to the adapter.
                            ExpectedManager.getMyUserList().addAll((expectedEntity.getTradelist()));
                            newAdapter.setRevenueEntitiesActivity(ExpectedManager.getMyUserList(), position + 1);
                        }
                    } else {
                        ToastUtils.showShort(this, "没有更多数据了");
                        newAdapter.setRevenueEntitiesActivity(new ArrayList<>(), position + 1);
                    }

                } else {
                    // In the legacy branch a null trade list does nothing at all.
                    if (object != null) {
                        if (((ExpectedEntity) object).getTradelist() != null) {
                            if ((((ExpectedEntity) object).getTradelist()).size() == 0) {
                                ToastUtils.showShort(this, "没有更多数据了");
                            } else {
                                ExpectedManager.getMyUserList().addAll((((ExpectedEntity) object).getTradelist()));
                                newAdapter.setRevenueEntitiesActivity(ExpectedManager.getMyUserList(), position + 1);
                            }
                        }
                    } else {
                        ToastUtils.showShort(this, "没有更多数据了");
                        newAdapter.setRevenueEntitiesActivity(new ArrayList<>(), position + 1);
                    }
                }
                break;
            // Refresh reply for the fans/shop endpoint. This is tab 3, or tab 2 when auth is "0".
            // Every null or empty case clears the adapter, with no toast.
            case 5:
                if (object instanceof NewExpectedEntity) {
                    NewExpectedEntity newExpectedEntity = (NewExpectedEntity) object;
                    ExpectedEntity expectedEntityData = newExpectedEntity.getData();
                    if (expectedEntityData.getTradelist() != null) {
                        // Any non-null list, even an empty one, resets page to 1.
                        page = 1;
                        if ((expectedEntityData.getTradelist()).size() == 0) {
                            newAdapter.setRevenueEntitiesShop(new ArrayList<>(), position + 1);
                        } else {
                            // Replaces the share list, so older rows from another tab are dropped.
                            ExpectedManager.setMyShareList(expectedEntityData.getTradelist());
                            newAdapter.setRevenueEntitiesShop(ExpectedManager.getMyShareList(), position + 1);
                        }
                    } else {
                        newAdapter.setRevenueEntitiesShop(new ArrayList<>(), position + 1);
                    }
                } else {
                    if (object != null) {
                        if (((ExpectedEntity) object).getTradelist() != null) {
                            page = 1;
                            if (((ExpectedEntity) object).getTradelist().size() == 0) {
                                newAdapter.setRevenueEntitiesShop(new ArrayList<>(), position + 1);
                            } else {
                                ExpectedManager.setMyShareList(((ExpectedEntity) object).getTradelist());
                                newAdapter.setRevenueEntitiesShop(ExpectedManager.getMyShareList(), position + 1);
                            }
                        } else {
                            newAdapter.setRevenueEntitiesShop(new ArrayList<>(), position + 1);
                        }
                    } else {
                        newAdapter.setRevenueEntitiesShop(new ArrayList<>(), position + 1);
                    }
                }
                break;
            // Load-more reply for the fans/shop endpoint. It appends to the share list.
            case 6:
                if (object instanceof NewExpectedEntity) {
                    NewExpectedEntity newExpectedEntity = (NewExpectedEntity) object;
                    ExpectedEntity expectedEntityData = newExpectedEntity.getData();
                    if (expectedEntityData.getTradelist() != null) {
                        if ((expectedEntityData.getTradelist()).size() == 0) {
                            ToastUtils.showShort(this, "没有更多数据了");
                        } else {
                            // Appends and passes the whole share list on.
                            ExpectedManager.getMyShareList().addAll((expectedEntityData.getTradelist()));
                            newAdapter.setRevenueEntitiesShop(ExpectedManager.getMyShareList(), position + 1);
                        }
                    } else {
                        ToastUtils.showShort(this, "没有更多数据了");
                        newAdapter.setRevenueEntitiesShop(new ArrayList<>(), position + 1);
                    }
                } else {
                    if (object != null) {
                        if (((ExpectedEntity) object).getTradelist() != null) {
                            if ((((ExpectedEntity) object).getTradelist()).size() == 0) {
                                ToastUtils.showShort(this, "没有更多数据了");
                            } else {
                                ExpectedManager.getMyShareList().addAll((((ExpectedEntity) object).getTradelist()));
                                newAdapter.setRevenueEntitiesShop(ExpectedManager.getMyShareList(), position + 1);
                            }
                        } else {
                            ToastUtils.showShort(this, "没有更多数据了");
                            newAdapter.setRevenueEntitiesShop(new ArrayList<>(), position + 1);
                        }
                    }
                }
                break;
            // Shop service list reply, kept in its own list in ExpectedManager and shown through
            // setDataList.
            case 7:
                // A null reply or a null list leaves everything unchanged.
                if ((object == null) || ((DianpuEntity) object).getDataList() == null) {
                } else {
                    page = 1;
                    if ((((DianpuEntity) object).getDataList()).size() == 0) {
                        newAdapter.setDataList(new ArrayList<DianpuEntity.DataListBean>(), position + 1);
                    } else {
                        // Replaces the stored shop service list with this reply's rows.
                        ExpectedManager.setmShoperServiceList(((DianpuEntity) object).getDataList());
                        newAdapter.setDataList(ExpectedManager.getmShoperServiceList(), position + 1);
                    }

                }
                break;

        }
    }

    /**
     * Fills the header from the legacy entity. Because the try wraps every field, an exception
     * leaves the remaining fields showing their old text.
     */
    private void setTopData() {
        // Total and expected figures are set first, before any null check.
        try {
            totalCash.setText(indexEntity.getMoneyAll() + "");
            perTotalCash.setText(indexEntity.getProfileYuqi() + "");
            // The today and yesterday figures are filled only when getMoneyNow is non-empty.
            if (EmptyUtils.isNotEmpty(indexEntity)) {
                if (EmptyUtils.isNotEmpty(indexEntity.getMoneyNow())) {
                    try {
                        if (!"".equals(indexEntity.getMoneyNow())) {
                            indexEntity.getMoneyNow();
                        }
                    } catch (Exception e) {

                    }
                    // Amounts are shown as returned, and counts get the " 笔" suffix.
                    todayCash.setText(indexEntity.getToday().getMoney() + "");
                    todayMum.setText(indexEntity.getToday().getCount() + " 笔");
                    yesCash.setText(indexEntity.getYesterday().getMoney() + "");
                    yesMum.setText(indexEntity.getYesterday().getCount() + " 笔");
                }
            }
        } catch (Exception e) {

        }
        // Outside the try. The first tip is shown in text2 only when the list has a non-null first
        // element.
        if (indexEntity.getMoneyTips().size() > 0 && indexEntity.getMoneyTips().get(0) != null) {
            text2.setText(indexEntity.getMoneyTips().get(0));
        }
    }

    /**
     * Fills the header from the new endpoint. Each field is written only when it is non-empty, so
     * a blank field keeps its old text.
     */
    private void setNewTopData() {
        try {
            // A null result leaves the whole header unchanged.
            if (EmptyUtils.isNotEmpty(totalResultData)) {
                if (EmptyUtils.isNotEmpty(totalResultData.getMoneyAll())) {
                    totalCash.setText(totalResultData.getMoneyAll() + "");
                }
                if (EmptyUtils.isNotEmpty(totalResultData.getProfileYuqi())) {
                    perTotalCash.setText(totalResultData.getProfileYuqi() + "");
                }
                // Only the first tip is used.
                if (totalResultData.getMoneyTips().size() > 0 && totalResultData.getMoneyTips().get(0) != null) {
                    text2.setText(totalResultData.getMoneyTips().get(0));
                }
                // The new endpoint can also supply a header title for text1.
                if (EmptyUtils.isNotEmpty(totalResultData.getHtmlTitle())){
                    text1.setText(totalResultData.getHtmlTitle());
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Handles the withdraw button and both date icons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提现
            case R.id.goToCashText:
                // Built for the in-app withdraw form; the web branches below use their own intent.
                Intent intent = new Intent();
                intent.setClass(this, WithdrawalActivity.class);
                // The same switch that chose the header endpoint decides which header bean feeds
                // the withdraw flow.
                if (SPUtil.getSwithIncomeIsNewApi(this)) {
                    // Without a header bean the click does nothing.
                    if (EmptyUtils.isNotEmpty(totalResultData)) {
                        //提现状态记录
                        SPUtil.put(this, "WITHDRAW", MyGsonUtils.beanToJson(totalResultData));
                        // An empty withdraw URL opens the in-app form, which also needs
                        // getMoneyNow and the withdrawal totals or the user is asked to refresh. A non-empty URL is opened
                        // in H5WebViewActivity instead.
                        if (TextUtils.isEmpty(totalResultData.getWithdrawUrl())) {
                            // Here getMoneyNow comes from the header bean, and the other values
                            // come from reply 11.
                            if (EmptyUtils.isNotEmpty(totalResultData.getMoneyNow()) && withdrawEntity != null) {
                                intent.putExtra("com.lannelix.getmoney.allmoney", withdrawEntity.getNoWithdrawalsMoney());
                                intent.putExtra("com.lannelix.ALNAME", withdrawEntity.getAccountName());
                                intent.putExtra("com.lannelix.WXJIAOCHENG", totalResultData.getWx());
                                intent.putExtra("com.lannelix.ZFBJIAOCHENG", totalResultData.getZfb());
                                intent.putExtra("mobile", withdrawEntity.getMobile());
                                intent.putExtra("idCardNo", withdrawEntity.getIdCardNo());
                                // Request code 0 matches the case in onActivityResult that reloads
                                // after a withdrawal.
                                startActivityForResult(intent, 0);
                            } else {
                                showToast("请刷新重试,", Toast.LENGTH_SHORT);
                            }
                        } else {
                            // A non-empty withdraw URL opens in the web view with empty share
                            // fields. No result comes back from it.
                            Intent mainIntent = new Intent();
                            mainIntent.setClass(ProfitDetailsActivity.this, H5WebViewActivity.class);
                            mainIntent.putExtra("Refer", "提现");
                            mainIntent.putExtra("com.lannelix.webview.name", "提现");
                            mainIntent.putExtra("com.lannelix.videoDetailActivity.linkurl", totalResultData.getWithdrawUrl());
                            mainIntent.putExtra("com.lannelix.sharelinkurl", "");
                            mainIntent.putExtra("com.lannelix.sharetxt", "");
                            mainIntent.putExtra("com.lannelix.sharethumb", "");
                            mainIntent.putExtra("com.lannelix.shretitle", "");
                            mainIntent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", "");
                            startActivity(mainIntent);
                        }
                    }
                } else {
                    // Legacy header bean. Its flow matches the branch above but passes no mobile
                    // or idCardNo.
                    if (EmptyUtils.isNotEmpty(indexEntity)) {
                        //提现状态记录
                        SPUtil.put(this, "WITHDRAW", MyGsonUtils.beanToJson(indexEntity));
                        // An empty URL opens the in-app form, and any other URL opens the web
                        // view.
                        if (TextUtils.isEmpty(indexEntity.getWithdrawUrl())) {
                            // Needs both a non-empty getMoneyNow and a loaded withdrawal entity;
                            // otherwise a refresh toast is shown.
                            if (EmptyUtils.isNotEmpty(indexEntity.getMoneyNow()) && withdrawEntity != null) {
                                intent.putExtra("com.lannelix.getmoney.allmoney", withdrawEntity.getNoWithdrawalsMoney());
                                intent.putExtra("com.lannelix.ALNAME", withdrawEntity.getAccountName());
                                intent.putExtra("com.lannelix.WXJIAOCHENG", indexEntity.getWx());
                                intent.putExtra("com.lannelix.ZFBJIAOCHENG", indexEntity.getZfb());
                                // Same request code 0 as the new-API branch.
                                startActivityForResult(intent, 0);
                            } else {
                                showToast("请刷新重试,", Toast.LENGTH_SHORT);
                            }
                        } else {
                            Intent mainIntent = new Intent();
                            mainIntent.setClass(ProfitDetailsActivity.this, H5WebViewActivity.class);
                            mainIntent.putExtra("Refer", "提现");
                            mainIntent.putExtra("com.lannelix.webview.name", "提现");
                            mainIntent.putExtra("com.lannelix.videoDetailActivity.linkurl", indexEntity.getWithdrawUrl());
                            mainIntent.putExtra("com.lannelix.sharelinkurl", "");
                            mainIntent.putExtra("com.lannelix.sharetxt", "");
                            mainIntent.putExtra("com.lannelix.sharethumb", "");
                            mainIntent.putExtra("com.lannelix.shretitle", "");
                            mainIntent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", "");
                            startActivity(mainIntent);
                        }
                    }
                }
                break;
            // 选择时间
            case R.id.hideDate:
            // Both date icons open the same picker and share its result.
            case R.id.showDate:

                // On confirm, the picked day becomes the filter for the current tab and the list
                // reloads from page 1.
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The try catches any exception from the reload.
                        try {
                            selectDate = getTime(date);
                            page = 1;
                            // Clears only the share list. Tab 1's user list isn't cleared here,
                            // but its refresh reply replaces it.
                            ExpectedManager.getMyShareList().clear();
                            newAdapter.notifyDataSetChanged();
                            // Asks for the first page of the current tab, filtered by the picked
                            // date.
                            getDataRefresh(position, selectDate);
                        } catch (Exception e) {

                        }

                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentSize(16)
                        .setTitleSize(16)
                        .setTitleText("")
                        .setOutSideCancelable(false)
                        .isCyclic(true)
                        .setTitleColor(getResources().getColor(R.color.black_40))
                        .setSubmitColor(Color.parseColor("#ff476A"))
                        .setCancelColor(Color.parseColor("#3399cc"))
                        .setTitleBgColor(Color.parseColor("#ffffff"))
                        .setBgColor(Color.parseColor("#ffffff"))
                        .setLabel("年", "月", "日", null, null, null)
                        .isCenterLabel(false)
                        .isDialog(false)
                        .setRangDate(startDate, endDate)
                        .setDate(selectedDate)
                        .build();
                // The picker shows year, month and day only (the three false flags hide hour,
                // minute and second), limited to startDate..endDate and opening on selectedDate.
                pvTime.show();
                break;

        }
    }

    /**
     * Reloads the header and totals when the withdraw form reports success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result intent with com.lannelix.tixian set to true reloads the header and the
        // totals. A null intent changes nothing.
        if (data != null) {
            // Only request code 0, the in-app withdraw form, is handled.
            switch (requestCode) {
                case 0:
                    // A missing extra counts as false.
                    boolean isSuccess = data.getBooleanExtra("com.lannelix.tixian", false);
                    if (isSuccess) {
                        page = 1;
                        getTopData();
                        getWithDrawInfo();
                    }
                    break;
            }
        }
    }

    /**
     * Pull-to-refresh reloads the header and totals; the header reply (10) then reloads the
     * current tab's list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        // The list refresh comes from onNext case 10, not from here directly.
        getTopData();
        getWithDrawInfo();
    }

    /**
     * Asks for the next page of the current tab with the current date filter.
     */
    @Override
    public void onLoadMore() {
        // Raised before the request; onError lowers it again if a load-more fails.
        page++;
        getDataLoadMore(position, selectDate);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 刷新数据
     *
     * @param position
     */
    public void getDataRefresh(int position, String date) {
        // Called on tab changes, date picks and each header reply. It jumps to the top, shows the
        // loading dialog and sends the first-page request that matches the tab and auth.
        manager.scrollToPositionWithOffset(0, 0);
        // dialog comes from the base class and may be null.
        if (dialog != null) {
            dialog.setContent(getResources().getString(R.string.isloading));
            dialog.show();
        }
        // Legacy body, used when the new-API switch is off.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            // Here page is put as a number, while getDataLoadMore puts it as a string.
            object.put("page", page);
            object.put("date", date);
            object.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Positions follow the titles from initData. For example, with auth "0" the third tab (2)
        // goes to the fans endpoint with code 5, while for other auth values position 2 uses code
        // 9 and position 3 uses code 5.
        switch (position) {
            // Tab 0, personal shopping, refreshes with code 1.
            case 0:
                // The new API body adds token and uuid and sends page as a string.
                if (SPUtil.getSwithIncomeIsNewApi(this)) {
                    // This map is built again in each branch below with the same keys.
                    HashMap<String, String> postMap = new HashMap<>();
                    postMap.put("token", Contant.TOKEN_TAG);
                    postMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                    postMap.put("uuid", BaseApplication.UUID);
                    postMap.put("page", page + "");
                    postMap.put("date", date);
                    postMap.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
                    String postman = JSONUtils.toJson(postMap);
                    UserManager.getInstance().getProfileNowShare(getSubscriber(1),postman);
                } else {
                    ExpectedManager.getInstance().profileNowShare(getSubscriber(1), object.toString());
                }
                break;
            // Tab 1, activity, refreshes with code 3 into the user list.
            case 1:
                if (SPUtil.getSwithIncomeIsNewApi(this)) {
                    HashMap<String, String> postMap = new HashMap<>();
                    postMap.put("token", Contant.TOKEN_TAG);
                    postMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                    postMap.put("uuid", BaseApplication.UUID);
                    postMap.put("page", page + "");
                    postMap.put("date", date);
                    postMap.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
                    String postman = JSONUtils.toJson(postMap);
                    UserManager.getInstance().getProfileActivity(getSubscriber(3),postman);
                } else {
                    ExpectedManager.getInstance().profileNowUser(getSubscriber(3), object.toString());
                }

                break;
            // Tab 2 depends on auth, because auth "0" has no zone tab.
            case 2:
                // A null auth would throw here; onCreate's "" concatenation keeps it non-null.
                switch (auth) {
                    case "0":
                        if (SPUtil.getSwithIncomeIsNewApi(this)) {
                            HashMap<String, String> postMap = new HashMap<>();
                            postMap.put("token", Contant.TOKEN_TAG);
                            postMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                            postMap.put("uuid", BaseApplication.UUID);
                            postMap.put("page", page + "");
                            postMap.put("date", date);
                            postMap.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
                            String postman = JSONUtils.toJson(postMap);
                            UserManager.getInstance().getProfileFans(getSubscriber(5),postman);
                        } else {
                            ExpectedManager.getInstance().profiledianpu(getSubscriber(5), object.toString());
                        }
                        break;
                    // Every auth other than "0" treats tab 2 as the zone tab, with code 9.
                    default:
                        if (SPUtil.getSwithIncomeIsNewApi(this)) {
                            HashMap<String, String> postMap = new HashMap<>();
                            postMap.put("token", Contant.TOKEN_TAG);
                            postMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                            postMap.put("uuid", BaseApplication.UUID);
                            postMap.put("page", page + "");
                            postMap.put("date", date);
                            postMap.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
                            String postman = JSONUtils.toJson(postMap);
                            UserManager.getInstance().getProfileAuth(getSubscriber(9),postman);
                        } else {
                            ExpectedManager.getInstance().profileHuangguan(getSubscriber(9), object.toString());
                        }
                        break;
                }
                break;
            // Tab 3 exists only when auth isn't "0". It uses the same fans/shop endpoint and code
            // 5 as auth "0"'s tab 2.
            case 3:
                if (SPUtil.getSwithIncomeIsNewApi(this)) {
                    HashMap<String, String> postMap = new HashMap<>();
                    postMap.put("token", Contant.TOKEN_TAG);
                    postMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                    postMap.put("uuid", BaseApplication.UUID);
                    postMap.put("page", page + "");
                    postMap.put("date", date);
                    postMap.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
                    String postman = JSONUtils.toJson(postMap);
                    UserManager.getInstance().getProfileFans(getSubscriber(5),postman);
                } else {
                    ExpectedManager.getInstance().profiledianpu(getSubscriber(5), object.toString());
                }
                break;
        }

    }

    /**
     * 加载更多数据
     *
     * @param position
     */
    public void getDataLoadMore(int position, String date) {
        // Sends the request for page, already raised by onLoadMore, to the same endpoints as
        // getDataRefresh but with the load-more codes 2, 4, 6 and 0. Unlike a refresh, it keeps
        // the scroll position and shows no dialog.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            // Legacy load-more sends page as a string.
            object.put("page", page + "");
            object.put("date", date);
            object.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same tab-to-endpoint mapping as getDataRefresh, so replies append to the list
        // that the matching refresh filled.
        switch (position) {
            // Tab 0 appends through code 2.
            case 0:
                if (SPUtil.getSwithIncomeIsNewApi(this)) {
                    HashMap<String, String> postMap = new HashMap<>();
                    postMap.put("token", Contant.TOKEN_TAG);
                    postMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                    postMap.put("uuid", BaseApplication.UUID);
                    postMap.put("page", page + "");
                    postMap.put("date", date);
                    postMap.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
                    String postman = JSONUtils.toJson(postMap);
                    UserManager.getInstance().getProfileNowShare(getSubscriber(2),postman);
                } else {
                    ExpectedManager.getInstance().profileNowShare(getSubscriber(2), object.toString());
                }
                break;
            case 1:
                if (SPUtil.getSwithIncomeIsNewApi(this)) {
                    HashMap<String, String> postMap = new HashMap<>();
                    postMap.put("token", Contant.TOKEN_TAG);
                    postMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                    postMap.put("uuid", BaseApplication.UUID);
                    postMap.put("page", page + "");
                    postMap.put("date", date);
                    postMap.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
                    String postman = JSONUtils.toJson(postMap);
                    UserManager.getInstance().getProfileActivity(getSubscriber(4),postman);
                } else {
                    ExpectedManager.getInstance().profileNowUser(getSubscriber(4), object.toString());
                }
                break;
            // Tab 2 again depends on auth: "0" appends fans pages with code 6, and other values
            // append zone pages with code 0.
            case 2:
                switch (auth) {
                    case "0":
                        if (SPUtil.getSwithIncomeIsNewApi(this)) {
                            HashMap<String, String> postMap = new HashMap<>();
                            postMap.put("token", Contant.TOKEN_TAG);
                            postMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                            postMap.put("uuid", BaseApplication.UUID);
                            postMap.put("page", page + "");
                            postMap.put("date", date);
                            postMap.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
                            String postman = JSONUtils.toJson(postMap);
                            UserManager.getInstance().getProfileFans(getSubscriber(6),postman);
                        } else {
                            ExpectedManager.getInstance().profiledianpu(getSubscriber(6), object.toString());
                        }
                        break;
                    // Code 0 here is the reply that onError also rolls page back for.
                    default:
                        if (SPUtil.getSwithIncomeIsNewApi(this)) {
                            HashMap<String, String> postMap = new HashMap<>();
                            postMap.put("token", Contant.TOKEN_TAG);
                            postMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                            postMap.put("uuid", BaseApplication.UUID);
                            postMap.put("page", page + "");
                            postMap.put("date", date);
                            postMap.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
                            String postman = JSONUtils.toJson(postMap);
                            UserManager.getInstance().getProfileAuth(getSubscriber(0),postman);
                        } else {
                            ExpectedManager.getInstance().profileHuangguan(getSubscriber(0), object.toString());
                        }
                        break;
                }
                break;
            // Tab 3 appends through code 6, the same code as auth "0"'s tab 2.
            case 3:
                if (SPUtil.getSwithIncomeIsNewApi(this)) {
                    HashMap<String, String> postMap = new HashMap<>();
                    postMap.put("token", Contant.TOKEN_TAG);
                    postMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                    postMap.put("uuid", BaseApplication.UUID);
                    postMap.put("page", page + "");
                    postMap.put("date", date);
                    postMap.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
                    String postman = JSONUtils.toJson(postMap);
                    UserManager.getInstance().getProfileFans(getSubscriber(6),postman);
                } else {
                    ExpectedManager.getInstance().profiledianpu(getSubscriber(6), object.toString());
                }
                break;
        }
    }


}
