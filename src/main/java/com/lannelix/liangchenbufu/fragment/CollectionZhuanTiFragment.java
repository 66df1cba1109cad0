/*
 * Shows the user's favourited topics in a single-column pull-to-refresh list loaded page by page.
 * initView inflates and configures the views, initData binds an empty list and asks for page 1,
 * and the loading listener moves the shared page field before each GetCollectionZhuanTi call. A
 * status-201 reply fills the list with the items it carries and adds a tip header. A status-200
 * reply replaces the list for page 1 or extends it for later pages. Every other reply, and every
 * network failure, goes through loadFailed, which ends the indicator and rolls the page back.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lannelix.liangchenbufu.adapter.ZhuanTiListAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.ZhuanTiItem;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * Description：收藏专题的fragment
 */

public class CollectionZhuanTiFragment extends BaseFragment {
    private Context mContext;
    private XRecyclerView mRecyclerView;
    /**
     * pageAll is set only by a status-200 page-1 reply and is 0 until then, so a load-more before
     * that reports no more data.
     */
    private int page = 1, pageAll;
    private int width;
    /**
     * This is replaced by the reply's own list on page 1 and on status 201, and later pages are
     * appended to it.
     */
    private List<ZhuanTiItem> zhuanTiItemList;
    private ZhuanTiListAdapter zhuanTiAdapter;
    private View view, view_no_data, view_empty;
    private TextView tv_tishi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lcbf_activity_collection_zhuanti, null);
        mContext = getActivity();
        initView();
        initData();
        return view;
    }

    private void initView() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        // These headers are inflated here, so view_no_data exists before its tip text is set two
        // lines below.
        view_no_data = LayoutInflater.from(mContext).inflate(R.layout.lcbf_no_data, null);
        view_empty = LayoutInflater.from(mContext).inflate(R.layout.empty,null);
        tv_tishi = (TextView) view_no_data.findViewById(R.id.tv_tishi);
        tv_tishi.setText("抱歉，您还没有收藏专题哦，我们为您推荐了以下专题");
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so its reply replaces the list rather than
                // extending it.
                page = 1;
                GetCollectionZhuanTi();

            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 2, page goes from 1 to 2 once; the next load-more only
                // toasts and ends loading, since no request will end it.
                if (page < pageAll) {
                    page++;
                    GetCollectionZhuanTi();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        zhuanTiItemList = new ArrayList<>();
        zhuanTiAdapter = new ZhuanTiListAdapter(mContext, width, zhuanTiItemList);
        mRecyclerView.setAdapter(zhuanTiAdapter);
        GetCollectionZhuanTi();
    }

    private void GetCollectionZhuanTi() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid",SPUtil.get(mContext, "USER_ID", 0)+ "");
        request.addBodyParameter("uuid",BaseApplication.getInstance().UUID + "");
        // The parameters match the video request except for type, and they go to a different path.
        request.addBodyParameter("type","topic");
        request.addBodyParameter("page",page + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/show", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CollectionBean zhuanTiBean = new CollectionBean(responseInfo.result, 3);
                // Any status other than 200 or 201 leaves the list unchanged and shows nothing; it
                // only stops the indicators and restores the page number.
                if (zhuanTiBean.status == 200 || zhuanTiBean.status == 201) {
                    if (zhuanTiBean.status == 201) {
                        mRecyclerView.addHeaderView(view_no_data, false);
                        // On 201 the reply's items replace the whole list whatever page was asked
                        // for. pageAll is not read, and only the refresh indicator is ended.
                        zhuanTiItemList = zhuanTiBean.zhuanTiItemList;
                        zhuanTiAdapter.refreshAdapter(zhuanTiItemList);
                        mRecyclerView.refreshComplete();
                    } else if (zhuanTiBean.status == 200) {
                        mRecyclerView.addHeaderView(view_empty, true);
                        // Page 1 takes pageAll from the reply and replaces the list. Later pages
                        // append to it and keep the pageAll read on page 1.
                        if (page == 1) {
                            pageAll = zhuanTiBean.pageAll;
                            zhuanTiItemList = zhuanTiBean.zhuanTiItemList;
                            zhuanTiAdapter.refreshAdapter(zhuanTiItemList);
                            mRecyclerView.refreshComplete();
                        } else {
                            zhuanTiItemList.addAll(zhuanTiBean.zhuanTiItemList);
                            zhuanTiAdapter.refreshAdapter(zhuanTiItemList);
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure logs the exception, shows the network toast, stops the indicators and
                // restores the page number.
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                loadFailed();
            }
        });
    }

    /**
     * Ends the spinner of a page that didn't load. A failed load-more's page is asked for again
     * by the next one.
     */
    private void loadFailed() {
        if (page == 1) {
            mRecyclerView.refreshComplete();
        } else {
            // Example: a failed page 3 sets page to 2, so the next load-more raises it to 3 and
            // asks for it again.
            page = page - 1;
            mRecyclerView.loadMoreComplete();
        }
    }
}
