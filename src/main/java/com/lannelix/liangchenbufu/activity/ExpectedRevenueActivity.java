/*
 * Shows an expected-revenue screen whose tabs each load one paged list from ExpectedManager, with
 * a date picker that filters every request. A tab change sets postion, resets the shared page
 * counter and picks which of three XRecyclerViews is visible. Tabs 2 and 3 go to the two store
 * lists, and every other tab refreshes the main list through getDataRefresh. Each request passes a
 * numeric code to getSubscriber, and onNext and onError use that code to route the result to the
 * right list. The loading dialog is shown before a request and dismissed when the response or
 * error arrives.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.DzNewProfileAdapter;
import com.lannelix.liangchenbufu.adapter.ProfiledpAdapter;
import com.lannelix.liangchenbufu.adapter.ShareExceptedAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.DianpuEntity;
import com.lannelix.liangchenbufu.entity.ExpectedEntity;
import com.lannelix.liangchenbufu.manager.ExpectedManager;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.PackageUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import xrecyclerview.XRecyclerView;

/**
 * Acts as the tab listener, as the pull-to-refresh and load-more listener for the main list only
 * (the two store lists get anonymous listeners), and as the click handler for the popup's cancel
 * button.
 */
public class ExpectedRevenueActivity extends TitleBaseActivity implements TabLayout.OnTabSelectedListener, XRecyclerView.LoadingListener, View.OnClickListener {


    private XRecyclerView mXrecyclerView;

    private TabLayout tabLayout;

    /**
     * Tab titles for accounts whose auth is "0" or "wanghong"; every other auth value gets
     * titleListShoper, which has one more tab.
     */
    private List<String> titleListFans = new ArrayList<>();
    private List<String> titleListShoper = new ArrayList<>();
    /**
     * Read from the "Auth" intent extra; it chooses the tab set and, when "2", a scrollable tab
     * strip.
     */
    private String auth;
    private LinearLayoutManager manager;
    private ShareExceptedAdapter adapter;
    /**
     * One page counter shared by every tab and all three lists, so each tab switch or refresh must
     * set it back to 1 before requesting.
     */
    private int page = 1;
    /**
     * Index of the selected tab; onRefresh, onLoadMore and the date picker use it to decide which
     * request to send.
     */
    private int postion = 0;
    /**
     * Total page count for the first store list, taken from the page-1 response in setData and
     * checked by that list's load-more listener.
     */
    private int pageAll;
    /**
     * Total page count for the second store list, set by setDatafuwu.
     */
    private int pageAllfuwu;
    /**
     * Total page counts for the share, shop and personal lists, filled from the refresh responses
     * in onNext and compared against page in onLoadMore.
     */
    private int pageShare;
    /**
     * Sent as the "date" field of every request; it keeps its initial value until the user picks a
     * date, then holds the yyyy-MM-dd text from getTime.
     */
    private String selectDate = "";
    private int pageShop;
    private int pagePerson;
    /**
     * Bounds of the date picker; Calendar months are zero-based, so the month arguments below are
     * one less than the calendar month.
     */
    private Calendar startDate;
    /**
     * Date the picker opens on, captured as the current time in onCreate.
     */
    private Calendar selectedDate;
    private Calendar endDate;
    private RelativeLayout rl_nomore;
    private PopupWindow pop;
    private LinearLayout ll_parent;
    private TextView tv_title;

