/*
 * Shows a paged list of topic entries, fetched by POST from one of five endpoints chosen by an int
 * intent extra, with pull-to-refresh and load-more. onCreate picks the endpoint path and the
 * title. initView wires the title, back button, list listeners and scroll listener, and initData
 * binds an adapter to an empty list before the first GetList call. GetList posts the current page
 * and the id extra. Its callback replaces the list on page 1 and appends on later pages, while
 * pageAll from the response caps how far onLoadMore advances page.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ZhuanTiListBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ZhuanTiListAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.ZhuanTiItem;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class ZhuanTiListActivity extends BaseActivity {

    private XRecyclerView mRecyclerView;
    private ZhuanTiListAdapter zhuanTiAdapter;
    private List<ZhuanTiItem> zhuanTiItemList;
    private int id;
    private int width;
    private ImageView iv_back;
    private TextView tv_title;

    /**
     * The page number is 1-based. onRefresh resets it to 1, onLoadMore increments it before
     * requesting, and a failed load-more request decrements it back.
     */
    private int page = 1;

    /**
     * Total page count from the last successful response, and 0 until then. So a load-more before
     * any response (1 < 0 is false) takes the no-more-data branch.
     */
    private int pageAll;

    /**
     * Values 0 to 4 select an endpoint in onCreate; any other value leaves jiekou and title null.
     */
    private int zhuantiType;

    /**
     * Path appended to Contant.REQUEST_PATH on every GetList request. It is set once in onCreate.
     */
    private String jiekou;

    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_zhuantilist);
        // Sent as the "id" parameter with every page request; it is 0 when the extra is absent.
        id = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        zhuantiType = getIntent().getIntExtra("com.mujirrenben.morezhuanti", 0);
        // the topic type selects the endpoint and the page title
        switch (zhuantiType) {
            case 0:
                jiekou = "store/topicList";
                title = "品牌专题";
                break;
            case 1:
                jiekou = "store/topicMore";
                title = "品牌专题";
                break;
            case 2:
                jiekou = "wanghong/moreTopic";
                title = "红人专题";
                break;
            case 3:
                jiekou = "store/topicTuijianMore";
                title = "推荐专题";
                break;
            case 4:
                jiekou = "store/topicList2";
                title = "更多大片";
                break;
        }
        // title must be set before initView shows it, and initView must find mRecyclerView before
        // initData sets the adapter on it.
        initView();
        initData();
    }

    private void initView() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Screen width in pixels, handed to the adapter in initData.
        width = wm.getDefaultDisplay().getWidth();

        tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText(title);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                GetList();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3, a load-more on page 2 requests page 3; at page 3 no
                // request is sent.
                if (page < pageAll) {
                    page++;
                    GetList();
                } else {

                    // No request will end the loading indicator here, so it is stopped directly.
                    mRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                }

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loading pauses during dragging or settling and resumes once the list
                // is idle.
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getApplicationContext()).resumeRequests();
                        break;
                    default:
                        Glide.with(getApplicationContext()).pauseRequests();
                }
            }
        });
    }

    private void initData() {
        zhuanTiItemList = new ArrayList<>();
        zhuanTiAdapter = new ZhuanTiListAdapter(ZhuanTiListActivity.this,width,zhuanTiItemList);
        mRecyclerView.setAdapter(zhuanTiAdapter);
            GetList();
    }

    private void GetList() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("id", id + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + jiekou, request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ZhuanTiListBean zhuanTiListBean = new ZhuanTiListBean(responseInfo.result);
                if (zhuanTiListBean.status == 200) {
                    pageAll = zhuanTiListBean.pageAll;
                    // Page 1 makes the field point at the response's list, so later pages append
                    // to that list; other pages add to the existing one.
                    if (page == 1) {
                        // The empty-list toast appears only for page 1; an empty later page just
                        // appends nothing.
                        if(zhuanTiListBean.zhuanTiItemList.size() == 0){
                            showToast("该店铺暂无专题",Toast.LENGTH_SHORT);
                        }
                        zhuanTiItemList = zhuanTiListBean.zhuanTiItemList;
                        zhuanTiAdapter.refreshAdapter(zhuanTiItemList);
                        mRecyclerView.refreshComplete();
                    } else {
                        zhuanTiItemList.addAll(zhuanTiListBean.zhuanTiItemList);
                        zhuanTiAdapter.refreshAdapter(zhuanTiItemList);
                        mRecyclerView.loadMoreComplete();
                    }
                } else {
                    // A non-200 status closes the screen and shows the reason parsed into the
                    // bean.
                    finish();
                    showToast(zhuanTiListBean.reason,Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
                e.printStackTrace();
                // Page 1 failures just end the refresh. Later pages undo the increment so the next
                // load-more retries the same page: failing on page 3 sets page back to 2.
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
