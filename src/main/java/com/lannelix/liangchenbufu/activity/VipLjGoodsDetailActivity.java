/*
 * Shows a paged list of goods for the stored user id, loaded through VipLJdetailApi and displayed
 * with JDdetailAdapter. onCreate and pull-to-refresh request page 1, and load-more requests the
 * next page only while page is below pageAll, read from each page-1 response. Successful responses
 * go to setData, which replaces the list on page 1 and appends otherwise. Every other outcome,
 * whether a null body, a non-200 status or a network error, goes to loadFailed.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.JDdetailAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.VipLJdetailApi;
import com.lannelix.liangchenbufu.retrofit.result.JDdetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class VipLjGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView xrecyclerview;
    private List<JDdetailResult.Good> goodList;
    /**
     * The page last requested, starting at 1. It is incremented before a load-more request and
     * decremented by loadFailed if that request fails.
     */
    private int page = 1;
    /**
     * Total pages from the last page-1 response. It is 0 before any response, so an early
     * load-more just shows the no-more-data toast.
     */
    private int pageAll;
    private ImageView back;
    private JDdetailAdapter mJDdetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_jdgoods);
        inintView();
        inintData();
    }

    private void inintData() {
        // Empty until the first page arrives; setData then swaps in the server's list.
        goodList = new ArrayList<>();
        mJDdetailAdapter = new JDdetailAdapter(this,goodList);
        xrecyclerview.setAdapter(mJDdetailAdapter);
        getJDDetail();
    }

    private void inintView() {
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("唯品会购物收益");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, whatever page load-more had reached.
                page = 1;
                getJDDetail();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 4 and page 2 loaded, 2 < 4, so page becomes 3 and is
                // requested. With page 4 loaded the toast shows instead and no request is made.
                if (page < pageAll) {
                    page ++;
                    getJDDetail();
                } else {
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }
            }
        });
    }

    private void getJDDetail() {
        HashMap<String, String> postMap = new HashMap<String, String>();
        // USER_ID defaults to 0 if not stored. Both values are sent as strings, such as "0" and
        // "1".
        postMap.put("userid",  "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("page",  "" + page);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        VipLJdetailApi getJDdetailResult = retrofit.create(VipLJdetailApi.class);
        Call<JDdetailResult> call = getJDdetailResult.getJDdetailResult(postMap);
        call.enqueue(new retrofit2.Callback<JDdetailResult>() {
            @Override
            public void onResponse(Call<JDdetailResult> call, Response<JDdetailResult> response) {
                if (response.body() != null) {
                    JDdetailResult jDdetailResult = response.body();
                    // Status 200 is success; setData runs and the return skips loadFailed.
                    if (jDdetailResult.getStatus() == 200) {
                        setData(jDdetailResult);
                        return;
                    } else {
                        showToast(jDdetailResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
                // Reached for a null body, or for a non-200 status after that status's reason is
                // shown.
                loadFailed();
            }

            @Override
            public void onFailure(Call<JDdetailResult> call, Throwable t) {
                loadFailed();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Clears both loading states, since it is unknown which one started the failed request; a
     * failed page is asked for again by the next load-more.
     */
    private void loadFailed() {
        if (page > 1) {
            page--;
        }
        xrecyclerview.loadMoreComplete();
        xrecyclerview.refreshComplete();
    }

    private void setData(JDdetailResult jDdetailResult) {
        // On page 1, pageAll is refreshed and the field now refers to the response's own list.
        // Later pages are appended into that list before the adapter is refreshed with it.
        if (page == 1) {
            pageAll = jDdetailResult.getData().getPageAll();
            goodList = jDdetailResult.getData().getGoods();
            mJDdetailAdapter.refreshAdapter(goodList);
            // Each branch closes only the indicator that matches how this page was requested:
            // refresh for page 1, load-more for the rest.
            xrecyclerview.refreshComplete();
        } else {
            goodList.addAll(jDdetailResult.getData().getGoods());
            mJDdetailAdapter.refreshAdapter(goodList);
            xrecyclerview.loadMoreComplete();
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
