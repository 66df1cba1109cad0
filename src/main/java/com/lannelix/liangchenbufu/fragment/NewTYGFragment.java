/*
 * Builds a browse screen of goods: a banner, hot and new goods rows, category and video grids, and
 * a two-column grid of all goods that pages. onCreateView inflates an outer layout and a separate
 * header layout. initView binds views from both and shows the loading dialog. initData creates
 * empty lists and adapters and sends the first request. Each request sends the current page. An
 * answer with status 200 goes to setData, which rebuilds every section on page 1 and appends to
 * the all-goods list on later pages. Pull-to-refresh and UpdateLevelEvent reset page to 1, and
 * load-more advances it up to pageAll.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.ContinuousCaptureActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.PaiHaoActivity;
import com.lannelix.liangchenbufu.activity.PinJiaActivity;
import com.lannelix.liangchenbufu.activity.TygBaoKuanActivity;
import com.lannelix.liangchenbufu.activity.TygLocalActivity;
import com.lannelix.liangchenbufu.activity.TygMoreVideoActivity;
import com.lannelix.liangchenbufu.activity.TygSearchActivity;
import com.lannelix.liangchenbufu.activity.TygTicketActivity;
import com.lannelix.liangchenbufu.adapter.TygBaoKuanAdapter;
import com.lannelix.liangchenbufu.adapter.TygRemenAdapter;
import com.lannelix.liangchenbufu.adapter.TygShipinAdapter;
import com.lannelix.liangchenbufu.adapter.TygSonAdapter;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TygApi;
import com.lannelix.liangchenbufu.retrofit.result.TygResult;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * Serves as the click listener for its own views and for the banner. It stays subscribed to
 * EventBus from onCreate until onDestroy.
 */
