/*
 * Lists the user's offline consumption orders in a paged, pull-to-refresh list and registers the
 * user with an alliance service. Order pages are requested through `UserManager` with a request
 * id: 1 for the first page and refreshes, 2 for later pages. `onNext` branches on that id to
 * replace or extend the shared order list. The id-2 branch also appends to `ExpectedManager`'s
 * order list. `onCreate` must run `initView` and `prepareInit` before `initData`, because
 * `initData` uses the recycler view and the Retrofit service those two set up. The registration
 * posts profile values from preferences and keeps the returned data in preferences.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.UnderlinelistAdapter;
import com.lannelix.liangchenbufu.alliance.activity.ShopDetailActivity;
import com.lannelix.liangchenbufu.alliance.entity.MediaEntity;
import com.lannelix.liangchenbufu.alliance.service.AllianceService;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.AllianceOrderEntity;
import com.lannelix.liangchenbufu.manager.ExpectedManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import xrecyclerview.XRecyclerView;

/**
 * 线下消费订单
 */
public class UnderLineOrderActivity extends TitleBaseActivity {
    /**
     * One-based page number sent with every order request; a refresh sets it back to 1 and
     * load-more increases it.
     */
    private int page = 1;
    /**
     * Total page count taken from the last first-page reply; load-more stops once `page` reaches
     * it.
     */
    private int pageAll;
    private XRecyclerView xrecyclerview;
    private AllianceService allianceService;
    private UnderlinelistAdapter underlinelistAdapter;
    /**
     * Backing list for the adapter; click handlers read it at `position - 1`, so adapter position
     * 1 maps to the first order.
     */
    private List<AllianceOrderEntity.Trade> allianceOrderEntityList;
    private RelativeLayout rl_nomore;//没有数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        setContentView(R.layout.hrz_activity_underlineorder);
        initView();
        prepareInit();
        initData();
    }

    private void prepareInit() {
        OkHttpClient okHttpClient;
        // Connect, read and write timeouts are all 10 seconds for the alliance registration calls.
        okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit

                .SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();

        // Builds a separate Retrofit instance with a Gson converter; `getmediaRegister` uses the
        // resulting service through a plain `Call`.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://alliance.example")
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        allianceService = retrofit.create(AllianceService.class);

    }

    @Override
    public String getTitleName() {
        return "线下消费订单";
    }

    /**
     * Sends the current page with request id 1, so `onNext` replaces the whole list with the
     * reply.
     */
    public void getResult() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If building the JSON throws, the error is only logged and the request is still sent
            // with the fields added so far.
            jsonObject.put("page", page + "");
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserManager.getInstance().getAlliceOrder(getSubscriber(1), jsonObject.toString());
    }

    /**
     * Identical to `getResult` except for request id 2, which makes `onNext` append the reply
     * instead.
     */
    public void getMoreResult() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page + "");
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserManager.getInstance().getAlliceOrder(getSubscriber(2), jsonObject.toString());
    }

    public void onError(Throwable e, int what) {
        super.onError(e, what);
        // Any failed order request closes the loading dialog opened in `initView`.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        // A null object on either branch leaves the list, the spinners and the dialog as they are.
        if (what == 1) {
            if (object != null) {
                AllianceOrderEntity allianceOrderEntity = (AllianceOrderEntity) object;
                pageAll = allianceOrderEntity.getPageAll();
                // The list now points at the reply's own trade list, so later appends add to that
                // same list object.
                allianceOrderEntityList = allianceOrderEntity.getTradeList();
                // An empty first page hides the list and shows the no-data layout; otherwise the
                // reverse.
                if (allianceOrderEntityList.size() == 0) {
                    xrecyclerview.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(xrecyclerview, View.GONE);
                    rl_nomore.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                } else {
                    rl_nomore.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                    xrecyclerview.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(xrecyclerview, View.VISIBLE);
                    underlinelistAdapter.setNewData(allianceOrderEntity.getTradeList());
                }
                // Both spinner-stop calls are made, because a page-1 reply can end either a
                // refresh or the initial load.
                xrecyclerview.refreshComplete();
                xrecyclerview.loadMoreComplete();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        } else if (what == 2) {
            if (object != null) {
                // A page-2 reply is added both to this screen's list and to the shared list in
                // `ExpectedManager`.
                allianceOrderEntityList.addAll(((AllianceOrderEntity) object).getTradeList());
                ExpectedManager.getOrderList().addAll(((AllianceOrderEntity) object).getTradeList());
                // The adapter is reset with the same, now longer, list so the appended rows
                // appear.
                underlinelistAdapter.setNewData(allianceOrderEntityList);
                xrecyclerview.loadMoreComplete();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    private void initData() {
        // Starts empty so the adapter and click handlers have a list before the first reply
        // arrives.
        allianceOrderEntityList = new ArrayList<>();
        underlinelistAdapter = new UnderlinelistAdapter(R.layout.hrz_adapter_underlinelist_item);
        underlinelistAdapter.setNewData(allianceOrderEntityList);
        xrecyclerview.setAdapter(underlinelistAdapter);
        underlinelistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(UnderLineOrderActivity.this,SuccessOrderActivity.class);
                // Opens the order detail screen with the tapped trade and `isrealBack` set to
                // true.
                intent.putExtra("trade", ((Serializable) allianceOrderEntityList.get(position-1)));
                intent.putExtra("isrealBack", true);
                startActivity(intent);
            }
        });
        underlinelistAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The shop screen opens only when the row has a shop id, which is parsed to an
                // int; otherwise a "no shop data" toast is shown.
                if(EmptyUtils.isNotEmpty(allianceOrderEntityList.get(position-1).getShopId())){
                    ShopDetailActivity.startSelf(UnderLineOrderActivity.this,Integer.valueOf(allianceOrderEntityList.get(position-1).getShopId()));

                }else{
                    showToast("商铺暂无数据",Toast.LENGTH_SHORT);
                }
            }
        });
        // The order load and the alliance registration are started one after the other and do not
        // wait for each other.
        getResult();//预计订单
        getmediaRegister();//注册联盟
    }

    /**
     * 注册联盟账户
     */
    private void getmediaRegister() {
        Map<String, Object> mapdata = new HashMap<>();
        // Missing preference values are sent as "-1". The stored union id is sent as both
        // `unionId` and `mediaUserId`. `mediaId` is the user id as a Long, which is 0 if none was
        // saved.
        mapdata.put("avatarUrl", (String) SPUtil.get(this, "USER_ICON", "-1"));
        mapdata.put("wxNickName", (String) SPUtil.get(this, "USER_NAME", "-1"));
        mapdata.put("unionId", (String) SPUtil.get(this, "USRE_unionid", "-1"));
        mapdata.put("mediaId", Long.valueOf(SPUtil.get(this, "USER_ID", 0) + ""));
        mapdata.put("mediaUserId", (String) SPUtil.get(this, "USRE_unionid", "-1"));
        Gson gson = new Gson();
        String data = gson.toJson(mapdata);
        // The map is serialized with Gson and posted as a UTF-8 JSON body.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), data);
        String th = SPUtil.get(this,"USER_ID",0)+"";
        final Call<MediaEntity> call = allianceService.getMediaEntity(requestBody);
        call.enqueue(new Callback<MediaEntity>() {
            @Override
            public void onResponse(Call<MediaEntity> call, Response<MediaEntity> response) {
                if (response.body() != null) {
                    MediaEntity mediaEntity = response.body();
                    Log.i("test",mediaEntity.getCode()+"\t"+mediaEntity.getData());
                    // Only code 10000 stores the returned data, under the key
                    // "com.lannelix.MediaID". Other codes and failures are ignored.
                    if (Integer.parseInt(mediaEntity.getCode()) == 10000) {
                        String unionId = mediaEntity.getData();
                        SPUtil.put(UnderLineOrderActivity.this, "com.lannelix" + ".MediaID", unionId);
                    }

                }
            }

            @Override
            public void onFailure(Call<MediaEntity> call, Throwable t) {

            }
        });
    }



    private void initView() {
        // The dialog opened here stays up until an `onNext` with a non-null object, or `onError`,
        // closes it.
        if (dialog != null) {
            dialog.setContent(getResources().getString(R.string.is_loding));
            dialog.show();
        }
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to page 1 and stops the refresh spinner at once, before the
                // reply; the reply then replaces the list through request id 1.
                page = 1;
                getResult();
                xrecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // With `pageAll` 3, load-more moves from page 1 to 2 and then 3; at page 3 it
                // shows the no-more-data toast and stops the spinner.
                if (page < pageAll) {
                    page++;
                    getMoreResult();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    xrecyclerview.loadMoreComplete();
                }
            }
        });
    }
}
