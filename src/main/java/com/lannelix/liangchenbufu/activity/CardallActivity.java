/*
 * Lists card records for one month, fetched page by page from the server and shown in an
 * XRecyclerView. A header above the list shows the selected month, a count and a total pay amount.
 * onCreate sets year and month to today; inintView wires the list's refresh and load-more
 * callbacks; inintData builds the adapter and the twelve month labels before the first request.
 * getCardData posts the user id, page and year-month, and setData either replaces the list and
 * header totals on page 1 or appends later pages. A popup lets the user step the year and pick a
 * month, which restarts paging from page 1.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.CardAdapter;
import com.lannelix.liangchenbufu.adapter.CardTypeAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.CardallApi;
import com.lannelix.liangchenbufu.retrofit.result.CardAllResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class CardallActivity extends BaseActivity implements View.OnClickListener, CardTypeAdapter.OnClickListern {
    private ImageView iv_back, iv_left, iv_right;
    private XRecyclerView xrecyclerview, pop_view;
    private CardAdapter cardAdapter;
    private TextView tv_time, tv_year, tv_num, tv_money;
    /**
     * page is the 1-based page last requested. pageAll is the page count the server reported on
     * the last page-1 success, and onLoadMore stops once page reaches it.
     */
    private int page = 1;
    private int pageAll;
    private View topview;
    private LinearLayout ll_top;
    private List<CardAllResult.Time> timelist;
    private CardTypeAdapter adapter;
    private List<String> monthlist;//1-12个月份集合
    private int year;//当前年
    /**
     * month is kept as an unpadded string, so in month 3 the date field is sent as the year
     * followed by -3, not -03.
     */
    private String month;//当前月
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_cardall);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent so it can be handed to addHeaderView later.
        // inintView therefore reads the header's child views from topview, not from the activity
        // layout.
        topview = inflater.inflate(R.layout.hrz_activity_cardall_top, null);
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added: in March get returns 2 and month becomes "3".
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        // inintView must run before inintData, because inintData sets the adapter on
        // xrecyclerview, which inintView looks up.
        inintView();
        inintData();
    }

    private void inintData() {
        timelist = new ArrayList<>();
        cardAdapter = new CardAdapter(this, timelist);
        monthlist = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthlist.add(i + "");
        }
        xrecyclerview.setAdapter(cardAdapter);
        getCardData();
    }

    private void getCardData() {
        HashMap<String, String> postMap = new HashMap<>();
        // The user id comes from SPUtil with a default of 0, so an unset id is sent as "0".
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("page", page + "");
        postMap.put("date", year + "-" + month);

        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        CardallApi api = retrofit.create(CardallApi.class);
        Call<CardAllResult> call = api.getCardAllResult(postMap);
        call.enqueue(new Callback<CardAllResult>() {
            @Override
            public void onResponse(Call<CardAllResult> call, Response<CardAllResult> response) {
                if (response.body() != null) {
                    CardAllResult allResult = response.body();
                    // Only status 200 counts as success. Any other status shows the server's
                    // reason and ends both the refresh and load-more indicators, so the list does
                    // not keep showing a loading state.
                    if (allResult.getStatus() == 200) {
                        setData(allResult);
                    } else {
                        showToast(allResult.getReason(), Toast.LENGTH_SHORT);
                        xrecyclerview.loadMoreComplete();
                        xrecyclerview.refreshComplete();
                    }
                } else {
                    xrecyclerview.loadMoreComplete();
                    xrecyclerview.refreshComplete();
                }
                // The loading dialog shown in inintView is dismissed after every response, whether
                // it succeeded or not.
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(Call<CardAllResult> call, Throwable throwable) {
                if (dialog != null)
                    dialog.dismiss();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                // The page counter is rolled back because onLoadMore raised it before the request.
                // For example, a failed load of page 3 leaves page at 2, so the next load-more
                // asks for page 3 again. Page 1 is never lowered.
                if (page > 1)
                    page = page - 1;
                xrecyclerview.loadMoreComplete();
                xrecyclerview.refreshComplete();
            }
        });

    }

    private void setData(CardAllResult allResult) {
        // Page 1 replaces the list reference with the server's list and refreshes pageAll and the
        // header totals. Later pages append to that same list, so the header keeps the values from
        // page 1.
        if (page == 1) {
            tv_num.setText(allResult.getData().getCount() + "");
            tv_money.setText(allResult.getData().getPay() + "");
            pageAll = allResult.getData().getPageAll();
            timelist = allResult.getData().getList();
            cardAdapter.refreshAdapter(timelist);
            xrecyclerview.refreshComplete();
        } else {
            timelist.addAll(allResult.getData().getList());
            cardAdapter.refreshAdapter(timelist);
            xrecyclerview.loadMoreComplete();
        }
    }

    private void inintView() {
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        tv_time = (TextView) topview.findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        tv_time.setText(year + "-" + month + "月");
        tv_num = (TextView) topview.findViewById(R.id.tv_num);
        tv_money = (TextView) topview.findViewById(R.id.tv_money);
        ll_top = (LinearLayout) topview.findViewById(R.id.ll_top);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.addHeaderView(topview, false);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCardData();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3, load-more fetches pages 2 and 3 and after that only shows the
                // no-more-data toast. pageAll stays 0 until the first page-1 success, so a
                // load-more before that only shows the toast.
                if (page < pageAll) {
                    page = page + 1;
                    getCardData();
                } else {
                    xrecyclerview.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_time:
                if (this != null && !this.isFinishing()) {
                    showTypeListView();
                }
                break;
            // The arrows only change year and its label in the popup. Nothing is fetched until a
            // month is picked, and that pick uses the changed year.
            case R.id.iv_left:
                year = year - 1;
                tv_year.setText(year + "");
                break;
            case R.id.iv_right:
                year = year + 1;
                tv_year.setText(year + "");
                break;
        }

    }

    /**
     * 选择时间列表
     */
    private void showTypeListView() {
        // A new popup and a new adapter are built on every tap of tv_time. The popupWindow field
        // points at the latest one, which onclickItem and onDestroy dismiss.
        View contentView = LayoutInflater.from(this).inflate(R.layout.hrz_activity_hg_fenlei_type, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set below, lets a tap
        // outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        ColorDrawable dw = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.multPopShowTheme);
        pop_view = (XRecyclerView) contentView.findViewById(R.id.pop_view);
        pop_view.setLayoutManager(new LinearLayoutManager(this));
        iv_left = (ImageView) contentView.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right = (ImageView) contentView.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        tv_year = (TextView) contentView.findViewById(R.id.tv_year);
        tv_year.setText(year + "");

        adapter = new CardTypeAdapter(this, monthlist);
        pop_view.setAdapter(adapter);
        adapter.refreshAdapter(monthlist);
        adapter.setOnClickListern(this);
        popupWindow.showAsDropDown(tv_time);
        VdsAgent.showAsDropDown(popupWindow, tv_time);
    }


    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    //选择月份
    @Override
    public void onclickItem(String month) {
        this.month = month;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        tv_time.setText(year + "-" + month);
        // The list is cleared and shown empty before the request, so rows from the old month do
        // not stay visible while page 1 of the new month loads. setData then swaps in the new
        // list.
        timelist.clear();
        page = 1;
        cardAdapter.refreshAdapter(timelist);
        getCardData();
    }
}
