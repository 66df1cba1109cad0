/*
 * Shows a two-column, paged grid of goods for the id passed in the launching Intent, fetched
 * through a Retrofit API. onCreate reads the Intent extras, inintView builds the screen and its
 * pull-to-refresh and load-more listener, and inintData attaches the adapter and asks for the
 * first page. Every request goes through getJdMore, which sends the shared page counter; on
 * success setData either replaces the list (page 1, which also records pageAll) or appends to it.
 * On failure the counter is stepped back so a later load-more retries the same page, and the
 * loading dialog is dismissed on every outcome.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.IndextmgjMoreAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.MgjMoreApi;
import com.lannelix.liangchenbufu.retrofit.result.MgjMoreResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class MgjjingxuanMoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The 1-based page of the latest request; refresh resets it to 1 and load-more increments it
     * before calling getJdMore, so while a call is in flight it already names the page being
     * fetched.
     */
    private int page = 1;
    private String id;
    private ImageView iv_back;
    private int windowsWidth;
    /**
     * Total page count, set only from a page-1 response; until one succeeds it stays 0, so
     * load-more just shows the no-more-data toast (page 1 < 0 is false).
     */
    private int pageAll;
    private XRecyclerView xrecyclerview;
    private String title;
    private List<MgjMoreResult.Goods> goodslist;
    private IndextmgjMoreAdapter indextmgjMoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_jdmore);
        // The "com.lannelix.uploadtype" extra is sent unchanged as the "id" parameter on every
        // page request.
        id = getIntent().getStringExtra("com.lannelix.uploadtype");
        title = getIntent().getStringExtra("com.lannelix.title");
        // Order matters: inintData passes windowsWidth to the adapter and sets it on
        // xrecyclerview, and inintView assigns both.
        inintView();
        inintData();

    }

    private void inintData() {
        goodslist = new ArrayList<>();
        indextmgjMoreAdapter = new IndextmgjMoreAdapter(this, windowsWidth, goodslist);
        xrecyclerview.setAdapter(indextmgjMoreAdapter);
        getJdMore();
    }

    private void inintView() {
        // dialog comes from BaseActivity and is null-checked here and in both callbacks; the first
        // response or failure dismisses it.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getJdMore();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3, load-more on page 2 requests page 3; on page 3 it only
                // toasts and ends the footer animation itself, since no request will end it.
                if (page < pageAll) {
                    page++;
                    getJdMore();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();

                }
            }
        });
    }

    private void getJdMore() {
        Map<String, String> map = new HashMap<>();
        // The USER_ID preference is read with 0 passed as the default and sent as text, like page
        // and id.
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("page", page + "");
        map.put("id", id);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        MgjMoreApi api = retrofit.create(MgjMoreApi.class);
        Call<MgjMoreResult> call = api.getmgjMoreResult(map);
        call.enqueue(new Callback<MgjMoreResult>() {
            @Override
            public void onResponse(Call<MgjMoreResult> call, Response<MgjMoreResult> response) {
                // Retrofit leaves body() null for non-2xx HTTP responses, so this branch also
                // covers server errors, not only empty replies.
                if (response.body() != null) {
                    MgjMoreResult moreResult = response.body();
                    if (moreResult.getStatus() == 200) {
                        setData(moreResult);
                    } else {
                        showToast(moreResult.getReason(), Toast.LENGTH_SHORT);
                        // Both animations are ended because the failed request may have come from
                        // refresh or from load-more.
                        xrecyclerview.loadMoreComplete();
                        xrecyclerview.refreshComplete();
                        // Undoes the load-more increment so the same page is requested next time;
                        // page 1 is never lowered. Example: a failed page 3 leaves page at 2.
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    showToast(getString(R.string.network_error), Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                    xrecyclerview.refreshComplete();
                    if (page > 1) {
                        page--;
                    }
                }

                // Runs after both the success and the error branches, so the first load's dialog
                // always closes once a response arrives.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<MgjMoreResult> call, Throwable t) {
                showToast(getString(R.string.network_error), Toast.LENGTH_SHORT);
                xrecyclerview.loadMoreComplete();
                xrecyclerview.refreshComplete();
                if (page > 1) {
                    page--;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
    }

    private void setData(MgjMoreResult moreResult) {
        // Page 1 swaps in the server's list object itself, so later pages are appended to that
        // same object through goodslist; pageAll is refreshed only here, on the first load and on
        // every pull-to-refresh.
        if (page == 1) {
            pageAll = moreResult.getData().getPageAll();
            Log.i(Contant.TAG, "页数是：" + pageAll);
            goodslist = moreResult.getData().getList();
            indextmgjMoreAdapter.refreshAdapter(goodslist);
            xrecyclerview.refreshComplete();
        } else {
            goodslist.addAll(moreResult.getData().getList());
            indextmgjMoreAdapter.refreshAdapter(goodslist);
            xrecyclerview.loadMoreComplete();
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
