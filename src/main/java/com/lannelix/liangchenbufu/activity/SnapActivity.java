/*
 * Runs a flash-sale screen with a horizontal strip of hourly time slots above a vertical product
 * list that supports pull-to-refresh and load-more. onCreate builds the views before the data,
 * because initData needs the screen width and the strip's layout manager that initView sets up.
 * Both requests send userid, page and mall as JSON through HomeDataManager. A refresh is tagged 2
 * and a load-more is tagged 3, and onNext routes each result by that tag. Refresh results replace
 * the goods entity stored in HomeDataManager, while load-more results are appended to that stored
 * entity's list.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.Toast;

import com.lannelix.liangchenbufu.Bean.SnapBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.SnapItemAdapter;
import com.lannelix.liangchenbufu.adapter.SnapTimeAdapter;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.HomeGoodsEntity;
import com.lannelix.liangchenbufu.manager.HomeDataManager;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

import xrecyclerview.XRecyclerView;

public class SnapActivity extends TitleBaseActivity implements SnapTimeAdapter.onItemClickTime {
    private RecyclerView top_xrecyclerview;
    private XRecyclerView xrecyclerview;
    private List<SnapBean> snapbeanlist = new ArrayList<>();
    private SnapTimeAdapter snapTimeAdapter;
    /**
     * Screen width in pixels, read once in initView and handed to SnapItemAdapter in initData.
     */
    private int windowsWidth;
    /**
     * Page number sent with every request: reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int page = 1;
    /**
     * Total page count, taken from the stored entity each time a load-more result arrives.
     */
    private int pageAll;
    private SnapItemAdapter homeThreeItemAdapter;
    /**
     * Kept as a field so initData can scroll the time strip to the current hour.
     */
    private LinearLayoutManager layoutManager;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_snapactivity);
        initView();
        initData();
    }

    private void initView() {
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        top_xrecyclerview = (RecyclerView) findViewById(R.id.top_xrecyclerview);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平方向滚动
        top_xrecyclerview.setLayoutManager(layoutManager);


        //创建默认的线性LayoutManager
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);//设置下拉刷新时样式

        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override

            public void onRefresh() {
                //刷新
                page = 1;
                // Resetting page to 1 makes the next load-more ask for page 2.
                getHomeList();
            }

            @Override

            public void onLoadMore() {
                //底部刷新，给与page值，加载数据

                page++;
                // Because page is incremented first, the first load-more after a refresh requests
                // page 2.
                getHomeListLoadMore();


            }
        });
    }


    private void getHomeListLoadMore() {
        JSONObject ob = new JSONObject();
        try {
            // USER_ID falls back to 0 when nothing is stored, and is sent as a string, so that
            // case sends "0".
            ob.put("userid", SPUtil.get(SnapActivity.this, "USER_ID", 0) + "");
            ob.put("page", page);
            ob.put("mall", "1");
        } catch (JSONException e1) {
            // The request is still sent with whatever fields were put before the exception.
            e1.printStackTrace();
        }

        // Tag 3 marks the result as load-more for onNext; the raw cast lets getSubscriber's return
        // be passed as Subscriber<Object>.
        HomeDataManager.getInstance().getHomeList((Subscriber<Object>) (Subscriber) getSubscriber(3), ob.toString());
    }

    private void initData() {
        snapTimeAdapter = new SnapTimeAdapter(this, snapbeanlist, false);
        snapTimeAdapter.setonItemClickTime(this);
        homeThreeItemAdapter = new SnapItemAdapter(this, windowsWidth);

        top_xrecyclerview.setAdapter(snapTimeAdapter);
        xrecyclerview.setAdapter(homeThreeItemAdapter);
        // Seven slots, hours 7 through 13, all starting with the same label and unselected.
        snapbeanlist.add(new SnapBean("7", "即将开抢", false));
        snapbeanlist.add(new SnapBean("8", "即将开抢", false));
        snapbeanlist.add(new SnapBean("9", "即将开抢", false));
        snapbeanlist.add(new SnapBean("10", "即将开抢", false));
        snapbeanlist.add(new SnapBean("11", "即将开抢", false));
        snapbeanlist.add(new SnapBean("12", "即将开抢", false));
        snapbeanlist.add(new SnapBean("13", "即将开抢", false));
        // HOUR_OF_DAY runs 0 to 23. At 9:30, hour is 9 and matches index 2, so slot "9" is
        // scrolled to the left edge. Outside 7 to 13 nothing matches and the strip stays at its
        // start.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < snapbeanlist.size(); i++) {
            if (Integer.valueOf(snapbeanlist.get(i).getTime()) == hour) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
        snapTimeAdapter.refreshAdapter(snapbeanlist);
        // The first page loads through the refresh path (tag 2), which stores the entity that
        // later load-more results are added to.
        getHomeList();
    }


    private void getHomeList() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("userid", SPUtil.get(SnapActivity.this, "USER_ID", 0) + "");
            ob.put("page", page);
            ob.put("mall", "1");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Tag 2 routes the result to the replace branch in onNext.
        HomeDataManager.getInstance().getHomeList((Subscriber<Object>) (Subscriber) getSubscriber(2), ob.toString());

    }


    @Override
    public void OnClickTime(SnapBean snapBean) {
    }

    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);


        // Runs for every result, so the pull-down indicator ends whichever request finished.
        xrecyclerview.refreshComplete();

        if (what == 2) {
            //刷新的回调
            if (object != null) {
                //刷新数据
                HomeDataManager.setmHomeGoodsEntity((HomeGoodsEntity) object);
                // The adapter receives the whole stored list each time, not just the new page.
                homeThreeItemAdapter.setData(HomeDataManager.getmHomeGoodsEntity().getGoodslist(), 1);
                xrecyclerview.loadMoreComplete();
            }


        } else if (what == 3) {

            //加载更多的刷新
            if (object != null) {
                // pageAll comes from the entity stored by the last refresh, not from the newly
                // arrived page.
                pageAll = HomeDataManager.getmHomeGoodsEntity().getPageAll();

                // With pageAll 3, pages 2 and 3 are appended. When page reaches 4, the toast shows
                // and nothing is appended.
                if (page <= pageAll) {
                    HomeDataManager.getmHomeGoodsEntity().getGoodslist().addAll(((HomeGoodsEntity) object).getGoodslist());
                    homeThreeItemAdapter.setData(HomeDataManager.getmHomeGoodsEntity().getGoodslist(), 1);
                    xrecyclerview.loadMoreComplete();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }

            }

        }
        // Dismissed after any result whenever the dialog exists.
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public String getTitleName() {
        return "限时抢购";
    }
}
