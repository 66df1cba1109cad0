/*
 * Shows a shop's expected service-fee earnings as a header with totals above a paged list of
 * earning records loaded from the server. onCreate inflates the header, reads the total passed in
 * the launching intent and wires the views, then initData creates the adapter and requests page 1.
 * Every request goes through getDetailData, and a successful response goes to setData, which
 * replaces the list for page 1 or appends to it for later pages. The fields page, pageAll and date
 * are shared by the refresh and load-more callbacks, the filter result and the request, so each
 * request uses whatever page and date are set when it is built.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.DzYuqiItemAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.DianpuYjApi;
import com.lannelix.liangchenbufu.retrofit.result.DianpuResult;
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class DZYuJiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_my_money, tv_today_money, tv_last_money, tv_month_money, tv_date, tv_shaixuan, tv_taday;
    private XRecyclerView mRecyclerView;
    private DzYuqiItemAdapter myDzAdapter;
    /**
     * page is the 1-based page last requested. pageAll is set only from a page-1 response and
     * stays 0 until then, so a load-more before the first reply is treated as having no more data.
     */
    private int page = 1, pageAll;
    private DianpuResult dianpuResult;
    /**
     * Total passed in by the caller, shown in the header at once until the first response
     * overwrites it with the server total.
     */
    private String money = "";
    private View viewTop;
    private RelativeLayout rl_nomore;

    /**
     * Date filter sent with every request; it starts empty and is replaced only by a filter result
     * in onActivityResult.
     */
    private String date = "";
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    /**
     * List the adapter shows; after a page-1 response it is the list object taken from that
     * response, and later pages are appended to it.
     */
    private List<DianpuResult.Profile> profileList;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gkshop);
        // The header is inflated without a parent so it can be added to the recycler view as a
        // header; initView looks up its widgets through viewTop, so this must run first.
        viewTop = LayoutInflater.from(this).inflate(R.layout.hrz_activity_mydzshop_top, null);
        money = getIntent().getStringExtra("com.lannelix.shouyititle");
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("店铺服务费预期收益");
        tv_my_money = (TextView) viewTop.findViewById(R.id.tv_my_money);
        tv_my_money.setText(money);
        tv_today_money = (TextView) viewTop.findViewById(R.id.tv_today_money);
        tv_last_money = (TextView) viewTop.findViewById(R.id.tv_last_money);
        tv_month_money = (TextView) viewTop.findViewById(R.id.tv_month_money);
        tv_shaixuan = (TextView) viewTop.findViewById(R.id.tv_shaixuan);
        ((TextView) viewTop.findViewById(R.id.tv_allsy)).setText("店铺服务费预期收益总额（元）");
        tv_taday = (TextView) viewTop.findViewById(R.id.tv_taday);
        tv_taday.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_taday, View.VISIBLE);

        tv_shaixuan.setOnClickListener(this);

        tv_date = (TextView) viewTop.findViewById(R.id.tv_date);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.addHeaderView(viewTop, false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);//设置下拉刷新Progress的样式
        mRecyclerView.setLoadingMoreProgressStyle(7);//设置上拉加载Progress的样式
        //设置刷新和加载更多监听的Callback
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDetailData();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3 and page 3 no request is made, the toast shows and
                // loadMoreComplete stops the spinner, which would otherwise keep turning.
                if (page < pageAll) {
                    page += 1;
                    getDetailData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }

            }
        });
    }

    private void initData() {
        // The adapter starts with an empty list before the first request; setData later hands it
        // new lists through refreshAdapter.
        profileList = new ArrayList<>();
        myDzAdapter = new DzYuqiItemAdapter(this, profileList);
        mRecyclerView.setAdapter(myDzAdapter);
        getDetailData();

    }

    private void getDetailData() {
        // The loading dialog from BaseActivity is shown for each request and dismissed on every
        // outcome path below.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        Map<String, String> map = new HashMap<>();
        // User id read through SPUtil with 0 as fallback, sent as text with the current page and
        // date filter.
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("page", page + "");
        map.put("date", date);
        Retrofit mRetrofit = RetrofitSingle.getInstance(this).retrofit;
        DianpuYjApi mDzFwfmyyApi = mRetrofit.create(DianpuYjApi.class);
        Call<DianpuResult> call = mDzFwfmyyApi.getDianpuResult(map);
        call.enqueue(new Callback<DianpuResult>() {
            @Override
            public void onResponse(Call<DianpuResult> call, Response<DianpuResult> response) {
                if (response.body() != null) {
                    dianpuResult = response.body();
                    if (dianpuResult.getStatus() == 200) {
                        setData(dianpuResult);
                    } else {
                        showToast(dianpuResult.getReason(), Toast.LENGTH_SHORT);
                        // Rolling the page back makes the next load-more ask for the same page
                        // again: page 2 moved to 3 and failed, so it returns to 2 and the next
                        // load-more requests 3 again. Page 1 is never lowered.
                        if (page > 1) page--;
                        // Both completion calls are made because the request may have come from
                        // either a refresh or a load-more.
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.refreshComplete();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    if (page > 1) page--;
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.refreshComplete();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<DianpuResult> call, Throwable t) {
                if (page > 1) page--;
                mRecyclerView.loadMoreComplete();
                mRecyclerView.refreshComplete();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(DianpuResult dianpuResult) {
        // Only page-1 responses set pageAll and the header figures; later pages only add rows.
        if (page == 1) {
            pageAll = dianpuResult.getData().getPageAll();

            tv_taday.setText("您今日收益:¥"+dianpuResult.getData().getProfileToday());

            tv_today_money.setText(dianpuResult.getData().getProfileToday());//不同于上面那个
            tv_my_money.setText(dianpuResult.getData().getProfileAll());
            tv_last_money.setText(dianpuResult.getData().getProfileYesterday());
            tv_month_money.setText(dianpuResult.getData().getProfileMonth());
            if (!dianpuResult.getData().getProfilelist().isEmpty()) {
                // The date label shows the first record's add time and is left unchanged when the
                // list is empty, so get(0) is never called on an empty list.
                tv_date.setText(dianpuResult.getData().getProfilelist().get(0).getAddtime());
            }
            // The field now points at the response's list, so the appends in the else branch go
            // into this same object.
            profileList = dianpuResult.getData().getProfilelist();
            myDzAdapter.refreshAdapter(profileList);
            mRecyclerView.refreshComplete();
        } else {
            profileList.addAll(dianpuResult.getData().getProfilelist());
            myDzAdapter.refreshAdapter(profileList);
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 105 is the request code onClick uses to open the filter screen; only an OK result
        // restarts paging from page 1 with the returned date.
        switch (requestCode) {
            case 105:
                if (resultCode == RESULT_OK) {
                    time = data.getStringExtra("com.lannelix.uploadtype");
                    date = time;
                    tv_date.setText(time);
                    page = 1;
                    getDetailData();
                }
                break;

        }

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The intent is used only by the filter branch.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shaixuan:
                intent.setClass(this, MyDzShaixuanActivity.class);
                startActivityForResult(intent, 105);
                break;
            default:
                break;
        }
    }
}
