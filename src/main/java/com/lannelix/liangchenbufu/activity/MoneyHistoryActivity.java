/*
 * Shows a paged list of money history entries, fetched by POST from the extractDetail17 endpoint
 * into an XRecyclerView. onCreate sets up the view and loading dialog, then initData binds an
 * empty list to the adapter and requests page 1. Pull-to-refresh resets page to 1, and load-more
 * advances page until it reaches pageAll, the total page count reported by the server. The shared
 * page field decides, in each callback, whether the result replaces the list or is appended. It is
 * stepped back when a later page fails, so the next load-more asks for that page again.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.MoneyHistoryBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MoneyHistoryAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.MoneyHistory;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class MoneyHistoryActivity extends BaseActivity {

    private ImageView iv_back;

    private XRecyclerView mRecyclerView;
    private List<MoneyHistory> moneyHistoryList;
    private MoneyHistoryAdapter moneyHistoryAdapter;
    /**
     * 1-based page number sent with each request; the callbacks read it again to decide between
     * replacing and appending.
     */
    private int page = 1;
    /**
     * Stays 0 until the first response with status 200, so a load-more before then hits page >=
     * pageAll (1 >= 0) and only shows the no-more-data toast.
     */
    private int pageAll;//总的页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_history);
        initView();
        initData();
    }

    private void initView() {
        // The loading dialog is shown once here and dismissed after the first response parsed by
        // onSuccess, whatever its status, or after a failed request.
        dialog.setContent("正在加载");
        dialog.show();
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        //添加下拉刷新和加载更多
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                GetData();
            }

            @Override
            public void onLoadMore() {
                // With page 3 and pageAll 3, no request is sent, but loadMoreComplete is still
                // needed to end the load-more state the swipe started.
                if (page >= pageAll) {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                } else {
                    // The page is raised before the request is sent; both callbacks lower it again
                    // if this page does not load.
                    page++;
                    GetData();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initData() {
        // The list and adapter exist before the first request, so the recycler has an adapter
        // while page 1 is loading.
        moneyHistoryList = new ArrayList<MoneyHistory>();
        moneyHistoryAdapter = new MoneyHistoryAdapter(this, moneyHistoryList);
        mRecyclerView.setAdapter(moneyHistoryAdapter);
        GetData();

    }

    private void GetData() {
        RequestParams request = new RequestParams();
        // Falls back to 0 when no USER_ID is stored, which is sent as the string "0".
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        request.addBodyParameter("page", page+"");
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v17/extractDetail17", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                MoneyHistoryBean moneyHistoryBean = new MoneyHistoryBean(responseInfo.result);
                // Only a status of 200 updates pageAll and the list; other statuses just end the
                // refresh or load-more state.
                if (moneyHistoryBean.status == 200) {
                    pageAll = moneyHistoryBean.pageAll;
                    if (page == 1) {
                        // On page 1 the field is replaced by the bean's list, so later pages
                        // append to this list, not to the one given to the adapter's constructor.
                        moneyHistoryList = moneyHistoryBean.moneyHistoryList;
                        // An empty first page still goes through refreshAdapter, so rows from an
                        // earlier refresh are replaced by the empty list.
                        if (moneyHistoryList.size() == 0) {
                            showToast(getString(R.string.no_money_history), Toast.LENGTH_SHORT);
                        }
                        moneyHistoryAdapter.refreshAdapter(moneyHistoryList);
                        mRecyclerView.refreshComplete();
                    } else {
                        // Appends the new page, e.g. 10 rows from page 2 after 10 from page 1
                        // gives 20, then hands the whole list to the adapter again.
                        moneyHistoryList.addAll(moneyHistoryBean.moneyHistoryList);
                        moneyHistoryAdapter.refreshAdapter(moneyHistoryList);
                        mRecyclerView.loadMoreComplete();
                    }
                } else if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    // A non-200 reply on page 3 sets page back to 2, so the next onLoadMore
                    // increments it to 3 and retries it.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    // Same rollback as for a non-200 reply, so a network failure on a later page
                    // does not skip that page.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
