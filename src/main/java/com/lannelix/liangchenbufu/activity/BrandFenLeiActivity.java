/*
 * Lists a store's goods in one category in a pull-to-refresh list that can switch between a
 * two-column grid and a single-column list. GetBrandFenLei posts storeid, category id, page and
 * sort to goods/storeCategory10. A page-1 response replaces brandGoodsList and later pages append,
 * and each success refreshes both adapters with that one list, so either layout shows current
 * data. The sort tabs set sort, restyle themselves, reset page to 1 and reload, and the price tab
 * flips between two price orders on each tap. endLoading steps page back when a load-more request
 * fails or returns a non-200 status.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.BrandCategoryBean;
import com.lannelix.liangchenbufu.Bean.SanJiFenLeiBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.BrandDetaillvAdapter;
import com.lannelix.liangchenbufu.adapter.BrankProAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.BrandGoods;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/*
品牌二级分类下的第二种展现形式
 */

public class BrandFenLeiActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerView;
    /**
     * Read from the intent in onCreate, 0 when the extra is missing, and sent as storeid on every
     * request.
     */
    private int storeid;
    private ImageView iv_back;
    private TextView tv_title;
    private String fenleiName;
    private String fenLeiTitle;
    private List<BrandGoods> brandGoodsList;
    private BrankProAdapter proAdapter;
    private BrandDetaillvAdapter proLvAdapter;
    /**
     * True while the single-column proLvAdapter is attached; it starts false, so the grid is shown
     * first.
     */
    private boolean isLv;
    /**
     * Category id from the intent, 0 when absent; sent as storegoodscatid with each request.
     */
    private int fenLeiId;
    private SanJiFenLeiBean sanJiFenLeiBean;
    private TextView tv_zuixin;
    private TextView tv_remen;
    private TextView tv_price;
    private TextView tv_xiaoliang;
    /**
     * Sort key sent with each request: renqi by default, then sales, time, pricelow or priceheight
     * as tabs are tapped.
     */
    private String sort;
    /**
     * Screen width in pixels, passed to the grid adapter when it is built.
     */
    private int width;
    private boolean isLvView;
    private ImageView iv_price;
    private ImageView iv_menu;
    private RelativeLayout rl_price;
    /**
     * Price-tab toggle; false before the first tap, so the first tap sorts by priceheight and the
     * second by pricelow.
     */
    private boolean isPriceHeight;
    /**
     * 1-based page; endLoading steps it back after a failed load more, so the next pull asks for
     * the same page again.
     */
    private int page = 1;
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置视图
        setContentView(R.layout.lcbf_activity_sanjifenlei);
        // Absent extras give 0 for the ids and null for the title; initView reads fenLeiTitle, so
        // these are read before it runs.
        fenLeiId = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        storeid = getIntent().getIntExtra("com.lannelix.brandfenleiactivity.storeid", 0);
        fenLeiTitle = getIntent().getStringExtra("com.lannelix.fenleidetailactivity.fenleiname");
        //初始化View
        initView();
        //初始化data
        initData();
    }

    /**
     * 显示dialog
     */
    private void showProgress() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
    }

    private void initView() {
        showProgress();
        // Width is read here, before initData, because the grid adapter needs it when it is
        // constructed.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        //分区名称
        tv_title = (TextView) findViewById(R.id.tv_fenlei);
        tv_title.setText(fenLeiTitle);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.gv_pro);
        // Two-column grid by default, matching isLv being false.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                GetBrandFenLei();
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page only while page is below pageAll; otherwise the load-more
                // spinner is ended with no request.
                if (page < pageAll) {
                    page++;
                    GetBrandFenLei();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        //默认按人气排序
        sort = "renqi";
        //商品集合
        brandGoodsList = new ArrayList<>();
        //适配器
        proAdapter = new BrankProAdapter(this, width, brandGoodsList, isLv);
        mRecyclerView.setAdapter(proAdapter);
        // Built on the same list but attached only when the menu button switches to the list
        // layout.
        proLvAdapter = new BrandDetaillvAdapter(this, brandGoodsList);
        GetBrandFenLei();
    }

    /**
     * 获取品牌的二级显示
     */
    private void GetBrandFenLei() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("storeid", storeid + "");
        request.addBodyParameter("storegoodscatid", fenLeiId + "");
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("sort", sort);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "goods/storeCategory10",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        BrandCategoryBean brandCategoryBean = new BrandCategoryBean(responseInfo.result);
                        int status = brandCategoryBean.status;
                        // pageAll is taken from every parsed response, before the status check, so
                        // later pages and non-200 replies also overwrite it.
                        pageAll = brandCategoryBean.pageAll;
                        if (status == 200) {
                            // page above 1 means a load more: append and end the load-more
                            // spinner; page 1 instead replaces the list and ends the refresh
                            // spinner.
                            if (page > 1) {
                                mRecyclerView.loadMoreComplete();
                                brandGoodsList.addAll(brandCategoryBean.brandGoodsList);
                                proAdapter.refreshAdapter(brandGoodsList, isLv);
                                proLvAdapter.refreshAdapter(brandGoodsList);
                            } else {
                                mRecyclerView.refreshComplete();
                                // Replacing the reference means later appends go to the parsed
                                // list, which both adapters are then given.
                                brandGoodsList = brandCategoryBean.brandGoodsList;
                                if (brandGoodsList.size() == 0) {
                                    showToast(getString(R.string.fenlei_not_good), Toast.LENGTH_SHORT);
                                }
                                proAdapter.refreshAdapter(brandGoodsList, isLv);
                                proLvAdapter.refreshAdapter(brandGoodsList);
                            }
                        } else {
                            // With page 3 from a load more and a non-200 status, endLoading sets
                            // page back to 2, so the next pull asks for page 3 again.
                            endLoading();
                        }
                        // The dialog is dismissed for any parsed status and also in onFailure.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        endLoading();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Ends the refresh or load-more state when nothing was loaded, stepping page back after a
     * load more.
     */
    private void endLoading() {
        if (page > 1) {
            page--;
            mRecyclerView.loadMoreComplete();
        } else {
            mRecyclerView.refreshComplete();
        }
    }

    /**
     * Resets all four sort tabs to grey at size 14 before the caller marks the chosen tab in the
     * theme colour at size 16.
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
            case R.id.tv_price:
            case R.id.rl_price:
                // Each tap flips the order: the first tap gives priceheight with the low icon, the
                // next gives pricelow with the top icon.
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
                // Reuses whatever text the dialog holds; in this class only showProgress sets its
                // text.
                dialog.show();
                // Changing the sort restarts at page 1, so the response replaces the list instead
                // of appending to the old order.
                page = 1;
                GetBrandFenLei();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_xiaoliang:
                // Sales order; like the other tabs it restyles, resets page and reloads.
                sort = "sales";
                clearTxTColor();
                dialog.show();
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.theam_color));
                tv_xiaoliang.setTextSize(16);
                page = 1;
                GetBrandFenLei();
                break;
            case R.id.tv_zuixin:
                sort = "time";
                clearTxTColor();
                dialog.show();
                tv_zuixin.setTextColor(getResources().getColor(R.color.theam_color));
                tv_zuixin.setTextSize(16);
                page = 1;
                GetBrandFenLei();
                break;
            case R.id.tv_remen:
                sort = "renqi";
                clearTxTColor();
                dialog.show();
                tv_remen.setTextColor(getResources().getColor(R.color.theam_color));
                tv_remen.setTextSize(16);
                page = 1;
                GetBrandFenLei();
                break;
            // Only switches the layout; no request is sent, since both adapters already hold
            // brandGoodsList.
            case R.id.iv_menu:
                updateMenu();
                break;
        }
    }

    private void updateMenu() {

        // Layout manager and adapter are swapped together: the grid pairs with a two-column
        // GridLayoutManager, the list with a LinearLayoutManager.
        if (isLv) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mRecyclerView.setAdapter(proAdapter);
            proAdapter.refreshAdapter(brandGoodsList, isLv);
            isLv = false;
            // The icon shows the layout the next tap will switch to, not the current one.
            iv_menu.setImageResource(R.mipmap.lcbf_menu_lv);
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(proLvAdapter);
            proLvAdapter.refreshAdapter(brandGoodsList);
            isLv = true;
            iv_menu.setImageResource(R.mipmap.lcbf_menu_gv);
        }
    }
}
