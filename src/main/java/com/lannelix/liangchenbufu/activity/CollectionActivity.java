/*
 * Builds a screen of four tabs: the four collection fragments go into a list, a FragmentAdapter
 * gets that list with the titles array, and the TabLayout is tied to the ViewPager.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.FragmentAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.fragment.CollectionBrandFragment;
import com.lannelix.liangchenbufu.fragment.CollectionProFragment;
import com.lannelix.liangchenbufu.fragment.CollectionVideoFragment;
import com.lannelix.liangchenbufu.fragment.CollectionZhuanTiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the collected goods, videos, brands and topics, one tab each.
 */
public class CollectionActivity extends BaseActivity {
    /**
     * Same order as the fragments added in onCreate: index 1, 视频, sits at the same index as
     * CollectionVideoFragment.
     */
    private String[] tabtitles = {"商品", "视频", "品牌", "专题"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity_collection);
        ((TextView) findViewById(R.id.txt_name)).setText("我的收藏");
        // The back view in the title bar only finishes the activity.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // New fragments are made on each onCreate, one per tab, in the order of tabtitles.
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(new CollectionProFragment());
        mFragmentList.add(new CollectionVideoFragment());
        mFragmentList.add(new CollectionBrandFragment());
        mFragmentList.add(new CollectionZhuanTiFragment());
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), this, mFragmentList, tabtitles));
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(mViewPager);
    }
}
