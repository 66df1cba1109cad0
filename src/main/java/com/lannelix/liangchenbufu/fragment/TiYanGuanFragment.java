/*
 * Shows an image banner and three tabs above one XRecyclerView, all fed by a single POST to
 * discovery/tiyanguan. onCreateView inflates the body and a separate header. initView wires the
 * views and the refresh and load-more listener, then initData builds the three adapters and sends
 * the first request. A page-1 response replaces tygBean and, through updateData, refreshes every
 * adapter and the banner; later pages only append goods to the all-goods list. page, pageAll and
 * showStatus are shared by the listener, the tab switcher and the response callbacks.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.TygBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.ContinuousCaptureActivity;
import com.lannelix.liangchenbufu.activity.LocationMapActivity;
import com.lannelix.liangchenbufu.activity.TygSearchActivity;
import com.lannelix.liangchenbufu.adapter.TygAllProAdapter;
import com.lannelix.liangchenbufu.adapter.TygFenLeiAdapter;
import com.lannelix.liangchenbufu.adapter.TygIndexAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Branner;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * Acts as the click listener for its own tab, search, location and scan views, and takes banner
 * item clicks through onItemClick.
 */
public class TiYanGuanFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateView, so initView can
     * already use it to reach the window service.
     */
    private Context mContext;
    private View mView;
    /**
     * Header holding the banner, tab labels and search icon; it is inflated apart from mView and
     * added to the list as a header view.
     */
    private View top_View;
    private TextView tv_location, tv_sq, tv_tyg_index, tv_tyg_fenlei, tv_tyg_all;
    private LinearLayout ll_location, ll_sq;
    private ImageView iv_search;
    /**
     * Page of the next request: refresh resets it to 1, load-more raises it, and loadMoreFailed
     * steps it back when a later page fails.
     */
    private int page = 1;
    private XRecyclerView xRecyclerView;
    /**
     * Total page count from the latest successful page-1 response; it stays 0 until one arrives,
     * so load-more before then only shows the no-more-data toast.
     */
    private int pageAll;
    //分页
    private int showStatus = 1;

    /**
     * One adapter per tab; switchPage swaps which one is attached, and each page-1 response
     * refreshes all three together.
     */
    private TygIndexAdapter tygIndexAdapter;
    private TygFenLeiAdapter tygFenLeiAdapter;
    private TygAllProAdapter tygProAdapter;

    private TygBean tygBean;
    private List<String> networkImages;

    /**
     * updateData points these fields at the response's own lists, so later pages append straight
     * into the list that tygBean holds.
     */
    private List<TygBean.Market> marketList;
    private List<TygBean.Goods> goodsAllList;
    private List<TygBean.Category> categoryList;
    private List<TygBean.Category> indexList;
    /**
     * Width of the default display in pixels; it sets the banner width and, through SizeUtil, the
     * banner height, and it is handed to every adapter.
     */
    private int windowsWidth;

    private ConvenientBanner convenientBanner;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hrz_frag_tiyanguan, null);
        top_View = inflater.inflate(R.layout.hrz_frag_tiyanguan_top, null);
        // initView must run first, because initData needs the xRecyclerView and windowsWidth that
        // initView sets.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        // The loading dialog opened here is closed in either request callback, so it covers the
        // first load.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();


        convenientBanner = (ConvenientBanner) top_View.findViewById(R.id.convenientBanner);
        convenientBanner.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth, SizeUtil.getBrannerHeight(windowsWidth)));


        tv_tyg_index = (TextView) top_View.findViewById(R.id.tv_tyg_index);
        tv_tyg_index.setOnClickListener(this);
        tv_tyg_fenlei = (TextView) top_View.findViewById(R.id.tv_tyg_fenlei);
        tv_tyg_fenlei.setOnClickListener(this);
        tv_tyg_all = (TextView) top_View.findViewById(R.id.tv_tyg_all);
        tv_tyg_all.setOnClickListener(this);
        ll_location = (LinearLayout) mView.findViewById(R.id.ll_location);
        ll_location.setOnClickListener(this);
        iv_search = (ImageView) top_View.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);

        ll_sq = (LinearLayout) mView.findViewById(R.id.ll_sq);
        ll_sq.setOnClickListener(this);
        tv_location = (TextView) mView.findViewById(R.id.tv_location);
        tv_sq = (TextView) mView.findViewById(R.id.tv_sq);
        xRecyclerView = (XRecyclerView) mView.findViewById(R.id.recyclerview);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);


        // Because the header is part of the list, the banner and tabs scroll together with the
        // items.
        xRecyclerView.addHeaderView(top_View, false);


        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more starts off because the first tab shows the index list; only switchPage(3)
        // turns it on.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 4 and page 4, no request is sent, and the spinner ends
                // with a toast. With page 2, page becomes 3 before GetDetail reads it.
                if (page < pageAll) {
                    page++;
                    GetDetail();
                } else {
                    xRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * The lists start empty so the adapters can be built and the index adapter attached before any
     * data arrives; GetDetail then fills them.
     */
    private void initData() {
        goodsAllList = new ArrayList<>();
        marketList = new ArrayList<>();
        categoryList = new ArrayList<>();
        indexList = new ArrayList<>();
        tygIndexAdapter = new TygIndexAdapter(mContext, windowsWidth, indexList);
        tygFenLeiAdapter = new TygFenLeiAdapter(mContext, windowsWidth, categoryList);
        tygProAdapter = new TygAllProAdapter(mContext, windowsWidth, goodsAllList);
        xRecyclerView.setAdapter(tygIndexAdapter);
        GetDetail();
    }

    /**
     * Called only for a successful page-1 response, after tygBean is set. It rebuilds every tab
     * and the banner from that response, so a refresh drops goods that earlier load-more pages
     * appended.
     */
    private void updateData() {
        pageAll = tygBean.pageAll;
        marketList = tygBean.marketList;
        goodsAllList = tygBean.goodsAlllist;
        categoryList = tygBean.categoryList;
        indexList = tygBean.indexList;
        tygIndexAdapter.refreshAdapter(indexList);
        tygFenLeiAdapter.refreshAdapter(categoryList);
        tygProAdapter.refreshAdapter(goodsAllList);

        // The banner takes the thumb of each brannerList entry in order, so a banner position
        // matches a brannerList index in onItemClick.
        networkImages = new ArrayList<>();

        for (int i = 0; i < tygBean.brannerList.size(); i++) {
            networkImages.add(tygBean.brannerList.get(i).thumb);
        }
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, networkImages).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        convenientBanner.setOnItemClickListener(this);
    }

    /**
     * Records the tab for onFailure, highlights its label and swaps in its adapter with a new
     * layout manager. Only tab 3 uses a three-column grid and enables load-more. No request is
     * made, so each tab shows whatever the last response put in its list.
     */
    private void switchPage(int showStatus) {
        this.showStatus = showStatus;
        switch (showStatus) {
            case 1:
                tv_tyg_index.setTextColor(getResources().getColor(R.color.theam_color));
                tv_tyg_fenlei.setTextColor(getResources().getColor(R.color.black));
                tv_tyg_all.setTextColor(getResources().getColor(R.color.black));
                xRecyclerView.setLoadingMoreEnabled(false);
                xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                xRecyclerView.setAdapter(tygIndexAdapter);
                break;
            case 2:
                tv_tyg_index.setTextColor(getResources().getColor(R.color.black));
                tv_tyg_fenlei.setTextColor(getResources().getColor(R.color.theam_color));
                tv_tyg_all.setTextColor(getResources().getColor(R.color.black));
                xRecyclerView.setLoadingMoreEnabled(false);
                xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                xRecyclerView.setAdapter(tygFenLeiAdapter);
                break;
            case 3:
                tv_tyg_index.setTextColor(getResources().getColor(R.color.black));
                tv_tyg_fenlei.setTextColor(getResources().getColor(R.color.black));
                tv_tyg_all.setTextColor(getResources().getColor(R.color.theam_color));
                xRecyclerView.setLoadingMoreEnabled(true);
                xRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                xRecyclerView.setAdapter(tygProAdapter);
                break;
        }
    }

    /**
     * Sends the current page with longitude, latitude, the stored user id (0 when none is stored),
     * the app UUID and the token tag. The callback uses the captured page to choose between
     * rebuilding everything and appending goods.
     */
    private void GetDetail() {
        final int requestPage = page;
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("jingdu", Contant.longitude + "");
        request.addBodyParameter("weidu", Contant.latitude + "");
        request.addBodyParameter("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "discovery/tiyanguan",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The callback uses the page captured when the request was sent, so a
                        // refresh or load-more fired in between does not change which branch
                        // handles this response.
                        final TygBean result = new TygBean(responseInfo.result, requestPage);
                        // Only status 200 is treated as data. Any other status shows the server's
                        // reason and, for a later page, steps the page back.
                        switch (result.status) {
                            case 200:
                                if (requestPage == 1) {
                                    tygBean = result;
                                    updateData();
                                } else {
                                    // A later page only grows the all-goods list and refreshes its
                                    // adapter; the index and category tabs keep their page-1
                                    // contents.
                                    goodsAllList.addAll(result.goodsAlllist);
                                    tygProAdapter.refreshAdapter(goodsAllList);
                                    xRecyclerView.loadMoreComplete();
                                }
                                break;
                            default:
                                showToast(result.reason, Toast.LENGTH_SHORT);
                                if (requestPage > 1) {
                                    loadMoreFailed(requestPage);
                                }
                                break;
                        }
                        // Load-more completion for later pages is handled in the switch above.
                        if (requestPage == 1) {
                            xRecyclerView.refreshComplete();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        // On a network failure while the grid tab is showing, a failed later page
                        // is stepped back; on the other tabs the page counter is left as it was.
                        if (showStatus == 3) {
                            if (requestPage > 1) {
                                loadMoreFailed(requestPage);
                            } else {
                                xRecyclerView.refreshComplete();
                            }
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // refreshComplete runs for every network failure, whatever the tab or
                        // page.
                        xRecyclerView.refreshComplete();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Steps a failed later page back, unless another page has been asked for since, and ends the
     * load-more spinner.
     */
    private void loadMoreFailed(int requestPage) {
        // Example: page 3 fails while page is still 3, so page drops to 2 and the next load-more
        // asks for page 3 again. If a refresh has reset page to 1 in the meantime, it stays 1.
        if (page == requestPage) {
            page--;
        }
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tyg_index:
                switchPage(1);
                break;
            case R.id.tv_tyg_fenlei:
                switchPage(2);
                break;
            case R.id.tv_tyg_all:
                switchPage(3);
                break;
            // Search, location and scan each start an activity by explicit class, with no extras.
            case R.id.iv_search:
                Intent searchintent = new Intent();
                searchintent.setClass(mContext, TygSearchActivity.class);
                mContext.startActivity(searchintent);
                break;
            case R.id.ll_location:
                Intent locationintent = new Intent();
                locationintent.setClass(mContext, LocationMapActivity.class);
                mContext.startActivity(locationintent);
                break;
            case R.id.ll_sq:
                Intent intent = new Intent();
                intent.setClass(mContext, ContinuousCaptureActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Banner pages exist only after updateData has run, and updateData is only called after
        // tygBean is set. The size check skips the lookup when the response held no banners.
        if (tygBean.brannerList.size() > 0) {
            Branner branner = tygBean.brannerList.get(position);
            MeStartIntentUtil.BrannerStartActivty(mContext, branner);
        }
    }
}
