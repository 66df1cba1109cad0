/*
 * Builds the share screen: a ViewPager of two child fragments, TodayShareFragment and
 * CircleShareFragment, under a SlidingTabLayout titled from titleLis. onCreateView inflates the
 * layout, pushes the root below the status bar and calls initView, which wires the pager, the tabs
 * and a page listener that logs each tab choice. The view click handler and the NewBaseFragment
 * callbacks are empty.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MyViewPagerAdapter2;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.tablayout.SlidingTabLayout;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//晒单
public class ShareFragment extends NewBaseFragment implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private SlidingTabLayout mTabLayout;
    private MyViewPagerAdapter2 myViewPagerAdapter;
    /**
     * Tab titles by position; each pairs with the fragmentList entry at the same index.
     */
    private String[] titleLis = new String[]{"每日精选", "朋友圈"};
    /**
     * A field, so it survives view recreation and the child fragments are created only on the
     * first initView.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.share_fragment_index, container, false);
        mContext = getActivity();
        LinearLayout ll_parent = (LinearLayout) mView.findViewById(R.id.ll_parent);
        LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A top margin equal to the status bar height keeps the content from drawing under the
        // status bar.
        marginLayoutParams.setMargins(0, StatusBarUtil.getStatusHeight(mContext), 0, 0);
        ll_parent.setLayoutParams(marginLayoutParams);
        initView();
        return mView;
    }

    private void initView() {
        mTabLayout = (SlidingTabLayout) mView.findViewById(R.id.mtablayout);
        // The isEmpty check stops a recreated view from adding two more pages to the same list.
        if (fragmentList.isEmpty()) {
            TodayShareFragment todayShareFragment = new TodayShareFragment();
            CircleShareFragment circleShareFragment = new CircleShareFragment();
            fragmentList.add(todayShareFragment);
            fragmentList.add(circleShareFragment);
        }

        Log.i("test", "TestTestTestTest11111111111");
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        myViewPagerAdapter = new MyViewPagerAdapter2(getChildFragmentManager(), fragmentList, titleLis);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        // A limit of 2 covers both pages, so switching tabs does not recreate either page's view.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(myViewPagerAdapter);
        mTabLayout.setViewPager(mViewPager, titleLis);
        mTabLayout.setTextBold(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions 0 and 1 log the choice and moment events, each sent to both
                // MobclickAgent and FirebaseLogUtils.
                if (position == 0) {
                    MobclickAgent.onEvent(mContext, "Share_Tab_Choice");
                    FirebaseLogUtils.Log("Share_Tab_Choice");

                } else if (position == 1) {

                    MobclickAgent.onEvent(mContext, "Share_Tab_Moment");
                    FirebaseLogUtils.Log("Share_Tab_Moment");
                } else if(position == 2){

                    MobclickAgent.onEvent(mContext, "Share_Tab_Group");
                    FirebaseLogUtils.Log("Share_Tab_Group");

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {

    }

    @Override
    public void onNext(Object object, int what) {

    }
}
