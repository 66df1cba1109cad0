/*
 * Shows the stored user's stock list, fetched in one request without paging. onLazyLoad and
 * pull-to-refresh both call getList, which sends only userid to
 * ShoppingManager.authAgentGoodsStock under tag 1. onNext puts each non-null response into the
 * adapter in place of the old data. It uses the same fragment_forsale layout as the sale orders
 * list, but with load-more turned off.
 */
package com.lannelix.liangchenbufu.vipmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseFragmentForUser;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.adapter.StockAdapter;
import com.lannelix.liangchenbufu.vipmodule.bean.RecoderBean;
import com.lannelix.liangchenbufu.vipmodule.bean.StockOrdersEntity;
import com.lannelix.liangchenbufu.vipmodule.manager.ShoppingManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class StockFragment extends BaseFragmentForUser {
    private XRecyclerView xRecyclerView;
    private View defaultLayout; //空布局
    private View footView;
    private StockAdapter adapter;
    private List<StockOrdersEntity> mList = new ArrayList<>();
    private int page = 1;

    /**
     * Creates the fragment with the given position stored in its arguments bundle.
     */
    public static StockFragment getFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        StockFragment fragment = new StockFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
        initData();
    }

    public void initData() {
        getList();
    }

    //列表
    public void getList() {
        if (dialog != null) {
            dialog.setContent("正在加载...").show();
        }

        JSONObject object = new JSONObject();
        try {
            // Only userid is sent, with no page or type, so each call asks for the whole list
            // again.
            object.put("userid", "" + SPUtil.get(getActivity(), "USER_ID", 0));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Tag 1 is the case that onNext handles.
        ShoppingManager.getInstance().authAgentGoodsStock(getSubscriber(1), object.toString());
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {

        View mView = inflater.inflate(R.layout.fragment_forsale, container, false);

        // Footer that shows no more data; it is hidden until the first non-null response arrives.
        footView = inflater.inflate(R.layout.common_no_data, container, false);
        footView.setVisibility(View.GONE);
        defaultLayout = mView.findViewById(R.id.defaultLayout);
        xRecyclerView = mView.findViewById(R.id.xRecyclerView);
        LinearLayoutManager mLinearLayout = new LinearLayoutManager(getActivity());
        mLinearLayout.setOrientation(OrientationHelper.VERTICAL);
        xRecyclerView.setLayoutManager(mLinearLayout);
        xRecyclerView.setLoadingMoreProgressStyle(7);

        adapter = new StockAdapter(R.layout.stock_item);
        xRecyclerView.setAdapter(adapter);
        // Load-more is turned off and onLoadMore is empty, so refresh is the only way to load
        // again.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.addFootView(footView);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh simply requests the full list again, so there is no page state to reset.
                getList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        return mView;
    }

    @Override
    public void onCompleted(int what) {
    }

    @Override
    public void onError(Throwable e, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        xRecyclerView.refreshComplete();
        // Stops both indicators so a failed refresh does not leave a spinner running.
        xRecyclerView.loadMoreComplete();
    }


    @Override
    public void onNext(Object object, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Only the refresh indicator is stopped here, since load-more is never started.
        xRecyclerView.refreshComplete();

        switch (what) {
            case 1:

                if (object != null) {
                    // A response may come as a wrapping bean or as a bare list.
                    if (object instanceof RecoderBean) {
                        RecoderBean bean = (RecoderBean) object;
                        mList = bean.getData();
                    } else {
                        mList = (List<StockOrdersEntity>) object;
                    }
                    // Each non-null response replaces the adapter data and shows the footer, even
                    // when the list is empty. The empty layout appears only when the response is
                    // null.
                    adapter.setNewData(mList);
                    defaultLayout.setVisibility(View.GONE);
                    xRecyclerView.setVisibility(View.VISIBLE);
                    footView.setVisibility(View.VISIBLE);
                } else {
                    defaultLayout.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                }
                break;
        }
    }


}
