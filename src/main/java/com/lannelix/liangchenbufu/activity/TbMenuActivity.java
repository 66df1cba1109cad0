/*
 * Shows a paged list of goods for a search title and lets the user change the sort order, the
 * goods source and the title. onCreate binds the views, sets up the list with its refresh and
 * load-more listener, and requests page 1 for the title passed in the intent. Each sort-header or
 * source-tab click, and each non-empty search, resets page to 1, clears the list, sets order and
 * calls getSearchData. That method posts userid, title, order and page, and hands a status-200
 * result to setData, which replaces the list on page 1 and appends to it on later pages.
 * search_content, order, page and pageAll are shared state read by every request.
 */
package com.lannelix.liangchenbufu.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.TbMenuAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TbMenuApi;
import com.lannelix.liangchenbufu.retrofit.result.TbMenuResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * Implementing ClickDetailListener lets the adapter report item taps back to onClickDetail.
 */
public class TbMenuActivity extends BaseActivity implements View.OnClickListener, TbMenuAdapter.ClickDetailListener {
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.iv_search)
    ImageView ivSearch;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    @InjectView(R.id.ll_top)
    LinearLayout llTop;
    @InjectView(R.id.v_top)
    View vTop;
    @InjectView(R.id.tv_zonghe)
    TextView tvZonghe;
    @InjectView(R.id.v_zonghe)
    View vZonghe;
    @InjectView(R.id.rl_zonghe)
    RelativeLayout rlZonghe;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.v_price)
    View vPrice;
    @InjectView(R.id.rl_price)
    RelativeLayout rlPrice;
    @InjectView(R.id.tv_xiaoliang)
    TextView tvXiaoliang;
    @InjectView(R.id.v_xiaoliang)
    View vXiaoliang;
    @InjectView(R.id.rl_xiaoliang)
    RelativeLayout rlXiaoliang;
    @InjectView(R.id.ll_middle)
    LinearLayout llMiddle;
    @InjectView(R.id.v_middle)
    View vMiddle;
    @InjectView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    private PopupWindow pop;
    private View topView;
    /**
     * Screen width in pixels, read in initView and used to size the popup at one third of the
     * screen.
     */
    private int width;

    /**
     * Flips on each price-header click and only chooses which arrow icon ivQuanIcon shows; the
     * order key sent is quanorder either way.
     */
    private boolean isDec = true;


    /**
     * The title sent with every request, first taken from the intent and then replaced by the
     * search box text on each non-empty search.
     */
    private String search_content = "";
    private TbMenuAdapter tbMenuAdapter;

    private List<TbMenuResult.DataBean.GoodslistBean> goodslist;
    private RelativeLayout rl_nomore;
    /**
     * The 1-based page to request. Refresh and every filter change set it to 1, onLoadMore raises
     * it before requesting, and a failed request steps it back.
     */
    private int page = 1;
    private TbMenuResult tbMenuResult;
    /**
     * Total page count, taken only from a page-1 response; onLoadMore requests another page only
     * while page is below it.
     */
    private int pageAll;
    @InjectView(R.id.iv_down)
    ImageView ivDown;
    @InjectView(R.id.tv_all)
    TextView tvAll;
    @InjectView(R.id.tv_tm)
    TextView tvTm;
    @InjectView(R.id.tv_tb)
    TextView tvTb;
    @InjectView(R.id.ll_tab)
    LinearLayout llTab;
    @InjectView(R.id.iv_quan_icon)
    ImageView ivQuanIcon;

    /**
     * The sort or filter key sent as "order". initView sets it to couponsorder, and each header or
     * tab click changes it.
     */
    private String order = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the search box is in the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.hrz_activity_tbmenu);
        search_content = getIntent().getStringExtra("com.muirenben.fenleidetailactivity.fenlei");
        // Injection must come before initView, which configures xrecyclerview, and before
        // initData, which sets its adapter.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    /**
     * The adapter is handed this goodslist instance, so the clear() calls in onViewClicked
     * followed by notifyDataSetChanged empty what it shows; getSearchData then loads page 1.
     */
    private void initData() {
        goodslist = new ArrayList<>();
        tbMenuAdapter = new TbMenuAdapter(TbMenuActivity.this, goodslist);
        tbMenuAdapter.setclickDetailListener(this);
        xrecyclerview.setAdapter(tbMenuAdapter);
        getSearchData();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    private void initView() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Passes the widget its loading-indicator style constant.
        xrecyclerview.setLoadingMoreProgressStyle(7);
        order = "couponsorder";
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getSearchData();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3, two load-mores request pages 2 and 3. A third only stops the
                // spinner and shows the no-more-data toast, with no request.
                if (page < pageAll) {
                    page++;
                    getSearchData();
                } else {
                    xrecyclerview.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * Inflates a menu whose two labels report to this activity's onClick, and fades rlZonghe in.
     * It then shows the menu as a focusable dropdown below rlZonghe, one third of the screen wide:
     * a 1080-pixel screen gives 360.
     */
    private void inintPop() {

        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.hrz_activity_searchtb_zonghe, null, true);
        TextView tv_all = (TextView) menuView.findViewById(R.id.tv_all);
        TextView tv_tm = (TextView) menuView.findViewById(R.id.tv_tm);

        tv_all.setOnClickListener(this);
        tv_tm.setOnClickListener(this);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        pop = new PopupWindow(menuView, width / 3, height, true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        ObjectAnimator.ofFloat(rlZonghe, "alpha", 0.0f, 1.0f).setDuration(500).start();
        pop.showAsDropDown(rlZonghe);
        // VdsAgent is told about the same dropdown that was just shown.
        VdsAgent.showAsDropDown(pop, rlZonghe);
    }

    /**
     * Sets all three header labels to gray, so that the caller can then highlight exactly one of
     * them in the theme colour.
     */
    private void clearTxTColor() {
        tvZonghe.setTextColor(getResources().getColor(R.color.gray_8d));
        tvPrice.setTextColor(getResources().getColor(R.color.gray_8d));
        tvXiaoliang.setTextColor(getResources().getColor(R.color.gray_8d));
    }

    private boolean isShowPop;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pop stays null unless inintPop ran, so it is dismissed only if it exists, and its window
        // is not left attached after the activity is gone.
        if (pop != null) pop.dismiss();
    }


    @OnClick({R.id.back, R.id.rl_xiaoliang, R.id.tv_all, R.id.rl_zonghe, R.id.tv_tm, R.id.rl_price, R.id.tv_search, R.id.tv_tb, R.id.ll_tab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The overall header highlights its own label and underline and hides the others.
            // isShowPop toggles on each click, and either way page 1 is requested with
            // couponsorder.
            case R.id.rl_zonghe:
                page = 1;
                clearTxTColor();
                goodslist.clear();
                tbMenuAdapter.notifyDataSetChanged();
                tvZonghe.setTextColor(getResources().getColor(R.color.theam_color));
                vZonghe.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vZonghe, View.VISIBLE);
                vPrice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vPrice, View.GONE);
                vXiaoliang.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vXiaoliang, View.GONE);
                if (isShowPop) {
                    isShowPop = false;
                    order = "couponsorder";

                    getSearchData();
                } else {
                    isShowPop = true;
                    order = "couponsorder";
                    getSearchData();
                }
                break;
            // The price header hides the source tabs, underlines price and highlights its label
            // before the request.
            case R.id.rl_price:
                page = 1;
                goodslist.clear();
                tbMenuAdapter.notifyDataSetChanged();
                llTab.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llTab, View.GONE);
                vPrice.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vPrice, View.VISIBLE);
                vZonghe.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vZonghe, View.GONE);
                vXiaoliang.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vXiaoliang, View.GONE);
                clearTxTColor();
                tvPrice.setTextColor(getResources().getColor(R.color.theam_color));
                // Starting with isDec true, the first click shows the dec icon and clears the
                // flag, the second shows the desc icon and sets it again, and so on.
                if (isDec) {
                    order = "quanorder";

                    ivQuanIcon.setImageResource(R.mipmap.hrz_activity_tbmenu_dec);
                    isDec = false;
                    getSearchData();
                } else {
                    order = "quanorder";
                    isDec = true;
                    ivQuanIcon.setImageResource(R.mipmap.hrz_activity_tbmenu_desc);
                    getSearchData();
                }

                break;
            // The sales header works like the price header, but with the fixed key total_sales and
            // no icon change.
            case R.id.rl_xiaoliang:
                page = 1;
                order = "total_sales";
                goodslist.clear();
                tbMenuAdapter.notifyDataSetChanged();
                llTab.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llTab, View.GONE);
                vPrice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vPrice, View.GONE);
                vZonghe.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vZonghe, View.GONE);
                vXiaoliang.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vXiaoliang, View.VISIBLE);
                clearTxTColor();
                tvXiaoliang.setTextColor(getResources().getColor(R.color.theam_color));

                getSearchData();
                break;
            case R.id.tv_search:
                search_content = etSearch.getText().toString();

                // An empty search box only shows a toast; page, order, the list and the previous
                // title are left unchanged.
                if (search_content.equals("")) {

                    showToast("搜索内容不能为空", Toast.LENGTH_SHORT);
                } else {

                    // A new search returns to the initial state: page 1, couponsorder, the overall
                    // header highlighted and isShowPop cleared.
                    page = 1;
                    order = "couponsorder";

                    goodslist.clear();
                    isShowPop = false;
                    ivDown.setImageResource(R.mipmap.hrz_activity_tbmenu_dec);
                    tbMenuAdapter.notifyDataSetChanged();
                    clearTxTColor();
                    tvZonghe.setTextColor(getResources().getColor(R.color.theam_color));
                    vZonghe.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(vZonghe, View.VISIBLE);
                    vPrice.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(vPrice, View.GONE);
                    vXiaoliang.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(vXiaoliang, View.GONE);
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden with the window token of the currently focused view
                    // before the request starts.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    getSearchData();
                }
                break;
            // Each source tab writes its name into the overall header label, hides the tab row and
            // requests page 1 with its own key: colligate here, tmall and taobao below.
            case R.id.tv_all:
                goodslist.clear();
                tvZonghe.setText("综合");
                llTab.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llTab, View.GONE);
                //全部
                page = 1;
                order = "colligate";
                goodslist.clear();
                tbMenuAdapter.notifyDataSetChanged();
                getSearchData();
                break;
            case R.id.tv_tm:
                goodslist.clear();
                tbMenuAdapter.notifyDataSetChanged();
                tvZonghe.setText("天猫");
                llTab.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llTab, View.GONE);
                page = 1;
                order = "tmall";
                getSearchData();
                break;
            case R.id.tv_tb:
                goodslist.clear();
                tbMenuAdapter.notifyDataSetChanged();
                tvZonghe.setText("淘宝");
                llTab.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llTab, View.GONE);
                page = 1;
                order = "taobao";
                getSearchData();
                break;
        }
    }

    /**
     * The loading dialog comes from the base class and is shown only when it exists; every path in
     * the callback dismisses it again.
     */
    private void getSearchData() {
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        Map<String, String> map = new HashMap<>();
        // The stored user id defaults to 0, so a user without a stored id is sent as "0"; all
        // values are sent as strings.
        map.put("userid", SPUtil.get(this, "USER_ID", 0)+"");
        map.put("title", search_content);
        map.put("order", order);
        map.put("page", page + "");
        Log.i(Contant.TAG, "HONGRENZHUANG" + "\t" + order + "\t" + "page\t" + page);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        TbMenuApi tbMenuApi = retrofit.create(TbMenuApi.class);
        Call<TbMenuResult> call = tbMenuApi.getTbMenuResult(map);
        // Retrofit on Android delivers these callbacks on the main thread, which is why they
        // update views directly.
        call.enqueue(new retrofit2.Callback<TbMenuResult>() {
            @Override
            public void onResponse(Call<TbMenuResult> call, Response<TbMenuResult> response) {
                // Only a non-null body updates the list.
                if (response.body() != null) {
                    tbMenuResult = response.body();
                    // Status is compared as the string "200"; for any other value the server's
                    // reason is shown as a toast.
                    if (tbMenuResult.getStatus().equals("200")) {
                        setData(tbMenuResult);
                    } else {
                        showToast(tbMenuResult.getReason(), Toast.LENGTH_SHORT);
                        // Stepping page back means a failed load-more is retried: if page 3 fails,
                        // page returns to 2 and the next load-more asks for 3 again. Page 1 is
                        // never lowered. Both completion calls are made because the request may
                        // have come from either a refresh or a load-more.
                        if (page > 1) page--;
                        xrecyclerview.refreshComplete();
                        xrecyclerview.loadMoreComplete();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    // A response without a body gets the same recovery as a rejected status, but
                    // without a toast.
                    if (page > 1) page--;
                    xrecyclerview.refreshComplete();
                    xrecyclerview.loadMoreComplete();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Call<TbMenuResult> call, Throwable t) {
                // A network or parsing failure logs the message, shows the network-error toast and
                // rolls back page in the same way.
                Log.i(Contant.TAG, "错误;\t" + t.getMessage());
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (page > 1) page--;
                xrecyclerview.refreshComplete();
                xrecyclerview.loadMoreComplete();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Branches on the page that was requested: page 1 is a refresh and later pages are appends.
     */
    private void setData(TbMenuResult tbMenuResult) {
        if (page == 1) {
            //如果是刷新
            pageAll = tbMenuResult.getData().getPageAll();
            // goodslist now points at the response's own list, and later pages append to that
            // list, not to the one created in initData.
            goodslist = tbMenuResult.getData().getGoodslist();
            // An empty first page swaps the list for the no-more view; a non-empty one swaps them
            // back.
            if (goodslist.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                xrecyclerview.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(xrecyclerview, View.GONE);
            } else {
                rl_nomore.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                xrecyclerview.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(xrecyclerview, View.VISIBLE);
            }
            tbMenuAdapter.refreshAdapter(goodslist);
            xrecyclerview.refreshComplete();
        } else {
            // Appends the new page and passes the whole list to the adapter again: 20 items plus a
            // 20-item page gives 40.
            goodslist.addAll(tbMenuResult.getData().getGoodslist());
            tbMenuAdapter.refreshAdapter(goodslist);
            xrecyclerview.loadMoreComplete();
        }
    }


    private void showTbquanpage(TbMenuResult.DataBean.GoodslistBean goods) {
    }


    /**
     * 点击item 跳转到商品详情页面
     *
     * @param goodDetail
     */
    @Override
    public void onClickDetail(TbMenuResult.DataBean.GoodslistBean goodDetail) {
        Intent intent = new Intent(TbMenuActivity.this, GoodsDetailActivity.class);
        // The goods id and the upload type are passed as string extras under the detail screen's
        // keys, with "1" as the type.
        intent.putExtra("com.lannelix.goodActivity.goodsid", goodDetail.getGoodsid());
        intent.putExtra("com.lannelix.uploadtype", "1");
        startActivity(intent);

    }
}
