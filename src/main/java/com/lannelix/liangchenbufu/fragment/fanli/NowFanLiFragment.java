/*
 * Lists the user's type "3" records from NewFanLiApi in a refreshable, pageable XRecyclerView.
 * Refresh resets page to 1 and load-more raises it before getFanLiPro puts it in the request;
 * setData then uses the same value to either replace the rows and pageAll or append to them. Every
 * failed reply goes through loadFailed, so page and the spinners stay in step with what is on
 * screen. It inflates the same layout as AllFanLiFragment but adds no item spacing.
 */
package com.lannelix.liangchenbufu.fragment.fanli;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewFanLiAdapter;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.NewFanLiApi;
import com.lannelix.liangchenbufu.retrofit.result.NewFanLiResult;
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
 * 可用返利
 */

public class NowFanLiFragment extends BaseFragment {

    private Context mContext;
    private View mView;
    private RelativeLayout rl_nomore;
    private XRecyclerView mRecyclerView;
    private NewFanLiAdapter newFanLiAdapter;
    /**
     * Starts as an empty list for the adapter; a page-1 reply replaces it with the server's list,
     * which later pages are added to.
     */
    private List<NewFanLiResult.Trade> tradeList;
    private int page = 1;
    /**
     * 0 until the first page-1 reply, so an early load-more shows the no-more toast without a
     * request.
     */
    private int pageAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hrz_activity_newfanli_frag_allfanli, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        rl_nomore = (RelativeLayout) mView.findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView) mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getFanLiPro();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 2, the first load-more asks for page 2; the next one finds 2 < 2
                // false and stops the spinner itself, as no request will.
                if (page < pageAll) {
                    page++;
                    getFanLiPro();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        tradeList = new ArrayList<>();
        newFanLiAdapter = new NewFanLiAdapter(mContext, tradeList);
        mRecyclerView.setAdapter(newFanLiAdapter);
        // Sent after setAdapter, since setData feeds rows to newFanLiAdapter.
        getFanLiPro();
    }

    private void setData(NewFanLiResult mNewFanLiResult) {
        // A page-1 reply sets pageAll and replaces the rows, showing rl_nomore instead of the list
        // when it is empty; later pages only append and stop the load-more spinner.
        if (page == 1) {
            pageAll = mNewFanLiResult.getData().getPageAll();
            tradeList = mNewFanLiResult.getData().getTradelist();
            if (tradeList.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
            }
            newFanLiAdapter.refreshAdapter(tradeList);
            mRecyclerView.refreshComplete();
        } else {
            // Adds to the list object kept from the page-1 reply; with 10 rows a page, three pages
            // give 30 rows.
            tradeList.addAll(mNewFanLiResult.getData().getTradelist());
            newFanLiAdapter.refreshAdapter(tradeList);
            mRecyclerView.loadMoreComplete();
        }

    }

    /**
     * 获取返利
     */
    private void getFanLiPro() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
        // Type "3" selects this fragment's records; the request is otherwise the same as in the
        // other list fragments.
        postMap.put("type", "3");
        postMap.put("page", "" + page);
        Retrofit retrofit = RetrofitSingle.getInstance(mContext).retrofit;
        NewFanLiApi mNewFanLiApi = retrofit.create(NewFanLiApi.class);
        Call<NewFanLiResult> call = mNewFanLiApi.getNewFanLiResult(postMap);
        call.enqueue(new Callback<NewFanLiResult>() {
            @Override
            public void onResponse(Call<NewFanLiResult> call, Response<NewFanLiResult> response) {
                if (response.body() != null) {
                    NewFanLiResult mNewFanLiResult = response.body();
                    // Any other status leaves the list as it is, ends the spinner and shows the server reason.
                    if (mNewFanLiResult.getStatus() == 200) {
                        setData(mNewFanLiResult);
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // A non-200 status is treated as a failure, so page is rolled back before
                        // the server's reason is shown.
                        loadFailed();
                        showToast(mNewFanLiResult.getReason(), Toast.LENGTH_SHORT);
                    }
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<NewFanLiResult> call, Throwable t) {
                // A network failure rolls page back through loadFailed before the generic error
                // toast, so the same page is asked for next.
                loadFailed();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Ends only the spinner that matches the failed request's kind, decided by the current page;
     * a failed later page is asked for again by the next load-more.
     */
    private void loadFailed() {
        if (page == 1) {
            mRecyclerView.refreshComplete();
        } else {
            // A failed page 2 returns page to 1, so the next load-more passes 1 < pageAll and
            // requests page 2 again.
            page--;
            mRecyclerView.loadMoreComplete();
        }
    }

}
