/*
 * Shows a paged list of goods fetched through VipdetailApi for the stored user id. onCreate and
 * pull-to-refresh request page 1, and load-more asks for the next page while page is below
 * pageAll, the page count taken from the page-1 response. setData replaces the list on page 1 and
 * appends on later pages. requestFailed undoes a failed load-more step and closes both indicators.
 * The fields page and pageAll are shared between the loading listener and the network callbacks.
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
import com.lannelix.liangchenbufu.retrofit.apiInterface.VipdetailApi;
import com.lannelix.liangchenbufu.retrofit.result.JDdetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class VipGoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView xrecyclerview;
    private List<JDdetailResult.Good> goodList;
    /**
     * The page last requested, counted from 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    /**
     * Page count from the latest page-1 response. It is 0 until then, so a load-more before the
     * first response only shows the no-more-data toast.
     */
    private int pageAll;
    private ImageView back;
    private TextView title_name;
    private JDdetailAdapter mJDdetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_jdgoods);
        inintView();
        inintData();
    }

    private void inintData() {
        goodList = new ArrayList<>();
        // The adapter starts on this empty list; setData later hands it the server's list.
        mJDdetailAdapter = new JDdetailAdapter(this,goodList);
        xrecyclerview.setAdapter(mJDdetailAdapter);
        getJDDetail();
    }

    private void inintView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("唯品会购物预期收益");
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
                // Example: with pageAll 3 and page 3 loaded, 3 < 3 is false, so the toast shows
                // and the footer closes without a request.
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
        // USER_ID falls back to 0 when not stored, which is sent as "0". Both values go as
        // strings; page 2, for example, is sent as "2".
        postMap.put("userid",  "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("page",  "" + page);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        VipdetailApi getJDdetailResult = retrofit.create(VipdetailApi.class);
        Call<JDdetailResult> call = getJDdetailResult.getJDdetailResult(postMap);
        call.enqueue(new retrofit2.Callback<JDdetailResult>() {
            @Override
            public void onResponse(Call<JDdetailResult> call, Response<JDdetailResult> response) {
                if (response.body() != null) {
                    JDdetailResult jDdetailResult = response.body();
                    // Only status 200 counts as success; any other status shows the server's
                    // reason and is handled like a network failure.
                    if (jDdetailResult.getStatus() == 200) {
                        setData(jDdetailResult);
                    } else {
                        showToast(jDdetailResult.getReason(), Toast.LENGTH_SHORT);
                        requestFailed();
                    }
                } else {
                    requestFailed();
                }
            }

            @Override
            public void onFailure(Call<JDdetailResult> call, Throwable t) {
                requestFailed();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Undoes the step of a failed load-more: page 3 failing drops back to 2, so the next load-more
     * asks for 3 again, and page 1 is never lowered. Both indicators are closed because either a
     * refresh or a load-more may have started the request.
     */
    private void requestFailed() {
        if (page > 1) {
            page --;
        }
        xrecyclerview.loadMoreComplete();
        xrecyclerview.refreshComplete();
    }

    private void setData(JDdetailResult jDdetailResult) {
        if (page == 1) {
            // pageAll is only updated from page-1 responses.
            pageAll = jDdetailResult.getData().getPageAll();
            // The field now points at the response's own list, replacing the old contents. Later
            // pages are appended to that same list before the adapter is refreshed with it.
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
