/*
 * Shows a list of alliance shops. onCreate wires the back button, a vertical list backed by
 * ShopAdapter, and a tap handler that opens ShopDetailActivity with the tapped shop's id. It then
 * builds a Gson-converting Retrofit client on Contant.REQUEST_PATH and asks AllianceService for
 * page 1 of shops at Contant.latitude and Contant.longitude. The reply fills the adapter only when
 * its code is "10000"; a network failure shows a toast, and any other code leaves the list as it
 * was.
 */
package com.lannelix.liangchenbufu.alliance.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.adapter.ShopAdapter;
import com.lannelix.liangchenbufu.alliance.entity.AllianceHomeShops;
import com.lannelix.liangchenbufu.alliance.service.AllianceService;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The merchant alliance (线下联盟) from the home menu: the alliance shops near the user's stored location,
 * a tap opens the shop's page.
 */
public class AllianceActivity extends BaseActivity {
    private ShopAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alliance);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        RecyclerView rvShops = (RecyclerView) findViewById(R.id.rv_content);
        rvShops.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShopAdapter(R.layout.alliance_item_shop);
        // Reads the id from the adapter's data at tap time, so it follows whatever setNewData last
        // installed.
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) ->
                ShopDetailActivity.startSelf(this, mAdapter.getData().get(position).getId()));
        rvShops.setAdapter(mAdapter);
        // Only page 1 is requested; no later pages are loaded here.
        new Retrofit.Builder().baseUrl(Contant.REQUEST_PATH).addConverterFactory(GsonConverterFactory.create()).build()
                .create(AllianceService.class).getShops(Contant.latitude, Contant.longitude, 1)
                .enqueue(new Callback<AllianceHomeShops>() {
                    @Override
                    public void onResponse(Call<AllianceHomeShops> call, Response<AllianceHomeShops> response) {
                        // body() is null for non-2xx responses in Retrofit, so it is checked
                        // before the code is read.
                        if (response.body() != null && "10000".equals(response.body().getCode())) {
                            mAdapter.setNewData(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<AllianceHomeShops> call, Throwable t) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }
                });
    }
}
