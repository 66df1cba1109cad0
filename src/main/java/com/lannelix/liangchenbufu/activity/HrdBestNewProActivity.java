/*
 * Shows a two-column grid of products fetched page by page with a POST to wanghong/zuixin10, with
 * pull-to-refresh and load-more. page and pageAll are shared by the XRecyclerView listener and the
 * HTTP callback. A refresh resets page to 1, and load-more raises page only while it is below the
 * server's pageAll. The callback then replaces the list for page 1 or appends for later pages, and
 * ends the matching indicator. A failed load-more rolls page back so the same page is requested
 * next time.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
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
import com.lannelix.liangchenbufu.Bean.HrdBestNewProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.HrdBestNewProAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * Anchor the best new product 主播最新的商品
 */

public class HrdBestNewProActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerView;
    private ImageView iv_back;
    /**
     * Pages are 1-based. pageAll stays 0 until the first successful response, so a load-more
     * before then only shows the no-more-data toast.
     */
    private int page=1;
    private int pageAll;
    private TextView tv_title;
    private HrdBestNewProAdapter hrdBestNewProAdapter;
    private List<HrdBestNewProBean.Goods> bestNewProList;
    /**
     * Screen width in pixels, read once in initView and handed to the adapter.
     */
    private int width;


    public HrdBestNewProActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_bestnewpro);
        initView();
        initData();
    }

    private void initView(){
        // The loading dialog is shown only for the first load and is closed in whichever callback
        // runs.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("红人店最新商品");
        mRecyclerView=(XRecyclerView)findViewById(R.id.mRecyclerView);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // Two items per row.
        final GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3: from page 2 it moves to 3 and requests; at page 3 it shows the
                // toast and stops the footer spinner without a request.
                if (page<pageAll) {
                    page++;
                    GetDetail();
                }else {
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData(){
        bestNewProList=new ArrayList<>();
        hrdBestNewProAdapter=new HrdBestNewProAdapter(this,bestNewProList,width);
        mRecyclerView.setAdapter(hrdBestNewProAdapter);
        GetDetail();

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
    private void GetDetail() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("page",page+"");
        // Each request sends the current page plus the fixed token from Contant.
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "wanghong/zuixin10", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The bean parses the raw response string in its constructor and exposes status,
                // pageAll, reason and the goods list.
                HrdBestNewProBean hrdBestNewProBean =new  HrdBestNewProBean(responseInfo.result);
                if (hrdBestNewProBean.status == 200) {
                    pageAll =hrdBestNewProBean.pageAll;
                    if (page==1){
                        // Page 1 replaces the field with the bean's list, and later pages append
                        // into that same list before passing it back to the adapter.
                        bestNewProList = hrdBestNewProBean.bestNewProList;
                        hrdBestNewProAdapter.refreshAdapter(bestNewProList);
                        mRecyclerView.refreshComplete();
                    }else {
                        bestNewProList.addAll(hrdBestNewProBean.bestNewProList);
                        hrdBestNewProAdapter.refreshAdapter(bestNewProList);
                        mRecyclerView.loadMoreComplete();
                    }

                } else {
                    // A non-200 status shows the server's reason and ends whichever indicator is
                    // running; page keeps its current value on this path.
                    showToast(hrdBestNewProBean.reason, Toast.LENGTH_SHORT);
                    if (page==1){
                        mRecyclerView.refreshComplete();
                    }else {
                        mRecyclerView.loadMoreComplete();
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (page==1){
                    mRecyclerView.refreshComplete();
                }else{
                    // Example: a load-more raised page from 2 to 3 and the request failed, so page
                    // returns to 2 and the next load-more asks for 3 again.
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });



    }
}
