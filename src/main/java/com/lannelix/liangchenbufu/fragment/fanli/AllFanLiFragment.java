/*
 * Lists the user's type "1" records from NewFanLiApi in an XRecyclerView with pull-to-refresh and
 * load-more, one server page at a time. The page field is shared: refresh sets it to 1, load-more
 * raises it before getFanLiPro sends it, and setData reads it to decide whether to replace or
 * extend tradeList. A failed request goes through endFailedLoad, which undoes the raise. A reply
 * with a non-200 status also posts an UpdateLevelEvent on the default EventBus.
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
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.NewFanLiApi;
import com.lannelix.liangchenbufu.retrofit.result.NewFanLiResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * 全部返利
 */

public class AllFanLiFragment extends BaseFragment {

    private Context mContext;
    private View mView;
    private RelativeLayout rl_nomore;
    private XRecyclerView mRecyclerView;
    private NewFanLiAdapter newFanLiAdapter;
    private List<NewFanLiResult.Trade> tradeList;
    private int page = 1;
    /**
     * Set only from a page-1 reply; until then it is 0, so a load-more before the first reply
     * fails 1 < 0 and just shows the no-more toast.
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
        //设置间距
        SpacesItemDecoration decoration = new SpacesItemDecoration(10);
        mRecyclerView.addItemDecoration(decoration);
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
                // With pageAll 3, load-more asks for pages 2 and 3; at page 3 the check fails, so
                // the spinner is stopped here because no request will stop it.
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
        // The first request goes out only after the adapter is attached, because setData passes
        // rows through newFanLiAdapter.
        getFanLiPro();
    }

    private void setData(NewFanLiResult mNewFanLiResult) {
        // Page 1 (first load or refresh) resets pageAll, replaces the rows and sets the
        // empty-state layout; any later page is appended and stops only the load-more spinner.
        if (page == 1) {
            pageAll = mNewFanLiResult.getData().getPageAll();
            tradeList = mNewFanLiResult.getData().getTradelist();
            // An empty first page hides the list and shows rl_nomore instead; each visibility
            // change is also passed to VdsAgent.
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
            // Appends to the list object taken from the page-1 reply, so rows build up: with 10
            // rows a page, page 2 leaves 20.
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
        // The type value is the only difference in the request from the other list fragments,
        // which send "3" and "2" to the same endpoint.
        postMap.put("type", "1");
        postMap.put("page", "" + page);
        Retrofit retrofit = RetrofitSingle.getInstance(mContext).retrofit;
        NewFanLiApi mNewFanLiApi = retrofit.create(NewFanLiApi.class);
        Call<NewFanLiResult> call = mNewFanLiApi.getNewFanLiResult(postMap);
        call.enqueue(new Callback<NewFanLiResult>() {
            @Override
            public void onResponse(Call<NewFanLiResult> call, Response<NewFanLiResult> response) {
                if (response.body() != null) {
                    NewFanLiResult mNewFanLiResult = response.body();
                    if (mNewFanLiResult.getStatus() == 200) {
                        setData(mNewFanLiResult);
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showToast(mNewFanLiResult.getReason(), Toast.LENGTH_SHORT);
                        // Only a non-200 status posts this event; an empty body or a network
                        // failure does not.
                        EventBus.getDefault().post(new UpdateLevelEvent());
                        endFailedLoad();
                    }
                } else {
                    endFailedLoad();
                }
            }

            @Override
            public void onFailure(Call<NewFanLiResult> call, Throwable t) {
                endFailedLoad();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Steps a failed load-more back to the last loaded page and ends both spinners.
     */
    private void endFailedLoad() {
        // A failed page 3 sets page back to 2, so the next load-more asks for 3 again; page 1 is
        // left as is.
        if (page > 1) {
            page--;
        }
        // Both spinners are stopped because nothing here tells a failed refresh from a failed
        // load-more.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

}
