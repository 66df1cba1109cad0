/*
 * Pairs each fragment of a list with the title at the same index of a second list. As a
 * FragmentStatePagerAdapter, it may destroy fragments away from the current page and keep only
 * their saved state.
 */
package com.lannelix.liangchenbufu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Search and list tabs: one fragment a tab, titled from the list of the same order.
 */
public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titleList;

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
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
        // titleList needs at least as many entries as fragmentList.
        return titleList.get(position);
    }
}
