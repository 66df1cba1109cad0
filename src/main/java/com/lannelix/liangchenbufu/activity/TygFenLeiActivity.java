/*
 * Shows one category's products in a two-column pull-to-refresh grid. The products are fetched
 * page by page from the discovery/catList10 endpoint. onCreate reads the category id and title
 * from the launching Intent. initView wires up the list and its refresh/load-more listener, and
 * initData then attaches the adapter before the first GetDetail call. The listener and the request
 * callback share the fields page, pageAll and goodsList: page picks which page to ask for and
 * whether the reply replaces or extends the list, and pageAll, taken from page 1, bounds
 * load-more.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.lannelix.liangchenbufu.adapter.TygFenLeiProAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class TygFenLeiActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private XRecyclerView xRecyclerView;
    /**
     * 1-based index of the page being requested or last loaded; a failed later page lowers it
     * again so load-more retries that same page.
     */
    private int page = 1;
    /**
     * Screen width in pixels for the adapter; initView sets it, which is why initView must run
     * before initData builds the adapter.
     */
    private int width;
    private TygFenLeiProAdapter tygFenLeiProAdapter;
    private List<TygProBean.Goods> goodsList;
    private int catid;
    private String title;
    /**
     * Total page count from the page-1 response; it stays 0 until the first success, so load-more
     * before then ends at once with the no-more-data toast.
     */
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_tygfenlei);
        // Falls back to 0 when the launcher sends no id, and that 0 is then sent as catid.
        catid = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        title = getIntent().getStringExtra("com.lannelix.fenleidetailactivity.fenleiname");

        initView();
        initData();
    }

    private void initView() {
        // The loading dialog stays up until the first GetDetail callback, success or failure,
        // dismisses it.
        dialog.setContent(getResources().getString(R.string.is_loding));
        dialog.show();

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        xRecyclerView = findViewById(R.id.recyclerview);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.addItemDecoration(new SpacesItemDecoration(20));

        // Two columns per row.
        xRecyclerView.setLayoutManager(new GridLayoutManager(TygFenLeiActivity.this,2));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1, so the reply replaces the list and
                // re-reads pageAll.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3, load-more fetches pages 2 and 3; the next pull only
                // closes the footer and shows the toast.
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
        // The adapter starts on this empty list; the page-1 response later replaces goodsList with
        // the bean's own list, which later pages extend.
        goodsList = new ArrayList<>();
        tygFenLeiProAdapter = new TygFenLeiProAdapter(TygFenLeiActivity.this, width, goodsList);
        xRecyclerView.setAdapter(tygFenLeiProAdapter);
        GetDetail();
    }

    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", page + "");
        // Stored user id, or 0 if none is saved, sent as a string like every other parameter.
        request.addBodyParameter("userid", SPUtil.get(TygFenLeiActivity.this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        request.addBodyParameter("catid", catid + "");

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "discovery/catList10", request, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                TygProBean tygProBean = new TygProBean(responseInfo.result);
                switch (tygProBean.status) {
                    case 200:
                        // Page 1 (first load or refresh) replaces the list and takes the new
                        // pageAll; any later page appends to the current list.
                        if (page == 1) {
                            pageAll = tygProBean.pageAll;
                            goodsList = tygProBean.goodsList;
                            tygFenLeiProAdapter.refreshAdapter(goodsList);
                        } else {
                            goodsList.addAll(tygProBean.goodsList);
                            tygFenLeiProAdapter.refreshAdapter(goodsList);
                        }
                        break;
                    default:
                        // Any status other than 200 shows the server's reason text and leaves the
                        // list unchanged.
                        showToast(tygProBean.reason, Toast.LENGTH_SHORT);
                        break;
                }
                // Closes whichever indicator started this request. On a non-200 reply to a later
                // page, page is rolled back so the same page is asked for next time.
                if (page == 1) {
                    xRecyclerView.refreshComplete();
                } else {
                    xRecyclerView.loadMoreComplete();
                    if (tygProBean.status != 200) page--;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                // Example: load-more for page 3 fails, so page drops back to 2 and the next
                // load-more requests 3 again; a failed page 1 leaves page at 1.
                if (page == 1) {
                    xRecyclerView.refreshComplete();
                } else {
                    xRecyclerView.loadMoreComplete();
                    page--;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The back button closes the screen; the ll_sq case opens ContinuousCaptureActivity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sq:
                Intent intent = new Intent(this, ContinuousCaptureActivity.class);
                startActivity(intent);
                break;
        }
    }
}
