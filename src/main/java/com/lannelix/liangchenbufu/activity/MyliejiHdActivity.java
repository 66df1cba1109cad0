/*
 * Shows the user's hongdou total and a paged list of items from MyHdljApi in an XRecyclerView
 * through MyLjHdAdapter. inintView shows the loading dialog when one exists and binds the views.
 * inintData then creates the empty list and adapter and requests page 1. Refresh resets page to 1,
 * and load-more raises it while it is below pageAll. Every failed or non-200 response steps a
 * raised page back and stops both indicators. setData replaces the header total and the list on
 * page 1 and appends on later pages.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MyLjHdAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.MyHdljApi;
import com.lannelix.liangchenbufu.retrofit.result.MyHdyjResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * @des 预售累计红豆
 */
public class MyliejiHdActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back;
    private TextView title_name;
    private TextView tv_hdnum,tv_allsy;
    private XRecyclerView xrecyclerview ;
    /**
     * 1-based page sent with each request, shared by the listeners and both callbacks.
     */
    private int page = 1;
    /**
     * Total pages, set only by a page-1 success. It stays 0 before that, so load-more ends
     * straight away.
     */
    private int pageAll;
    private MyHdyjResult myHdyjResult ;
    /**
     * Begins as the adapter's empty list. Page 1 swaps in the server list, and later pages append
     * to it.
     */
    private List<MyHdyjResult.hdbeanlist> hdbeanlistList ;
    private MyLjHdAdapter myYsHdAdapter ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activtiy_myyushou_hd);
        inintView();
        inintData();
    }

    private void inintData() {
        hdbeanlistList = new ArrayList<>();
        myYsHdAdapter = new MyLjHdAdapter(MyliejiHdActivity.this,hdbeanlistList);
        xrecyclerview.setAdapter(myYsHdAdapter);
        getYushouData();
    }

    private void getYushouData() {
        Map<String,String> map = new HashMap<>();
        map.put("userid",SPUtil.get(MyliejiHdActivity.this,"USER_ID",0)+"");
        map.put("page",page+"");
        Retrofit retrofit = RetrofitSingle.getInstance(MyliejiHdActivity.this).retrofit ;
        MyHdljApi api = retrofit.create(MyHdljApi.class);
        Call<MyHdyjResult> myHdyjResultCall = api.getMyHdyjResult(map);
        myHdyjResultCall.enqueue(new Callback<MyHdyjResult>() {
            @Override
            public void onResponse(Call<MyHdyjResult> call, Response<MyHdyjResult> response) {
                // Success needs both a body and status 200. setData then closes the dialog and the
                // indicator, and the return skips the handling below.
                if(response.body()!=null){
                    myHdyjResult = response.body();
                    if(myHdyjResult.getStatus()==200){
                        setData(myHdyjResult);
                        return;
                    }
                }
                // A null body or a non-200 status lands here. A raised page is stepped back, e.g.
                // 4 to 3, so the next load-more repeats it. Page 1 is never decremented, so page
                // stays at least 1.
                if (page > 1) {
                    page--;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Both indicators are stopped without checking which one started the request.
                xrecyclerview.loadMoreComplete();
                xrecyclerview.refreshComplete();
            }

            @Override
            public void onFailure(Call<MyHdyjResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                xrecyclerview.loadMoreComplete();
                xrecyclerview.refreshComplete();
                if (page > 1) {
                    page--;
                }
                // Unlike the non-200 path, a network failure also shows a toast.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(MyHdyjResult myHdyjResult) {
        // Only a page-1 response updates the header total and pageAll. Later pages leave both as
        // they were.
        if(page==1){
            tv_hdnum.setText("红豆总数："+myHdyjResult.getData().getHongdou()+"个");
            pageAll = myHdyjResult.getData().getPageAll();
            hdbeanlistList = myHdyjResult.getData().getItem();
            myYsHdAdapter.refreshAdapter(hdbeanlistList);
            xrecyclerview.refreshComplete();
        }else{
            // Later pages accumulate after the list from the last page-1 response.
            hdbeanlistList.addAll(myHdyjResult.getData().getItem());
            myYsHdAdapter.refreshAdapter(hdbeanlistList);
            xrecyclerview.loadMoreComplete();
        }
        // Runs on every success, which closes the dialog that inintView showed for the first load.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void inintView() {
        // dialog may be null, so it is configured and shown only when present. It stays up until a
        // response or failure dismisses it.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        tv_allsy = (TextView) findViewById(R.id.tv_allsy);
        tv_allsy.setText("注：红豆生长周期为25天左右");

        tv_hdnum = (TextView) findViewById(R.id.tv_hdnum);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("我的红豆收益");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(MyliejiHdActivity.this));
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1 ;
                getYushouData();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 2, the first load-more requests page 2. The next one only closes
                // the footer and shows the no-more-data toast.
                if(page<pageAll){
                    page++;
                    getYushouData();
                }else{
                    xrecyclerview.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
                default:
                    break;
        }
    }
}
