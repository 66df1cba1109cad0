/*
 * Shows the user's favourite goods page by page in a two-column XRecyclerView grid, and shows
 * recommended goods with a prompt when the user has none. onCreateView inflates the grid layout
 * plus two spare header views. initView reads the screen width, fills the prompt and wires the
 * grid and its refresh and load-more listener. initData attaches an adapter over an empty list and
 * sends the first request. Each request goes through GetCollectionPro and uses the shared page
 * field; its callback replaces the list on page 1 and appends to it on later pages, and the status
 * 200 or 201 decides which header view is added.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.CollectionBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.CollectionProAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.CollectionGoods;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * 收藏商品
 */

public class CollectionProFragment extends BaseFragment {
    private Context mContext;
    private View view;
    private XRecyclerView mRecyclerView;
    //空数据
    private View view_no_data;
    private View view_empty;
    private TextView tv_tishi;
    private List<CollectionGoods> goodsList;
    private CollectionProAdapter adaper;

    //屏幕宽度
    private int width;
    /**
     * Filled only from a page 1 response; while it is 0, load-more from page 1 only shows the
     * no-more toast.
     */
    private int pageAll;
    //页码
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lcbf_activity_collection_video, null);
        view_no_data = inflater.inflate(R.layout.lcbf_no_data, null);
        view_empty = inflater.inflate(R.layout.empty, null);
        // mContext must be set before initView, which needs it for the window service and the grid
        // layout manager.
        mContext = getActivity();

        initView();
        initData();
        return view;
    }

    private void initView() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The screen width in pixels is passed to the adapter in initData.
        width = wm.getDefaultDisplay().getWidth();
        //空数据
        tv_tishi = (TextView) view_no_data.findViewById(R.id.tv_tishi);
        tv_tishi.setText("抱歉，您还没有收藏商品哦，" + "我们为您推荐了以下商品");

        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        // Two columns, so the goods fill the grid two to a row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        //下拉上拉框的风格
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            //刷新
            @Override
            public void onRefresh() {
                page = 1;
                GetCollectionPro();
            }

            //加载更多
            @Override
            public void onLoadMore() {
                // Example: with pageAll 4 and page 3, load-more requests page 4; after that, 4 < 4
                // is false and only the toast appears.
                if (page < pageAll) {
                    page = page + 1;
                    GetCollectionPro();
                } else {
                    // No request is made on this branch, so the load-more indicator is closed
                    // here.
                    mRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initData() {
        // The adapter starts on an empty list together with the screen width; the first request
        // follows once it is attached.
        goodsList = new ArrayList<>();
        adaper = new CollectionProAdapter(mContext, goodsList, width);
        mRecyclerView.setAdapter(adaper);
        GetCollectionPro();
    }
    //接口请求
    private void GetCollectionPro() {
        RequestParams request = new RequestParams();
        // The POST body sends the stored USER_ID (default 0), the application UUID, type "goods",
        // the current page and the fixed token.
        request.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("type", "goods");
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v17/show18", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CollectionBean collectionBean = new CollectionBean(responseInfo.result, 1);
                // Only status 200 or 201 updates the header, the list and the indicators.
                if (collectionBean.status == 200 || collectionBean.status == 201) {
                    // Status 201 adds the prompt header that offers recommended goods
                    // (view_no_data); status 200 adds view_empty.
                    if (collectionBean.status == 201) {
                        mRecyclerView.addHeaderView(view_no_data, false);
                    } else if (collectionBean.status == 200) {
                        mRecyclerView.addHeaderView(view_empty, true);
                    }
                    // A page 1 response, from the first load or a refresh, sets pageAll and
                    // replaces the list that the adapter shows.
                    if (page == 1) {
                        pageAll = collectionBean.pageAll;
                        goodsList = collectionBean.goodsList;
                        adaper.refreshAdapter(goodsList);
                        mRecyclerView.refreshComplete();
                    } else {
                        // Appends to the list kept from the page 1 response and refreshes the
                        // adapter with that same list.
                        goodsList.addAll(collectionBean.goodsList);
                        adaper.refreshAdapter(goodsList);
                        mRecyclerView.loadMoreComplete();
                    }

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure logs the exception, shows the network toast, completes the indicator
                // and restores the page number.
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                // Example: if a request for page 2 fails, page returns to 1, so the next load-more
                // requests page 2 again.
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    page = page - 1;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
