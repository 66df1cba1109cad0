/*
 * Shows the user's earnings wallet: a header with money totals and a paged list of withdrawal
 * records loaded from the wallet/index4 endpoint. initView builds the XRecyclerView with that
 * header and a pull-to-refresh and load-more listener, and initData binds an empty list and
 * fetches page 1. GetDataAsy posts the user id, uuid, token and page number; a page-1 response
 * replaces the list and header, while later pages are appended. The page field is shared state:
 * the listeners move it before each request and the error paths move it back. Header taps open the
 * withdrawal, earnings and explanation screens with values from the page-1 bean, and a successful
 * withdrawal reported back reloads from page 1.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.NewMoneyBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MoneyHistoryAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.MoneyHistory;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class NewMoneyActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_leijimoney, tv_weiqumoney, tv_yuqimoney, tv_tixian_title;
    /**
     * Last page-1 response whose status was 200; onClick reads its totals and links.
     */
    private NewMoneyBean newMoneyBean;
    private TextView tv_tixian;
    private ImageView iv_back, iv_shuoming;
    private LinearLayout ll_leijimoney, ll_yuqimoney;
    private XRecyclerView mRecyclerView;
    /**
     * One-based number of the page most recently requested.
     */
    private int page = 1;
    private View view_top;
    private MoneyHistoryAdapter moneyHistoryAdapter;
    private List<MoneyHistory> moneyHistoryList;
    /**
     * Total page count from the last successful response; it is 0 until then, so load-more before
     * any success reports no more data.
     */
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_new_money);
        // The header is inflated without a parent and attached in initView through addHeaderView.
        view_top = LayoutInflater.from(this).inflate(R.layout.hrz_money_top, null);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initView() {
        // The loading dialog from the base class stays up until the first response, and both
        // callbacks dismiss it.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        iv_shuoming = (ImageView) findViewById(R.id.shuoming);
        tv_tixian_title = (TextView) view_top.findViewById(R.id.tv_tixian_title);
        mRecyclerView = (XRecyclerView) findViewById(R.id.xrecyclerview);
        mRecyclerView.addHeaderView(view_top, false);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        //设置加载更多样式
        mRecyclerView.setLoadingMoreProgressStyle(7);
        //监听下拉和上拉状态
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Returning to page 1 makes the response replace the list and header instead of
                // appending.
                page = 1;
                GetDataAsy();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3, successive load-mores request pages 2 and 3; at page 3 a toast
                // says no more data and loadMoreComplete stops the footer spinner.
                if (page < pageAll) {
                    page++;
                    GetDataAsy();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
        tv_weiqumoney = (TextView) view_top.findViewById(R.id.tv_weiqumoney);
        tv_tixian = (TextView) view_top.findViewById(R.id.tv_qutixian);
        tv_leijimoney = (TextView) view_top.findViewById(R.id.tv_leijishouyi);
        ll_leijimoney = (LinearLayout) view_top.findViewById(R.id.ll_leijishouyi);
        tv_yuqimoney = (TextView) view_top.findViewById(R.id.tv_yuqimoney);
        ll_yuqimoney = (LinearLayout) view_top.findViewById(R.id.ll_yuqishouyi);
    }

    private void initData() {
        // Must run after initView, which assigns mRecyclerView.
        moneyHistoryList = new ArrayList<>();
        moneyHistoryAdapter = new MoneyHistoryAdapter(this, moneyHistoryList);
        mRecyclerView.setAdapter(moneyHistoryAdapter);
        GetDataAsy();
    }

    private void setData() {
        // The list field now refers to the bean's list, and later pages are appended to that same
        // list.
        moneyHistoryList = newMoneyBean.moneyHistoryList;
        moneyHistoryAdapter.refreshAdapter(moneyHistoryList);
        // An empty first page puts a zero count in the section title.
        if (moneyHistoryList.size() == 0) {
            tv_tixian_title.setText("提现记录(0)");
        } else {
            tv_tixian_title.setText("提现记录");
        }
        tv_leijimoney.setText("¥" + newMoneyBean.moneyAll);
        tv_yuqimoney.setText("¥" + newMoneyBean.moneyEstimate);
        tv_weiqumoney.setText("¥" + newMoneyBean.moneyNow);
        // These header listeners are set only here, after a page-1 success has stored
        // newMoneyBean, so taps before that do nothing and onClick always has a bean to read.
        tv_tixian.setOnClickListener(this);
        ll_yuqimoney.setOnClickListener(this);
        ll_leijimoney.setOnClickListener(this);
        iv_shuoming.setOnClickListener(this);
    }

    private void GetDataAsy() {
        RequestParams requestParams = new RequestParams();
        // The stored user id falls back to 0 when none is saved; appending "" turns it into the
        // string the body needs.
        requestParams.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        requestParams.addBodyParameter("page", page + "");
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "wallet/index4", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The bean is parsed with the page value current when the response arrives. Only
                // page 1 carries the totals and links that the taps read, so only it is kept.
                NewMoneyBean bean = new NewMoneyBean(responseInfo.result, page);
                if (page == 1 && bean.status == 200)
                    newMoneyBean = bean;
                if (dialog != null)
                    dialog.dismiss();
                // Only status 200 updates the screen; any other status shows the server's reason,
                // and that page is asked for again next time.
                if (bean.status == 200) {
                    pageAll = bean.pageAll;
                    if (page == 1) {
                        setData();
                        mRecyclerView.refreshComplete();
                    } else {
                        moneyHistoryList.addAll(bean.moneyHistoryList);
                        moneyHistoryAdapter.refreshAdapter(moneyHistoryList);
                        mRecyclerView.loadMoreComplete();
                    }
                } else {
                    showToast(bean.reason, Toast.LENGTH_SHORT);
                    if (page > 1) page--;
                    // Both spinners are stopped because the call does not record whether it came
                    // from a refresh or a load-more.
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null)
                    dialog.dismiss();
                // Page 1 is only ever asked for by the first load or a refresh, so its spinner is
                // the refresh one; other pages come from load-more.
                if (page == 1)
                    mRecyclerView.refreshComplete();
                else
                    mRecyclerView.loadMoreComplete();
                // Undoing the increment made by onLoadMore lets the next load-more ask for the
                // same page again.
                if (page > 1) page--;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the started screen returns no Intent, nothing is reloaded.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    // Request code 0 is the withdrawal screen started from the header; the list
                    // and totals reload from page 1 only when it reports success.
                    boolean isSuccess = data.getBooleanExtra("com.lannelix.tixian", false);
                    if (isSuccess) {
                        page = 1;
                        GetDataAsy();
                    }
                    break;

            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One Intent is prepared for every tap; the back case finishes without using it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_qutixian:
                MobclickAgent.onEvent(this,"Hrz_money_get");
                intent.setClass(this, GetMoneyActivity.class);
                // The withdrawal screen receives the bean's extractReadme link and the current
                // balance moneyNow.
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", newMoneyBean.extractReadme);
                intent.putExtra("com.lannelix.getmoney.allmoney", newMoneyBean.moneyNow);
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_leijishouyi:
                MobclickAgent.onEvent(this,"Hrz_money_leiji");
                intent.setClass(this, ShouYiActivity.class);
                // Both earnings boxes open ShouYiActivity; this extra is false for the cumulative
                // box and true for the estimated one.
                intent.putExtra("com.lannelix.yuqiactivity", false);
                startActivity(intent);
                break;
            case R.id.ll_yuqishouyi:
                MobclickAgent.onEvent(this,"Hrz_money_yuqi");
                intent.setClass(this, ShouYiActivity.class);
                intent.putExtra("com.lannelix.yuqiactivity", true);
                startActivity(intent);
                break;
            case R.id.shuoming:
                MobclickAgent.onEvent(this,"Hrz_money_info");
                intent.setClass(this, SettingWebViewActivity.class);
                // The explanation page opens the bean's detailReadme link in a web view with a
                // fixed title.
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", newMoneyBean.detailReadme);
                intent.putExtra("com.lannelix.webview.name", "收益说明");
                startActivity(intent);
                break;
        }
    }
}
