/*
 * Shows the user's paged list of profile rows from its own endpoint, one page per request.
 * initView shows the loading dialog and installs refresh and load-more listeners, and initData
 * binds the adapter to an empty list and asks for page 1. getYuQiSy posts userid and page, and a
 * status-200 reply goes to setData, which replaces the rows on page 1 and appends them otherwise.
 * Anything else goes to endFailedRequest. The page and pageAll fields carry the paging position
 * between these calls.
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
import com.lannelix.liangchenbufu.adapter.HgYqShouYiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.YuQiSyDetailApi;
import com.lannelix.liangchenbufu.retrofit.result.YuQiSyDetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class HgYuQiShoppingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private XRecyclerView mRecyclerView;
    private HgYqShouYiAdapter hgYqShouYiAdapter;
    private RelativeLayout rl_nomore;
    /**
     * Rows shown by the adapter. A page-1 result replaces this reference with the server's list,
     * and later pages are added onto it.
     */
    private List<YuQiSyDetailResult.Profile> yuQiSyDetailResultList;
    /**
     * Page to request next. The listeners change it before calling getYuQiSy.
     */
    private int page = 1;
    /**
     * Page count from the last page-1 result, or 0 before one arrives.
     */
    private int pageAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_dzyuqishopping);
        initView();
        initData();
    }

    private void initView() {
        dialog.setContent(getResources().getString(R.string.isloading));
        // Loading dialog for the first request; setData and the callbacks dismiss it.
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
                // Refresh always restarts at page 1, so setData takes the replace branch.
                page = 1;
                getYuQiSy();
            }

            @Override
            public void onLoadMore() {
                // Example: page 1 with pageAll 2 moves to page 2 and fetches it. Once page equals
                // pageAll, the footer is closed with a no-more-data toast and no request.
                if (page < pageAll) {
                    page++;
                    getYuQiSy();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });

    }

    private void initData() {
        yuQiSyDetailResultList = new ArrayList<>();
        hgYqShouYiAdapter = new HgYqShouYiAdapter(this, yuQiSyDetailResultList);
        // Set before the first request so that setData finds an adapter to refresh.
        mRecyclerView.setAdapter(hgYqShouYiAdapter);
        getYuQiSy();
    }

    private void setData(YuQiSyDetailResult mYuQiSyDetailResult) {
        if (page == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // pageAll is taken from page-1 results only.
            pageAll = mYuQiSyDetailResult.getData().getPageAll();
            yuQiSyDetailResultList = mYuQiSyDetailResult.getData().getProfilelist();
            // An empty first page hides the list and shows rl_nomore. The VdsAgent calls mirror
            // each visibility change.
            if (yuQiSyDetailResultList.size() == 0) {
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
            hgYqShouYiAdapter.refreshAdapter(yuQiSyDetailResultList);
            mRecyclerView.refreshComplete();
        } else {
            // Appending keeps earlier pages in place; the adapter then receives the full list
            // again.
            yuQiSyDetailResultList.addAll(mYuQiSyDetailResult.getData().getProfilelist());
            hgYqShouYiAdapter.refreshAdapter(yuQiSyDetailResultList);
            mRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Ends the spinner for the failed request. A failed load-more also steps page back: a failed
     * page 3 returns to 2, so the next load-more retries page 3.
     */
    private void endFailedRequest() {
        if (page == 1) {
            mRecyclerView.refreshComplete();
        } else {
            page--;
            mRecyclerView.loadMoreComplete();
        }
    }

    private void getYuQiSy() {
        HashMap<String, String> postMap
                = new HashMap<>();
        // The stored user id defaults to 0 when none is saved.
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("page", "" + page);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        YuQiSyDetailApi mYuQiSyDetailApi = retrofit.create(YuQiSyDetailApi.class);
        Call<YuQiSyDetailResult> call = mYuQiSyDetailApi.getYuQi(postMap);
        call.enqueue(new Callback<YuQiSyDetailResult>() {
            @Override
            public void onResponse(Call<YuQiSyDetailResult> call, Response<YuQiSyDetailResult> response) {
                if (response.body() != null) {
                    YuQiSyDetailResult mYuQiSyDetailResult = response.body();
                    // The dialog is dismissed here only when a body is present.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Status 200 is the only success. Another status shows the server's reason and
                    // ends the request as failed.
                    if (mYuQiSyDetailResult.getStatus() == 200) {
                        setData(mYuQiSyDetailResult);
                    } else {
                        showToast(mYuQiSyDetailResult.getReason(), Toast.LENGTH_SHORT);
                        endFailedRequest();
                    }
                } else {
                    endFailedRequest();
                }
            }

            @Override
            public void onFailure(Call<YuQiSyDetailResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Transport failures show a network message and unwind the same way as a bad
                // status.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                endFailedRequest();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent first; only the back button acts.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
