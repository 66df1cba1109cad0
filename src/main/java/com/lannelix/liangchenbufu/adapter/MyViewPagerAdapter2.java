/*
 * Maps each position to the fragment and title at that index, with the titles held in an array.
 * FragmentStatePagerAdapter may destroy off-screen fragments and keep only their saved state.
 */
package com.lannelix.liangchenbufu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager of the share screen: one fragment a page, titled from the array of the same order.
 */
public class MyViewPagerAdapter2 extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;
    private String[] titles;

    public MyViewPagerAdapter2(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragmentList, since getCount follows the list.
        return titles[position];
    }
}
