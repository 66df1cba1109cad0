/*
 * Builds a screen with three tabs. It pads the root for the status bar and hides the coupon and
 * back views. A click on the top bar opens SearchActivity. Three child fragments sit in a
 * ViewPager tied to a TabLayout whose titles come from titleLis, and picking a tab logs an
 * analytics event. At the end of setup it requests a floating window tagged with type 5, and
 * onNext places the answer into the adv_rl image view.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.SearchActivity;
import com.lannelix.liangchenbufu.adapter.MyViewPagerAdapter;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.entity.FloatWindows;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.FloatWindowsManager;
import com.lannelix.liangchenbufu.util.GuidePage;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SortFragment extends NewBaseFragment implements View.OnClickListener,GuidePage.NextClickListener{
    /**
     * Root inflated in onCreateView. initView finds every child through it, so it must be set
     * before initView runs.
     */
    private View mView;
    /**
     * Tab titles, index-aligned with fragmentList. Both lists are passed to the pager adapter, so
     * their orders must match.
     */
    private List<String> titleLis=new ArrayList<>();
    private TabLayout mTabLayout;
    private List<Fragment> fragmentList=new ArrayList<>();
    private MyViewPagerAdapter myViewPagerAdapter;
    private ViewPager mViewPager;
    private Context mContext;
    private LinearLayout ll_parent;
    /**
     * Image view that FloatWindowsManager fills once the type-5 response reaches onNext.
     */
    private AppCompatImageView adv_rl;
    @Override
    public void onCreate( @Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable  ViewGroup container,  @Nullable  Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sortfragment_index,container,false);
        // Set before initView, which needs a context for event logging, the status bar height and
        // the search intent.
        mContext = getActivity();
        initView();
        return mView;
    }

    private void initView(){
        adv_rl = (AppCompatImageView) mView.findViewById(R.id.adv_rl);
        FirebaseLogUtils.putNoParamer(mContext, "Category_Load");
        ll_parent=(LinearLayout) mView.findViewById(R.id.ll_parent);
        ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) ll_parent.getLayoutParams();
        // The top padding equals the status bar height, so the content starts below it.
        ll_parent.setPadding(0, StatusBarUtil.getStatusHeight(mContext),0,0);
        RelativeLayout rl_coupon = (RelativeLayout) mView.findViewById(R.id.rl_coupon);
        rl_coupon.setVisibility(View.GONE);
        View back = mView.findViewById(R.id.back);
        back.setVisibility(View.GONE);
        RelativeLayout rl_top = (RelativeLayout) mView.findViewById(R.id.rl_top);
        // The search-bar click sends extras that mark the start as a search of type "tb" and
        // record where it came from.
        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogUtils.putNoParamer(mContext, "Category_SearchBox");
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                intent.putExtra("Refer", "分类搜索栏点击");
                intent.putExtra("com.lannelix.IS_SEARCH",true);
                intent.putExtra("SearchType","tb");
                startActivity(intent);
            }
        });
        mTabLayout=(TabLayout) mView.findViewById(R.id.tablayout);
        // Both lists are cleared before filling because they are fields kept across view
        // re-creation; otherwise a second onCreateView would add duplicate titles and pages.
        titleLis.clear();
        titleLis.add("综合");
        titleLis.add("分类");
        titleLis.add("品牌");

        // Posted so it runs after initView returns, when the tab views exist as children of the
        // tab strip.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 25, 25);
            }
        });
        for(int i=0;i<titleLis.size();i++){
            mTabLayout.addTab(mTabLayout.newTab().setText(titleLis.get(i)));
        }
        ComprehenFragment comprehenFragment=new ComprehenFragment();
        SonSortFragment sonSortFragment=new SonSortFragment();
        SonBrandFragment brandChildFragment=new SonBrandFragment();
        fragmentList.clear();
        fragmentList.add(comprehenFragment);
        fragmentList.add(sonSortFragment);
        fragmentList.add(brandChildFragment);
        Log.i("test","TestTestTestTest2222222");
        // The child fragment manager is used because the pages live inside this fragment.
        myViewPagerAdapter=new MyViewPagerAdapter(getChildFragmentManager(),fragmentList,titleLis);
        mViewPager=(ViewPager) mView.findViewById(R.id.viewpager);
        // A limit of 3 with three pages keeps every page alive, so switching tabs does not rebuild
        // them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(myViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Positions 0, 1 and 2 follow the titleLis order, and each logs its own event; any other
        // position logs nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition()==0){
                    FirebaseLogUtils.putNoParamer(mContext, "Category_Tab_Complex");
                }else if(tab.getPosition()==1){
                    FirebaseLogUtils.putNoParamer(mContext, "Category_Tab_Class");
                }else if(tab.getPosition()==2){
                    FirebaseLogUtils.putNoParamer(mContext, "Category_Tab_Brand");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        getFloatWindow();
    }

    private void getFloatWindow() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id comes from preferences with a default of 0 and is sent as a string, for
            // example "0" when none is saved.
            jsonObject.put("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
            jsonObject.put("type", "1");
            // getSubscriber(5) tags this request so onNext can tell its response from others. If
            // building the JSON throws, the error is only printed and no request is made.
            SortManager.getInstance().getfloatWindows(getSubscriber(5), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets equal tab widths with fixed side margins in pixels. Example: 25dp at density 3.0 gives
     * 75px, and the int cast drops fractions. It needs TabLayout to declare a field named
     * slidingTabIndicator (design 28) that holds the tab views' LinearLayout.
     */
    public void setIndicator(TabLayout tabs,int leftDip,int rightDip){
        Class<?> tabLayout=tabs.getClass();
        Field tabStrip=null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab=null;
        try {
            llTab= (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The conversion uses the system display metrics, not the activity's resources.
        int left= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,leftDip, Resources.getSystem().getDisplayMetrics());
        int right= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,rightDip,Resources.getSystem().getDisplayMetrics());

        for(int i=0;i<llTab.getChildCount();i++){
            View child=llTab.getChildAt(i);
            // Clearing the tab's own padding means only the margins below set the space around
            // each tab.
            child.setPadding(0,0,0,0);
            // Width 0 with weight 1 lets the strip split its width equally among the tabs.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1);
            params.leftMargin=left;
            params.rightMargin=right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNext(Object call, int type) {
        // Only type 5 is handled. A null result leaves adv_rl untouched.
        if (type == 5) {
            FloatWindows floatWindows = (FloatWindows) call;
            if (floatWindows != null) {
                FloatWindowsManager.setFloatWindowsManager(floatWindows, getActivity(), adv_rl);
            }
        }
    }

    @Override
    public void setNextClick(int index) {

    }

    /**
     * Errors are ignored, so adv_rl stays as it was laid out when the request fails.
     */
    @Override
    public void onError(Throwable e, int type) {

    }

    @Override
    public void onCompleted(int type) {

    }
}
