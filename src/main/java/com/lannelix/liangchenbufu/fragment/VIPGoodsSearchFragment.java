/*
 * Shows a paged list of goods for a keyword, sort order and coupon filter, and opens a detail
 * screen when a row is tapped. Each load goes through initData, which sends the current page and
 * filters as JSON to SortManager with a subscriber from the base class; onNext and onError handle
 * the outcome. Page 1 replaces the list and later pages are appended. While a load-more is in
 * flight, a pull-to-refresh is held in refreshPending, and finishLoadMore replays it once that
 * load's response or error arrives.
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
import com.lannelix.liangchenbufu.Bean.RefreshEvent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.NewVipGoodsDetailActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**
 * 搜索结果
 */

public class VIPGoodsSearchFragment extends BaseFragmentForUser implements View.OnClickListener, TbMenuAdapter.ClickDetailListener,XRecyclerView.LoadingListener{

    private LinearLayoutManager linearLayoutManager;
    private List<CustomGoodsEntity> listEntityGoods;
    private int page = 1;
    /**
     * Stays 0 until the first page-1 response, so an onLoadMore before then takes the no-more
     * branch, because 1 < 0 is false.
     */
    private int pageAll;
    /**
     * True from onLoadMore until that page's response or error is handled; refreshPending records
     * a refresh that arrives in the meantime.
     */
    private boolean loadingMore;
    private boolean refreshPending;
    private Context mContext;
    private String catname;
    private String order;
    private String coupon;
    private RelativeLayout rl_nomore;
    private NewGoodsListEntity newGoodsListEntity;
    private NewGoodListAdapter newGoodListAdapter;
    private View view;
    private XRecyclerView xrecyclerview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Only stores the order; it takes effect with the next request.
     */
    public void setOrder(String ordertype) {
        order = ordertype;
    }

    /**
     * Changing the keyword or coupon restarts at page 1, so the response replaces the list instead
     * of appending to it.
     */
    public void refreshData(String catname) {
        this.catname = catname;
        page = 1;
        initData();
    }

    public void swichQuan(String coupon) {
        this.coupon = coupon;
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
        // Pairs with the unregister in onDestroy; while registered, each RefreshEvent reloads page
        // 1 through refresh below.
        EventBus.getDefault().register(this);
        initView(view);
        if (isAdded()) {
            catname = getArguments().getString("catname");
            order = getArguments().getString("order");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {

        rl_nomore = (RelativeLayout) view.findViewById(R.id.rl_nomore);
        xrecyclerview = (XRecyclerView) view.findViewById(R.id.xrecyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        //设置加载更多样式
        xrecyclerview.setLoadingMoreProgressStyle(7);
        //设置刷新和加载监听事件
        xrecyclerview.setLoadingListener(this);
        listEntityGoods = new ArrayList<>();
        newGoodListAdapter = new NewGoodListAdapter(R.layout.hrz_adapter_homenewthree_item);
        xrecyclerview.setAdapter(newGoodListAdapter);
        newGoodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewVipGoodsDetailActivity.class);
                intent.putExtra("Refer", "唯品会搜索商品点击");
                intent.putExtra("com.lannelix.uploadtype", 0+"");
                // The reported position is taken as one past the list index, so position 1 opens
                // listEntityGoods.get(0).
                intent.putExtra("com.lannelix.goodActivity.goodsid", listEntityGoods.get(position-1).getGoodsid());
                getActivity().startActivity(intent);
            }
        });
    }


    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {

            // A missing USER_ID is sent as the string "0". JSONObject.put with a null value
            // removes the key, so an unset order, keyword or coupon is left out of the request.
            jsonObject.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
            jsonObject.put("page", page);
            jsonObject.put("order", order);
            jsonObject.put("keyword", catname);
            jsonObject.put("coupon", coupon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("Testaaa", "请求"+jsonObject.toString());
        SortManager.getInstance().getVipRecommend(getSubscriber(), jsonObject.toString());
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onClickDetail(TbMenuResult.DataBean.GoodslistBean goodslistBean) {

    }



    @Override
    public void onCompleted(int what) {
    }

    @Override
    public void onError(Throwable e, int what) {
        // Both spinners are stopped because the failed call may have been a refresh or a
        // load-more. A failed load-more steps the page back and keeps the list; otherwise the
        // list is replaced by the empty view.
        xrecyclerview.refreshComplete();
        xrecyclerview.loadMoreComplete();
        if (loadingMore) {
            // For example, a failed request for page 3 sets page back to 2, so the next onLoadMore
            // asks for page 3 again.
            page--;
        } else {
            rl_nomore.setVisibility(View.VISIBLE);
            xrecyclerview.setVisibility(View.GONE);
        }
        Log.i("Testaaa", "失败"+e.getCause()+e.getMessage());
        finishLoadMore();
    }

    @Override
    public void onNext(Object o, int what) {

        newGoodsListEntity = (NewGoodsListEntity) o;
        Log.i("Testaaa", "成功");
        // When EmptyUtils reports the entity empty, setData is skipped, but finishLoadMore still
        // runs so a pending refresh is not lost.
        if (EmptyUtils.isNotEmpty(newGoodsListEntity)) {
            setData(newGoodsListEntity);
        }
        finishLoadMore();

    }

    /**
     * Example: during a load of page 2 the user pulls to refresh, and onRefresh only sets
     * refreshPending. When page 2 arrives, this clears loadingMore and calls onRefresh again,
     * which now goes on to reload page 1.
     */
    private void finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            if (refreshPending) {
                refreshPending = false;
                onRefresh();
            }
        }
    }

    private void setData(NewGoodsListEntity newGoodsListEntity){
        // Page 1 also updates pageAll and switches between the empty view and the list by the list
        // size; later pages are appended to the existing list and stop the load-more spinner.
        if (page == 1){
            NewGoodsListEntity o = (NewGoodsListEntity) newGoodsListEntity;
            pageAll = o.getPageAll();
            listEntityGoods = o.getGoods();
            if (listEntityGoods.size() == 0){
                rl_nomore.setVisibility(View.VISIBLE);
                xrecyclerview.setVisibility(View.GONE);
            }else{
                rl_nomore.setVisibility(View.GONE);
                xrecyclerview.setVisibility(View.VISIBLE);
            }
            newGoodListAdapter.setNewData(listEntityGoods);
            xrecyclerview.refreshComplete();
        }else{
            listEntityGoods.addAll(newGoodsListEntity.getGoods());
            newGoodListAdapter.setNewData(listEntityGoods);
            xrecyclerview.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        // Scrolls to the top before the reload so the replaced list starts at its first row.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        initData();
    }

    @Subscribe
    public void refresh(RefreshEvent refreshEvent){
        Log.e("refresh", "refresh");
        page = 1;
        initData();
    }
    @Override
    public void onLoadMore() {
        // Example: with pageAll 3, calls made at pages 1 and 2 request pages 2 and 3; at page 3
        // the spinner is stopped and the no-more toast is shown.
        if (page < pageAll) {
            page++;
            loadingMore = true;
            initData();
        } else {
            xrecyclerview.loadMoreComplete();
            ToastUtils.show(mContext,R.string.no_more_data,Toast.LENGTH_SHORT);
        }

    }


}
