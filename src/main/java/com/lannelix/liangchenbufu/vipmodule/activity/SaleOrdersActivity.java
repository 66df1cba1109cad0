/*
 * Screen with three swipeable tabs. onCreate finds the pager and tab strip, then initTab fills
 * mFagments once and attaches an adapter. The adapter looks up each fragment in that list and each
 * label in mTitles by the same position, so the two must keep the same order and length. Tabs 0
 * and 1 are SaleOrdersFragment with type 2 and type 1, and tab 2 is StockFragment with type 3.
 */
package com.lannelix.liangchenbufu.vipmodule.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.tablayout.SlidingTabLayout;
import com.lannelix.liangchenbufu.vipmodule.fragment.SaleOrdersFragment;
import com.lannelix.liangchenbufu.vipmodule.fragment.StockFragment;

import java.util.ArrayList;

/**
 * 销售记录 TAB
 */
public class SaleOrdersActivity extends TitleBaseActivity {


    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Index i labels mFagments[i]. If more fragments than titles were added, getPageTitle would
     * throw ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"卖出", "进货", "库存"};
    private ArrayList<Fragment> mFagments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private SaleOrdersFragment currFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saleorders);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        // Runs after both findViewById calls, because initTab dereferences viewPager and
        // tabLayout.
        initTab();
    }


    private void initTab() {
// The order of the adds sets the tab order: "卖出" gets type 2 and "进货" gets type 1.
int type_warehouse = 2;
            mFagments.add(SaleOrdersFragment.getFragment(type_warehouse));

                int type_2 = 1;
        mFagments.add(SaleOrdersFragment.getFragment(type_2));

        int type_3 = 3;
        mFagments.add(StockFragment.getFragment(type_3));

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With three pages, the farthest page is two steps away, so a limit of 3 keeps every page
        // alive while the user swipes instead of destroying and rebuilding it.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Returns the fragment instances already held in mFagments. FragmentPagerAdapter keeps each
     * fragment it has added and only asks getItem when a position has no fragment yet.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFagments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFagments.get(position);
        }
    }

    @Override
    public String getTitleName() {
        return "专区商品销售记录";
    }

}
