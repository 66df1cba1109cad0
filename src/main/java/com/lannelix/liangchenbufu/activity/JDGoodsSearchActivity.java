/*
 * Shows JD search results for a category name passed in the intent, as three JDGoodsSearchFragment
 * pages ordered by sale, rate and price, behind a TabLayout bound to a ViewPager. initView gives
 * every fragment the same catname and coupon arguments; only their order differs. A toggle icon
 * flips the shared coupon flag between "0" and "1" and pushes it to all three fragments, and
 * selecting a tab re-applies that tab's order to its fragment. Tapping the top bar opens
 * SearchActivity in JD mode, and this screen closes unless it was opened with ISHOME set. Tab
 * margins are then adjusted through reflection once the tabs exist.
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
import android.view.ViewGroup;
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
import com.lannelix.liangchenbufu.fragment.JDGoodsSearchFragment;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc  京东的搜索页
 */


public class JDGoodsSearchActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener
{

    private View mView;
    private EditText et_search;
    private List<String> titleLis = new ArrayList<>();
    private Context mContext;
    private List<Fragment> fragmentList = new ArrayList<>();
    private TabLayout mTabLayout;
    private MyViewPagerAdapter myViewPagerAdapter;
    private ViewPager mViewPager;
    /**
     * True while the coupon filter is on, that is while coupon holds "1".
     */
    private boolean istrue;
    private String catname;
    /**
     * Coupon filter passed to the fragments, "0" for off and "1" for on. The value it has when
     * initView runs goes into each fragment's arguments.
     */
    private String coupon = "0";
    private JDGoodsSearchFragment goodsListFragment1;
    private JDGoodsSearchFragment goodsListFragment2;
    private JDGoodsSearchFragment goodsListFragment3;
    /**
     * Read from the ISHOME extra. When true, this screen stays in the back stack after it opens
     * SearchActivity.
     */
    private boolean ishome;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.sortfragment_index);
        // catname must be read before initView, which shows it in the search text and puts it in
        // each fragment's arguments.
        catname = getIntent().getStringExtra("catname");
        ishome = getIntent().getBooleanExtra("ISHOME", false);
        Log.e("onCreate", "onCreate");
        initView();
    }

    // 初始化View
    private void initView()
    {
        TextView et_search = (TextView) findViewById(R.id.et_search);
        et_search.setText(catname);
        ImageView iv_tb_icon = (ImageView) findViewById(R.id.iv_tb_icon);
        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_jd_smal_icon);

        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this,view);
                // Each tap flips the filter. For example, off ("0") becomes on ("1") with the open
                // icon, and all three fragments get the new value at once so the tabs stay in
                // step.
                if (istrue)
                {
                    istrue = false;
                    coupon = "0";
                    iv_icon.setImageResource(R.mipmap.hrz_activity_search_nomal);
                } else
                {
                    coupon = "1";
                    istrue = true;
                    iv_icon.setImageResource(R.mipmap.hrz_activity_search_open);
                }
                // The fragments are created further down in initView, before any tap can arrive,
                // so these references are set when the listener runs.
                goodsListFragment1.swichQuan(coupon);
                goodsListFragment2.swichQuan(coupon);
                goodsListFragment3.swichQuan(coupon);

            }
        });

        //跳转到京东搜索界面
        RelativeLayout rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this,view);
                Intent intent = new Intent(JDGoodsSearchActivity.this, SearchActivity.class);
                intent.putExtra("com.lannelix.IS_SEARCH", true);
                intent.putExtra("Refer","京东搜索商品列表页点击搜索");
                intent.putExtra("SearchType", "jd");
                // REORDER_TO_FRONT brings an existing SearchActivity forward instead of starting a
                // second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                // When not opened from home, this results screen closes, so the new search takes
                // its place.
                if (!ishome) finish();
            }
        });


        //返回按钮
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this,view);
                finish();
            }
        });

        //顶上的一排title
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        //初始化标题
        titleLis.add("销量");
        titleLis.add("佣金");
        titleLis.add("价格");
        // Posted so that setIndicator runs after initView returns, by which time the tabs added
        // below and by setupWithViewPager exist.
        mTabLayout.post(new Runnable() {
            @Override
            public void run()
            {
                setIndicator(mTabLayout, 25, 25);
            }
        });
        for (int i = 0; i < titleLis.size(); i++)
        {
            mTabLayout.addTab(mTabLayout.newTab().setText(titleLis.get(i)));
        }

        // All three fragments get the same catname and current coupon; only the order differs:
        // sale, rate and price for tabs 0, 1 and 2.
        Bundle bundlequan = new Bundle();
        bundlequan.putString("catname", catname);
        bundlequan.putString("order", "sale");
        bundlequan.putString("coupon", coupon);
        goodsListFragment1 = new JDGoodsSearchFragment();
        goodsListFragment1.setArguments(bundlequan);

        Bundle bundlerate = new Bundle();
        bundlerate.putString("catname", catname);
        bundlerate.putString("order", "rate");
        bundlerate.putString("coupon", coupon);
        goodsListFragment2 = new JDGoodsSearchFragment();
        goodsListFragment2.setArguments(bundlerate);

        Bundle bundlesale = new Bundle();
        bundlesale.putString("catname", catname);
        bundlesale.putString("coupon", coupon);
        bundlesale.putString("order", "price");
        goodsListFragment3 = new JDGoodsSearchFragment();
        goodsListFragment3.setArguments(bundlesale);

        fragmentList.add(goodsListFragment1);
        fragmentList.add(goodsListFragment2);
        fragmentList.add(goodsListFragment3);
        Log.i("test", "TestTestTestTest2222222");
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleLis);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 keeps both other pages alive whichever tab is shown, so switching tabs does
        // not rebuild any of the three fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(myViewPagerAdapter);
        // setupWithViewPager links tab and page selection. The listener added next is a second
        // one, used for the order calls.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(this);
    }

    //刷新数据
    private void search()
    {
        // Jumps to the first (sale) tab, then refreshes all three fragments with the same search
        // text.
        mTabLayout.getTabAt(0).select();
        goodsListFragment1.refreshData(et_search.getText().toString());
        goodsListFragment2.refreshData(et_search.getText().toString());
        goodsListFragment3.refreshData(et_search.getText().toString());
    }


    //设置TAB的间隔
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip)
    {
        // Uses reflection to read the tab strip. Each tab view gets zero padding, an equal share
        // of the width and the given side margins converted from dp.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try
        {
            // Reads the private slidingTabIndicator field (design 28) of the support TabLayout, the LinearLayout that
            // holds the tab views.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try
        {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        // The dp values become pixels through the system display metrics. For example, 25 dp at
        // density 3.0 gives 75 px, and the cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++)
        {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip width equally among the tabs before the
            // margins are taken off.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        // Only reports the click to the agent; the views in this screen use their own listeners.
        VdsAgent.onClick(this,view);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        // Positions 0, 1 and 2 match the sale, rate and price fragments, which were added to the
        // pager in that order.
        int position = tab.getPosition();
        switch (position)
        {
            case 0:
                goodsListFragment1.setOrder("sale");
                break;
            case 1:
                goodsListFragment2.setOrder("rate");
                break;
            case 2:
                goodsListFragment3.setOrder("price");
                break;
        }
    }

    //Tab未选中
    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {

    }
}
