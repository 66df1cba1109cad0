/*
 * Lists the user's withdrawal records in pages of 10, with pull-to-refresh and load-more on a
 * RecyclerView. page and loadingMore are the shared state: onLoadMoreRequested increments page and
 * sets loadingMore before calling GetData, onNext clears the flag and then replaces the list for
 * page 1 or appends later pages, and onError undoes the increment only for a load-more. A refresh
 * resets page to 1 unless a load-more is still pending.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.RecordWithdrawAdapter;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.RecordEntity;
import com.lannelix.liangchenbufu.manager.WithdrawManager;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.HrzHeadersView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class RecordWithdrawActivity extends NewBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    private ImageView iv_back;
    private RecyclerView mRecyclerView;
    private RecordWithdrawAdapter adapter;

    private int pageAll;
    /**
     * One-based page number sent as pageNum.
     */
    private int page = 1;

    /**
     * True from onLoadMoreRequested until onNext or onError clears it.
     */
    private boolean loadingMore;

    private HrzHeadersView mPTR;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_history);

        initView();
        initData();
    }

    private void initData() {

        GetData();
    }

    private void initView() {

        iv_back = findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordWithdrawAdapter(R.layout.mine_item_record_withdraw, RecordWithdrawActivity.this);
        mRecyclerView.setAdapter(adapter);

        mPTR = findViewById(R.id.ptr);
        mPTR.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // A refresh during a load-more is ignored so page is not reset under a pending
                // append; the header still closes after one second.
                if (loadingMore) {
                    frame.postDelayed(() -> mPTR.refreshComplete(), 1_000);
                    return;
                }
                page = 1;
                GetData();
                //刷新结束
                frame.postDelayed(() -> mPTR.refreshComplete(), 1_000);
            }
        });
        //开启自动加载功能
        adapter.setOnLoadMoreListener(this, mRecyclerView);

    }

    private void GetData() {

        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + SPUtil.get(this, "USER_ID", 0));
        // appId is fixed at "1" and pageSize at 10 records.
        params.put("appId", "1");
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + 10);
        String json = JSONUtils.toJson(params);
        // onNext and onError here ignore the tag, so tag 3 only identifies the request to the base
        // class.
        WithdrawManager.getInstance().getWithdrawRecord(getSubscriber(3), json);


    }

    @Override
    public void onCompleted(int what) {

    }

    /**
     * A failed load-more steps the page counter back and marks the footer as failed.
     */
    @Override
    public void onError(Throwable e, int what) {
        if (loadingMore) {
            loadingMore = false;
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onNext(Object o, int what) {
        // Cleared before the null check, so even a null result ends the load-more state.
        loadingMore = false;
        if (o != null) {
            List<RecordEntity> data = (List<RecordEntity>) o;
            // Page 1 replaces all rows; for example, a refresh after three pages were loaded sets
            // page to 1 and setNewData drops the old rows. An empty first page ends load-more and
            // shows the default empty layout.
            if (page == 1) {
                if (data.size() > 0) {
                    adapter.setNewData(data);
                } else {
                    adapter.loadMoreEnd();
                    View layout = LayoutInflater.from(RecordWithdrawActivity.this).inflate(R.layout.common_default_layout, null, false);
                    adapter.setEmptyView(layout);
                }
            } else {
                // An empty later page means there is no more data, so loadMoreEnd stops further
                // requests.
                if (data.size() > 0) {
                    adapter.loadMoreComplete();
                    adapter.addData(data);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is incremented before the request; for example, a failed request for page 2 sets it
        // back to 1 in onError, so the next load-more asks for page 2 again.
        page++;
        loadingMore = true;
        GetData();
    }
}
