/*
 * Shows a paged list of entries from YuShouApi under a header with a total, today, yesterday and
 * month figures, a date and an optional notice line. onCreate reads an intent extra, inflates the
 * header and injects ButterKnife; inintView then binds the views and the refresh/load-more
 * listener, and inintData installs the adapter and requests page 1. getYsData sends userid, page
 * and date. A response whose status is the string "200" goes to setData, which reads the stored
 * yuShouResult; anything else goes to loadFailed. The fields page, pageall and date are shared by
 * the listener, the callbacks and the filter screen, which replies under request code 110.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.HdYjItemAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.YuShouApi;
import com.lannelix.liangchenbufu.retrofit.result.YuShouResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import xrecyclerview.XRecyclerView;

public class YuShouHdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title, tv_allmoney;
    private TextView tv_shaixuan,tv_tongzhi;
    XRecyclerView xrecyclerview;
    private HdYjItemAdapter hdYjItemAdapter;
    private List<YuShouResult.DataBean.ProfilelistBean> profilelistBeanList;
    private TextView tv_today_money;
    private TextView tv_last_money;
    private TextView tv_month_money;
    private TextView tv_date;
    private View viewTop;
    private TextView tv_allsy;
    private String money_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_yushouhd);
        // The header must be inflated before inintView, which looks up the header's views with
        // findViewById.
        viewTop = LayoutInflater.from(this).inflate(R.layout.hrz_activity_yushou_top, null);
        money_all = getIntent().getStringExtra("com.lannelix.getmoney.allmoney");
        ButterKnife.inject(this);
        inintView();
        inintData();
    }

    private void inintView() {
        // The loading dialog is shown once here, not per request. Refreshes, later pages and
        // filter reloads run without it, while failures and every response dismiss it.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        tv_allsy=(TextView)viewTop.findViewById(R.id.tv_allsy);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("预收红豆");
        tv_tongzhi=(TextView)viewTop.findViewById(R.id.tv_tongzhi);
        tv_today_money = (TextView) viewTop.findViewById(R.id.tv_today_money);
        tv_last_money = (TextView) viewTop.findViewById(R.id.tv_last_money);
        tv_month_money = (TextView) viewTop.findViewById(R.id.tv_month_money);
        tv_date = (TextView) viewTop.findViewById(R.id.tv_date);
        tv_shaixuan = (TextView) viewTop.findViewById(R.id.tv_shaixuan);
        tv_shaixuan.setOnClickListener(this);
        tv_allmoney = (TextView) viewTop.findViewById(R.id.tv_allmoney);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.addHeaderView(viewTop, false);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so setData replaces the list and the header
                // figures.
                page = 1;
                getYsData();
            }

            @Override
            public void onLoadMore() {
                // pageall stays 0 until a page-1 response arrives, so any load-more before then
                // only shows the toast and stops the spinner. For example, with page 1 and pageall
                // 2, this requests page 2 once, then stops.
                if (page < pageall) {
                    page++;
                    getYsData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }
            }
        });
    }

    private void inintData() {
        profilelistBeanList = new ArrayList<>();
        // The adapter starts on an empty list, which is replaced when page 1 arrives.
        hdYjItemAdapter = new HdYjItemAdapter(this, profilelistBeanList);
        xrecyclerview.setAdapter(hdYjItemAdapter);
        getYsData();
    }


    /**
     * page is the 1-based page for the next request. pageall is set only from a page-1 response.
     * date is empty until the filter screen returns one.
     */
    private int page = 1, pageall;
    private String date = "";

    private void getYsData() {
        Map<String, String> map = new HashMap<>();
        // The user id is read from SPUtil under "USER_ID" with a default of 0, and all three
        // values are sent as strings.
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("page", "" + page);
        map.put("date", date);
        RetrofitSingle retrofitSingle = RetrofitSingle.getInstance(this);
        YuShouApi yuShouApi = retrofitSingle.retrofit.create(YuShouApi.class);
        Call<YuShouResult> call = yuShouApi.getYuShouResult(map);
        call.enqueue(new retrofit2.Callback<YuShouResult>() {
            @Override
            public void onResponse(Call<YuShouResult> call, Response<YuShouResult> response) {
                if (response.body() != null) {
                    yuShouResult = response.body();
                    // The status here is a String and must equal "200" exactly.
                    if (yuShouResult.getStatus().equals("200")) {
                        setData();
                    } else {
                        // The server's reason is shown, then page and the spinners are rolled back
                        // as for a network failure.
                        showToast(yuShouResult.getReason(), Toast.LENGTH_SHORT);
                        loadFailed();
                    }
                } else {
                    loadFailed();
                }
                // The dialog is dismissed on every response, whatever its outcome.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<YuShouResult> call, Throwable t) {
                // Failure steps back a failed later page and closes the spinners and the dialog;
                // no message is shown.
                loadFailed();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Ends both spinners, as the failed request may have come from a refresh or a load-more; a
     * failed page is asked for again by the next load-more.
     */
    private void loadFailed() {
        if (page > 1) {
            page--;
        }
        xrecyclerview.loadMoreComplete();
        xrecyclerview.refreshComplete();
    }

    /**
     * Holds the latest response with a body. setData reads it from here rather than taking it as a
     * parameter, so it must be assigned before setData runs.
     */
    private YuShouResult yuShouResult;

    private void setData() {
        if (page == 1) {
            // An empty tips string hides the notice line, and any other text shows it. Each
            // setVisibility call is paired with a matching VdsAgent report.
            if (yuShouResult.getData().getTips().equals("")) {
                tv_tongzhi.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_tongzhi, View.GONE);
            }else{
                tv_tongzhi.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_tongzhi, View.VISIBLE);
            }
            // Unlike the other figures' screens, the total is shown without a currency prefix.
            tv_allmoney.setText(yuShouResult.getData().getProfileAll());
            tv_tongzhi.setText(yuShouResult.getData().getTips());
            tv_today_money.setText(yuShouResult.getData().getProfileToday());
            tv_last_money.setText(yuShouResult.getData().getProfileYesterday());
            tv_month_money.setText(yuShouResult.getData().getProfileMonth());
            // the header shows the date of the newest entry, if there is one
            if (!yuShouResult.getData().getProfilelist().isEmpty()) {
                tv_date.setText(yuShouResult.getData().getProfilelist().get(0).getAddtime());
            }
            // pageall is updated only from page 1, so the limit stays fixed while later pages
            // load.
            pageall = yuShouResult.getData().getPageAll();
            // The list reference switches to the response's own list, and later pages are appended
            // to it.
            profilelistBeanList = yuShouResult.getData().getProfilelist();
            hdYjItemAdapter.refreshAdapter(profilelistBeanList);
            xrecyclerview.refreshComplete();
        } else {
            profilelistBeanList.addAll(yuShouResult.getData().getProfilelist());
            hdYjItemAdapter.refreshAdapter(profilelistBeanList);
            xrecyclerview.loadMoreComplete();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 matches the request code used in onClick. Any other result leaves date unchanged.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            // Unlike the other screens, the header date is not set here. It changes only when the
            // page-1 response contains entries.
            date = data.getStringExtra("com.lannelix.uploadtype");
            page = 1;
            getYsData();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A new Intent is created for every click, and it is used only in the filter case.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_shaixuan:
                intent.setClass(this, MyDzShaixuanActivity.class);
                // Request code 110 ties the filter screen's reply to onActivityResult.
                startActivityForResult(intent, 110);
                break;
        }
    }

}
