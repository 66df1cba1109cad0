/*
 * Shows product search results in two lists, a two-column grid and a single-column list, both
 * backed by the same product list and toggled by the menu icon. The search text and an integer id
 * come from the launching intent. Refresh, load-more, sort taps and searches send a POST to the
 * store search endpoint when id is positive, and to the general search endpoint otherwise. Each
 * request is built from the shared page, sort and searchTxt fields, so callers set those before
 * requesting. A page-1 response replaces the list, later pages append to it, and a failed page is
 * rolled back by loadFailed.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.SearchProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewSearchProAdapter;
import com.lannelix.liangchenbufu.adapter.NewSearchProLvAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.FenLeiGoods;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class BrandSearchProActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back, iv_menu, iv_search, iv_price;
    private TextView tv_tishi, tv_lv_tishi;
    private TextView tv_remen, tv_xiaoliang, tv_price, tv_zuixin;
    /**
     * width is the screen width in pixels and is only passed to the grid adapter. page is the
     * 1-based page being requested. pageAll is the page count from the last successful response
     * and bounds load-more.
     */
    private int width, page = 1, pageAll;
    private EditText et_search;
    private RelativeLayout rl_nodata, rl_price;
    private XRecyclerView gv_pro, lv_pro;
    private NewSearchProAdapter adapter;
    private NewSearchProLvAdapter lvAdapter;
    /**
     * isPriceHeight holds the price direction chosen by the last price tap, and the next tap flips
     * it. isLvView is true while the single-column list is the visible one.
     */
    private boolean isPriceHeight, isLvView;
    /**
     * sort stays null until a sort tab is first tapped, and searchTxt starts as the intent text.
     */
    private String sort, searchTxt;
    private List<FenLeiGoods> proList;
    private View view_no_data, view_lv_no_data, view_empty;
    /**
     * A positive id routes requests to the store search with id sent as storeid. The default of 0
     * routes them to the general search.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_brandsearchpro);
        // Read before initView and initData run, because initData copies searchTxt into the search
        // box and both request methods send searchTxt and id.
        searchTxt = getIntent().getStringExtra("com.lannelix.search.txt");
        id = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        initView();
        initData();
    }

    private void showProgress() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
    }

    private void initView() {
        // The dialog is shown before any view exists. It stays up until the first request's
        // success handler or loadFailed dismisses it.
        showProgress();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("搜索商品");
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        //获取屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // Each list gets its own inflated no-data view, because an Android View can have only one
        // parent.
        view_no_data = LayoutInflater.from(this).inflate(R.layout.lcbf_no_data, null);
        view_empty = LayoutInflater.from(this).inflate(R.layout.empty, null);
        view_lv_no_data = LayoutInflater.from(this).inflate(R.layout.lcbf_no_data, null);
        tv_tishi = (TextView) view_no_data.findViewById(R.id.tv_tishi);
        tv_tishi.setText(R.string.no_search_context);
        tv_lv_tishi = (TextView) view_lv_no_data.findViewById(R.id.tv_tishi);
        tv_lv_tishi.setText(R.string.no_search_context);
        gv_pro = (XRecyclerView) findViewById(R.id.gv_pro);
        gv_pro.setLayoutManager(new GridLayoutManager(this, 2));
        gv_pro.setRefreshProgressStyle(22);
        gv_pro.setLoadingMoreProgressStyle(7);
        // Both lists share page and pageAll, so a refresh or load-more in either one moves the
        // same paging state.
        gv_pro.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the success handler replace proList rather than append
                // to it.
                page = 1;
                if (id > 0) {
                    GetBrandSearch();
                } else {
                    GetSearch();
                }
            }

            @Override
            public void onLoadMore() {
                // For example, with pageAll = 3 and page = 3, no request is sent; both lists end
                // their load-more spinner and a toast says there is no more data.
                if (page < pageAll) {
                    page++;
                    if (id > 0) {
                        GetBrandSearch();
                    } else {
                        GetSearch();
                    }
                } else {
                    // Both lists are completed, not just this one, so the hidden list is not left
                    // in a loading state.
                    gv_pro.loadMoreComplete();
                    lv_pro.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });
        // Glide image loads are paused during any scroll movement and resumed once scrolling
        // stops, so image loading runs while the list is at rest.
        gv_pro.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {

                    case RecyclerView.SCROLL_STATE_IDLE:

                        Glide.with(getApplicationContext()).resumeRequests();

                        break;

                    default:

                        Glide.with(getApplicationContext()).pauseRequests();

                        break;

                }
            }
        });
        // The list view repeats the grid's listeners, so paging and image pausing behave the same
        // whichever view is visible.
        lv_pro = (XRecyclerView) findViewById(R.id.lv_pro);
        lv_pro.setLayoutManager(new LinearLayoutManager(this));
        lv_pro.setRefreshProgressStyle(22);
        lv_pro.setLoadingMoreProgressStyle(7);
        lv_pro.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if (id > 0) {
                    GetBrandSearch();
                } else {
                    GetSearch();
                }
            }

            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page++;
                    if (id > 0) {
                        GetBrandSearch();
                    } else {
                        GetSearch();
                    }
                } else {
                    gv_pro.loadMoreComplete();
                    lv_pro.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });
        lv_pro.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {

                    case RecyclerView.SCROLL_STATE_IDLE:

                        Glide.with(getApplicationContext()).resumeRequests();

                        break;

                    default:

                        Glide.with(getApplicationContext()).pauseRequests();

                        break;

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
    }

    private void initData() {
        et_search.setText(searchTxt);
        // The Enter key hides the keyboard and runs search().
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN half of Enter triggers the search, so one key press sends
                // one request. Returning false lets the event continue to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                }
                return false;
            }
        });
        // Both adapters are built on the same list instance, so one response updates both views.
        proList = new ArrayList<>();
        adapter = new NewSearchProAdapter(this, width, proList);
        gv_pro.setAdapter(adapter);
        lvAdapter = new NewSearchProLvAdapter(this, proList);
        lv_pro.setAdapter(lvAdapter);
        // The first load always uses the general search endpoint, whatever the value of id.
        GetSearch();
    }

    /**
     * Resets all four sort tabs to gray at size 14. Each tab handler then highlights its own tab
     * in the theme color at size 16.
     */
    private void clearTxTColor() {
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
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends a POST to search/index with type "goods" and the current id, page, title, sort and
     * token. userid is read from SPUtil, with 0 when no stored value exists.
     */
    private void GetSearch() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "goods");
        request.addBodyParameter("id", id + "");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("title", searchTxt);
        request.addBodyParameter("sort", sort);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH +
                        "search/index", request
                , new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // pageAll is taken from every response, so a new sort or search can change
                        // how far load-more may go.
                        SearchProBean searchProBean = new SearchProBean(responseInfo.result);
                        pageAll = searchProBean.pageAll;
                        // On page 1 the field is pointed at the freshly parsed list and handed to
                        // both adapters. On later pages the new items are appended to the current
                        // list. For example, a second page of 10 items after a first page of 10
                        // gives 20 entries.
                        if (page == 1) {
                            gv_pro.refreshComplete();
                            lv_pro.refreshComplete();
                            proList = searchProBean.proList;
                            adapter.refreshAdapter(proList);
                            lvAdapter.refreshAdapter(proList);
                        } else {
                            gv_pro.loadMoreComplete();
                            lv_pro.loadMoreComplete();
                            proList.addAll(searchProBean.proList);
                            adapter.refreshAdapter(proList);
                            lvAdapter.refreshAdapter(proList);
                        }
                        // A status of 201 turns off pull-refresh and load-more on both lists and
                        // adds the no-data headers with false. Any other status turns both
                        // gestures on and adds the headers with true.
                        if (searchProBean.status == 201) {
                            gv_pro.setLoadingMoreEnabled(false);
                            gv_pro.setPullRefreshEnabled(false);
                            lv_pro.setPullRefreshEnabled(false);
                            lv_pro.setLoadingMoreEnabled(false);
                            gv_pro.addHeaderView(view_no_data, false);
                            lv_pro.addHeaderView(view_lv_no_data, false);
                        } else {
                            gv_pro.addHeaderView(view_no_data, true);
                            lv_pro.addHeaderView(view_lv_no_data, true);
                            gv_pro.setPullRefreshEnabled(true);
                            gv_pro.setLoadingMoreEnabled(true);
                            lv_pro.setPullRefreshEnabled(true);
                            lv_pro.setLoadingMoreEnabled(true);
                        }
                        // The progress dialog is closed once the response has been applied.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                        loadFailed();
                    }
                });
    }

    /** A failed page steps the page back and ends both lists' refresh or load-more, then closes the dialog. */
    private void loadFailed() {
        // A load-more failure steps page back. For example, if page 3 fails, page returns to 2 and
        // the next load-more asks for page 3 again. A page-1 failure only ends the refresh.
        if (page > 1) {
            page--;
            gv_pro.loadMoreComplete();
            lv_pro.loadMoreComplete();
        } else {
            gv_pro.refreshComplete();
            lv_pro.refreshComplete();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sends a POST to goods/storeSearch10 with id sent as storeid and no type field. The response
     * is handled exactly as in GetSearch.
     */
    private void GetBrandSearch() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("title", searchTxt);
        request.addBodyParameter("sort", sort);
        request.addBodyParameter("storeid", id + "");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH +
                        "goods/storeSearch10", request
                , new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SearchProBean searchProBean = new SearchProBean(responseInfo.result);
                        pageAll = searchProBean.pageAll;
                        if (page == 1) {
                            gv_pro.refreshComplete();
                            lv_pro.refreshComplete();
                            proList = searchProBean.proList;
                            adapter.refreshAdapter(proList);
                            lvAdapter.refreshAdapter(proList);
                        } else {
                            gv_pro.loadMoreComplete();
                            lv_pro.loadMoreComplete();
                            proList.addAll(searchProBean.proList);
                            adapter.refreshAdapter(proList);
                            lvAdapter.refreshAdapter(proList);
                        }
                        if (searchProBean.status == 201) {
                            gv_pro.addHeaderView(view_no_data, false);
                            lv_pro.addHeaderView(view_lv_no_data, false);
                            gv_pro.setLoadingMoreEnabled(false);
                            gv_pro.setPullRefreshEnabled(false);
                            lv_pro.setPullRefreshEnabled(false);
                            lv_pro.setLoadingMoreEnabled(false);
                        } else {
                            gv_pro.addHeaderView(view_no_data, true);
                            lv_pro.addHeaderView(view_lv_no_data, true);
                            gv_pro.setLoadingMoreEnabled(true);
                            gv_pro.setPullRefreshEnabled(true);
                            lv_pro.setPullRefreshEnabled(true);
                            lv_pro.setLoadingMoreEnabled(true);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                        loadFailed();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The sort tabs set page to 1 before requesting, so the result replaces the list instead
        // of appending to it. Each tab shows the progress dialog, which the request callback later
        // dismisses.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                search();
                break;
            case R.id.tv_remen:
                clearTxTColor();
                sort = "renqi";
                page = 1;
                tv_remen.setTextColor(getResources().getColor(R.color.theam_color));
                tv_remen.setTextSize(16);
                showProgress();
                if (id > 0) {
                    GetBrandSearch();
                } else {
                    GetSearch();
                }
                break;
            case R.id.tv_xiaoliang:
                page = 1;
                clearTxTColor();
                sort = "sales";
                tv_xiaoliang.setTextSize(16);
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                if (id > 0) {
                    GetBrandSearch();
                } else {
                    GetSearch();
                }
                break;
            case R.id.tv_zuixin:
                page = 1;
                clearTxTColor();
                sort = "time";
                tv_zuixin.setTextColor(getResources().getColor(R.color.theam_color));
                tv_zuixin.setTextSize(16);
                showProgress();
                if (id > 0) {
                    GetBrandSearch();
                } else {
                    GetSearch();
                }
                break;
            case R.id.rl_price:
            case R.id.tv_price:
                page = 1;
                // The price tab alternates direction on each tap. The first tap finds
                // isPriceHeight false, sets it true, sends "priceheight" and shows the
                // lcbf_price_low icon. The next tap sends "pricelow" with the lcbf_price_top icon.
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
                showProgress();
                if (id > 0) {
                    GetBrandSearch();
                } else {
                    GetSearch();
                }
                break;
            // Switching views sends no request, because both adapters already hold the same list.
            // Paging state also carries over between the two views.
            case R.id.iv_menu:
                if (isLvView) {
                    isLvView = false;
                    iv_menu.setImageResource(R.mipmap.lcbf_menu_lv);
                    lv_pro.setVisibility(View.GONE);
                    gv_pro.setVisibility(View.VISIBLE);
                } else {
                    isLvView = true;
                    iv_menu.setImageResource(R.mipmap.lcbf_menu_gv);
                    lv_pro.setVisibility(View.VISIBLE);
                    gv_pro.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Runs only when the trimmed text is non-empty, and toasts otherwise. It restarts from page 1
     * with the endpoint chosen by id.
     */
    private void search() {
        if (et_search.getText().toString().trim() != null && !et_search.getText().toString().trim().equals("")) {
            page = 1;
            // The untrimmed text is stored, so leading and trailing spaces are sent as typed.
            searchTxt = et_search.getText().toString();
            dialog.show();
            if (id > 0) {
                GetBrandSearch();
            } else {
                GetSearch();
            }
        } else {
            showToast(R.string.search_not_null, Toast.LENGTH_SHORT);
        }
    }

}
