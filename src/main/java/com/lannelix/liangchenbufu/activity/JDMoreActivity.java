/*
 * Shows a two-column, paged product grid with pull-to-refresh and load-more, filled from a
 * Retrofit call that sends the stored user id and a page number. onCreate must run inintView
 * before inintData, because the adapter needs the measured screen width and the recycler view must
 * exist before it gets the adapter. Every request goes through getJdMore. A success reaches
 * setData, which replaces or appends items by page. A failure reaches endFailedLoad, which rolls
 * the page counter back. Every outcome dismisses the shared loading dialog that inintView opened.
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
import com.lannelix.liangchenbufu.adapter.IndextJdMoreAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JdMoreApi;
import com.lannelix.liangchenbufu.retrofit.result.JdMoreResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * 京东更多界面
 */

public class JDMoreActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Screen width in pixels, passed to the adapter so it can size its grid cells.
     */
    private int windowsWidth;
    private XRecyclerView xrecyclerview;
    /**
     * Page to request next. It is reset to 1 on refresh, raised by load-more and lowered again
     * when a load fails.
     */
    private int page=1;

    private List<JdMoreResult.Goods> goodslist;
    private IndextJdMoreAdapter jdadapter;
    /**
     * Total page count, set only from a page-1 response. It stays 0 until that response arrives,
     * so load-more shows "no more data" until then.
     */
    private int pageAll;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_jdmore);

        inintView();
        inintData();
    }

    private void inintData() {
        goodslist = new ArrayList<>();
        jdadapter = new IndextJdMoreAdapter(this,windowsWidth,goodslist);
        xrecyclerview.setAdapter(jdadapter);
        getJdMore();
    }

    /**
     * 加载view
     */
    private void inintView() {
        //给dialog设置文字
        if (dialog!=null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        //获取屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Reads the width through the deprecated Display.getWidth. It must be set before inintData
        // builds the adapter.
        windowsWidth = wm.getDefaultDisplay().getWidth();

        //获取控件
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new GridLayoutManager(this,2));
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getJdMore();
            }

            @Override
            public void onLoadMore() {
                // The counter only advances while pages remain. With pageAll=3 and page=3, no
                // request is sent, a toast is shown and the footer spinner is stopped.
                if (page<pageAll){
                    page++;
                    getJdMore();
                }else {
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }

            }
        });
    }



    private void getJdMore() {
        Map<String, String> map = new HashMap<String, String>();
        // The user id comes from shared preferences and defaults to 0 when none is stored.
        map.put("userid",""+ SPUtil.get(this, "USER_ID", 0));
        map.put("page",""+page);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        JdMoreApi api = retrofit.create(JdMoreApi.class);
        Call<JdMoreResult> call = api.getJdMoreResult(map);
        call.enqueue(new retrofit2.Callback<JdMoreResult>() {
            @Override
            public void onResponse(Call<JdMoreResult> call, Response<JdMoreResult> response) {
                if (response.body() != null) {
                    JdMoreResult moreResult = response.body();
                    // Only status 200 counts as success. Any other status shows the server's
                    // reason text and is handled like a network failure.
                    if (moreResult.getStatus() == 200) {
                        setData(moreResult);
                    } else {
                        showToast(moreResult.getReason(), Toast.LENGTH_SHORT);
                        endFailedLoad();
                    }
                    if (dialog!=null) {
                        dialog.dismiss();
                    }

                } else {
                    endFailedLoad();
                    if (dialog!=null) {
                        dialog.dismiss();
                    }
                }
            }
            @Override
            public void onFailure(Call<JdMoreResult> call, Throwable t) {
                showToast(getString(R.string.network_error), Toast.LENGTH_SHORT);
                endFailedLoad();
                if (dialog!=null) {
                    dialog.dismiss();
                }
            }
        });


    }

    private void endFailedLoad() {
        // Undoes the increment from onLoadMore so the same page is asked for again next time. For
        // example, a failed load of page 3 sets page back to 2. A refresh failure leaves page at
        // 1.
        if (page>1) {
            page--;
        }
        // Both spinners are stopped because the failed request may have come from either a refresh
        // or a load-more.
        xrecyclerview.loadMoreComplete();
        xrecyclerview.refreshComplete();
    }

    /**
     * 设置数据
     * @param moreResult
     */
    private void setData(JdMoreResult moreResult) {
        // Page 1 replaces the list with the one from the response and refreshes pageAll. Later
        // pages are appended to that same list, so the grid grows page by page.
        if (page==1) {
            pageAll = moreResult.getData().getPageAll();
            goodslist=moreResult.getData().getGoodslist();
            jdadapter.refreshAdapter(goodslist);
            xrecyclerview.refreshComplete();
        }else {
            goodslist.addAll(moreResult.getData().getGoodslist());
            jdadapter.refreshAdapter(goodslist);
            xrecyclerview.loadMoreComplete();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the VdsAgent analytics hook before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
