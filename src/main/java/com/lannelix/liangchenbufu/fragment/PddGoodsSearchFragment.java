/*
 * Shows paged goods search results for a keyword, a sort order and a coupon filter, with
 * pull-to-refresh and load-more. Each fetch builds a JSON body and sends it through SortManager
 * with the subscriber from BaseFragmentForUser, which delivers the reply to onNext or onError. The
 * loading and reloadPending flags keep at most one request in flight and fold any extra triggers
 * into one follow-up request that uses the latest page and filters. A RefreshEvent posted on
 * EventBus also reloads page 1, and tapping an item logs analytics events and opens the goods
 * detail screen.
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
import com.lannelix.liangchenbufu.activity.NewPddGoodsDetailActivity;
import com.lannelix.liangchenbufu.adapter.NewGoodListAdapter;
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

/**
 * 搜索的Fragment
 */

public class PddGoodsSearchFragment extends BaseFragmentForUser implements View.OnClickListener, TbMenuAdapter.ClickDetailListener, XRecyclerView.LoadingListener{
    private Context mContext;
    private String catname;
    /**
     * order, catname and coupon go into every request. setOrder, refreshData and swichQuan change
     * them, and only the latter two also start a fetch.
     */
    private String order ;
    private View view;
    private int page = 1;
    private NewGoodListAdapter newGoodListAdapter;
    private List<CustomGoodsEntity> listEntityGoods;
    private XRecyclerView xrecyclerview;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set only from page-1 replies. It stays 0 until then, so a load-more before the first reply
     * only shows the no-more toast.
     */
    private int pageAll;
    /**
     * A copy of page taken when a request is sent. setData uses it, not page, to decide between
     * replacing and appending, because page may change while the reply is pending.
     */
    private int requestedPage = 1;
    private boolean loading;
    private boolean reloadPending;
    private NewGoodsListEntity newGoodsListEntity;
    private String coupon="0";
    private RelativeLayout rl_nomore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // getArguments() must be non-null. A missing key gives null, which also replaces the "0"
        // default of coupon.
        catname = getArguments().getString("catname");
        order = getArguments().getString("order");
        Log.i("Testaaa","order:"+order);
        coupon = getArguments().getString("coupon");
        // Registered here and unregistered in onDestroy, so refresh(RefreshEvent) receives events
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setOrder(String ordertype){
        // Sends nothing; the new order takes effect with the next request.
        this.order = ordertype;
    }

    //刷新数据的方法
    public void refreshData(String s) {
        this.catname = s;
        // Going back to page 1 makes the reply replace the list instead of extending it.
        page = 1;
        initData();
    }

    public void swichQuan(String s){
        this.coupon = s;
        page =1 ;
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
        return view;
    }

