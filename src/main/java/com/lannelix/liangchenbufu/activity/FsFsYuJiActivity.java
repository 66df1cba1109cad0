/*
 * Shows a list screen whose header displays an income total passed in by the caller and a date
 * picked on a separate filter screen. onCreate inflates the header before initView, because
 * initView looks up the header's views and adds the header to the XRecyclerView; initData then
 * attaches the adapter. Pull-to-refresh and load-more only adjust the page counter. The filter
 * button launches MyDzShaixuanActivity with request code 109, and that screen's result updates the
 * date label.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.FSFsYujiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;

import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * 粉丝购物预期收益页面
 */
public class FsFsYuJiActivity extends BaseActivity implements View.OnClickListener {
    private FSFsYujiAdapter fsFsYujiAdapter;

    private TextView tv_my_money;
    private TextView tv_today_money;
    private TextView tv_last_money;
    private TextView tv_month_money;
    private TextView tv_date;
    private TextView tv_shaixuan;
    private TextView tv_taday;

    private ImageView iv_back;
    private RelativeLayout rl_nomore;
    private View viewTop;
    private XRecyclerView mRecyclerView;
    /**
     * Page index starting at 1; onRefresh resets it to 1 and onLoadMore advances it only while it
     * is below pageAll.
     */
    private int page = 1;
    private int pageAll;

    /**
     * Header total, replaced in onCreate by the caller's intent extra before initView copies it
     * into tv_my_money.
     */
    private String money = "";
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gkshop);
        // Inflated with no parent so it can be passed to addHeaderView later; it must exist before
        // initView reads views from it.
        viewTop = LayoutInflater.from(this).inflate(R.layout.hrz_activity_mydzshop_top, null);
        money = getIntent().getStringExtra("com.lannelix.shouyititle");

        initView();
        initData();
    }

    private void initView() {
        dialog.setContent(getResources().getString(R.string.isloading));
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的粉丝购物预期收益");
        tv_my_money = (TextView) viewTop.findViewById(R.id.tv_my_money);
        tv_my_money.setText(money);
        tv_today_money = (TextView) viewTop.findViewById(R.id.tv_today_money);
        tv_last_money = (TextView) viewTop.findViewById(R.id.tv_last_money);
        tv_month_money = (TextView) viewTop.findViewById(R.id.tv_month_money);
        tv_shaixuan = (TextView) viewTop.findViewById(R.id.tv_shaixuan);
        TextView tv_allsy = (TextView) viewTop.findViewById(R.id.tv_allsy);
        tv_allsy.setText("我的粉丝购物预期收益总额（元）");
        tv_taday = (TextView) viewTop.findViewById(R.id.tv_taday);
        tv_taday.setVisibility(View.VISIBLE);
        // GrowingIO's VdsAgent is told of the visibility change made on the line above.
        VdsAgent.onSetViewVisibility(tv_taday, View.VISIBLE);
        tv_shaixuan.setOnClickListener(this);
        tv_date = (TextView) viewTop.findViewById(R.id.tv_date);

        iv_back = (ImageView)

                findViewById(R.id.iv_back);

        iv_back.setOnClickListener(this);

        rl_nomore = (RelativeLayout)

                findViewById(R.id.rl_nomore);

        mRecyclerView = (XRecyclerView) this.findViewById(R.id.recyclerview);
        mRecyclerView.

                addHeaderView(viewTop, false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setRefreshProgressStyle(22);

        mRecyclerView.setLoadingMoreProgressStyle(7);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
            }

            @Override
            public void onLoadMore() {
                // For example, with page 2 and pageAll 3 the page becomes 3; with page 3 the else
                // branch runs instead.
                if (page < pageAll) {
                    ++page;
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    // Ends the footer's loading state, which would otherwise keep showing while no
                    // more pages are expected.
                    mRecyclerView.loadMoreComplete();

                }
            }
        });
    }

    private void initData() {

        // Must run after initView, because mRecyclerView is only assigned there.
        fsFsYujiAdapter = new FSFsYujiAdapter(this);
        mRecyclerView.setAdapter(fsFsYujiAdapter);
    }

    /**
     * Holds the date string last returned by the filter screen.
     */
    private String time;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 109 matches the code passed to startActivityForResult in onClick; other request
            // codes, and results other than RESULT_OK, leave the label unchanged.
            case 109:
                if (resultCode == Activity.RESULT_OK) {
                    time = data.getStringExtra("com.lannelix.uploadtype");
                    tv_date.setText(time);
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A new intent is built on every click but is used only by the filter branch.
        final Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shaixuan:
                intent.setClass(this, MyDzShaixuanActivity.class);
                startActivityForResult(intent, 109);
                break;
        }
    }

}
