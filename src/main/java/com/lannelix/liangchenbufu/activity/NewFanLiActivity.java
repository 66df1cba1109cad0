/*
 * Shows a screen with a back button and four swipeable fragment pages, each with its own tab.
 * onCreate sets the layout, then initView looks up the views, then initData builds the fragments,
 * the pager adapter and the tab strip.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.FragmentAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.fragment.fanli.AddOrderFragment;
import com.lannelix.liangchenbufu.fragment.fanli.AllFanLiFragment;
import com.lannelix.liangchenbufu.fragment.fanli.NowFanLiFragment;
import com.lannelix.liangchenbufu.fragment.fanli.WaitFanLiFragment;

import java.util.ArrayList;
import java.util.List;

public class NewFanLiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TabLayout mTBLayout;
    private ViewPager mViewPager;
    private FragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragmentList;
    private String[] tabtitles;
    private AddOrderFragment addOrderFragment;
    private AllFanLiFragment allFanLiFragment;
    private WaitFanLiFragment waitFanLiFragment;
    private NowFanLiFragment nowFanLiFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newfanli);
        // initView must run first, because initData uses the pager and tab layout fields it fills;
        // reversing the calls would dereference null.
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        mTBLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    private void initData() {
        mFragmentList = new ArrayList<Fragment>();
        addOrderFragment = new AddOrderFragment();
        allFanLiFragment = new AllFanLiFragment();
        waitFanLiFragment = new WaitFanLiFragment();
        nowFanLiFragment = new NowFanLiFragment();

        // List position sets page order and pairs with tabtitles by index, so the order-query
        // fragment is page 3 even though it is created first.
        mFragmentList.add(allFanLiFragment);
        mFragmentList.add(waitFanLiFragment);
        mFragmentList.add(nowFanLiFragment);
        mFragmentList.add(addOrderFragment);

        // Must hold as many titles as mFragmentList holds pages, four here, kept in the same
        // order.
        tabtitles = new String[]{"全部", "待返", "已返", "查询"};
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), this, mFragmentList, tabtitles);
        mViewPager.setAdapter(mFragmentAdapter);
        // The TabLayout builds its tabs from the pager's adapter, so the adapter must be set
        // first.
        mTBLayout.setupWithViewPager(mViewPager);
        // Fixed mode splits the width evenly across all four tabs, with no scrolling.
        mTBLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the GrowingIO agent before this activity handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Only the back view is handled; clicks from any other id do nothing.
            case R.id.back:
                finish();
                break;
        }
    }
}
