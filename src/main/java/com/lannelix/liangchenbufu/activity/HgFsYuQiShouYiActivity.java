/*
 * Shows a paged list of profile rows for the logged-in user, fetched from the server one page at a
 * time. onCreate runs initView, which shows the loading dialog and wires pull-to-refresh and
 * load-more, then initData, which binds an adapter to an empty list and requests page 1. Each
 * request goes through getYuQiSy. Its callback hands a status-200 body to setData and sends every
 * other outcome to onLoadFailed. The listeners move page before a request and onLoadFailed moves
 * it back, so after a failed load-more page names the last page that loaded.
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
import com.lannelix.liangchenbufu.adapter.HgFsYuQiShouYiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.YuQiDpSyDetailApi;
import com.lannelix.liangchenbufu.retrofit.result.YuQiDpSyDetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class HgFsYuQiShouYiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private XRecyclerView mRecyclerView;
    private HgFsYuQiShouYiAdapter hgFsYuQiShouYiAdapter;
    private RelativeLayout rl_nomore;
    /**
     * Holds the rows the adapter shows. setData replaces this reference with the list from a
     * page-1 response and appends later pages onto that same list.
     */
    private List<YuQiDpSyDetailResult.Profile> yuQiSyDetailResultList;
    /**
     * Page number sent with the next request, starting at 1.
     */
    private int page = 1;
    /**
     * Total page count from the last page-1 response. It is 0 until one arrives, so onLoadMore
     * before then reports no more data.
     */
    private int pageAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_hgfsyuqishouyi);
        initView();
        initData();
    }

    private void initView() {
        // Shown before initData's first request. It is dismissed on any response, on
        // failure, and again in setData's page 1 branch.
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
                // A refresh restarts from page 1, and setData then discards the old rows instead
                // of appending.
                page = 1;
                getYuQiSy();
            }

            @Override
            public void onLoadMore() {
                // Example: with page 2 and pageAll 3, page becomes 3 and that page is requested.
                // At page 3 the toast shows and the footer is closed without a request.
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
        // The adapter has to exist before getYuQiSy runs, because setData calls refreshAdapter on
        // it.
        hgFsYuQiShouYiAdapter = new HgFsYuQiShouYiAdapter(this, yuQiSyDetailResultList);
        mRecyclerView.setAdapter(hgFsYuQiShouYiAdapter);
        getYuQiSy();
    }

    private void setData(YuQiDpSyDetailResult mYuQiDpSyDetailresult) {
        if (page == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // pageAll is read only from page-1 responses; later pages keep the count from the last
            // refresh.
            pageAll = mYuQiDpSyDetailresult.getData().getPageAll();
            yuQiSyDetailResultList = mYuQiDpSyDetailresult.getData().getProfilelist();
            // An empty first page swaps the list for the rl_nomore view. Each visibility change is
            // paired with a VdsAgent call carrying the same view and value.
            if (yuQiSyDetailResultList.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
                rl_nomore.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
            }
            hgFsYuQiShouYiAdapter.refreshAdapter(yuQiSyDetailResultList);
            mRecyclerView.refreshComplete();
        } else {
            // Later pages are appended to the list taken from page 1, so rows stay in page order
            // and the adapter gets the whole list again.
            yuQiSyDetailResultList.addAll(mYuQiDpSyDetailresult.getData().getProfilelist());
            hgFsYuQiShouYiAdapter.refreshAdapter(yuQiSyDetailResultList);
            mRecyclerView.loadMoreComplete();
        }
    }

    private void getYuQiSy() {
        HashMap<String, String> postMap
                = new HashMap<>();
        // userid comes from stored preferences and defaults to 0; both values are sent as strings.
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("page", "" + page);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        YuQiDpSyDetailApi mYuQiDpSyDetailApi = retrofit.create(YuQiDpSyDetailApi.class);
        Call<YuQiDpSyDetailResult> call = mYuQiDpSyDetailApi.getYuQi(postMap);
        call.enqueue(new Callback<YuQiDpSyDetailResult>() {
            @Override
            public void onResponse(Call<YuQiDpSyDetailResult> call, Response<YuQiDpSyDetailResult> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (response.body() != null) {
                    YuQiDpSyDetailResult mYuQiDpSyDetailresult = response.body();
                    // Only status 200 reaches setData. Any other status shows the server's reason
                    // and is handled as a failed load.
                    if (mYuQiDpSyDetailresult.getStatus() == 200) {
                        setData(mYuQiDpSyDetailresult);
                    } else {
                        showToast(mYuQiDpSyDetailresult.getReason(), Toast.LENGTH_SHORT);
                        onLoadFailed();
                    }
                } else {
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<YuQiDpSyDetailResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                onLoadFailed();
            }
        });
    }

    /**
     * Closes whichever spinner the failed request started. For load-more it also undoes the
     * increment: a failed page 3 goes back to 2, so the next load-more asks for 3 again.
     */
    private void onLoadFailed() {
        if (page == 1) {
            mRecyclerView.refreshComplete();
        } else {
            page--;
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before it is handled; only the back button has an
        // action.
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
