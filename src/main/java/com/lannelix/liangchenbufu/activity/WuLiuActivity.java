/*
 * Shows a user's logistics records in two lists, one per tab, each filled from its own server
 * endpoint. onCreate finds the views, adds the two tabs, builds one adapter per list and fetches
 * the first tab's data. Choosing a tab later clears both lists and fetches that tab's endpoint.
 * getResult feeds setData and getDingzhiResult feeds setWuliuData; each of those shows its own
 * recycler view, hides the other, and shows the empty layout instead when the server sends no
 * items. The loading dialog from the base class is shown before each fetch and dismissed in every
 * callback branch.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.WuLiunewAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.WuLiuDingzhinewApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.WuLiunewApi;
import com.lannelix.liangchenbufu.retrofit.result.WuLiuNewResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;

import xrecyclerview.XRecyclerView;

/**
 * 物流页面，按标签分两类列表
 */

public class WuLiuActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private ImageView iv_back;
    /**
     * xrecyclerview holds the first tab's records and wuliu_xrecyclerview the second's; after a
     * load at most one of them is visible.
     */
    private XRecyclerView xrecyclerview, wuliu_xrecyclerview;
  /**
   * Both adapters are the same class; the boolean given at construction (false for the first tab,
   * true for the second) is what sets them apart.
   */
  private WuLiunewAdapter wuLiunewAdapter, wuLiunewdingzhiAdapter;
    /**
     * Backing lists for the two adapters; they start empty and are replaced by the server's lists
     * when a response arrives.
     */
    private List<WuLiuNewResult.Data> dataList, datawuliuList;
    /**
     * Tab titles, added in this order, so position 0 is the first title and position 1 the second,
     * matching the cases in onTabSelected.
     */
    private List<String> titleListFans = new ArrayList<>();
    private TabLayout tb_layout;
    /**
     * Empty-state layout, shown in place of both lists when the active tab's response has no
     * items.
     */
    private RelativeLayout rl_nomore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_wuliu);
        ininView();
        inintData();
    }
    /**
     * Shows the loading dialog first, because the first fetch starts right after this returns and
     * its callbacks dismiss the dialog.
     */
    private void ininView() {
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        // Pull-to-refresh and load-more are off for both lists, so new data only arrives through a
        // tab selection.
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingMoreEnabled(false);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        wuliu_xrecyclerview = (XRecyclerView) findViewById(R.id.wuliu_xrecyclerview);
        wuliu_xrecyclerview.setPullRefreshEnabled(false);
        wuliu_xrecyclerview.setLoadingMoreEnabled(false);
        wuliu_xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        tb_layout = (TabLayout) findViewById(R.id.tb_layout);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        titleListFans.add("红人装专区产品");
        titleListFans.add("红人装纪念品");
        // Each title becomes one tab; TabLayout selects the first tab added on its own.
        Observable.from(titleListFans).subscribe(i -> {
            tb_layout.addTab(tb_layout.newTab().setText(i));
        });
        // The listener is attached only after the tabs exist, so the automatic selection of the
        // first tab does not reach onTabSelected; the first load comes from inintData instead.
        tb_layout.addOnTabSelectedListener(this);
    }
    /**
     * Must run after ininView, since it sets adapters on the recycler views found there and then
     * starts the first tab's request.
     */
    private void inintData() {
        dataList = new ArrayList<>();
        datawuliuList = new ArrayList<>();

        wuLiunewAdapter = new WuLiunewAdapter(this, dataList,false);
        xrecyclerview.setAdapter(wuLiunewAdapter);
        wuLiunewdingzhiAdapter = new WuLiunewAdapter(this, datawuliuList,true);
        wuliu_xrecyclerview.setAdapter(wuLiunewdingzhiAdapter);
        getResult();

    }

    /**
     * Fetches the first tab's records for the stored user id and passes a status-200 body to
     * setData. Any other status shows the server's reason, and a missing body or a failed call
     * shows the network error; the dialog is dismissed in every case.
     */
    private void getResult() {

        HashMap<String, String> postMap = new HashMap<>();
        // The stored user id is turned into a string by concatenation, since the request map holds
        // only strings.
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
       WuLiunewApi api = retrofit.create(WuLiunewApi.class);
        Call<WuLiuNewResult> call = api.getWuLiuNewResult(postMap);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new retrofit2.Callback<WuLiuNewResult>() {
            @Override
            public void onResponse(Call<WuLiuNewResult> call, Response<WuLiuNewResult> response) {
                if (response.body() != null) {
                    WuLiuNewResult liuResult = response.body();
                    if (liuResult.getStatus() == 200) {
                        setData(liuResult);
                    } else {
                        showToast(liuResult.getReason(), Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<WuLiuNewResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });

    }
    /**
     * Same flow as getResult but against the second tab's endpoint, sending the same user id and
     * handing a status-200 body to setWuliuData; on failure it also logs the cause.
     */
    private void getDingzhiResult() {

        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        WuLiuDingzhinewApi api = retrofit.create(WuLiuDingzhinewApi.class);
        Call<WuLiuNewResult> call = api.getWuLiuNewResult(postMap);
        call.enqueue(new retrofit2.Callback<WuLiuNewResult>() {
            @Override
            public void onResponse(Call<WuLiuNewResult> call, Response<WuLiuNewResult> response) {
                if (response.body() != null) {
                    WuLiuNewResult liuResult = response.body();
                    if (liuResult.getStatus() == 200) {
                        setWuliuData(liuResult);
                    } else {
                        showToast(liuResult.getReason(), Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<WuLiuNewResult> call, Throwable t) {
                Log.i(Contant.TAG,"错误"+"\t"+t.getCause());
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });

    }



    /**
     * 加载数据
     * @param liuResult
     */
    private void setWuliuData(WuLiuNewResult liuResult) {
        // The field is replaced by the response's list rather than filled. No selected-tab check
        // is made here, so this response is shown whichever tab is active when it arrives.
        datawuliuList = liuResult.getData();
        xrecyclerview.setVisibility(View.GONE);
        // With 0 items both lists stay hidden and rl_nomore shows; with 3 items the second list
        // becomes visible and its adapter is refreshed with those 3.
        if (datawuliuList.size() == 0) {

            wuliu_xrecyclerview.setVisibility(View.GONE);
            rl_nomore.setVisibility(View.VISIBLE);
        }else {

            wuliu_xrecyclerview.setVisibility(View.VISIBLE);
            rl_nomore.setVisibility(View.GONE);
            wuLiunewdingzhiAdapter.refreshAdapter(datawuliuList);
        }
    }

    /**
     * Shows the first tab's records, but drops the reply if another tab is selected by the time it
     * arrives, so a slow first-tab response cannot hide the second list.
     */
    private void setData(WuLiuNewResult liuResult) {
        if (tb_layout.getSelectedTabPosition() != 0) {
            return;
        }
        // The field now refers to the response's list, so a later tab switch clears that list.
        dataList = liuResult.getData();
        wuliu_xrecyclerview.setVisibility(View.GONE);
        if (dataList.size() == 0) {
            xrecyclerview.setVisibility(View.GONE);
            rl_nomore.setVisibility(View.VISIBLE);
        }else {
            xrecyclerview.setVisibility(View.VISIBLE);
            wuLiunewAdapter.refreshAdapter(dataList);
            rl_nomore.setVisibility(View.GONE);
        }
    }
    /**
     * Only the back arrow is wired to this listener; tapping it closes the screen.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * Both lists are emptied and their adapters notified before the new request, so the previous
     * tab's rows are not shown while waiting. Position 0 reloads through getResult and position 1
     * through getDingzhiResult; any other position does nothing.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()){
            case 0:
                if (dialog != null) {
                    dialog.show();
                }
                dataList.clear();
                wuLiunewAdapter.notifyDataSetChanged();
                datawuliuList.clear();
                wuLiunewdingzhiAdapter.notifyDataSetChanged();
                getResult();

                break;
            case 1:
                if (dialog != null) {
                    dialog.show();
                }
                dataList.clear();
                wuLiunewAdapter.notifyDataSetChanged();
                datawuliuList.clear();
                wuLiunewdingzhiAdapter.notifyDataSetChanged();
                getDingzhiResult();
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Tapping the tab that is already selected does nothing, so it does not reload.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
