/*
 * Shows a paged list of goods from MgjLJdetailApi in xrecyclerview. The page field is shared
 * between the loading listener and the network callbacks. Refresh sets it to 1, load more raises
 * it before the request, and each failed or rejected response lowers it again. setData replaces
 * the list for page 1 and appends for later pages, then stops the matching indicator.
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
import com.lannelix.liangchenbufu.retrofit.apiInterface.MgjLJdetailApi;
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
 * 我的收益明细
 */
public class MgjLjGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView xrecyclerview;
    private JDdetailAdapter mJDdetailAdapter;
    /**
     * Current 1-based page sent to the server. It never goes below 1, because every decrement is
     * guarded by page > 1.
     */
    private int page = 1;
    /**
     * Total page count, updated only from page 1 responses. It is 0 until the first success, so a
     * load more before then falls into the no-more-data branch, since 1 < 0 is false.
     */
    private int pageAll;
    private ImageView back;
    /**
     * Starts as an empty list. On page 1 it is replaced by the list from getGoods, and later pages
     * addAll into that same object.
     */
    private List<JDdetailResult.Good> goodList;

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
        xrecyclerview.setAdapter(mJDdetailAdapter);
        getJDDetail();
    }

    private void inintView() {
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("蘑菇街购物收益");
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
                // Resetting to 1 makes setData take its replace branch and reread pageAll.
                page = 1;
                getJDDetail();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3, a load more from page 1 or 2 asks for the next page. At page 3
                // the toast shows and loadMoreComplete stops the footer spinner.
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

    //获取订单信息
    private void getJDDetail() {
        HashMap<String, String> postMap = new HashMap<>();
        // A missing USER_ID falls back to 0 and is sent as "0".
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("page", page + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        MgjLJdetailApi getJDdetailResult = retrofit.create(MgjLJdetailApi.class);
        Call<JDdetailResult> call = getJDdetailResult.getJDdetailResult(postMap);
        call.enqueue(new retrofit2.Callback<JDdetailResult>() {
            @Override
            public void onResponse(Call<JDdetailResult> call, Response<JDdetailResult> response) {
                // With a null body or a status other than 200, both indicators are ended here.
                if (response.body() != null) {
                    JDdetailResult jDdetailResult = response.body();
                    if (jDdetailResult.getStatus()==200) {
                        //获取到订单信息
                        setData(jDdetailResult);
                    } else {
                        showToast(jDdetailResult.getReason(), Toast.LENGTH_SHORT);
                        // Load more already raised page, so this rolls it back. A failed page 2
                        // returns to 1, and the next load more asks for page 2 again.
                        if (page > 1) {
                            page--;
                        }
                        xrecyclerview.loadMoreComplete();
                        xrecyclerview.refreshComplete();
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    xrecyclerview.loadMoreComplete();
                    xrecyclerview.refreshComplete();
                }
            }

            @Override
            public void onFailure(Call<JDdetailResult> call, Throwable t) {
                // This does the same rollback and indicator reset as for a rejected response, plus
                // a network error toast.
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
        if (page==1){
            pageAll = jDdetailResult.getData().getPageAll();
            goodList = jDdetailResult.getData().getGoods();
            mJDdetailAdapter.refreshAdapter(goodList);
            xrecyclerview.refreshComplete();
        }else {
            goodList.addAll(jDdetailResult.getData().getGoods());
            mJDdetailAdapter.refreshAdapter(goodList);
            // Only the load-more footer is stopped here, because refresh always goes through page
            // 1.
            xrecyclerview.loadMoreComplete();
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                // finish closes this activity.
                finish();
                break;
        }
    }
}
