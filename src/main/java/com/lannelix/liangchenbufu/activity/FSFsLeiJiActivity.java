/*
 * Shows the cumulative consumption total of the user's fans, passed in as text, in a header above
 * a list, and lets the user pick a date through a filter screen. onCreate inflates the header and
 * reads the total before initView, which needs both, then initData attaches the adapter. The
 * filter screen is started with request code 107, and onActivityResult writes its returned text
 * into the header's date field.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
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
import com.lannelix.liangchenbufu.adapter.FSFsLeijiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;

import java.util.List;

import xrecyclerview.XRecyclerView;

//粉丝消费累计界面
public class FSFsLeiJiActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerView;
    private FSFsLeijiAdapter fsFsLeijiAdapter;
    private TextView tv_my_money,tv_today_money,tv_last_money,tv_month_money,tv_shaixuan,tv_date;
    private RelativeLayout  rl_nomore;
    private ImageView iv_back;
    /**
     * Current page, starting at 1; the refresh callback resets it and the load-more callback
     * advances it while it is below pageAll.
     */
    private int page = 1;
    private int pageAll;
    /**
     * money is overwritten in onCreate with the "com.lannelix.shouyititle" extra, which initView
     * shows as the header total.
     */
    private String time,money="";

    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    private View viewTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gkshop);
        // Must be inflated before initView, which looks up every header widget from it.
        viewTop= LayoutInflater.from(this).inflate(R.layout.hrz_activity_mydzshop_top,null);
        money=getIntent().getStringExtra("com.lannelix.shouyititle");
        initView();
        initData();
    }


    private void initView() {
        dialog.setContent(getResources().getString(R.string.isloading));
        TextView tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的粉丝消费累计收益");
        tv_my_money= (TextView) viewTop.findViewById(R.id.tv_my_money);
        tv_my_money.setText(money);
        tv_today_money= (TextView) viewTop.findViewById(R.id.tv_today_money);
        tv_last_money= (TextView) viewTop.findViewById(R.id.tv_last_money);
        tv_month_money = (TextView) viewTop.findViewById(R.id.tv_month_money);
        tv_shaixuan= (TextView) viewTop.findViewById(R.id.tv_shaixuan);
        // The shared header layout's middle section is made visible and its total label is
        // relabelled for fan consumption, so the same layout serves this screen.
        LinearLayout ll_middle= (LinearLayout) viewTop.findViewById(R.id.ll_middle);
        ll_middle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_middle, View.VISIBLE);
        TextView tv_allsy= (TextView) viewTop.findViewById(R.id.tv_allsy);
        tv_allsy.setText("我的粉丝消费累计总额（元）");
        tv_shaixuan.setOnClickListener(this);
        tv_date= (TextView) viewTop.findViewById(R.id.tv_date);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_nomore= (RelativeLayout) findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // The header is handed to the list, so its widgets live inside the RecyclerView rather
        // than the activity layout; that is why they are found through viewTop.
        mRecyclerView.addHeaderView(viewTop, false);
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
                // Load-more only advances while page is below pageAll; otherwise a toast is shown
                // and the loading footer is closed so the list stops waiting.
                if (page < pageAll) {
                    ++page;
                } else {
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });

    }

    private void initData() {
        fsFsLeijiAdapter =new FSFsLeijiAdapter(this);
        mRecyclerView.setAdapter(fsFsLeijiAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 matches the request code used when opening the filter screen. The chosen date text
        // comes back under "com.lannelix.uploadtype".
        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            time = data.getStringExtra("com.lannelix.uploadtype");
            tv_date.setText(time);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Created up front for the switch, but only the filter branch uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shaixuan:
                //筛选
                intent.setClass(this, MyDzShaixuanActivity.class);
                // 107 is the code onActivityResult checks, so the two must change together.
                startActivityForResult(intent,107);
                break;
        }
    }
}
