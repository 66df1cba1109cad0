/*
 * Shows two tabs of rights-protection orders, the user's own and their fans', each backed by its
 * own fragment in a ViewPager, with two header texts filled from a server request. onCreate
 * applies a transparent, light status bar and the layout, then initView builds the tabs, fragments
 * and adapter, and initData sends the user id and the self flag as a JSON request. The reply comes
 * back through onNext from the base activity's subscriber, and its first two tips go into the
 * header. setIndicator uses reflection to reach TabLayout's private tab strip and spread the tabs
 * evenly with side margins.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MyViewPagerAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.ActivistEntity;
import com.lannelix.liangchenbufu.fragment.MyActivitFragment;
import com.lannelix.liangchenbufu.fragment.MyFansActivitFragment;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.util.GuidePage;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**
 * 维权订单
 */
public class ActivistActivity extends TitleBaseActivity implements GuidePage.NextClickListener{


    private XRecyclerView mXrecylerView;
    private List<String> titleLis = new ArrayList<>();
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Serves both as the "self" request value and, parsed to an int, as the subscriber's request
     * code, so it must stay numeric or Integer.valueOf throws NumberFormatException.
     */
    private String tpye="1";
    private List<Fragment> fragmentList = new ArrayList<>();
    private AppCompatTextView tv_top1,tv_top2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.hrz_activity_activist_order);
        initView();
        initData();
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored user id, read with 0 as its default, is turned into a string by
            // concatenating it with "".
            jsonObject.put("userid", SPUtil.get(this,"USER_ID",0)+"");
            jsonObject.put("self",tpye);
            // The request code built from tpye, 1 here, goes to getSubscriber so the reply can be
            // told apart in onNext and onError.
            SortManager.getInstance().getActivistListTab(getSubscriber(Integer.valueOf(tpye)),jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        Log.i("TTTTTTTTT","TTT\t"+e.getMessage());
    }

    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        // The reply is cast to ActivistEntity without checking the request code, and get(1) needs
        // the tips list to hold at least two entries.
        if (EmptyUtils.isNotEmpty(object)){

            ActivistEntity activistListEntity= (ActivistEntity) object;
             tv_top1.setText(activistListEntity.getTips().get(0));
             tv_top2.setText(activistListEntity.getTips().get(1));

        }
    }

    @Override
    public String getTitleName() {
        return "维权订单";
    }

    private void initView() {
        TabLayout tablayout = (TabLayout)findViewById(R.id.tablayout);
        tv_top1= (AppCompatTextView) findViewById(R.id.tv_top1);
        tv_top2= (AppCompatTextView) findViewById(R.id.tv_top2);
        titleLis.add("我的维权订单");
        titleLis.add("粉丝维权订单");
        // Posted so it runs after this method has added the tabs and linked the ViewPager; run at
        // once, the indicator strip would not yet hold the tab views.
        tablayout.post(new Runnable() {
            @Override
                public void run() {
                    setIndicator(tablayout, 25, 25);
                }
            });

        for (int i=0;i<titleLis.size();i++){
            tablayout.addTab(tablayout.newTab().setText(titleLis.get(i)));
        }
        MyActivitFragment myActivitFragment=new MyActivitFragment();
        MyFansActivitFragment myFansActivitFragment = new MyFansActivitFragment();

        fragmentList.add(myActivitFragment);
        fragmentList.add(myFansActivitFragment);

        myViewPagerAdapter=new MyViewPagerAdapter(getSupportFragmentManager(),fragmentList,titleLis);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs, so neither
        // is rebuilt.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(myViewPagerAdapter);
        tablayout.setupWithViewPager(mViewPager);

    }





    /**
     * Reads the private field slidingTabIndicator, the LinearLayout that holds one view per tab,
     * so it relies on that field name existing in the TabLayout in use. Each child gets zero
     * padding, width 0 with weight 1 so the tabs split the strip equally, and left and right
     * margins converted from dp with the system display metrics. For example, 25 dp at density 2.0
     * gives 50 px on each side.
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

        // applyDimension returns a float, and the int cast truncates it, so 25 dp at density 1.5
        // becomes 37 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void setNextClick(int index) {

    }
}
