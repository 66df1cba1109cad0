/*
 * Shows a paged product search result list for a keyword handed in through the launching Intent,
 * with four sort tabs and a coupon-only switch. Every query goes through getSearchData, which
 * packs the user id, keyword, current sortValue and coupon flag into JSON for SortManager. Results
 * come back through the base class callbacks onNext or onError. setData then either replaces the
 * list (page 1) or appends to it (later pages). The shared fields page, pageAll and
 * listEntityGoods tie the request side to the response side, so each action that starts a fresh
 * query resets page to 1 before calling getSearchData.
 */
package com.lannelix.liangchenbufu.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelix.liangchenbufu.Bean.RefreshEvent;
import com.lannelix.liangchenbufu.Bean.TbResultEntity;
import com.lannelix.liangchenbufu.Listener.OnItemClickListener;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewGoodListAdapter;
import com.lannelix.liangchenbufu.adapter.VipSearchAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.entity.NewGoodsListEntity;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

import xrecyclerview.XRecyclerView;

/**
 * The view and listener fields are filled in inintView, which must run before inintData and before
 * any click or EventBus refresh can reach getSearchData.
 */
public class JDSearchActivity extends NewBaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * 1-based page of the current query; every fresh query (tab, coupon switch, search button,
     * pull-to-refresh, EventBus refresh) sets it back to 1, and only load-more raises it.
     */
    private int page = 1;

    private ImageView iv_search, iv_back, iv_icon, iv_default_top, iv_new_top, iv_price, iv_sale;
    private SearchHistoryDao tbhistoryDao;
    private String searchresult;
    private XRecyclerView xrecyclerview;
    private RelativeLayout rl_nomore, rl_zonghe, rl_price, rl_sales, rl_shaixuan;
    private TextView tv_titlebar, tv_zonghe, tv_shaixuan, tv_price, tv_xiaoliang;
    private VipSearchAdapter tbSearchAdapter;
    private int width;
    private TextView tv_all, tv_tm;
    private LinearLayoutManager linearLayoutManager;
    private String sort = "";
    private String tmall = "0";
    private String pricesort = "";
    /**
     * Sent as the coupon field: "0" returns all goods, "1" is sent while the coupon switch
     * (istrue) is on.
     */
    private String coupon = "0";
    private List<TbResultEntity.DataBean.GoodslistBean> tbResultEntityGoodslist;
    private PopupWindow pop;
    private SwitchCompat switch_btn;
    private boolean istrue;
    private NewGoodListAdapter newGoodListAdapter;
    private LinearLayout ll_parent;
    private LinearLayout ll_menu;
    /**
     * Total page count taken from the page-1 response only; onLoadMore compares page against it to
     * decide whether another request is made.
     */
    private int pageAll;
    /**
     * Goods currently shown; replaced wholesale by the page-1 response and grown by addAll on
     * later pages, so it starts as an empty list to keep clear() and isEmpty() usable before the
     * first response.
     */
    private List<CustomGoodsEntity> listEntityGoods;
    private boolean sitk_rate;
    private String refer = "";
    private String priceVaule = "desc", saleVaule = "desc", defaultVaule = "desc", newVaule = "desc";
    private String sortKey = "default";
    /**
     * The only sort setting that reaches the request; the tab handlers and the search button
     * overwrite it, and the query starts as "hotdesc".
     */
    private String sortValue = "hotdesc";
    /**
     * Direction toggles, one per tab, read and flipped only by that tab's click, so each tab
     * remembers its own last direction across tab switches.
     */
    private boolean isDefaultVaule, isPriceValue=true, isSaleValue = true, isNewVaule = true, isPriceHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Registered here and unregistered in onDestroy, so the refresh subscriber only receives
        // events while this screen exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.hrz_activity_search_tb);
        searchresult = getIntent().getStringExtra("com.lannelix.search.txt");
        // The Refer value is optional; when present it is kept in refer and reused by later
        // analytics events on this screen.
        if (getIntent().getStringExtra("Refer") != null) {
            refer = getIntent().getStringExtra("Refer");
            HashMap<String, String> map = new HashMap<>();
            map.put("Refer", refer);
            Bundle p = new Bundle();
            p.putString("Refer", refer);
            FirebaseLogUtils.putHasparamer(this, "SearchResult_Load", map, p);
        }
        // inintView must come first: it creates newGoodListAdapter and the list view that
        // inintData attaches and loads into.
        inintView();
        inintData();
    }

    /**
     * 加载数据
     */
    private void inintData() {
        xrecyclerview.setAdapter(newGoodListAdapter);
        getSearchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus no longer holds this finished
        // screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted RefreshEvent restarts the current query from page 1 with the sort and coupon
     * settings already chosen.
     */
    @Subscribe
    public void refresh(RefreshEvent event) {
        page = 1;
        getSearchData();
    }

    /**
     * 初始化view
     */
    private void inintView() {

        ImageView iv_tb_icon = (ImageView) findViewById(R.id.iv_tb_icon);
        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_jd_smal_icon);
        RelativeLayout rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("Refer", refer);
                b.putString("Keyword", searchresult);
                b.putString("Platform", "京东/JD");
                FirebaseLogUtils.Log("SearchResult_Search", b);
                HashMap<String, String> map = new HashMap<>();
                map.put("Refer", refer);
                map.put("Keyword", searchresult);
                map.put("Platform", "京东/JD");
                MobclickAgent.onEvent(JDSearchActivity.this, "SearchResult_Search", map);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("Refer", refer);
                Bundle p = new Bundle();
                p.putString("Refer", refer);
                FirebaseLogUtils.putHasparamer(JDSearchActivity.this, "SearchResult_InputKeyword", map1, p);
                // Opens the keyword input screen in search mode for this platform;
                // REORDER_TO_FRONT brings an existing instance of that screen forward instead of
                // stacking a new one, and finish() removes this result list from the back stack.
                Intent intent = new Intent(JDSearchActivity.this, SearchActivity.class);
                intent.putExtra("com.lannelix.IS_SEARCH", true);
                intent.putExtra("Refer","京东搜索商品列表页点击搜索");
                intent.putExtra("SearchType", "jd");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
        });
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                // An empty keyword only shows a toast; a null keyword does not match "" and still
                // goes on to the request.
                if ("".equals(searchresult)) {
                    ToastUtils.show(JDSearchActivity.this, "请输入搜索的内容", Toast.LENGTH_SHORT);
                } else {
                    linearLayoutManager.scrollToPosition(0);
                    clearTxTColor();
                    showProgress();
                    sortKey="default";
                    // The search button always re-runs the query as "hotasc" and highlights the
                    // default tab, but it leaves isDefaultVaule unchanged.
                    sortValue = "hotasc";
                    tv_zonghe.setTextSize(15);
                    iv_default_top.setImageResource(R.mipmap.hrz_price_top);
                    tv_zonghe.setTextColor(getResources().getColor(R.color.theam_color));
                    getSearchData();
                }
            }
        });

        listEntityGoods = new ArrayList<>();
        tbhistoryDao = new SearchHistoryDao(JDSearchActivity.this);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        iv_default_top = (ImageView) findViewById(R.id.iv_default_top);
        iv_new_top = (ImageView) findViewById(R.id.iv_new_top);
        rl_zonghe = (RelativeLayout) findViewById(R.id.rl_zonghe);
        rl_zonghe.setOnClickListener(this);
        // The loading dialog is shown before the first request starts; setData or onError
        // dismisses it.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        iv_sale = (ImageView) findViewById(R.id.iv_sale);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);
        tv_titlebar.setText("搜索");
        rl_shaixuan = (RelativeLayout) findViewById(R.id.rl_shaixuan);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        tv_price = (TextView) findViewById(R.id.tv_price);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);
        rl_price.setOnClickListener(this);
        tv_xiaoliang = (TextView) findViewById(R.id.tv_xiaoliang);
        rl_sales = (RelativeLayout) findViewById(R.id.rl_sales);
        rl_sales.setOnClickListener(this);
        TextView et_search = (TextView) findViewById(R.id.et_search);
        et_search.setText(searchresult);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_icon.setOnClickListener(this);
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        tv_zonghe = (TextView) findViewById(R.id.tv_zonghe);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        rl_zonghe = (RelativeLayout) findViewById(R.id.rl_zonghe);
        rl_zonghe.setOnClickListener(this);
        iv_price = (ImageView) findViewById(R.id.iv_price);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setLoadingMoreEnabled(true);
        // The adapter is created here but attached to the list in inintData, after the layout
        // manager and loading listener are set.
        newGoodListAdapter = new NewGoodListAdapter(R.layout.hrz_adapter_homenewthree_item);
        linearLayoutManager = new LinearLayoutManager(this);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getSearchData();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3, page 2 asks for page 3; once page is 3, another
                // load-more only shows the no-more toast and closes the footer without a request.
                if (page < pageAll) {
                    page = page + 1;
                    getSearchData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }
            }
        });

        rl_shaixuan.setOnClickListener(this);

        newGoodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b = new Bundle();
                b.putString("Platform", "京东/JD");
                // The clicked position is shifted down by one before indexing listEntityGoods; the
                // same shifted index feeds the analytics fields and the goods id passed to the
                // detail screen.
                b.putString("ItemName", listEntityGoods.get(position-1).getTitle());
                b.putString("ItemId", listEntityGoods.get(position-1).getGoodsid());
                FirebaseLogUtils.Log("SearchResult_ViewItem",b);
                HashMap<String, String> map = new HashMap<>();
                    map.put("Platform", "京东/JD");
                    map.put("ItemName", listEntityGoods.get(position-1).getTitle());
                    map.put("ItemId", listEntityGoods.get(position-1).getGoodsid());
                    MobclickAgent.onEvent(JDSearchActivity.this, "SearchResult_ViewItem", map);
                Intent intent = new Intent();
                intent.setClass(JDSearchActivity.this, NewJdGoodsDetailActivity.class);
                intent.putExtra("Refer","京东搜索商品点击");
                intent.putExtra("com.lannelix.uploadtype", "0");
                intent.putExtra("com.lannelix.goodActivity.goodsid", listEntityGoods.get(position - 1).getGoodsid());
                startActivity(intent);
            }
        });

    }

    /**
     * 获取网络请求数据
     */
    private void getSearchData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored user id defaults to 0 and is turned into a string by concatenation, so
            // the server always gets a userid field.
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("keyword", searchresult);
            jsonObject.put("order", sortValue);
            jsonObject.put("coupon", coupon);
            // The subscriber from the base class is cast through the raw Subscriber type so it
            // fits the Subscriber<Object> parameter; its onNext and onError land in the methods
            // below.
            SortManager.getInstance().getJdSearch((Subscriber<Object>) (Subscriber) getSubscriber(), jsonObject.toString());
        } catch (JSONException e1 ) {
                       e1.printStackTrace();
        }
    }

    @Override
    public void onCompleted(int what) {
    }

    /**
     * On failure the spinner ends and the page steps back. The empty-state view is shown only when
     * no results are loaded.
     */
    @Override
    public void onError(Throwable e, int what) {
        Log.i(Contant.TAG, "错误\t" + e.getCause());
        if (dialog != null) {
            dialog.dismiss();
        }
        // Example: a failed load of page 3 sets page back to 2, so the next load-more asks for
        // page 3 again; a failed page-1 load only closes the pull-to-refresh header.
        if (page > 1) {
            page--;
            xrecyclerview.loadMoreComplete();
        } else {
            xrecyclerview.refreshComplete();
        }
        if (listEntityGoods.isEmpty()) {
            rl_nomore.setVisibility(View.VISIBLE);
            xrecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNext(Object result, int what) {
        // Empty results are ignored here, so neither the query-count event nor setData runs for
        // them.
        if (EmptyUtils.isNotEmpty(result)) {
            FirebaseLogUtils.putNoParamer(this,"SearchResult_QueryTimes");
            NewGoodsListEntity newGoodsListEntity = (NewGoodsListEntity) result;
            setData(newGoodsListEntity);
        }
    }

    private void setData(NewGoodsListEntity newGoodsListEntity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Page 1 replaces both the list and pageAll and picks between the empty-state view and the
        // list; later pages keep the earlier pageAll.
        if (page == 1) {
            pageAll = newGoodsListEntity.getPageAll();
            listEntityGoods = newGoodsListEntity.getGoods();
            if (listEntityGoods.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                xrecyclerview.setVisibility(View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                xrecyclerview.setVisibility(View.VISIBLE);
            }
            newGoodListAdapter.setNewData(listEntityGoods);
            xrecyclerview.refreshComplete();
        } else {
            // Later pages append to the same list object and hand it back to the adapter, so rows
            // already shown stay in place above the new ones.
            listEntityGoods.addAll(newGoodsListEntity.getGoods());
            newGoodListAdapter.setNewData(listEntityGoods);
            xrecyclerview.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_icon:
                try {
                    Bundle bundle = new Bundle();
                    HashMap<String, String> map1 = new HashMap<>();
                    // The analytics value is worked out before the flag flips, so it reports the
                    // new state: with istrue false it logs "true", matching the switch turning on.
                    if (istrue) {
                        bundle.putString("CouponFilter", "false");
                        map1.put("CouponFilter", "false");
                    } else {
                        bundle.putString("CouponFilter", "true");
                        map1.put("CouponFilter", "true");
                    }
                    FirebaseLogUtils.Log("SearchResult_Coupon", bundle);
                    MobclickAgent.onEvent(this, "SearchResult_Coupon", map1);
                } catch (Exception e) {

                }
                // Flips the coupon filter: off gives coupon "0" with the normal icon, on gives
                // coupon "1" with the open icon.
                if (istrue) {
                    istrue = false;
                    coupon = "0";
                    iv_icon.setImageResource(R.mipmap.hrz_activity_search_nomal);
                } else {
                    coupon = "1";
                    istrue = true;
                    iv_icon.setImageResource(R.mipmap.hrz_activity_search_open);
                }
                xrecyclerview.scrollToPosition(0);
                page=1;
                // Clearing the list and notifying the adapter blanks the old rows at once, while
                // the dialog covers the wait for the new page 1.
                listEntityGoods.clear();
                newGoodListAdapter.notifyDataSetChanged();
                showProgress();
                getSearchData();
                break;
            case R.id.rl_price:
                Bundle bundlePrc = new Bundle();
                bundlePrc.putString("Platform", "京东/JD");
                FirebaseLogUtils.Log("SearchResult_Tab_Price", bundlePrc);
                HashMap<String, String> pricemap = new HashMap<>();
                pricemap.put("Platform", "京东/JD");
                MobclickAgent.onEvent(this, "SearchResult_Tab_Price", pricemap);
                page = 1;
                xrecyclerview.scrollToPosition(0);
                listEntityGoods.clear();
                newGoodListAdapter.notifyDataSetChanged();
                sortKey = "price";
                clearTxTColor();
                // isPriceValue starts true, so the first price click sends "priceasc" with the up
                // arrow, the second sends "pricedesc" with the down arrow, and so on alternately.
                if (isPriceValue) {
                    sortValue = "priceasc";
                    isPriceValue = false;
                    iv_price.setImageResource(R.mipmap.hrz_price_top);
                } else {
                    sortValue = "pricedesc";
                    isPriceValue = true;
                    iv_price.setImageResource(R.mipmap.hrz_price_bottom);
                }
                tv_price.setTextSize(15);
                tv_price.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getSearchData();
                break;
            case R.id.rl_shaixuan:
                Bundle bundleSale = new Bundle();
                bundleSale.putString("Platform", "京东/JD");
                FirebaseLogUtils.Log("SearchResult_Tab_New", bundleSale);
                HashMap<String, String> newmap = new HashMap<>();
                newmap.put("Platform", "京东/JD");
                MobclickAgent.onEvent(this, "SearchResult_Tab_New", newmap);
                page = 1;
                clearTxTColor();
                xrecyclerview.scrollToPosition(0);
                sortKey= "new";
                listEntityGoods.clear();
                newGoodListAdapter.notifyDataSetChanged();
                // isNewVaule is flipped only by this tab, so the direction sent here depends
                // on clicks on this tab alone.
                if (isNewVaule) {
                    isNewVaule = false;
                    sortValue = "newdesc";
                    iv_new_top.setImageResource(R.mipmap.hrz_price_top);
                } else {
                    isNewVaule = true;
                    sortValue = "newasc";
                    iv_new_top.setImageResource(R.mipmap.hrz_price_bottom);
                }
                tv_shaixuan.setTextSize(15);
                tv_shaixuan.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getSearchData();
                break;
            case R.id.rl_zonghe:

                Bundle bundle = new Bundle();
                bundle.putString("Platform", "京东/JD");
                FirebaseLogUtils.Log("SearchResult_Tab_Popularity", bundle);
                HashMap<String, String> jdmap = new HashMap<>();
                jdmap.put("Platform", "京东/JD");
                MobclickAgent.onEvent(this, "SearchResult_Tab_Popularity", jdmap);
                page = 1;
                clearTxTColor();
                sortKey = "default";
                listEntityGoods.clear();
                newGoodListAdapter.notifyDataSetChanged();
                // isDefaultVaule starts false, so the first click on this tab sends "hotasc" and
                // the next sends "hotdesc"; unlike the other tabs, this branch does not scroll the
                // list back to the top.
                if (isDefaultVaule) {
                    isDefaultVaule = false;
                    sortValue = "hotdesc";
                    iv_default_top.setImageResource(R.mipmap.hrz_price_bottom);
                } else {
                    isDefaultVaule = true;
                    sortValue = "hotasc";
                    iv_default_top.setImageResource(R.mipmap.hrz_price_top);
                }
                tv_zonghe.setTextSize(15);
                tv_zonghe.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getSearchData();
                break;
            case R.id.rl_sales:
                Bundle bundleNew = new Bundle();
                bundleNew.putString("Platform", "京东/JD");
                FirebaseLogUtils.Log("SearchResult_Tab_Sales", bundleNew);
                HashMap<String, String> salemap = new HashMap<>();
                salemap.put("Platform", "京东/JD");
                MobclickAgent.onEvent(this, "SearchResult_Tab_Sales", salemap);
                page = 1;
                clearTxTColor();
                sortKey = "sale";
                listEntityGoods.clear();
                newGoodListAdapter.notifyDataSetChanged();
                // isSaleValue starts true, so the first sales click sends "saledesc" with the up
                // icon and the next sends "saleasc" with the down icon.
                if (isSaleValue) {
                    isSaleValue = false;
                    sortValue = "saledesc";
                    iv_sale.setImageResource(R.mipmap.hrz_price_top);
                } else {
                    isSaleValue = true;
                    sortValue = "saleasc";
                    iv_sale.setImageResource(R.mipmap.hrz_price_bottom);
                }
                tv_xiaoliang.setTextSize(15);
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getSearchData();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void showProgress() {
        // Shared by every tab and switch handler to show the loading dialog before the request;
        // the response callbacks dismiss it.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
    }

    /**
     * Resets all four tabs to gray text, size 14 and the neutral icon; each caller then marks its
     * own tab with the theme color, size 15 and a direction arrow, so only one tab looks selected.
     */
    private void clearTxTColor() {
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_price.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_zonghe.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_shaixuan.setTextColor(getResources().getColor(R.color.gray_8d));
        iv_default_top.setImageResource(R.mipmap.hrz_select_nomal);
        iv_new_top.setImageResource(R.mipmap.hrz_select_nomal);
        iv_price.setImageResource(R.mipmap.hrz_select_nomal);
        iv_sale.setImageResource(R.mipmap.hrz_select_nomal);

        tv_xiaoliang.setTextSize(14);
        tv_price.setTextSize(14);
        tv_zonghe.setTextSize(14);
        tv_shaixuan.setTextSize(14);

    }


    private void inintPop() {
        if (pop == null) {
            //获取PopupWindow的布局文件
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hrz_activity_searchtb_zonghe, null, true);
            tv_all = (TextView) view.findViewById(R.id.tv_all);
            tv_tm = (TextView) view.findViewById(R.id.tv_tm);
            tv_all.setOnClickListener(this);
            tv_tm.setOnClickListener(this);
            pop = new PopupWindow(view, width / 4, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        ObjectAnimator.ofFloat(iv_back, "alpha", 0f, 1f).setDuration(500).start();
        pop.showAsDropDown(rl_zonghe);

    }

    @Override
    public void onItemClick(RecyclerView.Adapter<?> adapter, View view, int position) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("com.lannelix.uploadtype", "1");
        intent.putExtra("com.lannelix.goodActivity.goodsid", "1000" + tbResultEntityGoodslist.get(position).getGoodsid());
        startActivity(intent);
    }
}
