/*
 * Shows a paged list of trade records fetched from NewAllShouYiApi with type "0" and displayed in
 * an XRecyclerView through NewAllShouYiAdapter. onCreate binds the views first; inintData then
 * creates the empty list and adapter and sends the first request. The page field is shared by the
 * refresh and load-more listeners, the request and both callbacks. Refresh resets it to 1,
 * load-more raises it while it is below pageAll, and a failed or rejected later page steps it
 * back. setData replaces the list for page 1 and appends to it for later pages.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewAllShouYiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.NewAllShouYiApi;
import com.lannelix.liangchenbufu.retrofit.result.NewAllShouYiResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class MyfsLjActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private XRecyclerView mRecyclerView;
    private NewAllShouYiResult newAllShouYiResult;
    private NewAllShouYiAdapter newAllShouYiAdapter;
    /**
     * Starts as the empty list given to the adapter. A page-1 response swaps in the server's list,
     * and later pages are appended to that list, so the adapter is handed the current reference
     * every time.
     */
    private List<NewAllShouYiResult.Trade> tradeList;
    /**
     * Total page count, read only from a page-1 response. It is 0 until the first success, so
     * load-more shows the no-more-data toast until then.
     */
    private int pageAll;
    /**
     * 1-based page number sent as the "page" form field.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newallshouyi);
        // Views must be bound before inintData, because it attaches the adapter to mRecyclerView
        // and starts the first request.
        ininView();
        inintData();
    }

    private void inintData() {
        tradeList = new ArrayList<>();
        newAllShouYiAdapter = new NewAllShouYiAdapter(MyfsLjActivity.this, tradeList);
        mRecyclerView.setAdapter(newAllShouYiAdapter);
        getNewAllShouYi();
    }

    /**
     * 请求我的粉丝累计收益数据
     */
    private void getNewAllShouYi() {
        HashMap<String, String> postMap = new HashMap<>();
        // The stored user id defaults to 0 when absent and is sent as its string form, e.g. "0".
        postMap.put("userid", SPUtil.get(MyfsLjActivity.this, "USER_ID", 0) + "");
        postMap.put("page", page + "");
        postMap.put("type", "0");
        Retrofit retrofit = RetrofitSingle.getInstance(MyfsLjActivity.this).retrofit;
        NewAllShouYiApi api = retrofit.create(NewAllShouYiApi.class);
        Call<NewAllShouYiResult> call = api.getAllShouYi(postMap);
        // enqueue returns at once, and one of the callbacks below runs when the request finishes.
        call.enqueue(new Callback<NewAllShouYiResult>() {
            @Override
            public void onResponse(Call<NewAllShouYiResult> call, Response<NewAllShouYiResult> response) {
                if (response.body() != null) {
                    newAllShouYiResult = response.body();
                    // Only status 200 counts as success. Any other status goes down the rejection
                    // path, which shows the server's reason.
                    if (newAllShouYiResult.getStatus() == 200) {
                        setData(newAllShouYiResult);
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // A rejected later page steps page back so the next load-more asks for it
                        // again. For example, page 3 drops to 2, and the next load-more requests 3
                        // again.
                        if (page == 1) {
                            mRecyclerView.refreshComplete();
                        } else {
                            page--;
                            mRecyclerView.loadMoreComplete();
                        }
                        showToast(newAllShouYiResult.getReason(), Toast.LENGTH_SHORT);
                        // Posted on every non-200 status, for UpdateLevelEvent subscribers
                        // elsewhere.
                        EventBus.getDefault().post(new UpdateLevelEvent());

                    }
                }
            }

            @Override
            public void onFailure(Call<NewAllShouYiResult> call, Throwable t) {
                // On a network failure the dialog is dismissed only in the page-1 branch. Later
                // pages just roll back page and stop the footer spinner.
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
     * page picks the branch. Page 1 records pageAll and replaces tradeList, while later pages
     * append to the current list. Either way the adapter is refreshed and the matching
     * XRecyclerView indicator is stopped.
     */
    private void setData(NewAllShouYiResult newAllShouYiResult) {
        if (page == 1) {
            pageAll = newAllShouYiResult.getData().getPageAll();
            tradeList = newAllShouYiResult.getData().getTradelist();
            newAllShouYiAdapter.refreshAdapter(tradeList);
            mRecyclerView.refreshComplete();
        } else {
            // Appends to whichever list the last page-1 response supplied, so that list has to
            // accept additions.
            tradeList.addAll(newAllShouYiResult.getData().getTradelist());
            newAllShouYiAdapter.refreshAdapter(tradeList);
            mRecyclerView.loadMoreComplete();
        }
    }

    private void ininView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_titebar);
        tvTitle.setText("我的粉丝购物收益");
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyfsLjActivity.this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, which also makes setData replace the list and
                // re-read pageAll.
                page = 1;
                getNewAllShouYi();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3, successive load-mores request pages 2 and 3. At page 3 the else
                // branch only shows the toast and closes the footer.
                if (page < pageAll) {
                    page++;
                    getNewAllShouYi();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before the view id is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;

        }
    }
}
