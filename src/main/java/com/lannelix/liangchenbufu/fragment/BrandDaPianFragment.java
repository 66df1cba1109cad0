/*
 * Shows a paged brand video feed in one XRecyclerView whose header view holds an auto-turning
 * image banner and a horizontal brand strip, with the vertical list below it. onCreateView
 * inflates both layouts, initView wires the views and the refresh and load-more listener, and
 * initData attaches adapters over empty lists before the first request. Each refresh or load-more
 * sets the shared page field and calls GetDetail, whose success callback stores the parsed
 * response and hands it to setData. A page 1 response replaces the strip, the banner and the list
 * and records pageAll, while later pages only append to the list. Banner turning follows the
 * lifecycle: it starts in onResume and stops in onPause.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.BrandDapianBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.HrdBrandDapianAdapter;
import com.lannelix.liangchenbufu.adapter.HrdHzBrandAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.BrandStoreAtom;
import com.lannelix.liangchenbufu.entity.Branner;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * 品牌大片
 */

public class BrandDaPianFragment extends BaseFragment implements OnItemClickListener {


    private Context mContext;
    private View mView;
    private View mTopView;

    private XRecyclerView mRecyclerView;
    private HrdBrandDapianAdapter hrdBrandDapianAdapter;

    private BrandDapianBean brandDapianBean;
    //列表
    private List<BrandStoreAtom> brandStoreAtomList;
    private ConvenientBanner convenientBanner;
    //网络图片集合
    private List<String> networkImages;
    private RecyclerView rv_brand;
    private HrdHzBrandAdapter hrdHzBrandAdapter;
    private List<BrandDapianBean.Store> storeList;
    //当前轮播对应的数据
    private List<Branner> brannerList;

    //页码
    private int page = 1;
    /**
     * Total page count, taken only from a page 1 response; until one arrives it stays 0, so
     * load-more finds page 1 < 0 false and only shows the no-more toast.
     */
    private int pageAll;
    //屏幕宽度
    private int windowsWidth;


    /**
     * mContext is set before super.onCreate, and onCreate runs before onCreateView, so initView
     * can already use it for the window service and the layout managers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hrz_frag_branddapian, null);
        mTopView = inflater.inflate(R.layout.hrz_frag_branddapian_top, null);
        initView();
        initData();
        return mView;
    }

    /**
     * convenientBanner is assigned in initView during onCreateView, which runs before onResume, so
     * it is non-null here; the argument is the turning interval, 5000 ms.
     */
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

    /**
     * The loading dialog shown here stays up until one of GetDetail's callbacks dismisses it.
     */
    private void initView() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        //顶部轮播
        convenientBanner = (ConvenientBanner) mTopView.findViewById(R.id.convenientBanner);
        // The banner spans the full screen width, and its height is that width divided by 2.34 and
        // truncated, e.g. 1080 px gives (int) 461.5 = 461 px.
        convenientBanner.setLayoutParams(new LinearLayout.LayoutParams(windowsWidth, (int) (windowsWidth / 2.34)));
        //品牌横向列表
        rv_brand = (RecyclerView) mTopView.findViewById(R.id.rv_brand);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_brand.setLayoutManager(layoutManager);
        rv_brand.setFocusable(false);
        //列表
        mRecyclerView = (XRecyclerView) mView.findViewById(R.id.recyclerview);
        // The banner and brand strip sit inside this header view, so they scroll away together
        // with the list.
        mRecyclerView.addHeaderView(mTopView, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //下拉上拉框的风格
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            //刷新
            @Override
            public void onRefresh() {
                page = 1;
                GetDetail();
            }

            //加载更多
            @Override
            public void onLoadMore() {
                // Example: with pageAll 3 and page 2, load-more requests page 3; the next
                // load-more finds 3 < 3 false and requests nothing.
                if (page < pageAll) {
                    page = page + 1;
                    GetDetail();
                } else {
                    // No request is sent on this branch, so the load-more indicator has to be
                    // closed here, or it keeps spinning.
                    mRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Both adapters start on empty lists so the views have adapters before the first response;
     * GetDetail runs last, once they are attached.
     */
    private void initData() {
        brandStoreAtomList = new ArrayList<>();
        hrdBrandDapianAdapter = new HrdBrandDapianAdapter(mContext, brandStoreAtomList, windowsWidth);
        mRecyclerView.setAdapter(hrdBrandDapianAdapter);
        storeList = new ArrayList<>();
        hrdHzBrandAdapter = new HrdHzBrandAdapter(mContext, storeList);
        rv_brand.setAdapter(hrdHzBrandAdapter);

        GetDetail();
    }

    //初始化banner和列表的数据
    private void setData() {
        // page is 1 both for the first load and after a pull-to-refresh, so either one rebuilds
        // the whole screen.
        if (page == 1) {
            // pageAll is refreshed only here, from a page 1 response, and load-more compares
            // against it.
            pageAll = brandDapianBean.pageAll;
            //品牌列表
            storeList = brandDapianBean.storeList;
            hrdHzBrandAdapter.refreshAdapter(storeList);
            //列表
            brandStoreAtomList = brandDapianBean.brandStoreAtomList;
            hrdBrandDapianAdapter.refreshAdapter(brandStoreAtomList);
            //顶部轮播
            networkImages = new ArrayList<>();
            brannerList = brandDapianBean.brannerList;
            // networkImages is built in the same order as brannerList, so a banner position is
            // also a valid index into brannerList in onItemClick.
            for (int i = 0; i < brandDapianBean.brannerList.size(); i++) {
                networkImages.add(brandDapianBean.brannerList.get(i).thumb);
            }

            // The banner pages, indicator images and click listener are set up again on every page
            // 1 response.
            convenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, networkImages)
                    //设置指示器图片
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                    //设置item监听事件
                    .setOnItemClickListener(this);
        }else{
            // Appends to the list taken from the last page 1 response and hands that same list
            // back to the adapter.
            brandStoreAtomList.addAll(brandDapianBean.brandStoreAtomList);
            hrdBrandDapianAdapter.refreshAdapter(brandStoreAtomList);
        }
    }

    //接口请求
    private void GetDetail() {
        // The POST body sends the current page, the stored USER_ID (default 0), the application
        // UUID and the fixed token.
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v18/video", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Parsed into a field because setData reads the latest response.
                brandDapianBean = new BrandDapianBean(responseInfo.result);
                // A non-200 status shows the server's reason and skips setData, so the rows
                // already loaded stay as they were.
                if (brandDapianBean.status != 200) {
                    showToast(brandDapianBean.reason, Toast.LENGTH_SHORT);
                } else {
                    setData();
                }
                // The page value decides which indicator to close. A failed load-more steps page
                // back, e.g. a rejected page 3 request leaves page 2, so the next load-more asks
                // for page 3 again.
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                    if (brandDapianBean.status != 200) {
                        page = page - 1;
                    }
                }

                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                // Same rollback as a rejected status: a failed page 3 request returns page to 2.
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                    page = page - 1;
                }
                if (dialog != null)
                    dialog.dismiss();
                e.printStackTrace();
            }
        });
    }

    /**
     * itme 点击事件
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // position comes from the banner, whose images were built in brannerList order in setData.
        final Branner branner = brannerList.get(position);
        MeStartIntentUtil.BrannerStartActivty(mContext, branner);

    }
}
