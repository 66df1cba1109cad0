/*
 * Shows expected earnings as summary figures in a header above a paged list of entries. The
 * "com.lannelix.uploadtype" int extra picks fans' shopping or the user's own shop. Each fetch
 * shows the loading dialog and sends userid, page and date through DianpuYjApi. Page 1 fills the
 * header figures and replaces the list, and later pages append to it. Pull-to-refresh resets to
 * page 1, load-more steps toward pageAll, and a date picked in MyDzShaixuanActivity (request code
 * 104) sets the date filter and reloads from page 1. A failed load-more rolls page back, so the
 * same page is asked for again next time.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
import com.lannelix.liangchenbufu.base.Contant;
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

public class MyDZYuJiActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerView;
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    private TextView tv_shaixuan;
    private ImageView iv_back;
    private DzYuqiItemAdapter myDzAdapter;
    private int page = 1;
    /**
     * Value 1 selects the fans' shopping titles and value 2 the shop titles. Any other value,
     * including the default 0 when the extra is absent, keeps the layout's own texts.
     */
    private int type;
    private View viewTop;
    private DianpuResult dianpuResult;
    /**
     * Total page count from the last successful page-1 response, which bounds onLoadMore. It is 0
     * before that, so load-more only shows the no-more-data toast.
     */
    private int pageAll;
    /**
     * The caller's total, shown in tv_my_money until a page-1 response replaces it with
     * profileAll.
     */
    private String money = "";
    private TextView tv_my_money, tv_today_money, tv_last_money, tv_month_money, tv_taday;
    private TextView tv_date;
    private String time;
    private List<DianpuResult.Profile> profileList;
    /**
     * Date filter sent with every request. It holds its initial value until a date comes back from
     * MyDzShaixuanActivity, and the new date is then kept for later refreshes and load-more.
     */
    private String date = "";
    private RelativeLayout rl_nomore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gkshop);
        viewTop = LayoutInflater.from(this).inflate(R.layout.hrz_activity_mydzshop_top, null);
        // The money extra may be null when the caller doesn't set it, and it is passed straight to
        // setText in initView.
        money = getIntent().getStringExtra("com.lannelix.shouyititle");
        type = getIntent().getIntExtra("com.lannelix.uploadtype", 0);
        initView();
        initData();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_my_money = (TextView) viewTop.findViewById(R.id.tv_my_money);
        tv_my_money.setText(money);
        tv_today_money = (TextView) viewTop.findViewById(R.id.tv_today_money);
        tv_last_money = (TextView) viewTop.findViewById(R.id.tv_last_money);
        tv_month_money = (TextView) viewTop.findViewById(R.id.tv_month_money);
        tv_shaixuan = (TextView) viewTop.findViewById(R.id.tv_shaixuan);
        TextView tv_allsy = (TextView) viewTop.findViewById(R.id.tv_allsy);
        switch (type) {
            case 1:
                tv_title.setText("粉丝购物预期收益");
                tv_allsy.setText("粉丝购物预期收益总额（元）");
                break;
            case 2:
                tv_title.setText("我的店铺预期收益");
                tv_allsy.setText("我的店铺预期收益总额（元）");
                break;
        }
        tv_taday = (TextView) viewTop.findViewById(R.id.tv_taday);
        // Making tv_taday visible is done in code. The next line reports that change to the
        // GrowingIO SDK.
        tv_taday.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_taday, View.VISIBLE);
        tv_shaixuan.setOnClickListener(this);
        tv_date = (TextView) viewTop.findViewById(R.id.tv_date);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // The header is added as the list's first view, so it scrolls together with the entries.
        mRecyclerView.addHeaderView(viewTop, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDetailData();
            }

            @Override
            public void onLoadMore() {
                // Example: with page 1 and pageAll 2, page becomes 2 and is fetched. After that,
                // each load-more only shows the toast and closes the footer.
                if (page < pageAll) {
                    page++;
                    getDetailData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        // profileList is replaced by the response's list on page 1, so the adapter and this field
        // share that object for any later appends.
        profileList = new ArrayList<>();
        myDzAdapter = new DzYuqiItemAdapter(this, profileList);
        mRecyclerView.setAdapter(myDzAdapter);
        mRecyclerView.setAdapter(myDzAdapter);
        getDetailData();
    }

    private void getDetailData() {
        // Every fetch shows the loading dialog, including pull-to-refresh, load-more and a date
        // change. Failures and responses dismiss it.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        Map<String, String> map = new HashMap<>();
        // USER_ID falls back to 0 when it is not stored. Every value is sent as a string form
        // field.
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("page", page + "");
        map.put("date", date);
        Log.i(Contant.TAG, "page:\t" + page + "\t" + "date\t" + date);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        DianpuYjApi dianpuYjApi = retrofit.create(DianpuYjApi.class);
        retrofit2.Call<DianpuResult> call = dianpuYjApi.getDianpuResult(map);
        call.enqueue(new Callback<DianpuResult>() {
            @Override
            public void onResponse(retrofit2.Call<DianpuResult> call, Response<DianpuResult> response) {
                if (response.body() != null) {
                    dianpuResult = response.body();
                    // Status is an int here and compared with 200. Any other code shows the
                    // server's reason, undoes a load-more step and stops both spinners, leaving
                    // the list as it was.
                    if (dianpuResult.getStatus() == 200) {
                        setData(dianpuResult);
                    } else {
                        showToast(dianpuResult.getReason(), Toast.LENGTH_SHORT);
                        if (page > 1) page--;
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.refreshComplete();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    // With no body, the same rollback runs as for a bad status, but no toast is
                    // shown.
                    if (page > 1) page--;
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.refreshComplete();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DianpuResult> call, Throwable t) {
                // A network failure rolls back a load-more page in the same way and then shows the
                // network-error toast.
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
        if (page == 1) {
            // Only page 1 updates pageAll and the header figures. Later pages leave them as they
            // were and only add entries.
            pageAll = dianpuResult.getData().getPageAll();
            tv_today_money.setText(dianpuResult.getData().getProfileToday());
            tv_my_money.setText(dianpuResult.getData().getProfileAll());
            tv_taday.setText("您今日收益:¥" + dianpuResult.getData().getProfileToday());
            tv_last_money.setText(dianpuResult.getData().getProfileYesterday());
            tv_month_money.setText(dianpuResult.getData().getProfileMonth());
            // tv_date takes the addtime of the first entry on page 1. An empty first page keeps
            // its current text, such as a date picked earlier.
            if (!dianpuResult.getData().getProfilelist().isEmpty()) {
                tv_date.setText(dianpuResult.getData().getProfilelist().get(0).getAddtime());
            }
            profileList = dianpuResult.getData().getProfilelist();
            myDzAdapter.refreshAdapter(profileList);
            mRecyclerView.refreshComplete();
        } else {
            // Appending to profileList, which holds the page-1 list, keeps earlier entries in
            // front. Example: pages of 10 and 4 entries give 14 rows.
            profileList.addAll(dianpuResult.getData().getProfilelist());
            myDzAdapter.refreshAdapter(profileList);
            mRecyclerView.loadMoreComplete();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 104 with RESULT_OK is handled. The chosen date comes back under
        // "com.lannelix.uploadtype", the same key name that onCreate reads the type from.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            time = data.getStringExtra("com.lannelix.uploadtype");
            date = time;
            tv_date.setText(time);
            // Resetting to page 1 makes setData replace the list and header instead of appending
            // results for the new date.
            page = 1;
            getDetailData();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A new Intent is made for every click, but only the tv_shaixuan case uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shaixuan:
                intent.setClass(MyDZYuJiActivity.this, MyDzShaixuanActivity.class);
                startActivityForResult(intent, 104);
                break;
        }
    }
}
