/*
 * Shows a paged list of JDdetailResult.Good records for the user ID stored under "USER_ID", with
 * pull-to-refresh and load-more. onCreate sets up the views before creating the list and adapter,
 * and that setup issues the first request. getJDDetail posts the user ID and the current page
 * through Retrofit and hands a status-200 body to setData. setData replaces the list for page 1
 * and appends to it for later pages. The listener and the callbacks share the page and pageAll
 * counters: a failed or rejected request steps page back, so the same page is asked for again on
 * the next load-more.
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
import com.lannelix.liangchenbufu.adapter.JDLjdetailAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JDLJdetailApi;
import com.lannelix.liangchenbufu.retrofit.result.JDdetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class JDljGoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private XRecyclerView xrecyclerview;
    /**
     * Holds the rows the adapter shows; a page-1 response replaces it with that response's list,
     * and later pages are appended to that same list.
     */
    private List<JDdetailResult.Good> goodList;
    private JDLjdetailAdapter mJDdetailAdapter;
    /**
     * page is the last page requested, starting at 1; pageAll is the page count from the latest
     * page-1 success and stays 0 until one arrives.
     */
    private int page = 1;
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_jdgoods);
        inintView();
        inintData();
    }

    private void inintData() {
        goodList = new ArrayList<>();
        mJDdetailAdapter = new JDLjdetailAdapter(this, goodList);
        xrecyclerview.setAdapter(mJDdetailAdapter);
        getJDDetail();
    }

    private void inintView() {
        TextView tv_title = findViewById(R.id.title_name);
        tv_title.setText("我的京东购物收益");
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        xrecyclerview = findViewById(R.id.xrecyclerview);
        xrecyclerview = findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getJDDetail();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3 and page 2, load-more requests page 3; at page 3 the check 3 < 3
                // fails, so the toast shows and the footer spinner is stopped instead.
                if (page < pageAll) {
                    page++;
                    getJDDetail();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }
            }
        });
    }

    private void getJDDetail() {
        HashMap<String, String> postMap = new HashMap<>();
        // 0 is passed as the default value, and concatenating with "" turns whatever comes back
        // into the string form the request map needs.
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("page", "" + page);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        JDLJdetailApi getJDdetailResult = retrofit.create(JDLJdetailApi.class);
        Call<JDdetailResult> call = getJDdetailResult.getJDdetailResult(postMap);
        call.enqueue(new Callback<JDdetailResult>() {
            @Override
            public void onResponse(Call<JDdetailResult> call, Response<JDdetailResult> response) {
                if (response.body() != null) {
                    JDdetailResult jDdetailResult = response.body();
                    if (jDdetailResult.getStatus() == 200) {
                        setData(jDdetailResult);
                        return;
                    } else {
                        showToast(jDdetailResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
                // A null body or a non-200 status lands here: page 3 becomes 2, so the next
                // load-more requests page 3 again, while page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // Both spinners are stopped because this path cannot tell whether a refresh or a
                // load-more started the request.
                xrecyclerview.loadMoreComplete();
                xrecyclerview.refreshComplete();
            }

            @Override
            public void onFailure(Call<JDdetailResult> call, Throwable t) {
                if (page > 1) {
                    page--;
                }
                xrecyclerview.loadMoreComplete();
                xrecyclerview.refreshComplete();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(JDdetailResult jDdetailResult) {
        if (page == 1) {
            // pageAll is only taken from page-1 responses, and load-more needs page < pageAll, so
            // appending is only reached after a first page has been stored.
            pageAll = jDdetailResult.getData().getPageAll();
            goodList = jDdetailResult.getData().getGoods();
            mJDdetailAdapter.refreshAdapter(goodList);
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
        // Reports the click to the GrowingIO tracking agent before the view ID is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
