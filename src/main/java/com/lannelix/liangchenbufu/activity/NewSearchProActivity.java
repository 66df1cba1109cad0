/*
 * Shows goods matching a search text in two views, a two-column grid and a single-column list,
 * which share one result list, one page counter and one sort key. When the intent carries an id
 * above zero, every request goes to the store search endpoint; otherwise it goes to the general
 * search endpoint. Refreshes, load-mores and sort taps all choose between the two this way.
 * Pull-to-refresh and sort taps set page to 1 and replace the results. Load-more increments page
 * first and appends, and an unsuccessful load-more steps page back so the same page is asked for
 * next time. The menu icon swaps which view is visible, and image loading pauses while either view
 * scrolls.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lannelix.liangchenbufu.eventMessage.UpdateIndex;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xrecyclerview.XRecyclerView;

/**
 * 搜索下商品的列表
 *
 */
public class NewSearchProActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back, iv_icon, iv_price, iv_menu;
    private TextView tv_title, tv_zuixin, tv_remen, tv_price, tv_xiaoliang, tv_no_data;
    private View view_no_data;
    private RelativeLayout rl_price;
    /**
     * One-based page of the latest request. Load-more raises it before sending, and a failed or
     * non-200 request lowers it again, so it stays ahead only once a page has actually arrived.
     */
    private int page = 1;
    /**
     * Total page count from the most recent response, taken whatever its status. It is 0 until the
     * first response, so a load-more before then sends nothing and only shows the no-more-data
     * toast.
     */
    private int pageAll;
    private XRecyclerView gv_pro,lv_pro;
    private NewSearchProAdapter adapter;
    private NewSearchProLvAdapter lvAdapter;
    /**
     * Shared by both adapters. When page 1 arrives, the reference is replaced by the response's
     * list, and later pages are appended into that same list.
     */
    private List<FenLeiGoods> proList;
    /**
     * sort is null until a sort label is tapped. It then holds one of pricelow, priceheight,
     * sales, time or renqi, and is sent with every later request.
     */
    private String searchTxt, sort;
    /**
     * id above zero selects the store search. width is the default display's width, handed to the
     * grid adapter.
     */
    private int id, width;
    /**
     * isPriceHeight holds the direction of the last price sort so the next price tap can flip it.
     * isLvView is true when the single-column list should be the visible view.
     */
    private boolean isPriceHeight = false, isLvView = false;
    private LinearLayout ll_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_searchpro);
        // Inflated once without a parent, so the general search can later attach it to the grid as
        // a header when it finds no goods.
        view_no_data = LayoutInflater.from(this).inflate(R.layout.lcbf_no_data, null);
        searchTxt = getIntent().getStringExtra("com.lannelix.search.txt");
        // A missing extra gives 0, which routes every request to the general search.
        id = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        initView();
        initData();
    }

    /**
     * Uses the dialog inherited from the base activity. The success and failure callbacks of both
     * searches dismiss it.
     */
    private void showProgress() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
    }

    /**
     * Ends the spinner that matches the current request on both views, since either view may be on
     * screen. For a load-more it also undoes the increment made before sending: a failed request
     * for page 3 leaves page at 2, so the next load-more asks for 3 again.
     */
    private void finishLoading() {
        if (page == 1) {
            gv_pro.refreshComplete();
            lv_pro.refreshComplete();
        } else {
            gv_pro.loadMoreComplete();
            lv_pro.loadMoreComplete();
            page--;
        }
    }

    private void initView() {
        // The dialog goes up before the views are looked up, because onCreate calls initData,
        // which sends the first request, right after this method.
        showProgress();
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(searchTxt);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        tv_no_data = (TextView) view_no_data.findViewById(R.id.tv_tishi);
        iv_icon = (ImageView) view_no_data.findViewById(R.id.iv_icon);
        tv_no_data.setText(R.string.searchpro_no_data);
        gv_pro = (XRecyclerView) findViewById(R.id.gv_pro);
        gv_pro.setLayoutManager(new GridLayoutManager(this, 2));
        gv_pro.setRefreshProgressStyle(22);
        gv_pro.setLoadingMoreProgressStyle(7);
        // Both views get the same refresh and load-more logic because they share page, pageAll and
        // proList, so either one can drive paging.
        gv_pro.setLoadingListener(new XRecyclerView.LoadingListener() {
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
                // Requests only while pages remain. With pageAll 3 and page 3, nothing is sent;
                // the footers are closed and a toast is shown instead.
                if (page < pageAll) {
                    page++;
                    if (id > 0) {
                        GetBrandSearch();
                    } else {
                        GetSearch();
                    }
                } else {
                    // Both footers are closed here because no request goes out, so no callback
                    // would ever end them.
                    gv_pro.loadMoreComplete();
                    lv_pro.loadMoreComplete();
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                }
            }
        });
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
                }else {
                    gv_pro.loadMoreComplete();
                    lv_pro.loadMoreComplete();
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                }
            }
        });
        // Every state other than idle, dragging and settling alike, falls to the default branch
        // and pauses Glide, so images are fetched only once scrolling stops. The grid gets the
        // same listener below.
        lv_pro.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 当停止滑动的时候
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 继续加载
                        Glide.with(getApplicationContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: //拖拽
                    default:
                        Glide.with(getApplicationContext()).pauseRequests();
                        break;
                }
            }
        });
        gv_pro.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 当停止滑动的时候
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 继续加载
                        Glide.with(getApplicationContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: //拖拽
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
        // Both adapters start on the same empty list before the first request, so each response
        // can refresh them in step.
        proList = new ArrayList<>();
        adapter = new NewSearchProAdapter(this, width, proList);
        gv_pro.setAdapter(adapter);
        lvAdapter = new NewSearchProLvAdapter(this, proList);
        lv_pro.setAdapter(lvAdapter);
        if (id > 0) {
            GetBrandSearch();
        } else {
            GetSearch();
        }
    }

    /**
     * 清除文字的颜色
     */
    private void clearTxTColor() {
        // Resets all four sort labels to gray at 14sp so the click handler can then highlight only
        // the chosen label at 16sp.
        tv_remen.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_remen.setTextSize(14);
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_xiaoliang.setTextSize(14);
        tv_price.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_price.setTextSize(14);
        tv_zuixin.setTextColor(getResources().getColor(R.color.gray_8d));
        tv_zuixin.setTextSize(14);
    }

    /**
     * 获取搜索的货物
     */
    private void GetSearch() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("type", "goods");
        request.addBodyParameter("id", id + "");
        // User id from shared preferences, 0 when none is saved, sent as text like every other
        // parameter.
        request.addBodyParameter("userid", SPUtil.get(NewSearchProActivity.this, "USER_ID", 0) + "");
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("title", searchTxt);
        request.addBodyParameter("sort", sort);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "search/index", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SearchProBean searchProBean = new SearchProBean(responseInfo.result);
                // Stored before the status check, so the load-more limit follows even a non-200
                // response.
                pageAll = searchProBean.pageAll;
                // Only status 200 changes the list through this branch. Statuses other than 200
                // and 201 leave the list as it was.
                if (searchProBean.status == 200) {
                    if (page == 1) {
                        gv_pro.refreshComplete();
                        lv_pro.refreshComplete();
                        // Page 1 swaps in the response's list, and later pages append into that
                        // list, so both adapters are always handed the same accumulated results.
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
                } else if (searchProBean.status == 201) { // 如果是没有商品的话
                    // Status 201 means no goods. The empty-state view is added as a grid header,
                    // the sort menu is hidden, and pull-to-refresh and load-more are switched off
                    // on the grid. Both adapters are refreshed here.
                    gv_pro.addHeaderView(view_no_data, false);
                    ll_menu.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                    iv_icon.setVisibility(View.VISIBLE);
                    proList = searchProBean.proList;
                    adapter.refreshAdapter(proList);
                    lvAdapter.refreshAdapter(proList);
                    gv_pro.setPullRefreshEnabled(false);
                    gv_pro.setLoadingMoreEnabled(false);
                }
                // Any status other than 200 ends the spinners through finishLoading, which also
                // lowers page on a load-more. For a 201 on page 1 this closes the pending refresh.
                if (searchProBean.status != 200) {
                    finishLoading();
                }
                // Dismissed on success whatever the status, so the dialog shown by the first load
                // or a sort tap never stays up.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure rolls back page the same way, so retrying a load-more
                // re-requests the page that failed.
                finishLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /**
     * 店铺下面商品搜索
     */
    private void GetBrandSearch() {
        RequestParams request = new RequestParams();
        // Unlike the general search, sends no type or userid parameter.
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("title", searchTxt);
        request.addBodyParameter("sort", sort);
        request.addBodyParameter("id", id + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "goods/storeSearch10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SearchProBean searchProBean = new SearchProBean(responseInfo.result);
                pageAll = searchProBean.pageAll;
                // Unlike the general search, the list is replaced or extended whatever the status,
                // and the spinners are closed here for every status.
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
                // Status 201 turns off pull-to-refresh and load-more on both views. Any other
                // status turns them back on, so a later successful sort restores paging.
                if (searchProBean.status == 201) {
                    gv_pro.setLoadingMoreEnabled(false);
                    gv_pro.setPullRefreshEnabled(false);

                    lv_pro.setLoadingMoreEnabled(false);
                    lv_pro.setPullRefreshEnabled(false);
                } else {
                    gv_pro.setLoadingMoreEnabled(true);
                    gv_pro.setPullRefreshEnabled(true);

                    lv_pro.setLoadingMoreEnabled(true);
                    lv_pro.setPullRefreshEnabled(true);
                }
                // The spinners were already closed above, so only the page rollback remains: a
                // non-200 answer to a request for page 4 leaves page at 3.
                if (searchProBean.status != 200 && page > 1) {
                    page--;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                finishLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_price: // 价格
            case R.id.rl_price:
                // Every sort choice restarts at page 1 so the success callback replaces the list
                // rather than appending to it.
                page = 1;
                // Each tap flips the direction. The first tap sends priceheight with the low
                // arrow, the next sends pricelow with the top arrow, and so on.
                if (isPriceHeight) {  // 如果是从高到低
                    isPriceHeight = false;
                    sort = "pricelow";
                    iv_price.setBackgroundResource(R.mipmap.lcbf_price_top);
                } else {
                    isPriceHeight = true;
                    sort = "priceheight";
                    iv_price.setBackgroundResource(R.mipmap.lcbf_price_low);
                }
                clearTxTColor();
                // The chosen label is highlighted only after clearTxTColor has reset all four.
                tv_price.setTextColor(getResources().getColor(R.color.theam_color));
                tv_price.setTextSize(16);
                showProgress();
                if (id > 0) {
                    GetBrandSearch();
                } else {
                    GetSearch();
                }
                break;
            case R.id.iv_back:
                // Posts an UpdateIndex event on the default EventBus before closing the screen.
                EventBus.getDefault().post(new UpdateIndex());
                finish();
                break;
            case R.id.tv_xiaoliang: // 销量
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
            case R.id.tv_zuixin: // 最新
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
            case R.id.tv_remen: // 热门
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
            case R.id.iv_menu: // 切换列表
                // The flag and icon switch on every tap, but the views swap only when there are
                // results. With an empty list, whichever view is showing stays, even though the
                // icon has changed.
                if (isLvView) {
                    isLvView = false;
                    Glide.with(getApplicationContext()).load(R.mipmap.lcbf_menu_lv).into(iv_menu);
                    if (proList.size() > 0) {
                        lv_pro.setVisibility(View.GONE);
                        gv_pro.setVisibility(View.VISIBLE);
                    }
                } else {
                    isLvView = true;
                    Glide.with(getApplicationContext()).load(R.mipmap.lcbf_menu_gv).into(iv_menu);
                    if (proList.size() > 0) {
                        lv_pro.setVisibility(View.VISIBLE);
                        gv_pro.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
