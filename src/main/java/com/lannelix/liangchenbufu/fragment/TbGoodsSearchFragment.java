/*
 * Shows paged product search results, with a header list of exact matches above the main list.
 * Keyword, order, coupon and tkl come from the fragment arguments. initData sends them with the
 * current page, and onNext passes the result to setData. Page 1 replaces the list and reads the
 * page count, while higher pages append. Pull-to-refresh, refreshData, swichQuan and a posted
 * RefreshEvent all restart from page 1. onLoadMore steps forward until pageAll, and onError rolls
 * back a failed step.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelix.liangchenbufu.Bean.RefreshEvent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.NewTBGoodsDetailActivity;
import com.lannelix.liangchenbufu.adapter.NewGoodListAdapter;
import com.lannelix.liangchenbufu.adapter.ResultGoodListAdapter;
import com.lannelix.liangchenbufu.adapter.TbMenuAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseFragmentForUser;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.entity.NewGoodsListEntity;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.retrofit.result.TbMenuResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.PackageUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class TbGoodsSearchFragment extends BaseFragmentForUser implements View.OnClickListener, TbMenuAdapter.ClickDetailListener, XRecyclerView.LoadingListener {
    /**
     * Sent to the server as "keyword".
     */
    private String catname;
    private String order;
    /**
     * Page number starting at 1. Page 1 replaces the list and any higher page appends to it.
     */
    private int page = 1;
    private String coupon = "0";
    private View view;
    private Context mContext;
    private XRecyclerView xrecyclerview;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backs the main adapter. A page-1 response replaces it and later pages add to it.
     */
    private List<CustomGoodsEntity> listEntityGoods;
    private NewGoodsListEntity newGoodsListEntity;
    private NewGoodListAdapter newGoodListAdapter;
    private RecyclerView xrecyclerview_header;
    private RelativeLayout rl_nomore, rl_foot;
    private ResultGoodListAdapter headerListAdapter;
    private String tkl = "";
    /**
     * Total page count, read only from page-1 responses. onLoadMore stops when it is reached.
     */
    private int pageAll;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so RefreshEvents reach the fragment for
        // its whole life, not only while its view exists.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        // getArguments() must be non-null: the fragment has to be created with a bundle holding
        // these keys, and getString gives null for a missing key.
        catname = getArguments().getString("catname");
        order = getArguments().getString("order");
        Log.i("Testaaa", "order:" + order);
        coupon = getArguments().getString("coupon");
        tkl = getArguments().getString("tkl");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only stores the new order. It is used on the next request and does not reload by itself.
     */
    public void setOrder(String ordertype) {
        order = ordertype;
    }

    /**
     * A new keyword restarts paging at 1, so setData replaces the list instead of appending to it.
     */
    public void refreshData(String ecatname) {
        catname = ecatname;
        page = 1;
        initData();
    }

    public void swichQuan(String jcoupon) {
        coupon = jcoupon;
        page = 1;
        initData();
    }

    /**
     * The base class starts the first load through this hook.
     */
    @Override
    public void onLazyLoad() {
        initData();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        view = inflater.inflate(R.layout.hrz_fragment_goodslist, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rl_nomore = view.findViewById(R.id.rl_nomore);
        xrecyclerview = view.findViewById(R.id.xrecyclerview);
        // The header holds the exact-match list and is inflated with no parent because the adapter
        // attaches it.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.result_goods_header, null);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_foot = headView.findViewById(R.id.rl_foot);
        xrecyclerview_header = (RecyclerView) headView.findViewById(R.id.xrecyclerview_header);
        LinearLayoutManager linearheader = new LinearLayoutManager(getActivity());
        xrecyclerview_header.setLayoutManager(linearheader);
        headerListAdapter = new ResultGoodListAdapter(R.layout.hrz_adapter_result_item);
        xrecyclerview_header.setAdapter(headerListAdapter);
        headerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The header list has no header of its own, so the position indexes its data
                // directly.
                CustomGoodsEntity item = (CustomGoodsEntity) adapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewTBGoodsDetailActivity.class);
                intent.putExtra("Refer", "淘宝搜索商品点击");
                intent.putExtra("com.lannelix.uploadtype", "0");
                intent.putExtra("com.lannelix.goodActivity.goodsid", item.getGoodsid());
                getActivity().startActivity(intent);
            }
        });
        xrecyclerview.setLayoutManager(linearLayoutManager);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setLoadingListener(this);
        listEntityGoods = new ArrayList<>();
        newGoodListAdapter = new NewGoodListAdapter(R.layout.hrz_adapter_result_item);
        // The header occupies adapter position 0, so product clicks subtract one. For example, the
        // first product at position 1 reads index 0 of listEntityGoods.
        newGoodListAdapter.addHeaderView(headView);
        xrecyclerview.setAdapter(newGoodListAdapter);
        newGoodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //FirebaseReport
                Bundle bundlecm = new Bundle();
                bundlecm.putString("Platform", "淘宝/TB");
                bundlecm.putString("ItemId", listEntityGoods.get(position - 1).getGoodsid());
                bundlecm.putString("ItemName", listEntityGoods.get(position - 1).getTitle());
                FirebaseLogUtils.Log("TBList_ViewItem", bundlecm);

                //UMReport
                HashMap<String,String> objectobj = new HashMap<>();
                objectobj.put("Platform","淘宝/TB");
                objectobj.put("ItemName",listEntityGoods.get(position - 1).getTitle());
                objectobj.put("ItemId",listEntityGoods.get(position - 1).getGoodsid());
                MobclickAgent.onEvent( mContext,"ProductList_ViewItem",objectobj);

                Intent intent = new Intent();
                intent.setClass(getActivity(), NewTBGoodsDetailActivity.class);
                intent.putExtra("Refer", "淘宝搜索商品点击");
                intent.putExtra("com.lannelix.uploadtype", "0");
                intent.putExtra("com.lannelix.goodActivity.goodsid", listEntityGoods.get(position - 1).getGoodsid());
                getActivity().startActivity(intent);
            }
        });
    }

    private void initData() {
        JSONObject jo = new JSONObject();
        try {
            // If any put throws, the error is only printed and the request still goes out with the
            // fields added so far.
            jo.put("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
            jo.put("page", page);
            jo.put("order", order);
            jo.put("keyword", catname);
            jo.put("coupon", coupon);
            jo.put("tkl", tkl);
            jo.put("imei", PackageUtil.getId(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("Testaaa", "请求" + jo.toString());
        // The response comes back through onNext, and failures through onError.
        SortManager.getInstance().getTbSearch(getSubscriber(), jo.toString());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClickDetail(TbMenuResult.DataBean.GoodslistBean goodslistBean) {

    }

    @Override
    public void onNext(Object call, int type) {
        // Every result is treated as a NewGoodsListEntity. An empty or null result updates
        // nothing.
        newGoodsListEntity = (NewGoodsListEntity) call;
        if (EmptyUtils.isNotEmpty(newGoodsListEntity)) {
            FirebaseLogUtils.putNoParamer(mContext, "TBList_QueryTimes");
            setData(newGoodsListEntity);
        }
    }

    private void setData(NewGoodsListEntity newGoodsListEntity) {
        try {
            if (page == 1) {
                pageAll = newGoodsListEntity.getPageAll();
                listEntityGoods = newGoodsListEntity.getGoods();
                // An empty first page hides the list and shows the no-results view.
                if (listEntityGoods.size() == 0) {
                    rl_nomore.setVisibility(View.VISIBLE);
                    xrecyclerview.setVisibility(View.GONE);
                } else {
                    rl_nomore.setVisibility(View.GONE);
                    xrecyclerview.setVisibility(View.VISIBLE);
                }
                newGoodListAdapter.setNewData(listEntityGoods);

                // The exact-match header is shown only when the response has exact matches.
                // Otherwise it is hidden and keeps its old data.
                if (newGoodsListEntity.getGoodsExact().size() == 0) {
                    rl_foot.setVisibility(View.GONE);
                } else {
                    rl_foot.setVisibility(View.VISIBLE);
                    headerListAdapter.setNewData(newGoodsListEntity.getGoodsExact());
                }
                // Ends the pull-to-refresh indicator. The append branch ends the load-more
                // indicator instead.
                xrecyclerview.refreshComplete();
            } else {
                listEntityGoods.addAll(newGoodsListEntity.getGoods());
                newGoodListAdapter.setNewData(listEntityGoods);
                xrecyclerview.loadMoreComplete();
            }
        } catch (Exception e) {

        }
    }



    @Override
    public void onRefresh() {
        page = 1;
        // Jumps back to the top before page 1 reloads and replaces the list.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        initData();
    }

    @Override
    public void onLoadMore() {
        // With pageAll 3, being on page 2 loads page 3. On page 3, the indicator stops and a
        // no-more-data toast is shown.
        if (page < pageAll) {
            page++;
            initData();
        } else {
            xrecyclerview.loadMoreComplete();
            ToastUtils.show(mContext, R.string.no_more_data, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(Throwable e, int type) {
        try {

            // Both indicators are stopped because the failed request may have been either a
            // refresh or a load-more.
            if (xrecyclerview != null) {
                xrecyclerview.refreshComplete();
                xrecyclerview.loadMoreComplete();
                if (page == 1) {
                    xrecyclerview.setVisibility(View.GONE);
                }
            }
            // A failed first page shows the empty view. A failed later page undoes the increment,
            // so a failed load of page 3 leaves page at 2, and the next load-more asks for page 3
            // again.
            if (page == 1) {
                rl_nomore.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void onCompleted(int type) {

    }

    /**
     * With EventBus's default thread mode, this runs on the thread that posted the event, and it
     * reloads from page 1 with the current arguments.
     */
    @Subscribe
    public void refresh(RefreshEvent refreshEvent) {
        Log.e("refresh", "refresh");
        page = 1;
        initData();
    }
}
