/*
 * Shows a paged list of shop income entries below a header with the user's avatar, sales, an
 * amount and a date. The header amount comes from the com.lannelix.shouyititle extra. The rest of
 * the header and the list come from a Retrofit POST carrying the stored user id, the current page
 * and type 1. Pull-to-refresh resets page to 1 and replaces the list, and load-more advances page
 * while it is below pageAll and appends. The shared page field drives both the request and how its
 * reply or failure is handled, so loadFailed rolls it back when a later page fails.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.DzShopShouYiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.DianPuShouYiApi;
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class DzShopShouYiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private XRecyclerView mRecyclerView;
    private DzShopShouYiAdapter dzShopShouYiAdapter;
    private View view_top;
    private CircleImageView cv_head;
    private TextView tv_xl, tv_dpsy,tv_date;
    private List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    /**
     * One-based page to request. setData and loadFailed both read it to tell a refresh reply (page
     * 1) from a load-more reply.
     */
    private int page = 1;
    /**
     * Page count taken from the first-page reply. It is 0 until then, so a load-more before that
     * reply fails the page < pageAll test and only shows the no-more toast.
     */
    private int pageAll;
    /**
     * Replaced in onCreate by the extra's value, which is null when the extra is absent.
     */
    private String money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_dzshop);
        // Inflated with no parent so it can be handed to the XRecyclerView as a header in
        // initView. Its child views are therefore looked up through view_top rather than the
        // activity.
        view_top = LayoutInflater.from(this).inflate(R.layout.hrz_activity_dzshop_top, null);
        money= getIntent().getStringExtra("com.lannelix.shouyititle");
        initView();
        initData();
    }

    private void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.addHeaderView(view_top,false);
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(DzShopShouYiActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                //下拉刷新数据
                getDzShouyi();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3 and page 3, the last page is already shown, so no
                // request is sent and the spinner is just stopped. With page 2, page moves to 3
                // and that page is fetched.
                if (page < pageAll) {
                    page++;
                    //加载更多
                    getDzShouyi();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();  //不加载
                }
            }
        });
        cv_head = (CircleImageView) view_top.findViewById(R.id.cv_head);
        tv_xl = (TextView) view_top.findViewById(R.id.tv_xl);
        tv_dpsy = (TextView) view_top.findViewById(R.id.tv_dpsy);
        tv_date= (TextView) view_top.findViewById(R.id.tv_date);

    }

    /**
     * The adapter is set up over an empty list before the first request, so the header shows while
     * page 1 loads.
     */
    private void initData() {
        // 设置adapter
        dzShouYiDetailList = new ArrayList<>();
        dzShopShouYiAdapter = new DzShopShouYiAdapter(this, dzShouYiDetailList);
        mRecyclerView.setAdapter(dzShopShouYiAdapter);
        getDzShouyi();
    }


    /**
     * For page 1, it dismisses the dialog, fills the header, stores pageAll, swaps in the reply's
     * list and ends the refresh spinner. An empty first page shows a toast instead of rows. For a
     * later page, it appends into the current list and ends the load-more spinner.
     */
    private void setData(DzShouYiDetailResult mDzShouyiDetailResult) {
        //取消加载中对话框
        if (page == 1) {
            if (null != dialog) {
                dialog.dismiss();
            }
            Glide.with(getApplicationContext()).load(mDzShouyiDetailResult.getData().getAvatar()).into(cv_head);
            tv_dpsy.setText(money+"元");
            tv_xl.setText(mDzShouyiDetailResult.getData().getDainpusale());

            pageAll = mDzShouyiDetailResult.getData().getPageAll();
            tv_date.setText(mDzShouyiDetailResult.getData().getDianputime());
            // The field now refers to the reply's own list object, so later pages are appended
            // into it, and the adapter is handed that same list each time.
            dzShouYiDetailList =mDzShouyiDetailResult.getData().getProfilelist();
            if(dzShouYiDetailList.size()==0){
                showToast("您暂时还没有店铺累计收益",Toast.LENGTH_LONG);
            }
            dzShopShouYiAdapter.refreshAdapter(dzShouYiDetailList);
            mRecyclerView.refreshComplete();
        } else {
            dzShouYiDetailList.addAll(mDzShouyiDetailResult.getData().getProfilelist());
            dzShopShouYiAdapter.refreshAdapter(dzShouYiDetailList);
            mRecyclerView.loadMoreComplete();  //不加载
        }
    }

    /**
     * Builds the form map from the stored USER_ID ("0" when absent), the current page and type 1,
     * and posts it through the shared Retrofit instance. Status 200 goes to setData. Any other
     * status shows the server's reason and rolls back through loadFailed, as does an empty body or
     * a network failure.
     */
    private void getDzShouyi() {
        HashMap<String, String> postMap = new HashMap<String, String>();
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("page", page + "");
        postMap.put("type", "1");

        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        DianPuShouYiApi dianPuShouYiApi = retrofit.create(DianPuShouYiApi.class);
        Call<DzShouYiDetailResult> call = dianPuShouYiApi.getVipShouYi(postMap);
        call.enqueue(new retrofit2.Callback<DzShouYiDetailResult>() {
            @Override
            public void onResponse(Call<DzShouYiDetailResult> call, Response<DzShouYiDetailResult> response) {
                // The dialog is dismissed on every response, whatever its status, so a failed
                // first load does not leave it showing.
                if (null != dialog) {
                    dialog.dismiss();
                }
                if (null != response.body()) {
                    DzShouYiDetailResult mDzShouyiDetailResult = response.body();
                    if (mDzShouyiDetailResult.getStatus() == 200) {
                        setData(mDzShouyiDetailResult);
                    } else {
                        showToast(mDzShouyiDetailResult.getReason(), Toast.LENGTH_SHORT);
                        loadFailed();
                    }
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<DzShouYiDetailResult> call, Throwable t) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                loadFailed();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Ends whichever indicator matches the failed request: refresh for page 1, load-more for
     * later pages; a failed page is asked for again by the next load-more.
     */
    private void loadFailed() {
        if (page == 1) {
            mRecyclerView.refreshComplete();
        } else {
            // Example: a failed load-more for page 3 sets page back to 2, so the next load-more
            // asks for page 3 again.
            page--;
            mRecyclerView.loadMoreComplete();  //不加载
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the SDK's tracking hook; only the back button is handled, and it
        // closes the screen.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
