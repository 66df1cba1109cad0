/*
 * Runs a keyword search over goods and shows the results in a two-column grid, fetched page by
 * page with an xUtils POST to REQUEST_PATH plus "v32/search". initData sends the first request
 * with the initial empty title. After that, search() (from the search icon or the Enter key)
 * checks the input, resets page, clears the list and calls GetDetail. The shared page and pageAll
 * fields drive pull-to-refresh and load-more. The success callback either replaces or extends
 * goodsList, depending on whether page is 1. An empty first page hides the grid and shows the
 * rl_nomore view instead.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.TygProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.TygSearchSonAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class TygSearchActivity extends BaseActivity implements View.OnClickListener {

    private int page = 1;
    private XRecyclerView xRecyclerView;
    /**
     * Starts empty, so the request sent from initData carries an empty title until the user
     * searches.
     */
    private String title = "";
    private EditText et_search;
    private ImageView iv_search;
    private ImageView iv_back;
    private int catid;
    private TygProBean tygProBean;
    private List<TygProBean.Goods> goodsList;
    private int pageAll;
    private RelativeLayout rl_nomore;
    private TygSearchSonAdapter tygFenLeiProAdapter;
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the layout has an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.hrz_activity_tygsearch);
        catid = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        initView();
        initData();
    }

    private void initView() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        iv_search = (ImageView) findViewById(R.id.iv_search);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        iv_search.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Enter is handled, so one press starts one search
                // rather than two. Returning false still lets the default key handling run.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    page = 1;
                    search();
                }
                return false;
            }
        });
        xRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        xRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh re-queries the current title from page 1; it does not read the EditText
                // again.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // pageAll is only updated by a non-empty first page, so it holds the page count of
                // the last search that returned results.
                if (page < pageAll) {
                    page++;
                    GetDetail();
                } else {
                    xRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initData() {
        goodsList = new ArrayList<>();
        tygFenLeiProAdapter = new TygSearchSonAdapter(TygSearchActivity.this, goodsList);
        xRecyclerView.setAdapter(tygFenLeiProAdapter);
        GetDetail();
    }

    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("title", title);
        // Sends 0 as userid when no USER_ID has been stored.
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        Log.i(Contant.TAG, "title" + title);
        BaseApplication.getInstance();
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v32/search", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // TygProBean parses the raw response string into status, reason, pageAll and
                // goodsList.
                tygProBean = new TygProBean(responseInfo.result);
                switch (tygProBean.status) {
                    case 200:
                        if (page == 1) {
                            // An empty first page swaps the grid for rl_nomore. With the grid
                            // GONE, pull-to-refresh cannot be used until a later search returns
                            // goods.
                            if (tygProBean.goodsList.size() == 0) {
                                rl_nomore.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                                xRecyclerView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(xRecyclerView, View.GONE);
                            } else {
                                rl_nomore.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                                xRecyclerView.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(xRecyclerView, View.VISIBLE);
                                pageAll = tygProBean.pageAll;
                                // Takes over the response's list object, which later pages append
                                // to and search() clears.
                                goodsList = tygProBean.goodsList;
                                tygFenLeiProAdapter.refreshAdapter(goodsList);
                            }
                        } else {
                            // Later pages are appended without updating pageAll or touching the
                            // rl_nomore and grid visibility.
                            goodsList.addAll(tygProBean.goodsList);
                            tygFenLeiProAdapter.refreshAdapter(goodsList);
                        }
                        break;
                    default:
                        showToast(tygProBean.reason, Toast.LENGTH_SHORT);
                        break;
                }
                // Closes the indicator that matches the request type: refresh for page 1,
                // load-more for any later page.
                if (page == 1) {
                    xRecyclerView.refreshComplete();
                } else {
                    xRecyclerView.loadMoreComplete();
                }
                // The dialog is only shown by search(), but dismissing it here is harmless when it
                // is not showing.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                // A failed page 1 keeps page at 1, while a failed later page steps back, e.g. from
                // 3 to 2, so the next load-more asks for 3 again.
                if (page == 1) {
                    xRecyclerView.refreshComplete();
                } else {
                    page--;
                    xRecyclerView.loadMoreComplete();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void search() {
        // Rejects blank input: "   " trims to "" and only triggers the toast, sending no request.
        if (et_search.getText().toString().trim() == null || et_search.getText().toString().trim().equals("")) {
            showToast(R.string.search_not_null, Toast.LENGTH_SHORT);
        } else {
            page = 1;
            title = et_search.getText().toString().trim();
            dialog.setContent("正在查找");
            dialog.show();
            // Clears the old query's results before the request goes out, so the grid is empty
            // while the new search loads.
            goodsList.clear();
            tygFenLeiProAdapter.refreshAdapter(goodsList);
            GetDetail();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The search icon and the Enter key both go through search(), so they apply the same
        // blank-input check.
        switch (v.getId()) {
            case R.id.iv_search:
                search();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
