/*
 * Lists the goods of one category, which is chosen by the id and title in the launching intent, in
 * two XRecyclerViews that are fed the same list: a two-column grid and a one-column list. The menu
 * icon swaps which of the two is visible. GetPro posts the category, sort key and page, then
 * either replaces the list (page 1) or appends to it (later pages) and refreshes both adapters.
 * Pull-to-refresh and the sort tabs reset page to 1, load-more raises it while it is below
 * pageAll, and loadFailed ends the spinners and steps a failed load-more's page back. All of these
 * share the page, pageAll, sort and fenLeiGoodsList fields.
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.SanJiFenLeiBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewSearchProAdapter;
import com.lannelix.liangchenbufu.adapter.NewSearchProLvAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.FenLeiGoods;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * Function：三级分类
 */
public class SanJiFenLeiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the catid parameter; it is 0 when the intent carries no id extra.
     */
    private int fenLeiId;
    private String fenLeiTitle;
    private TextView tv_title;
    private ImageView iv_back;
    private XRecyclerView gv_pro, lv_pro;
    private NewSearchProAdapter adapter;
    private int width;//屏幕宽度
    private TextView tv_zuixin;
    private TextView tv_remen;
    private TextView tv_price;
    private TextView tv_xiaoliang;
    /**
     * One-based page of the current or last request; raised only by load-more, reset to 1 by
     * refresh and by the sort taps, and lowered by loadFailed.
     */
    private int page = 1;
    /**
     * Total page count from the last status-200 response; it stays 0 until one arrives, so a
     * load-more before then only shows the no-more-data toast.
     */
    private int pageAll;
    /**
     * Passed to both adapters; on page 1 the field is replaced by the parsed list, and later pages
     * are appended to that list.
     */
    private List<FenLeiGoods> fenLeiGoodsList;
    private SanJiFenLeiBean sanJiFenLeiBean;
    private String sort;//最新：time,热门：renqi,价格:pricelow/priceheight,销量:sales
    /**
     * False at start, so the first price tap sorts by priceheight and the next one by pricelow.
     */
    private boolean isPriceHeight;
    private RelativeLayout rl_price;
    private ImageView iv_price;
    private ImageView iv_menu;
    /**
     * True while the single-column list is shown and the grid is hidden.
     */
    private boolean isLvView;
    private NewSearchProLvAdapter lvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_sanjifenlei);
        // Both extras are read before initView, which puts the title into the header.
        fenLeiId = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        fenLeiTitle = getIntent().getStringExtra("com.lannelix.fenleidetailactivity.fenleiname");
        initView();
        initData();
    }

    private void showProgress() {
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
    }

    private void initView() {
        // The dialog opened here is closed by the GetPro callbacks on success, on non-200 status
        // and on network failure.
        showProgress();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen width is handed to the grid adapter.
        width = wm.getDefaultDisplay().getWidth();
        tv_title = (TextView) findViewById(R.id.tv_fenlei);
        tv_title.setText(fenLeiTitle);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        gv_pro = (XRecyclerView) findViewById(R.id.gv_pro);
        gv_pro.setLayoutManager(new GridLayoutManager(this, 2));
        gv_pro.setRefreshProgressStyle(22);
        gv_pro.setLoadingMoreProgressStyle(7);
        gv_pro.setLoadingListener(new XRecyclerView.LoadingListener(){
            @Override
            public void onRefresh() {
                // Page 1 makes the response replace the list instead of appending to it.
                page = 1;
                GetPro();
            }
            @Override
            public void onLoadMore() {
                // With pageAll = 3, two load-mores request pages 2 and 3; a third shows the toast
                // and ends the spinner without sending a request.
                if (page < pageAll) {
                    page++;
                    GetPro();
                } else {
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    gv_pro.loadMoreComplete();
                }
            }
        });
        // The list view gets the same paging logic and shares page with the grid, so paging
        // continues across a view switch.
        lv_pro = (XRecyclerView) findViewById(R.id.lv_pro);
        lv_pro.setLayoutManager(new LinearLayoutManager(this));
        lv_pro.setRefreshProgressStyle(22);
        lv_pro.setLoadingMoreProgressStyle(7);
        lv_pro.setLoadingListener(new XRecyclerView.LoadingListener(){
            @Override
            public void onRefresh() {
                page = 1;
                GetPro();
            }
            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page++;
                    GetPro();
                } else {
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    lv_pro.loadMoreComplete();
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
        //1.初始化信息
        sort = "renqi";
        fenLeiGoodsList = new ArrayList<>();
        // Both adapters are built over the same empty list, so each holds the same data when the
        // views are switched.
        adapter = new NewSearchProAdapter(this, width, fenLeiGoodsList);
        gv_pro.setAdapter(adapter);
        lvAdapter = new NewSearchProLvAdapter(this, fenLeiGoodsList);
        lv_pro.setAdapter(lvAdapter);
        //2.获取商品信息
        GetPro();
    }

    /**
     * Ends whichever spinners the failed request started, judged by the current page; a failed
     * load-more steps the page back, so the next one asks for it again.
     */
    private void loadFailed() {
        // Page 1 covers the first load, a pull-to-refresh and any sort tap, so only the refresh
        // spinners are ended.
        if (page == 1) {
            lv_pro.refreshComplete();
            gv_pro.refreshComplete();
        } else {
            // A failed load-more of page 3 leaves page at 2, so the next load-more asks for page 3
            // again.
            page--;
            lv_pro.loadMoreComplete();
            gv_pro.loadMoreComplete();
        }
    }

    private void GetPro() {
        RequestParams request = new RequestParams();
        // Every parameter is sent as a string in the POST body; page is the value at call time.
        request.addBodyParameter("catid", fenLeiId + "");
        request.addBodyParameter("sort", sort);
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "goods/category10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //1.对json数据解析
                sanJiFenLeiBean = new SanJiFenLeiBean(responseInfo.result);
                // The list and pageAll are only updated when status is 200; any other status ends
                // the spinners and the dialog, and steps a load-more's page back.
                if (sanJiFenLeiBean.status == 200) {
                    // The load-more listeners compare page against pageAll to decide whether
                    // another request is allowed.
                    pageAll = sanJiFenLeiBean.pageAll;
                    //增加适配器显示的内容
                    if (page == 1) {
                        // The field now points at the parsed list, and later pages are appended to
                        // it; an empty first page only adds a toast, and the adapters are still
                        // refreshed so the old items are cleared.
                        fenLeiGoodsList = sanJiFenLeiBean.fenLeiGoodsList;
                        if(fenLeiGoodsList.size()<=0){
                            showToast(getString(R.string.fenlei_not_data),Toast.LENGTH_SHORT);
                        }
                        // Both adapters are refreshed whether or not their view is visible, which
                        // keeps them in step.
                        adapter.refreshAdapter(fenLeiGoodsList);
                        lvAdapter.refreshAdapter(fenLeiGoodsList);
                        // Refresh spinners are ended on both views, because either one may have
                        // started the refresh.
                        lv_pro.refreshComplete();
                        gv_pro.refreshComplete();
                    } else {
                        //加载更多
                        fenLeiGoodsList.addAll(sanJiFenLeiBean.fenLeiGoodsList);
                        // Both adapters get the grown list after each appended page.
                        adapter.refreshAdapter(fenLeiGoodsList);
                        lvAdapter.refreshAdapter(fenLeiGoodsList);
                        lv_pro.loadMoreComplete();
                        gv_pro.loadMoreComplete();
                    }
                    // The dialog is also open after a sort tap; the null check guards the dismiss
                    // on every path.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    // A non-200 status leaves the list and pageAll as they were.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    loadFailed();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the dialog is closed, the error is reported by toast and the
                // spinners end.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The toast is shown before loadFailed, so a failed load-more also rolls back its
                // page.
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
                loadFailed();
                e.printStackTrace();
            }
        });
    }

    /**
     * Resets all four sort tabs to gray at size 14; each tap then highlights its own tab at size
     * 16 in the theme color.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_zuixin:
                // Each sort tap resets page to 1, so the new order replaces the shown list instead
                // of being appended to it.
                page = 1;
                clearTxTColor();
                sort = "time";
                tv_zuixin.setTextSize(16);
                tv_zuixin.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                GetPro();
                break;
            case R.id.tv_remen:
                clearTxTColor();
                page = 1;
                sort = "renqi";
                tv_remen.setTextSize(16);
                tv_remen.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                GetPro();
                break;
            case R.id.tv_xiaoliang:
                page = 1;
                clearTxTColor();
                sort = "sales";
                tv_xiaoliang.setTextSize(16);
                tv_xiaoliang.setTextColor(getResources().getColor(R.color.theam_color));
                showProgress();
                GetPro();
                break;
            case R.id.tv_price:
            // The price label and its surrounding layout both flip the price order.
            case R.id.rl_price:
                page = 1;
                // The order alternates on each tap, and the arrow icon is swapped to match the new
                // direction.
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
                tv_price.setTextSize(16);
                tv_price.setTextColor(getResources().getColor(R.color.theam_color));
                // Unlike pull-to-refresh, sort taps open the loading dialog before the request is
                // sent.
                showProgress();
                GetPro();
                break;
            case R.id.iv_menu:
                // Switching views only changes visibility and the icon; no request is made, since
                // both adapters already hold the list.
                if (isLvView) {
                    isLvView = false;
                    iv_menu.setImageResource(R.mipmap.lcbf_menu_lv);
                    lv_pro.setVisibility(View.GONE);
                    gv_pro.setVisibility(View.VISIBLE);
                }else{
                    isLvView = true;
                    iv_menu.setImageResource(R.mipmap.lcbf_menu_gv);
                    lv_pro.setVisibility(View.VISIBLE);
                    gv_pro.setVisibility(View.GONE);
                }
                break;
        }
    }
}
