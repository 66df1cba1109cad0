/*
 * Loads product search results for a keyword taken from the launching intent and shows them in a
 * pull-to-refresh list, with results handled in the onNext and onError overrides. Every request
 * built by getSearchData sends the stored user id, the keyword and the current sortValue. Tab
 * clicks set sortValue, reset page to 1 and request again, and setData either replaces the list
 * for page 1 or appends later pages. page, pageAll and listEntityGoods are shared by the loading
 * listener, the callbacks and the click handlers, so page must be set to 1 before any request
 * whose answer should replace the list. A RefreshEvent posted on EventBus also reloads from page
 * one; the activity registers in onCreate and unregisters in onDestroy.
 */
package com.lannelix.liangchenbufu.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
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
import android.view.ViewGroup;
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

import xrecyclerview.XRecyclerView;

/**
 * Shows search results for the keyword passed in the "com.lannelix.search.txt" extra. Four sort
 * tabs re-query the list and flip direction on each click, and the list pages with pull-to-refresh
 * and load-more.
 */
public class VipSearchActivity extends NewBaseActivity implements View.OnClickListener, OnItemClickListener {

    private ImageView iv_back;
    private TextView tv_titlebar;
    private RelativeLayout rl_shaixuan;
    private XRecyclerView xrecyclerview;
    private RelativeLayout rl_nomore;
    private TextView tv_price;
    private RelativeLayout rl_price;
    private TextView tv_xiaoliang;
    private RelativeLayout rl_sales;
    /**
     * Current 1-based page. It is set to 1 before every replacing request, raised only in
     * onLoadMore while it is below pageAll, and stepped back by onError when a later page fails.
     */
    private int page = 1;
    /**
     * Total page count, read only from a page-1 response. It stays 0 until then, so a load-more
     * before the first answer compares 1 < 0, which is false, and shows the no-more toast.
     */
    private int pageAll;
    private String sort = "";
    private String tmall = "0";
    private String pricesort = "";
    private String searchresult;
    private String refer;
    private ImageView iv_icon;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Flipped together with istrue on the iv_icon click: istrue true pairs with "1", false with
     * "0".
     */
    private String coupon = "0";
    private boolean istrue;
    private boolean sitk_rate;
    private SwitchCompat switch_btn;
    private ImageView iv_search;
    private PopupWindow pop;
    private TextView tv_shaixuan;
    private TextView tv_zonghe;
    private LinearLayout ll_parent;
    private RelativeLayout rl_zonghe;
    private ImageView iv_price;
    private ImageView iv_sale;
    private TextView tv_all;
    private TextView tv_tm;
    private LinearLayout ll_menu;
    private boolean isPriceHeight;
    private int width;
    private NewGoodListAdapter newGoodListAdapter;
    private String priceVaule = "desc";
    private String saleVaule = "desc";
    private String defaultVaule = "desc";
    private String newVaule = "desc";
    private ImageView iv_default_top;
    private ImageView iv_new_top;


    /**
     * Names the active tab as "default", "price", "sale" or "new". sortValue is the string sent as
     * "order" in every request and starts as "hotdesc".
     */
    private String sortKey = "default";
    private String sortValue = "hotdesc";
    /**
     * Direction flags, one per tab. When a flag is true, the next click on its tab sends the
     * descending order and sets the flag to false. isDefaultVaule starts false, so the first
     * rl_zonghe click sends "hotasc".
     */
    private boolean isPriceValue = true;
    private boolean isNewVaule = true;
    private boolean isSaleValue = true;
    private boolean isDefaultVaule;

