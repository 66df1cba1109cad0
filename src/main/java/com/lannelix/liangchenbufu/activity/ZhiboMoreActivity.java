/*
 * Shows a screen with a back icon, a share icon and an XRecyclerView bound to a ZhibomoreAdapter.
 * onCreate sets the layout, finds the views and gives the list a vertical LinearLayoutManager,
 * then attaches the adapter; this order matters because inintData uses the recycler view found by
 * inintView. getZhiboData builds a request map from the stored user id and obtains a ZhiboApi
 * call.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ZhibomoreAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.ZhiboApi;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class ZhiboMoreActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView xrecyclerview;
    private ZhibomoreAdapter adapter;
    private ImageView iv_back, iv_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_zhibomore);
        inintView();
        inintData();
    }

    /**
     * The adapter is built with only a context and gets no data here.
     */
    private void inintData() {
        adapter = new ZhibomoreAdapter(this);
        xrecyclerview.setAdapter(adapter);

    }

    private void getZhiboData() {
        Map<String, String> map = new HashMap<>();
        // The user id read through SPUtil is sent as text under "userid".
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        ZhiboApi zhiboApi = retrofit.create(ZhiboApi.class);
        zhiboApi.getZhiboResult(map);
    }

    private void inintView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Only the back icon is handled, and it closes the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
