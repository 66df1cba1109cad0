/*
 * Shows a paged list fetched over the network for the stored user id, plus a total-count label
 * filled from the first page. onCreate runs inintView, which sets up the list and its pull
 * listener, and then inintData, which attaches an empty adapter and starts the first request.
 * getYushouData sends the current page number, and setData receives each successful response. The
 * fields page, pageAll and hdbeanlistList are shared between the pull callbacks and the response
 * handlers. A page-1 response replaces the list, and any later page is appended to it.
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
import com.lannelix.liangchenbufu.adapter.MyYsHdAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.MyHdyjApi;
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

public class MyYushouHdActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_name;
    private ImageView back;
    private XRecyclerView xrecyclerview;
    private List<MyHdyjResult.hdbeanlist> hdbeanlistList;
    private MyYsHdAdapter myYsHdAdapter;
    private TextView tv_hdnum;
    /**
     * Starts at 1. Only a page-1 response sets the count label and pageAll. A failed or rejected
     * later page steps back by one, so the next pull-up asks for the same page again.
     */
    private int page = 1;
    private MyHdyjResult myHdyjResult;
    /**
     * This is 0 until the first successful page-1 response. Before that, onLoadMore sees 1 < 0 as
     * false and only shows the no-more-data toast.
     */
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activtiy_myyushou_hd);

        inintView();
        inintData();
    }

    /**
     * Must run after inintView, because xrecyclerview is assigned there and the adapter is set on
     * it here.
     */
    private void inintData() {

        hdbeanlistList = new ArrayList<>();

        myYsHdAdapter = new MyYsHdAdapter(this, hdbeanlistList);
        xrecyclerview.setAdapter(myYsHdAdapter);

        getYushouData();
    }

    private void getYushouData(){
        Map<String,String> map = new HashMap<>();
        // The stored id defaults to 0, so a user with no saved id is sent as "0".
        map.put("userid",SPUtil.get(this,"USER_ID",0)+"");
        map.put("page",page+"");

        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        MyHdyjApi api = retrofit.create(MyHdyjApi.class);
        Call<MyHdyjResult> call = api.getMyHdyjResult(map);
        call.enqueue(new Callback<MyHdyjResult>() {
            @Override
            public void onResponse(Call<MyHdyjResult> call, Response<MyHdyjResult> response) {

                // A null body or a status other than 200 falls through to the same rollback as
                // onFailure, but without the network-error toast.
                if (response.body() != null) {
                    myHdyjResult = response.body();
                    if (myHdyjResult.getStatus() == 200) {
                        setData(myHdyjResult);
                        return;
                    }
                }
                // For example, a pull-up moves page from 2 to 3; if that request fails, page goes
                // back to 2. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                xrecyclerview.loadMoreComplete();
                xrecyclerview.refreshComplete();
            }

            @Override
            public void onFailure(Call<MyHdyjResult> call, Throwable t) {
                if (page > 1) {
                    page--;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                xrecyclerview.loadMoreComplete();
                xrecyclerview.refreshComplete();
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(MyHdyjResult myHdyjResult) {

        if (page == 1) {
            tv_hdnum.setText("红豆总数：" + myHdyjResult.getData().getHongdou() + "个");
            pageAll = myHdyjResult.getData().getPageAll();
            // Replaces the list reference with the response's list. Later pages addAll into this
            // same list before the adapter is refreshed with it.
            hdbeanlistList = myHdyjResult.getData().getItem();
            myYsHdAdapter.refreshAdapter(hdbeanlistList);
            xrecyclerview.refreshComplete();

        } else {
            hdbeanlistList.addAll(myHdyjResult.getData().getItem());
            myYsHdAdapter.refreshAdapter(hdbeanlistList);
            xrecyclerview.loadMoreComplete();

        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void inintView() {
        // dialog comes from BaseActivity. It is shown before any request, and it is dismissed
        // either in setData or on the error paths.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        tv_hdnum = (TextView) findViewById(R.id.tv_hdnum);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("我的预收红豆");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getYushouData();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3, a pull-up at page 3 sends no request; it only ends the loading
                // indicator and shows a toast.
                if (page < pageAll) {
                    page++;
                    getYushouData();
                }else{
                    xrecyclerview.loadMoreComplete();
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics call runs before the switch, so it records every click, including ids that
        // the switch ignores.
        VdsAgent.onClick(this, v);
        switch(v.getId()){
            case R.id.back:
                this.finish();
                break;
        }
    }
}