    /**
     * Shows the base class loading dialog. setData or onError dismiss it when the request ends.
     */
    private void showProgress() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.hrz_activity_search_tb);
        // Paired with the unregister in onDestroy, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().register(this);
        searchresult = getIntent().getStringExtra("com.lannelix.search.txt");
        // Refer is read and the load event is logged only when the extra is present. Otherwise
        // refer stays null, and later analytics calls put that null as the Refer value.
        if (getIntent().getStringExtra("Refer") != null) {
            refer = getIntent().getStringExtra("Refer");
            HashMap<String, String> pram = new HashMap<>();
            pram.put("Refer", refer);
            Bundle bd = new Bundle();
            bd.putString("Refer", refer);
            FirebaseLogUtils.putHasparamer(this, "SearchResult_Load",pram,bd);
        }
        // inintView must run first: it creates newGoodListAdapter and listEntityGoods, which
        // inintData attaches and the callbacks use. In the reverse order, a null adapter would be
        // set.
        inintView();
        inintData();
    }

    private void inintData() {
        xrecyclerview.setAdapter(newGoodListAdapter);
        getSearchData();
    }

    /**
     * EventBus handler that reloads the first page. Resetting page to 1 makes setData replace the
     * list rather than append. With the default thread mode it runs on the thread that posted the
     * event.
     */
    @Subscribe
    public void refresh(RefreshEvent refresh) {
        page = 1;
        getSearchData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void inintView() {
        ((ImageView) findViewById(R.id.iv_tb_icon)).setImageResource(R.mipmap.hrz_seach_vip_smal_icon);
        findViewById(R.id.rl_coupon).setVisibility(View.GONE);
        // Tapping the top bar logs analytics and opens SearchActivity so a new keyword can be
        // entered, then finishes this screen. REORDER_TO_FRONT brings an existing SearchActivity
        // forward instead of stacking a new one.
        findViewById(R.id.rl_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bd=new Bundle();
                bd.putString("Refer",refer);
                bd.putString("Keyword",searchresult);
                bd.putString("Platform","唯品会/VIPshop");
                FirebaseLogUtils.Log("SearchResult_Search",bd);
                HashMap<String, String> params = new HashMap<>();
                params.put("Refer", refer);
                params.put("Keyword", searchresult);
                params.put("Platform", "唯品会/VIPshop");
                MobclickAgent.onEvent(VipSearchActivity.this, "SearchResult_Search", params);
                HashMap<String, String> p = new HashMap<>();
                p.put("Refer", refer);
                Bundle b = new Bundle();
                b.putString("Refer",refer);
                FirebaseLogUtils.putHasparamer(VipSearchActivity.this, "SearchResult_InputKeyword",p,b);

                Intent intent = new Intent(VipSearchActivity.this, SearchActivity.class);
                intent.putExtra("com.lannelix.IS_SEARCH", true);
                intent.putExtra("Refer", "唯品会搜索商品列表页点击搜索");
                intent.putExtra("SearchType", "vip");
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
                // "".equals is false for a null keyword, so only an empty string is stopped with a
                // toast; a null keyword still leads to a request.
                if ("".equals(searchresult)) {
                    ToastUtils.show(VipSearchActivity.this, "请输入搜索的内容", Toast.LENGTH_SHORT);
                } else {
                    // Returns to the default tab with "hotasc" and styles it after clearTxTColor.
                    // isDefaultVaule is left as it is, and the list is not cleared here; the
                    // page-1 answer replaces it in setData.
                    linearLayoutManager.scrollToPosition(0);
                    clearTxTColor();
                    showProgress();
                    sortKey = "default";
                    sortValue = "hotasc";
                    tv_zonghe.setTextSize(15);
                    iv_default_top.setImageResource(R.mipmap.hrz_price_top);
                    tv_zonghe.setTextColor(getResources().getColor(R.color.theam_color));
                    getSearchData();
                }
            }
        });
        // Created here so that onError and the tab handlers never see a null list before the first
        // response. setData later swaps in the response's own list on page 1.
        listEntityGoods = new ArrayList<CustomGoodsEntity>();
        tbhistoryDao = new SearchHistoryDao(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, used to size the popup at a quarter of it. For example, 1080
        // gives 270.
        width = wm.getDefaultDisplay().getWidth();
        iv_default_top = (ImageView) findViewById(R.id.iv_default_top);
        iv_new_top = (ImageView) findViewById(R.id.iv_new_top);
        rl_zonghe = (RelativeLayout) findViewById(R.id.rl_zonghe);
        rl_zonghe.setOnClickListener(this);

        // Shows the loading dialog before the first request that inintData starts; setData or
        // onError closes it.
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
        newGoodListAdapter = new NewGoodListAdapter(R.layout.hrz_adapter_homenewthree_item);
        linearLayoutManager = new LinearLayoutManager(this);
        xrecyclerview.setLayoutManager(linearLayoutManager);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        // onRefresh reloads page one. onLoadMore asks for the next page only while page < pageAll.
        // For example, with pageAll 3, pages 2 and 3 load, and the next pull shows the toast.
        // loadMoreComplete then stops the footer spinner, which would otherwise keep running.
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getSearchData();
            }

            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page++;
                    getSearchData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }
            }
        });
        rl_shaixuan.setOnClickListener(this);

        // Opens the detail screen for the tapped item, passing its goodsid, after logging its
        // title and id to both analytics services.
        newGoodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position includes the list header, hence the offset of one
                Bundle b = new Bundle();
                b.putString("Platform","唯品会/VIPshop");
                b.putString("ItemName",listEntityGoods.get(position-1).getTitle());
                b.putString("ItemId",listEntityGoods.get(position-1).getGoodsid());
                FirebaseLogUtils.Log("SearchResult_ViewItem",b);

                HashMap<String, String> mapp = new HashMap<>();
                mapp.put("Platform", "唯品会/VIPshop");
                mapp.put("ItemName", listEntityGoods.get(position-1).getTitle());
                mapp.put("ItemId", listEntityGoods.get(position-1).getGoodsid());
                MobclickAgent.onEvent(VipSearchActivity.this, "SearchResult_ViewItem", mapp);
                Intent intent = new Intent();
                intent.setClass(VipSearchActivity.this, NewVipGoodsDetailActivity.class);
                intent.putExtra("Refer", "唯品会搜索商品点击");
                intent.putExtra("com.lannelix.uploadtype", "0");
                intent.putExtra("com.lannelix.goodActivity.goodsid", listEntityGoods.get(position-1).getGoodsid());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the JSON body for one search request. The user id defaults to 0 when nothing is
     * stored, so it is sent as "0". Which page the answer belongs to is decided locally by the
     * page field when the answer arrives in setData.
     */
    private void getSearchData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            jsonObject.put("keyword", searchresult);
            jsonObject.put("order", sortValue);
            // The request is asynchronous. Its outcome comes back through onNext or onError on the
            // subscriber from getSubscriber.
            SortManager.getInstance().getVipSearch(getSubscriber(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted(int what) {
    }

    @Override
    public void onError(Throwable e, int what) {
        // Logs only the cause, which may print as null for an exception that has none.
        Log.i(Contant.TAG, "错误\t" + e.getCause());
        if (dialog != null) {
            dialog.dismiss();
        }
        // A failed request ends the spinner and steps the page back. The empty view is shown only
        // when no results are loaded.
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
    public void onNext(Object object, int what) {
        // Only a non-empty result is counted and passed on. The cast assumes getVipSearch delivers
        // a NewGoodsListEntity.
        if (EmptyUtils.isNotEmpty(object)) {
            FirebaseLogUtils.putNoParamer(this, "SearchResult_QueryTimes");
            NewGoodsListEntity entity = (NewGoodsListEntity) object;
            setData(entity);
        }
    }

    private List<CustomGoodsEntity> listEntityGoods;

    /**
     * Page 1 resets pageAll, replaces the list and chooses between the list and the empty view.
     * Later pages append to the current list, so 20 items plus a 20-item page gives 40. Each
     * branch completes the spinner that started the request: refresh for page 1, load-more
     * otherwise.
     */
    private void setData(NewGoodsListEntity entity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (page == 1) {
            pageAll = entity.getPageAll();
            listEntityGoods = entity.getGoods();
            // Assumes getGoods is non-null. An empty first page shows rl_nomore and hides the
            // list.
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
            // Appends to the list that page 1 installed and hands the whole list to the adapter
            // again.
            listEntityGoods.addAll(entity.getGoods());
            newGoodListAdapter.setNewData(listEntityGoods);
            xrecyclerview.loadMoreComplete();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_icon:
                // Toggles the coupon icon and state, then reloads from page one with the current
                // sort.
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
                page = 1;
                // Clearing the list and notifying the adapter makes the old items disappear while
                // the new request is in flight.
                listEntityGoods.clear();
                newGoodListAdapter.notifyDataSetChanged();
                showProgress();
                getSearchData();
                break;
            case R.id.rl_price:
                Bundle b = new Bundle();
                b.putString("Platform","唯品会/VIPshop");
                FirebaseLogUtils.Log("SearchResult_Tab_Price",b);
                HashMap<String, String> mapp = new HashMap<>();
                mapp.put("Platform", "唯品会/VIPshop");
                MobclickAgent.onEvent(this, "SearchResult_Tab_Price", mapp);
                page = 1;
                xrecyclerview.scrollToPosition(0);
                listEntityGoods.clear();
                newGoodListAdapter.notifyDataSetChanged();
                sortKey = "price";
                // clearTxTColor runs before this tab is styled, because it resets all four tabs
                // and would undo the highlight.
                clearTxTColor();
                // Alternates on each click: the first click sends "pricedesc" with the top icon,
                // the second "priceasc" with the bottom icon, and so on.
                if (isPriceValue) {
                    sortValue = "pricedesc";
                    isPriceValue = false;
                    iv_price.setImageResource(R.mipmap.hrz_price_top);
                } else {
                    sortValue = "priceasc";
                    isPriceValue = true;
                    iv_price.setImageResource(R.mipmap.hrz_price_bottom);
                }
                tv_price.setTextSize(15);
                tv_price.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getSearchData();
                break;
            case R.id.rl_sales:
                Bundle bb = new Bundle();
                bb.putString("Platform","唯品会/VIPshop");
                FirebaseLogUtils.Log("SearchResult_Tab_Sales",bb);
                HashMap<String, String> maap = new HashMap<>();
                maap.put("Platform", "唯品会/VIPshop");
                MobclickAgent.onEvent(this, "SearchResult_Tab_Sales", maap);
                page = 1;
                clearTxTColor();
                sortKey = "sale";
                listEntityGoods.clear();
                newGoodListAdapter.notifyDataSetChanged();

                // Same alternation as the price tab: "saledesc" first, then "saleasc".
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
            case R.id.rl_zonghe:
                Bundle bu=new Bundle();
                bu.putString("Platform","拼多多/VIPshop");
                FirebaseLogUtils.Log("SearchResult_Tab_Popularity",bu);
                HashMap<String, String> mapppp = new HashMap<>();
                mapppp.put("Platform", "拼多多/VIPshop");
                MobclickAgent.onEvent(this, "SearchResult_Tab_Popularity", mapppp);

                page = 1;
                clearTxTColor();
                sortKey = "default";
                listEntityGoods.clear();
                newGoodListAdapter.notifyDataSetChanged();
                // Starting from isDefaultVaule false, the first click sends "hotasc" with the top
                // icon and the second "hotdesc" with the bottom icon.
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
            case R.id.rl_shaixuan:
                Bundle bundleType = new Bundle();
                bundleType.putString("Platform","唯品会/VIPshop");
                FirebaseLogUtils.Log("SearchResult_Tab_New",bundleType);
                HashMap<String, String> mapd = new HashMap<>();
                mapd.put("Platform", "唯品会/VIPshop");
                MobclickAgent.onEvent(this, "SearchResult_Tab_New", mapd);
                page = 1;
                clearTxTColor();
                xrecyclerview.scrollToPosition(0);
                sortKey = "new";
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
        }
    }

    /**
     * 重置排序标签的文字颜色、字号和图标
     */
    private void clearTxTColor() {
        // Sets all four tabs to 14sp, gray text and the neutral icon. Each caller then raises one
        // tab to 15sp with the theme color and sets its direction icon, so the order of these
        // calls matters.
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


    /**
     * 在综合排序标签下方弹出菜单
     */
    private void inintPop() {
        // The popup and its menu views are built once and reused on later calls. Only the
        // animation and the showing run each time.
        if (pop == null) {
            LayoutInflater menuInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = menuInflater.inflate(R.layout.hrz_activity_searchtb_zonghe, null, true);
            tv_all = (TextView) menuView.findViewById(R.id.tv_all);
            tv_tm = (TextView) menuView.findViewById(R.id.tv_tm);
            tv_all.setOnClickListener(this);
            tv_tm.setOnClickListener(this);

            // Focusable popup a quarter of the screen wide. Together with setOutsideTouchable and
            // a non-null background drawable, a tap outside or the back key dismisses it.
            pop = new PopupWindow(menuView, width / 4, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.setBackgroundDrawable(new BitmapDrawable());
            // Returning false lets every touch reach the popup's own handling unchanged.
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        // Fades iv_back from transparent to opaque over 500 ms each time the popup is shown.
        ObjectAnimator mMenuAnim = ObjectAnimator.ofFloat(iv_back, "alpha", 0, 1f);
        mMenuAnim.setDuration(500);
        mMenuAnim.start();
        pop.showAsDropDown(rl_zonghe);
    }


    private List<TbResultEntity.DataBean.GoodslistBean> tbResultEntityGoodslist;
    private VipSearchAdapter tbSearchAdapter;
    private SearchHistoryDao tbhistoryDao;


    @Override
    public void onItemClick(RecyclerView.Adapter<?> parent, View view, int position) {
        Intent intent = new Intent(this, NewTBGoodsDetailActivity.class);
        intent.putExtra("Refer", "搜索淘宝商品点击");
        intent.putExtra("com.lannelix.uploadtype", "0");
        intent.putExtra("com.lannelix.goodActivity.goodsid", tbResultEntityGoodslist.get(position).getGoodsid());
        startActivity(intent);
    }
}
