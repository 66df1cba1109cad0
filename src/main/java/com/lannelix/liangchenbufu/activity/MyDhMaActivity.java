/*
 * Lists the user's redemption codes page by page under a header that shows their count and unit
 * price. initView shows the loading dialog and wires the list, then initData attaches the adapter
 * and fetches page 1 by sending userid and page through DuiHuanApi. A status-200 response goes to
 * setData, which on page 1 closes the dialog, fills the header and replaces the list, and on later
 * pages appends. A missing body, another status or a network failure closes the dialog and the
 * matching indicator, and a load-more page is stepped back.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.DuihuanMaAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.DuiHuanApi;
import com.lannelix.liangchenbufu.retrofit.result.DuiHuanResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * 我的兑奖码
 */
public class MyDhMaActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerView;
    /**
     * The adapter's backing list. Page 1 swaps in the server's code list, and later pages append
     * to it.
     */
    private List<String> duiHuanList;
    private ImageView iv_back;
    private TextView tv_buy;
    private DuihuanMaAdapter duihuanMaAdapter;
    private int page = 1;
    /**
     * Page count from the last page-1 response. It is 0 before the first success, so load-more
     * then only shows the no-more-data toast.
     */
    private int pageAll;
    private View view_top;
    private TextView tv_count, tv_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_mytjma);
        view_top = LayoutInflater.from(this).inflate(R.layout.hrz_activity_mydhma_top, null);
        initView();
        initData();
    }

    private void initView() {
        // The dialog is shown here once, for the first load only. Refresh and load-more requests
        // don't show it again, though every reply path still dismisses it.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_count = (TextView) view_top.findViewById(R.id.tv_count);
        tv_price = (TextView) view_top.findViewById(R.id.tv_price);
        tv_buy = (TextView) view_top.findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.addHeaderView(view_top, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDuiHuan();
            }

            @Override
            public void onLoadMore() {
                // Example: with page 1 and pageAll 3, page becomes 2 and is fetched. Once page
                // reaches 3, load-more only shows the toast and closes the footer.
                if (page < pageAll) {
                    page++;
                    getDuiHuan();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        duiHuanList = new ArrayList<String>();
        duihuanMaAdapter = new DuihuanMaAdapter(this, duiHuanList);
        mRecyclerView.setAdapter(duihuanMaAdapter);
        getDuiHuan();
    }

    /**
     * Page 1 rewrites the header and replaces the list, while later pages only append and end the
     * load-more spinner.
     */
    private void setData(DuiHuanResult duiHuanResult) {
        if (page == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            tv_count.setText("我的兑换码数量：" + duiHuanResult.getData().getCount() + "个");
            // The fixed quantity of 10 is part of the text. Only the unit price comes from the
            // response.
            tv_price.setText("说明:一次性必须购买10个(" +
                    duiHuanResult.getData().getPrice() + "元/个)");
            pageAll = duiHuanResult.getData().getPageAll();
            duiHuanList = duiHuanResult.getData().getCodelist();
            // An empty first page shows a toast that the codes are used up. The adapter is still
            // refreshed, so the list clears.
            if (duiHuanList.size() == 0) {
                showToast("您的兑换码已用完", Toast.LENGTH_LONG);
            }
            duihuanMaAdapter.refreshAdapter(duiHuanList);
            mRecyclerView.refreshComplete();
        } else {
            duiHuanList.addAll(duiHuanResult.getData().getCodelist());
            duihuanMaAdapter.refreshAdapter(duiHuanList);
            mRecyclerView.loadMoreComplete();
        }

    }

    private void getDuiHuan() {
        HashMap<String, String> postMap = new HashMap<>();
        // USER_ID falls back to 0 when it is not stored. Both fields are sent as strings.
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("page", page + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        DuiHuanApi mDuiHuanApi = retrofit.create(DuiHuanApi.class);
        retrofit2.Call<DuiHuanResult> call = mDuiHuanApi.getDuiHuan(postMap);
        call.enqueue(new Callback<DuiHuanResult>() {
            @Override
            public void onResponse(retrofit2.Call<DuiHuanResult> call, Response<DuiHuanResult> response) {
                DuiHuanResult mDuiHuanResult = response.body();
                // With no body, the dialog and the list's indicator are closed.
                if (mDuiHuanResult == null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Page 1 ends the refresh spinner, and a later page ends load-more and undoes
                    // the page++ from onLoadMore. Example: a failed page 3 returns page to 2, so
                    // the next load-more asks for 3 again.
                    if (page == 1) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                        page--;
                    }
                    return;
                }
                // Only status 200 reaches setData. Other codes get the same cleanup as a missing
                // body, plus the server's reason as a toast.
                if (mDuiHuanResult.getStatus() == 200) {
                    setData(mDuiHuanResult);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (page == 1) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                        page--;
                    }
                    showToast(mDuiHuanResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DuiHuanResult> call, Throwable t) {
                // A network failure gets the same cleanup as a missing body, followed by the
                // network-error toast.
                if (dialog != null) {
                    dialog.dismiss();
                }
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
    public void onClick(View view) {
        // Reports the click to the GrowingIO SDK. Only the back button is handled after that.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
