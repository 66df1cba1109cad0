/*
 * Shows a two-column grid of products loaded page by page from MgjMoreApi, always sending id=1.
 * onCreate sets up the views and loading dialog, then attaches the adapter and requests page 1.
 * Pull-to-refresh resets page to 1, and load-more moves to the next page while one remains below
 * pageAll. Each asynchronous reply goes to setData, which replaces the list for page 1 and appends
 * for later pages. The listener, the callbacks and setData share page, pageAll and goodslist, and
 * a failed request steps page back so the same page is asked for again.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.IndextmgjMoreAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.MgjMoreApi;
import com.lannelix.liangchenbufu.retrofit.result.MgjMoreResult;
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
 * 描述： 更多页面
 */
public class MgjMoreActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private int windowsWidth;//屏幕宽度
    private XRecyclerView xrecyclerview;
    /**
     * 1-based number of the page last requested; the callbacks roll it back on failure so it
     * matches the last page actually loaded.
     */
    private int page=1;
    /**
     * Stays 0 until the first successful page-1 reply, so a load-more before then takes the
     * no-more-data branch (1 < 0 is false).
     */
    private int pageAll;
    private IndextmgjMoreAdapter indextmgjMoreAdapter;
    /**
     * Replaced by the server's list on each page-1 reply and appended to on later pages.
     */
    private List<MgjMoreResult.Goods> goodslist;//推荐商品(数据源)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_jdmore);
        // inintView must run first because inintData reads windowsWidth and xrecyclerview, which
        // inintView sets.
        inintView();
        inintData();
    }

    //绑定商品列表适配器 并获取商品列表数据
    private void inintData() {
        goodslist=new ArrayList<>();
        indextmgjMoreAdapter = new IndextmgjMoreAdapter(this,windowsWidth,goodslist);
        xrecyclerview.setAdapter(indextmgjMoreAdapter);
        getJdMore();
    }
      /*初始化组件*/
    private void inintView() {
        // The dialog shown here is dismissed only in getJdMore's callbacks, whether the request
        // succeeds or fails.
        if(dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("蘑菇街");
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes setData replace the whole list and reread pageAll.
                page=1;
                getJdMore();
            }
            @Override
            public void onLoadMore() {
                // With pageAll 5 and page 5 no request is sent, but the footer is still finished
                // so the load-more spinner stops.
                if(page<pageAll){
                    page++;
                    getJdMore();
                }else{
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }
            }
        });
    }

    /*获取商品列表数据*/
    private void getJdMore() {
        //拼接参数
        Map<String, String> map = new HashMap<String,String>();
        // Sends the saved USER_ID, or 0 when none is stored; the page number goes as text.
        map.put("userid", "" + SPUtil.get(MgjMoreActivity.this, "USER_ID", 0));
        map.put("page", page + "");
        map.put("id","1");
        Retrofit retrofit = RetrofitSingle.getInstance(MgjMoreActivity.this).retrofit;
        MgjMoreApi api = retrofit.create(MgjMoreApi.class);
        Call<MgjMoreResult> call =  api.getmgjMoreResult(map);
        //执行请求.
        call.enqueue(new retrofit2.Callback<MgjMoreResult>(){
            @Override
            public void onResponse(Call<MgjMoreResult> call, Response<MgjMoreResult> response) {
                if(response.body() != null) {
                    MgjMoreResult moreResult = response.body();
                    //获取列表数据
                    if(moreResult.getStatus() == 200){
                        setData(moreResult); //设置数据
                    }else{
                        showToast(moreResult.getReason(),Toast.LENGTH_SHORT);
                        // Undoes the increment made in onLoadMore: if page goes from 3 to 4 and
                        // the request fails, it returns to 3, so the next load-more asks for 4
                        // again; page 1 never drops below 1.
                        if(page>1) page--;
                        // Both footers are finished because the callback cannot tell whether a
                        // refresh or a load-more started it.
                        xrecyclerview.loadMoreComplete();//加载更多完成
                        xrecyclerview.refreshComplete();//刷新完成
                    }
                }else{
                    if(page>1) page--;
                    xrecyclerview.loadMoreComplete();//加载更多完成
                    xrecyclerview.refreshComplete();//刷新完成
                }
                if(dialog!=null) {
                    dialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<MgjMoreResult> call, Throwable t) {
                showToast(getString(R.string.network_error),Toast.LENGTH_SHORT);
                if(page>1) page--;
                xrecyclerview.loadMoreComplete();//加载更多完成
                xrecyclerview.refreshComplete();//刷新完成
                if(dialog!=null) {
                    dialog.dismiss();
                }
            }
        });
    }
     /*设置数据*/
    private void setData(MgjMoreResult moreResult) {
        // Page 1 means a first load or a refresh, so the total page count and the full list come
        // from this reply.
        if(page == 1){
            pageAll= moreResult.getData().getPageAll();
            Log.i(Contant.TAG,"页数是："+pageAll);
            goodslist =  moreResult.getData().getList();
            //刷新适配器-添加新数据
            indextmgjMoreAdapter.refreshAdapter(goodslist);
            xrecyclerview.refreshComplete();//刷新完成
        }else{
            // Appends to the list kept since the last page-1 reply, which is the list object taken
            // from that response.
            goodslist.addAll( moreResult.getData().getList());
            //刷新适配器-添加新数据
            indextmgjMoreAdapter.refreshAdapter(goodslist);
            xrecyclerview.loadMoreComplete();//加载更多完成
        }
    }

    //点击事件
    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick receives every click before the id switch; only the back button is
        // handled, and it closes the screen.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
