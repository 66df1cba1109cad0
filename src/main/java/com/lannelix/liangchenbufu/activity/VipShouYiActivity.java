/*
 * Shows a paged list of earnings records fetched from the server with type "4", with
 * pull-to-refresh and load-more. The field page holds the page being requested: getVipShouyi posts
 * the user id, page and type, a status-200 reply goes to setData, and any other outcome goes to
 * loadFailed. setData replaces the list for page 1 and appends for later pages, while pageAll,
 * read from page-1 replies, bounds how far onLoadMore may go. The loading dialog opened in
 * initView is closed by the first reply or failure.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.VipShouYiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.DzVipShouYiApi;
import com.lannelix.liangchenbufu.retrofit.result.HgShouYiResult;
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
 * =========================================
 *
 * @ 类名： VipShouYiActivity
 * @ 描述： 唯品会收益
 * ==========================================
 */
public class VipShouYiActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerView;
    private int page = 1;
    private ImageView iv_back;
    private VipShouYiAdapter vipShouYiAdapter;
    private List<HgShouYiResult.Trade> dzShouYiDetailList;
    private int pageAll;
    private RelativeLayout rl_nomore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_vipshouyi);
        initView();
        initData();

    }

    private void initView() {
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Refresh and load-more both reuse getVipShouyi; only the value of page tells setData and
        // loadFailed which of the two indicators to end.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes setData replace the list instead of appending to it.
                page = 1;
                getVipShouyi();
            }

            @Override
            public void onLoadMore() {
                // Example with pageAll 3: at page 2 a load-more requests page 3; at page 3 it
                // shows the no-more toast and ends the indicator without sending a request.
                if (page < pageAll) {
                    page++;
                    getVipShouyi();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * The adapter is created around an empty list before the first request, so the view has an
     * adapter while page 1 loads.
     */
    private void initData() {
        dzShouYiDetailList = new ArrayList<>();
        vipShouYiAdapter = new VipShouYiAdapter(this, dzShouYiDetailList);
        mRecyclerView.setAdapter(vipShouYiAdapter);
        getVipShouyi();
    }

    private void setData(HgShouYiResult mDzShouyiDetailResult) {
        if (page == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // pageAll is only taken from page-1 replies, so load-more compares against the total
            // reported by the last refresh.
            pageAll = (mDzShouyiDetailResult.getData().getPageAll());
            // The list field now points at the reply's list; later pages are appended into this
            // same list with addAll.
            dzShouYiDetailList = mDzShouyiDetailResult.getData().getTradelist();
            // An empty first page swaps the list for the no-data view; later empty pages change
            // nothing visible.
            if (dzShouYiDetailList.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            vipShouYiAdapter.refreshAdapter(dzShouYiDetailList);
            mRecyclerView.refreshComplete();
        } else {
            dzShouYiDetailList.addAll(mDzShouyiDetailResult.getData().getTradelist());
            vipShouYiAdapter.refreshAdapter(dzShouYiDetailList);
            mRecyclerView.loadMoreComplete();
        }

    }


    /**
     * Ends whichever indicator is running for the failed request (page 1 means a refresh, a
     * higher page a load-more); a failed page is asked for again by the next load-more.
     */
    private void loadFailed() {
        if (page == 1) {
            mRecyclerView.refreshComplete();
        } else {
            page--;
            mRecyclerView.loadMoreComplete();
        }
    }

    private void getVipShouyi() {
        HashMap<String, String> postMap = new HashMap<>();
        // The stored user id is read with 0 as the default and sent as text.
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("page", page + "");
        postMap.put("type", "4");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        DzVipShouYiApi mDzVipShouYiApi = retrofit.create(DzVipShouYiApi.class);
        Call<HgShouYiResult> call = mDzVipShouYiApi.getHgShouYiResult(postMap);
        call.enqueue(new Callback<HgShouYiResult>() {
            @Override
            public void onResponse(Call<HgShouYiResult> call, Response<HgShouYiResult> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Retrofit gives a null body for non-2xx HTTP replies, which are treated like a
                // failed page.
                if (response.body() != null) {
                    HgShouYiResult mDzShouyiDetailResult = response.body();
                    // Status 200 in the reply body is the success code; any other status shows the
                    // server's reason text.
                    if (mDzShouyiDetailResult.getStatus() == 200) {
                        setData(mDzShouyiDetailResult);
                    } else {
                        showToast(mDzShouyiDetailResult.getReason(), Toast.LENGTH_SHORT);
                        loadFailed();
                    }

                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<HgShouYiResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                loadFailed();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Only the back icon is handled; it closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
