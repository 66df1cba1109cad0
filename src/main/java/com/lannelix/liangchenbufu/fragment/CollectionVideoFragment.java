/*
 * Shows the user's favourited videos in a two-column pull-to-refresh grid loaded from the server
 * page by page. onCreateView inflates the layout and two header views, initView sets up the grid
 * and its loading listener, and initData binds an empty list and asks for page 1. Each
 * GetCollectionVideo call posts the current page. On status 200 or 201 the reply replaces the list
 * for page 1 or extends it for later pages. The page and pageAll fields are shared by the listener
 * and the callbacks and decide whether another page may be asked for.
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
import com.lannelix.liangchenbufu.adapter.CollectionVideoAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.CollectionVideo;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * Description：收藏视频的fragment
 */

public class CollectionVideoFragment extends BaseFragment {
    private Context mContext;
    private XRecyclerView mRecyclerView;
    /**
     * page is the page last asked for, starting at 1. pageAll is read from a page-1 reply and
     * stays 0 until one arrives, so a load-more before then finds 1 < 0 false and reports no more
     * data.
     */
    private int page = 1,pageAll;
    private int width;
    /**
     * After page 1 arrives this holds the reply's own list, not the one made in initData, and
     * later pages are appended to that list.
     */
    private List<CollectionVideo> videoList;
    private CollectionVideoAdapter adapter;
    private View view,view_no_data,view_empty;
    private TextView tv_tishi;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header views are inflated before initView runs, because initView sets the tip text
        // inside view_no_data.
        view = inflater.inflate(R.layout.lcbf_activity_collection_video, null);
        view_no_data = inflater.inflate(R.layout.lcbf_no_data, null);
        view_empty = inflater.inflate(R.layout.empty, null);
        mContext = getActivity();
        initView();
        initData();
        return view;
    }

    private void initView() {
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        tv_tishi = (TextView)view_no_data.findViewById(R.id.tv_tishi);
        tv_tishi.setText("抱歉，您还没有收藏视频哦，我们为您推荐了以下视频");
        mRecyclerView = (XRecyclerView)view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener(){

            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1, so its reply replaces the list
                // instead of extending it.
                page = 1;
                GetCollectionVideo();

            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3, load-more moves page from 1 to 2 and then from 2 to 3.
                // At 3 it only toasts and ends loading, because no request will end it.
                if(page<pageAll){
                    page++;
                    GetCollectionVideo();
                }else{
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        videoList = new ArrayList<>();
        adapter = new CollectionVideoAdapter(mContext,width,videoList);
        mRecyclerView.setAdapter(adapter);
        GetCollectionVideo();
    }
    private void GetCollectionVideo() {
        RequestParams request = new RequestParams();
        // userid is read from stored preferences with 0 passed as the default, and every value is
        // sent as a string.
        request.addBodyParameter("userid",SPUtil.get(mContext, "USER_ID", 0)+ "");
        request.addBodyParameter("uuid",BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("type","video");
        request.addBodyParameter("page",page + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,Contant.REQUEST_PATH + "v17/show18",request,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CollectionBean collectionBean = new CollectionBean(responseInfo.result,0);
                // Only statuses 200 and 201 change the list; any other status shows the server's
                // reason as a toast.
                if(collectionBean.status == 200 || collectionBean.status == 201){
                    if(collectionBean.status == 201){//201:没有收藏数据
                        mRecyclerView.addHeaderView(view_no_data,false);

                    }else if(collectionBean.status == 200){
                        mRecyclerView.addHeaderView(view_empty,true);
                    }
                    // Page 1 (first load or refresh) ends the refresh, takes pageAll from the
                    // reply and replaces the list. Later pages end the load-more and append to the
                    // list kept from page 1, keeping the earlier pageAll.
                    if (page == 1) {
                        mRecyclerView.refreshComplete();
                        pageAll = collectionBean.pageAll;
                        videoList = collectionBean.videoList;
                        adapter.refreshAdapter(videoList);
                    }else {
                        mRecyclerView.loadMoreComplete();
                        videoList.addAll(collectionBean.videoList);
                        adapter.refreshAdapter(videoList);
                    }
                }else{
                    showToast(collectionBean.reason, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Logged and toasted; the list is left as it was and the loading state ends.
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    // Rolling page back makes the next load-more ask for the same page again. For
                    // example, a failed page 2 sets page back to 1, and the next load-more raises
                    // it to 2.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
