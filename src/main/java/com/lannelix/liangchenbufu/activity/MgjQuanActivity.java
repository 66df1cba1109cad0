/*
 * Lists goods for a coupon area in a two-column grid, fetched page by page from MgjMoreApi with
 * the fixed parameter id=2. onCreate prepares the views and loading dialog, then binds
 * IndextmgjQuanAdapter to goodslist and requests page 1. Pulling down reloads page 1, and
 * scrolling to the end requests the next page until pageAll is reached. Replies reach setData,
 * which either replaces the list or appends to it. A failed or rejected request moves page back so
 * the page counter tracks only loaded data.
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
import com.lannelix.liangchenbufu.adapter.IndextmgjQuanAdapter;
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
 * 描述： 蘑菇街优惠券更多页
 */
public class MgjQuanActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private int windowsWidth;//屏幕宽度
    private XRecyclerView xrecyclerview;
    /**
     * Last requested page, starting at 1; it is decremented again whenever a request for a later
     * page does not produce data.
     */
    private int page=1;
    /**
     * Total page count taken only from page-1 replies; while it is 0, load-more just shows the
     * no-more-data message.
     */
    private int pageAll;
    private IndextmgjQuanAdapter indextmgjMoreAdapter;
    /**
     * Becomes the server's list after each page-1 reply and grows with every later page.
     */
    private List<MgjMoreResult.Goods> goodslist;//推荐商品(数据源)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_jdmore);
        // Order matters: inintData builds the adapter from windowsWidth and attaches it to
        // xrecyclerview, both set in inintView.
        inintView();
        inintData();
    }

    //绑定商品列表适配器 并获取商品列表数据
    private void inintData() {
        goodslist=new ArrayList<>();
        indextmgjMoreAdapter = new IndextmgjQuanAdapter(this,windowsWidth,goodslist);
        xrecyclerview.setAdapter(indextmgjMoreAdapter);
        getJdMore();
    }
      /*初始化组件*/
    private void inintView() {
        // Shown before the first request; getJdMore's response and failure callbacks both dismiss
        // it.
        if(dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("优惠券专区商品");
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setPullRefreshEnabled(true);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1 again, which makes setData discard the old
                // list.
                page=1;
                getJdMore();
            }
            @Override
            public void onLoadMore() {
                // For example, with pageAll 3, page 2 advances to 3 and loads it, while page 3
                // only shows the message and ends the footer.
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
        // USER_ID falls back to 0 when nothing is saved; page is converted to a string for the
        // query map.
        map.put("userid", "" + SPUtil.get(MgjQuanActivity.this, "USER_ID", 0));
        map.put("page", page + "");
        // id 2 is the only request parameter that differs from the first screen's request, which
        // sends id 1.
        map.put("id","2");
        Retrofit retrofit = RetrofitSingle.getInstance(MgjQuanActivity.this).retrofit;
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
                        // Rolls back a load-more step, for example page 4 back to 3 after a
                        // rejected reply, so retrying requests page 4 again.
                        if(page>1) page--;
                        // Ending both footers covers a refresh and a load-more alike, since either
                        // could have issued the request.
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
        // A page-1 reply resets pageAll and the list wholesale.
        if(page == 1){
            pageAll= moreResult.getData().getPageAll();
            Log.i(Contant.TAG,"页数是："+pageAll);
            goodslist =  moreResult.getData().getList();
            //刷新适配器-添加新数据
            indextmgjMoreAdapter.refreshAdapter(goodslist);
            xrecyclerview.refreshComplete();//刷新完成
        }else{
            // Later pages append to the list held since the most recent page-1 reply before the
            // adapter is refreshed.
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
        // Every click is first passed to VdsAgent.onClick; the back button then finishes the
        // activity and other ids are ignored.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
