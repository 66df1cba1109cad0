/*
 * Shows the user's fans' cumulative spending earnings as a list with a separately inflated header.
 * onCreate inflates the header and reads the amount extra, then initView fills the header, adds it
 * to the XRecyclerView and installs a loading listener that moves the page counter. initData
 * attaches an adapter. The filter button opens MyDzShaixuanActivity for result 107, and the
 * returned date is written into the header.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.HgFsLeijiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;

import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * 汇购钻石粉丝累计收益
 */

public class HgFsLeiJiActivity extends BaseActivity implements View.OnClickListener {
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    /**
     * page starts at 1 and pageAll at 0, so load-more takes the no-more branch until pageAll is
     * raised. For example, with pageAll 3, two load-mores move page to 2 and then 3, and the next
     * one shows the no-more toast.
     */
    private int pageAll, page = 1;
    private TextView tv_my_money, tv_today_money, tv_last_money, tv_month_money, tv_shaixuan, tv_date;
    private RelativeLayout rl_nomore;

    private XRecyclerView mRecyclerView;
    private HgFsLeijiAdapter hgFsLeijiAdapter;
    private View viewTop;
    /**
     * money may be null when the caller omits the "com.lannelix.shouyititle" extra.
     */
    private String money = "", time;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gkshop);
        // The header is inflated with no parent before initView runs, because initView looks up
        // its children through viewTop.
        viewTop = LayoutInflater.from(this).inflate(R.layout.hrz_activity_mydzshop_top, null);
        money = getIntent().getStringExtra("com.lannelix.shouyititle");
        initView();
        initData();
    }

    private void initView() {
        // dialog comes from BaseActivity and must already exist when initView runs.
        dialog.setContent(getResources().getString(R.string.isloading));
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("我的粉丝消费累计收益");
        tv_my_money = (TextView) viewTop.findViewById(R.id.tv_my_money);
        // The extra is shown as-is, with no formatting.
        tv_my_money.setText(money);
        tv_today_money = (TextView) viewTop.findViewById(R.id.tv_today_money);
        tv_last_money = (TextView) viewTop.findViewById(R.id.tv_last_money);
        tv_month_money = (TextView) viewTop.findViewById(R.id.tv_month_money);
        tv_shaixuan = (TextView) viewTop.findViewById(R.id.tv_shaixuan);
        LinearLayout ll_middle = (LinearLayout) viewTop.findViewById(R.id.ll_middle);
        // ll_middle is forced visible for this screen, and the change is reported to GrowingIO.
        ll_middle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_middle, View.VISIBLE);
        TextView tv_allsy = (TextView) viewTop.findViewById(R.id.tv_allsy);
        tv_allsy.setText("我的粉丝消费累计总额（元）");
        tv_shaixuan.setOnClickListener(this);
        tv_date = (TextView) viewTop.findViewById(R.id.tv_date);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // The header must be added before the adapter is set in initData.
        mRecyclerView.addHeaderView(viewTop, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh only resets the counter to the first page.
                page = 1;
            }

            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page++;
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    // In the no-more branch the footer's loading state is ended here, otherwise it
                    // would keep spinning.
                    mRecyclerView.loadMoreComplete();
                }
            }
        });

    }

    private void initData() {
        hgFsLeijiAdapter = new HgFsLeijiAdapter(this);
        mRecyclerView.setAdapter(hgFsLeijiAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 matches the filter screen opened from tv_shaixuan. The chosen date comes back under
        // the "com.lannelix.uploadtype" key, and data is assumed non-null with RESULT_OK.
        if (requestCode == 107 && resultCode == RESULT_OK) {
            // The returned text is shown unchanged in the header's date view and kept in time.
            time = data.getStringExtra("com.lannelix.uploadtype");
            tv_date.setText(time);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The Intent is built up front but used only by the filter branch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shaixuan:
                intent.setClass(this, MyDzShaixuanActivity.class);
                // The code 107 must match the check in onActivityResult, or the chosen date is
                // ignored.
                startActivityForResult(intent, 107);
                break;
        }
    }
}
