/*
 * Shows a two-column grid of store red packets and nearby coupons, each group under its own title
 * row. onCreate binds the views, builds the two title rows and an empty adapter in initView, and
 * then starts two separate Retrofit requests. Each successful response rebuilds only its own list
 * and then replaces the adapter's data with the merged result, so the grid is correct whichever
 * response arrives first. Both calls are kept in fields so onDestroy can cancel them, and a
 * canceled call shows no error toast.
 */
package com.lannelix.liangchenbufu.alliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.adapter.WelfareContentAdapter;
import com.lannelix.liangchenbufu.alliance.entity.CouponsBean;
import com.lannelix.liangchenbufu.alliance.entity.RedPacketsBean;
import com.lannelix.liangchenbufu.alliance.entity.WelfareBean;
import com.lannelix.liangchenbufu.alliance.service.WelfareService;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WelfareActivity extends BaseActivity {
    @InjectView(R.id.ib_back)
    ImageButton mIbBack;
    @InjectView(R.id.rv_content)
    RecyclerView mRvContent;
    @InjectView(R.id.btn_share)
    Button btnShare;
    /**
     * In this class the first WelfareBean argument marks the row kind: 0 for a title row, 1 for a
     * red packet, 2 for a coupon.
     */
    private WelfareContentAdapter mAdapter;
    /**
     * Both lists stay null until their request succeeds, and mergeAllTypeWelfareBean skips a null
     * list.
     */
    private List<WelfareBean> mRedPackets;
    private List<WelfareBean> mCoupons;
    private WelfareBean mRedPacketTitle;
    private WelfareBean mCouponsTitle;
    /**
     * Kept so onDestroy can cancel requests that are still in flight.
     */
    private Call<CouponsBean> mCouponsCall;
    private Call<RedPacketsBean> mRedPacketsCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarWhite(this);
        setContentView(R.layout.activity_welfare);
        // Must run after setContentView so the views exist, and before initView, which uses
        // mRvContent.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Both calls are assigned in initData during onCreate. Canceling one sends it to onFailure
        // with isCanceled true, which returns without a toast.
        mCouponsCall.cancel();
        mRedPacketsCall.cancel();
        super.onDestroy();
    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, WelfareActivity.class);
        context.startActivity(intent);
    }

    public void initView() {
        //初始化标题
        WelfareBean.TitleSubBean redPacketTitle = new WelfareBean.TitleSubBean();
        redPacketTitle.title = "店铺红包等你来抢";
        // A title row carries only its TitleSubBean, and both data slots are null.
        mRedPacketTitle = new WelfareBean(0, redPacketTitle, null, null);
        WelfareBean.TitleSubBean couponsTitle = new WelfareBean.TitleSubBean();
        couponsTitle.title = "附近参与优惠店铺";
        mCouponsTitle = new WelfareBean(0, couponsTitle, null, null);

        //初始化列表数据
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRvContent.setLayoutManager(layoutManager);
        // The list starts empty, so the grid is attached before any data arrives.
        mAdapter = new WelfareContentAdapter(new ArrayList<WelfareBean>());
        mRvContent.setAdapter(mAdapter);
    }

    public void initData() {
        doRequestByRetrofit();
    }

    @OnClick(R.id.ib_back)
    public void onBackClicked(View view) {
        finish();
    }

    @OnClick(R.id.btn_share)
    public void onShareClicked(View view) {
        // Sharing only logs the click for now.
        Log.i("jan","onShareClicked");
    }

    private void doRequestByRetrofit() {
        // Gson turns the JSON responses into CouponsBean and RedPacketsBean, and request paths are
        // resolved against Contant.REQUEST_PATH.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Contant.REQUEST_PATH)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WelfareService allianceService = retrofit.create(WelfareService.class);
        Call<CouponsBean> call = allianceService.getCouponsData();
        mCouponsCall = call;
        call.enqueue(new Callback<CouponsBean>() {
            @Override
            public void onResponse(Call<CouponsBean> call, Response<CouponsBean> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, and these are
                // dropped without any message.
                if (response.body() != null) {
                    CouponsBean couponsBean = response.body();
                    // The coupon endpoint signals success with code "10". Any other code is only
                    // logged, and the coupon rows stay as they were.
                    if (couponsBean.getCode().equals("10")) {
                        // A fresh list replaces the old one, so a repeated response does not
                        // duplicate rows.
                        mCoupons = new ArrayList<>();
                        for (WelfareBean.CouponsSubBean coupon : couponsBean.getCoupons()) {
                            mCoupons.add(new WelfareBean(2, null, null, coupon));
                        }
                        // Rebuilds the full list, so any red packets that are already loaded stay
                        // in place above the coupons.
                        mAdapter.setNewData(mergeAllTypeWelfareBean());
                    } else {
                        Log.e("zzz", response.body().toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponsBean> call, Throwable t) {
                // Cancellation from onDestroy lands here, and returning avoids a toast on a screen
                // that is closing.
                if (call.isCanceled()) {
                    return;
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
        Call<RedPacketsBean> redPacketsCall = allianceService.getRedPacketData();
        mRedPacketsCall = redPacketsCall;
        redPacketsCall.enqueue(new Callback<RedPacketsBean>() {
            @Override
            public void onResponse(Call<RedPacketsBean> call, Response<RedPacketsBean> response) {
                if (response.body() != null) {
                    RedPacketsBean redPacketsBean = response.body();
                    // Unlike coupons, the red-packet endpoint signals success with code "0".
                    if (redPacketsBean.getCode().equals("0")) {
                        mRedPackets = new ArrayList<>();
                        for (WelfareBean.RedPacketSubBean redPacket : redPacketsBean.getReadPackets()) {
                            mRedPackets.add(new WelfareBean(1, null, redPacket, null));
                        }
                        mAdapter.setNewData(mergeAllTypeWelfareBean());
                    } else {
                        Log.e("zzz", response.body().toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<RedPacketsBean> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * The order is red-packet title, red packets, coupon title, then coupons, and both titles are
     * always present. Example: with three red packets loaded and coupons still pending, the result
     * has five rows: title, three packets, coupon title.
     */
    private List<WelfareBean> mergeAllTypeWelfareBean() {
        List<WelfareBean> allData = new ArrayList<>();
        allData.add(mRedPacketTitle);
        if (mRedPackets != null) {
            allData.addAll(mRedPackets);
        }
        allData.add(mCouponsTitle);
        if (mCoupons != null) {
            allData.addAll(mCoupons);
        }
        return allData;
    }
}
