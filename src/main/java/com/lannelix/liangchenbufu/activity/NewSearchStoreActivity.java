/*
 * Shows the stores found by a store-type keyword search in a four-column pull-to-refresh grid.
 * onCreate reads the keyword from the launching intent, initView wires the views and listeners,
 * and initData attaches the adapter and fetches page 1. GetSearch posts the keyword and the
 * current page; its callbacks replace the list for page 1, append to it for later pages, and close
 * the loading dialog. The page and pageAll fields are shared by the loading listener, which
 * decides whether another page exists, and the callbacks, which set pageAll and step page back on
 * failure.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.SearchStoreBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewSearchStoreAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Store;
import com.lannelix.liangchenbufu.eventMessage.UpdateIndex;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xrecyclerview.XRecyclerView;

/**
 * Describe：掌柜搜索页面
 */

public class NewSearchStoreActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;

    // 搜索的关键词
    private String searchTxt;

    //底层View
    private View view_no_data;

    //页数总数
    private int pageAll;


    //页码
    private int page = 1;

    //屏幕的宽度
    private int width;

    private TextView tv_no_data;

    //recyclerview
    private XRecyclerView mRecyclerView;


    //适配器
    private NewSearchStoreAdapter adapter;
    // 搜索的掌柜的集合
    private List<Store> storeList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_searchstore);
        // Inflated without a parent so it can be added to the grid later as a header, only when
        // the server reports no results (status 201).
        view_no_data = LayoutInflater.from(this).inflate(R.layout.lcbf_no_data, null);
        // The keyword is used both as the title text and as the title request parameter;
        // getStringExtra gives null if the extra is missing.
        searchTxt = getIntent().getStringExtra("com.lannelix.search.txt");
        // initView must run first, because initData needs width and mRecyclerView, which initView
        // sets.
        initView();
        initData();
    }
    private void showProgress() {
        // dialog is not declared in this class, so it comes from BaseActivity, and it must already
        // exist when initView calls this.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
    }
    /**
     * 初始化View
     */
    private void initView() {
        // This loading dialog is dismissed in the success and failure callbacks of GetSearch.
        showProgress();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, handed to the adapter in initData.
        width = wm.getDefaultDisplay().getWidth();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(searchTxt);

        tv_no_data = (TextView) view_no_data.findViewById(R.id.tv_tishi);
        tv_no_data.setText(R.string.searchstore_nodata);

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts from page 1, so the success callback replaces
                // the list instead of appending to it.
                page = 1;
                GetSearch();
            }

            @Override
            public void onLoadMore() {
                // pageAll comes from the last successful response; e.g. with pageAll 3, pages 2
                // and 3 are fetched, and at page 3 the footer spinner is stopped and a
                // no-more-data toast is shown without any request.
                if (page < pageAll) {
                    page++;
                    GetSearch();
                } else {
                    mRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loads are paused while the grid is dragged or settling and resumed
                // once scrolling stops, so a fast fling does not start loads for rows that only
                // pass by.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getApplicationContext()).resumeRequests();
                        break;
                    default:
                        Glide.with(getApplicationContext()).pauseRequests();
                        break;
                }
            }

        });
    }

    /**
     * 初始化界面
     */
    private void initData() {
        // The adapter starts with this empty list; the callbacks of GetSearch later hand it the
        // real rows through refreshAdapter.
        storeList = new ArrayList<>();
        adapter = new NewSearchStoreAdapter(this, width, storeList);
        mRecyclerView.setAdapter(adapter);
        GetSearch();
    }

    /**
     * 点击事件
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the app handles it.
        VdsAgent.onClick(this, v);
        // Only the back button is handled; UpdateIndex is posted before finish so EventBus
        // subscribers receive it.
        switch (v.getId()) {
            case R.id.iv_back:
                //通知首页更新
                EventBus.getDefault().post(new UpdateIndex());
                finish();
                break;
        }
    }

    //请求网络数据
    private void GetSearch() {
        RequestParams param = new RequestParams();
        param.addBodyParameter("type", "store");
        // The page number is sent as text; it holds the value set by the loading listener (1 on
        // refresh, one higher on each load-more).
        param.addBodyParameter("page", page + "");
        param.addBodyParameter("title", searchTxt);
        param.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.

                send(HttpRequest.HttpMethod.POST,

                        Contant.REQUEST_PATH + "search/index",

                        param,

                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> response) {
                                SearchStoreBean searchStoreBean = new SearchStoreBean(response.result);
                                // pageAll is taken from every parsed response, whatever its
                                // status, and drives the check in onLoadMore.
                                pageAll = searchStoreBean.pageAll;
                                if (searchStoreBean.status == 200) {
                                    // Page 1 replaces the list with the response's list, and later
                                    // pages append to it, so storeList holds every page loaded so
                                    // far, in order.
                                    if (page == 1) {
                                        storeList = searchStoreBean.storeList;
                                        adapter.refreshAdapter(storeList);
                                        mRecyclerView.refreshComplete();
                                    } else {
                                        storeList.addAll(searchStoreBean.storeList);
                                        adapter.refreshAdapter(storeList);
                                        mRecyclerView.loadMoreComplete();
                                    }
                                } else if (searchStoreBean.status == 201) {
                                    // Status 201 means no results: refresh and load-more are
                                    // switched off and the no-data view is shown as a header, and
                                    // nothing in this class switches them back on.
                                    mRecyclerView.setPullRefreshEnabled(false);
                                    mRecyclerView.setLoadingMoreEnabled(false);
                                    mRecyclerView.addHeaderView(view_no_data, false);
                                    storeList = searchStoreBean.storeList;
                                    adapter.refreshAdapter(storeList);
                                }
                                // Any other status leaves the list and the refresh and load-more
                                // indicators as they were; only the dialog is closed.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                                error.printStackTrace();
                                // A failed load-more steps page back, e.g. from 3 to 2, so the
                                // next load-more asks for page 3 again; a failed first page only
                                // stops the refresh spinner.
                                if (page > 1) {
                                    page--;
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    mRecyclerView.refreshComplete();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }

                );
    }
}
