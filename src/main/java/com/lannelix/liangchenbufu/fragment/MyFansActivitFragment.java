/*
 * Lists trade records page by page, with pull-to-refresh, load-more, a copy button and a dial
 * button on each row. Loading starts in onLazyLoad, onRefresh or onLoadMore, each calling getData,
 * which sends the saved user id, a self flag of 0 and the current page. The result returns through
 * onNext, where page 1 replaces the list and later pages extend it. The fields page and pageAll1
 * hold the paging state shared by request and response. Row clicks read tradesBeanList, the same
 * list held by the adapter, and the clipboard they use is obtained in onCreate.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.fansActivistAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseFragmentForUser;
import com.lannelix.liangchenbufu.entity.ActivistEntity;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.util.PhoneUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class MyFansActivitFragment extends BaseFragmentForUser implements XRecyclerView.LoadingListener {

    private XRecyclerView xrecyclerview;
    private View mView;
    private LinearLayoutManager manager;
    private RelativeLayout rl_nomore;
    /**
     * Starts at 1; onRefresh resets it and onLoadMore advances it before each request, and onNext
     * compares it with 1.
     */
    private int page = 1;
    private int pageAll;
    /**
     * Page total taken only from page-1 responses; before any arrives it is 0, which makes
     * load-more stop immediately.
     */
    private int pageAll1;
    private List<ActivistEntity.TradesBean> tradesBeanList;
    //自定义适配器
    private fansActivistAdapter activistAdapter;
    private ClipboardManager mClipboard;

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Ends whichever animation is running, refresh or load-more, since the callback does not
        // know which one issued the request.
        xrecyclerview.loadMoreComplete();
        xrecyclerview.refreshComplete();
    }

    @Override
    public void onNext(Object object, int what) {
        //获取数据
        if (EmptyUtils.isNotEmpty(object)) {
            xrecyclerview.loadMoreComplete();
            xrecyclerview.refreshComplete();
            ActivistEntity activistEntity = (ActivistEntity) object;
            // A first-page response replaces the data and refreshes the page total; the response's
            // list itself becomes tradesBeanList and receives later pages.
            if (page == 1) {
                pageAll1 = activistEntity.getPageAll();
                tradesBeanList = activistEntity.getTrades();
                // With no trades on page 1, the placeholder is shown and the list hidden;
                // otherwise the list comes back and the placeholder goes.
                if (activistEntity.getTrades().size() == 0) {
                    rl_nomore.setVisibility(View.VISIBLE);
                    // Every visibility change is also passed to VdsAgent with the same arguments.
                    VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                    xrecyclerview.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(xrecyclerview, View.GONE);
                } else {
                    rl_nomore.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                    xrecyclerview.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(xrecyclerview, View.VISIBLE);
                }
                activistAdapter.setNewData(tradesBeanList);
            } else {
                // Subsequent pages extend the existing list, which is then set on the adapter as a
                // whole.
                tradesBeanList.addAll(activistEntity.getTrades());
                activistAdapter.setNewData(tradesBeanList);
            }
        }
    }

    @Override
    public void onLazyLoad() {
        getData();
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When no user id is stored, 0 is used and turned into the string "0".
            jsonObject.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");
            // Same request as the other activist list except that self is 0.
            jsonObject.put("self", 0);
            jsonObject.put("page", page);
            // The response is delivered to onNext or onError with request code 1.
            SortManager.getInstance().getActivistListTab(getSubscriber(1), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The container supplies layout params for the root without attaching it; attaching it is
        // left to the fragment framework.
        mView = inflater.inflate(R.layout.hrz_myactivist_fragment, container, false);
        initView(mView);
        return mView;
    }

    /**
     * Called once by the overriding initView; the adapter, rl_nomore and the empty list it creates
     * must exist before onNext runs.
     */
    private void initView(final View mView) {

        xrecyclerview = (XRecyclerView) mView.findViewById(R.id.xrecyclerview);

        manager = new LinearLayoutManager(getActivity());
        //自定义适配器
        activistAdapter = new fansActivistAdapter(R.layout.hrz_activity_activist_myorder_item);
        xrecyclerview.setLayoutManager(manager);
        xrecyclerview.setAdapter(activistAdapter);

        //设置下拉刷新框的样式
        xrecyclerview.setRefreshProgressStyle(22);
        //设置上拉加载更多
        xrecyclerview.setLoadingMoreProgressStyle(7);
        //设置监听要用
        xrecyclerview.setLoadingListener(this);
        //没有数据时布局
        rl_nomore = (RelativeLayout) mView.findViewById(R.id.rl_nomore);
        //初始化数据源
        tradesBeanList = new ArrayList<>();
        //子控件item click事件
        activistAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is offset by one for the list header
                if (view.getId() == R.id.userphone) {
                    // Passes the row's user phone to PhoneUtil.callWithView together with the
                    // activity.
                    PhoneUtil.callWithView(getActivity(), tradesBeanList.get(position - 1).getUserphone());
                }
                if (view.getId() == R.id.copy) {
                    // Copies the row's order number via the clipboard set up in onCreate, then
                    // confirms with a toast.
                    mClipboard.setText(tradesBeanList.get(position - 1).getOrdernum());
                    ToastUtils.show(getActivity(), "复制成功", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The clipboard service is obtained once here, ahead of any row click that needs it.
        super.onCreate(savedInstanceState);
        //剪贴板
        mClipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Returning to the top keeps the view aligned with the fresh first page that will replace
        // the list.
        manager.scrollToPositionWithOffset(0, 0);
        getData();
    }

    @Override
    public void onLoadMore() {
        // For example, with pageAll1 = 2 one pull loads page 2 and the next shows the no-more-data
        // toast.
        if (page < pageAll1) {
            page++;
            getData();
        } else {
            ToastUtils.show(getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT);
            // Without a request nothing else would end the loading animation, so both are stopped
            // here.
            xrecyclerview.loadMoreComplete();
            xrecyclerview.refreshComplete();
        }
    }
}
