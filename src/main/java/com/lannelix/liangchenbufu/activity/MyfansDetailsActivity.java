/*
 * Shows a paged list of the newest fans. getRefreshData always requests page 1 under tag 3, and
 * getLoadMoreData requests the current page under tag 4. Both results reach onNext, which shows
 * FansManager.getAllNewFanList() in the adapter instead of the returned object. The row callbacks
 * for calls and chat do nothing here.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.lannelix.liangchenbufu.Listener.CallPhone;
import com.lannelix.liangchenbufu.Listener.PrivateChat;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MyNewFansListAdapter;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.manager.FansManager;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xrecyclerview.XRecyclerView;

public class MyfansDetailsActivity extends TitleBaseActivity implements CallPhone, PrivateChat {
    private XRecyclerView xRecyclerView;
    private MyNewFansListAdapter adapter;
    /**
     * Increments before each load-more and resets to 1 on refresh. It is not stepped back on error
     * or on an empty result, so after a failed page 2 the next pull-up asks for page 3.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_details);
        xRecyclerView = (XRecyclerView) findViewById(R.id.fansRecyList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        adapter = new MyNewFansListAdapter(this);
        xRecyclerView.setAdapter(adapter);
        // The first load is sent before the pull listener is set; the response arrives
        // asynchronously through onNext.
        getRefreshData();
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getRefreshData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getLoadMoreData();
            }
        });
    }



    @Override
    public void onError(Throwable e, int what) {
        xRecyclerView.loadMoreComplete();
        xRecyclerView.refreshComplete();
        // Errors from either tag are only logged after the indicators are ended.
        if (3 == what) {
            LogUtils.e(e.getMessage());
        } else if (4 == what) {
            LogUtils.e(e.getMessage());
        }
    }

    @Override
    public void onNext(Object object, int what) {
        LogUtils.e(String.valueOf(object));
        xRecyclerView.loadMoreComplete();
        xRecyclerView.refreshComplete();
        if (3 == what) {
            // An empty refresh clears the list. An empty load-more (tag 4) keeps the rows already
            // shown.
            if (object== null || "".equals(object)) {
                adapter.setmList(new ArrayList());
            } else {
                adapter.setmList(FansManager.getAllNewFanList());
            }
        } else if (4 == what) {
            if (object== null || "".equals(object)) {

            } else {
                adapter.setmList(FansManager.getAllNewFanList());
            }

        }
    }

    @Override
    public String getTitleName() {
        return "最新粉丝";
    }

    /**
     * Empty implementations, so any row call or chat tap the adapter reports does nothing on this
     * screen.
     */
    @Override
    public void callPhone(int position) {

    }

    @Override
    public void privateChat(int position) {

    }

    public void getRefreshData() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("guid", SPUtil.get(MyfansDetailsActivity.this, "UserInfo_user_guid", "") + "");
        mMap.put("time", StringUtil.getTime());
        mMap.put("limit", 20);
        // Always page 1, whatever the page field holds; the field is reset separately in
        // onRefresh.
        mMap.put("page", 1);
        mMap.put("token", SPUtil.get(MyfansDetailsActivity.this, "UserInfo_token", "") + "");
        FansManager.getInstance().getNewFansList(getSubscriber(3), mMap);
    }

    public void getLoadMoreData() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("guid", SPUtil.get(MyfansDetailsActivity.this, "UserInfo_user_guid", "") + "");
        mMap.put("time", StringUtil.getTime());
        mMap.put("limit", 20);
        mMap.put("page", page);
        mMap.put("token", SPUtil.get(MyfansDetailsActivity.this, "UserInfo_token", "") + "");
        FansManager.getInstance().loadMoreNewFansList(getSubscriber(4), mMap);
    }

}
