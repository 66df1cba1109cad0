/*
 * Builds a screen with a header image, several text views, the tv_tixian button and a list driven
 * by VipShouYiAdapter. onCreate must set the layout before inintView looks up the views. inintView
 * must also run before inintData, because the adapter is attached to the xrecyclerview found
 * there. inintData then prepares the request parameters for the list.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.VipShouYiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class MeSirenActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView xrecyclerview;
    private VipShouYiAdapter vipShouYiAdapter;
    /**
     * This is sent as the page parameter. Pull-to-refresh and load-more are both off and nothing
     * in this class changes it, so it stays 1.
     */
    private int page = 1;
    private int pageAll;
    private TextView tv_tixian;
    private CircleImageView cv_head;
    private TextView tv_shenhe;
    private TextView tv_ytx;
    private TextView tv_wtx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_mysiren);
        inintView();
        inintData();
    }

    private void inintData() {
        vipShouYiAdapter = new VipShouYiAdapter(this, null);
        xrecyclerview.setAdapter(vipShouYiAdapter);
        getSiRenData();
    }

    private void getSiRenData() {
        Map<String, String> map = new HashMap<>();
        // userid is the stored USER_ID, or 0 when none is saved, turned into text by
        // concatenation; for example 42 becomes "42".
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("page", page + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
    }

    private void inintView() {
        tv_shenhe = (TextView) findViewById(R.id.tv_shenhe);
        tv_ytx = (TextView) findViewById(R.id.tv_ytx);
        tv_wtx = (TextView) findViewById(R.id.tv_wtx);
        cv_head = (CircleImageView) findViewById(R.id.cv_head);
        tv_tixian = (TextView) findViewById(R.id.tv_tixian);
        tv_tixian.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        // Both gestures are disabled, so no loading listener is set on the list.
        xrecyclerview.setLoadingMoreEnabled(false);
        xrecyclerview.setPullRefreshEnabled(false);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        // Only tv_tixian registers this listener, and it opens GetMoneyActivity. Any other id
        // falls through without starting anything.
        switch (v.getId()) {
            case R.id.tv_tixian:
                intent.setClass(this, GetMoneyActivity.class);
                startActivity(intent);
                break;
        }
    }
}
