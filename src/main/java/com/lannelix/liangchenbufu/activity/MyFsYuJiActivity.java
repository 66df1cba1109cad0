/*
 * Shows a paged list of expected earnings with header totals. It is titled for fan purchases when
 * the launching intent's type is 1, or for the user's own shop when it is 2. One request routine
 * posts the user id, page number and date filter to FsDianpuYjApi and sends the answer to either
 * setData or loadFailed. The shared page, pageAll and date fields tie together pull-to-refresh,
 * load-more and the date filter. The filter button opens MyDzShaixuanActivity with request code
 * 110, and the text it returns becomes the new date, which restarts the list at page 1.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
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
import com.lannelix.liangchenbufu.retrofit.apiInterface.FsDianpuYjApi;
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

public class MyFsYuJiActivity extends BaseActivity implements View.OnClickListener {
    private DzYuqiItemAdapter myDzAdapter;
    private XRecyclerView mRecyclerView;
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    private View viewTop;
    private RelativeLayout rl_nomore;
    private TextView tv_my_money;
    private TextView tv_today_money;
    private TextView tv_last_money;
    private TextView tv_month_money;
    private TextView tv_taday;
    private TextView tv_date;
    private ImageView iv_back;
    private List<DianpuResult.Profile> profileList;
    /**
     * Page last asked for; it moves forward before a load-more request and back again if that
     * request fails.
     */
    private int page = 1;
    private String money = "";
    private String date = "";
    private DianpuResult dianpuResult;
    private TextView tv_shaixuan;
    /**
     * Total page count, set only from a page 1 response, so it stays 0 and blocks load-more until
     * such a response succeeds.
     */
    private int pageAll;
    private int type;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gkshop);
        // The header is inflated without a parent before initView, because the totals and filter
        // views are looked up inside it rather than in the activity layout.
        viewTop = LayoutInflater.from(this).inflate(R.layout.hrz_activity_mydzshop_top, null);
        // money fills the total field until the first page 1 response replaces it.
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
        // Any type other than 1 or 2 leaves both titles as the layouts define them.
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
                // Example: with pageAll 3, a load-more from page 2 asks for page 3. A load-more
                // from page 3 only shows the no-more toast and stops the spinner.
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
        profileList = new ArrayList<>();
        // The adapter starts on an empty list so the recycler view has something to bind while the
        // first request runs.
        myDzAdapter = new DzYuqiItemAdapter(this,profileList);
        mRecyclerView.setAdapter(myDzAdapter);
        getDetailData();

    }


    private void getDetailData() {
        // dialog comes from BaseActivity; every path through both callbacks dismisses it again.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        Map<String, String> map = new HashMap<>();
        // The user id is read from SPUtil with 0 as the default and sent as text, like every other
        // parameter.
        map.put("userid", SPUtil.get(this,"USER_ID",0)+"");
        map.put("page", page + "");
        // date holds the text last returned by the filter screen.
        map.put("date", date);

        Log.i(Contant.TAG,"page:"+"\t"+page+"\t"+"date"+"\t"+date);

        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        FsDianpuYjApi api = retrofit.create(FsDianpuYjApi.class);
        Call<DianpuResult> call = api.getDianpuResult(map);
        call.enqueue(new Callback<DianpuResult>() {
            @Override
            public void onResponse(Call<DianpuResult> call, Response<DianpuResult> response) {
                if (response.body() != null) {
                    dianpuResult = response.body();
                    // Only status 200 counts as success; any other status shows the server's
                    // reason and is handled like a failed request.
                    if (dianpuResult.getStatus() == 200) {
                        setData(dianpuResult);
                    } else {
                        showToast(dianpuResult.getReason(), Toast.LENGTH_SHORT);
                        loadFailed();
                    }
                } else {
                    loadFailed();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DianpuResult> call, Throwable t) {
                loadFailed();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Ends both spinners, as the failed request may have come from either a refresh or a
     * load-more; a failed page is asked for again by the next load-more.
     */
    private void loadFailed() {
        // Page 1 stays at 1, so a failed refresh never drops the counter to 0; for example, a
        // failed page 3 sets page back to 2.
        if (page > 1) {
            page--;
        }
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    private void setData(DianpuResult dianpuResult) {
        if (page == 1) {
            // Page 1 replaces the header totals and pageAll; later pages only touch the list.
            pageAll = dianpuResult.getData().getPageAll();
            tv_today_money.setText(dianpuResult.getData().getProfileToday());
            tv_my_money.setText(dianpuResult.getData().getProfileAll());
            tv_taday.setText("您今日收益:¥" + dianpuResult.getData().getProfileToday());
            tv_last_money.setText(dianpuResult.getData().getProfileYesterday());
            tv_month_money.setText(dianpuResult.getData().getProfileMonth());
            if (!dianpuResult.getData().getProfilelist().isEmpty()) {
                // tv_date shows the add time of the first row; with an empty list it keeps its
                // earlier text, such as the chosen filter value.
                tv_date.setText(dianpuResult.getData().getProfilelist().get(0).getAddtime());
            }
            // The field now refers to the response's own list, and later pages are appended into
            // that same list.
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
        // 110 matches the request started in onClick. Leaving the filter screen by its back button
        // finishes without a result, so resultCode is not RESULT_OK and nothing reloads.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            time = data.getStringExtra("com.lannelix.uploadtype");
            date = time;
            tv_date.setText(time);
            // Resetting to page 1 makes setData treat the answer as a fresh list with new totals
            // and a new pageAll.
            page = 1;
            getDetailData();

        }

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the filter branch uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shaixuan:
                intent.setClass(this, MyDzShaixuanActivity.class);
                startActivityForResult(intent, 110);
                break;
        }
    }
}
