/*
 * Shows a paged list of shareable goods in an XRecyclerView with pull-to-refresh and load-more. A
 * refresh resets page to 1 and requests with tag 1. A load-more first checks page against pageAll,
 * then increments it and requests with tag 2. Both requests post userid and page as JSON through
 * RegisterAndPsdManager. onNext does not read items from the response: it passes
 * RegisterAndPsdManager.getmList() to the adapter. Item clicks index into that same list, so the
 * manager's list is the shared state behind both the display and the clicks.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.lannelix.liangchenbufu.Listener.OnItemClickListener;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.WxShareAdapter;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.WxShareEntity;
import com.lannelix.liangchenbufu.manager.RegisterAndPsdManager;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class WxShareActivity extends TitleBaseActivity implements XRecyclerView.LoadingListener, OnItemClickListener {
    private WxShareAdapter wxShareAdapter;
    private XRecyclerView xRecyclerView;
    /**
     * Page number of the most recent request; it starts at 1 and returns to 1 on every refresh.
     */
    private int page = 1;
    /**
     * Total page count reported by the last refresh response; it stays 0 until the first refresh
     * succeeds, so an earlier load-more just shows "no more data".
     */
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_wx);
        xRecyclerView = (XRecyclerView) findViewById(R.id.view);
        wxShareAdapter = new WxShareAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setAdapter(wxShareAdapter);
        xRecyclerView.setLoadingListener(this);
        wxShareAdapter.setOnItemClickListener(this);
        // The first load reuses the refresh path with page 1; the dialog shown next is dismissed
        // by onNext or onError when that request finishes.
        getRefreshData();
        if (null != dialog) {
            dialog.setContent("正在加载中...").show();
        }
    }

    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        if (null != dialog) {
            dialog.dismiss();
        }
        if (what == 1) {
            // Stops the pull-to-refresh indicator even when the response object is null.
            xRecyclerView.refreshComplete();
            if (null != object) {
                WxShareEntity wxShareEntity = (WxShareEntity) object;
                // pageAll is only updated from refresh responses; load-more responses never change
                // it.
                pageAll = wxShareEntity.getPageAll();
                // The response object only serves as a null check and a pageAll source here; the
                // rows come from the list the manager holds.
                wxShareAdapter.setmList(RegisterAndPsdManager.getmList());
            }
        }
        if (what == 2) {
            // A null load-more result still ends the loading indicator but leaves the adapter's
            // list as it was.
            xRecyclerView.loadMoreComplete();
            if (null != object) {
                wxShareAdapter.setmList(RegisterAndPsdManager.getmList());
            }
        }
    }

    @Override
    public String getTitleName() {
        return "微信分享";
    }

    @Override
    public void onError(Throwable e, int what) {
        if (null != dialog) {
            dialog.dismiss();
        }
        if (what == 1) {
            LogUtils.e(e.getMessage());
        }
        if (what == 2) {
            LogUtils.e(e.getMessage());
            // Undoes the increment made in onLoadMore so the next load-more asks for the same page
            // again; a failed refresh leaves page at 1.
            page--;
        }
        LogUtils.e(e.getMessage());
        // Both indicators are stopped whatever the tag, so the one currently spinning always ends.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getRefreshData();
    }

    @Override
    public void onLoadMore() {
        // With pageAll 3 and page 2, page becomes 3 and is requested; with page already 3 the
        // toast shows and no request is made.
        if (page < pageAll) {
            page++;
            getLoadMoreData();
        } else {
            showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
            xRecyclerView.loadMoreComplete();
        }
    }

    /**
     * 下拉刷新获取列表
     */
    public void getRefreshData() {
        JSONObject ob = new JSONObject();
        try {
            // The user ID falls back to 0 and is sent as a string, while page is sent as a JSON
            // number.
            ob.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            ob.put("page", page);
            RegisterAndPsdManager.getInstance().wxshareGoodsListRefresh(this.<Object>getSubscriber(1), ob.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 列上拉加载获取列表
     */
    public void getLoadMoreData() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            ob.put("page", page);
            // Tag 2 makes onNext and onError treat this as a load-more result rather than a
            // refresh.
            RegisterAndPsdManager.getInstance().wxshareGoodsListLoadMore(this.<Object>getSubscriber(2), ob.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter<?> parent, View view, int position) {
        Intent intent = new Intent();
        intent.setClass(this, NewTBGoodsDetailActivity.class);
        intent.putExtra("Refer", "微信分享淘宝商品点击");
        intent.putExtra("com.lannelix.uploadtype","1");
        // The goods ID comes from the manager's list at the clicked position, the same list last
        // given to the adapter.
        intent.putExtra("com.lannelix.goodActivity.goodsid", RegisterAndPsdManager.getmList().get(position).getGoodsid());
        //启动其他的页面
        startActivity(intent);
    }
}
