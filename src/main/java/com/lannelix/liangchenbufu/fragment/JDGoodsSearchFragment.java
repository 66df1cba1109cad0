/*
 * Runs a paged JD goods search whose keyword, order and coupon filter come from the fragment
 * arguments and can be changed later through refreshData, setOrder and swichQuan. Each reload path
 * (lazy load, pull-to-refresh, a RefreshEvent, or one of the two setters that reload) resets page
 * to 1 and goes through initData. Load-more advances page and calls the same method. Replies from
 * SortManager come back through onNext or onError. These clear the loading flag, hand data to
 * setData and replay any request that was asked for while one was in flight.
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
import com.lannelix.liangchenbufu.activity.NewJdGoodsDetailActivity;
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
 * Search results for JD goods, loaded page by page. initData sends the request, and the reply
 * arrives in onNext or onError. Only one request is out at a time, and whether a reply replaces
 * or extends the list depends on the page that request was sent for.
 */
public class JDGoodsSearchFragment extends BaseFragmentForUser implements View.OnClickListener, TbMenuAdapter.ClickDetailListener, XRecyclerView.LoadingListener {
    private View view;
    private Context mContext;
    /**
     * Page the next request will ask for. Load-more raises it, each reload puts it back to 1, and
     * a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Total page count from the last page-1 reply. It stays 0 until such a reply arrives, so a
     * load-more before that only shows the no-more toast.
     */
    private int pageAll;
    /**
     * Copy of page taken when a request is sent, so setData can tell a first page from a later one
     * even if page has changed meanwhile.
     */
    private int requestedPage = 1;
    /**
     * loading is true while a request is out. reloadPending records that initData was called
     * during that time, so the reply handler sends one more request afterwards.
     */
    private boolean loading;
    private boolean reloadPending;
    private LinearLayoutManager linearLayoutManager;
    private String order;
    private String catname;
    private String coupon;
    private NewGoodListAdapter newGoodListAdapter;
    private List<CustomGoodsEntity> listEntityGoods;
    private RelativeLayout rl_nomore;
    private XRecyclerView xrecyclerview;
    private NewGoodsListEntity newGoodsListEntity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refresh(RefreshEvent message) {
        Log.e("refresh", "refresh");
        page = 1;
        initData();

    }

    /**
     * 指外部调用
     */
    public void setOrder(String ordertype) {
        order = ordertype;
    }

    /**
     * 供外部调用的 改变catname 并且刷新当前的menufragmmet
     *
     * @param keyword
     */
    public void refreshData(String keyword) {
        catname = keyword;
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
        initView(view);
        // The arguments are read when the views are built, before any request, because initData
        // puts catname, order and coupon into the request body.
        if (isAdded()) {
            Bundle bundle = getArguments();
            catname = bundle.getString("catname");
            order = bundle.getString("order");
            coupon = bundle.getString("coupon");
        }
        return view;
    }

    private void initView(View view) {
        //空页面
        rl_nomore = (RelativeLayout) view.findViewById(R.id.rl_nomore);
        //listview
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
                Intent intent = new Intent();
                intent.setClass(getActivity(),NewJdGoodsDetailActivity.class);
                intent.putExtra("Refer","京东搜索页商品点击");
                intent.putExtra("com.lannelix.uploadtype","0");
                // The click position is one higher than the index in listEntityGoods, so one is
                // subtracted before the goods id is looked up.
                intent.putExtra("com.lannelix.goodActivity.goodsid", listEntityGoods.get(position-1).getGoodsid());
                getActivity().startActivity(intent);
            }
        });
    }

    private void initData() {
        // Calls made while a reply is pending are not sent at once. Several such calls collapse
        // into one follow-up request, using whatever page holds when that reply arrives.
        if (loading) {
            reloadPending = true;
            return;
        }
        loading = true;
        requestedPage = page;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
            // org.json removes a key whose value is null, so an unset order, keyword or coupon is
            // left out of the body rather than sent as null.
            jsonObject.put("page", page);
            jsonObject.put("order", order);
            jsonObject.put("keyword", catname);
            jsonObject.put("coupon", coupon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("Testaaa", "请求"+jsonObject.toString());
        SortManager.getInstance().getJdRecommend(getSubscriber(), jsonObject.toString());
    }

    @Override
    public void onClickDetail(TbMenuResult.DataBean.GoodslistBean data) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCompleted(int functionId) {

    }

    @Override
    public void onError(Throwable e, int functionId) {
        // Both completion calls are made because the failure may come from a refresh or from a
        // load-more. A failed load-more steps the page back and keeps the list shown.
        xrecyclerview.refreshComplete();
        xrecyclerview.loadMoreComplete();
        loading = false;
        if (reloadPending) {
            reloadPending = false;
            initData();
            return;
        }
        Log.i("Testaaa", "失败"+e.getCause()+e.getMessage());
        // For example, if page 3 fails, page goes back to 2 and the next load-more asks for 3
        // again. Only a failed first page shows the empty view.
        if (page > 1) {
            page--;
            return;
        }
        rl_nomore.setVisibility(View.VISIBLE);
        xrecyclerview.setVisibility(View.GONE);
    }

    @Override
    public void onNext(Object result, int functionId) {
        loading = false;
        newGoodsListEntity = (NewGoodsListEntity) result;
        Log.i("Testaaa", "成功");
        if (EmptyUtils.isNotEmpty(newGoodsListEntity)) {
            setData(newGoodsListEntity);
        }
        // The follow-up request goes out only after this reply is applied. With a load-more for
        // page 2 out and a refresh asked meanwhile, page 2 is appended first and is then replaced
        // by the fresh page 1.
        if (reloadPending) {
            reloadPending = false;
            initData();
        }
    }

    /**
     * 数据的处理
     */
    private void setData(NewGoodsListEntity newGoodsListEntity) {
        // A page-1 reply replaces the list with the goods list object from the reply and switches
        // between the empty view and the list. A later page is appended to that same list.
        if (requestedPage == 1) {
            pageAll = newGoodsListEntity.getPageAll();
            listEntityGoods = newGoodsListEntity.getGoods();
            if(listEntityGoods.size()==0){
                rl_nomore.setVisibility(View.VISIBLE);
                xrecyclerview.setVisibility(View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                xrecyclerview.setVisibility(View.VISIBLE);
            }
            newGoodListAdapter.setNewData(listEntityGoods);
            xrecyclerview.refreshComplete();
        } else {
            // Appends to the list the last page-1 reply supplied, then hands the whole list to the
            // adapter again.
            listEntityGoods.addAll(newGoodsListEntity.getGoods());
            newGoodListAdapter.setNewData(listEntityGoods);
            xrecyclerview.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Jumps to the top before the request so the replaced first page is shown from its start.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        initData();
    }

    @Override
    public void onLoadMore() {
        // With pageAll 3 and page 3, no request is sent. The toast is shown and the footer is
        // closed so it does not stay in its loading state.
        if (page < pageAll) {
            page = page + 1;
            initData();
        } else {
            ToastUtils.show(mContext, R.string.no_more_data, Toast.LENGTH_SHORT);
            xrecyclerview.loadMoreComplete();
        }
    }
}