public class NewTYGFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * The hosting activity, captured in onCreate before any view work. Requests, preferences,
     * adapters and intents all use it.
     */
    private Context mContext;
    /**
     * mView holds the paging grid. top_View is inflated apart and added as that grid's header, so
     * most section views are looked up in top_View rather than mView.
     */
    private View mView, top_View;
    private RelativeLayout rl_back, rl_paihao, rl_liulan, rl_pingjia, rl_baokuan, rl_remen, rl_xinpin, rl_shipin;
    private TextView tv_search;
    private LinearLayout getCode, ll_paihao;
    private TextView tv_location, tv_baokuan, tv_xinpin, tv_remen, tv_baokuan_more, tv_xinpin_more, tv_shipin_more;
    private ImageView iv_saoma, iv_pingjia_new, progress_loadingimg;
    private ConvenientBanner convenientBanner;
    private XRecyclerView recyclerview;
    private RecyclerView xrecyclerview_baokuan, xrecyclerview_xinpin, xrecyclerview_shipin, xrecyclerview_remen;
    private LinearLayout view_top;
    /**
     * Total page count, updated only from page-1 answers. onLoadMore compares page against it
     * before asking for more.
     */
    private int pageAll;
    private List<String> networkImages;
    /**
     * Screen width in pixels, set in initView before initData passes it to the goods adapters and
     * before the banner is sized from it.
     */
    private int width;
    private TygBaoKuanAdapter tygBaoKuanAdapter, tygxinpinAdapter;
    private TygSonAdapter tygAdapter;
    private TygShipinAdapter tygShipinAdapter;
    private TygRemenAdapter tygRemenAdapter;
    private AnimationDrawable animationDrawable, animationDrawablefuwu;

    /**
     * These lists start empty in initData so the adapters have something to bind. A page-1 answer
     * replaces each reference with the list from the body.
     */
    private List<TygResult.Banner> bannerList;
    private List<TygResult.Good> baoKuanlist;
    private List<TygResult.Good> xinpinlist;
    private List<TygResult.Category> categorylist;
    private List<TygResult.Video> videolist;
    private List<TygResult.AllGoods> alllistList;
    /**
     * Last body that came back with status 200. The more handlers in onClick read it.
     */
    private TygResult tygResult;
    /**
     * One-based page that the next request will send. Callers set it before calling getTygData.
     */
    private int page = 1;
    private String isshownew = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here because initView, which runs later in onCreateView, uses it for the
        // display size and the adapters.
        mContext = getActivity();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts are inflated without a parent. top_View reaches the screen only as the
        // XRecyclerView header attached in initView.
        mView = inflater.inflate(R.layout.hrz_frag_new_tiyanguan, null);
        top_View = inflater.inflate(R.layout.hrz_frag_new_tiyanguan_top, null);
        // initView must come first: initData sets adapters on the recycler views it binds and
        // passes the width it measures.
        initView();
        initData();
        return mView;
    }

    /**
     * Wires every section to an empty list, then sends the first request with page still at 1.
     */
    private void initData() {

        bannerList = new ArrayList<>();
        baoKuanlist = new ArrayList<>();
        xinpinlist = new ArrayList<>();
        categorylist = new ArrayList<>();
        videolist = new ArrayList<>();
        alllistList = new ArrayList<>();

        tygBaoKuanAdapter = new TygBaoKuanAdapter(mContext, baoKuanlist, width);
        // Replaces the horizontal manager that initView already set on this row with another
        // horizontal one.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xrecyclerview_baokuan.setLayoutManager(manager);
        xrecyclerview_baokuan.setAdapter(tygBaoKuanAdapter);

        tygAdapter = new TygSonAdapter(mContext, alllistList);
        recyclerview.setAdapter(tygAdapter);

        tygxinpinAdapter = new TygBaoKuanAdapter(mContext, xinpinlist, width);
        xrecyclerview_xinpin.setAdapter(tygxinpinAdapter);

        tygShipinAdapter = new TygShipinAdapter(mContext, videolist);
        xrecyclerview_shipin.setAdapter(tygShipinAdapter);

        tygRemenAdapter = new TygRemenAdapter(mContext, categorylist);
        xrecyclerview_remen.setAdapter(tygRemenAdapter);

        getTygData();
    }

    /**
     * Sends the stored user id and the current page as a query map and handles the answer
     * asynchronously. No list is touched until the callback decides the body is usable.
     */
    private void getTygData() {
        Map<String, String> map = new HashMap<>();
        // USER_ID is read with 0 as the default passed to SPUtil and is sent as a decimal string.
        map.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
        map.put("page", page + "");

        Retrofit retrofit = RetrofitSingle.getInstance(mContext).retrofit;
        TygApi tygApi = retrofit.create(TygApi.class);
        Call<TygResult> call = tygApi.getTygResult(map);
        call.enqueue(new Callback<TygResult>() {
            @Override
            public void onResponse(Call<TygResult> call, Response<TygResult> response) {
                // A response without a body (an HTTP error) ends the loading dialog and both
                // indicators, as a failure does.
                if (response.body() != null) {
                    TygResult body = response.body();
                    LogUtils.e(body.toString());
                    // This is the status field inside the body, separate from the HTTP status. A
                    // refused body is not kept, so the taps still read the last shown answer.
                    if (body.getStatus() == 200) {
                        tygResult = body;
                        setData(tygResult);
                    } else {
                        showToast(body.getReason(), Toast.LENGTH_SHORT);
                        loadFailed();
                    }
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<TygResult> call, Throwable t) {
                // A network or parsing failure ends the dialog and both indicators the same way a
                // refused answer does.
                loadFailed();
            }
        });
    }

    /**
     * Either a refresh or a load-more may be pending, so both indicators are ended along with the
     * dialog; a failed load-more is asked for again next time.
     */
    private void loadFailed() {
        // Example: load-more raised page from 2 to 3 and the request failed, so page returns to 2
        // and the next load-more again asks for 3. A failed page-1 request leaves page at 1.
        if (page > 1) page--;
        recyclerview.loadMoreComplete();
        recyclerview.refreshComplete();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * On page 1 it rebuilds the banner, badges, titles and every section. On later pages it only
     * appends to the all-goods grid. Both branches then close the dialog and set the header
     * visibility and click listeners.
     */
    private void setData(TygResult tygResult) {
        Log.i(Contant.TAG, "闪烁\t" + tygResult.getData().getPingjia());
        // Page 1 covers the first load, pull-to-refresh and the update event, and only then are
        // the header sections rebuilt.
        if (page == 1) {

            if (tygResult.getData() != null) {
                if (tygResult.getData().getPaihao() != null) {
                    // The value "new" shows the badge and starts its frame animation. Any other
                    // non-null value hides the badge only if its animation is running at the time.
                    if (tygResult.getData().getPaihao().equals("new")) {
                        progress_loadingimg.setVisibility(View.VISIBLE);
                        animationDrawable.start();
                    } else {
                        if (animationDrawable != null) {
                            if (animationDrawable.isRunning()) {
                                animationDrawable.stop();
                                progress_loadingimg.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            if (tygResult.getData() != null) {
                if (tygResult.getData().getPingjia() != null) {
                    // Same rule as the paihao badge, applied to the pingjia badge and its own
                    // animation.
                    if (tygResult.getData().getPingjia().equals("new")) {
                        iv_pingjia_new.setVisibility(View.VISIBLE);
                        animationDrawablefuwu.start();
                    } else {
                        if (animationDrawablefuwu != null) {
                            if (animationDrawablefuwu.isRunning()) {
                                iv_pingjia_new.setVisibility(View.GONE);
                                animationDrawablefuwu.stop();
                            }
                        }
                    }
                }
            }
            // Only a page-1 answer sets the page limit. Later pages keep the first count.
            pageAll = tygResult.getData().getPageAll();
            // Thumbnails are added in banner order, so a banner position matches the same index in
            // bannerList when onItemClick runs.
            networkImages = new ArrayList<>();
            bannerList = tygResult.getData().getBanner();
            if (bannerList != null) {
                for (int i = 0; i < bannerList.size(); i++) {
                    networkImages.add(bannerList.get(i).getThumb());
                }
                // The banner pages, indicator and click listener are set again on each page-1
                // answer with a non-null banner list.
                convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused}).setOnItemClickListener(this);
            }

            // Uses the server name as the hot-section title when one is given; otherwise the
            // layout text stays.
            if (tygResult.getData().getHotlist().getName() != null) {
                tv_baokuan.setText(tygResult.getData().getHotlist().getName());
            }

            // The fields now point at the answer's lists. The adapters are refreshed with those
            // same lists.
            baoKuanlist = tygResult.getData().getHotlist().getGoods();
            xinpinlist = tygResult.getData().getNewlist().getGoods();
            tygBaoKuanAdapter.refreshAdapter(baoKuanlist);
            tygxinpinAdapter.refreshAdapter(xinpinlist);

            categorylist = tygResult.getData().getCategorylist();
            tygRemenAdapter.refreshAdapter(categorylist);

            videolist = tygResult.getData().getVideolist();
            tygShipinAdapter.refreshAdapter(videolist);

            // From here on, alllistList is the answer's own list, and later pages append into it.
            alllistList = tygResult.getData().getAlllist();
            tygAdapter.refreshAdapter(alllistList);

            recyclerview.refreshComplete();
        } else {
            // Later pages add to the end of what is shown. For example, 10 items from page 1 plus
            // 10 from page 2 leave 20 in the adapter.
            alllistList.addAll(tygResult.getData().getAlllist());
            tygAdapter.refreshAdapter(alllistList);
            recyclerview.loadMoreComplete();
        }
        // The dialog closes on both branches, so the first load and the later loads both end it.
        if (dialog != null) {
            dialog.dismiss();
        }


        // Each answer applies the same fixed layout: top block, hot and new sections shown; paihao
        // row, category and video sections hidden. Each VdsAgent call reports the change just made
        // to the GrowingIO SDK.
        view_top.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view_top, View.VISIBLE);
        ll_paihao.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ll_paihao, View.GONE);
        rl_baokuan.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rl_baokuan, View.VISIBLE);
        rl_remen.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_remen, View.GONE);
        rl_xinpin.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rl_xinpin, View.VISIBLE);
        rl_shipin.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_shipin, View.GONE);

        // These listeners are attached only after an accepted answer, so the more handlers find
        // tygResult set. Later answers attach them again.
        tv_baokuan_more.setOnClickListener(this);
        tv_xinpin_more.setOnClickListener(this);
        tv_location.setOnClickListener(this);

        rl_paihao.setOnClickListener(this);
        rl_pingjia.setOnClickListener(this);
        rl_liulan.setOnClickListener(this);
        getCode.setOnClickListener(this);
        tv_shipin_more.setOnClickListener(this);
        iv_saoma.setOnClickListener(this);

    }

    /**
     * Drops the EventBus subscription and stops both badge animations so they do not keep running
     * after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }

        if (animationDrawablefuwu != null) {
            animationDrawablefuwu.stop();
        }
    }


    /**
     * A level update reloads the whole screen from page 1, replacing every section.
     */
    @Subscribe
    public void onUpdateUer(UpdateLevelEvent updateLevelEvent) {
        page = 1;
        getTygData();
    }

    /**
     * Binds views from both layouts, sizes the banner, gives each row and grid its layout manager,
     * and hooks scrolling and paging on the main grid.
     */
    private void initView() {
        // Shown before any request; setData, a refused answer or onFailure dismisses it.
        dialog.setContent(getResources().getString(R.string.is_loding));
        dialog.show();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display.
        width = wm.getDefaultDisplay().getWidth();

        tv_location = (TextView) mView.findViewById(R.id.tv_location);
        tv_search = (TextView) mView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        rl_back = (RelativeLayout) mView.findViewById(R.id.rl_back);
        iv_saoma = (ImageView) mView.findViewById(R.id.iv_saoma);

        ll_paihao = (LinearLayout) top_View.findViewById(R.id.ll_paihao);
        rl_paihao = (RelativeLayout) top_View.findViewById(R.id.rl_paihao);
        rl_liulan = (RelativeLayout) top_View.findViewById(R.id.rl_liulan);
        getCode = (LinearLayout) top_View.findViewById(R.id.getCode);
        rl_pingjia = (RelativeLayout) top_View.findViewById(R.id.rl_pingjia);
        rl_baokuan = (RelativeLayout) top_View.findViewById(R.id.rl_baokuan);
        rl_remen = (RelativeLayout) top_View.findViewById(R.id.rl_remen);
        rl_xinpin = (RelativeLayout) top_View.findViewById(R.id.rl_xinpin);
        rl_shipin = (RelativeLayout) top_View.findViewById(R.id.rl_shipin);
        progress_loadingimg = (ImageView) top_View.findViewById(R.id.iv_paihao_new);
        // The badge image in the layout must carry an AnimationDrawable, or this cast throws. The
        // same holds for the pingjia badge below.
        animationDrawable = (AnimationDrawable) progress_loadingimg.getDrawable();    //得到这个AnimationDrawable
        iv_pingjia_new = (ImageView) top_View.findViewById(R.id.iv_pingjia_new);
        animationDrawablefuwu = (AnimationDrawable) iv_pingjia_new.getDrawable();    //得到这个AnimationDrawable

        view_top = (LinearLayout) top_View.findViewById(R.id.view_top);

        convenientBanner = (ConvenientBanner) top_View.findViewById(R.id.convenientBanner);
        // The banner spans the screen with height width / 2.34. For example, 1080 px gives (int)
        // 461.5 = 461 px.
        convenientBanner.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width / 2.34)));

        xrecyclerview_baokuan = (RecyclerView) top_View.findViewById(R.id.xrecyclerview_baokuan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xrecyclerview_baokuan.setLayoutManager(linearLayoutManager);
        tv_baokuan = (TextView) top_View.findViewById(R.id.tv_baokuan);
        xrecyclerview_baokuan.setFocusable(false);

        tv_baokuan_more = (TextView) top_View.findViewById(R.id.tv_baokuan_more);
        tv_xinpin_more = (TextView) top_View.findViewById(R.id.tv_xinpin_more);

        // This is a second horizontal manager, for the new-goods row, because one manager cannot
        // serve two RecyclerViews.
        LinearLayoutManager Manager = new LinearLayoutManager(mContext);

        Manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xrecyclerview_xinpin = (RecyclerView) top_View.findViewById(R.id.xrecyclerview_xinpin);
        xrecyclerview_xinpin.setLayoutManager(Manager);
        tv_xinpin = (TextView) top_View.findViewById(R.id.tv_xinpin);
        xrecyclerview_xinpin.setFocusable(false);


        xrecyclerview_shipin = (RecyclerView) top_View.findViewById(R.id.xrecyclerview_shipin);
        // The video section uses two columns and the category section below uses four.
        xrecyclerview_shipin.setLayoutManager(new GridLayoutManager(mContext, 2));
        xrecyclerview_shipin.setFocusable(false);
        tv_shipin_more = (TextView) top_View.findViewById(R.id.tv_shipin_more);

        xrecyclerview_remen = (RecyclerView) top_View.findViewById(R.id.xrecyclerview_remen);
        xrecyclerview_remen.setLayoutManager(new GridLayoutManager(mContext, 4));
        tv_remen = (TextView) top_View.findViewById(R.id.tv_remen);
        xrecyclerview_remen.setFocusable(false);

        recyclerview = (XRecyclerView) mView.findViewById(R.id.recyclerview);
        // Puts every header section inside the scrolling list, so the whole screen scrolls as one.
        recyclerview.addHeaderView(top_View, false);

        recyclerview.setFocusable(true);

        // Declared final so the scroll listener and the back button handler can use it.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the first visible position passes 1, the back-to-top button appears. At 0
                // or 1 it is hidden.
                if(gridLayoutManager.findFirstVisibleItemPosition() > 1){
                    rl_back.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_back, View.VISIBLE);
                    // A fresh click listener is set on every scroll event past the threshold,
                    // replacing the previous one.
                    rl_back.setOnClickListener(new View.OnClickListener() {
                        @Instrumented
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Jumps straight to position 0, then gives the button a 300 ms shrink
                            // animation from full size to nothing around its centre.
                            gridLayoutManager.scrollToPositionWithOffset(0, 0);
                            //点击xRecyclerView滑动到头部按钮，需要做动画
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(300);
                            if(rl_back != null){
                                rl_back.setAnimation(scaleAnimation);
                            }
                        }
                    });
                }else {
                    rl_back.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_back, View.GONE);
                }
            }
        });

        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets page before the request, so setData takes the rebuild branch.
                page = 1;
                getTygData();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3, pages 2 and 3 are requested in turn. At page 3 the
                // spinner is ended and a no-more-data toast shows without a request.
                if (page < pageAll) {
                    page++;
                    getTygData();
                } else {
                    recyclerview.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * Routes each tap by view id. Scan, ticket, paihao and pingjia first check the stored islogin
     * flag (default false) and send users who are not logged in to LoginActivity with a toast.
     */
    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_location:
                intent.setClass(mContext, TygLocalActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_search:
                intent.setClass(mContext, TygSearchActivity.class);
                mContext.startActivity(intent);
                break;

            case R.id.iv_saoma:
                if(!(boolean) SPUtil.get(mContext, "islogin", false)){
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(mContext, ContinuousCaptureActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            // getCode and rl_liulan lead to the same ticket screen under the same login check.
            case R.id.getCode:
            case R.id.rl_liulan:
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, TygTicketActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_paihao:
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, PaiHaoActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_pingjia:
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, PinJiaActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.tv_baokuan_more:
                // tygResult comes from the last accepted answer. The hot list's catid and name are
                // passed on as extras.
                if (tygResult.getData().getHotlist() != null) {
                    intent.setClass(mContext, TygBaoKuanActivity.class);
                    intent.putExtra("com.lannelix.intent.id", tygResult.getData().getHotlist().getCatid());
                    intent.putExtra("com.lannelix.title", tygResult.getData().getHotlist().getName());
                    mContext.startActivity(intent);
                }
                break;
            case R.id.tv_xinpin_more:
                if (tygResult.getData().getNewlist() != null) {
                    intent.setClass(mContext, TygBaoKuanActivity.class);
                    intent.putExtra("com.lannelix.intent.id", tygResult.getData().getNewlist().getCatid());
                    // The new-goods screen gets the same activity with the new list's catid but a
                    // fixed title instead of a server name.
                    intent.putExtra("com.lannelix.title", "新品入馆");
                    mContext.startActivity(intent);
                }
                break;

            case R.id.tv_shipin_more:
                intent.setClass(mContext, TygMoreVideoActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The banner position indexes bannerList directly, because the banner pages were built from it
     * in the same order.
     */
    @Override
    public void onItemClick(int position) {
        TygResult.Banner branner = bannerList.get(position);
        MeStartIntentUtil.TygBrannerNewStartActivty(mContext, branner);
    }
}
