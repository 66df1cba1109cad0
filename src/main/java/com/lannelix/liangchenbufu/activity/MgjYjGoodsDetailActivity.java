/*
 * Shows a paged list of expected-earnings entries for the current user in an XRecyclerView. Each
 * request posts the stored user id and the current page number. Pull-to-refresh resets to page 1;
 * load-more advances only while below the page count taken from a page-1 reply. setData replaces
 * the list on page 1 and appends on later pages. Failed loads roll the page number back so the
 * next load-more retries it.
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
import com.lannelix.liangchenbufu.retrofit.apiInterface.MgjyjdetailApi;
import com.lannelix.liangchenbufu.retrofit.result.JDdetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class MgjYjGoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title_name;
    private XRecyclerView xrecyclerview;
    /**
     * After a page-1 reply this is the response's own list, and later pages are appended into it.
     */
    private List<JDdetailResult.Good> goodList;
    private JDdetailAdapter mJDdetailAdapter;
    /**
     * 1-based number of the page most recently requested.
     */
    private int page= 1;
    /**
     * Total page count, set only from a page-1 reply. It stays 0 until then, so an early load-more
     * reports no more data.
     */
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_jdgoods);
        inintView();
        inintData();
    }

    private void inintData() {
        goodList=new ArrayList<>();
        mJDdetailAdapter = new JDdetailAdapter(this,goodList);
        // The adapter starts with an empty list, so the view is valid before the first reply
        // arrives.
        xrecyclerview.setAdapter(mJDdetailAdapter);
        getJDDetail();
    }

    private void inintView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("蘑菇街购物预期收益");
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);

        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getJDDetail();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3 and page 2, page 3 is requested. At page 3 the toast
                // shows and the load-more spinner stops.
                if (page<pageAll){
                    page++;
                    getJDDetail();
                }else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }

            }
        });

    }

    private void getJDDetail() {
        HashMap<String, String> postMap = new HashMap<>();
        // The user id falls back to 0, sent as "0", when none is stored.
        postMap.put("userid",SPUtil.get(this,"USER_ID",0)+"");
        postMap.put("page",page+"");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        MgjyjdetailApi getJDdetailResult =
                retrofit.create(MgjyjdetailApi.class);

        Call<JDdetailResult> call = getJDdetailResult.getJDdetailResult(postMap);
        call.enqueue(new retrofit2.Callback<JDdetailResult>() {

            @Override
            public void onResponse(Call<JDdetailResult> call, Response<JDdetailResult> response) {
                // A null body or a non-200 status clears both indicators and steps page back,
                // just like the failure path.
                if (response.body() != null) {
                    JDdetailResult jDdetailResult = response.body();
                    int code = jDdetailResult.getStatus();

                    if (code == 200) {
                        setData(jDdetailResult);
                        return;
                    } else {
                        String error = jDdetailResult.getReason();
                        showToast(error, Toast.LENGTH_SHORT);
                    }
                }
                // Both spinners are stopped because the request may have come from either refresh
                // or load-more.
                if (page > 1) {
                    page--;
                }
                xrecyclerview.loadMoreComplete();
                xrecyclerview.refreshComplete();

            }

            @Override
            public void onFailure(Call<JDdetailResult> call, Throwable t) {
                // Example: a failed page 3 sets page back to 2, so the next load-more asks for 3
                // again. Page 1 is never decremented.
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
        // A refresh replaces the list and the page count. Later pages keep the count from page 1.
        if (page == 1) {
            pageAll = jDdetailResult.getData().getPageAll();
            goodList =jDdetailResult.getData().getGoods();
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
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
