/*
 * Shows a paged list of profile entries fetched for the stored user id, with pull-to-refresh and
 * load-more on an XRecyclerView. onCreate reads the title extra, then initView shows the loading
 * dialog and wires the list listeners, and initData binds an adapter to an empty list and requests
 * page 1. Each request goes through getYuQiSy: a status-200 reply is handed to setData, while a
 * null body, any other status or a network failure goes to finishLoading. The page and pageAll
 * fields are shared by all these steps: load-more advances page before its request, and
 * finishLoading rolls it back if that request does not succeed.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.DzYuQiDzdAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.DzDzdYuQiSyApi;
import com.lannelix.liangchenbufu.retrofit.result.DzDzdYuQiSyResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class DzYuQiDzdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private XRecyclerView mRecyclerView;
    private DzYuQiDzdAdapter dzYuQiDzdAdapter;
    private List<DzDzdYuQiSyResult.Profile> profileList;
    /**
     * Passed on to the adapter; the empty default is overwritten in onCreate by getStringExtra,
     * which gives null when the extra is absent.
     */
    private String title = "";
    /**
     * Page that is being requested or is shown, starting at 1; setData and finishLoading both
     * branch on whether it is 1.
     */
    private int page = 1;
    /**
     * Set only from a page-1 reply and 0 until then, so a load-more before that reply fails the
     * check and only shows the no-more toast.
     */
    private int pageAll;
    private RelativeLayout rl_nomore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_dzyuqidzd);

        title = getIntent().getStringExtra("com.lannelix.usertitle");

        initView();
        initData();
    }

    private void initView() {
        // The dialog comes from BaseActivity and stays up until getYuQiSy gets a reply or a
        // failure.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView)findViewById(R.id.recyclerview);

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        mRecyclerView.setRefreshProgressStyle(22);//设置进度条的样式
        mRecyclerView.setLoadingMoreProgressStyle(7);//设置加载更多属性的格式
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always goes back to the first page, so setData replaces the list instead
                // of appending to it.
                page = 1;
                getYuQiSy();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3 and page 2, page becomes 3 and is requested; once page
                // equals 3, later pulls only show the toast.
                if(page < pageAll){
                    page = page + 1;
                    getYuQiSy();
                }else{
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    // Nothing is requested here, so the load-more animation has to be ended
                    // directly.
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        profileList = new ArrayList<>();
        dzYuQiDzdAdapter = new DzYuQiDzdAdapter(this, profileList, title);
        mRecyclerView.setAdapter(dzYuQiDzdAdapter);
        getYuQiSy();
    }

    private void setData(DzDzdYuQiSyResult mDzDzdYuQiSyResult) {
        if(page == 1){
            if(null != dialog){
                dialog.dismiss();
            }
            pageAll = mDzDzdYuQiSyResult.getData().getPageAll();
            // Replaces the list reference with the one in the reply, so later pages are appended
            // to this server-supplied list.
            profileList = mDzDzdYuQiSyResult.getData().getProfilelist();
            if(profileList.size() == 0){
                // An empty first page swaps the list for the rl_nomore placeholder, and each
                // visibility change is also reported to VdsAgent.
                rl_nomore.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
            }else{
                rl_nomore.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
            }
            dzYuQiDzdAdapter.refreshAdapter(profileList);
            mRecyclerView.refreshComplete();
        }else{
            // Later pages are appended, and the whole accumulated list is passed to the adapter
            // again.
            profileList.addAll(mDzDzdYuQiSyResult.getData().getProfilelist());
            dzYuQiDzdAdapter.refreshAdapter(profileList);
            mRecyclerView.loadMoreComplete();
        }
    }

    private void getYuQiSy() {
        HashMap<String, String> postMap = new HashMap<>();
        // The user id is read through SPUtil with 0 as the default and turned into a string by
        // concatenation.
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("page",""+page);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        DzDzdYuQiSyApi mDzDzdYuQiSyApi = retrofit.create(DzDzdYuQiSyApi.class);
        Call<DzDzdYuQiSyResult> call = mDzDzdYuQiSyApi.getDzdYuQi(postMap);
        // Each call builds a fresh API proxy from the shared Retrofit instance and enqueues it
        // asynchronously.
        call.enqueue(new Callback<DzDzdYuQiSyResult>() {
            @Override
            public void onResponse(Call<DzDzdYuQiSyResult> call, Response<DzDzdYuQiSyResult> response) {
                DzDzdYuQiSyResult mDzDzdYuQiSyResult = response.body();
                if(null != dialog){
                    dialog.dismiss();
                }
                // A reply without a body is handled like a failed load, which stops the animation
                // and restores page.
                if(null == mDzDzdYuQiSyResult){
                    finishLoading();
                    return;
                }
                if(mDzDzdYuQiSyResult.getStatus() == 200){
                    setData(mDzDzdYuQiSyResult);
                }else{
                    finishLoading();
                    showToast(mDzDzdYuQiSyResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<DzDzdYuQiSyResult> call, Throwable t) {
                if(null != dialog){
                    dialog.dismiss();
                }
                finishLoading();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Ends whichever animation is running. On a later page it also steps page back, so the next
     * load-more asks for the same page again: a failed page 3 leaves page at 2.
     */
    private void finishLoading() {
        if(page == 1){
            mRecyclerView.refreshComplete();
        }else{
            page = page - 1;
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent first; only the back icon is handled, and it closes
        // the activity.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
