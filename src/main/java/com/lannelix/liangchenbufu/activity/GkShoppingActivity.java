/*
 * Lists earnings records for the stored user one server page at a time, in a pull-to-refresh list
 * that also loads further pages. Each request is built in getGkShoppingShouyi and answered
 * asynchronously. A status-200 body goes to setData, which replaces the list when page is 1 and
 * appends otherwise. Any other body, and any failure, dismisses the loading dialog, closes
 * whichever spinner is open and rolls page back for later pages. The fields page and pageAll are
 * the state shared by the scroll listener and these callbacks.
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
import com.lannelix.liangchenbufu.adapter.GkShoppingAdapter;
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

/**
 * Shows paged earnings details of type 2. The first page is requested from initData.
 */
public class GkShoppingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only from a successful page-1 response. A refresh that fails keeps the previous value.
     */
    private int pageAll;//总页数
    /**
     * 1-based page to send. It only drops back through the page-- rollbacks in the callbacks.
     */
    private int page = 1;
    private GkShoppingAdapter gkShoppingAdapter;
    private XRecyclerView mRecyclerView;
    /**
     * Replaced by the server's list on page 1, so later appends go into that object, not the one
     * created in initData.
     */
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    private ImageView iv_back;//返回按钮
    private RelativeLayout rl_nomore;
    /**
     * Null when the launching intent lacks the extra. It is only passed through to the adapter.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gkshopping);
        money = getIntent().getStringExtra("com.lannelix.shouyititle");
        // initView must come first: initData attaches the adapter to the XRecyclerView that
        // initView finds.
        initView();
        initData();
    }

    private void initView() {
        // The dialog shown here is closed by whichever callback answers the first request.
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
                // Refresh resets the page to 1 and requests it again.
                page = 1;
                getGkShoppingShouyi();
            }

            @Override
            public void onLoadMore() {
                // pageAll is 0 until a page-1 response arrives. Load-more advances page
                // and requests it.
                if (page < pageAll) {
                    // Example: pageAll 4 and page 2 gives page 3 and a request for it. With page
                    // at 4 the toast appears and only the footer is closed.
                    page++;
                    getGkShoppingShouyi();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        dzShouYiDetailList = new ArrayList<>();
        // The adapter receives the same title text for every row set. Later calls to
        // refreshAdapter supply the replacement lists.
        gkShoppingAdapter = new GkShoppingAdapter(this, dzShouYiDetailList, money);
        mRecyclerView.setAdapter(gkShoppingAdapter);
        getGkShoppingShouyi();
    }

    /**
     * Runs only for a non-null body with status 200. Page 1 resets pageAll and the list; any other
     * page appends.
     */
    private void setData(DzShouYiDetailResult mDzShouyiDetailResult) {
        if (page == 1) {
            if (null != dialog) {
                dialog.dismiss();
            }
            // pageAll is refreshed on every page-1 success, so a pull-to-refresh picks up a
            // changed total.
            pageAll = mDzShouyiDetailResult.getData().getPageAll();
            dzShouYiDetailList = mDzShouyiDetailResult.getData().getProfilelist();
            // A page 1 with no records swaps the list for the no-more view, and a non-empty one
            // swaps back. VdsAgent is told of each visibility change.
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
            gkShoppingAdapter.refreshAdapter(dzShouYiDetailList);
            // Closes the pull-to-refresh spinner, which also covers the initial load.
            mRecyclerView.refreshComplete();
        } else {
            // Appends the new page to the current list and closes the load-more footer.
            dzShouYiDetailList.addAll(mDzShouyiDetailResult.getData().getProfilelist());
            gkShoppingAdapter.refreshAdapter(dzShouYiDetailList);
            mRecyclerView.loadMoreComplete();
        }
    }


    /**
     * 分页请求收益明细（type 2）
     */
    private void getGkShoppingShouyi() {
        HashMap<String, String> postMap = new HashMap<>();
        // Sends the stored user id (default 0), the current page and the fixed type 2, all as
        // strings.
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("page", page + "");
        postMap.put("type", "2");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        // The API proxy is rebuilt from the shared Retrofit instance on each call.
        DianPuShouYiApi mDzVipShouYiApi = retrofit.create(DianPuShouYiApi.class);
        Call<DzShouYiDetailResult> call = mDzVipShouYiApi.getVipShouYi(postMap);
        // The callbacks run later and read page as it is then, which is the value this request was
        // sent with unless another request changed it meanwhile.
        call.enqueue(new Callback<DzShouYiDetailResult>() {
            @Override
            public void onResponse(Call<DzShouYiDetailResult> call, Response<DzShouYiDetailResult> response) {
                DzShouYiDetailResult mDzShouyiDetailResult = response.body();
                // Dismissed before the status check, so a rejected body also removes the loading
                // dialog.
                if (null != dialog) {
                    dialog.dismiss();
                }
                if (null != mDzShouyiDetailResult && mDzShouyiDetailResult.getStatus() == 200) {
                    setData(mDzShouyiDetailResult);
                } else {
                    // On a rejected body, page 1 just ends the refresh spinner. A later page is
                    // stepped back, e.g. a rejected page 2 returns page to 1, so the next
                    // load-more requests 2 again.
                    if (page == 1) {
                        mRecyclerView.refreshComplete();
                    } else {
                        page--;
                        mRecyclerView.loadMoreComplete();
                    }
                    // The server's reason is shown when a body came back, and the network error
                    // text when the body is null.
                    if (null != mDzShouyiDetailResult) {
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
                // A transport failure gets the same rollback as a rejected body, so retrying
                // load-more requests the same page.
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
        // The click is reported to VdsAgent first. Only the back button has an action, which is
        // finish.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
