/*
 * Lists videos in a two-column pull-to-refresh grid, loaded page by page through a Retrofit
 * TygmoreVideoApi call that sends the stored user id and the page number. inintView shows the
 * loading dialog and wires the refresh/load-more listener, and inintData then attaches the adapter
 * and asks for page 1. A reply with status 200 goes to setData; any other outcome goes to
 * finishFailedLoad. Both work from the shared page field: page 1 replaces the list and sets
 * pageAll, later pages append, and a failed later page rolls page back.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.TygVideomoreAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TygmoreVideoApi;
import com.lannelix.liangchenbufu.retrofit.result.TygVideoResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class TygMoreVideoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private XRecyclerView xrecyclerview;
    /**
     * 1-based page being requested or last loaded; finishFailedLoad lowers it after a failed later
     * page.
     */
    private int page = 1;
    /**
     * Latest response body, overwritten by every onResponse and null when the body was missing.
     */
    private TygVideoResult videoResult;
    /**
     * Total page count from the page-1 response; it is 0 until then, so an early load-more just
     * closes the footer.
     */
    private int pageAll;
    private List<TygVideoResult.Video> videolist;
    private TygVideomoreAdapter tygShipinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_tygmorevideo);

        inintView();
        inintData();
    }

    private void inintData() {
        videolist = new ArrayList<>();
        tygShipinAdapter = new TygVideomoreAdapter(this, videolist);
        xrecyclerview.setAdapter(tygShipinAdapter);
        getVideoData();
    }

    private void inintView() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        xrecyclerview = findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new GridLayoutManager(this, 2));

        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingMoreProgressStyle(7);

        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so setData replaces the list and re-reads pageAll.
                page = 1;
                getVideoData();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 2, one load-more fetches page 2, and the next only shows
                // the no-more-data toast.
                if (page < pageAll) {
                    page++;
                    getVideoData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }
            }
        });
    }

    private void getVideoData() {
        Map<String, String> map = new HashMap<>();
        // Stored user id, or 0 if none is saved, sent with the page number as string fields.
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("page", page + "");
        // A new API proxy is built from the shared Retrofit instance on each call.
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        TygmoreVideoApi api = retrofit.create(TygmoreVideoApi.class);
        Call<TygVideoResult> call = api.getTygVideoResult(map);
        call.enqueue(new Callback<TygVideoResult>() {
            @Override
            public void onResponse(Call<TygVideoResult> call, Response<TygVideoResult> response) {
                // Retrofit gives a null body for non-2xx responses, and that case is handled
                // like a failed request.
                videoResult = response.body();
                if (videoResult != null) {
                    if (videoResult.getStatus() == 200) {
                        setData(videoResult);
                    } else {
                        // A non-200 status shows the server's reason text and is then treated like
                        // a failed request.
                        showToast(videoResult.getReason(), Toast.LENGTH_SHORT);
                        finishFailedLoad();
                    }
                } else {
                    finishFailedLoad();
                }
                // The dialog is dismissed after every response, whichever branch ran.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TygVideoResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                finishFailedLoad();
            }
        });
    }

    /**
     * Ends the indicator for the request that just failed. For a later page, page is lowered, e.g.
     * a failed page 4 leaves page at 3, so the next load-more asks for 4 again.
     */
    private void finishFailedLoad() {
        if (page == 1) {
            xrecyclerview.refreshComplete();
        } else {
            page--;
            xrecyclerview.loadMoreComplete();
        }
    }

    private void setData(TygVideoResult videoResult) {
        // Page 1 takes the response's own list as videolist, so later pages append to that list;
        // pageAll is updated only here.
        if (page == 1) {
            pageAll = videoResult.getData().getPageAll();
            videolist = videoResult.getData().getVideolist();
            tygShipinAdapter.refreshAdapter(videolist);
            xrecyclerview.refreshComplete();
        } else {
            videolist.addAll(videoResult.getData().getVideolist());
            tygShipinAdapter.refreshAdapter(videolist);
            xrecyclerview.loadMoreComplete();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
