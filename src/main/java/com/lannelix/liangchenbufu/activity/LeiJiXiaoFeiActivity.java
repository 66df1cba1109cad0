/*
 * Shows a list of Trade records in a single page, with pull-to-refresh and a placeholder view when
 * the list is empty. getLeiJiXiaoFei picks one of two request paths from the flag
 * SPUtil.getSwithIncomeIsNewApi. The first path sends a JSON body of token, user ID, UUID and page
 * through UserManager.getPayAll12, and its results come back through onNext and onError. The
 * second path uses a Retrofit call with its own callback. Both paths treat status "200" the same
 * way: setData swaps the list and toggles the two views. Any other status stops the refresh, shows
 * the reason and posts an UpdateLevelEvent.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.LeiJiXiaoFeiAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.LeiJiXiaoFeiApi;
import com.lannelix.liangchenbufu.retrofit.result.LeiJiXiaoFeiResult;
import com.lannelix.liangchenbufu.retrofit.result.Trade;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class LeiJiXiaoFeiActivity extends NewBaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private XRecyclerView mRecyclerView;
    private List<Trade> tradeList;
    private LeiJiXiaoFeiAdapter leiJiXiaoFeiAdapter;
    private int page = 1;
    private int pageAll;
    /**
     * Placeholder view that setData shows, in place of the RecyclerView, when the trade list is
     * empty.
     */
    private RelativeLayout rl_nomore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_leijixiaofei);
        initView();
        initData();
    }

    private void initView() {
        // The loading dialog shows before the first request. It is dismissed when a response with a
        // body or a LeiJiXiaoFeiResult in onNext arrives, or when the request fails.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_nomore = findViewById(R.id.rl_nomore);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Load-more is switched off and onLoadMore is empty, so page is only ever set to 1 and
        // every request fetches the first page.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getLeiJiXiaoFei();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void initData() {
        tradeList = new ArrayList<>();
        leiJiXiaoFeiAdapter = new LeiJiXiaoFeiAdapter(this, tradeList);
        mRecyclerView.setAdapter(leiJiXiaoFeiAdapter);
        getLeiJiXiaoFei();
    }

    private void setData(LeiJiXiaoFeiResult leiJiXiaoFeiResult) {
        pageAll = leiJiXiaoFeiResult.getData().getPageAll();
        // The response's list replaces the field outright and is passed to the adapter, since
        // results are never appended.
        tradeList = leiJiXiaoFeiResult.getData().getTradelist();
        // Zero trades show the placeholder and hide the list; any other count does the reverse, so
        // exactly one of the two views is visible.
        if (tradeList.size() == 0) {
            rl_nomore.setVisibility(View.VISIBLE);
            // Each visibility change is mirrored to the GrowingIO agent after it is made.
            VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
        } else {
            rl_nomore.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
        }
        leiJiXiaoFeiAdapter.refreshAdapter(tradeList);
        mRecyclerView.refreshComplete();
    }

    private void getLeiJiXiaoFei() {
        // The stored switch decides the request path; both paths send the user ID read under
        // "USER_ID" with 0 as the default, and the current page.
        if (SPUtil.getSwithIncomeIsNewApi(this)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", Contant.TOKEN_TAG);
            hashMap.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
            hashMap.put("uuid", BaseApplication.UUID);
            hashMap.put("page", page + "");
            // The map is serialised to one JSON string, and getPayAll12 receives it together with
            // the subscriber created with tag 1.
            String json = JSONUtils.toJson(hashMap);
            UserManager.getInstance().getPayAll12(getSubscriber(1), json);
        } else {
            HashMap<String, String> postMap = new HashMap<>();
            postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            postMap.put("page", "" + page);
            Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
            LeiJiXiaoFeiApi leiJiXiaoFeiApi = retrofit.create(LeiJiXiaoFeiApi.class);
            Call<LeiJiXiaoFeiResult> call = leiJiXiaoFeiApi.getLeiJiXiaoFeiApi(postMap);
            call.enqueue(new Callback<LeiJiXiaoFeiResult>() {
                @Override
                public void onResponse(Call<LeiJiXiaoFeiResult> call, Response<LeiJiXiaoFeiResult> response) {
                    if (response.body() != null) {
                        LeiJiXiaoFeiResult leiJiXiaoFeiResult = response.body();
                        // The status is compared as the string "200", not as a number.
                        if (leiJiXiaoFeiResult.getStatus().equals("200")) {
                            setData(leiJiXiaoFeiResult);
                        } else {
                            mRecyclerView.refreshComplete();
                            showToast(leiJiXiaoFeiResult.getReason(), Toast.LENGTH_SHORT);
                            // On a rejected status an UpdateLevelEvent is posted to EventBus,
                            // after the reason has been shown.
                            EventBus.getDefault().post(new UpdateLevelEvent());
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LeiJiXiaoFeiResult> call, Throwable t) {
                    // page is only ever 1 in this class, so this branch always stops the refresh
                    // spinner.
                    if (page == 1) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
            });
        }

    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Error callback for the subscriber path: it stops the refresh, closes the dialog and
        // shows the network-error toast.
        mRecyclerView.refreshComplete();
        if (dialog != null) {
            dialog.dismiss();
        }
        showToast(R.string.network_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNext(Object o, int what) {

        // Only LeiJiXiaoFeiResult objects are handled; any other type delivered here is ignored
        // and leaves the dialog open.
        if (o instanceof LeiJiXiaoFeiResult) {
            LeiJiXiaoFeiResult leiJiXiaoFeiResult = (LeiJiXiaoFeiResult) o;
            if (leiJiXiaoFeiResult.getStatus().equals("200")) {
                setData(leiJiXiaoFeiResult);
            } else {
                mRecyclerView.refreshComplete();
                showToast(leiJiXiaoFeiResult.getReason(), Toast.LENGTH_SHORT);
                EventBus.getDefault().post(new UpdateLevelEvent());
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Only the back icon is handled, and it closes the screen.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
