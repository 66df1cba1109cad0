/*
 * Shows a paged, vertically scrolling goods list fetched through SortManager, and opens a goods
 * detail screen when an item is tapped. The category and sort order come from the fragment
 * arguments when the view is built, and onLazyLoad sends the first request. refreshData,
 * swichQuan, pull-to-refresh and load-more each rebuild the same JSON request from the shared
 * fields page, order, catname and coupon. Responses arrive later in onNext or onError through the
 * subscriber from getSubscriber(), and setData either replaces or extends listEntityGoods
 * depending on whether page is 1.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.NewTBGoodsDetailActivity;
import com.lannelix.liangchenbufu.adapter.NewGoodListAdapter;
import com.lannelix.liangchenbufu.adapter.TbMenuAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseFragmentForUser;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.entity.NewGoodsListEntity;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.retrofit.result.TbMenuResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class GoodsListFragment extends BaseFragmentForUser implements View.OnClickListener, TbMenuAdapter.ClickDetailListener, XRecyclerView.LoadingListener {

    private View view;
    private Context mContext;
    private RelativeLayout rl_nomore;
    private XRecyclerView xrecyclerview;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page most recently requested; while it is 1 the next response replaces the list, and any
     * higher value means the response is appended.
     */
    private int page = 1;
    /**
     * Total page count taken from a first-page response; onLoadMore stops requesting once page
     * reaches it.
     */
    private int pageAll;
    private List<CustomGoodsEntity> listEntityGoods;
    private String catname;
    private String order;
    private String coupon;
    private NewGoodsListEntity newGoodsListEntity;
    private NewGoodListAdapter newGoodListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Only stores the new order; nothing is reloaded until the next request, for example from
     * refreshData, swichQuan or a pull-to-refresh.
     */
    public void setOrder(String ordertype) {
        this.order = ordertype;

    }

    /**
     * Switches category and restarts at page 1, so the response replaces the list instead of being
     * appended to it.
     */
    public void refreshData(String s) {
        catname = s;
        page = 1;
        initData();
    }

    public void swichQuan(String s) {
        coupon = s;
        page = 1;
        initData();
    }

    @Override
    public void onLazyLoad() {
        initData();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        view = inflater.inflate(R.layout.hrz_fragment_goodslist, container, false);
        initView(view);
        // Arguments are read only while the fragment is attached; otherwise catname and order keep
        // whatever the setters stored.
        if (this.isAdded()) {
            catname = getArguments().getString("catname");
            order = getArguments().getString("order");
        }
        return view;
    }

    private void initView(View view) {
        rl_nomore = (RelativeLayout) view.findViewById(R.id.rl_nomore);
        xrecyclerview = (XRecyclerView) view.findViewById(R.id.xrecyclerview);
        xrecyclerview.setLoadingMoreProgressStyle(2);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        xrecyclerview.setLoadingListener(this);
        listEntityGoods = new ArrayList<>();
        newGoodListAdapter = new NewGoodListAdapter(R.layout.hrz_adapter_homenewthree_item);
        xrecyclerview.setAdapter(newGoodListAdapter);
        newGoodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewTBGoodsDetailActivity.class);
                intent.putExtra("Refer", "淘宝商品列表页/TBList");
                intent.putExtra("com.lannelix.uploadtype", "0");
                // The item position is one higher than the list index, so position 1 opens
                // listEntityGoods index 0; the detail screen gets the goods id plus a fixed
                // referrer and upload type.
                intent.putExtra("com.lannelix.goodActivity.goodsid", listEntityGoods.get(position - 1).getGoodsid());
                getActivity().startActivity(intent);
            }
        });
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored user id defaults to 0 and is sent as a string; org.json removes a key
            // whose value is null, so an unset order, catname or coupon is left out of the
            // request.
            jsonObject.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
            jsonObject.put("page", page);
            jsonObject.put("order", order);
            jsonObject.put("catname", catname);
            jsonObject.put("coupon", coupon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("Testaaa", "请求" + jsonObject.toString());
        // Returns without waiting; the result is delivered later to this fragment's onNext or
        // onError through getSubscriber().
        SortManager.getInstance().getSortListTab(getSubscriber(), jsonObject.toString());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // A failure ends whichever loading indicator is running, then hides the list and shows the
        // no-more view, whichever page was being fetched.
        xrecyclerview.refreshComplete();
        xrecyclerview.loadMoreComplete();
        Log.i("Testaaa", "失败" + e.getCause() + e.getMessage());
        rl_nomore.setVisibility(View.VISIBLE);
        // Each visibility change is also passed to VdsAgent so its record matches the view.
        VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
        xrecyclerview.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(xrecyclerview, View.GONE);
    }

    @Override
    public void onNext(Object object, int what) {
        newGoodsListEntity = (NewGoodsListEntity) object;
        Log.i("Testaaa", "成功");
        // Only a non-empty entity switches the list back into view and is merged by setData.
        if (EmptyUtils.isNotEmpty(newGoodsListEntity)) {
            rl_nomore.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
            xrecyclerview.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(xrecyclerview, View.VISIBLE);
            setData(newGoodsListEntity);
        }
    }

    private void setData(NewGoodsListEntity newGoodsListEntity) {
        // On page 1 the server's goods list becomes listEntityGoods itself and pageAll is
        // refreshed; an empty first page shows the no-more view instead of the list.
        if (page == 1) {
            pageAll = newGoodsListEntity.getPageAll();
            listEntityGoods = newGoodsListEntity.getGoods();
            if (listEntityGoods.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                xrecyclerview.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(xrecyclerview, View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                xrecyclerview.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(xrecyclerview, View.VISIBLE);
            }
            newGoodListAdapter.setNewData(listEntityGoods);
            xrecyclerview.refreshComplete();
        } else {
            // Later pages append to the existing list, e.g. 20 items plus a 20-item page 2 gives
            // 40, and the whole list is handed to the adapter again.
            listEntityGoods.addAll(newGoodsListEntity.getGoods());
            newGoodListAdapter.setNewData(listEntityGoods);
            xrecyclerview.loadMoreComplete();
        }
    }

    @Override
    public void onClickDetail(TbMenuResult.DataBean.GoodslistBean bean) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        // Jumps to the top before reloading so page 1 is what the user sees when it replaces the
        // list.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        initData();
    }

    @Override
    public void onLoadMore() {
        // With pageAll 3, load-more requests pages 2 and 3, and the next attempt only shows the
        // no-more-data toast and ends the indicator. If no first page has arrived yet, pageAll is
        // 0 and load-more never sends a request.
        if (page < pageAll) {
            page++;
            initData();
        } else {
            ToastUtils.show(mContext, R.string.no_more_data, Toast.LENGTH_SHORT);
            xrecyclerview.loadMoreComplete();
        }
    }
}
