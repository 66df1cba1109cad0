/*
 * Shows a paged list of sale orders for the stored user. The "position" argument set by
 * getFragment picks the order type, which is sent with the request and also given to the adapter.
 * onLazyLoad and the loading listener call getList, which sends userid, page and type to
 * ShoppingManager under tag 1, and onNext and onError handle what comes back. Pull-to-refresh
 * resets page to 1, load-more raises it, and onError takes a failed raise back. Pages are appended
 * into saleOrderEntityList, and the adapter's copy callback puts text on the clipboard.
 */
package com.lannelix.liangchenbufu.vipmodule.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseFragmentForUser;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.adapter.SaleOrderAdapter;
import com.lannelix.liangchenbufu.vipmodule.bean.RecoderReBean;
import com.lannelix.liangchenbufu.vipmodule.bean.SaleOrderEntity;
import com.lannelix.liangchenbufu.vipmodule.manager.ShoppingManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class SaleOrdersFragment extends BaseFragmentForUser implements SaleOrderAdapter.copyListener {
    private XRecyclerView xRecyclerView;
    private View defaultLayout; //空布局
    private View footView;
    private SaleOrderAdapter adapter;
    /**
     * Holds only the page from the latest response, not the whole list.
     */
    private List<SaleOrderEntity> mList = new ArrayList<>();
    /**
     * Page number of the request in flight or last loaded; it starts at 1.
     */
    private int page = 1;
    private List<SaleOrderEntity> saleOrderEntityList;  //已加载的全部数据
    private ClipboardManager clipboardManager;


    /**
     * getList and initView read "position" through getArguments(), so instances need this bundle
     * to exist.
     */
    public static SaleOrdersFragment getFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        SaleOrdersFragment fragment = new SaleOrdersFragment();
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
            // USER_ID is read with 0 as its fallback and sent as a string.
            object.put("userid", "" + SPUtil.get(getActivity(), "USER_ID", 0));
            object.put("page", page);
            object.put("type", getArguments().getInt("position"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Tag 1 is the case that onNext handles.
        ShoppingManager.getInstance().authAgentGoodsList(getSubscriber(1), object.toString());
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {

        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        View mView = inflater.inflate(R.layout.fragment_forsale, container, false);

        // Footer that shows no more data; it stays hidden until a load comes back empty.
        footView = inflater.inflate(R.layout.common_no_data, container, false);
        footView.setVisibility(View.GONE);
        defaultLayout = mView.findViewById(R.id.defaultLayout);
        xRecyclerView = mView.findViewById(R.id.xRecyclerView);
        LinearLayoutManager mLinearLayout = new LinearLayoutManager(getActivity());
        mLinearLayout.setOrientation(OrientationHelper.VERTICAL);
        xRecyclerView.setLayoutManager(mLinearLayout);
        xRecyclerView.setLoadingMoreProgressStyle(7);

        // The adapter gets the same position that getList sends as "type".
        adapter = new SaleOrderAdapter(R.layout.sale_order_item, getArguments().getInt("position"));
        xRecyclerView.setAdapter(adapter);
        adapter.setmListener(this);
        xRecyclerView.addFootView(footView);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getList();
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
        xRecyclerView.loadMoreComplete();
        // Takes back the load-more increment so the next load-more asks for the same page again:
        // if page 3 fails, page becomes 2 and the next onLoadMore requests 3. Page 1 is never
        // lowered.
        if (page > 1) {
            page--;
        }
    }


    @Override
    public void onNext(Object object, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();

        switch (what) {
            case 1:

                if (object != null) {
                    // A response may come as a wrapping bean or as a bare list.
                    if (object instanceof RecoderReBean) {
                        RecoderReBean bean = (RecoderReBean) object;
                        mList = bean.getData();
                    } else {
                        mList = (List<SaleOrderEntity>) object;
                    }
                    if (mList.size() > 0) {
                        defaultLayout.setVisibility(View.GONE);
                        xRecyclerView.setVisibility(View.VISIBLE);
                        // On page 1, saleOrderEntityList becomes the same object as mList. Later
                        // pages assign a new mList, so addAll grows that first-page list and the
                        // adapter is given the whole list again.
                        if (page == 1) {
                            footView.setVisibility(View.GONE);
                            saleOrderEntityList = mList;
                            adapter.setNewData(mList);
                        } else {
                            saleOrderEntityList.addAll(mList);
                            adapter.replaceData(saleOrderEntityList);
                        }
                    } else {
                        // An empty page stops further load-more and shows the footer, and page
                        // keeps its value. Only on page 1 does the empty layout take the list's
                        // place.
                        xRecyclerView.noMoreLoading();
                        footView.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            defaultLayout.setVisibility(View.VISIBLE);
                            xRecyclerView.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // A null response shows the empty layout whatever the page.
                    defaultLayout.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void copy(String t) {
        clipboardManager.setText(t);
        ArmsUtils.makeText(getActivity(), "复制成功");
    }
}
