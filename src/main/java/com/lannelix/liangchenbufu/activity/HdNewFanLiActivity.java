/*
 * Shows one red-bean list page whose content and title depend on an int extra read in onCreate.
 * onCreate reads the extra, then initView finds the back button, tab strip, pager and title, and
 * initData builds the page list from the type and binds it to the pager. initData relies on the
 * views found by initView, so the two must run in that order. The back button is the only click
 * that is handled.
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

/**
 * Shows a single red-bean list page, chosen by the "com.lannelix.uploadtype" extra, under a
 * title that matches it.
 */
public class HdNewFanLiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private TabLayout mTBLayout;
    private ViewPager mViewPager;

    private AddOrderFragment addOrderFragment;
    private AllFanLiFragment allFanLiFragment;
    private WaitFanLiFragment waitFanLiFragment;
    private NowFanLiFragment nowFanLiFragment;
    private List<Fragment> mFragmentList;
    private FragmentAdapter mFragmentAdapter;
    private String[] tabtitles;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard is kept hidden when the screen opens, and the flag is set on the window
        // before super.onCreate and setContentView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newfanli);
        // If the extra is missing the type defaults to 0, which takes the else branch in initData,
        // so any value other than 1 shows the waiting list.
        type = getIntent().getIntExtra("com.lannelix.uploadtype",0);
        // initView must come first, because initData writes to tv_title and binds mViewPager and
        // mTBLayout, which stay null until they are found.
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        mTBLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    private void initData() {
        mFragmentList = new ArrayList<>();
        // All four fragments are constructed, but only one of them is added to mFragmentList
        // below, so the pager holds exactly one page.
        addOrderFragment = new AddOrderFragment();
        allFanLiFragment = new AllFanLiFragment();
        waitFanLiFragment = new WaitFanLiFragment();
        nowFanLiFragment = new NowFanLiFragment();
        // For example, type 1 gives the now-available list titled "可用红豆", while type 0 or 2 gives
        // the waiting list titled "红豆收获中".
        if(type==1){
            mFragmentList.add(nowFanLiFragment);
            tv_title.setText("可用红豆");
        }else{
            tv_title.setText("红豆收获中");
            mFragmentList.add(waitFanLiFragment);
        }

        tabtitles = new String[]{"全部", "待返", "已返", "查询"};
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), this, mFragmentList, tabtitles);
        mViewPager.setAdapter(mFragmentAdapter);
        // With a single page the tab strip is hidden, though it is still linked to the pager and
        // set to fixed mode below. VdsAgent reports the same visibility change to the GrowingIO
        // SDK.
        mTBLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mTBLayout, View.GONE);
        mTBLayout.setupWithViewPager(mViewPager);
        mTBLayout.setTabMode(TabLayout.MODE_FIXED);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to GrowingIO before it is handled, and only the back button does
        // anything, which is to close the screen.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
