/*
 * Lists entries fetched page by page for the stored user id, with pull-to-refresh and load-more,
 * and shows a placeholder when the first page is empty. onCreate runs initView, which shows the
 * loading dialog and wires the list listeners, and then initData, which binds the adapter to an
 * empty list and requests page 1. getYuQiSy posts the user id and page; a status-200 reply goes to
 * setData, which replaces the list on page 1 and appends to it on later pages. A null body, any
 * other status or a network failure goes to onLoadFailed, which stops the running animation and
 * undoes the page advance made by load-more.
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
import com.lannelix.liangchenbufu.adapter.DzYqShouYiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.YuQiSyDetailApi;
import com.lannelix.liangchenbufu.retrofit.result.YuQiSyDetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class DzYuQiShoppingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private XRecyclerView mRecyclerView;
    private DzYqShouYiAdapter dzYqShouYiAdapter;
    private List<YuQiSyDetailResult.Profile> yuQiSyDetailResultList;
    /**
     * Page that is being requested or is shown; setData and onLoadFailed both branch on whether it
     * is 1.
     */
    private int page = 1;
    /**
     * Set only from a page-1 reply and 0 until then, so any load-more before that reply only shows
     * the no-more toast.
     */
    private int pageAll;
    private RelativeLayout rl_nomore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_dzyuqishopping);
        initView();
        initData();
    }

    private void initView() {
        dialog.setContent(getResources().getString(R.string.isloading));
        // The inherited dialog stays up until getYuQiSy receives a reply or a failure.
        dialog.show();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView)findViewById(R.id.recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        mRecyclerView.setRefreshProgressStyle(22);//设置进度条的样式
        mRecyclerView.setLoadingMoreProgressStyle(7);//设置加载更多属性的格式
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes setData replace the list instead of appending to it.
                page = 1;
                getYuQiSy();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 2 and page 1, page becomes 2 and is requested; a further
                // pull shows the toast.
                if(page < pageAll){
                    page = page + 1;
                    getYuQiSy();
                }else{
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    // No request is made in this branch, so the load-more animation is ended here.
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        // The adapter starts empty; setData later passes it the list from the server.
        yuQiSyDetailResultList = new ArrayList<>();
        dzYqShouYiAdapter = new DzYqShouYiAdapter(this, yuQiSyDetailResultList);
        mRecyclerView.setAdapter(dzYqShouYiAdapter);
        getYuQiSy();
    }

    private void setData(YuQiSyDetailResult mYuQiSyDetailResult) {
        if(page == 1){
            if(null != dialog){
                dialog.dismiss();
            }
            pageAll = mYuQiSyDetailResult.getData().getPageAll();
            // Replaces the list reference, so later pages are appended to this server-supplied
            // list.
            yuQiSyDetailResultList = mYuQiSyDetailResult.getData().getProfilelist();
            // An empty first page shows rl_nomore and hides the list; each visibility change is
            // also reported to VdsAgent.
            if(yuQiSyDetailResultList.size() == 0){
                rl_nomore.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
            }else{
                mRecyclerView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
                rl_nomore.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
            }
            dzYqShouYiAdapter.refreshAdapter(yuQiSyDetailResultList);
            mRecyclerView.refreshComplete();
        }else{
            // Appends the next page and passes the whole list to the adapter again.
            yuQiSyDetailResultList.addAll(mYuQiSyDetailResult.getData().getProfilelist());
            dzYqShouYiAdapter.refreshAdapter(yuQiSyDetailResultList);
            mRecyclerView.loadMoreComplete();
        }
    }

    private void getYuQiSy() {
        HashMap<String, String> postMap = new HashMap<>();
        // The user id is read through SPUtil with 0 as the default and sent as a string.
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("page",""+page);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        YuQiSyDetailApi mYuQiSyDetailApi = retrofit.create(YuQiSyDetailApi.class);
        Call<YuQiSyDetailResult> call = mYuQiSyDetailApi.getYuQi(postMap);
        // Each call creates an API proxy from the shared Retrofit instance and runs
        // asynchronously.
        call.enqueue(new Callback<YuQiSyDetailResult>() {
            @Override
            public void onResponse(Call<YuQiSyDetailResult> call, Response<YuQiSyDetailResult> response) {
                YuQiSyDetailResult mYuQiSyDetailResult = response.body();
                if(null != dialog){
                    dialog.dismiss();
                }
                // A reply without a body is handled like a failure, so the animation stops and
                // page is restored.
                if(null == mYuQiSyDetailResult){
                    onLoadFailed();
                    return;
                }
                if(mYuQiSyDetailResult.getStatus() == 200){
                    setData(mYuQiSyDetailResult);
                }else{
                    onLoadFailed();
                    showToast(mYuQiSyDetailResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<YuQiSyDetailResult> call, Throwable t) {
                if(null != dialog){
                    dialog.dismiss();
                }
                onLoadFailed();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * On a later page, page is stepped back so the next load-more retries the same page: a failed
     * page 3 leaves page at 2. On page 1 only the refresh animation is ended.
     */
    private void onLoadFailed() {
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
        // The click is reported to VdsAgent first; the back icon closes the activity.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
