/*
 * Shows a two-column, paged grid of goods fetched from the server, with four sort tabs that each
 * restart the query from page one. The refresh/load-more listener, the tab click handler and the
 * request method all work through the page counter, the sort key and the page total that the
 * server reports. Each request posts the current page and sort key. A page-one response replaces
 * the list, while later pages are appended to it. The loading dialog is shown before the first
 * fetch and before every sort change, and is dismissed when the request succeeds or fails.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.HrdGaoYongBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.HrdGaoYongProAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * Handles its own clicks, so every tab, the back icon and the search text share the single onClick
 * dispatcher below.
 */
public class HrdGaoYongProActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back,iv_yj;
    private TextView tv_zh,tv_xl,tv_xp,tv_yj,tv_search;
    private View view_zh,view_xl,view_xp,view_yj;
    private RelativeLayout rl_zh,rl_xl,rl_xp,rl_yj;

    private XRecyclerView mRecyclerView;
    private int width;
    /**
     * Sent as the "order" body parameter. onClick sets it to "default", "sale", "new", "profile"
     * or "profilelow" before calling changeOrder, whose switch styles exactly these five values.
     */
    public String order = "default";
    /**
     * One-based page number. It is reset to 1 on refresh and on sort change, raised by load-more,
     * and lowered again when a later-page request fails.
     */
    private int page = 1;
    /**
     * Stays 0 until the first successful response, so until then load-more always reports that
     * there is no more data.
     */
    private int pageAll;
    /**
     * Flipped on every tap of the profit tab; it starts false, so the first tap picks "profile".
     */
    public boolean isproheight;//false表示低利润
    /**
     * Starts as the empty list given to the adapter, but a page-one response replaces it with the
     * list parsed from the response, and later pages are appended to that list.
     */
    private List<HrdGaoYongBean.Goods> gaoYongGoodsList;
    private HrdGaoYongProAdapter hrdGaoYongProAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gaoyong);
        initView();
        initData();
    }

    private void initView() {
        // The dialog comes from BaseActivity; the callback in GetDetail dismisses it once the
        // first load finishes.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen width in pixels is passed to the adapter when it is built in initData.
        width = wm.getDefaultDisplay().getWidth();

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        rl_yj = findViewById(R.id.rl_yj);
        rl_yj.setOnClickListener(this);
        tv_yj = findViewById(R.id.tv_yj);
        view_yj = findViewById(R.id.view_yj);
        rl_zh = findViewById(R.id.rl_zh);
        rl_zh.setOnClickListener(this);
        tv_zh = findViewById(R.id.tv_zh);
        view_zh = findViewById(R.id.view_zh);
        iv_yj = findViewById(R.id.iv_yj);
        rl_xp = findViewById(R.id.rl_xp);
        rl_xp.setOnClickListener(this);
        tv_xp = findViewById(R.id.tv_xp);
        view_xp = findViewById(R.id.view_xp);
        rl_xl = findViewById(R.id.rl_xl);
        rl_xl.setOnClickListener(this);
        tv_xl = findViewById(R.id.tv_xl);
        view_xl = findViewById(R.id.view_xl);
        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Lays the items out in a grid of two columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes GetDetail replace the list rather than append to it.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // With pageAll = 3, pages 2 and 3 are fetched; at page 3 the toast is shown
                // instead, and loadMoreComplete stops the footer spinner because no request will
                // end it.
                if (page < pageAll) {
                    page++;
                    GetDetail();
                } else {
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        gaoYongGoodsList = new ArrayList<>();
        // The adapter is attached with an empty list before the first fetch, so the grid starts
        // blank until data arrives.
        hrdGaoYongProAdapter = new HrdGaoYongProAdapter(HrdGaoYongProActivity.this, gaoYongGoodsList, width);
        mRecyclerView.setAdapter(hrdGaoYongProAdapter);
        GetDetail();
    }

    /**
     * Called by onClick after it sets order: it shows the dialog, restyles the tabs for the new
     * key, then requests page one.
     */
    public void changeOrder() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        // A new sort must start from the first page so the response replaces the old ordering.
        page = 1;

        // The selected tab's text turns black and its underline view is shown; the other three go
        // grey with their underlines hidden. Each visibility change is also passed to VdsAgent.
        switch (order) {
            case "profile"://高利润
            case "profilelow"://低利润
                // Both profit keys share one tab and one layout; only the arrow icon differs
                // between high and low.
                if (order.equals("profile")) {
                    iv_yj.setImageResource(R.mipmap.hrz_gy_height);
                }else{
                    iv_yj.setImageResource(R.mipmap.hrz_gy_low);

                }
                tv_xp.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_yj.setTextColor(getResources().getColor(R.color.black));
                tv_xl.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_zh.setTextColor(getResources().getColor(R.color.gray_b1));
                view_zh.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_zh, View.GONE);
                view_xl.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_xl, View.GONE);
                view_yj.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_yj, View.VISIBLE);
                view_xp.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_xp, View.GONE);

                break;
            case "sale"://销量
                tv_xp.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_yj.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_xl.setTextColor(getResources().getColor(R.color.black));
                tv_zh.setTextColor(getResources().getColor(R.color.gray_b1));
                view_zh.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_zh, View.GONE);
                view_xl.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_xl, View.VISIBLE);
                view_yj.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_yj, View.GONE);
                view_xp.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_xp, View.GONE);

                break;
            case "default"://综合
                tv_xp.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_yj.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_xl.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_zh.setTextColor(getResources().getColor(R.color.black));
                view_zh.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_zh, View.VISIBLE);
                view_xl.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_xl, View.GONE);
                view_yj.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_yj, View.GONE);
                view_xp.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_xp, View.GONE);
                break;
            case "new"://上新
                tv_xp.setTextColor(getResources().getColor(R.color.black));
                tv_yj.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_xl.setTextColor(getResources().getColor(R.color.gray_b1));
                tv_zh.setTextColor(getResources().getColor(R.color.gray_b1));
                view_zh.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_zh, View.GONE);
                view_xl.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_xl, View.GONE);
                view_yj.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_yj, View.GONE);
                view_xp.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_xp, View.VISIBLE);
                break;
        }
        // Runs after the tab styling, with page already at 1, so the response goes through the
        // list-replacing branch.
        GetDetail();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search://搜索跳转
                Intent intent = new Intent(HrdGaoYongProActivity.this,GaoYongSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_xp://上新按钮
                order = "new";
                changeOrder();
                break;
            case R.id.rl_zh://综合排名按钮
                order = "default";
                changeOrder();
                break;
            case R.id.rl_xl://销量按钮
                order = "sale";
                changeOrder();
                break;
            case R.id.rl_yj://预计收益按钮
                // Alternates the profit sort: false becomes true and sends "profile", and the next
                // tap sends "profilelow". Other tabs leave this flag alone, so returning to this
                // tab continues the alternation.
                if (isproheight) {
                    isproheight =false;
                    order = "profilelow";
                }else {
                    isproheight =true;
                    order = "profile";
                }
                changeOrder();
                break;

        }
    }

    private void GetDetail() {
        RequestParams request = new RequestParams();
        // The page number is sent as a decimal string; the token and the sort key travel in the
        // same POST body.
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("order", order);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "wanghong/zhuanqu11", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The bean parses the raw response string; its status, page total, goods list and
                // reason are read below.
                HrdGaoYongBean hrdGaoYongBean = new HrdGaoYongBean(responseInfo.result);
                // Only status 200 updates pageAll and the list; any other status shows the
                // server's reason and leaves the grid unchanged.
                if (hrdGaoYongBean.status == 200) {
                    pageAll = hrdGaoYongBean.pageAll;
                    // On page one the list reference is swapped for the freshly parsed one; this
                    // is the list that later pages append to.
                    if (page == 1) {
                        gaoYongGoodsList = hrdGaoYongBean.gaoYongGoodsList;
                        hrdGaoYongProAdapter.refreshAdapter(gaoYongGoodsList);
                        mRecyclerView.refreshComplete();
                    } else {
                        gaoYongGoodsList.addAll(hrdGaoYongBean.gaoYongGoodsList);
                        hrdGaoYongProAdapter.refreshAdapter(gaoYongGoodsList);
                        mRecyclerView.loadMoreComplete();
                    }

                } else {
                    showToast(hrdGaoYongBean.reason,Toast.LENGTH_SHORT);
                    // Even on an error status, the spinner that belongs to the request (refresh
                    // header or load-more footer) must be ended, or it keeps spinning.
                    if (page == 1) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                }
                // Dismissed on every success path, so both the initial load and sort changes close
                // the dialog that was opened before the request.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
                // For page one only the refresh spinner is stopped; there is no earlier page to
                // fall back to.
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                    // Steps the counter back so the next load-more asks for the same page again;
                    // for example, a failed page 3 leaves page at 2.
                    page--;
                }
            }
        });
    }

}
