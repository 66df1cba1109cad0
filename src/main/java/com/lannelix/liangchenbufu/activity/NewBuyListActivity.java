/*
 * Lists a user's purchased goods in three tabs. Each tab is fed by the same "v17/buyGoods17" POST
 * endpoint, using type 1 for completed, 0 for processing and 2 for the experience hall. Each tab
 * has its own XRecyclerView, backing list, adapter, current page and page total. A refresh resets
 * the page to 1 and replaces the list, a load-more advances the page and appends, and a failed
 * load-more rolls the page back. The state field chooses the visible tab, and changeMenu
 * highlights that tab and shows either its list or a shared no-data view. initData sends all three
 * first-page requests at once, and the buy-success flag decides which first-page reply repaints
 * the tabs.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.NewBuyListBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewBuyListAdapter;
import com.lannelix.liangchenbufu.adapter.NewBuyListFailAdapter;
import com.lannelix.liangchenbufu.adapter.NewBuyListTiYanAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * Listens for clicks on the back button, the tracking text and the three tab headers, all routed
 * through onClick.
 */
public class NewBuyListActivity extends BaseActivity  implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_success,tv_fail,tv_dd,tv_count,tv_tiyan;
    private LinearLayout ll_menu;
    private View view_success,view_fail,view_tiyan;
    private RelativeLayout rl_fail,rl_success,rl_tiyan;
    private RelativeLayout rl_noda;
    /**
     * Each field is the list its adapter shows. A first-page reply may point the field at the
     * parsed reply's list, and later pages append to that list, so each adapter is refreshed with
     * the current field after every change.
     */
    private List<NewBuyListBean.Goods> goodsList,failGoodsList,tiyanGoodsList;
    private NewBuyListAdapter adapter;
    private NewBuyListFailAdapter failAdapter;
    private NewBuyListTiYanAdapter tiYanAdapter;
    private XRecyclerView mRecyclerView,mFailRecyclerView,mTiYanRecyclerView;
    /**
     * The current 1-based page for each tab. A load-more increments it before sending, a failed
     * load-more decrements it again, and a refresh sets it back to 1.
     */
    private int page=1,failPage=1,tiyanPage=1;
    /**
     * Page totals are set only by a successful page-1 reply and stay 0 until then. So a load-more
     * before that reply fails the page < total check, shows the no-more-data toast and sends
     * nothing.
     */
    private int pageAll,failPageAll,tiyanPageAll;
    //0 已完成 1 处理中 2 体验馆
    private int state=1;
    //从下订单成功的时候，跳转到该页面的标识位
    private boolean isFromBuySuccess;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_newbuylist);
        // When the extra is absent the default false keeps state at 1, so the screen opens on the
        // processing tab.
        isFromBuySuccess = getIntent().getBooleanExtra("com.lannelix.frombuysuccess",false);
        if(isFromBuySuccess){
            state = 2;
        }
        // initView must run first, because initData sets adapters on the recycler views looked up
        // there and the request callbacks touch those views.
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.back);
        rl_noda = (RelativeLayout) findViewById(R.id.rl_nodata);
        iv_back.setOnClickListener(this);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        tv_count = (TextView) findViewById(R.id.tv_title);
        tv_dd = (TextView) findViewById(R.id.tv_zhuizong);
        tv_dd.setOnClickListener(this);
        tv_success = (TextView) findViewById(R.id.tv_success);
        tv_fail = (TextView) findViewById(R.id.tv_fail);
        view_success = findViewById(R.id.view_success);
        view_fail = findViewById(R.id.view_fail);
        rl_fail = (RelativeLayout) findViewById(R.id.rl_fail);
        rl_success = (RelativeLayout) findViewById(R.id.rl_success);
        tv_tiyan = (TextView) findViewById(R.id.tv_tiyan);
        view_tiyan = findViewById(R.id.view_tiyan);
        rl_tiyan = (RelativeLayout) findViewById(R.id.rl_tiyan);

        //处理中
        mFailRecyclerView = (XRecyclerView) findViewById(R.id.failrecyclerview);
        mFailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFailRecyclerView.setRefreshProgressStyle(22);
        mFailRecyclerView.setLoadingMoreProgressStyle(7);
        mFailRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Only the page is reset here. GetFailDetail then sees page 1, so it replaces the
                // list and page total instead of appending.
                failPage = 1;
                GetFailDetail();
            }

            @Override
            public void onLoadMore() {
                // Example: with failPageAll 3, successive load-mores request pages 2 and 3. At
                // failPage 3 the check fails, so the toast is shown and the footer is closed
                // without a request.
                if(failPage < failPageAll) {
                    failPage++;
                    GetFailDetail();
                }else{
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    // The footer must be closed here because no request is sent whose callback
                    // would close it.
                    mFailRecyclerView.loadMoreComplete();
                }
            }
        });
        //体验馆
        mTiYanRecyclerView = (XRecyclerView) findViewById(R.id.tiyanrecyclerview);
        mTiYanRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTiYanRecyclerView.setRefreshProgressStyle(22);
        mTiYanRecyclerView.setLoadingMoreProgressStyle(7);
        mTiYanRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Same reset-and-reload rule as the processing list, applied to the type 2 list.
                tiyanPage = 1;
                GetTiYanDetail();
            }

            @Override
            public void onLoadMore() {
                if(tiyanPage < tiyanPageAll) {
                    tiyanPage++;
                    GetTiYanDetail();
                }else{
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    mTiYanRecyclerView.loadMoreComplete();
                }
            }
        });

        //已完成的
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // Same bound check for the completed list, against pageAll, which only GetDetail's
                // page-1 reply sets.
                if(page < pageAll) {
                    page++;
                    GetDetail();
                }else{
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
        // Glide image loading is paused while the completed list is dragged or settling and
        // resumed once it is idle. Every scroll state other than idle pauses.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Resuming lets the image loads held back during the scroll proceed.
                        Glide.with(getApplicationContext()).resumeRequests();
                        break;
                    default:
                        Glide.with(getApplicationContext()).pauseRequests();
                        break;
                }
            }
        });
        // Same pause and resume for the processing list; the experience hall list registers no
        // scroll listener.
        mFailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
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

    /**
     * Each list is created empty before its adapter, so every adapter starts bound to an empty
     * list. The three requests are then sent together, and their replies may arrive in any order.
     */
    private void initData() {
        goodsList = new ArrayList<>();
        adapter = new NewBuyListAdapter(this,goodsList);
        mRecyclerView.setAdapter(adapter);

        failGoodsList = new ArrayList<>();
        failAdapter = new NewBuyListFailAdapter(this,failGoodsList);
        mFailRecyclerView.setAdapter(failAdapter);

        tiyanGoodsList = new ArrayList<>();
        tiYanAdapter = new NewBuyListTiYanAdapter(this,tiyanGoodsList);
        mTiYanRecyclerView.setAdapter(tiYanAdapter);
        // Tab header clicks are wired only after the lists exist, since the no-argument changeMenu
        // reads their sizes.
        rl_fail.setOnClickListener(this);
        rl_success.setOnClickListener(this);
        rl_tiyan.setOnClickListener(this);
        // All page counters are still 1 here, so each call is a first-page load that sets its
        // total and replaces its list.
        GetFailDetail();
        GetDetail();
        GetTiYanDetail();
    }

    /**
     * Highlights the tab for the current state and shows either that tab's list or the shared
     * no-data view. Emptiness is judged by the server counts passed in, not by the local lists,
     * and only the count matching state is read. For example, state 1 with waitCount 0 hides the
     * processing list and shows no-data even if failGoodsList still holds rows.
     */
    private void changeMenu(int successCount,int waitCount,int marketCount){
        switch (state){
            case 0:
                tv_success.setTextColor(getResources().getColor(R.color.theam_color));
                tv_fail.setTextColor(getResources().getColor(R.color.gray_66));
                tv_tiyan.setTextColor(getResources().getColor(R.color.gray_66));
                view_success.setVisibility(View.VISIBLE);
                view_fail.setVisibility(View.GONE);
                view_tiyan.setVisibility(View.GONE);
                // Each branch leaves exactly one of the three lists or the no-data view visible,
                // because the other two lists are always hidden.
                if(successCount == 0){
                    mRecyclerView.setVisibility(View.GONE);
                    rl_noda.setVisibility(View.VISIBLE);
                }
                else{
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rl_noda.setVisibility(View.GONE);
                }
                mFailRecyclerView.setVisibility(View.GONE);
                mTiYanRecyclerView.setVisibility(View.GONE);
                break;
            case 1:
                tv_success.setTextColor(getResources().getColor(R.color.gray_66));
                tv_fail.setTextColor(getResources().getColor(R.color.theam_color));
                tv_tiyan.setTextColor(getResources().getColor(R.color.gray_66));
                view_success.setVisibility(View.GONE);
                view_fail.setVisibility(View.VISIBLE);
                view_tiyan.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mTiYanRecyclerView.setVisibility(View.GONE);
                if(waitCount == 0){
                    mFailRecyclerView.setVisibility(View.GONE);
                    rl_noda.setVisibility(View.VISIBLE);
                }
                else{
                    mFailRecyclerView.setVisibility(View.VISIBLE);
                    rl_noda.setVisibility(View.GONE);
                }
                break;
            case 2:
                tv_success.setTextColor(getResources().getColor(R.color.gray_66));
                tv_fail.setTextColor(getResources().getColor(R.color.gray_66));
                tv_tiyan.setTextColor(getResources().getColor(R.color.theam_color));
                view_success.setVisibility(View.GONE);
                view_fail.setVisibility(View.GONE);
                view_tiyan.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mFailRecyclerView.setVisibility(View.GONE);
                if(marketCount == 0){
                    mTiYanRecyclerView.setVisibility(View.GONE);
                    rl_noda.setVisibility(View.VISIBLE);
                }
                else{
                    mTiYanRecyclerView.setVisibility(View.VISIBLE);
                    rl_noda.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Paints the same way as the three-argument form, but emptiness comes from the size of the
     * current tab's local list. Tab clicks and the tracking-screen result use it, since no fresh
     * counts are at hand then.
     */
    private void changeMenu(){
        switch (state){
            case 0:
                tv_success.setTextColor(getResources().getColor(R.color.theam_color));
                tv_fail.setTextColor(getResources().getColor(R.color.gray_66));
                tv_tiyan.setTextColor(getResources().getColor(R.color.gray_66));
                view_success.setVisibility(View.VISIBLE);
                view_fail.setVisibility(View.GONE);
                view_tiyan.setVisibility(View.GONE);
                // An empty completed list shows rl_noda, the same view the other two tabs use for
                // their empty case.
                if(goodsList.size() == 0){
                    mRecyclerView.setVisibility(View.GONE);
                    rl_noda.setVisibility(View.VISIBLE);
                }
                else{
                    mRecyclerView.setVisibility(View.VISIBLE);
                    rl_noda.setVisibility(View.GONE);
                }
                mFailRecyclerView.setVisibility(View.GONE);
                mTiYanRecyclerView.setVisibility(View.GONE);
                break;
            case 1:
                tv_success.setTextColor(getResources().getColor(R.color.gray_66));
                tv_fail.setTextColor(getResources().getColor(R.color.theam_color));
                tv_tiyan.setTextColor(getResources().getColor(R.color.gray_66));
                view_success.setVisibility(View.GONE);
                view_fail.setVisibility(View.VISIBLE);
                view_tiyan.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mTiYanRecyclerView.setVisibility(View.GONE);
                if(failGoodsList.size() == 0){
                    mFailRecyclerView.setVisibility(View.GONE);
                    rl_noda.setVisibility(View.VISIBLE);
                }
                else{
                    mFailRecyclerView.setVisibility(View.VISIBLE);
                    rl_noda.setVisibility(View.GONE);
                }
                break;
            case 2:
                tv_success.setTextColor(getResources().getColor(R.color.gray_66));
                tv_fail.setTextColor(getResources().getColor(R.color.gray_66));
                tv_tiyan.setTextColor(getResources().getColor(R.color.theam_color));
                view_success.setVisibility(View.GONE);
                view_fail.setVisibility(View.GONE);
                view_tiyan.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mFailRecyclerView.setVisibility(View.GONE);
                if(tiyanGoodsList.size() == 0){
                    mTiYanRecyclerView.setVisibility(View.GONE);
                    rl_noda.setVisibility(View.VISIBLE);
                }
                else{
                    mTiYanRecyclerView.setVisibility(View.VISIBLE);
                    rl_noda.setVisibility(View.GONE);
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request code 1 is the code used when ZhuiZongActivity is opened from the tracking text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // With no result data, or a submit flag that is missing or false, nothing changes.
                if(data != null){
                    boolean isSuccess = data.getBooleanExtra("com.lannelix.isordersubmitsuccess",false);
                    if(isSuccess){
                        state = 1;
                        // The view switches to the processing tab at once using the list already
                        // held, and page 1 is reloaded after that. The reply repaints with server
                        // counts only when the screen was not opened from buy success.
                        changeMenu();
                        failPage = 1;
                        GetFailDetail();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Tab clicks only change state and repaint from the local lists; they send no request.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_zhuizong:
                Intent intent = new Intent(this,ZhuiZongActivity.class);
                // Started for a result so onActivityResult can reload the processing tab when the
                // tracking screen reports a submitted order.
                startActivityForResult(intent,1);
                break;
            case R.id.rl_fail:
                state = 1;
                changeMenu();
                break;
            case R.id.rl_success:
                state = 0;
                changeMenu();
                break;
            case R.id.rl_tiyan:
                state = 2;
                changeMenu();
                break;
        }
    }
    //已完成的
    private void GetDetail(){
        // Builds the POST form for the current completed-list page. The other two tabs send the
        // same fields with type 0 and 2.
        RequestParams request = new RequestParams();
        request.addBodyParameter("page",""+page);
        // The user id is read from shared preferences, defaulting to 0 when none is stored.
        request.addBodyParameter("userid",""+SPUtil.get(this,"USER_ID",0));
        request.addBodyParameter("type","1");
        request.addBodyParameter("uuid",BaseApplication.getInstance().UUID);
        request.addBodyParameter("token",Contant.TOKEN_TAG);
        // The callbacks read the page field when the reply arrives, not when the request was sent,
        // so they act on its value at that moment.
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v17/buyGoods17", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw reply text and the page number are both handed to the bean for parsing.
                NewBuyListBean newBuyListBean = new NewBuyListBean(responseInfo.result,page);
                if(newBuyListBean.status == 200){
                    // A page-1 reply replaces the list and updates the total; any later page is
                    // appended.
                    if(page == 1){
                        pageAll = newBuyListBean.pageAll;
                        // Only this completed-list reply writes the three tab titles with their
                        // counts; the other two fetches leave the titles unchanged.
                        tv_success.setText("已完成("+newBuyListBean.successCount+")");
                        tv_fail.setText("处理中("+newBuyListBean.waitCount+")");
                        tv_tiyan.setText("体验馆("+newBuyListBean.marketCount+")");
                        // The field now refers to the reply's own list, which later pages extend
                        // through addAll.
                        goodsList = newBuyListBean.goodsList;
                        adapter.refreshAdapter(goodsList);
                        mRecyclerView.refreshComplete();
                    }else{
                        mRecyclerView.loadMoreComplete();
                        goodsList.addAll(newBuyListBean.goodsList);
                        adapter.refreshAdapter(goodsList);
                    }
                }else{
                    // A non-200 status shows the server's reason and closes whichever indicator is
                    // running.
                    showToast(newBuyListBean.reason,Toast.LENGTH_SHORT);
                    if(page == 1){
                        mRecyclerView.refreshComplete();
                    }else{
                        // Rolling the page back makes the next load-more ask for the same page
                        // again. For example, a failed page 3 leaves page at 2, so the next
                        // attempt requests 3.
                        page--;
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure rolls back the same way as a non-200 reply but shows no toast.
                e.printStackTrace();
                if(page == 1){
                    mRecyclerView.refreshComplete();
                }else{
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    //处理中
    private void GetFailDetail(){
        RequestParams request =new RequestParams();
        request.addBodyParameter("page",""+failPage);
        request.addBodyParameter("userid",""+SPUtil.get(this,"USER_ID",0));
        // Type 0 selects the processing orders from the shared endpoint.
        request.addBodyParameter("type","0");
        request.addBodyParameter("uuid",BaseApplication.getInstance().UUID);
        request.addBodyParameter("token",Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v17/buyGoods17", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                NewBuyListBean newBuyListBean = new NewBuyListBean(responseInfo.result,failPage);
                if(newBuyListBean.status == 200){
                    if(failPage == 1){
                        failPageAll = newBuyListBean.pageAll;
                        // An empty processing list on the first page empties the shown list.
                        if(newBuyListBean.count == 0){
                            failGoodsList.clear();
                            failAdapter.refreshAdapter(failGoodsList);
                        }else{
                            // A non-empty first page replaces the list with the reply's list.
                            failGoodsList = newBuyListBean.goodsList;
                            Log.i(Contant.TAG,"处理数量为A："+newBuyListBean.marketCount);
                            failAdapter.refreshAdapter(failGoodsList);
                        }
                        // Without the buy-success flag, this reply drives the tab painting,
                        // including after every refresh. With the flag, the experience hall reply
                        // does so instead, so for a given flag only one of the two first-page
                        // handlers repaints.
                        if(!isFromBuySuccess)
                            changeMenu(newBuyListBean.successCount,newBuyListBean.waitCount,newBuyListBean.marketCount);
                        mFailRecyclerView.refreshComplete();
                    }else{
                        // Later pages only append; they never repaint the tab or change the
                        // no-data view.
                        failGoodsList.addAll(newBuyListBean.goodsList);
                        Log.i(Contant.TAG,"处理数量为B："+newBuyListBean.marketCount);
                        mFailRecyclerView.loadMoreComplete();
                        failAdapter.refreshAdapter(failGoodsList);
                    }
                }else{
                    showToast(newBuyListBean.reason,Toast.LENGTH_SHORT);
                    if(failPage == 1){
                        mFailRecyclerView.refreshComplete();
                    }else{
                        // The page is rolled back so a retry asks for the same page.
                        failPage--;
                        mFailRecyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if(failPage == 1){
                    mFailRecyclerView.refreshComplete();
                }else{
                    failPage--;
                    mFailRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    //体验馆
    private void GetTiYanDetail(){
        RequestParams request =new RequestParams();
        request.addBodyParameter("page",""+tiyanPage);
        request.addBodyParameter("userid",""+SPUtil.get(this,"USER_ID",0));
        // Type 2 selects the experience hall orders.
        request.addBodyParameter("type","2");
        request.addBodyParameter("uuid",BaseApplication.getInstance().UUID);
        request.addBodyParameter("token",Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v17/buyGoods17", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                NewBuyListBean newBuyListBean = new NewBuyListBean(responseInfo.result,tiyanPage);
                if(newBuyListBean.status == 200){
                    if(tiyanPage == 1){
                        tiyanPageAll = newBuyListBean.pageAll;
                        // An empty experience hall list on the first page also empties the shown list.
                        if(newBuyListBean.count == 0){
                            tiyanGoodsList.clear();
                            tiYanAdapter.refreshAdapter(tiyanGoodsList);
                        }else{
                            tiyanGoodsList = newBuyListBean.goodsList;
                            tiYanAdapter.refreshAdapter(tiyanGoodsList);
                        }
                        // This reply paints with the server counts only when opened from buy
                        // success, the case where state starts at 2.
                        if(isFromBuySuccess)
                            changeMenu(newBuyListBean.successCount,newBuyListBean.waitCount,newBuyListBean.marketCount);
                        mTiYanRecyclerView.refreshComplete();
                    }else{
                        // As with the other tabs, later pages are appended to whichever list the
                        // field currently holds.
                        tiyanGoodsList.addAll(newBuyListBean.goodsList);
                        mTiYanRecyclerView.loadMoreComplete();
                        tiYanAdapter.refreshAdapter(tiyanGoodsList);
                    }
                }else{
                    showToast(newBuyListBean.reason,Toast.LENGTH_SHORT);
                    if(tiyanPage == 1){
                        mTiYanRecyclerView.refreshComplete();
                    }else{
                        // Same rollback as the other two lists, so the next load-more retries the
                        // failed page.
                        tiyanPage--;
                        mTiYanRecyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if(tiyanPage == 1){
                    mTiYanRecyclerView.refreshComplete();
                }else{
                    tiyanPage--;
                    mTiYanRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
