/*
 * Shows a paged list of MoneyHistory entries fetched by POST from wallet/extractDetail16 in an
 * XRecyclerView through HdHistoryAdapter. initView shows the loading dialog and wires refresh,
 * which resets to page 1, and load-more, which advances the page while it is below pageAll;
 * initData creates the adapter and requests the first page. GetData's callback replaces the list
 * on page 1 and appends to it on later pages, and its failure branch undoes a load-more's page
 * advance.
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.MoneyHistoryBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.HdHistoryAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.MoneyHistory;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class HdHistoryActivity extends BaseActivity {
    private TextView tv_title;
    private ImageView iv_back;
    private XRecyclerView mRecyclerView;
    private List<MoneyHistory> moneyHistoryList;
    private HdHistoryAdapter moneyHistoryAdapter;
    /**
     * 1-based page last requested, shared by the list callbacks and GetData.
     */
    private int page=1;
    /**
     * Updated only by replies whose status is 200.
     */
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_history);
        initView();
        initData();
    }

    private void initView() {
        dialog.setContent("正在加载");
        // Shown once at start. Any response or a failed request dismisses it.
        dialog.show();
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("兑换记录");
        iv_back = (ImageView) this.findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        mRecyclerView = (XRecyclerView) this.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                GetData();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 4, page 3 moves to 4 and requests it, while page 4 shows the
                // no-more toast and stops the indicator.
                if (page < pageAll) {
                    page++;
                    GetData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Page-1 replies replace this reference with the parsed list.
        moneyHistoryList = new ArrayList<>();
        moneyHistoryAdapter = new HdHistoryAdapter(this, moneyHistoryList);
        mRecyclerView.setAdapter(moneyHistoryAdapter);
        GetData();
    }

    private void GetData(){
        RequestParams request = new RequestParams();
        // The stored user id, or 0 when none is saved.
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        request.addBodyParameter("page", page + "");
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "wallet/extractDetail16", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                MoneyHistoryBean moneyHistoryBean = new MoneyHistoryBean(responseInfo.result);
                // A reply whose status is not 200 changes neither the page counter nor the list;
                // only the dialog is dismissed.
                if(moneyHistoryBean.status == 200){
                    pageAll = moneyHistoryBean.pageAll;
                    if (page == 1) {
                        moneyHistoryList = moneyHistoryBean.moneyHistoryList;
                        if (moneyHistoryList.size() == 0) {
                            // An empty first page still goes to the adapter below, so any rows
                            // from before the refresh are cleared as well as the toast shown.
                            showToast(getString(R.string.no_money_history), Toast.LENGTH_SHORT);
                        }
                        moneyHistoryAdapter.refreshAdapter(moneyHistoryList);
                        mRecyclerView.refreshComplete();
                    } else {
                        // Later pages are appended to the list already held.
                        moneyHistoryList.addAll(moneyHistoryBean.moneyHistoryList);
                        moneyHistoryAdapter.refreshAdapter(moneyHistoryList);
                        mRecyclerView.loadMoreComplete();
                    }
                }
                if (dialog!=null){
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                // A failed load-more undoes its page++, so a failed page 2 goes back to 1 and the
                // next load-more asks for 2 again; a failed first load or refresh stops the
                // refresh indicator.
                if (page > 1) {
                    page--;
                    mRecyclerView.loadMoreComplete();
                } else {
                    mRecyclerView.refreshComplete();
                }
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
    }
}
