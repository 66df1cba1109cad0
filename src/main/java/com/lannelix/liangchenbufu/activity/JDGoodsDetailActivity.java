/*
 * Shows a paged list of JD goods with their expected earnings for the stored user, fetched with
 * Retrofit into an XRecyclerView. onCreate binds the views and the refresh/load-more listener,
 * then builds the adapter over an empty list and asks for page 1. Each request sends the user id
 * and the current page. In getJDDetail's callback, a status-200 body goes to setData, which
 * replaces the list on page 1 and appends later pages; any other outcome goes to loadFailed. The
 * listener, the callback and setData share page and pageAll, so page must already hold the wanted
 * page when getJDDetail runs.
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
import com.lannelix.liangchenbufu.retrofit.apiInterface.JDdetailApi;
import com.lannelix.liangchenbufu.retrofit.result.JDdetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * 京东商品预期收益的详情页
 *
 * @extent BaseActivity
 */

public class JDGoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title_name;
    private XRecyclerView xrecyclerview;

    private List<JDdetailResult.Good> goodList;
    private JDdetailAdapter mJDdetailAdapter;

    /**
     * Page to request, counted from 1. Load-more raises it before the request, and loadFailed
     * steps it back without going below 1.
     */
    private int page = 1;
    /**
     * Total page count taken from the last successful page-1 response. It stays 0 until then, so
     * load-more before the first success only shows the no-more-data toast.
     */
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_jdgoods);
        // Views are bound first because inintData sets the adapter on xrecyclerview.
        inintView();
        inintData();
    }

    private void inintData() {
        goodList = new ArrayList<>();
        mJDdetailAdapter = new JDdetailAdapter(this, goodList);
        xrecyclerview.setAdapter(mJDdetailAdapter);
        getJDDetail();
    }


    private void inintView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("京东购物预期收益");


        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes setData replace the list rather than
                // append to it.
                page = 1;
                getJDDetail();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3, load-more on page 2 asks for page 3; on page 3 it shows
                // the toast and only stops the spinner.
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

    /**
     * 获取预期收益的详情数据
     */
    private void getJDDetail() {
        HashMap<String, String> postMap = new HashMap<>();
        // Sends the saved user id, or 0 when none is stored, as a string. The page value is read
        // when the request is built.
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("page", "" + page);

        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        JDdetailApi getJDdetailResult = retrofit.create(JDdetailApi.class);
        Call<JDdetailResult> call = getJDdetailResult.getJDdetailResult(postMap);
        call.enqueue(new retrofit2.Callback<JDdetailResult>() {
            @Override
            public void onResponse(Call<JDdetailResult> call, Response<JDdetailResult> response) {
                // An empty body leaves the list as it is and steps a failed later page back.
                if (response.body() == null) {
                    loadFailed();
                    return;
                }
                JDdetailResult jDdetailResult = response.body();
                // Only status 200 counts as success; any other status shows the server's reason
                // text.
                if (jDdetailResult.getStatus() == 200) {
                    setData(jDdetailResult);
                } else {
                    loadFailed();
                    showToast(jDdetailResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<JDdetailResult> call, Throwable t) {
                loadFailed();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Ends both spinners, as the failed request may have come from either a refresh or a
     * load-more; a failed page is asked for again by the next load-more.
     */
    private void loadFailed() {
        if (page > 1) {
            page--;
        }
        xrecyclerview.loadMoreComplete();
        xrecyclerview.refreshComplete();
    }

    /**
     * 展示数据
     *
     * @param jDdetailResult
     */
    private void setData(JDdetailResult jDdetailResult) {
        // Page 1 swaps in the response's own list object and resets pageAll. Later pages append to
        // that same object, so the adapter always holds every page loaded so far.
        if (page == 1) {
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
    public void onClick(View view) {
        // The click is reported to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
