/*
 * Shows one store's page: a header with a banner or background image, avatar, counts, videos and a
 * collect button, above a paged goods list that can be sorted and shown as a grid or a list.
 * GetBrand posts the store id, user id, page and sort key to the store/show10 endpoint. A page-1
 * success replaces the goods list and, unless a sort button was used, rebuilds the header through
 * updateData; later pages are appended. Both goods adapters are refreshed with the same list, so
 * the layout toggle shows the same goods. Header click listeners are attached only after the first
 * page-1 response, because onClick reads storeBean.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.StoreBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.BrandDetaillvAdapter;
import com.lannelix.liangchenbufu.adapter.BrandVideoAdaper;
import com.lannelix.liangchenbufu.adapter.BrankProAdapter;
import com.lannelix.liangchenbufu.adapter.FenLeiErJiTypeAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.BrandGoods;
import com.lannelix.liangchenbufu.entity.Branner;
import com.lannelix.liangchenbufu.entity.SonCategory;
import com.lannelix.liangchenbufu.util.ImageUtil;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**
 * A single onClick serves every clickable view by switching on its id, and onItemClick receives
 * taps on the banner pages.
 */
public class BrandDetailActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    private TextView tv_brand, tv_video, tv_price, tv_collection, tv_collection_num, tv_pro_all, tv_zuixin, tv_xiaoliang, tv_remen,tv_dp_more;
    private ImageView iv_back, iv_video, iv_menu, iv_bg, iv_price;
    private CircleImageView cv_head_icon;
    private XRecyclerView mRecyclerView;
    private StoreBean storeBean;
    private List<Branner> brannerList;
    private ConvenientBanner convenientBanner;
    private GridView gv_video;
    private RelativeLayout rl_price, rl_search, rl_video, rl_video_top,rl_share;
    private BrankProAdapter proAdapter;
    private BrandDetaillvAdapter proLvAdapter;
    private BrandVideoAdaper brandVideoAdaper;
    /**
     * page is 1-based and always names the page being requested or last shown; storeid comes from
     * the launching intent.
     */
    private int page = 1, storeid;
    /**
     * The values the code actually sends are "time", "sales", "renqi", "pricelow" and
     * "priceheight"; each sort click sets one of them and then reloads from page 1.
     */
    private String sort = "time";// time为最新，sales销量，renqi人气，price价格
    /**
     * isPriceHeight starts false, so the first price click selects "priceheight". isLv starts
     * false, which means the grid adapter is attached first.
     */
    private boolean isPriceHeight, isLv;// 价格是否从高到低排序,是否是列表布局
    /**
     * Set to true by the sales, newest and popular sort buttons, and nothing in this class sets it
     * back to false. Once it is set, later page-1 loads refresh only the goods adapters and skip
     * updateData.
     */
    private boolean isPaixu;
    private List<String> networkImages;
    private Drawable collectiondrawable, selectCollectionDrawable;
    private View view_brand;//商家页面头部的view
    private AlphaAnimation alphaAnimation;
    private List<BrandGoods> brandGoodsList;
    private List<StoreBean.Video> videoList;
    private List<SonCategory> sonCategoryList;
    private int windowWidth;
    /**
     * Total page count taken from each successful response; onLoadMore compares page against it.
     */
    private int pageAll;
    private int height;
    private TranslateAnimation mTranslateReback;
    private RelativeLayout rl_fenlei;
    private PopupWindow fenLeiMenuPop;
    private int fenleiId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is inflated here, before initView, because initView looks up most of its
        // views inside view_brand rather than in the content view.
        setContentView(R.layout.lcbf_activity_brand);
        view_brand = LayoutInflater.from(this).inflate(R.layout.hrz_brand_top, null);
        // If the extra is missing, storeid is 0 and that value is sent to the server as is.
        storeid = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        brandGoodsList = new ArrayList<>();
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scrolls the banner every 5000 ms while the activity is in front; onPause stops it.
        convenientBanner.startTurning(5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtil.releaseImageViewResouce(cv_head_icon);
    }

    private void initView() {
        // The loading dialog is dismissed in GetBrand's callbacks.
        dialog.setContent(getString(R.string.isloading));
        dialog.show();
        collectiondrawable = getResources().getDrawable(R.mipmap.lcbf_collection_noraml);
        selectCollectionDrawable = getResources().getDrawable(R.mipmap.lcbf_collection_select);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The screen width sizes the banner, the background image and the video image, which all
        // share one height derived from that width, and it is also passed to the goods and video
        // adapters.
        windowWidth = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        tv_collection = (TextView) view_brand.findViewById(R.id.tv_collection);
        rl_share=(RelativeLayout)findViewById(R.id.rl_share);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        rl_fenlei=(RelativeLayout)findViewById(R.id.rl_fenlei);
        tv_dp_more=(TextView)view_brand.findViewById(R.id.tv_dp_more);
        tv_dp_more.setOnClickListener(this);
        // The store header scrolls as the first row of the goods list rather than sitting above
        // it.
        mRecyclerView.addHeaderView(view_brand, false);
        // The list starts as a two-column staggered grid. updateMenu later swaps in a
        // GridLayoutManager or a LinearLayoutManager, so this staggered layout only lasts until
        // the first toggle.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 with the current sort, which replaces the
                // goods list on success.
                page = 1;
                GetBrand();
            }

            @Override
            public void onLoadMore() {
                // With pageAll = 3, load-more requests pages 2 and 3 and then only shows the "no
                // more data" toast. Until the first response arrives, pageAll is 0, so load-more
                // does nothing.
                if (page >= pageAll) {
                    mRecyclerView.loadMoreComplete();
                    showToast(getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                } else {
                    page++;
                    GetBrand();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads are paused while the list is being dragged or settling and resumed
                // once it is idle, so images are fetched only for rows that come to rest on
                // screen.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getApplicationContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getApplicationContext()).pauseRequests();
                        break;
                }
            }
        });
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);
        rl_video = (RelativeLayout) view_brand.findViewById(R.id.rl_video);
        iv_video = (ImageView) view_brand.findViewById(R.id.iv_video);
        // iv_video, the banner and iv_bg all get the same width × height, so switching between
        // banner and background keeps the header height stable.
        iv_video.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth, SizeUtil.getBrannerHeight(windowWidth)));
        iv_video.setOnClickListener(this);
        tv_video = (TextView) view_brand.findViewById(R.id.video_txt);
        gv_video = (GridView) view_brand.findViewById(R.id.gv_video);
        tv_price = (TextView) view_brand.findViewById(R.id.tv_price);
        iv_bg = (ImageView) view_brand.findViewById(R.id.iv_bg);
        rl_video_top = (RelativeLayout) view_brand.findViewById(R.id.rl_video_top);
        cv_head_icon = (CircleImageView) view_brand.findViewById(R.id.brand_icon);
        tv_zuixin = (TextView) view_brand.findViewById(R.id.tv_zuixin);
        convenientBanner = (ConvenientBanner) view_brand.findViewById(R.id.convenientBanner);
        convenientBanner.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth, SizeUtil.getBrannerHeight(windowWidth)));
        iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth, SizeUtil.getBrannerHeight(windowWidth)));
        iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        tv_xiaoliang = (TextView) view_brand.findViewById(R.id.tv_xiaoliang);
        tv_remen = (TextView) view_brand.findViewById(R.id.tv_remen);
        rl_price = (RelativeLayout) view_brand.findViewById(R.id.rl_price);
        iv_price = (ImageView) view_brand.findViewById(R.id.iv_price);
        tv_collection_num = (TextView) view_brand.findViewById(R.id.tv_collection_num);
        tv_pro_all = (TextView) view_brand.findViewById(R.id.tv_pro_num);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        tv_brand = (TextView) view_brand.findViewById(R.id.tv_brand_name);
        iv_menu = (ImageView) view_brand.findViewById(R.id.iv_menu);
        initAnim();
    }

    private void initAnim() {
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);

    }

    /**
     * Guards setListener so the header listeners are attached once, on the first updateData call.
     */
    private boolean isFirstSetListener;

    /**
     * These views are wired only from updateData, after storeBean has been filled in, because the
     * collect and share handlers dereference storeBean.
     */
    private void setListener() {
        iv_menu.setOnClickListener(this);
        tv_remen.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_zuixin.setOnClickListener(this);
        rl_price.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        rl_share.setOnClickListener(this);// 分享
        rl_fenlei.setOnClickListener(this);// 分类
    }

    private void initData() {
        brannerList = new ArrayList<>();
        networkImages = new ArrayList<>();
        sonCategoryList = new ArrayList<>();
        // proAdapter and proLvAdapter start with the same list instance, and every load refreshes
        // both, so either layout can be shown at once after a toggle.
        proAdapter = new BrankProAdapter(this, windowWidth, brandGoodsList, isLv);
        mRecyclerView.setAdapter(proAdapter);
        proLvAdapter = new BrandDetaillvAdapter(this, brandGoodsList);
        videoList = new ArrayList<>();
        brandVideoAdaper = new BrandVideoAdaper(this, videoList, windowWidth);
        gv_video.setAdapter(brandVideoAdaper);
        // First fetch for page 1 with sort "time"; its success builds the header through
        // updateData.
        GetBrand();// 品牌信息
    }

    private void updateData() {// 有数据更新
        // The first call attaches the listeners; later calls skip this block and only refresh the
        // data.
        if (!isFirstSetListener) {
            isFirstSetListener = true;
            setListener();
        }
        // A favourite value of "not" shows the collected label and style; any other value,
        // including null, shows the plain collect label. onClick and the collect callbacks keep
        // this value in step with the label.
        if (storeBean.favourite != null && storeBean.favourite.equals("not")) {
            tv_collection.setText("已收藏");
            tv_collection.setBackgroundResource(R.drawable.hrz_smallbrand_gz_bg);
        } else {
            tv_collection.setText("收藏");
            tv_collection.setBackgroundResource(R.drawable.hrz_smallbrand_nogz_bg);
        }
        // storeBean.brandGoodsList is assigned to brandGoodsList before updateData runs, so the
        // grid adapter gets the list from the same response.
        if (brandGoodsList != null)
            proAdapter.refreshAdapter(brandGoodsList, isLv);
        videoList = storeBean.videoList;
        // videoLayout picks the video area: 0 hides every video view, 1 shows a single large video
        // with the first video's title, and any other value shows the video grid fed from
        // storeBean.videoList.
        switch (storeBean.videoLayout) {
            case 0:
                rl_video.setVisibility(View.GONE);
                tv_video.setVisibility(View.GONE);
                gv_video.setVisibility(View.GONE);
                rl_video_top.setVisibility(View.GONE);
                break;
            case 1:
                // This case reads element 0 directly, so it relies on the server sending at least
                // one video whenever videoLayout is 1.
                StoreBean.Video video = storeBean.videoList.get(0);
                rl_video_top.setVisibility(View.GONE);
                gv_video.setVisibility(View.GONE);
                rl_video.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.VISIBLE);
                tv_video.setText(video.title);
                break;
            default:
                gv_video.setVisibility(View.VISIBLE);
                rl_video_top.setVisibility(View.VISIBLE);
                rl_video.setVisibility(View.GONE);
                tv_video.setVisibility(View.GONE);
                videoList = storeBean.videoList;
                brandVideoAdaper.refreshAdapter(videoList);
                break;
        }
        // If the list holds banner entries, their thumbs are shown in the carousel; otherwise the
        // store thumb is loaded into the static iv_bg image.
        brannerList = storeBean.brannerList;
        int brannerListSize = brannerList.size();
        if (brannerList.size() > 0) {
            iv_bg.setVisibility(View.GONE);
            convenientBanner.setVisibility(View.VISIBLE);
            networkImages = new ArrayList<>();
            // networkImages is rebuilt in the same order as brannerList, so a banner page position
            // maps straight back to its Branner in onItemClick.
            for (int i = 0; i < brannerListSize; i++) {
                networkImages.add(brannerList.get(i).thumb);
            }
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, networkImages)
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused}).setOnItemClickListener(this);
        } else {
            iv_bg.setVisibility(View.VISIBLE);
            convenientBanner.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load(storeBean.thumb).into(iv_bg);
        }
        Glide.with(getApplicationContext())
                .load(storeBean.avatar)
                .thumbnail(1)
                .into(cv_head_icon);
        // The goods count and fan count are shown with the prefixes 商品 ("goods") and 粉丝 ("fans").
        tv_pro_all.setText("商品" + storeBean.goodsCount);
        tv_collection_num.setText("粉丝" + storeBean.favouriteCount);
        tv_brand.setText(storeBean.title);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes brannerList, which updateData last assigned from storeBean. The Branner
        // decides which screen MeStartIntentUtil opens.
        Branner branner = brannerList.get(position);
        MeStartIntentUtil.BrannerStartActivty(this, branner);
    }

    /**
     * 取消收藏
     */
    private void CancelCollection() {
        // The user id comes from shared preferences with a default of 0; the store id and the
        // "store" type identify what is being un-collected.
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "store");
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.UUID);
        request.addBodyParameter("id", "" + storeid);
        request.addBodyParameter("token",  Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST,  Contant.REQUEST_PATH + "favourite/delete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // The label changes only on status 200. storeBean.favourite was already
                    // flipped in onClick and is restored here when the request fails.
                    if (jsonObject.getInt("status") == 200) {
                        tv_collection.setText("收藏");
                        tv_collection.setBackgroundResource(R.drawable.hrz_smallbrand_nogz_bg);
                        showToast(R.string.cancelcollectionsuccess, Toast.LENGTH_SHORT);
                    } else {
                        storeBean.favourite = "not";
                        showToast(R.string.cancelcollectionfail, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure, favourite is restored to "not", so the label set by
                // updateData and the next click still treat the store as collected.
                storeBean.favourite = "not";
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /**
     * 收藏
     */
    private void Collection() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "store");
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid", "" + BaseApplication.UUID);
        request.addBodyParameter("id", "" + storeid);
        request.addBodyParameter("token",  Contant.TOKEN_TAG);
        // Mirror of CancelCollection against favourite/add: a 200 status shows the collected
        // label, and any other status or a network failure restores favourite to "favourite".
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/add", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("status") == 200) {
                        tv_collection.setText("已收藏");
                        tv_collection.setBackgroundResource(R.drawable.hrz_smallbrand_gz_bg);
                        showToast(R.string.collectionsuccess, Toast.LENGTH_SHORT);
                    } else {
                        storeBean.favourite = "favourite";
                        showToast(R.string.collectionfail, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                storeBean.favourite = "favourite";
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /**
     * 类型标签列表
     **/
    @SuppressLint({"NewApi", "ResourceAsColor"})
    private void showTypeListView(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.hrz_brand_fenlei_type, null);
        // The popup spans the full width and wraps its height. It is focusable and touchable
        // outside, with a transparent background drawable set, so a tap outside it closes it.
        fenLeiMenuPop = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        fenLeiMenuPop.setFocusable(true);// 取得焦点
        fenLeiMenuPop.setOutsideTouchable(true);
        fenLeiMenuPop.update();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        fenLeiMenuPop.setBackgroundDrawable(colorDrawable);
        fenLeiMenuPop.setAnimationStyle(R.style.multPopShowTheme);
        RelativeLayout popLayout = (RelativeLayout) contentView.findViewById(R.id.csl_news_type_parent);
        popLayout.getLayoutParams();
        // The root layout of the popup content closes the popup when tapped, which covers taps on
        // the empty area around the list.
        popLayout.setOnClickListener(new PopOnClickListener(fenLeiMenuPop));//设置弹出菜单的点击边缘关闭事件
        ListView categoryLv = (ListView) contentView.findViewById(R.id.type_list);
        // sonCategoryList comes from the last page-1 response, so the popup lists the categories
        // known when it is opened.
        FenLeiErJiTypeAdapter adapter = new FenLeiErJiTypeAdapter(BrandDetailActivity.this, sonCategoryList);
        categoryLv.setAdapter(adapter);
        int[] location = new int[2];
        rl_fenlei.getLocationInWindow(location);
        int xPos = location[0];
        int yPos = location[1];
        // Showing a window for an activity that is finishing would fail, so the popup is shown
        // only while this screen is still alive.
        if (!isFinishing()) {//判断当前Activity是否finish
            fenLeiMenuPop.showAsDropDown(rl_fenlei);
        }
        // Item clicks open the chosen category; the listener indexes sonCategoryList with the row
        // position.
        categoryLv.setOnItemClickListener(new PopOnItemClcikListener(fenLeiMenuPop));
    }

    /* 获取商家信息*/
    private void GetBrand() {
        RequestParams request = new RequestParams();
        // Every request carries the current page and sort, so the sort buttons, refresh and
        // load-more all go through this one method.
        request.addBodyParameter("storeid", "" + storeid);
        request.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("page", "" + page);
        request.addBodyParameter("sort", "" + sort);
        request.addBodyParameter("token",  Contant.TOKEN_TAG);
        // requestPage records which page this request was for. Both callbacks compare it with page
        // to spot responses made stale by a newer request.
        final int requestPage = page;
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "store/show10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Example: page 3 is loading when a pull-to-refresh sets page to 1; the page-3
                // reply arrives with requestPage 3 ≠ 1 and is dropped, so it cannot append to the
                // page-1 list.
                if (requestPage != page) {
                    return;
                }
                // Every response for the current page, later pages included, replaces storeBean,
                // so favourite and share data always come from the most recent page.
                storeBean = new StoreBean(responseInfo.result, page);
                // Any status other than 200 closes the screen and shows the server's reason.
                if (storeBean.status == 200) {
                    pageAll = storeBean.pageAll;
                    // Page 1 replaces the list and completes the refresh spinner; later pages
                    // append and complete the load-more spinner.
                    if (page == 1) {
                        sonCategoryList=storeBean.sonCategoryList;
                        mRecyclerView.refreshComplete();
                        // brandGoodsList now points at this response's list, and later pages
                        // addAll onto that same instance. Example: 10 goods on page 1 plus 10 on
                        // page 2 gives 20.
                        brandGoodsList = storeBean.brandGoodsList;
                        if (brandGoodsList.size() == 0)
                            showToast("该店铺暂无商品，敬请期待", Toast.LENGTH_SHORT);
                        // After a sort button, only the goods adapters are refreshed, so the
                        // header stays as it was built on the first load.
                        if (isPaixu) {// 重新对数据进行排序
                            proAdapter.refreshAdapter(brandGoodsList, isLv);
                            proLvAdapter.refreshAdapter(brandGoodsList);
                        } else {
                            updateData();
                            proLvAdapter.refreshAdapter(brandGoodsList);
                        }
                    } else {
                        // Appended goods keep server order after the goods already shown; both
                        // adapters are refreshed so either layout stays complete.
                        brandGoodsList.addAll(storeBean.brandGoodsList);
                        proAdapter.refreshAdapter(brandGoodsList, isLv);
                        proLvAdapter.refreshAdapter(brandGoodsList);
                        mRecyclerView.loadMoreComplete();
                    }
                } else {
                    finish();
                    showToast(storeBean.reason, Toast.LENGTH_SHORT);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (requestPage == page) {
                    // A failed load-more undoes its increment, so the next load-more asks for the
                    // same page again. Example: page 2 fails, page returns to 1, and the next
                    // attempt requests 2.
                    if (page > 1) {
                        page--;
                        mRecyclerView.loadMoreComplete();
                    } else {
                        mRecyclerView.refreshComplete();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                // The toast is shown even for a stale request, while the spinner and dialog are
                // touched only when requestPage still matches.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /***
     * 恢复排序的文字颜色
     */
    private void clearTxTColor() {
        // Resets all four sort labels to gray at size 14 before the chosen one is set to the theme
        // color at size 16.
        tv_remen.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_remen.setTextSize(14);
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_xiaoliang.setTextSize(14);
        tv_price.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_price.setTextSize(14);
        tv_zuixin.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_zuixin.setTextSize(14);
    }

    @Override
    public void onClick(View v) {
        // One Intent is created up front and filled in only by the cases that launch another
        // screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_search:
                intent.setClass(this, BrandSearchProActivity.class);
                intent.putExtra("com.lannelix.intent.id", storeid);
                startActivity(intent);
                break;
            case R.id.tv_xiaoliang:
                // Each of these three sort cases shows the loading dialog, restarts at page 1 and
                // sets isPaixu, so their reload does not rebuild the header.
                sort = "sales";
                clearTxTColor();
                dialog.show();
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.theam_color));
                tv_xiaoliang.setTextSize(16);
                page = 1;
                isPaixu = true;
                GetBrand();
                break;
            case R.id.tv_zuixin:
                sort = "time";
                clearTxTColor();
                dialog.show();
                tv_zuixin.setTextColor(getResources().getColor(R.color.theam_color));
                tv_zuixin.setTextSize(16);
                page = 1;
                isPaixu = true;
                GetBrand();
                break;
            case R.id.tv_remen:
                sort = "renqi";
                clearTxTColor();
                dialog.show();
                tv_remen.setTextColor(getResources().getColor(R.color.theam_color));
                tv_remen.setTextSize(16);
                page = 1;
                isPaixu = true;
                GetBrand();
                break;
            case R.id.rl_price:
                // The price button toggles direction on each click: the first click gives
                // "priceheight" with the lcbf_price_low icon, and the second gives "pricelow" with
                // the lcbf_price_top icon. This case leaves isPaixu unchanged.
                if (isPriceHeight) {
                    isPriceHeight = false;
                    sort = "pricelow";
                    iv_price.setBackgroundResource(R.mipmap.lcbf_price_top);
                } else {
                    isPriceHeight = true;
                    sort = "priceheight";
                    iv_price.setBackgroundResource(R.mipmap.lcbf_price_low);
                }
                clearTxTColor();
                tv_price.setTextColor(getResources().getColor(R.color.theam_color));
                tv_price.setTextSize(16);
                dialog.show();
                page = 1;
                GetBrand();
                break;
            case R.id.iv_menu:
                updateMenu();
                break;
            case R.id.tv_collection:
                // The "islogin" preference defaults to false, so a user with no saved login state
                // is sent to LoginActivity instead.
                if (!(Boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // favourite is flipped before the request is sent, so a quick second tap sends
                    // the opposite request. Each request's callbacks restore the old value if the
                    // server refuses or the network fails.
                    if (storeBean.favourite != null) {
                        if (storeBean.favourite.equals("not")) {
                            storeBean.favourite = "favourite";
                            CancelCollection();
                        } else {
                            storeBean.favourite = "not";
                            Collection();
                        }
                    }
                }
                break;
            case R.id.tv_dp_more:// 更多专题
                intent.setClass(this,ZhuanTiListActivity.class);
                intent.putExtra("com.mujirrenben.morezhuanti",4);
                intent.putExtra("com.lannelix.intent.id", storeid);
                startActivity(intent);
                break;
            case R.id.iv_video:
                //获取背景视频，点击跳到上新还是大片
                if (videoList != null && videoList.size() > 0 && videoList.get(0) != null && videoList.size() != 0) {
                    StoreBean.Video video = videoList.get(0);
                    if (video.type != null) {
                        switch (video.type) {
                            case "shangxin":
                                intent.setClass(this, ShangXinVideoActivity.class);
                                intent.putExtra("com.lannelix.intent.id", video.videoid);
                                break;
                            case "dapian":
                                intent.setClass(this, DaPianActivtiy.class);
                                intent.putExtra("com.lannelix.videodetailactivity.video", video.videoid);
                                break;
                        }
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_fenlei:
                showTypeListView(v);
                break;
            case R.id.rl_share:// 商家分享
                // Sharing needs a loaded storeBean with a share link and a non-empty display list.
                // The share card uses the link, title, thumb and introduction from the response.
                if (storeBean != null && storeBean.share != null && storeBean.share.linkurl != null && displaylist.length != 0) {
                    UMWeb web = new UMWeb(storeBean.share.linkurl);
                    web.setTitle(storeBean.share.shareTitle);
                    web.setThumb(new UMImage(getApplicationContext(), storeBean.share.thumb));
                    web.setDescription(storeBean.share.introduce);
                    new ShareAction(this).setDisplayList(displaylist).withMedia(web).setCallback(umShareListener).open();
                }
                break;
            case R.id.tv_zhuanti:
                intent.setClass(this, ZhuanTiListActivity.class);
                intent.putExtra("com.mujirrenben.morezhuanti",4);
                intent.putExtra("com.lannelix.intent.id", storeid);
                startActivity(intent);
                break;
        }
    }

    /**
     * 更新布局
     */
    private void updateMenu() {
        // Toggles between a two-column grid backed by proAdapter and a single-column list backed
        // by proLvAdapter. Both are refreshed with brandGoodsList when they are attached, and the
        // menu icon is swapped to match.
        if (isLv) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mRecyclerView.setAdapter(proAdapter);
            proAdapter.refreshAdapter(brandGoodsList, isLv);
            isLv = false;
            iv_menu.setImageResource(R.mipmap.lcbf_menu_lv);
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(proLvAdapter);
            proLvAdapter.refreshAdapter(brandGoodsList);
            isLv = true;
            iv_menu.setImageResource(R.mipmap.lcbf_menu_gv);
        }
    }

    /**
     * Closes the popup it was given when the popup's root layout is tapped, then drops its
     * reference to it.
     */
    private class PopOnClickListener implements View.OnClickListener {//设置弹出窗口外点击关闭
        private PopupWindow poupWindow;

        public PopOnClickListener(PopupWindow p) {
            this.poupWindow = p;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View v) {
            poupWindow.dismiss();
            poupWindow = null;
        }
    }

    private class PopOnItemClcikListener implements AdapterView.OnItemClickListener {
        private PopupWindow poupWindow;

        public PopOnItemClcikListener(PopupWindow pop) {
            this.poupWindow = pop;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // The fenLeiMenuPop field is dismissed here rather than the stored poupWindow; both
            // refer to the same popup, because showTypeListView creates the listener with
            // fenLeiMenuPop.
            if (fenLeiMenuPop != null) {
                fenLeiMenuPop.dismiss();//弹窗消失
            }
            // The tapped category's id and name, together with storeid, are passed to
            // BrandFenLeiActivity to list this store's goods in that category.
            SonCategory sonCategory=sonCategoryList.get(position);
            fenleiId= sonCategory.catid;
            String fenleiName=sonCategory.catname;
            Intent intent=new Intent(BrandDetailActivity.this,BrandFenLeiActivity.class);
            intent.putExtra("com.lannelix.intent.id",fenleiId);
            intent.putExtra("com.lannelix.brandfenleiactivity.storeid",storeid);
            intent.putExtra("com.lannelix.fenleidetailactivity.fenleiname",fenleiName);
            startActivity(intent);
        }
    }
}
