/*
 * Shows a paged two-column grid of JD goods for the list id passed in the intent, with the header
 * text taken from another extra. onCreate reads the extras, shows the loading dialog if one
 * exists, measures the screen width for the adapter, wires refresh and load-more, then asks for
 * page 1. Each request sends the user id, the page and the list id. A status-200 body goes to
 * setData, which replaces the list on page 1 and appends later pages. Any other outcome steps a
 * later page back and ends both spinners. Every response or failure dismisses the dialog.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.IndextJdMoreAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JdjingxuanMoreApi;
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

public class JDJingxuanMoreActivity extends BaseActivity implements View.OnClickListener {

    private String id;
    private String title;
    private TextView tv_title;
    private ImageView iv_back;
    private XRecyclerView xrecyclerview;
    /**
     * Page to request, counted from 1. Load-more raises it first, and each failure path lowers it
     * again, never below 1.
     */
    private int page = 1;
    private List<JdMoreResult.Goods> goodslist;
    private IndextJdMoreAdapter jdadapter;
    /**
     * Total page count from the last successful page-1 response. It stays 0 until then, so
     * load-more only shows the no-more-data toast.
     */
    private int pageAll;
    /**
     * Screen width in pixels. inintView measures it before inintData passes it to the adapter.
     */
    private int windowsWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_jdmore);
        // id is sent with every request; title only labels the header.
        id = getIntent().getStringExtra("com.lannelix.intent.id");
        title = getIntent().getStringExtra("com.lannelix.uploadtype");
        // inintView must run first because it sets windowsWidth and xrecyclerview, and inintData
        // uses both.
        inintView();
        inintData();
    }

    private void inintData() {
        goodslist = new ArrayList<>();
        jdadapter = new IndextJdMoreAdapter(this, windowsWidth, goodslist);

        xrecyclerview.setAdapter(jdadapter);

        getJdMore();
    }

    private void inintView() {
        // When a dialog exists, it stays up until the callback for this first request dismisses
        // it.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Gives the display width in pixels, for example 1080 on a 1080x1920 screen. The adapter
        // gets this value once, at construction.
        windowsWidth = wm.getDefaultDisplay().getWidth();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new GridLayoutManager(this, 2));

        xrecyclerview.setLoadingMoreEnabled(true);//可以加载
        xrecyclerview.setPullRefreshEnabled(true);//也可以刷新
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getJdMore();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 4, load-more on page 4 shows the toast and only stops the
                // spinner; no request is made.
                if (page < pageAll) {
                    page++;
                    getJdMore();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }
            }
        });

    }

    private void getJdMore() {
        Map<String, String> map = new HashMap<>();
        // Sends the saved user id, or 0 when none is stored, together with the current page and
        // the list id.
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        map.put("page", "" + page);
        map.put("id", id);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        JdjingxuanMoreApi api = retrofit.create(JdjingxuanMoreApi.class);
        Call<JdMoreResult> call = api.getJdMoreResult(map);
        call.enqueue(new retrofit2.Callback<JdMoreResult>() {
            @Override
            public void onResponse(Call<JdMoreResult> call, Response<JdMoreResult> response) {
                // A null body counts as a failure: it gets the same rollback as a non-200 status,
                // but no message.
                if (null != response.body()) {
                    JdMoreResult jdMoreResult = response.body();
                    if (jdMoreResult.getStatus() == 200) {

                        setData(jdMoreResult);
                    } else {
                        showToast(jdMoreResult.getReason(), Toast.LENGTH_SHORT);
                        // Steps a failed later page back so the next load-more asks for it again;
                        // page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        xrecyclerview.loadMoreComplete();
                        xrecyclerview.refreshComplete();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    xrecyclerview.loadMoreComplete();
                    xrecyclerview.refreshComplete();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<JdMoreResult> call, Throwable t) {
                showToast(getString(R.string.network_error), Toast.LENGTH_SHORT);
                if (page > 1) {
                    page--;
                }
                xrecyclerview.loadMoreComplete();
                xrecyclerview.refreshComplete();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void setData(JdMoreResult jdMoreResult) {
        // Page 1 swaps in the response's list object and resets pageAll. Later pages append to
        // that object, so the adapter holds every page loaded so far.
        if (page == 1) {
            pageAll = jdMoreResult.getData().getPageAll();
            goodslist = jdMoreResult.getData().getGoodslist();
            jdadapter.refreshAdapter(goodslist);
            xrecyclerview.refreshComplete();
        } else {
            goodslist.addAll(jdMoreResult.getData().getGoodslist());
            jdadapter.refreshAdapter(goodslist);
            xrecyclerview.loadMoreComplete();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the GrowingIO agent before the back button closes the screen.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
