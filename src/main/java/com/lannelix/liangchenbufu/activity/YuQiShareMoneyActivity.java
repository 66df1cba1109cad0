/*
 * Shows a paged list of earnings entries under a header of summary figures, loaded from
 * FsDianpuYjApi. onCreate inflates the header, initView binds the header views and attaches the
 * header and a refresh/load-more listener to the XRecyclerView, then initData installs the adapter
 * and requests page 1. getDetailData sends userid, page and date, and its callback sends the
 * result to setData or onLoadFailed. The fields page, pageAll, date and profileList are shared by
 * the listener, the network callbacks and the filter screen, which returns a date under request
 * code 90 and restarts the list at page 1.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ShareMoneyItemAdapter;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.FsDianpuYjApi;
import com.lannelix.liangchenbufu.retrofit.result.DianpuResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import xrecyclerview.XRecyclerView;

public class YuQiShareMoneyActivity extends TitleBaseActivity implements View.OnClickListener {

    private View viewTop;
    private TextView tv_date;
    private TextView tv_my_money;
    private TextView tv_today_money;
    private TextView tv_shaixuan;
    private XRecyclerView mRecyclerView;
    private ShareMoneyItemAdapter mShareMoneyItemAdapter;
    private List<DianpuResult.Profile> profileList;
    private DianpuResult dianpuResult;
    private TextView tv_last_money;
    private TextView tv_month_money;
    /**
     * page is the 1-based page for the next request. pageAll is read only from a page-1 response
     * and caps load-more; it stays 0 until the first success, so any load-more before then only
     * shows the no-more toast.
     */
    private int page = 1, pageAll;
    private String time;
    private RelativeLayout rl_nomore;
    /**
     * date starts empty and is sent as it is until the filter screen returns one.
     */
    private String date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_yuqisharemoney);
        // The header is inflated with no parent because it is attached to the XRecyclerView later.
        // initView looks up its views, so this must come first.
        viewTop = LayoutInflater.from(this).inflate(R.layout.hrz_activity_sharemoney_top, null);
        initView();
        initData();

    }


    private void initData() {
        profileList = new ArrayList<>();
        // The adapter starts on an empty list, and the list is replaced when page 1 arrives.
        mShareMoneyItemAdapter = new ShareMoneyItemAdapter(this, profileList);
        mRecyclerView.setAdapter(mShareMoneyItemAdapter);
        getDetailData();
    }

    private void initView() {
        tv_date = (TextView) viewTop.findViewById(R.id.tv_date);
        tv_my_money = (TextView) viewTop.findViewById(R.id.tv_my_money);
        tv_today_money = (TextView) viewTop.findViewById(R.id.tv_today_money);
        tv_last_money = (TextView) viewTop.findViewById(R.id.tv_last_money);
        tv_month_money = (TextView) viewTop.findViewById(R.id.tv_month_money);
        tv_shaixuan = (TextView) viewTop.findViewById(R.id.tv_shaixuan);
        tv_shaixuan.setOnClickListener(this);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.addHeaderView(viewTop, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1, so setData replaces the list and the header
                // instead of appending.
                page = 1;
                getDetailData();
            }

            @Override
            public void onLoadMore() {
                // For example, with page 2 and pageAll 3, page becomes 3 and is requested. At page
                // 3 only the toast shows, and loadMoreComplete stops the spinner, which would
                // otherwise keep turning.
                if (page < pageAll) {
                    page++;
                    getDetailData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }


    private void getDetailData() {
        // The dialog is shown for every request, and both callbacks dismiss it.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        Map<String, String> map = new HashMap<>();
        // The user id is read from SPUtil under "USER_ID" with a default of 0. All values are sent
        // as strings, and page and date are read at the moment of the call.
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("page", "" + page);
        map.put("date", date);
        Log.i(Contant.TAG, "page:\t" + page + "\tdate\t" + date);
        RetrofitSingle retrofitSingle = RetrofitSingle.getInstance(this);
        FsDianpuYjApi fsDianpuYjApi = retrofitSingle.retrofit.create(FsDianpuYjApi.class);
        Call<DianpuResult> call = fsDianpuYjApi.getDianpuResult(map);
        // enqueue runs the request asynchronously. Retrofit on Android delivers the callbacks on
        // the main thread, so they can touch views directly.
        call.enqueue(new retrofit2.Callback<DianpuResult>() {
            @Override
            public void onResponse(Call<DianpuResult> call, Response<DianpuResult> response) {
                // Retrofit leaves the body null for unsuccessful HTTP responses, and that case
                // takes the same failure path as an error status.
                if (response.body() != null) {
                    dianpuResult = response.body();
                    // Only a status of 200 in the payload counts as success.
                    if (dianpuResult.getStatus() == 200) {
                        setData(dianpuResult);
                    } else {
                        showToast(dianpuResult.getReason(), Toast.LENGTH_SHORT);
                        onLoadFailed();
                    }
                } else {
                    onLoadFailed();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DianpuResult> call, Throwable t) {
                onLoadFailed();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Rolls back the increment made by onLoadMore, so the next load-more asks for the same page
     * again; for example, a failed page 3 sets page back to 2. Page 1 is never lowered. Both
     * spinners are stopped because either a refresh or a load-more may have started the request.
     */
    private void onLoadFailed() {
        if (page > 1) {
            page--;
        }
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    private void setData(DianpuResult dianpuResult) {
        // Page 1 resets pageAll, the header figures and the list; any later page is appended.
        if (page == 1) {
            pageAll = dianpuResult.getData().getPageAll();
            tv_today_money.setText(dianpuResult.getData().getProfileToday());
            // Only the overall total gets the ¥ prefix.
            tv_my_money.setText("¥" + dianpuResult.getData().getProfileAll());
            tv_last_money.setText(dianpuResult.getData().getProfileYesterday());
            tv_month_money.setText(dianpuResult.getData().getProfileMonth());
            // the header shows the date of the newest entry, if there is one
            if (!dianpuResult.getData().getProfilelist().isEmpty()) {
                tv_date.setText(dianpuResult.getData().getProfilelist().get(0).getAddtime());
            }
            // profileList now refers to the response's own list, and later pages are appended to
            // that same list.
            profileList = dianpuResult.getData().getProfilelist();
            mShareMoneyItemAdapter.refreshAdapter(profileList);
            mRecyclerView.refreshComplete();
        } else {
            profileList.addAll(dianpuResult.getData().getProfilelist());
            mShareMoneyItemAdapter.refreshAdapter(profileList);
            mRecyclerView.loadMoreComplete();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 90 is the request code used in onClick. Any result other than RESULT_OK leaves the
        // current filter as it is.
        if (requestCode == 90 && resultCode == RESULT_OK) {
            time = data.getStringExtra("com.lannelix.uploadtype");
            date = time;
            // The chosen date stays in the header until the page-1 response replaces it with the
            // newest entry's addtime, which happens only if the list is non-empty.
            tv_date.setText(date);
            page = 1;
            getDetailData();
        }
    }


    @Override
    public String getTitleName() {
        return "分享赚预期收益";
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A new Intent is created for every click, even when the view id matches no case.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_shaixuan:
                intent.setClass(this, MyDzShaixuanActivity.class);
                // Request code 90 ties the filter screen's reply to onActivityResult.
                startActivityForResult(intent, 90);
                break;
        }
    }
}
