/*
 * Shows a two-column grid of goods for the category id passed in the launching Intent, loaded one
 * page at a time through a Retrofit API. onCreate reads the extras and then runs initView, which
 * shows the loading dialog and sets up the grid and its pull/load-more listener, and then
 * initData, which builds the list and adapter and sends the first request. getDetailData posts
 * catid, page and uuid. A 200 response goes to setData, which replaces the list on page 1 and
 * appends on later pages. The shared page field is the paging cursor and is rolled back when a
 * later page fails, while pageAll bounds load-more.
 */
package com.lannelix.liangchenbufu.activity;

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
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TygBaoKuanDetailApi;
import com.lannelix.liangchenbufu.retrofit.result.TygBaoKuanResult;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class TygNewFeiLeiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as the empty ArrayList given to the adapter, but on page 1 it is replaced by the
     * response's own list, and later pages append to that list.
     */
    public List<TygBaoKuanResult.Goods> goodsList;
    private XRecyclerView mRecyclerView;
    private TygBaoKuanDetailAdapter tygBaoKuanAdapter;
    private ImageView iv_back;
    private TextView tv_title;
    private int windowsWidth;
    private String title;
    private String titlebar;
    /**
     * Defaults to 1 when the launching Intent carries no id extra.
     */
    private int catid;
    private int page = 1;
    /**
     * Total page count from the last successful response; it stays 0 until one arrives, so
     * load-more before then only shows the no-more-data toast.
     */
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_indexdetail);
        title = getIntent().getStringExtra("com.lannelix.title");
        catid = getIntent().getIntExtra("com.lannelix.intent.id", 1);
        // Reads the same key as title, so the text set here and again in initData is the same.
        titlebar = getIntent().getStringExtra("com.lannelix.title");
        initView();
        initData();
    }

    private void initView() {

        // The inherited dialog is dismissed in both network callbacks, so it stays up until the
        // first request ends.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Must be read before initData, which passes this width to the adapter constructor.
        windowsWidth = wm.getDefaultDisplay().getWidth();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(titlebar);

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
                // Resetting to 1 makes setData replace the list instead of appending to it.
                page = 1;
                getDetailData();
            }

            @Override
            public void onLoadMore() {
                // For example, with pageAll 3 and page 3, nothing is requested and the footer is
                // closed at once.
                if (page < pageAll) {
                    page++;
                    getDetailData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }


    private void getDetailData() {
        Map<String, String> map = new HashMap<>();
        // The API map takes only strings, so the ints are concatenated onto an empty string.
        map.put("catid", "" + catid);
        map.put("page", "" + page);
        map.put("uuid", BaseApplication.UUID);

        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        TygBaoKuanDetailApi tygBaoKuanDetailApi = retrofit.create(TygBaoKuanDetailApi.class);
        Call<TygBaoKuanResult> call = tygBaoKuanDetailApi.getTygBaoKuanResult(map);
        call.enqueue(new retrofit2.Callback<TygBaoKuanResult>() {
            @Override
            public void onResponse(Call<TygBaoKuanResult> call, Response<TygBaoKuanResult> response) {
                // A null body leaves the list as it was and only undoes the page step.
                if (response.body() != null) {
                    TygBaoKuanResult detailResult = response.body();
                    if (detailResult.getStatus() == 200) {
                        setData(detailResult);
                    } else {
                        showToast(detailResult.getReason(), Toast.LENGTH_SHORT);
                        // Undoing the increment from onLoadMore makes the next load-more ask for
                        // the same page again, e.g. a failed page 2 rolls back to 1 and is retried
                        // as 2.
                        if (page > 1) {
                            page--;
                        }
                    }
                } else if (page > 1) {
                    page--;
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
                // Both indicators are closed because the callback does not know whether refresh or
                // load-more started the request.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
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
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(TygBaoKuanResult detailResult) {
        // If any level is null, pageAll keeps its old value and the grid is left unchanged.
        if (detailResult != null && detailResult.getData() != null && detailResult.getData().getGoodslist() != null) {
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
    }

    /**
     * Runs after initView because it uses tv_title, mRecyclerView and windowsWidth, all set there.
     */
    private void initData() {
        goodsList = new ArrayList<>();
        tv_title.setText(title);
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
        }
    }
}
