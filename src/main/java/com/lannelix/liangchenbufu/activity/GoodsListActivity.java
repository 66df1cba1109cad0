/*
 * Shows goods of one category in three tabs, whose pages are GoodsListFragment instances ordered
 * by price, rate and sale. The category name comes from the launching intent and goes into each
 * fragment's arguments together with its order key. A coupon toggle icon pushes the same flag to
 * all three fragments. Selecting a tab reapplies that tab's fixed order to its own fragment. The
 * top bar opens a search screen, the back control closes this one, and tab widths are adjusted
 * after layout by setIndicator.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MyViewPagerAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.fragment.GoodsListFragment;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity implements
        View.OnClickListener, TabLayout.OnTabSelectedListener {

    private MyViewPagerAdapter myViewPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles, in the same order as fragmentList, so position 0 is the price fragment, 1 is
     * rate and 2 is sale.
     */
    private List<String> titleLis = new ArrayList<String>();
    //数据源
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    private GoodsListFragment goodsListFragment1;
    private GoodsListFragment goodsListFragment2;
    private GoodsListFragment goodsListFragment3;
    private Context mContext;
    private View mView;
    private EditText et_search;
    /**
     * Coupon flag sent to the fragments as "0" or "1". It is kept in step with istrue by the
     * icon's click handler.
     */
    private String coupon = "0";

    /**
     * False at start, matching coupon "0". Each click of the coupon icon flips both.
     */
    private boolean istrue;

    private String catname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.sortfragment_index);
        // Null if the intent has no "catname" extra. It is copied into all three fragment argument
        // bundles.
        catname = getIntent().getStringExtra("catname");
        initView();

    }

    private void initView() {
        // Declared final so the anonymous click listener can change this icon's image.
        final ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Trace: the first click moves from false/"0" to true/"1" with the open icon, and
                // a second click returns to false/"0" with the normal icon.
                if (istrue) {
                    istrue = false;
                    coupon = "0";
                    iv_icon.setImageResource(R.mipmap.hrz_activity_search_nomal);
                } else {
                    coupon = "1";
                    istrue = true;
                    iv_icon.setImageResource(R.mipmap.hrz_activity_search_open);
                }
                // All three fragments receive the flag, not only the visible one.
                goodsListFragment1.swichQuan(coupon);
                goodsListFragment2.swichQuan(coupon);
                goodsListFragment3.swichQuan(coupon);
            }
        });
        ImageView mImageview = (ImageView) findViewById(R.id.iv_search);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        RelativeLayout rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Starts SearchActivity with fixed extras marking it as a search launched from
                // this list. This screen stays below it.
                Intent intent = new Intent();
                intent.setClass(GoodsListActivity.this, SearchActivity.class);
                intent.putExtra("com.lannelix.IS_SEARCH", true);
                intent.putExtra("Refer", "淘宝商品列表页点击搜索");
                intent.putExtra("SearchType", "tb");
                startActivity(intent);
            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        titleLis.add("价格");
        titleLis.add("佣金");
        titleLis.add("销量");

        // post defers setIndicator until after this method returns, by which time the tabs created
        // below exist as child views.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 25, 25);
            }
        });

        for (int i = 0; i < titleLis.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titleLis.get(i)));
        }
        // Each fragment gets the same catname and its own order key. The creation order fixes
        // which tab index shows which order.
        Bundle bundlequan = new Bundle();
        bundlequan.putString("catname", catname);
        bundlequan.putString("order", "price");
        goodsListFragment1 = new GoodsListFragment();
        goodsListFragment1.setArguments(bundlequan);

        Bundle bundlerate = new Bundle();
        bundlerate.putString("catname", catname);
        bundlerate.putString("order", "rate");
        goodsListFragment2 = new GoodsListFragment();
        goodsListFragment2.setArguments(bundlerate);

        Bundle bundlesale = new Bundle();
        bundlesale.putString("catname", catname);
        bundlesale.putString("order", "sale");
        goodsListFragment3 = new GoodsListFragment();
        goodsListFragment3.setArguments(bundlesale);


        fragmentList.add(goodsListFragment1);
        fragmentList.add(goodsListFragment2);
        fragmentList.add(goodsListFragment3);

        Log.i("test", "TestTestTestTest2222222");
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList,
                titleLis);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages, a limit of 3 keeps every page retained instead of destroyed when it
        // leaves the screen.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(myViewPagerAdapter);
        // Links tab selection to page swiping; the adapter was also given titleLis for the page
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
        // Registered after setupWithViewPager, so tab changes made during that setup do not reach
        // onTabSelected.
        mTabLayout.addOnTabSelectedListener(this);

    }


    private void search() {
        mTabLayout.getTabAt(0).select();
        goodsListFragment1.refreshData(et_search.getText().toString());
        goodsListFragment2.refreshData(et_search.getText().toString());
        goodsListFragment3.refreshData(et_search.getText().toString());
    }


    /**
     * Gives every tab an equal share of the width with fixed side margins. It reads the
     * TabLayout's private slidingTabIndicator (design 28) by reflection, so it depends on that field name. For example,
     * 25dp at density 2.0 becomes 50px on each side.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics. The int cast truncates, e.g. 25dp
        // at density 1.5 is 37.5, giving 37px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared and the width set to 0 with weight 1, so the tabs split the strip
            // equally and only the margins add spacing.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0 to 2 match the fragments built in initView. Any other position does nothing.
        int position = tab.getPosition();
        switch (position) {
            case 0:
                goodsListFragment1.setOrder("price");
                break;
            case 1:
                goodsListFragment2.setOrder("rate");
                break;
            case 2:
                goodsListFragment3.setOrder("sale");
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
