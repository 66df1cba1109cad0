/*
 * Shows a user's order-earnings detail as tabs, each backed by a paged list fetched from
 * ExpectedManager using the user id from SPUtil, a page number and an optional date. Tabs 0 and 1
 * fill mXrecyclerView through PersonalExceptedAdapter, tab 2 fills xrecyclerview_dianpu and tab 3
 * fills xrecyclerview_fuwu, and only the current tab's list is made visible. Each request passes
 * getSubscriber with a code, and onNext dispatches on that code to either replace the list (first
 * page) or append to it (later pages). All tabs share the single page counter, so tab switches,
 * pull-to-refresh and date picks each reset it to 1 before requesting. The date chosen in the
 * picker is kept in selectDate and sent with every later request.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.DzNewProfileAdapter;
import com.lannelix.liangchenbufu.adapter.PersonalExceptedAdapter;
import com.lannelix.liangchenbufu.adapter.ProfiledpAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.DianpuEntity;
import com.lannelix.liangchenbufu.entity.LeijDetilEntity;
import com.lannelix.liangchenbufu.manager.ExpectedManager;
import com.lannelix.liangchenbufu.util.LogUtils;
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

public class DingdanDetailActivity extends TitleBaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, XRecyclerView.LoadingListener {
    /**
     * Three tab titles used when auth is "0" or "wanghong".
     */
    private List<String> titleListFans = new ArrayList();
    /**
     * Four tab titles used for every other auth value; index 2 and 3 map to the shop and
     * service-fee lists.
     */
    private List<String> titleListShoper = new ArrayList();
    private TabLayout tabLayout;
    private XRecyclerView mXrecyclerView;
    private String auth;
    private PersonalExceptedAdapter adapter;
    private LinearLayoutManager manager;
    private RelativeLayout rl_nomore;
    /**
     * Total page counts from the last first-page response of tabs 0, 1 and the code-5 list;
     * onLoadMore compares page against these.
     */
    private int pageShare;
    private int pagePerson;
    private int pageShop;
    /**
     * One page counter shared by all tabs and lists; every reload path resets it to 1 before
     * building a request.
     */
    private int page = 1;
    private PopupWindow pop;
    private LinearLayout ll_parent;

    /**
     * Lower and upper bounds for the date picker plus its initial value, which is the moment
     * onCreate ran.
     */
    private Calendar startDate;
    private Calendar selectedDate;
    private Calendar endDate;
    /**
     * Index of the selected tab; decides which loader the date picker and onRefresh call.
     */
    private int postion = 0;
    private LinearLayoutManager managerdianpu;
    private DzNewProfileAdapter dzNewProfileAdapter;
    private XRecyclerView xrecyclerview_dianpu;
    /**
     * Item lists for tab 2 and tab 3; each is replaced by the response list on page 1 and appended
     * to on later pages.
     */
    private List<DianpuEntity.DataListBean> dataList;
    private List<DianpuEntity.DataListBean> dataListfuwu;
    /**
     * Total page count of the tab-2 list, read from the page-1 response in setData.
     */
    private int pageAll;
    /**
     * Empty until a date is picked, then a yyyy-MM-dd string sent as the "date" field of every
     * request.
     */
    private String selectDate = "";
    private ProfiledpAdapter profiledpAdapter;

    private TextView text;
    private XRecyclerView xrecyclerview_fuwu;
    private DzNewProfileAdapter dzNewProfileAdapter_fuwu;
    private ProfiledpAdapter profiledpAdapter_fuwu;
    /**
     * Total page count of the tab-3 list, read from the page-1 response in setDatafuwu.
     */
    private int pageAllfuwu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base class initializes;
        // onDestroy clears it.
        BaseApplication.isShowOTher = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_dingdandetail);
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the second argument is one less than the calendar
        // month shown in the picker.
        startDate.set(2017, 6, 1);
        selectedDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        endDate.set(2050, 1, 1);
        // Must be present: initView switches on it, and a switch on a null String throws
        // NullPointerException.
        auth = getIntent().getStringExtra("Auth");
        titleListFans.add("分享赚累计");
        titleListFans.add("个人消费");
        titleListFans.add("粉丝消费");
        titleListShoper.add("分享赚预估");
        titleListShoper.add("个人消费");
        titleListShoper.add("店铺收入");
        titleListShoper.add("店铺服务费");
        // Runs after both title lists are filled, because initView adds the tabs from them.
        initView();
    }

    private void initView() {

        // Created before the adapters so each adapter is built with a non-null list.
        dataList = new ArrayList<>();
        dataListfuwu = new ArrayList<>();
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mXrecyclerView = (XRecyclerView) findViewById(R.id.xrecyclerview);
        adapter = new PersonalExceptedAdapter(this);
        mXrecyclerView.setLoadingMoreProgressStyle(7);
        manager = new LinearLayoutManager(DingdanDetailActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrecyclerView.setLayoutManager(manager);
        mXrecyclerView.setAdapter(adapter);
        mXrecyclerView.setLoadingListener(DingdanDetailActivity.this);

        xrecyclerview_dianpu = (XRecyclerView) findViewById(R.id.xrecyclerview_dianpu);
        dzNewProfileAdapter = new DzNewProfileAdapter(this, dataList);
        managerdianpu = new LinearLayoutManager(DingdanDetailActivity.this);
        managerdianpu.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview_dianpu.setLayoutManager(managerdianpu);
        xrecyclerview_dianpu.setAdapter(dzNewProfileAdapter);
        xrecyclerview_dianpu.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh resets page to 1, which makes setData replace the list instead of
        // appending.
        xrecyclerview_dianpu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDianpuData();
            }

            @Override
            public void onLoadMore() {
                // Checks before incrementing: with pageAll 3 and page 3 the check passes, page
                // becomes 4 and a request is sent; with page 4 the toast is shown and the footer
                // stopped.
                if (page <= pageAll) {
                    page++;
                    getDianpuData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview_dianpu.loadMoreComplete();
                }
            }
        });

        xrecyclerview_fuwu = (XRecyclerView) findViewById(R.id.xrecyclerview_fuwu);
        dzNewProfileAdapter_fuwu = new DzNewProfileAdapter(this, dataList);
        LinearLayoutManager managerdianpu_fuwu = new LinearLayoutManager(DingdanDetailActivity.this);
        managerdianpu_fuwu.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview_fuwu.setLayoutManager(managerdianpu_fuwu);
        xrecyclerview_fuwu.setAdapter(dzNewProfileAdapter_fuwu);
        xrecyclerview_fuwu.setLoadingMoreProgressStyle(7);
        xrecyclerview_fuwu.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Jumps back to the top so the replaced first page is seen from its start.
                managerdianpu_fuwu.scrollToPositionWithOffset(0, 0);
                getDianpufuwuData();
            }

            @Override
            public void onLoadMore() {
                // Same check-then-increment order as the tab-2 list, but against pageAllfuwu.
                if (page <= pageAllfuwu) {
                    page++;
                    getDianpufuwuData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview_fuwu.loadMoreComplete();
                }
            }
        });


        // The title bar's otherName view gets a date icon and opens the date picker on click.
        otherName = (TextView) findViewById(R.id.other);
        otherName.setBackground(getResources().getDrawable(R.mipmap.date));
        otherName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerView pvTime = new TimePickerView.Builder(DingdanDetailActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Stores the picked day as yyyy-MM-dd so every later request of any tab
                        // carries it.
                        selectDate = getTime(date);
                        // Reset so the result replaces the current list rather than being appended
                        // as a later page.
                        page = 1;

                        // Reloads only the current tab: positions 2 and 3 use their own loaders,
                        // every other position goes through getDataRefresh.
                        switch (postion) {
                            case 2://粉丝消费
                                getDianpuData();
                                break;
                            case 3://服务费
                                getDianpufuwuData();
                                break;
                            default:
                                getDataRefresh(postion, selectDate);//初始化数据
                                break;

                        }

                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentSize(16)//滚轮文字大小
                        .setTitleSize(16)//标题文字大小
                        .setTitleText("")//标题文字
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTitleColor(getResources().getColor(R.color.black_40))//标题文字颜色
                        .setSubmitColor(Color.parseColor("#ff476A"))//确定按钮文字颜色
                        .setCancelColor(Color.parseColor("#3399cc"))//取消按钮文字颜色
                        .setTitleBgColor(Color.parseColor("#ffffff"))//标题背景颜色
                        .setBgColor(Color.parseColor("#ffffff"))//滚轮背景颜色
                        .setLabel("年", "月", "日", null, null, null)//年月日标签
                        .isCenterLabel(false)
                        .isDialog(false)//是否显示为对话框样式

                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setDate(selectedDate)

                        .build();

                pvTime.show();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tl);
        // Auth "2" gets scrolling tabs; any other value gets fixed-width tabs.
        switch (auth) {
            case "2":
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;
            default:
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                break;
        }


        // Added before the tabs, so the automatic selection of the first tab added fires
        // onTabSelected and performs the initial load.
        tabLayout.addOnTabSelectedListener(this);//选择切换店铺

        // Fans get three tabs and everyone else four; tab positions then drive postion and the
        // loaders.
        if ("0".equals(auth)||"wanghong".equals(auth)) {//粉丝显示3个标签
            Observable.from(titleListFans).subscribe(i ->
                    tabLayout.addTab(tabLayout.newTab().setText(i)));
        } else {//店主显示4个标签
            Observable.from(titleListShoper).subscribe(i ->
                    tabLayout.addTab(tabLayout.newTab().setText(i)));
        }


    }

    /**
     * Requests the tab-3 list for the current page and selectDate; the response arrives in onNext
     * with code 8 and goes to setDatafuwu.
     */
    private void getDianpufuwuData() {
        JSONObject object = new JSONObject();
        try {
            // The stored user id (0 if none is saved) is sent as text.
            object.put("userid", SPUtil.get(DingdanDetailActivity.this, "USER_ID", 0) + "");
            object.put("page", page);
            object.put("date", selectDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExpectedManager.getInstance().profilealldianpuP(getSubscriber(8), object.toString());
    }

    /**
     * Inflates a full-screen popup and shows it centred over ll_parent with texts chosen by
     * postion.
     */
    private void showPopWindow(int postion) {

        View view = null;
        view = getLayoutInflater().inflate(R.layout.hrz_activity_yjsy_pop,
                null);
        pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        pop.setFocusable(true); // 设置PopupWindow可获得焦点
        pop.setOutsideTouchable(true); //设置PopupWindow弹出窗体可点击
        pop.update(); // 刷新状态
        // A non-null background lets outside touches dismiss the popup together with the focusable
        // and outside-touchable flags.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(colorDrawable); // 实例化一个ColorDrawable颜色为透明

        pop.setAnimationStyle(R.style.multPopShowTheme);  //设置一个动画效果
        // Skips showing when the activity is finishing, since a window cannot be attached to a
        // finishing activity.
        if (pop != null && !isFinishing()) {
            inintPopData(view, postion);
            pop.showAtLocation(ll_parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Fills the popup's title and content for positions 0 to 2; other positions keep the layout's
     * own text.
     */
    private void inintPopData(View view, int postion) {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The cancel view is routed to this activity's onClick, which dismisses pop.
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
            default:
                break;
        }
    }

    //收益预估弹窗
    public void showMyDialog(int i) {

        // getDialog already set the content view, so the findViewById calls below find the
        // layout's views.
        final Dialog dialogMy = getDialog(DingdanDetailActivity.this, R.layout.dialog_showexcepted);
        dialogMy.show();

        TextView title = (TextView) dialogMy.findViewById(R.id.title);
        TextView detail = (TextView) dialogMy.findViewById(R.id.details);
        TextView cancel = (TextView) dialogMy.findViewById(R.id.cancel);


        // Closes the dialog; the view lookups above happen after show, on the dialog's own window.
        cancel.setOnClickListener(v -> {

            dialogMy.dismiss();
        });

        // Picks the explanation text for tabs 0 to 2; any other index leaves the layout's default
        // texts.
        switch (i) {
            case 0:
                title.setText("分享赚预估收益");
                detail.setText("包括个人在淘宝购物以及自己分享出去的商品别人购买获得的收益");
                break;
            case 1:
                title.setText("个人消费");
                detail.setText("包括个人在淘宝购物以及自己分享出去的商品别人购买获得的收益1");
                break;
            case 2:
                title.setText("粉丝消费");
                detail.setText("包括个人在淘宝购物以及自己分享出去的商品别人购买获得的收益2");
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     *
     * @param position
     */
    public void getDataRefresh(int position, String date) {
        // The loading dialog is dismissed again in onNext once a response arrives.
        if (dialog != null) {
            dialog.setContent(getResources().getString(R.string.isloading));
            dialog.show();
        }
        // Request body: user id, page as a number and the date string, which may be empty.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(DingdanDetailActivity.this, "USER_ID", 0) + "");
            object.put("page", page);
            object.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only tabs 0 and 1 are served here, with codes 1 and 3 so onNext replaces the list; other
        // positions send nothing.
        switch (position) {
            case 0:
                //分享赚累计
                ExpectedManager.getInstance().profileAllShare(getSubscriber(1), object.toString());
                break;
            case 1:
                //个人消费
                ExpectedManager.getInstance().profileAllUser(getSubscriber(3), object.toString());
                break;
            default:
                break;
        }
    }

    /**
     * 底部加载更多
     *
     * @param position
     */
    public void getDataLoadMore(int position, String date) {

        // Same body as getDataRefresh except page is sent as text; no loading dialog is shown for
        // paging.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(DingdanDetailActivity.this, "USER_ID", 0) + "");
            object.put("page", page + "");
            object.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Codes 2 and 4 tell onNext to append to the stored list instead of replacing it.
        switch (position) {
            case 0:
                //分享赚累计
                ExpectedManager.getInstance().profileAllShare(getSubscriber(2), object.toString());
                break;
            case 1:
                //个人消费
                ExpectedManager.getInstance().profileAllUser(getSubscriber(4), object.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onNext(Object object, int what) {
        // Base handling runs first, then the result is routed by the code passed to getSubscriber.
        super.onNext(object, what);
        switch (what) {
            case 1:
                // Stops the pull spinner before any checks, so it ends even when the response is
                // null.
                mXrecyclerView.refreshComplete();
                if (object != null) {
                    if (((LeijDetilEntity) object).getTradelist() != null) {
                        // Back on page 1 and pageShare refreshed, so onLoadMore measures against
                        // the new total.
                        page = 1;
                        pageShare = ((LeijDetilEntity) object).getPageAll();
                        // An empty first page hides the list and shows the no-more view instead.
                        if (((LeijDetilEntity) object).getTradelist().size() != 0) {
                            rl_nomore.setVisibility(View.GONE);
                            mXrecyclerView.setVisibility(View.VISIBLE);
                            // The list is stored in ExpectedManager and the adapter is given that
                            // stored list, which code 2 later extends.
                            ExpectedManager.setMyleijiShareList(((LeijDetilEntity) object).getTradelist());
                            adapter.setmList(ExpectedManager.getMyleijiShareList());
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
            case 2:
                LogUtils.e(object.toString());
                if (object != null) {
                    Log.i(Contant.TAG, "加了：\t" + ((LeijDetilEntity) object).getTradelist());
                    if (((LeijDetilEntity) object).getTradelist() != null) {
                        // Later pages append to the stored share list, then the adapter is handed
                        // the grown list.
                        ExpectedManager.getMyleijiShareList().addAll(((LeijDetilEntity) object).getTradelist());
                        Log.i(Contant.TAG, "加了aaa：\t" + ExpectedManager.getMyleijiShareList());
                        adapter.setmList(ExpectedManager.getMyleijiShareList());
                    }
                }
                mXrecyclerView.loadMoreComplete();
                break;
            case 3:
                mXrecyclerView.refreshComplete();
                if (object != null) {
                    // Unlike code 1, pagePerson and page are only updated when the first page is
                    // non-empty.
                    if (((LeijDetilEntity) object).getTradelist() != null
                            && ((LeijDetilEntity) object).getTradelist().size() != 0) {
                        rl_nomore.setVisibility(View.GONE);
                        mXrecyclerView.setVisibility(View.VISIBLE);
                        page = 1;
                        pagePerson = ((LeijDetilEntity) object).getPageAll();
                        Log.i(Contant.TAG, "红人装pageall\t" + pagePerson);
                        ExpectedManager.setMyleijiUserList(((LeijDetilEntity) object).getTradelist());
                        adapter.setmList(ExpectedManager.getMyleijiUserList());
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
                LogUtils.e(object.toString());
                if (object != null) {
                    if (((LeijDetilEntity) object).getTradelist() != null) {
                        ExpectedManager.getMyleijiUserList().addAll(((LeijDetilEntity) object).getTradelist());
                        adapter.setmList(ExpectedManager.getMyleijiUserList());
                    }
                }
                mXrecyclerView.loadMoreComplete();
                break;
            // First page of the list in ExpectedManager's shoper store; same replace-and-show
            // rules as code 3.
            case 5:
                mXrecyclerView.refreshComplete();
                if (object != null) {
                    if (((LeijDetilEntity) object).getTradelist() != null
                            && ((LeijDetilEntity) object).getTradelist().size() != 0) {
                        pageShop = ((LeijDetilEntity) object).getPageAll();
                        rl_nomore.setVisibility(View.GONE);
                        mXrecyclerView.setVisibility(View.VISIBLE);
                        page = 1;
                        ExpectedManager.setMyleijiShoperList(((LeijDetilEntity) object).getTradelist());
                        adapter.setmList(ExpectedManager.getMyleijiShoperList());
                    } else {
                        rl_nomore.setVisibility(View.VISIBLE);
                        mXrecyclerView.setVisibility(View.GONE);
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // Appends a later page to the stored shoper list.
            case 6:
                LogUtils.e(object.toString());
                if (object != null) {
                    if (((LeijDetilEntity) object).getTradelist() != null) {
                        ExpectedManager.getMyleijiShoperList().addAll(((LeijDetilEntity) object).getTradelist());
                        adapter.setmList(ExpectedManager.getMyleijiShoperList());
                    }
                }
                mXrecyclerView.loadMoreComplete();
                break;
            case 7:
                // Tab-2 and tab-3 responses carry a DianpuEntity; the setters decide between
                // replace and append from page.
                DianpuEntity dianpuEntity = (DianpuEntity) object;
                setData(dianpuEntity);
                break;
            case 8:
                DianpuEntity dianpuEntityP = (DianpuEntity) object;
                setDatafuwu(dianpuEntityP);

                break;
            default:
                break;
        }
        // Dismisses the loading dialog for every code, including 7 and 8, which have no dismiss of
        // their own.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setDatafuwu(DianpuEntity dianpuEntity) {
        // Page 1 means a fresh load: e.g. after a tab switch page is 1, so pageAllfuwu and
        // dataListfuwu come from this response.
        if (page == 1) {
            pageAllfuwu = dianpuEntity.getPageAll();
            dataListfuwu = dianpuEntity.getDataList();
            dzNewProfileAdapter_fuwu.refreshAdapter(dataListfuwu);
            // An empty first page shows rl_nomore and hides the tab-3 list.
            if (dataListfuwu.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                xrecyclerview_fuwu.setVisibility(View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                xrecyclerview_fuwu.setVisibility(View.VISIBLE);
            }
            xrecyclerview_fuwu.refreshComplete();
        } else {
            // Later pages extend dataListfuwu in place and hand the whole list to the adapter
            // again.
            dataListfuwu.addAll(dianpuEntity.getDataList());
            dzNewProfileAdapter_fuwu.refreshAdapter(dataListfuwu);
            xrecyclerview_fuwu.loadMoreComplete();
        }
    }


    /**
     * 数据设置
     *
     * @param dianpuEntity
     */
    private void setData(DianpuEntity dianpuEntity) {
        // Same replace-or-append logic as setDatafuwu, for the tab-2 list and pageAll.
        if (page == 1) {
            pageAll = dianpuEntity.getPageAll();
            dataList = dianpuEntity.getDataList();
            if (dataList.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                xrecyclerview_dianpu.setVisibility(View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                xrecyclerview_dianpu.setVisibility(View.VISIBLE);
            }
            dzNewProfileAdapter.refreshAdapter(dataList);
            xrecyclerview_dianpu.refreshComplete();
        } else {
            // Appends to the list taken from the page-1 response, so that response must have
            // arrived first.
            dataList.addAll(dianpuEntity.getDataList());
            dzNewProfileAdapter.refreshAdapter(dataList);
            xrecyclerview_dianpu.loadMoreComplete();
        }
    }

    /**
     * Builds an untitled dialog around the given layout; the caller shows and fills it.
     */
    public static Dialog getDialog(Context context, int layout) {
        Dialog dlgs = new Dialog(context);
        // The title feature must be removed before setContentView, otherwise Android rejects the
        // feature request.
        dlgs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgs.setContentView(layout);
        return dlgs;

    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Produces a ten-character string with a four-digit year and zero-padded month and day,
        // the format sent as "date".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set at the start of onCreate.
        BaseApplication.isShowOTher = false;
    }

    @Override
    public String getTitleName() {
        return "订单收益明细";
    }

    @Override
    public void onClick(View view) {
        // Only the popup's cancel view is handled; pop is null until showPopWindow has run.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (pop != null) {
                    pop.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the tab-2 list for the current page and selectDate; the response arrives in onNext
     * with code 7 and goes to setData.
     */
    private void getDianpuData() {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(DingdanDetailActivity.this, "USER_ID", 0) + "");
            object.put("page", page);
            object.put("date", selectDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExpectedManager.getInstance().profileAlldianpu(getSubscriber(7), object.toString());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        page = 1;
        postion = tab.getPosition();
        // Tabs 2 and 3 each show their own list and hide the other two, and configure their
        // adapter before the response arrives.
        if (postion == 2) {
            if (dialog != null) {
                dialog.setContent(getResources().getString(R.string.isloading));
                dialog.show();
            }
            Log.i(Contant.TAG, "累计消费\t" + postion);
            getDianpuData();
            dzNewProfileAdapter.setChange(1);
            dzNewProfileAdapter.isLeiji(true);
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
            dzNewProfileAdapter_fuwu.isLeiji(true);
            xrecyclerview_fuwu.setVisibility(View.VISIBLE);
            xrecyclerview_dianpu.setVisibility(View.GONE);
            mXrecyclerView.setVisibility(View.GONE);
        } else {
            // Tabs 0 and 1 share mXrecyclerView, so it is shown and reloaded through onRefresh
            // with the current postion.
            xrecyclerview_dianpu.setVisibility(View.GONE);
            xrecyclerview_fuwu.setVisibility(View.GONE);
            mXrecyclerView.setVisibility(View.VISIBLE);
            onRefresh();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        // Scrolls to the top so the replaced first page starts in view.
        manager.scrollToPositionWithOffset(0, 0);
        getDataRefresh(postion, selectDate);
    }

    @Override
    public void onLoadMore() {
        // Increments before checking: with pageShare 3 and page 3, page becomes 4, fails the
        // check, and only the toast and footer stop happen.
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
            // Other positions do nothing here; tabs 2 and 3 page through their own lists'
            // listeners.
            default:
                break;
        }
    }
}
