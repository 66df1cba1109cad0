/*
 * Shows one search term's vipshop goods in three swipeable tabs, ordered by sales, commission and
 * price. Each tab is its own VIPGoodsSearchFragment, built with the term from the launching intent
 * and its own order key. The activity keeps references to all three fragments so it can push
 * changes to them together. The coupon toggle, search() and tab selection all reach the fragments
 * through these fields. The top bar hands off to SearchActivity for a new query.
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
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MyViewPagerAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.fragment.VIPGoodsSearchFragment;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class VIPGoodsSearchActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    private View mView;
    private Context mContext;
    private List<String> titleLis = new ArrayList<>();
    private TabLayout mTabLayout;
    private MyViewPagerAdapter myViewPagerAdapter;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private VIPGoodsSearchFragment goodsListFragment1;
    private VIPGoodsSearchFragment goodsListFragment2;
    private VIPGoodsSearchFragment goodsListFragment3;

    private EditText et_search;
    private String catname;
    private boolean ishome;
    private boolean istrue;
    private String coupon = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        // Keeps the keyboard hidden on entry, since the search box here only shows the term and a
        // tap on the bar opens a separate search screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.sortfragment_index);

        // catname is both the text shown in the search box and the "catname" argument each
        // fragment receives; ISHOME defaults to false when the extra is absent.
        catname = getIntent().getStringExtra("catname");
        ishome = getIntent().getBooleanExtra("ISHOME", false);

        initView();
    }

    private void initView() {
        TextView et_search = (TextView) findViewById(R.id.et_search);
        et_search.setText(catname);
        ImageView iv_tb_icon = (ImageView) findViewById(R.id.iv_tb_icon);
        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_vip_smal_icon);
        final RelativeLayout rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        rl_coupon.setVisibility(View.GONE);
        final ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);

        // Toggles the coupon filter. istrue and coupon stay paired: the first tap turns false into
        // true and sets coupon to "1" with the open icon, and the next tap sets it back to "0".
        // Every tap sends the new value to all three fragments, so the tabs never disagree.
        iv_icon.setOnClickListener(v -> {
            if (istrue) {
                istrue = false;
                coupon = "0";
                iv_icon.setImageResource(R.mipmap.hrz_activity_search_nomal);
            } else {
                coupon = "1";
                istrue = true;
                iv_icon.setImageResource(R.mipmap.hrz_activity_search_open);
            }
            //切换刷新
            goodsListFragment1.swichQuan(coupon);
            goodsListFragment2.swichQuan(coupon);
            goodsListFragment3.swichQuan(coupon);
        });

        RelativeLayout rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        // REORDER_TO_FRONT brings an existing SearchActivity forward instead of stacking a new
        // one. This screen closes unless it was opened with ISHOME true, so searching again
        // replaces it rather than piling results screens.
        rl_top.setOnClickListener(v -> {
            final Intent intent = new Intent(VIPGoodsSearchActivity.this, SearchActivity.class);
            intent.putExtra("com.lannelix.IS_SEARCH", true);
            intent.putExtra("Refer", "唯品会搜索商品列表页点击搜索");
            intent.putExtra("SearchType", "vip");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            if (!ishome) {
                finish();
            }

        });

        findViewById(R.id.back).setOnClickListener(v -> finish());

        mTabLayout = (TabLayout) findViewById(R.id.tablayout);


        titleLis.add("销量");
        titleLis.add("佣金");
        titleLis.add("价格");


        // Posting defers the reflective resize until queued work has run, after the loop below and
        // setupWithViewPager have finished building the tab views it resizes.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 25, 25);
            }
        });

        // setupWithViewPager at the end of initView rebuilds the tabs from the adapter, so these
        // tabs only last until then.
        for (int i = 0; i < titleLis.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titleLis.get(i)));
        }


        // The three bundles differ only in "order", and they are in the same order as titleLis, so
        // page index, tab title and order key line up (0 sale, 1 rate, 2 price).
        final Bundle bundlequan = new Bundle();
        bundlequan.putString("catname", catname);
        bundlequan.putString("order", "sale");
        goodsListFragment1 = new VIPGoodsSearchFragment();
        goodsListFragment1.setArguments(bundlequan);
        Bundle bundlerate = new Bundle();
        bundlerate.putString("catname", catname);
        bundlerate.putString("order", "rate");
        goodsListFragment2 = new VIPGoodsSearchFragment();
        goodsListFragment2.setArguments(bundlerate);
        Bundle bundlesale = new Bundle();
        bundlesale.putString("catname", catname);
        bundlesale.putString("order", "price");
        goodsListFragment3 = new VIPGoodsSearchFragment();
        goodsListFragment3.setArguments(bundlesale);

        fragmentList.add(goodsListFragment1);
        fragmentList.add(goodsListFragment2);
        fragmentList.add(goodsListFragment3);

        Log.i("test", "TestTestTestTest2222222");
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleLis);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 keeps both neighbours of any page alive, so none of the three fragments is
        // torn down while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(myViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(this);

    }

    /**
     * Jumps back to the first (sales) tab, then sends the same query text to all three fragments
     * so every ordering shows the same term.
     */
    private void search() {
        mTabLayout.getTabAt(0).select();
        goodsListFragment1.refreshData(et_search.getText().toString());
        goodsListFragment2.refreshData(et_search.getText().toString());
        goodsListFragment3.refreshData(et_search.getText().toString());
    }

    /**
     * Reaches TabLayout's private "slidingTabIndicator" by reflection to get the LinearLayout holding the
     * tab views. It then gives each tab equal width with side margins in dp. For example, 25 dp at
     * density 3.0 becomes 75 px per side.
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

        // Uses the system display metrics, so dp are converted at the device density regardless of
        // this activity's resources.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 is what makes the tabs share the strip equally; the margins
            // then shrink each tab from both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onClick(View view) {


    }


    /**
     * Re-applies to the selected tab's fragment the same order key it got in its arguments, for
     * example position 1 gives "rate" to the commission tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        switch (position) {
            case 0:
                goodsListFragment1.setOrder("sale");
                break;
            case 1:
                goodsListFragment2.setOrder("rate");
                break;
            case 2:
                goodsListFragment3.setOrder("price");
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
