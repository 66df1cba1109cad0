/*
 * Shows the user's favourite brands page by page in an XRecyclerView, and shows recommended brands
 * with a prompt when the user has none. onCreateView inflates the list layout plus two spare
 * header views, initView fills the prompt text, and initData attaches the adapter, the layout
 * manager and the refresh and load-more listener before the first request. Each listener call sets
 * the shared page field and calls GetCollectionBrand. Its callback replaces the list on page 1 and
 * appends on later pages. The response status decides which header view is added and is also
 * passed to the adapter.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.CollectionBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.CollectionStoreAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.CollectionStore;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * 收藏品牌
 */

public class CollectionBrandFragment extends BaseFragment {

    private Context mContext;
    private View view;
    private XRecyclerView mRecyclerView;
    private CollectionStoreAdapter adapter;
    //空数据
    private View view_no_data;
    private View view_empty;
    private TextView tv_tishi;
    //列表
    private List<CollectionStore> storeList;

    /**
     * Set only from a page 1 response; until then it is 0, so load-more from page 1 just shows the
     * no-more toast.
     */
    private int pageAll;
    //页码
    private int page = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lcbf_activity_collection_brand, null);
        view_no_data = inflater.inflate(R.layout.lcbf_no_data, null);
        view_empty = inflater.inflate(R.layout.empty, null);
        // mContext must be set before initView and initData, because both use it.
        mContext = getActivity();
        initView();
        initData();
        return view;
    }

    private void initView() {
        //空数据
        tv_tishi = (TextView) view_no_data.findViewById(R.id.tv_tishi);
        // This prompt belongs to view_no_data, which is added as a header when the server answers
        // with status 201.
        tv_tishi.setText("抱歉，您还没有收藏品牌哦，" + "我们为您推荐了以下品牌");

        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
    }


    private void initData() {
        storeList = new ArrayList<>();
        // The adapter starts on an empty list so the view has an adapter before the first response
        // arrives.
        adapter = new CollectionStoreAdapter(mContext, storeList, 200);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //下拉上拉框的风格
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            //刷新
            @Override
            public void onRefresh() {
                page = 1;
                GetCollectionBrand();
            }
            //加载更多
            @Override
            public void onLoadMore() {
                // Example: with pageAll 2 and page 1, load-more requests page 2; another load-more
                // finds 2 < 2 false and only shows the toast.
                if (page < pageAll) {
                    page = page + 1;
                    GetCollectionBrand();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    // Nothing is requested on this branch, so the load-more indicator is closed
                    // here.
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
        GetCollectionBrand();
    }

    private void GetCollectionBrand() {

        RequestParams request = new RequestParams();
        // The POST body sends the stored USER_ID (default 0), the application UUID, type "store",
        // the current page and the fixed token.
        request.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("type", "store");
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/show10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CollectionBean collectionBean = new CollectionBean(responseInfo.result, 2);
                // The list and the indicators are updated only for status 200 or 201.
                if (collectionBean.status == 200 || collectionBean.status == 201) {
                    // Status 201 adds the no-favourites prompt header (view_no_data); status 200
                    // adds view_empty instead.
                    if (collectionBean.status == 201) {
                        mRecyclerView.addHeaderView(view_no_data, false);
                    } else if (collectionBean.status == 200) {
                        mRecyclerView.addHeaderView(view_empty, true);
                    }
                    // pageAll is recorded only from page 1. The status goes to the adapter
                    // together with the list.
                    if (page == 1) {
                        pageAll = collectionBean.pageAll;
                        storeList = collectionBean.storeList;
                        adapter.refreshAdapter(storeList, collectionBean.status);
                        mRecyclerView.refreshComplete();
                    } else {
                        // Appends to the list kept from the page 1 response and passes that same
                        // list back to the adapter.
                        storeList.addAll(collectionBean.storeList);
                        adapter.refreshAdapter(storeList, collectionBean.status);
                        mRecyclerView.loadMoreComplete();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure logs the exception, shows the network toast, stops the indicators and
                // restores the page number.
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                // Example: if a request for page 3 fails, page goes back to 2, so the next
                // load-more requests page 3 again.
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
