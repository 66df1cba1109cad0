/*
 * Shows a paged list of earnings records under a header of totals (all, today, yesterday, this
 * month), loaded from DianpuApi. onCreate reads the starting total from the Intent. initView
 * builds the header inside the XRecyclerView and wires pull-to-refresh and load-more, then
 * initData creates an empty list and adapter before the first request. getDetailData sends userid,
 * page and date. A status-200 reply goes to setData, which replaces the list and header on page 1
 * and appends otherwise; a null body, other status or network failure goes to onLoadFailed. A date
 * picked in MyDzShaixuanActivity filters the list from page 1.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.DzLeijiItemAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.DianpuApi;
import com.lannelix.liangchenbufu.retrofit.result.DianpuResult;
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;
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

public class DZShopActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_nomore;
    private ImageView iv_back;
    private XRecyclerView mRecyclerView;
    private DzLeijiItemAdapter myDzAdapter;
    private  List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    private List<DianpuResult.Profile> profileList;
    private DianpuResult dianpuResult;
    /**
     * Raised by onLoadMore before its request, and lowered again by onLoadFailed if that request
     * fails.
     */
    private int page = 1;//当前页数
    /**
     * Set only from page-1 replies; load-more sends nothing while page is not below it.
     */
    private int pageAll = 0;//总页数
    private View viewTop;
    private TextView tv_my_money,tv_today_money,tv_last_money,tv_month_money,tv_shaixuan,tv_date;
    private String money = "";
    private String time;
    private String date="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gkshop);
        // The header is inflated first, since initView reads its text views and adds it to the
        // list.
        viewTop = LayoutInflater.from(DZShopActivity.this).inflate(R.layout.hrz_activity_mydzshop_top,null);
        // Shown as the total until a page-1 reply sets getProfileAll.
        money = getIntent().getStringExtra("com.lannelix.shouyititle");

        initView();

        initData();
    }
    private void initView() {
        tv_my_money = (TextView) viewTop.findViewById(R.id.tv_my_money);
        tv_my_money.setText(money);
        tv_today_money = (TextView) viewTop.findViewById(R.id.tv_today_money);
        tv_last_money = (TextView) viewTop.findViewById(R.id.tv_last_money);
        tv_month_money = (TextView) viewTop.findViewById(R.id.tv_month_money);
        tv_date = (TextView) viewTop.findViewById(R.id.tv_date);
        tv_shaixuan = (TextView) viewTop.findViewById(R.id.tv_shaixuan);
        tv_shaixuan.setOnClickListener(this);
        LinearLayout ll_middle = (LinearLayout) viewTop.findViewById(R.id.ll_middle);
        ll_middle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_middle, View.VISIBLE);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_nomore = (RelativeLayout)findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView)this.findViewById(R.id.recyclerview);
        mRecyclerView.addHeaderView(viewTop, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(DZShopActivity.this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDetailData();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 2 and page 2, load-more makes no request and only ends the spinner.
                if (page<pageAll){
                    page++;
                    getDetailData();
                }else {
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void getDetailData(){
        // The loading dialog is shown for each request and dismissed in both callbacks.
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        Map<String,String> map = new HashMap<>();
        // The stored user id, default 0, is turned into a string by concatenation.
        map.put("userid",""+SPUtil.get(DZShopActivity.this,"USER_ID",0));
        map.put("page",""+page);
        // Empty until a date comes back from the chooser, then kept for later pages.
        map.put("date",date);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;


        DianpuApi interface_dianpu =retrofit.create(DianpuApi.class);
        Call<DianpuResult> call = interface_dianpu.getDianpuResult(map);
        call.enqueue(new Callback<DianpuResult>() {
            @Override
            public void onResponse(Call<DianpuResult> call, Response<DianpuResult> response) {
                if (response.body()!=null){
                    dianpuResult = response.body();
                    // Only status 200 reaches setData; otherwise the server's reason is shown and
                    // the page step is undone.
                    if (dianpuResult.getStatus()==200){
                        setData(dianpuResult);
                    }else {
                        showToast(dianpuResult.getReason(),Toast.LENGTH_SHORT);
                        onLoadFailed();
                    }
                }else {
                    // A null body undoes the page step without showing a message.
                    onLoadFailed();
                }
                if (dialog!=null){
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<DianpuResult> call, Throwable t) {
                // A network failure undoes the page step and ends both spinners before the toast.
                onLoadFailed();
                if (dialog!=null){
                    dialog.dismiss();
                }
                showToast(R.string.network_error,Toast.LENGTH_SHORT);

            }
        });

    }

    private void onLoadFailed(){
        // Undoes the increment from onLoadMore: failing page 4 sets page to 3, while page 1 stays
        // 1. Both spinners are ended because either kind of load may have failed.
        if (page>1){
            page--;
        }
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    private void setData(DianpuResult dianpuResult) {
        // Page 1 resets pageAll, the header figures and the list.
        if (page==1){
            pageAll = dianpuResult.getData().getPageAll();
            tv_today_money.setText(dianpuResult.getData().getProfileToday());
            tv_my_money.setText(dianpuResult.getData().getProfileAll());
            tv_last_money.setText(dianpuResult.getData().getProfileYesterday());
            tv_month_money.setText(dianpuResult.getData().getProfileMonth());
            // The date label takes the first record's addtime only when the list has items.
            if (dianpuResult.getData().getProfilelist() != null && !dianpuResult.getData().getProfilelist().isEmpty()) {
                tv_date.setText(dianpuResult.getData().getProfilelist().get(0).getAddtime());
            }
            // Replaces the empty list from initData with the reply's list; later pages append to
            // it.
            profileList = dianpuResult.getData().getProfilelist();
            myDzAdapter.refreshAdapter(profileList);
            mRecyclerView.refreshComplete();
        }else {
            // Appends to the current list and hands the whole list back to the adapter.
            profileList.addAll( dianpuResult.getData().getProfilelist());
            myDzAdapter.refreshAdapter(profileList);
            mRecyclerView.loadMoreComplete();
        }

    }

    private void initData() {
        // Created empty so the adapter has a list before the first reply.
        profileList = new ArrayList<>();
        myDzAdapter = new DzLeijiItemAdapter(DZShopActivity.this,profileList);
        mRecyclerView.setAdapter(myDzAdapter);
        getDetailData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 matches the request code from tv_shaixuan's click.
        if (requestCode==102&&resultCode==RESULT_OK){
             //月份 日期
                time = data.getStringExtra("com.lannelix.uploadtype");
                // The chosen value is shown and stored in date, then the list restarts from page
                // 1.
                tv_date.setText(time);
                date=time;
                page = 1;
                getDetailData();


        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_shaixuan:
                Intent intent = new Intent();
                intent.setClass(DZShopActivity.this, MyDzShaixuanActivity.class);
                // The result arrives in onActivityResult under code 102.
                startActivityForResult(intent,102);
                break;
        }

    }
}
