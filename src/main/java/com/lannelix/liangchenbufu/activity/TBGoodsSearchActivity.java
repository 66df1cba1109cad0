/*
 * Shows one goods search as three tabbed lists, one TbGoodsSearchFragment each, ordered by sales,
 * commission and price. onCreate reads the query, token and entry flag from the launching intent
 * and logs a load event when a referrer is given; initView then builds the coupon toggle, the
 * search bar, the tabs and the ViewPager. The coupon flag lives in the activity and is pushed to
 * all three fragments on every toggle, while selecting a tab sets the order on the matching
 * fragment and logs an event. initView must run before any click or tab handler, since those use
 * the fragments it creates.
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
import com.lannelix.liangchenbufu.fragment.TbGoodsSearchFragment;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TBGoodsSearchActivity extends BaseActivity implements View.OnClickListener,
        TabLayout.OnTabSelectedListener{
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Fragment index matches tab position: 1 is tab 0 (sale), 2 is tab 1 (rate), 3 is tab 2
     * (price).
     */
    private TbGoodsSearchFragment goodsListFragment1,goodsListFragment2,
            goodsListFragment3;
    private List<String> titleLis =new ArrayList<>();
    private MyViewPagerAdapter myViewPagerAdapter;
    private List<Fragment> fragmentList =new ArrayList<>();
    /**
     * coupon is always "0" or "1" and stays in step with istrue; tkl starts as an empty string but
     * onCreate overwrites it, with null if the intent lacks the extra.
     */
    private String catname, coupon="0",tkl="";
    private Context mContext;
    private View mView;
    private boolean istrue;
    private EditText et_search;
    /**
     * When true, the activity stays on the back stack after the search bar opens SearchActivity;
     * otherwise it finishes itself.
     */
    private boolean ishome;

    /**
     * Stays null unless the intent carries a "Refer" extra, and is then sent as null in the
     * search-bar event.
     */
    private String  refer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StatusBarUtil.setStatusBarWhite(this);
        // Keeps the soft keyboard closed on entry even though the layout has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.sortfragment_index);
        tkl = getIntent().getStringExtra("tkl");
        catname = getIntent().getStringExtra("catname");
        ishome = getIntent().getBooleanExtra("ISHOME", false);
        // The load event is logged only when a referrer is supplied, with the same value sent in
        // both the map and the bundle.
        if (getIntent().getStringExtra("Refer") != null) {
            refer = getIntent().getStringExtra("Refer");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Refer", refer);
            Bundle bundle = new Bundle();
            bundle.putString("Refer", refer);
            FirebaseLogUtils.putHasparamer(this,"SearchResult_Load", hashMap, bundle);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(v -> {
            // Each tap flips the filter: off to on sets coupon "1" and the open icon, on to off
            // sets "0" and the normal icon.
            if (istrue) {
                istrue = false;
                coupon = "0";
                iv_icon.setImageResource(R.mipmap.hrz_activity_search_nomal);
            } else {
                coupon = "1";
                istrue = true;
                iv_icon.setImageResource(R.mipmap.hrz_activity_search_open);
            }
            // Analytics errors are caught here so they cannot stop the new filter from reaching
            // the fragments below.
            try {
                Bundle bundlePrc = new Bundle();
                bundlePrc.putString("CouponFilter", String.valueOf(istrue));
                FirebaseLogUtils.Log("TBList_Coupon", bundlePrc);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("CouponFilter", String.valueOf(istrue));
                MobclickAgent.onEvent(mContext, "TBList_Coupon", hashMap);
            }catch (Exception e){}
            // All three lists get the new flag, not just the visible one, so every tab shows the
            // same filter.
            goodsListFragment1.swichQuan(coupon);
            goodsListFragment2.swichQuan(coupon);
            goodsListFragment3.swichQuan(coupon);
        });
        RelativeLayout rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        rl_top.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("Refer", refer);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Refer", refer);
            FirebaseLogUtils.Log("TBList_Search", bundle);
            MobclickAgent.onEvent(mContext,"TBList_Search", hashMap);
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("com.lannelix.IS_SEARCH", true);
            intent.putExtra("Refer", "淘宝搜索商品列表页点击搜索");
            intent.putExtra("SearchType", "tb");
            // REORDER_TO_FRONT brings an existing SearchActivity in the task forward instead of
            // stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            if (!ishome){
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // This local TextView, not the EditText field, is what shows the current query.
        TextView et_search = (TextView) findViewById(R.id.et_search);
        et_search.setText(catname);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        titleLis.add("销量");
        titleLis.add("佣金");
        titleLis.add("价格");
        // Posting delays the margin change until initView has finished and the tabs have been
        // added to the strip.
        mTabLayout.post(() -> setIndicator(mTabLayout,25 , 25));
        for (int i = 0; i < titleLis.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titleLis.get(i)));
        }
        // The three argument bundles differ only in the order key (sale, rate, price); coupon is
        // still "0" here because the toggle starts off.
        Bundle bundlequan = new Bundle();
        bundlequan.putString("catname",catname);
        bundlequan.putString("order","sale");
        bundlequan.putString("coupon",coupon);
        bundlequan.putString("tkl", tkl);
        goodsListFragment1 = new TbGoodsSearchFragment();
        goodsListFragment1.setArguments(bundlequan);
        Bundle bundlerate = new Bundle();
        bundlerate.putString("catname",catname);
        bundlerate.putString("order","rate");
        bundlerate.putString("coupon",coupon);
        bundlerate.putString("tkl", tkl);
        goodsListFragment2 = new TbGoodsSearchFragment();
        goodsListFragment2.setArguments(bundlerate);
        Bundle bundlesale = new Bundle();
        bundlesale.putString("catname",catname);
        bundlesale.putString("order","price");
        bundlesale.putString("coupon",coupon);
        bundlesale.putString("tkl", tkl);
        goodsListFragment3 = new TbGoodsSearchFragment();
        goodsListFragment3.setArguments(bundlesale);
        fragmentList.add(goodsListFragment1);
        fragmentList.add(goodsListFragment2);
        fragmentList.add(goodsListFragment3);
        Log.i("test", "TestTestTestTest2222222");
        myViewPagerAdapter=new MyViewPagerAdapter(getSupportFragmentManager(),fragmentList,titleLis);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 covers every other page at once, so all three fragments stay alive and can
        // receive swichQuan and setOrder calls while off screen.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(myViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Registered after setupWithViewPager, so both the pager link and this activity receive
        // tab selection changes.
        mTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Jumps back to the sales tab and reloads all three lists with the current query.
     */
    private void search() {
        mTabLayout.getTabAt(0).select();
        goodsListFragment1.refreshData(catname);
        goodsListFragment2.refreshData(catname);
        goodsListFragment3.refreshData(catname);
    }

    // Reaches TabLayout's internal tab strip by reflection to set equal-width tabs with side margins
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads a private field of the design library's TabLayout by name, so it depends on
            // that library's internal field naming.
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

        // Converts dip to pixels with the system display metrics: at density 3.0, 25dip becomes
        // 75px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so the equal split and the margins alone set each tab's size.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip equally. For example, three tabs on a 1080px
            // strip with 75px margins on each side leave 1080 - 450 = 630px, or 210px per tab.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Position maps directly to a fragment: 0 sets "sale" on fragment 1, 1 sets "rate" on fragment
     * 2, and 2 sets "price" on fragment 3, each after logging its own event.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        switch (position) {
            case 0:
                Bundle bundleNew = new Bundle();
                bundleNew.putString("Platform", "淘宝/TB");
                FirebaseLogUtils.Log("TBList_Tab_Sales", bundleNew);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Platform", "淘宝/TB");
                MobclickAgent.onEvent(mContext,"TBList_Tab_Sales", hashMap);
                goodsListFragment1.setOrder("sale");
                break;
            case 1:

                HashMap<String, String> ratehashMap = new HashMap<>();
                ratehashMap.put("Platform", "淘宝/TB");
                Bundle bundle1 = new Bundle();
                bundle1.putString("Platform", "淘宝/TB");
                // The commission tab logs through putHasparamer, which takes both the map and the
                // bundle, instead of the two separate calls used by the other tabs.
                FirebaseLogUtils.putHasparamer(this, "TBList_Tab_Commission",
                        ratehashMap,bundle1);
                goodsListFragment2.setOrder("rate");
                break;
            case 2:
                Bundle bundlePrc = new Bundle();
                bundlePrc.putString("Platform", "淘宝/TB");
                FirebaseLogUtils.Log("TBList_Tab_Price", bundlePrc);
                HashMap<String, String> pricehashMap = new HashMap<>();
                pricehashMap.put("Platform", "淘宝/TB");
                MobclickAgent.onEvent(mContext,"TBList_Tab_Price", pricehashMap);
                goodsListFragment3.setOrder("price");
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
