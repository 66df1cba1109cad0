/*
 * Shows a header with the user's avatar, a sales count and an amount passed in the intent, above a
 * paged list of profile entries fetched for the stored user id. The header is inflated in onCreate
 * before initView runs, because initView adds it to the XRecyclerView and looks up its child
 * views. initData fills in the amount and requests page 1 through getYuQiSy, which hands
 * status-200 replies to setData. Refresh resets page to 1, and load-more advances page only while
 * it is below pageAll.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.DzYuQiShopShouYiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.DzYuQiShopApi;
import com.lannelix.liangchenbufu.retrofit.result.DzYuQiShopResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class DzYuQiShopActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private View view_top;
    private XRecyclerView mRecyclerView;
    private DzYuQiShopShouYiAdapter dzYuQiShopShouYiAdapter;
    private List<DzYuQiShopResult.Profile> profileList;
    private CircleImageView cv_head;
    private int page = 1;
    private int pageAll;
    private TextView tv_xl;
    private TextView tv_dpsy;
    private TextView tv_date;
    /**
     * Read from the same intent extra key the other list screens use, and shown in the header
     * after a yuan sign.
     */
    private String money;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_dzyuqishop);
        // Inflated without a parent; initView attaches it to the list as a header.
        view_top = LayoutInflater.from(this).inflate(R.layout.hrz_activity_dzyuqishop_top, null);

        money = getIntent().getStringExtra("com.lannelix.usertitle");
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        mRecyclerView = (XRecyclerView)findViewById(R.id.recyclerview);
        // The header becomes the list's first row, so its child views have to be looked up through
        // view_top and not through the activity layout.
        mRecyclerView.addHeaderView(view_top, false);

        cv_head = (CircleImageView) view_top.findViewById(R.id.cv_head);
        tv_xl = (TextView) view_top.findViewById(R.id.tv_xl);
        tv_dpsy = (TextView) view_top.findViewById(R.id.tv_dpsy);
        tv_date = (TextView) view_top.findViewById(R.id.tv_date);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        mRecyclerView.setRefreshProgressStyle(22);//设置进度条的样式
        mRecyclerView.setLoadingMoreProgressStyle(7);//设置加载更多属性的格式
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, so setData replaces the list and reloads the header
                // values.
                page = 1;
                getYuQiSy();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 4 and page 4, the toast is shown and the animation is
                // ended without any request.
                if(page < pageAll){
                    page = page + 1;
                    getYuQiSy();
                }else{
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        // Set once from the extra; later replies do not change this text.
        tv_dpsy.setText("¥" + money);
        profileList = new ArrayList<>();
        dzYuQiShopShouYiAdapter = new DzYuQiShopShouYiAdapter(this, profileList);
        mRecyclerView.setAdapter(dzYuQiShopShouYiAdapter);
        getYuQiSy();
    }

    private void setData(DzYuQiShopResult mDzYuQiShopResult) {
        if(page == 1){
            // The page count and the sales count are taken only from the first page's reply.
            pageAll = mDzYuQiShopResult.getData().getPageAll();
            // Replaces the list reference, so later pages are appended to the list from this
            // reply.
            profileList = mDzYuQiShopResult.getData().getProfilelist();
            tv_xl.setText(mDzYuQiShopResult.getData().getSaleCount());
            if(profileList.size() == 0){
            }
            // The avatar is loaded with Glide, using the application context, from the value
            // stored under USER_ICON, and it is reloaded on every refresh.
            Glide.with(getApplicationContext()).load(SPUtil.get(this, "USER_ICON", "")).into(cv_head);
            dzYuQiShopShouYiAdapter.refreshAdapter(profileList);
            mRecyclerView.refreshComplete();
        }else{
            // Appends the next page and passes the whole list to the adapter again.
            profileList.addAll(mDzYuQiShopResult.getData().getProfilelist());
            dzYuQiShopShouYiAdapter.refreshAdapter(profileList);
            mRecyclerView.loadMoreComplete();
        }
    }

    private void getYuQiSy() {
        HashMap<String, String> postMap = new HashMap<>();
        // The user id comes from SPUtil with 0 as the default; page sends the current page field.
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        postMap.put("page",""+page);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        DzYuQiShopApi mDzYuQiShopApi = retrofit.create(DzYuQiShopApi.class);
        Call<DzYuQiShopResult> call = mDzYuQiShopApi.getYuQiShop(postMap);
        call.enqueue(new Callback<DzYuQiShopResult>() {
            @Override
            public void onResponse(Call<DzYuQiShopResult> call, Response<DzYuQiShopResult> response) {
                // The dialog is dismissed and the reply is read only when a body is present; a
                // non-200 status shows the server's reason.
                if(null != response.body()){
                    DzYuQiShopResult mDzYuQiShopResult = response.body();
                    if(null != dialog){
                        dialog.dismiss();
                    }
                    if(mDzYuQiShopResult.getStatus() == 200){
                        setData(mDzYuQiShopResult);
                    }else{
                        showToast(mDzYuQiShopResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
            }
            @Override
            public void onFailure(Call<DzYuQiShopResult> call, Throwable t) {
                if(null != dialog){
                    dialog.dismiss();
                }
                // Which animation is ended depends on whether the failed request was for page 1.
                if(page == 1){
                    mRecyclerView.refreshComplete();
                }else{
                    mRecyclerView.loadMoreComplete();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before the switch; the back icon closes the activity.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
