/*
 * Shows a vertical list of stores fetched page by page with a POST to wanghong/xindian10, with
 * pull-to-refresh and load-more. page and pageAll are shared by the XRecyclerView listener and the
 * HTTP callback. A refresh resets page to 1, and load-more raises page only while it is below
 * pageAll. A successful page 1 replaces the list and later pages append to it. A non-200 status
 * closes the screen, and a network failure rolls back a load-more page.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.HrdBestNewStoreBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.HrdBestNewStoreAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * Anchor mall 主播店铺
 */

public class HrdBestNewStoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pages are 1-based; page 1 means the next response replaces the list rather than extending
     * it.
     */
    private int page=1;
    private ImageView iv_back;
    private XRecyclerView xRecyclerView;
    private List<HrdBestNewStoreBean.BestNewStore> bestNewStoreList;
    /**
     * Screen width in pixels, passed to the adapter.
     */
    private int width;
    private HrdBestNewStoreAdapter adapter;
    /**
     * Total page count from the last successful response; while it is 0, every load-more ends at
     * once.
     */
    private int pageAll;
    public HrdBestNewStoreActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_bestnewstore);
        initView();
        initData();
    }

    private void initView(){
        dialog.setContent(getString(R.string.is_loding));
        // The loading dialog covers only the first load and is dismissed in either callback.
        dialog.show();
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        xRecyclerView =(XRecyclerView)findViewById(R.id.recyclerview);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 2: from page 1 it moves to 2 and requests; at page 2 it shows the
                // no-more-data toast and only stops the footer.
                if (page<pageAll){
                    page++;
                    GetDetail();
                }else{
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    xRecyclerView.loadMoreComplete();
                }

            }
        });


    }
    private void initData(){
        bestNewStoreList =new ArrayList<>();
        adapter=new HrdBestNewStoreAdapter(this,bestNewStoreList,width);
        xRecyclerView.setAdapter(adapter);
        GetDetail();

    }

    private void GetDetail() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("page",page+"");
        // Sends the current page and the fixed token from Contant.
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "wanghong/xindian10", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The bean parses the raw response text in its constructor.
                HrdBestNewStoreBean hrdBestNewStoreBean =new HrdBestNewStoreBean (responseInfo.result);
                if (hrdBestNewStoreBean.status == 200) {
                    pageAll =hrdBestNewStoreBean.pageAll;
                    if (page==1){
                        // Page 1 takes over the bean's list as the field, and later pages are
                        // appended to it before the adapter is refreshed.
                        bestNewStoreList = hrdBestNewStoreBean.bestNewStoreList;
                        adapter.refreshAdapter(bestNewStoreList);
                        xRecyclerView.refreshComplete();
                    }else {
                        bestNewStoreList.addAll(hrdBestNewStoreBean.bestNewStoreList);
                        adapter.refreshAdapter(bestNewStoreList);
                        xRecyclerView.loadMoreComplete();
                    }

                } else {
                   // Any non-200 status closes the screen; no refresh or load-more indicator is
                   // ended and no reason is shown.
                   finish();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (page==1){
                    xRecyclerView.refreshComplete();
                }else{
                    // A failed load-more undoes the increment made in onLoadMore, so the same page
                    // is requested on the next attempt.
                    page--;
                    xRecyclerView.loadMoreComplete();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });



    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }

    }
}
