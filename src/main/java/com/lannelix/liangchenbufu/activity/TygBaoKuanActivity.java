/*
 * Shows a two-column, paged grid of goods for a category id taken from the intent, loading each
 * page through Retrofit. onCreate reads the title and catid, initView wires the grid with
 * pull-to-refresh and load-more, and initData creates the adapter over an empty list before the
 * first request. getDetailData sends the current page, and a successful response goes to setData,
 * which replaces the list on page 1 and appends to it on later pages. page and pageAll are shared
 * by the loading listener and the callbacks: load-more raises page before requesting, and failed
 * requests lower it again.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.TygBaoKuanDetailAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TygBaoKuanDetailApi;
import com.lannelix.liangchenbufu.retrofit.result.TygBaoKuanResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * 暴款
 */

public class TygBaoKuanActivity extends BaseActivity implements View.OnClickListener {

    private String title;
    private ImageView iv_back;
    private TextView tv_title;
    private XRecyclerView mRecyclerView;
    /**
     * One-based page number that is sent with each request; after a failure it is rolled back so
     * it again matches the last page that loaded.
     */
    private int page = 1;
    /**
     * Total page count from the last successful response. It stays 0 until that response arrives,
     * so a load-more before then finds 1 < 0 false and only shows the no-more-data toast.
     */
    private int pageAll;
    /**
     * On page 1 this becomes the response's own list, and later pages are appended to that same
     * list with addAll.
     */
    public List<TygBaoKuanResult.Goods> goodsList;
    private TygBaoKuanDetailAdapter tygBaoKuanAdapter;
    private int windowsWidth;
    private int catid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_indexdetail);
        title = getIntent().getStringExtra("com.lannelix.title");
        // Falls back to category 1 when the intent carries no id.
        catid = getIntent().getIntExtra("com.lannelix.intent.id", 1);
        // initView must run first because initData uses tv_title and mRecyclerView, which are
        // assigned there.
        initView();
        initData();
    }

    private void initView() {
        // The loading dialog is dismissed by whichever getDetailData callback runs first.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDetailData();
            }

            @Override
            public void onLoadMore() {
                // For example, with pageAll 3 and page 3 no request is sent, and loadMoreComplete
                // still stops the footer spinner.
                if (page < pageAll) {
                    page++;
                    getDetailData();
                } else {
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void getDetailData() {
        Map<String, String> map = new HashMap<>();
        // USER_ID falls back to 0 when nothing is stored, and every value is sent as a string.
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("catid", catid + "");
        map.put("page", page + "");
        map.put("uuid", BaseApplication.UUID);
        map.put("token", Contant.TOKEN_TAG);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        TygBaoKuanDetailApi tygBaoKuanDetailApi = retrofit.create(TygBaoKuanDetailApi.class);
        Call<TygBaoKuanResult> call = tygBaoKuanDetailApi.getTygBaoKuanResult(map);
        call.enqueue(new retrofit2.Callback<TygBaoKuanResult>() {
            @Override
            public void onResponse(Call<TygBaoKuanResult> call, Response<TygBaoKuanResult> response) {
                TygBaoKuanResult detailResult = response.body();
                // Only a parsed body with status 200 counts as success. A null body falls through
                // to the generic network-error toast.
                if (detailResult != null && detailResult.getStatus() == 200) {
                    setData(detailResult);
                } else {
                    if (detailResult != null) {
                        showToast(detailResult.getReason(),Toast.LENGTH_SHORT);
                    } else {
                        showToast(R.string.network_error,Toast.LENGTH_SHORT);
                    }
                    // The rollback never takes page below 1, so a failed refresh leaves page at 1.
                    if (page > 1) {
                        page--;
                    }
                    // Both spinners are stopped because this callback does not know whether a
                    // refresh or a load-more started the request.
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TygBaoKuanResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (page > 1) {
                    page--;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(TygBaoKuanResult detailResult) {
        // When the data is missing, both spinners stop and page, pageAll and the list are left
        // unchanged.
        if (detailResult == null || detailResult.getData() == null || detailResult.getData().getGoodslist() == null) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            return;
        }
        pageAll = detailResult.getData().getPageAll();
        if (page == 1) {
            goodsList = detailResult.getData().getGoodslist();
            tygBaoKuanAdapter.refreshAdapter(goodsList);
            mRecyclerView.refreshComplete();
        } else {
            goodsList.addAll(detailResult.getData().getGoodslist());
            tygBaoKuanAdapter.refreshAdapter(goodsList);
            mRecyclerView.loadMoreComplete();
        }

    }

    private void initData() {
        goodsList = new ArrayList<>();
        tv_title.setText(title);
        // The adapter is created before the first request so that setData always has an adapter to
        // refresh.
        tygBaoKuanAdapter = new TygBaoKuanDetailAdapter(this, windowsWidth, goodsList);
        mRecyclerView.setAdapter(tygBaoKuanAdapter);
        getDetailData();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }
}
