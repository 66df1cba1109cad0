/*
 * Shows a scrolling page fed by one paged POST request: a header view with a horizontal user list
 * and two product grids, and a list of hot stores as the main items. onCreateView inflates both
 * layouts, initView finds the widgets and wires clicks and scroll listeners, and initData attaches
 * adapters over empty lists and then sends the first request. GetHongRen posts the shared page
 * counter; a page-1 reply goes through setData, which replaces every list and reads pageAll, while
 * a later page only appends stores. Pull-to-refresh, load-more, the login broadcast and loadFailed
 * all move that counter. The receiver is registered in onCreate and unregistered in onDestroy,
 * guarded by mReceiverTag.
 */
package com.lannelix.liangchenbufu.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.WangHongBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.ContinuousCaptureActivity;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.HrdBestNewProActivity;
import com.lannelix.liangchenbufu.activity.HrdBestNewStoreActivity;
import com.lannelix.liangchenbufu.activity.HrdGaoYongProActivity;
import com.lannelix.liangchenbufu.activity.JiaoChengActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MySmallShopActivity;
import com.lannelix.liangchenbufu.activity.ProDetailActivity;
import com.lannelix.liangchenbufu.activity.SearchActivity;
import com.lannelix.liangchenbufu.activity.SettingWebViewActivity;
import com.lannelix.liangchenbufu.activity.SmallProDetailActivity;
import com.lannelix.liangchenbufu.adapter.HrdBnProAdapter;
import com.lannelix.liangchenbufu.adapter.HrdHotStoreAdapter;
import com.lannelix.liangchenbufu.adapter.HrdUserAdapter;
import com.lannelix.liangchenbufu.adapter.HrdWhProAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.WhPerson;
import com.lannelix.liangchenbufu.util.DensityUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class HongRenFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener {

    /**
     * Root layout inflated in onCreateView; onDestroyView removes it from whatever parent holds
     * it.
     */
    private View mView;
    private TextView tv_hongrendian;
    /**
     * Header layout inflated on its own and added to mRecyclerView as a header view, so it scrolls
     * with the store list; most widgets are looked up in it rather than in mView.
     */
    private View top_View;
    private RelativeLayout rl_top;
    private XRecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Screen width in pixels read in initView and passed to three of the adapters in initData.
     */
    private int width;
    private TextView tv_jiaocheng;
    private RecyclerView rv_user;
    private TextView tv_hrd_more;
    private TextView tv_pro_more;
    private GridView gv_hrxh;
    /**
     * Items of the main recycler: a page-1 reply replaces this list, later pages append to it.
     */
    private List<WhPerson> whPersonList;
    private List<WangHongBean.Xindian> xinDianList;
    private HrdWhProAdapter hrdWhProAdapter;
    public List<WangHongBean.Goods> whGoodsList;
    private HrdBnProAdapter hrdBnProAdapter;
    private GridView gv_bestnew;
    public List<WangHongBean.Goods> bnGoodsList;
    private WangHongBean wangHongBean;
    private HrdHotStoreAdapter hrdHotStoreAdapter;
    private HrdUserAdapter hrdUserAdapter;
    /**
     * One-based page of the next or current request; refresh and the login broadcast reset it to
     * 1, load-more raises it, and loadFailed lowers it again when a later page fails.
     */
    public int page = 1;
    /**
     * Total pages, set only from a page-1 reply in setData; it is 0 until then, so a load-more
     * before the first reply ends at once with the no-more-data toast.
     */
    public int pageAll;
    /**
     * Whether the title search bar is faded in, so each fade runs once per crossing of the header
     * height and not on every scroll event.
     */
    private boolean isSearchShow;
    /**
     * Read first in initView, before layout, then overwritten by the global-layout listener once
     * the header has a real height.
     */
    private int top_height;
    private RelativeLayout rl_sq;
    private RelativeLayout rl_title_search;
    private TextView tv_search;
    private TextView tv_shenqing;
    private RelativeLayout rl_no_hg;
    private RelativeLayout rl_hrxh;
    private RelativeLayout rl_fenlei;
    private TextView tv_yongjin_more;
    private BroCast broCast;
    /**
     * Keeps registerReceiver and unregisterReceiver paired, so the receiver is neither registered
     * twice nor unregistered when it never was.
     */
    private boolean mReceiverTag = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.lcbf_activity_main_hongrenfragment, null);
        top_View = inflater.inflate(R.layout.hrz_hrd_top, null);
        // initView must run first: initData sets adapters on the views it finds and starts the
        // request whose callbacks dismiss the dialog shown there.
        initView();
        initData();
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on this activity context, and onDestroy unregisters it on the
        // same one.
        mContext = getActivity();
        broCast = new BroCast();
        if (!mReceiverTag) {
            IntentFilter intentFilter = new IntentFilter();
            mReceiverTag = true;
            intentFilter.addAction("com.lannelix.mefrag.login");
            mContext.registerReceiver(broCast, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiverTag) {
            mReceiverTag = false;
            mContext.unregisterReceiver(broCast);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) mView.getParent()).removeView(mView);
    }

    private void initView() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, taken once when the view is built.
        this.width = wm.getDefaultDisplay().getWidth();

        // The loading dialog stays up until either callback of the first request dismisses it.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        tv_hongrendian = top_View.findViewById(R.id.tv_hongrendian);
        tv_hongrendian.setOnClickListener(this);
        tv_jiaocheng = top_View.findViewById(R.id.tv_jiaocheng);
        tv_jiaocheng.setOnClickListener(this);
        rl_top = top_View.findViewById(R.id.rl_top);
        // Before layout this is normally 0; the listener below sets the value the scroll check
        // uses.
        top_height = rl_top.getHeight();
        rl_title_search = mView.findViewById(R.id.rl_title_search);
        rl_title_search.setOnClickListener(this);
        tv_hrd_more = top_View.findViewById(R.id.tv_hrd_hrd_more);
        tv_pro_more = top_View.findViewById(R.id.tv_hrd_pro_more);
        rl_fenlei = mView.findViewById(R.id.rl_fenlei);
        rl_fenlei.setOnClickListener(this);
        tv_search = top_View.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        rl_sq = mView.findViewById(R.id.rl_sq);
        rl_sq.setOnClickListener(this);
        tv_yongjin_more = top_View.findViewById(R.id.tv_yongjin_more);
        gv_bestnew = top_View.findViewById(R.id.gv_bestnew);
        rl_no_hg = top_View.findViewById(R.id.rl_no_hg);
        tv_shenqing = top_View.findViewById(R.id.tv_shenqing);
        tv_shenqing.setOnClickListener(this);
        rl_hrxh = top_View.findViewById(R.id.rl_hrxh);
        // The grids and the user list in the header are made non-focusable, so they do not take
        // focus from the outer list.
        gv_bestnew.setFocusable(false);
        gv_hrxh = top_View.findViewById(R.id.gv_hrxh);
        gv_hrxh.setFocusable(false);
        rv_user = top_View.findViewById(R.id.rv_user);
        rv_user.setFocusable(false);
        rv_user.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mRecyclerView.addHeaderView(top_View, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the reply go through setData, which replaces all lists and reads
                // pageAll again.
                page = 1;
                GetHongRen();
            }

            @Override
            public void onLoadMore() {
                // Example: pageAll 3 and page 2 gives a request for page 3; at page 3 no request
                // is sent, the spinner is stopped and the no-more-data toast is shown.
                if (page < pageAll) {
                    page++;
                    GetHongRen();
                } else {
                    mRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loads are paused while the list is dragged or settling and resumed
                // once it is idle; the application context is used for the Glide request manager.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(mContext.getApplicationContext()).resumeRequests();
                        break;
                    default:
                        Glide.with(mContext.getApplicationContext()).pauseRequests();
                        break;
                }
            }
        });
        // The header height is only known after layout; then fade the title search bar in or out while scrolling
        ViewTreeObserver viewTreeObserver = rl_top.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener removes itself, so the height is read and the scroll listener below
                // is added only once.
                rl_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                top_height = rl_top.getHeight();
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The value from DensityUtil.getHeight is compared with the header height:
                        // above it the bar is made visible and faded in over 400 ms; at or below
                        // it the bar fades out, and only its alpha changes, not its visibility.
                        int height = DensityUtil.getHeight(mRecyclerView);
                        if (height > top_height) {
                            if (!isSearchShow) {
                                isSearchShow = true;
                                rl_title_search.setVisibility(View.VISIBLE);
                                ObjectAnimator ofAnim = ObjectAnimator.ofFloat(rl_title_search, "alpha", 0f, 1f);
                                ofAnim.setDuration(400);
                                ofAnim.start();
                            }
                        } else {
                            if (isSearchShow) {
                                isSearchShow = false;
                                ObjectAnimator ofAnim = ObjectAnimator.ofFloat(rl_title_search, "alpha", 1f, 0f);
                                ofAnim.setDuration(400);
                                ofAnim.start();
                            }
                        }
                    }
                });
            }
        });


    }

    private void initData() {
        // Each list starts empty so every adapter has a non-null list before the first reply
        // arrives.
        xinDianList = new ArrayList<>();
        hrdUserAdapter = new HrdUserAdapter(mContext, xinDianList);
        rv_user.setAdapter(hrdUserAdapter);
        whGoodsList = new ArrayList<>();
        hrdWhProAdapter = new HrdWhProAdapter(mContext, whGoodsList, width);
        gv_hrxh.setAdapter(hrdWhProAdapter);
        bnGoodsList = new ArrayList<>();
        hrdBnProAdapter = new HrdBnProAdapter(mContext, bnGoodsList, width);
        gv_bestnew.setAdapter(hrdBnProAdapter);
        whPersonList = new ArrayList<>();
        hrdHotStoreAdapter = new HrdHotStoreAdapter(mContext, whPersonList, width);
        mRecyclerView.setAdapter(hrdHotStoreAdapter);

        // First request, with page still at 1, so its reply goes through setData.
        GetHongRen();
    }


    private void setData() {
        // These more-links get their listeners only after a successful page-1 reply, so taps on
        // them before that do nothing.
        tv_pro_more.setOnClickListener(this);
        tv_hrd_more.setOnClickListener(this);
        tv_yongjin_more.setOnClickListener(this);

        pageAll = wangHongBean.pageAll;
        // The fields are pointed at the reply's own lists; a later page then appends to the list
        // the reply supplied.
        xinDianList = wangHongBean.xindianList;
        hrdUserAdapter.refreshAdapter(xinDianList);
        bnGoodsList = wangHongBean.bnGoodsList;
        hrdBnProAdapter.refreshAdapter(bnGoodsList);
        whGoodsList = wangHongBean.whGoodsList;
        hrdWhProAdapter.refreshAdapter(whGoodsList);
        whPersonList = wangHongBean.whPersonList;
        hrdHotStoreAdapter.refreshAdapter(whPersonList);
        rv_user.scrollToPosition(0);
        // A wanghong value of 1 shows the grid and its section; any other value hides both and
        // shows rl_no_hg instead.
        if (wangHongBean.wanghong == 1) {
            gv_hrxh.setVisibility(View.VISIBLE);
            rl_hrxh.setVisibility(View.VISIBLE);
            rl_no_hg.setVisibility(View.GONE);
        } else {
            gv_hrxh.setVisibility(View.GONE);
            rl_hrxh.setVisibility(View.GONE);
            rl_no_hg.setVisibility(View.VISIBLE);
        }
        // Set again on every page-1 reply; the listener reads bnGoodsList when tapped, so it
        // indexes the latest list by grid position.
        gv_bestnew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WangHongBean.Goods person = bnGoodsList.get(position);
                Intent intent = new Intent(mContext, SmallProDetailActivity.class);
                intent.putExtra("com.lannelix.smallshop.goods", person.xdgoodsid);
                mContext.startActivity(intent);
            }
        });
        gv_hrxh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WangHongBean.Goods person = whGoodsList.get(position);
               goodsStart(person);
            }
        });
    }

    /**
     * Opens product detail for type "tongkuan" and FirstFaBuActivity for "shoufa", both with
     * goodsid as the extra; any other type returns without starting anything.
     */
    public void goodsStart(WangHongBean.Goods goods) {
         Intent intent = new Intent();
        intent.putExtra("com.lannelix.intent.id", goods.goodsid);
         switch (goods.type) {
             case "tongkuan":
                 intent.setClass(mContext, ProDetailActivity.class);
                 break;
             case "shoufa":
                 intent.setClass(mContext, FirstFaBuActivity.class);
                 break;
             default:
                 return;
         }
         mContext.startActivity(intent);
    }

    /**
     * Posts the current page, the stored user id (0 when none is saved), the app UUID and the
     * token; the callbacks decide from page whether to replace or append, and both dismiss the
     * dialog.
     */
    private void GetHongRen() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("page", page + "");
        requestParams.addBodyParameter("userid", SPUtil.get(mContext,  "USER_ID", 0) + "");
        requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH +
                "discovery/wanghongPage10", requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                // The reply text is parsed together with the page that was requested.
                wangHongBean = new WangHongBean(objectResponseInfo.result, page);
                if (wangHongBean.status != 200) {
                    showToast(wangHongBean.reason, Toast.LENGTH_SHORT);
                    loadFailed();
                } else {
                    // Example: load-more from 1 to 2 gives a page-2 reply, whose stores are added
                    // after the page-1 ones and only the store adapter is refreshed; page 1 goes
                    // through setData instead.
                    if (page > 1) {
                        whPersonList.addAll(wangHongBean.whPersonList);
                        hrdHotStoreAdapter.refreshAdapter(whPersonList);
                        mRecyclerView.loadMoreComplete();

                    } else {
                        setData();
                        mRecyclerView.refreshComplete();
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                mRecyclerView.loadMoreComplete();
                e.printStackTrace();
                // loadFailed then stops the refresh spinner for page 1, or for a later page stops
                // load-more and moves page back.
                loadFailed();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Stops the spinner of the failed request, which depends on page: page 1 came from a refresh
     * or the first load; a failed later page is asked for again by the next load-more.
     */
    private void loadFailed() {
        // Example: load-more moves page from 2 to 3 and the request fails; page returns to 2, so
        // the next load-more asks for page 3 again.
        if (page==1) {
            mRecyclerView.refreshComplete();
        } else {
            page--;
            mRecyclerView.loadMoreComplete();
        }
    }


    @Override
    public void onClick(View v) {
        // One intent per click; each case sets its target class and extras before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_sq:
                intent.setClass(mContext, ContinuousCaptureActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_search:
            case R.id.rl_title_search:
                // The search bar and search text need the saved login flag; without it a toast is
                // shown and the login screen opens instead.
                boolean islogin = (boolean) SPUtil.get(mContext, "islogin", false);
                if (!islogin) {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, SearchActivity.class);
                    // true marks entry from the search bar; the rl_fenlei case below passes false
                    // to the same activity.
                    intent.putExtra("com.lannelix.IS_SEARCH", true);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_fenlei:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("com.lannelix.IS_SEARCH", false);
                mContext.startActivity(intent);
                break;
            case R.id.tv_jiaocheng:
                intent.setClass(mContext, JiaoChengActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_hongrendian:
                boolean islogin1 = (boolean) SPUtil.get(mContext, "islogin", false);
                if (!islogin1) {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    // Returns before the analytics event, so the event is only counted for
                    // logged-in users.
                    return;
                }
                MobclickAgent.onEvent(mContext, "Hrz_hong_mystore");
                intent.setClass(mContext, MySmallShopActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_shenqing:
                // Opens the web view activity with a fixed link and a fixed page title as extras.
                intent.setClass(mContext, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl",
                        "\nhttps://apiv2.shop.example/v1/web/wanghongHezuo");
                intent.putExtra("com.lannelix.webview.name", "成为网红");
                mContext.startActivity(intent);
                break;
            case R.id.tv_yongjin_more:
                intent.setClass(mContext, HrdGaoYongProActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_hrd_hrd_more:
                // Each more-link logs its own analytics event before opening its list activity.
                MobclickAgent.onEvent(mContext, "Hrz_hong_storemore");
                intent.setClass(mContext, HrdBestNewStoreActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_hrd_pro_more:
                MobclickAgent.onEvent(mContext, "Hrz_hong_newgoodmore");
                intent.setClass(mContext, HrdBestNewProActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }


    /**
     * Empty; the ViewPager callbacks do nothing in this fragment.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 登录状态发生变化后的广播接收器
     */
    private class BroCast extends BroadcastReceiver {
        /**
         * Reacts only to the login action it was registered for.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            // A login change reloads from page 1, so the response goes through setData and
            // replaces every list.
            if (intent.getAction().equals("com.lannelix.mefrag.login")) {
                page = 1;
                GetHongRen();
            }
        }
    }
}
