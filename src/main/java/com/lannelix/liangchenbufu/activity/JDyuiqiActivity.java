/*
 * Screen with a title, a back button and an XRecyclerView that has pull-to-refresh and load-more
 * wired to the page counters. Refresh resets page to 1 and calls getDataPro, and load-more
 * advances page while it is below pageAll. Neither method contains statements, so no adapter is
 * attached and no request is made here.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

import xrecyclerview.XRecyclerView;

public class JDyuiqiActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerView;

    private TextView tv_title;
    /**
     * Both counters start at 0 and pageAll is not assigned in this class, so load-more compares 0
     * < 0 (or 1 < 0 after a refresh) and always takes the no-more-data branch.
     */
    private int page, pageAll;
    private ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_jdyuqi);
        inintView();
        inintData();
    }

    private void inintView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的京东购物预期收益");

        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDataPro();
            }

            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page += 1;
                    getDataPro();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    // The footer spinner must be stopped here because no request runs that would
                    // end it.
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void inintData() {
    }


    private void getDataPro() {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Sends the click to the GrowingIO agent first; only the back button is handled, and it
        // closes the screen.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
