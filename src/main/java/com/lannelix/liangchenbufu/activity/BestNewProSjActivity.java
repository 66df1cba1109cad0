/*
 * Shows a two-column, paged grid of goods fetched from the server for the stored user. onCreate
 * builds the list view, the adapter and the loading dialog, then requests page 1. Pull-to-refresh
 * resets page to 1, and load-more advances it while page is below pageAll. getBestNewProSj passes
 * each successful response to setData, which replaces the list for page 1 and appends for later
 * pages, then gives the list to both the adapter and the recycler view. Failures close the refresh
 * or load-more indicator and undo the page advance.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.BestNewProSjAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.BestNewProSjProApi;
import com.lannelix.liangchenbufu.retrofit.result.BestNewProSjResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.TjXRecyclerView;

public class BestNewProSjActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    /**
     * Total page count from the last page-1 response. It is 0 until then, so a load-more before
     * the first reply shows the no-more-data toast.
     */
    private int pageAll;
    /**
     * The page being requested or last loaded, starting at 1. Load-more raises it before the
     * request, and a failed later page lowers it back.
     */
    private int page=1;
    private int width;
    private TjXRecyclerView mRecyclerView;
    private BestNewProSjAdapter bestNewProSjAdapter;
    /**
     * The list on screen. onCreate sets it to an empty list, each page-1 result replaces it with
     * the server's list, and later pages are appended to that same list.
     */
    private List<BestNewProSjResult.Goods> bigGoodsList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_bestnewprosj);
        bigGoodsList = new ArrayList<>();
        initView();
        initData();
    }

    private void initView() {
        // The dialog inherited from BaseActivity stays up until the first response or failure
        // dismisses it.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();

        iv_back= (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
         // Screen width in pixels, read once here and passed to the adapter in initData, so
         // initView has to run before initData.
         width = wm.getDefaultDisplay().getWidth();
        mRecyclerView = (TjXRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setbnSj(bigGoodsList);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new TjXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getBestNewProSj();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3, a load-more at page 2 requests page 3; at page 3 it
                // only shows the toast and closes the indicator.
                if (page < pageAll) {
                    page++;
                    getBestNewProSj();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });

    }

    private void initData() {
        bestNewProSjAdapter = new BestNewProSjAdapter(this,width,bigGoodsList);
        mRecyclerView.setAdapter(bestNewProSjAdapter);
        getBestNewProSj();
    }
    private void setData(BestNewProSjResult mBestNewProSjResult) {
        if (page==1){
            if (dialog!=null)
            dialog.dismiss();
            pageAll = mBestNewProSjResult.getData().getPageAll();
            // The field now refers to the server's list object, and refreshAdapter and setbnSj
            // pass that new reference on.
            bigGoodsList = mBestNewProSjResult.getData().getGoodslist();
            bestNewProSjAdapter.refreshAdapter(bigGoodsList);
            mRecyclerView.refreshComplete();
            mRecyclerView.setbnSj(bigGoodsList);
        }else {
            bigGoodsList.addAll(mBestNewProSjResult.getData().getGoodslist());
            bestNewProSjAdapter.refreshAdapter(bigGoodsList);
            mRecyclerView.loadMoreComplete();
            mRecyclerView.setbnSj(bigGoodsList);
        }

    }

    private void getBestNewProSj() {
        HashMap<String, String> postMap = new HashMap<>();
        // USER_ID defaults to 0 when none is saved; the page is sent as a decimal string.
        postMap.put("userid",SPUtil.get(this,"USER_ID",0)+"");
        postMap.put("page",""+page);

        Retrofit retrofit= RetrofitSingle.getInstance(this).retrofit;
        BestNewProSjProApi mBestNewProSjProApi=retrofit.create(BestNewProSjProApi.class);
        Call<BestNewProSjResult> call = mBestNewProSjProApi.getBestNewProSj(postMap);
        call.enqueue(new retrofit2.Callback<BestNewProSjResult>() {
            @Override
            public void onResponse(Call<BestNewProSjResult> call, Response<BestNewProSjResult> response) {
                BestNewProSjResult mBestNewProSjResult = response.body();
                // Success needs both a body and status 200; anything else is handled as a failure
                // below.
                if (mBestNewProSjResult != null && mBestNewProSjResult.getStatus()==200){
                    setData(mBestNewProSjResult);
                }else {
                    if (dialog!=null)
                    dialog.dismiss();
                    if (page == 1) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                        // Undoes the increment from onLoadMore, e.g. a failed page 3 leaves page
                        // at 2 so the next load-more asks for page 3 again.
                        page--;
                    }
                    // A body with a status other than 200 shows the server's reason; a missing
                    // body shows the generic network error.
                    if (mBestNewProSjResult != null) {
                        showToast(mBestNewProSjResult.getReason(), Toast.LENGTH_SHORT);
                    } else {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }
                }
            }
            @Override
            public void onFailure(Call<BestNewProSjResult> call, Throwable t) {
                if (dialog!=null)
                dialog.dismiss();
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                    page--;
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before handling it; only the back view has an action.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
