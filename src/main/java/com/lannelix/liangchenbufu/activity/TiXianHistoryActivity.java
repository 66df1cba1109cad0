/*
 * Inflates the history layout, then binds its back icon and pull-to-refresh list. onCreate calls
 * initView before initData so the views are found before any data step runs.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

public class TiXianHistoryActivity extends BaseActivity {
    private ImageView iv_back;
    private PullToRefreshListView pullToRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_history);
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.back);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
    }

    private void initData() {


    }
}
