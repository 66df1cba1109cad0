/*
 * Loads a paged list of goods from store/goodsRexiaoMore10 and feeds it to ReXiaoListAdapter
 * together with the screen width. Refresh resets page to 1, load-more increments it while page is
 * below pageAll, and GetList sends whatever page holds. Every error path goes through
 * onPageFailed, which ends the active spinner and undoes a load-more increment. Image loading
 * through Glide is tied to the scroll state of the list.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ReXiaoBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ReXiaoListAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.ReXiaoGoods;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * Two-column grid of goods, paged with pull-to-refresh and load-more. A loading dialog is shown
 * from creation until the first response or failure.
 */
public class ReXiaoProListActivity extends BaseActivity {

    private ImageView iv_back;
    private int page = 1;
    private int pageAll;
    private XRecyclerView xRecyclerView;
    private ReXiaoListAdapter reXiaoAdapter;
    private List<ReXiaoGoods> reXiaoGoodsList;
    /**
     * Screen width in pixels, read once at startup and passed to the adapter's constructor.
     */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_rexiaolist);
        initView();
        initData();
    }

    private void initView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Read before initData runs, because initData passes this width to the adapter.
        width = wm.getDefaultDisplay().getWidth();
        // This dialog is dismissed in GetList's success and failure callbacks.
        dialog.setContent(getResources().getString(R.string.is_loding));
        dialog.show();

        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        xRecyclerView = (XRecyclerView) findViewById(R.id.rv_pro);
        xRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                GetList();
            }

            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page++;
                    GetList();
                } else {
                    xRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });

        // Pause image loading while the list is scrolling
        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
    }

    private void initData() {
        reXiaoGoodsList = new ArrayList<ReXiaoGoods>();
        reXiaoAdapter = new ReXiaoListAdapter(ReXiaoProListActivity.this, reXiaoGoodsList, width);
        xRecyclerView.setAdapter(reXiaoAdapter);
        GetList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared error handling for pages. A failed page 1 ends the refresh, while a failed later page
     * is undone. Example: page 4 fails, so page goes back to 3 and the next load-more requests
     * page 4 again.
     */
    private void onPageFailed() {
        if (page == 1) {
            xRecyclerView.refreshComplete();
        } else {
            page--;
            xRecyclerView.loadMoreComplete();
        }
    }


    private void GetList() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", "" + page);
        // The stored user id, defaulting to 0, is cast to int before being turned into a string.
        request.addBodyParameter("userid", "" + (int) SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "store/goodsRexiaoMore10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ReXiaoBean reXiaoBean = new ReXiaoBean(responseInfo.result);
                switch (reXiaoBean.status) {
                    case 200:
                        // pageAll is refreshed on every successful page, not just page 1, so a
                        // changed total on the server takes effect on the next load-more check.
                        pageAll = reXiaoBean.pageAll;
                        if (page == 1) {
                            // Page 1 replaces the list with the response's list, and later pages
                            // append to that list.
                            reXiaoGoodsList = reXiaoBean.reXiaoGoodsList;
                            reXiaoAdapter.refreshAdapter(reXiaoGoodsList);
                            xRecyclerView.refreshComplete();
                        } else {
                            reXiaoGoodsList.addAll(reXiaoBean.reXiaoGoodsList);
                            reXiaoAdapter.refreshAdapter(reXiaoGoodsList);
                            xRecyclerView.loadMoreComplete();
                        }
                        break;
                    default:
                        // A non-200 status shows no toast. It only ends the spinner and rolls page
                        // back.
                        onPageFailed();
                        break;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                // A network failure shows a toast and then takes the same rollback path, and the
                // dismiss below also closes the loading dialog opened at startup.
                onPageFailed();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
