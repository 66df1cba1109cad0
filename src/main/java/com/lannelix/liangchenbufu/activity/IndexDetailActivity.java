/*
 * Shows a paged two-column grid of goods for the item id passed in the Intent, fetched through
 * Retrofit's IndexDetailApi. onCreate runs initView, which shows the loading dialog and sets up
 * the XRecyclerView with its refresh and load-more listener, and then initData, which creates the
 * empty list and adapter and requests page 1. getDetailData sends the query map, and a reply with
 * status 200 goes to setData. setData replaces the list on page 1 or appends to it on later pages,
 * and stores pageAll, which caps load-more. The fields page, pageAll and goodsList are shared by
 * the listener, the callbacks and setData.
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
import com.lannelix.liangchenbufu.adapter.IndexDetailAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.IndexDetailApi;
import com.lannelix.liangchenbufu.retrofit.result.IndexDetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class IndexDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    /**
     * Measured in initView and passed to the adapter in initData, so initView must run first.
     */
    private int windowsWidth;
    /**
     * Current 1-based page requested from the server. It is incremented before a load-more request
     * and decremented again if that request fails.
     */
    private int page = 1;
    /**
     * Stays 0 until a reply arrives. A load-more before then sees 1 < 0 as false and shows the
     * no-more-data toast.
     */
    private int pageAll;
    private XRecyclerView mRecyclerView;
    private TextView tv_title;
    public List<IndexDetailResult.GoodslistBean> goodsList;
    private IndexDetailAdapter indexDetailAdapter;
    private String title;
    private int id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_indexdetail);
        title = getIntent().getStringExtra("com.lannelix.title");
        // The id falls back to 1 when the extra is absent.
        id = getIntent().getIntExtra("com.lannelix.intent.id", 1);
        initView();
        initData();
    }


    private void initView() {
        // The dialog comes from BaseActivity. It is dismissed in both onResponse and onFailure.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        //设置是否可以下拉刷新
        mRecyclerView.setPullRefreshEnabled(true);
        //设置是否可以上拉加载
        mRecyclerView.setLoadingMoreEnabled(true);
        //设置下拉刷新箭头
        mRecyclerView.setRefreshProgressStyle(22);
        //设置上拉加载更多动画
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes setData replace the list instead of appending the
                // reply.
                page = 1;
                getDetailData();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3 and page 2, page becomes 3 and is fetched. At page 3 the else
                // branch shows a toast and ends the loading state, because no request will end it.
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
        // SPUtil.get is passed 0 as its default value, and the result is turned into a string with
        // "" +.
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("id", "" + id);
        map.put("page", "" + page);
        map.put("uuid", BaseApplication.UUID);
        map.put("token", Contant.TOKEN_TAG);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        IndexDetailApi indexDetailApi = retrofit.create(IndexDetailApi.class);
        Call<IndexDetailResult> call = indexDetailApi.getIndexDetailResult(map);
        // enqueue runs the request asynchronously. On Android, Retrofit delivers these callbacks
        // on the main thread, so they may update views.
        call.enqueue(new Callback<IndexDetailResult>() {
            @Override
            public void onResponse(Call<IndexDetailResult> call, Response<IndexDetailResult> response) {
                // A null body skips both setData and the toast. The dialog and both spinners are
                // still stopped below.
                if (response.body() != null) {
                    IndexDetailResult detailResult = response.body();
                    if (detailResult.getStatus() == 200) {
                        setData(detailResult);
                    } else {
                        showToast(detailResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Both completion calls run because the callback does not know whether a refresh
                // or a load-more started the request.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void onFailure(Call<IndexDetailResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // This rolls back the increment from onLoadMore so the same page can be retried.
                // If page 3 fails, page returns to 2 and the next load-more asks for 3 again. Page
                // 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(IndexDetailResult detailResult) {
        // If data or its goods list is missing, pageAll and goodsList keep their old values.
        if (detailResult != null && detailResult.getData() != null && detailResult.getData().getGoodslist() != null) {
            pageAll = detailResult.getData().getPageAll();
            if (page == 1) {
                // On page 1 the reply's own list becomes goodsList. Later pages append to whatever
                // list page 1 installed.
                goodsList = detailResult.getData().getGoodslist();
                indexDetailAdapter.refreshAdapter(goodsList);
                mRecyclerView.refreshComplete();
            } else {
                goodsList.addAll(detailResult.getData().getGoodslist());
                indexDetailAdapter.refreshAdapter(goodsList);
                mRecyclerView.loadMoreComplete();
            }

        }
    }

    private void initData() {
        // The empty list exists before the adapter is built, so the adapter has a list before the
        // first reply arrives.
        goodsList = new ArrayList<>();
        tv_title.setText(title);
        indexDetailAdapter = new IndexDetailAdapter(this, windowsWidth, goodsList);
        mRecyclerView.setAdapter(indexDetailAdapter);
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
