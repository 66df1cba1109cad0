/*
 * Shows a paged list of share goods in an XRecyclerView, fetched through RegisterAndPsdManager.
 * Refresh and load-more send a JSON body with the user id and page, tagged 1 and 2 through
 * getSubscriber, and results come back to onNext or onError with that tag. The adapter is always
 * fed RegisterAndPsdManager.getmList() rather than the response object. onItemClick reads items
 * from that same list, logs a view event and opens the goods detail screen.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lannelix.liangchenbufu.Listener.OnItemClickListener;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.NewTBGoodsDetailActivity;
import com.lannelix.liangchenbufu.adapter.WxShareAdapter;
import com.lannelix.liangchenbufu.base.BaseFragmentForUser;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.entity.WxShareEntity;
import com.lannelix.liangchenbufu.manager.RegisterAndPsdManager;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**
 * Serves as its own loading listener and as the adapter's item-click listener.
 */
public class TodayShareFragment extends BaseFragmentForUser implements XRecyclerView.LoadingListener, OnItemClickListener {

    private XRecyclerView xRecyclerView;
    private WxShareAdapter wxShareAdapter;
    private int page = 1;
    /**
     * Stays 0 until a refresh succeeds, so pulling up before then only shows the no-more-data
     * toast.
     */
    private int pageAll;

    @Override
    public void onLazyLoad() {
        // Requests whatever page currently holds, which is 1 unless load-more has already raised
        // it.
        getRefreshData();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View myView = inflater.inflate(R.layout.activity_share_wx, container, false);
        initView(myView);
        return myView;
    }

    private void initView(View myView) {
        xRecyclerView = (XRecyclerView) myView.findViewById(R.id.view);
        wxShareAdapter = new WxShareAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setAdapter(wxShareAdapter);
        xRecyclerView.setLoadingListener(this);
        wxShareAdapter.setOnItemClickListener(this);
    }

    /**
     * 刷新分享商品列表
     */
    public void getRefreshData() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("userid", "" + SPUtil.get(getActivity(), "USER_ID", 0));
            ob.put("page", page);
            // Tag 1 sends the result to the what == 1 branches of onNext and onError.
            RegisterAndPsdManager.getInstance().wxshareGoodsListRefresh(getSubscriber(1), ob.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载下一页数据，在上拉加载时调用
     */
    public void getLoadMoreData() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("userid", "" + SPUtil.get(getActivity(), "USER_ID", 0));
            ob.put("page", page);
            // Tag 2 sends the result to the load-more branches; onLoadMore has already raised page
            // before this call.
            RegisterAndPsdManager.getInstance().wxshareGoodsListLoadMore(getSubscriber(2), ob.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted(int what) {
    }

    @Override
    public void onError(Throwable e, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // A failed refresh leaves page as it is. Example for a failed load-more: page 3 drops to
        // 2, so the next pull asks for page 3 again.
        if (what == 1) {   //加载失败
            LogUtils.e(e.getMessage());
        }
        if (what == 2) {//加载失败
            LogUtils.e(e.getMessage());
            if (page > 1) {
                page--;
            }
        }
        LogUtils.e(e.getMessage());
        // Both spinners are ended whatever the tag, so neither stays running after a failure.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void onNext(Object object, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (what == 1) {
            xRecyclerView.refreshComplete();
            if (null != object) {
                WxShareEntity wxShareEntity = (WxShareEntity) object;
                pageAll = wxShareEntity.getPageAll();
                // The rows come from the manager's list; wxShareEntity supplies only the page
                // count.
                wxShareAdapter.setmList(RegisterAndPsdManager.getmList());
            }
        } //1 首次加载数据  2上拉加载数据
        if (what == 2) {
            xRecyclerView.loadMoreComplete();
            if (null != object) {
                // For a later page the object is only checked for null, and the adapter is handed
                // the manager's list again.
                wxShareAdapter.setmList(RegisterAndPsdManager.getmList());
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getRefreshData();
    }

    @Override
    public void onLoadMore() {

        // Example: with pageAll 3 and page 2, page becomes 3 and is requested; at page 3 only the
        // toast shows and the spinner ends.
        if (page < pageAll) {
            page++;
            getLoadMoreData();
        } else {
            ToastUtils.show(getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT);
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter<?> parent, View view, int position) {
        //点击友盟统计
        CustomGoodsEntity customGoodsEntity = (CustomGoodsEntity) RegisterAndPsdManager.getmList().get(position);
        // The same fields go to Firebase through FirebaseLogUtils and to Umeng through
        // MobclickAgent, under the event name Share_ViewItem. Member_ID uses the stored user id,
        // which defaults to 0.
        Bundle bundle = new Bundle();
        bundle.putString("Member_Level", SPUtil.get(getActivity(), "auth", "") + "");
        bundle.putString("Member_ID", SPUtil.get(getActivity(), "USER_ID", 0) + "");
        bundle.putString("HRZ_GoodsID", customGoodsEntity.getGoodsid());
        bundle.putString("Platform", "淘宝/TB");
        bundle.putString("Commission", customGoodsEntity.getProfileMoney());
        bundle.putString("Coupon", customGoodsEntity.getCouponMoney());
        bundle.putString("Price", customGoodsEntity.getPrice());
        bundle.putString("Refer", "每日精选按钮点击");
        FirebaseLogUtils.Log("Share_ViewItem", bundle);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Member_Level", SPUtil.get(getActivity(), "auth", "") + "");
        hashMap.put("Member_ID", SPUtil.get(getActivity(), "USER_ID", 0) + "");
        hashMap.put("HRZ_GoodsID", customGoodsEntity.getGoodsid());
        hashMap.put("Platform", "淘宝/TB");
        hashMap.put("Commission", customGoodsEntity.getProfileMoney());
        hashMap.put("Coupon", customGoodsEntity.getCouponMoney());
        hashMap.put("Price", customGoodsEntity.getPrice());
        hashMap.put("Refer", "每日精选按钮点击");
        MobclickAgent.onEvent(getActivity(), "Share_ViewItem", hashMap);
        // position indexes the manager's list directly, the same list the adapter shows; the
        // detail screen receives the goods id and upload type 1.
        Intent intent = new Intent();
        intent.setClass(getActivity(), NewTBGoodsDetailActivity.class);
        intent.putExtra("Refer", "分享模块每日精选淘宝商品点击");
        intent.putExtra("com.lannelix.uploadtype", "1");
        intent.putExtra("com.lannelix.goodActivity.goodsid", ((CustomGoodsEntity) RegisterAndPsdManager.getmList().get(position)).getGoodsid());
        startActivity(intent);
    }
}