    private XRecyclerView xrecyclerview_dianpu;
    private XRecyclerView xrecyclerview_fuwu;
    private ProfiledpAdapter profiledpAdapter;
    private ProfiledpAdapter profiledpAdapter_fuwu;
    private DzNewProfileAdapter dzNewProfileAdapter;
    private LinearLayoutManager managerdianpu;
    private LinearLayoutManager managerdianpu_fuwu;
    private DzNewProfileAdapter dzNewProfileAdapter_fuwu;
    /**
     * Backing lists for the two store adapters; setData and setDatafuwu replace them on page 1 and
     * append to them on later pages.
     */
    private List<DianpuEntity.DataListBean> dataList;
    private List<DianpuEntity.DataListBean> dataListfuwu;
    private AppCompatTextView showInfo;
    private TextView text1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is raised before super.onCreate, so it is already true while the base class's
        // onCreate runs; onDestroy clears it again.
        BaseApplication.isShowOTher = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expected);
        startDate = Calendar.getInstance();
        startDate.set(2017, 6, 1);
        selectedDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        endDate.set(2050, 1, 1);

        // getExtras() returns null when the intent carries no extras, so this activity must be
        // started with an "Auth" string extra.
        auth = getIntent().getExtras().getString("Auth");

        // The titles are added to the lists here and only turned into tabs at the end of initView,
        // after the tab listener is registered.
        titleListFans.add("分享赚预估");
        titleListFans.add("个人消费");
        titleListFans.add("粉丝消费");
        titleListShoper.add("分享赚预估");
        titleListShoper.add("个人消费");
        titleListShoper.add("店铺收入");
        titleListShoper.add("店铺服务费");
        initView();
    }

    private void initData() {

    }

    private void initView() {
        // dialog is inherited; the loading text is shown here and dismissed by the first onNext or
        // onError call.
        if (dialog != null) {
            dialog.setContent(getResources().getString(R.string.is_loding));
            dialog.show();
        }
        // Both lists start empty, so the store adapters hold a non-null list before any response
        // arrives.
        dataList = new ArrayList<>();
        dataListfuwu = new ArrayList<>();
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mXrecyclerView = (XRecyclerView) findViewById(R.id.xrecyclerview);
        adapter = new ShareExceptedAdapter(this);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrecyclerView.setLayoutManager(manager);
        mXrecyclerView.setAdapter(adapter);
        mXrecyclerView.setLoadingMoreProgressStyle(7);
        mXrecyclerView.setLoadingListener(this);

        xrecyclerview_dianpu = (XRecyclerView) findViewById(R.id.xrecyclerview_dianpu);
        dzNewProfileAdapter = new DzNewProfileAdapter(ExpectedRevenueActivity.this, dataList);
        managerdianpu = new LinearLayoutManager(ExpectedRevenueActivity.this);
        managerdianpu.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview_dianpu.setLayoutManager(managerdianpu);
        xrecyclerview_dianpu.setAdapter(dzNewProfileAdapter);
        xrecyclerview_dianpu.setLoadingMoreProgressStyle(7);
        // Paging for the first store list: refresh goes back to page 1 and scrolls to the top, and
        // load-more requests the next page only while page is below pageAll. For example, with
        // pageAll 3 and page 3 it shows the no-more toast and ends the loading footer.
        xrecyclerview_dianpu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                managerdianpu.scrollToPositionWithOffset(0, 0);
                getDianpuData();
            }

            @Override
            public void onLoadMore() {
                // The check comes before the increment, so page never goes past pageAll on this
                // list.
                if (page < pageAll) {
                    page += 1;
                    getDianpuData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview_dianpu.loadMoreComplete();
                }
            }
        });

        xrecyclerview_fuwu = (XRecyclerView) findViewById(R.id.xrecyclerview_fuwu);
        dzNewProfileAdapter_fuwu = new DzNewProfileAdapter(ExpectedRevenueActivity.this, dataList);
        managerdianpu_fuwu = new LinearLayoutManager(ExpectedRevenueActivity.this);
        managerdianpu_fuwu.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview_fuwu.setLayoutManager(managerdianpu_fuwu);
        xrecyclerview_fuwu.setAdapter(dzNewProfileAdapter_fuwu);
        xrecyclerview_fuwu.setLoadingMoreProgressStyle(7);
        // Same paging as the first store list, but bounded by pageAllfuwu and sent through
        // getDianpufuwuData.
        xrecyclerview_fuwu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                managerdianpu_fuwu.scrollToPositionWithOffset(0, 0);
                getDianpufuwuData();
            }

            @Override
            public void onLoadMore() {
                if (page < pageAllfuwu) {
                    page += 1;
                    getDianpufuwuData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview_fuwu.loadMoreComplete();
                }
            }
        });
        // otherName is an inherited view; here it is turned into the date-picker button in the
        // title bar.
        otherName = (TextView) findViewById(R.id.other);
        otherName.setBackground(getResources().getDrawable(R.mipmap.date));
        otherName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker shows year, month and day only (the boolean array turns off hour,
                // minute and second). Confirming a date reloads whichever tab is selected with the
                // new filter.
                TimePickerView pvCustomTime = new TimePickerView.Builder(ExpectedRevenueActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        selectDate = getTime(date);
                        // page is reset here so every tab reloads from its first page, and
                        // setData/setDatafuwu replace their list.
                        page = 1;
                        // Tabs 2 and 3 each have their own loader; any other tab goes through
                        // getDataRefresh, which only sends a request for positions 0 and 1.
                        switch (postion) {
                            case 2:
                                getDianpuData();
                                break;
                            case 3:
                                getDianpufuwuData();
                                break;
                            default:
                                getDataRefresh(postion, selectDate);
                                break;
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
                pvCustomTime.show();
            }
        });
        showInfo = (AppCompatTextView) findViewById(R.id.showInfo);
        showInfo.setText("    商品预期收益金额会按照到账的时间自动转到累计收益里，累计收益金额会增加，同时预期收益金额会去除累计收益金额的那一部分。");

        tabLayout = (TabLayout) findViewById(R.id.tl);
        // Only auth "2" gets a scrollable strip; every other value, including the ones with four
        // tabs, uses fixed mode.
        switch (auth) {
            default:
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                break;
            case "2":
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;
        }
        // The listener is registered before any tab is added, so selecting the first added tab
        // calls onTabSelected and starts the first load.
        tabLayout.addOnTabSelectedListener(this);
        if ("0".equals(auth) || "wanghong".equals(auth)) {
            Observable.from(titleListFans).subscribe(s -> tabLayout.addTab(tabLayout.newTab().setText(s)));
        } else {
            Observable.from(titleListShoper).subscribe(s -> tabLayout.addTab(tabLayout.newTab().setText(s)));
        }
    }

    /**
     * Builds the same request body as getDianpuData and sends it to profiledianpuP with code 8, so
     * the answer reaches setDatafuwu through onNext.
     */
    private void getDianpufuwuData() {
        JSONObject object = new JSONObject();
        try {
            // The user id comes from stored preferences with a default of 0, and concatenating it
            // with an empty string sends it as a JSON string, not a number.
            object.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            object.put("page", page);
            object.put("date", selectDate);
            object.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ExpectedManager.getInstance().profiledianpuP(getSubscriber(8), object.toString());
    }

    /**
     * Requests the current page of the first store list; code 7 routes the result to setData, or
     * the failure to the code-7 branch of onError.
     */
    private void getDianpuData() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            object.put("page", page);
            object.put("date", selectDate);
            object.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ExpectedManager.getInstance().profiledianpu(getSubscriber(7), object.toString());
    }

    @Override
    public String getTitleName() {
        return "预期收益";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag raised in onCreate once the activity is gone.
        BaseApplication.isShowOTher = false;
    }

    /**
     * Inflates a full-screen popup with a transparent background and shows it centred over
     * ll_parent, filled by inintPopData for the given tab position.
     */
    private void showPopWindow(int postion) {

        View view = getLayoutInflater().inflate(R.layout.hrz_activity_yjsy_pop, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(dw);
        pop.setAnimationStyle(R.style.multPopShowTheme);

        // isFinishing() is checked so no popup window is attached to an activity that is closing.
        if (pop == null || isFinishing()) {
            return;
        }

        inintPopData(view, postion);

        pop.showAtLocation(ll_parent, Gravity.CENTER, 0, 0);

    }

    /**
     * Fills the popup's title and content for positions 0 to 2; position 3 and any other value
     * leave the layout's own text. The cancel button is routed to this activity's onClick, which
     * dismisses pop.
     */
    private void inintPopData(View view, int postion) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        switch (postion) {
            case 0:
                tv_title.setText("--------");
                tv_content.setText("++++");
                break;
            case 1:
                tv_title.setText("--------");
                tv_content.setText("++++");
                break;
            case 2:
                tv_title.setText("--------");
                tv_content.setText("++++");
                break;
            case 3:
                break;
        }
    }

    public void showMyDialog(int i) {


        switch (i) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
        }
    }

    /**
     * Returns a title-less Dialog with the given layout, not yet shown; the caller must call
     * show().
     */
    public static Dialog getDialog(Context cxt, int layoutId) {
        Dialog dlgs = new Dialog(cxt);
        dlgs.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉dialog的标题，需要在setContentView()之前
        dlgs.setContentView(layoutId);
        return dlgs;
    }

    /**
     * Switches the visible list to match the selected tab and starts its first page. Only tabs 2
     * and 3 show the loading dialog here; the other tabs get it from getDataRefresh through
     * onRefresh.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        postion = tab.getPosition();
        // Reset before any request so the new tab starts on page 1 and its page-1 branch replaces
        // the list left by the previous tab.
        page = 1;
        if (postion == 2) {
            if (dialog != null) {
                dialog.setContent(getResources().getString(R.string.isloading));
                dialog.show();
            }
            getDianpuData();
            dzNewProfileAdapter.setChange(1);
            xrecyclerview_dianpu.setVisibility(View.VISIBLE);
            xrecyclerview_fuwu.setVisibility(View.GONE);
            mXrecyclerView.setVisibility(View.GONE);
        } else if (postion == 3) {
            if (dialog != null) {
                dialog.setContent(getResources().getString(R.string.isloading));
                dialog.show();
            }
            getDianpufuwuData();
            dzNewProfileAdapter_fuwu.setChange(2);
            xrecyclerview_dianpu.setVisibility(View.GONE);
            xrecyclerview_fuwu.setVisibility(View.VISIBLE);
            mXrecyclerView.setVisibility(View.GONE);
        } else {
            xrecyclerview_dianpu.setVisibility(View.GONE);
            xrecyclerview_fuwu.setVisibility(View.GONE);
            mXrecyclerView.setVisibility(View.VISIBLE);
            // onRefresh resets page again, scrolls to the top and sends the refresh for position 0
            // or 1.
            onRefresh();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * Formats with a zero-padded four-digit year, two-digit month and two-digit day separated by
     * hyphens, in the device's default time zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Shows the loading dialog and requests the first or current page for tab 0 (code 1) or tab 1
     * (code 3). Any other position builds the body but sends nothing, so the dialog stays up until
     * something else dismisses it.
     */
    public void getDataRefresh(final int position, String selectDate) {
        if (dialog != null) {
            dialog.setContent(getResources().getString(R.string.isloading));
            dialog.show();
        }

        JSONObject object = new JSONObject();
        try {
            object.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            object.put("page", page);
            object.put("date", selectDate);
            object.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Codes 1 and 3 mark refresh responses, and onNext uses them to replace the cached list,
        // not append to it.
        switch (position) {
            case 0:
                ExpectedManager.getInstance().profileNowShare(getSubscriber(1), object.toString());
                break;
            case 1:
                ExpectedManager.getInstance().profileNowUser(getSubscriber(3), object.toString());
                break;
        }
    }


    /**
     * Same body as getDataRefresh but uses the load-more codes 2 and 4, so onNext appends the page
     * to the cached list. It does not show the loading dialog, because the list's footer already
     * shows progress.
     */
    public void getDataLoadMore(int position, String selectDate) {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            object.put("page", "" + page);
            object.put("date", selectDate);
            object.put("version", PackageUtil.getVersionName(BaseApplication.getInstance()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Positions other than 0 and 1 send nothing here; onLoadMore only calls this for those
        // two.
        switch (position) {
            case 0:
                ExpectedManager.getInstance().profileNowShare(getSubscriber(2), object.toString());
                break;
            case 1:
                ExpectedManager.getInstance().profileNowUser(getSubscriber(4), object.toString());
                break;
        }
    }


    /**
     * Routes each response by its request code: odd codes 1, 3 and 5 refresh a list, even codes 2,
     * 4 and 6 append a page, and 7 and 8 go to the store-list setters. The shared lists live in
     * ExpectedManager's static getters, and the adapter is handed the same list object again after
     * each change.
     */
    @Override
    public void onNext(Object o, int what) {
        super.onNext(o, what);

        DianpuEntity dianpuEntity = null;
        DianpuEntity dianpuEntityP = null;
        switch (what) {
            // A share refresh sets page back to 1 and records pageShare, then either fills the
            // list or shows the no-more view when the trade list is empty. A null trade list
            // leaves the views as they were.
            case 1:
                mXrecyclerView.refreshComplete();
                if (o != null) {
                    if (((ExpectedEntity) o).getTradelist() != null) {
                        page = 1;
                        pageShare = ((ExpectedEntity) o).getPageAll();
                        if (((ExpectedEntity) o).getTradelist().size() != 0) {
                            rl_nomore.setVisibility(View.GONE);
                            mXrecyclerView.setVisibility(View.VISIBLE);
                            // The page is stored in ExpectedManager first and the adapter reads it
                            // back from there, so later load-more pages (code 2) append to that
                            // same stored list.
                            ExpectedManager.setMyShareList(((ExpectedEntity) o).getTradelist());
                            adapter.setmList(ExpectedManager.getMyShareList());
                        } else {
                            rl_nomore.setVisibility(View.VISIBLE);
                            mXrecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // Appends the next share page to the stored list; an empty page adds nothing.
            case 2:
                LogUtils.e(o.toString());
                mXrecyclerView.loadMoreComplete();
                if (o != null) {
                    if (((ExpectedEntity) o).getTradelist() != null) {
                        ExpectedManager.getMyShareList().addAll(((ExpectedEntity) o).getTradelist());
                        adapter.setmList(ExpectedManager.getMyShareList());
                    }
                }
                break;
            // Personal-consumption refresh: unlike code 1, page and pagePerson are updated only
            // when the list is non-empty. A null or empty list shows the no-more view.
            case 3:
                mXrecyclerView.refreshComplete();
                if (o != null) {
                    if (((ExpectedEntity) o).getTradelist() != null && ((ExpectedEntity) o).getTradelist().size() != 0) {
                        rl_nomore.setVisibility(View.GONE);
                        mXrecyclerView.setVisibility(View.VISIBLE);
                        page = 1;
                        pagePerson = ((ExpectedEntity) o).getPageAll();
                        ExpectedManager.setMyUserList(((ExpectedEntity) o).getTradelist());
                        adapter.setmList(ExpectedManager.getMyUserList());
                    } else {
                        rl_nomore.setVisibility(View.VISIBLE);
                        mXrecyclerView.setVisibility(View.GONE);
                    }
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 4:
                LogUtils.e(o.toString());
                mXrecyclerView.loadMoreComplete();
                if (o != null) {
                    if (((ExpectedEntity) o).getTradelist() != null) {
                        ExpectedManager.getMyUserList().addAll(((ExpectedEntity) o).getTradelist());
                        adapter.setmList(ExpectedManager.getMyUserList());
                    }
                }
                break;
            // Shop-list refresh and load-more follow the same pattern as codes 3 and 4, but use
            // pageShop and ExpectedManager's shop list.
            case 5:
                mXrecyclerView.refreshComplete();
                if (o != null) {
                    if (((ExpectedEntity) o).getTradelist() != null && ((ExpectedEntity) o).getTradelist().size() != 0) {
                        pageShop = ((ExpectedEntity) o).getPageAll();
                        rl_nomore.setVisibility(View.GONE);
                        mXrecyclerView.setVisibility(View.VISIBLE);
                        page = 1;
                        ExpectedManager.setMyShoperList(((ExpectedEntity) o).getTradelist());
                        adapter.setmList(ExpectedManager.getMyShoperList());
                    } else {
                        rl_nomore.setVisibility(View.VISIBLE);
                        mXrecyclerView.setVisibility(View.GONE);
                    }
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 6:
                LogUtils.e(o.toString());
                mXrecyclerView.loadMoreComplete();
                if (o != null) {
                    if (((ExpectedEntity) o).getTradelist() != null) {
                        ExpectedManager.getMyShoperList().addAll(((ExpectedEntity) o).getTradelist());
                        adapter.setmList(ExpectedManager.getMyShoperList());
                    }
                }
                break;
            // Store responses are handed on without a null check, so setData and setDatafuwu
            // assume a non-null entity.
            case 7:
                dianpuEntity = (DianpuEntity) o;
                setData(dianpuEntity);
                break;
            case 8:
                dianpuEntityP = (DianpuEntity) o;
                setDatafuwu(dianpuEntityP);
                break;
        }

        // Runs for every code, so the dialog is also dismissed after load-more and store
        // responses, which do not dismiss it inside their branch.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Uses page to decide between refresh and append: page 1 takes pageAll and replaces dataList
     * with the response list, and a later page appends to it. The no-more view is toggled only on
     * page 1; an empty later page just closes the loading footer.
     */
    private void setData(DianpuEntity dianpuEntity) {

        //      准备刷新数据
        if (page == 1) {
            pageAll = dianpuEntity.getPageAll();
            // dataList now refers to the list inside the response, so later pages are appended to
            // that list object.
            dataList = dianpuEntity.getDataList();

            dzNewProfileAdapter.refreshAdapter(dataList);

            xrecyclerview_dianpu.refreshComplete();
            if (dataList.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                xrecyclerview_dianpu.setVisibility(View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                xrecyclerview_dianpu.setVisibility(View.VISIBLE);
            }

        } else {
            // Appending assumes dataList was set by an earlier page-1 response or initView;
            // getDataList() must not return null here.
            dataList.addAll(dianpuEntity.getDataList());
            dzNewProfileAdapter.refreshAdapter(dataList);
            xrecyclerview_dianpu.loadMoreComplete();
        }

    }

    /**
     * Mirrors setData for the second store list, using pageAllfuwu, dataListfuwu and the fuwu
     * recycler view.
     */
    private void setDatafuwu(DianpuEntity dianpuEntity) {
        //      准备刷新数据
        if (page == 1) {
            pageAllfuwu = dianpuEntity.getPageAll();
            dataListfuwu = dianpuEntity.getDataList();

            dzNewProfileAdapter_fuwu.refreshAdapter(dataListfuwu);

            xrecyclerview_fuwu.refreshComplete();
            if (dataListfuwu.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                xrecyclerview_fuwu.setVisibility(View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                xrecyclerview_fuwu.setVisibility(View.VISIBLE);
            }

            xrecyclerview_fuwu.refreshComplete();
        } else {
            // Later pages are appended to the list taken from the page-1 response.
            dataListfuwu.addAll(dianpuEntity.getDataList());
            dzNewProfileAdapter_fuwu.refreshAdapter(dataListfuwu);
            xrecyclerview_fuwu.loadMoreComplete();
        }

    }

    /**
     * Ends the matching list's refresh or load-more indicator and dismisses the dialog. An error
     * without a message skips the switch entirely, so only the dialog is dismissed.
     */
    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        if (e.getMessage() != null) {
            Log.i(Contant.TAG, "错误的是\t" + e.getMessage());
            switch (what) {

                case 1:
                    LogUtils.e(e.getMessage());
                    mXrecyclerView.refreshComplete();
                    break;
                case 2:
                    LogUtils.e(e.getMessage());
                    // Load-more failures for codes 2 and 4 roll page back by one, so the next pull
                    // asks for the same page again. For example, a failed request for page 3
                    // leaves page at 2.
                    page--;
                    mXrecyclerView.loadMoreComplete();
                    break;
                case 3:
                    LogUtils.e(e.getMessage());
                    mXrecyclerView.refreshComplete();
                    break;
                case 4:
                    LogUtils.e(e.getMessage());
                    page--;
                    mXrecyclerView.loadMoreComplete();
                    break;
                case 5:
                    LogUtils.e(e.getMessage());
                    mXrecyclerView.refreshComplete();
                    break;
                case 6:
                    LogUtils.e(e.getMessage());
                    mXrecyclerView.loadMoreComplete();
                    break;
                case 7:
                    LogUtils.e(e.getMessage());
                    // The store lists share one code for both refresh and load-more, so page above
                    // 1 is taken to mean a load-more failed; that branch rolls page back and ends
                    // the footer.
                    if (page > 1) {
                        page--;
                        xrecyclerview_dianpu.loadMoreComplete();
                    } else {
                        xrecyclerview_dianpu.refreshComplete();
                    }
                    break;
                case 8:
                    LogUtils.e(e.getMessage());
                    if (page > 1) {
                        page--;
                        xrecyclerview_fuwu.loadMoreComplete();
                    } else {
                        xrecyclerview_fuwu.refreshComplete();
                    }
                    break;
            }

        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Tabs 2 and 3 only reset page and scroll here; their own anonymous listeners send their
     * refresh requests.
     */
    @Override
    public void onRefresh() {
        page = 1;
        manager.scrollToPositionWithOffset(0, 0);
        switch (postion) {
            case 2:
            case 3:
                break;
            default:
                getDataRefresh(postion, selectDate);
                break;
        }

    }

    /**
     * page is raised before the bound check, so page equal to the total page count is still
     * requested. For example, with pageShare 3, going from page 2 to 3 sends a request, and going
     * from 3 to 4 shows the no-more toast. Tabs other than 0 and 1 only raise page.
     */
    @Override
    public void onLoadMore() {
        page++;
        switch (postion) {
            case 0:
                if (page <= pageShare) {
                    getDataLoadMore(postion, selectDate);
                } else {
                    showToast(getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                    mXrecyclerView.loadMoreComplete();
                }
                break;
            case 1:
                if (page <= pagePerson) {
                    getDataLoadMore(postion, selectDate);
                } else {
                    showToast(getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                    mXrecyclerView.loadMoreComplete();
                }
                break;
        }
    }

    /**
     * Only the popup's cancel button is routed here; it dismisses the popup if one was created.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (pop != null) {
                    pop.dismiss();
                }
                break;
        }
    }
}
