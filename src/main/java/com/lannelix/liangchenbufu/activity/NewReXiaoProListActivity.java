/*
 * Shows a paged two-column grid of goods that can be sorted as all, by price or by the yj field,
 * each ascending or descending, with every sort change reloading from page 1. Every request goes
 * through getNewReXiaoPro, which sends the user id, the current order string and the page. Its
 * callback hands success to setData, which replaces the list on page 1 and appends to it
 * otherwise. A failure ends the matching spinner and rolls back a failed load-more page. The
 * fields page, pageAll and order are shared by the loading listener, the sort clicks and the
 * callbacks.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewReXiaoProAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.NewReXiaoProApi;
import com.lannelix.liangchenbufu.retrofit.result.NewReXiaoProResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class NewReXiaoProListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_all;
    private TextView tv_price;
    private TextView tv_yj;
    /**
     * Direction flags for the price and yj sort buttons. Each flips only on its own button's click
     * and is never reset by the other, so going back to a column continues from its last
     * direction.
     */
    private boolean isPriceHeight;
    private boolean isYjHeight;
    private XRecyclerView mRecyclerView;
    private NewReXiaoProAdapter newReXiaoProAdapter;
    /**
     * Width of the default display in pixels, passed to the adapter.
     */
    private int width;
    private List<NewReXiaoProResult.Goods> newReXiaoProResultGoodsList;
    /**
     * Page of the next or in-flight request, starting at 1. pageAll is the page count from the
     * last page-1 response and stays 0 until one arrives.
     */
    private int page = 1;
    private int pageAll;
    /**
     * Sort key sent to the server: one of all, priceasc, pricedesc, profileasc or profiledesc.
     */
    private String order = "all";
    private ImageView iv_price;
    private ImageView iv_yj;
    private RelativeLayout rl_all;
    private RelativeLayout rl_yj;
    private RelativeLayout rl_price;
    private View view_all;
    private View view_price;
    private View view_yj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newrexiaoprolist);
        initView();
        initData();
    }

    private void initView() {
        // The dialog shown here is dismissed by the first page-1 callback, whatever its outcome.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        iv_back = findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        tv_all = findViewById(R.id.tv_all);
        tv_price = findViewById(R.id.tv_price);
        tv_yj = findViewById(R.id.tv_yj);
        view_all = findViewById(R.id.view_all);
        view_price = findViewById(R.id.view_price);
        view_yj = findViewById(R.id.view_yj);
        iv_price = findViewById(R.id.iv_price);
        iv_yj = findViewById(R.id.iv_yj);
        rl_all = findViewById(R.id.rl_all);
        rl_all.setOnClickListener(this);
        rl_yj = findViewById(R.id.rl_yj);
        rl_yj.setOnClickListener(this);
        rl_price = findViewById(R.id.rl_price);
        rl_price.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getNewReXiaoPro();
            }

            @Override
            public void onLoadMore() {
                // For example, with pageAll 3 and page 2, page becomes 3 and is requested. At page
                // 3 the toast is shown and the footer spinner is stopped without a request. Before
                // any page-1 response pageAll is 0, so load-more never moves past page 1.
                if (page < pageAll) {
                    page++;
                    getNewReXiaoPro();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });

    }

    /**
     * The adapter starts on an empty list and gets the screen width; the first request is sent
     * only after it is attached.
     */
    private void initData() {
        newReXiaoProResultGoodsList = new ArrayList<>();
        newReXiaoProAdapter = new NewReXiaoProAdapter(this, width, newReXiaoProResultGoodsList);
        mRecyclerView.setAdapter(newReXiaoProAdapter);
        getNewReXiaoPro();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // rl_all always sets "all". rl_yj and rl_price flip their own flag and pick desc when it
        // turns true and asc when it turns false. For example, the first rl_price click sets
        // isPriceHeight true and order pricedesc, and the next sets it false and order priceasc.
        // Every sort click then reloads through switchType.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_all:
                order = "all";
                switchType();
                break;
            case R.id.rl_yj:
                if (isYjHeight) {
                    isYjHeight = false;
                    order = "profileasc";
                } else {
                    isYjHeight = true;
                    order = "profiledesc";
                }
                switchType();
                break;
            case R.id.rl_price:
                if (isPriceHeight) {
                    isPriceHeight = false;
                    order = "priceasc";
                } else {
                    isPriceHeight = true;
                    order = "pricedesc";
                }
                switchType();
                break;
                default:break;
        }
    }

    /**
     * Page 1 replaces the list and pageAll with the server's values and ends the refresh spinner;
     * this is the only success path that closes the dialog. A later page is appended to the list
     * held since page 1, which after the first load is the server's own list object, and ends the
     * load-more spinner.
     */
    private void setData(NewReXiaoProResult newReXiaoProResult) {
        if (page == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            pageAll = newReXiaoProResult.getData().getPageAll();
            newReXiaoProResultGoodsList = newReXiaoProResult.getData().getGoodslist();
            newReXiaoProAdapter.refreshAdapter(newReXiaoProResultGoodsList);
            mRecyclerView.refreshComplete();
        } else {
            newReXiaoProResultGoodsList.addAll(newReXiaoProResult.getData().getGoodslist());
            newReXiaoProAdapter.refreshAdapter(newReXiaoProResultGoodsList);
            mRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Ends whichever spinner the failed request started, judged by the current page; a failed
     * load-more steps the page back, so the next one asks for it again.
     */
    private void loadFailed() {
        if (page == 1) {
            mRecyclerView.refreshComplete();
        } else {
            page--;
            mRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Builds the request from the stored user id (SPUtil default 0), order and page, so callers
     * must set those fields before calling.
     */
    private void getNewReXiaoPro() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("order", order);
        postMap.put("page", page + "");

        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;

        NewReXiaoProApi mNewReXiaoApi = retrofit.create(NewReXiaoProApi.class);
        Call<NewReXiaoProResult> call = mNewReXiaoApi.getNewReXiaoPro(postMap);
        call.enqueue(new Callback<NewReXiaoProResult>() {
            @Override
            public void onResponse(Call<NewReXiaoProResult> call, Response<NewReXiaoProResult> response) {
                NewReXiaoProResult newReXiaoProResult = response.body();
                // An unsuccessful HTTP response carries no body
                if (newReXiaoProResult == null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    loadFailed();
                    return;
                }
                if (newReXiaoProResult.getStatus() == 200) {
                    Log.d("cyj", "---");
                    setData(newReXiaoProResult);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(newReXiaoProResult.getReason(), Toast.LENGTH_SHORT);
                    // A non-200 status counts as a failure: the server's reason is shown and the
                    // page state is rolled back the same way as for a missing body.
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<NewReXiaoProResult> call, Throwable t) {
                // Same handling as loadFailed, except that the dialog is closed only for page 1
                // and the network-error toast is shown in both cases.
                if (page == 1) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    mRecyclerView.refreshComplete();
                } else {
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Resets page to 1 so that setData replaces the list instead of appending to it. It greys all
     * three labels and hides all three underline views, then highlights the one matching order.
     */
    private void switchType() {
        page = 1;
        tv_all.setTextColor(getResources().getColor(R.color.gray));
        tv_price.setTextColor(getResources().getColor(R.color.gray));
        tv_yj.setTextColor(getResources().getColor(R.color.gray));
        view_all.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view_all, View.GONE);
        view_price.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view_price, View.GONE);
        view_yj.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view_yj, View.GONE);
        switch (order) {
            case "all":
                tv_all.setTextColor(getResources().getColor(R.color.black));
                view_all.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_all, View.VISIBLE);
                break;
            // For both columns, asc shows hrz_price_bottom and desc shows hrz_price_top. The arrow
            // of a column that is not picked keeps the image it last had.
            case "profileasc":
                tv_yj.setTextColor(getResources().getColor(R.color.black));
                view_yj.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_yj, View.VISIBLE);
                iv_yj.setImageResource(R.mipmap.hrz_price_bottom);
                break;
            case "profiledesc":
                tv_yj.setTextColor(getResources().getColor(R.color.black));
                view_yj.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_yj, View.VISIBLE);
                iv_yj.setImageResource(R.mipmap.hrz_price_top);
                break;
            case "pricedesc":
                tv_price.setTextColor(getResources().getColor(R.color.black));
                view_price.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_price, View.VISIBLE);
                iv_price.setImageResource(R.mipmap.hrz_price_top);
                break;
            case "priceasc":
                tv_price.setTextColor(getResources().getColor(R.color.black));
                view_price.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_price, View.VISIBLE);
                iv_price.setImageResource(R.mipmap.hrz_price_bottom);
                break;
        }
        // The request is sent after the tabs are redrawn; the old grid stays on screen until the
        // new page 1 arrives.
        getNewReXiaoPro();
    }
}
