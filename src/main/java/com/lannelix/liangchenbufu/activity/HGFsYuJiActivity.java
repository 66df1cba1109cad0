/*
 * Shows a header holding a money text passed in through the intent and a date picked in
 * MyDzShaixuanActivity, above an XRecyclerView bound to an HgFsYujiAdapter. onCreate inflates the
 * header before initView, so initView can find the header's views and attach it to the list. The
 * refresh and load-more callbacks move the page counter between 1 and pageAll. Tapping the filter
 * text opens MyDzShaixuanActivity with request code 108, and onActivityResult writes the returned
 * date string into tv_date.
 */
package com.lannelix.liangchenbufu.activity;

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
import com.lannelix.liangchenbufu.adapter.HgFsYujiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;

import java.util.List;

import xrecyclerview.XRecyclerView;

public class HGFsYuJiActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerView;
    private HgFsYujiAdapter hgFsYujiAdapter;
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    private TextView tv_my_money, tv_today_money, tv_last_money, tv_month_money, tv_shaixuan, tv_date;
    private View viewTop;
    private int page = 1;
    /**
     * Upper bound that onLoadMore checks before raising page.
     */
    private int pageAll;
    private String time;
    /**
     * Its "" default is replaced in onCreate by the intent extra, which is null when the extra is
     * absent, so the header then shows no text.
     */
    private String money = "";
    private ImageView iv_back;
    private RelativeLayout rl_nomore;

    private TextView tv_taday;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gkshop);
        // Inflated before initView because initView looks up this header's child views through
        // viewTop.
        viewTop = LayoutInflater.from(this).inflate(R.layout.hrz_activity_mydzshop_top, null);
        money = getIntent().getStringExtra("com.lannelix.shouyititle");
        initView();
        initData();
    }

    private void initView() {
        dialog.setContent(getResources().getString(R.string.isloading));
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的粉丝购物预期收益");


        // These lookups go through viewTop rather than the activity, because the header is not
        // part of the content layout set above.
        tv_my_money = (TextView) viewTop.findViewById(R.id.tv_my_money);
        tv_my_money.setText(money);
        tv_today_money = (TextView) viewTop.findViewById(R.id.tv_today_money);
        tv_last_money = (TextView) viewTop.findViewById(R.id.tv_last_money);
        tv_month_money = (TextView) viewTop.findViewById(R.id.tv_month_money);
        tv_shaixuan = (TextView) viewTop.findViewById(R.id.tv_shaixuan);
        TextView tv_allsy = (TextView) viewTop.findViewById(R.id.tv_allsy);
        tv_allsy.setText("我的粉丝购物预期收益总额（元）");

        tv_taday = (TextView) viewTop.findViewById(R.id.tv_taday);
        // This label is made visible explicitly for this screen.
        tv_taday.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_taday, View.VISIBLE);

        tv_shaixuan.setOnClickListener(this);
        tv_date = (TextView) viewTop.findViewById(R.id.tv_date);

        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        rl_nomore = (RelativeLayout) this.findViewById(R.id.rl_nomore);

        mRecyclerView = (XRecyclerView) this.findViewById(R.id.recyclerview);
        // The header is added before the layout manager and adapter are set.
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
                // With pageAll 2, page 1 moves to 2, and a later load-more at page 2 shows the
                // no-more toast and stops the indicator.
                if (page < pageAll) {
                    page++;
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        hgFsYujiAdapter = new HgFsYujiAdapter(this);
        mRecyclerView.setAdapter(hgFsYujiAdapter);
    }

    //获取到跳转回来的Date
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 108 matches the request code used in onClick; other codes and results that are not
        // RESULT_OK leave tv_date unchanged.
        if (requestCode == 108 && resultCode == RESULT_OK) {
            time = data.getStringExtra("com.lannelix.uploadtype");
            tv_date.setText(time);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        // Other view ids match no case, so the new Intent goes unused.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shaixuan:
                intent.setClass(this, MyDzShaixuanActivity.class);
                startActivityForResult(intent, 108);
                break;
        }
    }
}