    private void initView(View view){
        rl_nomore = (RelativeLayout) view.findViewById(R.id.rl_nomore);
        xrecyclerview = (XRecyclerView) view.findViewById(R.id.xrecyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setLoadingListener(this);
        listEntityGoods = new ArrayList<>();
        newGoodListAdapter = new NewGoodListAdapter(R.layout.hrz_adapter_homenewthree_item);
        xrecyclerview.setAdapter(newGoodListAdapter);
        newGoodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundleProfile = new Bundle();
                bundleProfile.putString("Platform", "PDD");
                // The click position runs one ahead of the list index, so position 1 reads
                // listEntityGoods[0].
                bundleProfile.putString("ItemId", listEntityGoods.get(position-1).getGoodsid());
                // The same click is logged twice, first to Firebase and then to Umeng below, each
                // with the platform and goods id.
                FirebaseLogUtils.Log("SearchResult_ViewItem", bundleProfile);

                HashMap<String, String> hashMap = new HashMap<>();
                //统计友盟，搜索结果页面，点击每个商品的次数
                hashMap.put("Platform", "拼多多");
                hashMap.put("ItemId", listEntityGoods.get(position-1).getGoodsid());
                MobclickAgent.onEvent(mContext, "ProductList_ViewItem", hashMap);
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewPddGoodsDetailActivity.class);
                intent.putExtra("Refer", "拼多多搜索商品点击");
                intent.putExtra("com.lannelix.uploadtype", "2");
                intent.putExtra("com.lannelix.goodActivity.goodsid", listEntityGoods.get(position-1).getGoodsid());
                getActivity().startActivity(intent);
            }
        });
    }

    private void initData(){
        // One request is out at a time; a reply replaces or extends the list by the page it was
        // sent for.
        if(loading){
            // While a request is out, this call is only recorded. When the reply or error arrives,
            // initData runs once with whatever page and filters are current by then.
            reloadPending = true;
            return;
        }
        loading = true;
        // Example: a page-1 request is out and a load-more moves page to 2. The page-1 reply
        // replaces the list, then the pending reload asks for page 2.
        requestedPage = page;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
            jsonObject.put("page", page);
            jsonObject.put("order", order);
            jsonObject.put("keyword", catname);
            jsonObject.put("coupon",coupon);
            jsonObject.put("imei", PackageUtil.getId(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("Testaaa","请求"+jsonObject.toString());
        // The body is sent as a JSON string, and getSubscriber routes the result to onNext or
        // onError.
        SortManager.getInstance().getPddSearch(getSubscriber(), jsonObject.toString());
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onClickDetail(TbMenuResult.DataBean.GoodslistBean bean) {

    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Rolls back a failed load-more so that the next one asks for the same page again.
        // Example: page 3 fails, page becomes 2, and the next onLoadMore requests 3.
        if(page>1){
            page = page-1;
        }
        if(xrecyclerview!=null){
            xrecyclerview.refreshComplete();
            xrecyclerview.loadMoreComplete();
        }
        loading = false;
        // A trigger that arrived during the failed request still runs now.
        if(reloadPending){
            reloadPending = false;
            initData();
        }
    }

    @Override
    public void onNext(Object response, int what) {
        // The flag is cleared before the data is applied, so the pending reload below can send its
        // request.
        loading = false;
        newGoodsListEntity = (NewGoodsListEntity) response;
        Log.i("Testaaa","成功");
        // setData runs only when the reply entity is non-empty.
        if (EmptyUtils.isNotEmpty(newGoodsListEntity)) {
            setData(newGoodsListEntity);
        }
        if(reloadPending){
            reloadPending = false;
            initData();
        }
    }

    private void setData(NewGoodsListEntity newGoodsListEntity) {
        // A page-1 reply resets pageAll and replaces the list, showing the no-results view when
        // the list is empty. Later pages are appended to the current list.
        if(requestedPage==1){
            pageAll = newGoodsListEntity.getPageAll();
            listEntityGoods = newGoodsListEntity.getGoods();
            if(listEntityGoods.size()==0){
                rl_nomore.setVisibility(View.VISIBLE);
                xrecyclerview.setVisibility(View.GONE);
            }else {
                rl_nomore.setVisibility(View.GONE);
                xrecyclerview.setVisibility(View.VISIBLE);
            }
            newGoodListAdapter.setNewData(listEntityGoods);
            xrecyclerview.refreshComplete();
        }else {
            listEntityGoods.addAll(newGoodsListEntity.getGoods());
            newGoodListAdapter.setNewData(listEntityGoods);
            xrecyclerview.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Jumps back to the top, since the reply for page 1 replaces all rows.
        linearLayoutManager.scrollToPositionWithOffset(0,0);
        initData();
    }

    @Subscribe
    public void refresh(RefreshEvent refreshEvent) {
        Log.e("refresh", "refresh");
        // An outside refresh keeps the current keyword, order and coupon, and only returns to page
        // 1.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Example: with pageAll 3, pages 2 and 3 are fetched. At page 3 the toast appears and the
        // load-more spinner is stopped.
        if(page<pageAll){
            page = page+1;
            initData();
        }else {
            ToastUtils.show(mContext, R.string.no_more_data, Toast.LENGTH_SHORT);
            xrecyclerview.loadMoreComplete();
        }
    }
}
