/*
 * Shows one top-level category's product list, loaded page by page from a Retrofit endpoint into
 * two XRecyclerViews (a two-column grid and a single-column list) that share one goods list. Every
 * reload goes through getPro, which posts the current state (page, sort, sub-category, search
 * text, price range); setData then replaces the list on page 1 or appends to it on later pages.
 * The sort tabs, the search box and the filter popup each change that state, reset page to 1 and
 * call getPro again. Failed loads roll the page counter back, and a status-201 reply swaps in a
 * no-data header.
 */
package com.lannelix.liangchenbufu.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewFenLeiProGvAdapter;
import com.lannelix.liangchenbufu.adapter.NewFenLeiProLvAdapter;
import com.lannelix.liangchenbufu.adapter.NewFenleiSonAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.GetFenLeiProApi;
import com.lannelix.liangchenbufu.retrofit.result.FenLeiProResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;
import com.lannelix.liangchenbufu.weight.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * The activity handles clicks for the back button, the sort tabs, the menu toggle and the filter
 * popup's buttons itself, and onClick switches on the view id.
 */
public class NewFenLeiProListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back, iv_price, iv_icon, iv_menu;
    private XRecyclerView gv_pro;
    private XRecyclerView lv_pro;
    private RelativeLayout rl_shaixuan, rl_price;
    private NewFenLeiProGvAdapter adapter;
    private NewFenLeiProLvAdapter lvAdapter;

    /**
     * Total page count from the last successful response; onLoadMore stops asking once page
     * reaches it.
     */
    private int pageAll;
    /**
     * Page numbers start at 1, and every new query resets this to 1 so setData replaces the list
     * instead of appending to it.
     */
    private int page = 1;
    /**
     * One of "renqi", "time", "sales", "pricelow" or "priceheight", sent as the order field.
     */
    private String sort;
    private int fenLeiId;//大分类的Id
    /**
     * Zero means no sub-category; it becomes non-zero only after a pick in the filter popup's
     * grid.
     */
    private int catid;//分类的Id
    private String searchTitle = "";//搜索关键字
    private String mixPrice = "";//最低价
    private String maxPrice = "";//最高价
    /**
     * isPriceHeight holds the direction of the last price sort, so each price tap flips it;
     * isLvView says whether the list view is showing instead of the grid.
     */
    private boolean isPriceHeight, isLvView;
    private List<FenLeiProResult.Category> categoryList;
    private MyGridView gv_fenlei;
    private NewFenleiSonAdapter newFenleiSonAdapter;
    private EditText et_dijia, et_gaojia, et_search;
    private TextView tv_cancel, tv_submit;//筛选弹窗的 取消 提交 按钮
    private TextView tv_zuixin, tv_remen, tv_xiaoliang, tv_no_data, tv_price;
    private View view_no_data;
    private int width, height;
    /**
     * One list instance is handed to both product adapters, so grid and list always show the same
     * goods.
     */
    private List<FenLeiProResult.Goods> fenLeiGoodsList;
    private PopupWindow pop_shuaixuan;
    private String fenLeiTitle;
    private RelativeLayout rl_parent;
    private boolean mIsShrink = true;
    /**
     * Set once the no-data header has been added to the grid, so a second 201 reply does not add
     * the same view twice.
     */
    private boolean isNoDataHeaderAdded;
    private LinearLayout ll_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before the content view so the keyboard does not pop up for
        // the search box on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newfenleipro);
        // Inflated before initView because initView looks up the no-data text and icon inside this
        // view.
        view_no_data = LayoutInflater.from(this).inflate(R.layout.lcbf_no_data, null);
        // Falls back to 0 when the intent has no id; the title extra may be null, and then the
        // search box gets no hint.
        fenLeiId = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        fenLeiTitle = getIntent().getStringExtra("com.lannelix.fenleidetailactivity.fenleiname");
        // initView must run first: it measures the screen width that initData passes to the grid
        // adapter.
        initView();
        initData();
    }

    /**
     * Does nothing while dialog is null, which is the state onPause and onDestroy leave it in.
     */
    private void showProgress() {
        //显示progress
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
    }

    private void initView() {
        showProgress();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen width is kept for the grid adapter; the height is stored but this code reads
        // only the width.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        tv_no_data = (TextView) view_no_data.findViewById(R.id.tv_tishi);
        iv_icon = (ImageView) view_no_data.findViewById(R.id.iv_icon);
        et_search = (EditText) findViewById(R.id.et_serarch);
        et_search.setHint(fenLeiTitle);
        rl_shaixuan = (RelativeLayout) findViewById(R.id.rl_shaixuan);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; the keyboard is hidden using
                // the focused view's window token.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(NewFenLeiProListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
                    searchPro();
                    return true;
                }
                return false;
            }
        });
        // Consumes Enter key events so a hardware Enter is not passed on to the field; searching
        // goes through the editor action above.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        gv_pro = (XRecyclerView) findViewById(R.id.gv_pro);
        gv_pro.setLayoutManager(new GridLayoutManager(this, 2));
        gv_pro.addItemDecoration(new SpacesItemDecoration(10));
        gv_pro.setRefreshProgressStyle(22);//设置下拉刷新样式
        gv_pro.setLoadingMoreProgressStyle(7);//设置加载更多样式
        // Both recycler views use the same paging rule: pulling down restarts at page 1, and
        // loading more moves one page forward only while page < pageAll. With pageAll 3, a fourth
        // pull at page 3 just shows the no-more-data toast and ends the spinner.
        gv_pro.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getPro();
            }

            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page++;
                    getPro();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    gv_pro.loadMoreComplete();//刷新结束
                }
            }
        });
        lv_pro = (XRecyclerView) findViewById(R.id.lv_pro);
        lv_pro.setLayoutManager(new LinearLayoutManager(this));
        lv_pro.setRefreshProgressStyle(22);//设置下拉刷新样式
        lv_pro.setLoadingMoreProgressStyle(7);//设置加载更多样式
        lv_pro.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getPro();
            }

            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page++;
                    getPro();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    lv_pro.loadMoreComplete();//刷新结束
                }
            }
        });
        tv_zuixin = (TextView) findViewById(R.id.tv_zuixin);
        tv_zuixin.setOnClickListener(this);
        tv_remen = (TextView) findViewById(R.id.tv_remen);
        tv_remen.setOnClickListener(this);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price.setOnClickListener(this);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);
        rl_price.setOnClickListener(this);
        tv_xiaoliang = (TextView) findViewById(R.id.tv_xiaoliang);
        tv_xiaoliang.setOnClickListener(this);
        iv_price = (ImageView) findViewById(R.id.iv_price);
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);
        rl_shaixuan.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The adapters are built around the empty lists before the first request; setData later
     * refreshes them with the server's data.
     */
    private void initData() {
        categoryList = new ArrayList<>();
        newFenleiSonAdapter = new NewFenleiSonAdapter(this, categoryList);
        // The first load is sorted by "renqi", matching the remen tab's setting.
        sort = "renqi";
        fenLeiGoodsList = new ArrayList<>();
        adapter = new NewFenLeiProGvAdapter(this, width, fenLeiGoodsList);
        gv_pro.setAdapter(adapter);
        lvAdapter = new NewFenLeiProLvAdapter(this, fenLeiGoodsList);
        lv_pro.setAdapter(lvAdapter);
        getPro();
    }

    /**
     * Always restarts at page 1 with the trimmed search text, so an empty box sends an empty title
     * and searches without a keyword.
     */
    private void searchPro() {
        page = 1;
        searchTitle = et_search.getText().toString().trim();
        if (searchTitle == null) {
            showToast(R.string.search_not_null, Toast.LENGTH_SHORT);
        } else {
            getPro();
        }
    }

    /**
     * Every request sends the full filter state. Unset filters go out as catid 0 and empty strings
     * for title and prices, and a missing stored user id is sent as 0. Retrofit on Android
     * delivers the callback on the main thread, so the views can be updated directly.
     */
    private void getPro() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("parentcatid", fenLeiId + "");
        postMap.put("page", page + "");
        postMap.put("order", sort);
        postMap.put("catid", catid + "");
        postMap.put("title", searchTitle);
        postMap.put("moneyStart", mixPrice);
        postMap.put("moneyEnd", maxPrice);
        Log.i(Contant.TAG, "fenLeiId:\t" + fenLeiId + "\tcatid\t" + catid + "\tsearchTitle\t" + searchTitle);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        GetFenLeiProApi mGetFenLieProApi = retrofit.create(GetFenLeiProApi.class);
        Call<FenLeiProResult> call = mGetFenLieProApi.getFenLeiPro(postMap);
        call.enqueue(new retrofit2.Callback<FenLeiProResult>() {
            @Override
            public void onResponse(Call<FenLeiProResult> call, Response<FenLeiProResult> response) {
                if (response.body() != null) {
                    FenLeiProResult fenLeiProResult = response.body();
                    if (fenLeiProResult.getStatus() == 200) {
                        // Recovering from an earlier no-data reply: the header view stays attached
                        // to the grid, but its text and icon are hidden and the menu, refresh and
                        // load-more are turned back on.
                        if (isNoDataHeaderAdded) {
                            ll_menu.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_menu, View.VISIBLE);
                            iv_menu.setVisibility(View.VISIBLE);
                            tv_no_data.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_no_data, View.GONE);
                            iv_icon.setVisibility(View.GONE);
                            gv_pro.setPullRefreshEnabled(true);
                            gv_pro.setLoadingMoreEnabled(true);
                        }
                        setData(fenLeiProResult);
                    } else if (fenLeiProResult.getStatus() == 201) {
                        if (!isNoDataHeaderAdded) {
                            gv_pro.addHeaderView(view_no_data, false);
                            isNoDataHeaderAdded = true;
                        }
                        ll_menu.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_menu, View.GONE);
                        iv_menu.setVisibility(View.INVISIBLE);
                        tv_no_data.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_no_data, View.VISIBLE);
                        iv_icon.setVisibility(View.VISIBLE);
                        adapter.refreshAdapter(fenLeiProResult.getData().getGoodslist());
                        lvAdapter.refreshAdapter(fenLeiProResult.getData().getGoodslist());
                        gv_pro.setPullRefreshEnabled(false);
                        gv_pro.setLoadingMoreEnabled(false);
                    } else {
                        showToast(fenLeiProResult.getReason(), Toast.LENGTH_SHORT);
                        endLoadingOnError();
                    }
                    if (dialog != null && NewFenLeiProListActivity.this != null && !NewFenLeiProListActivity.this.isFinishing()) {//判断界面是否还存在
                        dialog.dismiss();
                    }
                } else {
                    if (dialog != null && !isFinishing()) {
                        dialog.dismiss();
                    }
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    endLoadingOnError();
                }
            }

            @Override
            public void onFailure(Call<FenLeiProResult> call, Throwable t) {
                if (dialog != null && NewFenLeiProListActivity.this != null && !NewFenLeiProListActivity.this.isFinishing()) {//判断界面是否还存在
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                endLoadingOnError();
            }
        });
    }

    /**
     * Undoes the step that started the failed request. A failed load-more at page 3 drops page
     * back to 2, so the next load-more asks for page 3 again; on page 1 only the refresh spinners
     * are stopped.
     */
    private void endLoadingOnError() {
        if (page > 1) {
            page--;
            lv_pro.loadMoreComplete();
            gv_pro.loadMoreComplete();
        } else {
            lv_pro.refreshComplete();
            gv_pro.refreshComplete();
        }
    }

    /**
     * pageAll is refreshed on every successful page. The category list is taken only from page 1,
     * and the entry whose catid equals the current catid is marked selected again, so the popup
     * still shows the active pick after a reload.
     */
    private void setData(FenLeiProResult fenLeiProResult) {
        pageAll = fenLeiProResult.getData().getPageAll();
        if (page == 1) {
            categoryList = fenLeiProResult.getData().getCategorylist();
            int size = categoryList.size();
            for (int i = 0; i < size; i++) {
                if (categoryList.get(i).getCatid() == catid) {
                    categoryList.get(i).setSelect(true);
                }
            }
            newFenleiSonAdapter.refreshAdapter(categoryList);
            // On page 1 the field is pointed at the server's new list, and later pages append to
            // that same list, so the adapters always receive one growing list.
            fenLeiGoodsList = fenLeiProResult.getData().getGoodslist();
            if (fenLeiGoodsList.size() <= 0) {
                showToast(getString(R.string.fenlei_not_data), Toast.LENGTH_SHORT);
            }
            adapter.refreshAdapter(fenLeiGoodsList);
            lvAdapter.refreshAdapter(fenLeiGoodsList);
            lv_pro.refreshComplete();//刷新结束
            gv_pro.refreshComplete();
        } else {
            // Appends to the list from the earlier pages; page N's goods follow pages 1 to N-1.
            fenLeiGoodsList.addAll(fenLeiProResult.getData().getGoodslist());
            adapter.refreshAdapter(fenLeiGoodsList);
            lvAdapter.refreshAdapter(fenLeiGoodsList);
            lv_pro.loadMoreComplete();//刷新结束
            gv_pro.loadMoreComplete();
        }
    }

    /**
     * The popup is built lazily on the first tap and reused, so its fields keep the last typed
     * prices and category pick. It fills the screen and is focusable so the price EditTexts can
     * get the keyboard, and ADJUST_RESIZE lets it shrink above the keyboard.
     */
    private void initShuaiXuanPop() {
        if (pop_shuaixuan == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.hrz_activity_gaoyong_fenlei, null, true);
            // The popup's views are wired only while the activity is not finishing; otherwise the
            // price fields and buttons stay unset.
            if (!isFinishing()) {
                initPopView(view);
            }
            pop_shuaixuan = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            pop_shuaixuan.setTouchable(true);
            pop_shuaixuan.setOutsideTouchable(true);
            pop_shuaixuan.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop_shuaixuan.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop_shuaixuan.setBackgroundDrawable(new BitmapDrawable());// 不设置点击外部关闭非常蛋疼
            // Returning false lets every touch go on to the popup's normal handling.
            pop_shuaixuan.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        // Each time the popup opens, the menu icon fades in from transparent over 500 ms.
        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(iv_menu, "alpha", 0f, 1.0f);
        alphaAnimator.setDuration(500);
        alphaAnimator.start();
        pop_shuaixuan.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(pop_shuaixuan, iv_back, Gravity.BOTTOM, 0, 0);
    }

    private void initPopView(View view) {
        gv_fenlei = (MyGridView) view.findViewById(R.id.gv_fenlei);
        gv_fenlei.setAdapter(newFenleiSonAdapter);
        // The grid keeps at most one category selected: every other entry is cleared, and tapping
        // the selected one again clears it and sets catid back to 0. Picking catid 5 sets catid =
        // 5; a second tap on it gives 0. The choice is only stored here and is sent when submit
        // runs a new query.
        gv_fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                FenLeiProResult.Category category = categoryList.get(position);
                for (int i = 0; i < categoryList.size(); i++) {
                    FenLeiProResult.Category falsecategory = categoryList.get(i);
                    if (falsecategory.getCatid() != category.getCatid()) {
                        falsecategory.setSelect(false);
                    }
                }
                if (!category.isSelect()) {
                    category.setSelect(true);
                    catid = category.getCatid();
                } else {
                    catid = 0;
                    category.setSelect(false);
                }
                newFenleiSonAdapter.refreshAdapter(categoryList);
            }
        });
        et_dijia = (EditText) view.findViewById(R.id.et_dijia);
        et_dijia.setFocusable(true);
        et_gaojia = (EditText) view.findViewById(R.id.et_gaojia);
        et_gaojia.setFocusable(true);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        rl_parent.setOnClickListener(this);
    }

    /**
     * Resets all four sort tabs to gray at 14sp, so only the tab highlighted after this call
     * stands out at 16sp in the theme color.
     */
    private void clearTxTColor() {
        tv_remen.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_price.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_zuixin.setTextColor(getResources().getColor(R.color.gray_8d));

        tv_remen.setTextSize(14);
        tv_xiaoliang.setTextSize(14);
        tv_price.setTextSize(14);
        tv_zuixin.setTextSize(14);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The first price tap sorts by "priceheight", since isPriceHeight starts false, and
            // the arrow icon changes with the direction; each later tap flips the order.
            case R.id.rl_price:
            case R.id.tv_price:
                page = 1;
                if (isPriceHeight) {
                    isPriceHeight = false;
                    sort = "pricelow";
                    iv_price.setBackgroundResource(R.mipmap.hrz_price_top);
                } else {
                    isPriceHeight = true;
                    sort = "priceheight";
                    iv_price.setBackgroundResource(R.mipmap.hrz_price_bottom);
                }
                clearTxTColor();
                tv_price.setTextSize(16);
                tv_price.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getPro();
                break;
            case R.id.back://返回键
                finish();
                break;
            // Tapping rl_parent or cancel closes the popup and keeps any edits without running a
            // query.
            case R.id.rl_parent:
            case R.id.tv_cancel:
                if (pop_shuaixuan != null) {
                    pop_shuaixuan.dismiss();
                }
                break;
            case R.id.et_search:
                et_search.requestFocus();
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.showSoftInput(et_search, 0);
                break;
            // Both price fields are always read, so a single filled field is still sent as one
            // bound. When both are filled, a value of ten or more characters replaces the pair
            // with 100 to 1000. Otherwise a reversed pair is swapped in the fields and the state:
            // low 500 and high 200 become 200 to 500.
            case R.id.tv_submit:
                page = 1;
                mixPrice = et_dijia.getText().toString().trim();
                maxPrice = et_gaojia.getText().toString().trim();
                if (mixPrice != null && mixPrice.length() > 0 && maxPrice != null && maxPrice.length() > 0) {
                    if (maxPrice.length() >= 10 || mixPrice.length() >= 10) {
                        mixPrice = "100";
                        maxPrice = "1000";
                    } else {
                        if (Long.parseLong(maxPrice) < Long.parseLong(mixPrice)) {
                            et_dijia.setText(maxPrice);
                            et_gaojia.setText(mixPrice);
                            String lowPrice = maxPrice;
                            maxPrice = mixPrice;
                            mixPrice = lowPrice;
                        }
                    }
                }
                // searchPro also re-reads the search box, so the keyword and the filters go out
                // together in one page-1 request.
                searchPro();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                if (pop_shuaixuan != null) {
                    pop_shuaixuan.dismiss();
                }
                break;
            case R.id.tv_xiaoliang:
                page = 1;
                clearTxTColor();
                sort = "sales";
                tv_xiaoliang.setTextSize(16);
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getPro();
                break;
            case R.id.tv_zuixin:
                page = 1;
                clearTxTColor();
                sort = "time";
                tv_zuixin.setTextSize(16);
                tv_zuixin.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getPro();
                break;
            // Unlike the price tab, the other sort tabs set a fixed order on each tap: sales, time
            // or renqi.
            case R.id.tv_remen:
                clearTxTColor();
                page = 1;
                sort = "renqi";
                tv_remen.setTextSize(16);
                tv_remen.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                getPro();
                break;
            case R.id.rl_shaixuan:
                initShuaiXuanPop();
                break;
            // Switching layouts only swaps which view is visible; both already hold the same goods
            // list, so no request is made.
            case R.id.iv_menu:
                if (isLvView) {
                    isLvView = false;
                    iv_menu.setImageResource(R.mipmap.lcbf_menu_lv);
                    lv_pro.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(lv_pro, View.GONE);
                    gv_pro.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(gv_pro, View.VISIBLE);
                } else {
                    isLvView = true;
                    iv_menu.setImageResource(R.mipmap.lcbf_menu_gv);
                    lv_pro.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(lv_pro, View.VISIBLE);
                    gv_pro.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(gv_pro, View.GONE);
                }
                break;
        }
    }
}
