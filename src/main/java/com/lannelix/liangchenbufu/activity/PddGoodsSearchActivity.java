/*
 * Shows Pinduoduo goods for the category or keyword passed in the intent as three swipeable tabs,
 * ordered by sales, commission and price. initView builds one PddGoodsSearchFragment per tab and
 * wires the tabs, the ViewPager and the click handlers. The coupon toggle, tab selection and
 * search() then push their state into those three fragments through the fields below. Each handler
 * also reports the action to Firebase and Umeng analytics.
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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MyViewPagerAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.fragment.PddGoodsSearchFragment;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.weight.PddAuthDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拼多多商品列表页
 */
public class PddGoodsSearchActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Tab titles in page order; index i must line up with fragmentList index i and with the order
     * values "sale", "rate" and "price" in initView.
     */
    private List<String> titleLis = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private PddGoodsSearchFragment goodsListFragment1;
    private PddGoodsSearchFragment goodsListFragment2;
    private PddGoodsSearchFragment goodsListFragment3;
    private MyViewPagerAdapter myViewPagerAdapter;
    private String catname;
    private EditText et_search;
    private Context mContext;
    /**
     * Coupon filter as sent to the fragments: "1" when istrue is set, "0" otherwise; the two
     * fields flip together in the coupon click handler.
     */
    private String coupon = "0";
    private PddAuthDialog pddAuthDialog;
    /**
     * Read from the "ISHOME" extra (default false); when false, opening the search screen also
     * finishes this activity.
     */
    private boolean ishome;
    private boolean istrue;
    private View mView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StatusBarUtil.setStatusBarWhite(this);
        // Keeps the soft keyboard closed when the screen opens, even though the layout has a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.sortfragment_index);
        catname = getIntent().getStringExtra("catname");
        ishome = getIntent().getBooleanExtra("ISHOME",false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        ImageView iv_tb_icon = (ImageView) findViewById(R.id.iv_tb_icon);
        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_pdd_smal_icon);

        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);

        // Toggles the coupon filter; the logged CouponFilter is the value before the flip, e.g.
        // off logs "false", then coupon becomes "1" and istrue true.
        iv_icon.setOnClickListener(v -> {
            Bundle bundlePrc =new Bundle();
            bundlePrc.putString("CouponFilter",String.valueOf(istrue));
            FirebaseLogUtils.Log("SearchResult_Coupon",bundlePrc);
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("CouponFilter", String.valueOf(istrue));
            MobclickAgent.onEvent(mContext,"ProductList_Coupon",hashMap);
            if (istrue){
                istrue = false;
               coupon = "0";
                iv_icon.setImageResource(R.mipmap.hrz_activity_search_nomal);
            }else {
                coupon = "1";
               istrue = true;
                iv_icon.setImageResource(R.mipmap.hrz_activity_search_open);
            }
            // All three fragments get the same coupon value, so switching tabs never shows a list
            // filtered differently.
            goodsListFragment1.swichQuan(coupon);
            goodsListFragment2.swichQuan(coupon);
            goodsListFragment3.swichQuan(coupon);
        });

        RelativeLayout rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        // The search bar opens SearchActivity in PDD mode; REORDER_TO_FRONT brings an existing
        // instance forward instead of stacking a new one.
        rl_top.setOnClickListener(v -> {
            Bundle bundle =new Bundle();
            bundle.putString("Refer","SearchResult");
            FirebaseLogUtils.Log("SearchResult_Search",bundle);
            MobclickAgent.onEvent(mContext,"ProductList_Search");
            Intent intent = new Intent(PddGoodsSearchActivity.this, SearchActivity.class);
            intent.putExtra("com.lannelix.IS_SEARCH", true);
            intent.putExtra("Refer","拼多多搜索商品列表页点击搜索");
            intent.putExtra("SearchType","pdd");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            if (!ishome) {
                finish();
            }
        });

        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView et_search = (TextView) findViewById(R.id.et_search);
        et_search.setText(catname);
        mTabLayout = findViewById(R.id.tablayout);
        titleLis.add("销量");
        titleLis.add("佣金");
        titleLis.add("价格");
        // Posted so it runs after the tab loop below has added the tab views and they have been
        // laid out.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 25, 25);
            }
        });
        for (int i = 0; i < titleLis.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titleLis.get(i)));
        }
        // Each fragment gets the same catname and initial coupon and differs only in its order
        // key, which matches its tab position.
        Bundle bundlequan = new Bundle();
        bundlequan.putString("catname", catname);
        bundlequan.putString("order", "sale");
        bundlequan.putString("coupon", coupon);
        goodsListFragment1 = new PddGoodsSearchFragment();
        goodsListFragment1.setArguments(bundlequan);
        Bundle bundlerate = new Bundle();
        bundlerate.putString("catname", catname);
        bundlerate.putString("order", "rate");
        bundlerate.putString("coupon", coupon);
        goodsListFragment2 = new PddGoodsSearchFragment ();
        goodsListFragment2.setArguments(bundlerate);
        Bundle bundlesale = new Bundle();
        bundlesale.putString("catname",catname);
        bundlesale.putString("order","price");
        bundlesale.putString("coupon",coupon);
        goodsListFragment3 = new PddGoodsSearchFragment();
        goodsListFragment3.setArguments(bundlesale);
        fragmentList.add(goodsListFragment1);
        fragmentList.add(goodsListFragment2);
        fragmentList.add(goodsListFragment3);
        Log.i("test", "TestTestTestTest2222222");
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(),fragmentList,titleLis);
        mViewPager = findViewById(R.id.viewpager);
        // A limit of 3 keeps all three pages alive once created, so switching tabs does not
        // rebuild a fragment and lose its loaded list.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(myViewPagerAdapter);
        // Links tab selection and page swiping so each drives the other; the listener added next
        // adds analytics and order refresh on top.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(this);

    }



    /**
     * Jumps back to the sales tab, then reloads every tab with the current catname so all three
     * lists match the new query.
     */
    private void search() {
        mTabLayout.getTabAt(0).select();
        goodsListFragment1.refreshData(catname);
        goodsListFragment2.refreshData(catname);
        goodsListFragment3.refreshData(catname);
    }

    /**
     * 设置tablayout下面的indicator
     * @param tabs tablayout
     * @param leftDip left margin of each tab, in dp
     * @param rightDip right margin of each tab, in dp
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private slidingTabIndicator field, the LinearLayout that holds one
        // child view per tab, through reflection.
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

        // Converts dp to pixels with the system display metrics, e.g. 25dp at density 2.0 gives
        // 50px per side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab view loses its padding and gets weight 1 with zero width, so the tabs share the
        // row equally inside the given margins.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }



    /**
     * Only reports the click to the GrowingIO VdsAgent; it adds no behavior of its own.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    /**
     * Logs the chosen tab and resets its fragment's order: position 0 is sales, 1 is commission, 2
     * is price. Position 1 reports only to Umeng, with no Firebase event.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        switch (position) {
            case 0:
                Bundle bundleNew = new Bundle();
                bundleNew.putString("Platform", "PDD");
                FirebaseLogUtils.Log("SearchResult_Tab_Sales", bundleNew);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Platform", "拼多多");
                MobclickAgent.onEvent(mContext, "ProductList_Tab_Sales", hashMap);
                goodsListFragment1.setOrder("sale");
                break;
            case 1:
                HashMap<String, String> ratehashMap = new HashMap<>();
                ratehashMap.put("Platform", "拼多多");
                MobclickAgent.onEvent(mContext, "ProductList_Tab_Commission", ratehashMap);
                goodsListFragment2.setOrder("rate");
                break;
            case 2:
                Bundle bundlePrc = new Bundle();
                bundlePrc.putString("Platform", "PDD");
                FirebaseLogUtils.Log("SearchResult_Tab_Price", bundlePrc);
                HashMap<String, String> pricehashMap = new HashMap<>();
                pricehashMap.put("Platform", "拼多多");
                MobclickAgent.onEvent(mContext, "ProductList_Tab_Price", pricehashMap);
                goodsListFragment3.setOrder("price");
                break;
        }
    }

    /**
     * No action on unselect; the per-tab work is done in onTabSelected.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Tapping the tab that is already selected does nothing, so it does not reload the list.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
