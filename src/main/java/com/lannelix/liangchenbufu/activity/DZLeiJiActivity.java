/*
 * Shows a paged list of accumulated earnings records under a header of totals (all, today,
 * yesterday, this month), loaded from DianpuLeijiApi. onCreate reads the starting total and the
 * earnings type from the Intent. initView builds the header inside the XRecyclerView and wires
 * pull-to-refresh and load-more, then initData attaches the adapter and sends the first request.
 * Every request goes through getDetailData with the shared page and date fields; a status-200
 * reply reaches setData, and a null body, other status or network failure reaches loadFailed. A
 * date picked in MyDzShaixuanActivity restarts the list from page 1 with that date as the filter.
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
import com.lannelix.liangchenbufu.adapter.MyLeijiItemAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.DianpuLeijiApi;
import com.lannelix.liangchenbufu.retrofit.result.DianpuResult;
import com.lannelix.liangchenbufu.retrofit.result.DzShouYiDetailResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class DZLeiJiActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_nomore;
    private ImageView iv_back;
    private XRecyclerView mRecyclerView;
    private MyLeijiItemAdapter myDzAdapter;
    private  List<DzShouYiDetailResult.DzShouYiDetail> dzShouYiDetailList;
    private List<DianpuResult.Profile> profileList;
    private DianpuResult dianpuResult;
    /**
     * Raised by onLoadMore before its request, lowered again by loadFailed when that request
     * fails, and reset to 1 by a refresh or a new date.
     */
    private int page = 1;//当前页数
    /**
     * Assigned only from page-1 replies; while it is 0, load-more sends nothing because page <
     * pageAll is false.
     */
    private int pageAll = 0;//总页数
    private View viewTop;
    private TextView tv_my_money,tv_today_money,tv_last_money,tv_month_money,tv_shaixuan,tv_date;
    /**
     * Header total taken from the Intent, shown until the first page's getProfileAll replaces it.
     */
    private String money = "";
    private String time;
    /**
     * Sent as the date parameter on every request, so later pages keep the chosen filter.
     */
    private String date="";
    private int type;//类型：1.粉丝购物收益 2.我的店铺收益

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_gkshop);
        // Inflated before initView, which looks up the header's text views in it and then adds it
        // to the list as a header.
        viewTop = LayoutInflater.from(DZLeiJiActivity.this).inflate(R.layout.hrz_activity_mydzshop_top,null);
        money = getIntent().getStringExtra("com.lannelix.shouyititle");
        // An absent extra gives 0, which leaves the title and label as the layout sets them.
        type = getIntent().getIntExtra("com.lannelix.uploadtype",0);

        initView();

        // Runs after initView because it sets the adapter on the XRecyclerView found there.
        initData();
    }
    private void initView() {
        TextView tv_title =(TextView)findViewById(R.id.tv_title);
        tv_my_money = (TextView) viewTop.findViewById(R.id.tv_my_money);
        tv_my_money.setText(money);
        tv_today_money = (TextView) viewTop.findViewById(R.id.tv_today_money);
        tv_last_money = (TextView) viewTop.findViewById(R.id.tv_last_money);
        tv_month_money = (TextView) viewTop.findViewById(R.id.tv_month_money);
        tv_shaixuan = (TextView) viewTop.findViewById(R.id.tv_shaixuan);
        LinearLayout ll_middle = (LinearLayout) viewTop.findViewById(R.id.ll_middle);
        ll_middle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_middle, View.VISIBLE);
        TextView tv_allsy = (TextView) viewTop.findViewById(R.id.tv_allsy);
        switch (type){
            case 1:
              tv_title.setText("粉丝购物累计收益");
                tv_allsy.setText("粉丝购物收益总额（元）");
                break;
            case 2:
                tv_title.setText("我的店铺累计收益");
                tv_allsy.setText("我的店铺收益总额（元）");
                break;
            case 0:
                break;
        }
        tv_shaixuan.setOnClickListener(this);
        tv_date = (TextView) viewTop.findViewById(R.id.tv_date);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_nomore = (RelativeLayout)findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView)this.findViewById(R.id.recyclerview);
        mRecyclerView.addHeaderView(viewTop, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(DZLeiJiActivity.this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so setData replaces the list and refreshes the header figures.
                page = 1;
                getDetailData();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3 and page 3 no request is made, but loadMoreComplete still has to
                // stop the load-more spinner.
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
        dialog.setContent(getResources().getString(R.string.isloading));
        // Shown for each request and dismissed in both callbacks.
        dialog.show();
        Map<String,String> map = new HashMap<>();
        // The stored user id, default 0, becomes a string through the concatenation.
        map.put("userid",""+SPUtil.get(DZLeiJiActivity.this,"USER_ID",0));
        map.put("page",""+page);
        map.put("date",date);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;

        DianpuLeijiApi interface_dianpu =retrofit.create(DianpuLeijiApi.class);
        Call<DianpuResult> call = interface_dianpu.getDianpuResult(map);
        call.enqueue(new Callback<DianpuResult>() {
            @Override
            public void onResponse(Call<DianpuResult> call, Response<DianpuResult> response) {
                if (response.body()!=null){
                    dianpuResult = response.body();
                    // Only status 200 is treated as success; other statuses show the server's
                    // reason.
                    if (dianpuResult.getStatus()==200){
                        setData(dianpuResult);
                    }else {
                        loadFailed();
                        showToast(dianpuResult.getReason(),Toast.LENGTH_SHORT);
                    }
                }else {
                    loadFailed();
                }
                // Dismissed after the reply is handled, whichever branch ran.
                if (dialog!=null){
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<DianpuResult> call, Throwable t) {
                loadFailed();
                if (dialog!=null){
                    dialog.dismiss();
                }
                showToast(R.string.network_error,Toast.LENGTH_SHORT);

            }
        });

    }

    /**
     * Ends both spinners, as the failed call may have come from a pull-to-refresh or a load-more;
     * a failed page is asked for again by the next load-more.
     */
    private void loadFailed(){
        // For example, a failed page 3 sets page back to 2; page 1 is never lowered.
        if (page>1){
            page--;
        }
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    private void setData(DianpuResult dianpuResult) {
        // Page 1 replaces pageAll, the header figures and the whole list.
        if (page==1){
            pageAll = dianpuResult.getData().getPageAll();
            tv_today_money.setText(dianpuResult.getData().getProfileToday());
            tv_my_money.setText(dianpuResult.getData().getProfileAll());
            tv_last_money.setText(dianpuResult.getData().getProfileYesterday());
            tv_month_money.setText(dianpuResult.getData().getProfileMonth());
            if (dianpuResult.getData().getProfilelist() != null && !dianpuResult.getData().getProfilelist().isEmpty()) {
                // The date label shows the first record's addtime and keeps its text when the list
                // is empty or null.
                tv_date.setText(dianpuResult.getData().getProfilelist().get(0).getAddtime());
            }
            // profileList becomes the list this reply returns; later pages are appended to it.
            profileList = dianpuResult.getData().getProfilelist();
            myDzAdapter.refreshAdapter(profileList);
            mRecyclerView.refreshComplete();
        }else {
            // Later pages are appended, and the adapter gets the full list again.
            profileList.addAll( dianpuResult.getData().getProfilelist());
            myDzAdapter.refreshAdapter(profileList);
            mRecyclerView.loadMoreComplete();
        }

    }



    private void initData() {
        // The adapter exists before any reply; setData hands it each new list through
        // refreshAdapter.
        myDzAdapter = new MyLeijiItemAdapter(DZLeiJiActivity.this,profileList);
        mRecyclerView.setAdapter(myDzAdapter);
        getDetailData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the request code used when tv_shaixuan opens the chooser.
        if (requestCode==103&&resultCode==RESULT_OK){
            time = data.getStringExtra("com.lannelix.uploadtype");
                // The chosen value is kept in date, so this request and later page requests send
                // it.
                date = time;
                tv_date.setText(time);
                // Starts again at page 1, so the reply replaces the list and the header.
                page = 1;
                getDetailData();

        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO SDK before it is handled.
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();

        switch (view.getId()){
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_shaixuan:
                intent.setClass(DZLeiJiActivity.this, MyDzShaixuanActivity.class);
                // The result comes back to onActivityResult under request code 103.
                startActivityForResult(intent,103);
                break;
        }

    }


}
