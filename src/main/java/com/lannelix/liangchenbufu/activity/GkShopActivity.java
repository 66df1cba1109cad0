/*
 * Shows a paged list of earnings details for the stored user, fetched with type 3 through
 * DianPuShouYiApi. onCreate reads a title extra, builds a pull-to-refresh list with load-more, and
 * requests page 1. Every request goes through getGkShopShouyi. Its callback hands a status-200
 * body to setData, which replaces the list when page is 1 and appends otherwise. The fields page
 * and pageAll are shared by the scroll listener, the request and both callbacks: page is the page
 * last asked for, and pageAll comes from the latest successful page-1 response.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.GkShopAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.DianPuShouYiApi;
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class GkShopActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays 0 until a page-1 response succeeds, so a load-more before that always takes the
     * no-more branch (1 < 0 is false).
     */
    private int pageAll;//总页数
    /**
     * 1-based page being requested. onLoadMore raises it before sending, and the error paths lower
     * it back.
     */
    private int page = 1;
    private ImageView iv_back;//返回按钮

    /**
     * Starts as the empty list given to the adapter. On page 1 it is replaced by the response's
     * own list object, which later pages append to.
     */
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    private XRecyclerView mRecyclerView;
    private GkShopAdapter gkShopAdapter;
    private RelativeLayout rl_nomore;
    /**
     * The initializer is overwritten by getStringExtra, which gives null when the extra is
     * missing. The value is passed unchanged to the adapter.
     */
    private String money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gkshop);
        money = getIntent().getStringExtra("com.lannelix.shouyititle");
        // initView must run before initData, because initData sets the adapter on mRecyclerView,
        // which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        // The loading dialog stays up until the first response or failure dismisses it.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes setData replace the list rather than append to it.
                page = 1;
                getGkShopShouyi();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3 and page 2, page becomes 3 and is requested. At page 3
                // the toast shows and the footer spinner is closed instead.
                if (page < pageAll) {
                    page++;
                    getGkShopShouyi();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        dzShouYiDetailList = new ArrayList<>();
        gkShopAdapter = new GkShopAdapter(this, dzShouYiDetailList, money);
        mRecyclerView.setAdapter(gkShopAdapter);
        getGkShopShouyi();
    }

    /**
     * Called only with a non-null body whose status is 200. The branch depends on the value of
     * page when the response arrives.
     */
    private void setData(DzShouYiDetailResult mDzShouyiDetailResult) {
        if (page == 1) {
            if (null != dialog) {
                dialog.dismiss();
            }
            pageAll = mDzShouyiDetailResult.getData().getPageAll();
            dzShouYiDetailList = mDzShouyiDetailResult.getData().getProfilelist();
            // An empty first page shows the no-more view in place of the list. Each visibility
            // change is also reported to VdsAgent.
            if (dzShouYiDetailList.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
            }
            gkShopAdapter.refreshAdapter(dzShouYiDetailList);
            mRecyclerView.refreshComplete();
        } else {
            // Later pages append to the list taken from page 1 and refresh the adapter with that
            // same list.
            dzShouYiDetailList.addAll(mDzShouyiDetailResult.getData().getProfilelist());
            gkShopAdapter.refreshAdapter(dzShouYiDetailList);
            mRecyclerView.loadMoreComplete();
        }
    }


    /**
     * 分页请求收益明细（type 3）
     */
    private void getGkShopShouyi() {
        HashMap<String, String> postMap = new HashMap<>();
        // Sends the stored user id (default 0), the current page and the fixed type 3, each
        // converted to a string.
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("page", page + "");
        postMap.put("type", "3");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        // A new API proxy is created from the shared Retrofit instance on every request.
        DianPuShouYiApi mDzVipShouYiApi = retrofit.create(DianPuShouYiApi.class);
        Call<DzShouYiDetailResult> call = mDzVipShouYiApi.getVipShouYi(postMap);
        call.enqueue(new Callback<DzShouYiDetailResult>() {
            @Override
            public void onResponse(Call<DzShouYiDetailResult> call, Response<DzShouYiDetailResult> response) {
                DzShouYiDetailResult mDzShouyiDetailResult = response.body();
                // The dialog is dismissed on every outcome, not only on success.
                if (null != dialog) {
                    dialog.dismiss();
                }
                if (mDzShouyiDetailResult != null && mDzShouyiDetailResult.getStatus() == 200) {
                    setData(mDzShouyiDetailResult);
                } else {
                    // For a non-200 or null body, page 1 only closes the refresh spinner. A later
                    // page is rolled back: a rejected page 3 leaves page at 2, so the next
                    // load-more asks for 3 again.
                    if (page == 1) {
                        mRecyclerView.refreshComplete();
                    } else {
                        page--;
                        mRecyclerView.loadMoreComplete();
                    }
                    // Shows the server's reason when a body exists, and falls back to the network
                    // error text when it is null.
                    if (mDzShouyiDetailResult != null) {
                        showToast(mDzShouyiDetailResult.getReason(), Toast.LENGTH_SHORT);
                    } else {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call<DzShouYiDetailResult> call, Throwable t) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                // Uses the same rollback as a rejected response, so a failed load-more can be
                // retried.
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to VdsAgent before handling it. Only the back button is handled, and
        // it closes the screen.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
