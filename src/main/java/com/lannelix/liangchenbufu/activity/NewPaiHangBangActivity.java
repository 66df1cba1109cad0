/*
 * Shows a two-tab leaderboard screen: one request for the current user's ranking fills a header
 * (title, two ¥ totals, rank and avatar) and two lists, each with its own XRecyclerView and
 * adapter. onCreate runs initView, which shows the loading dialog and finds the views, then
 * initData, which builds both adapters over empty lists and sends the request. A successful
 * response ends in setData, which is also where the two tab views and the rules image get their
 * click listeners, so those views do nothing until data has loaded. A tab click sets isXiaoFei,
 * and clearTextColor then shows one list and hides the other.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewPaiHangBangAdApter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.NewPaiHangBangApi;
import com.lannelix.liangchenbufu.retrofit.result.NewPaiHangBangResult;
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

public class NewPaiHangBangActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyvlerView_xf;
    private XRecyclerView mRecyvlerView_sy;
    private ImageView iv_back;
    private NewPaiHangBangAdApter newPaiHangBangAdApter_xf;
    private NewPaiHangBangAdApter newPaiHangBangAdApter_sy;
    /**
     * Hold the lists each adapter was last refreshed with; setData swaps in the server's lists,
     * and clearTextColor checks their sizes to warn about an empty board.
     */
    private List<NewPaiHangBangResult.Detail> paylist;
    private List<NewPaiHangBangResult.Detail> profilelist;
    private TextView tv_tishi;
    private TextView tv_xflj;
    private TextView tv_fylj;
    private TextView tv_ph;
    private CircleImageView cv_head;
    private TextView tv_syb;
    private TextView tv_xfb;
    private View view_syb;
    private View view_xfb;
    private RelativeLayout rl_syb;
    private RelativeLayout rl_xfb;
    /**
     * True when rl_xfb was the last tab picked and false for rl_syb; it starts false and only
     * onClick changes it.
     */
    private boolean isXiaoFei;
    private ImageView iv_hd;
    /**
     * Link for the rules page. It starts empty and is set in setData, the same method that
     * attaches iv_hd's click listener, so a click on iv_hd always sees the loaded value.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_newpaihangbang);
        initView();
        initData();
    }

    /**
     * The loading dialog shown here is dismissed only in the request callbacks.
     */
    private void initView() {
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        cv_head = findViewById(R.id.cv_head);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_tishi = findViewById(R.id.tv_tishi);
        mRecyvlerView_xf = findViewById(R.id.recyclerview_xf);
        mRecyvlerView_xf.setLayoutManager(new LinearLayoutManager(this));

        // Pull-to-refresh and load-more are off for both lists; all data comes from one request
        // with no paging.
        mRecyvlerView_xf.setPullRefreshEnabled(false);
        mRecyvlerView_xf.setLoadingMoreEnabled(false);

        mRecyvlerView_sy = findViewById(R.id.recyclerview_sy);
        mRecyvlerView_sy.setLayoutManager(new LinearLayoutManager(this));

        mRecyvlerView_sy.setPullRefreshEnabled(false);
        mRecyvlerView_sy.setLoadingMoreEnabled(false);

        tv_xflj = findViewById(R.id.tv_xflj);
        tv_fylj = findViewById(R.id.tv_fylj);
        tv_ph = findViewById(R.id.tv_ph);
        tv_syb = findViewById(R.id.tv_syb);
        tv_xfb = findViewById(R.id.tv_xfb);
        rl_syb = findViewById(R.id.rl_syb);
        rl_xfb = findViewById(R.id.rl_xfb);
        view_syb = findViewById(R.id.view_syb);
        view_xfb = findViewById(R.id.view_xfb);
        iv_hd = findViewById(R.id.iv_hd);
    }

    /**
     * The adapters start on empty lists so both RecyclerViews have something to bind, and the
     * request is sent only after both are attached, so setData can always refresh them.
     */
    private void initData() {
        paylist = new ArrayList<>();
        profilelist = new ArrayList<>();
        // The third constructor argument is true for the xf adapter and false for the sy one; the
        // two adapters are otherwise built the same way.
        newPaiHangBangAdApter_xf = new NewPaiHangBangAdApter(this, paylist, true);
        mRecyvlerView_xf.setAdapter(newPaiHangBangAdApter_xf);
        newPaiHangBangAdApter_sy = new NewPaiHangBangAdApter(this, profilelist, false);
        mRecyvlerView_sy.setAdapter(newPaiHangBangAdApter_sy);
        getPaiHangBang();
    }

    /**
     * Runs only for a response with status 200. It fills the header views, loads the avatar with
     * Glide on the application context, and passes both lists to their adapters.
     */
    private void setData(NewPaiHangBangResult newPaiHangBangResult) {
        tv_tishi.setText(newPaiHangBangResult.getData().getTitle());
        rl_syb.setOnClickListener(this);
        rl_xfb.setOnClickListener(this);
        tv_xflj.setText("¥" + newPaiHangBangResult.getData().getPayAll());
        tv_fylj.setText("¥" + newPaiHangBangResult.getData().getProfileAll());
        tv_ph.setText(newPaiHangBangResult.getData().getPaihang());
        Glide.with(getApplicationContext()).load(newPaiHangBangResult.getData().getAvatar()).into(cv_head);
        // The fields now point at the server's lists instead of the empty ones from initData, so
        // the size checks in clearTextColor see the loaded data.
        profilelist = newPaiHangBangResult.getData().getProfilelist();
        paylist = newPaiHangBangResult.getData().getPaylist();
        newPaiHangBangAdApter_xf.refreshAdapter(paylist);
        newPaiHangBangAdApter_sy.refreshAdapter(profilelist);
        iv_hd.setOnClickListener(this);
        Log.i(Contant.TAG, "newPaiHangBangResult.getData().getUrl():" + newPaiHangBangResult.getData().getUrl());
        url = newPaiHangBangResult.getData().getUrl();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // iv_back closes the screen. The two tab cases only set isXiaoFei before redrawing the
        // tabs, and iv_hd opens SettingWebViewActivity with a fixed title and the stored url.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_syb:
                isXiaoFei = false;
                clearTextColor();
                break;
            case R.id.rl_xfb:
                isXiaoFei = true;
                clearTextColor();
                break;
            case R.id.iv_hd:
                Intent  intent =new Intent(NewPaiHangBangActivity.this,SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "活动规则");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", url);
                startActivity(intent);
                break;
        }
    }

    /**
     * Greys both tab labels first, then darkens only the picked one, shows its list and underline
     * view, and hides the other pair. If the picked list is empty, a toast is shown, but the
     * switch still happens. Each visibility change is reported to VdsAgent right after it is made.
     */
    private void clearTextColor() {
        tv_xfb.setTextColor(getResources().getColor(R.color.gray));
        tv_syb.setTextColor(getResources().getColor(R.color.gray));
        if (isXiaoFei) {
            if (paylist.size()==0){
                showToast("该榜单暂无数据",Toast.LENGTH_SHORT);
            }
            mRecyvlerView_sy.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRecyvlerView_sy, View.GONE);
            mRecyvlerView_xf.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRecyvlerView_xf, View.VISIBLE);
            tv_xfb.setTextColor(getResources().getColor(R.color.black_40));
            view_xfb.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view_xfb, View.VISIBLE);
            view_syb.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view_syb, View.GONE);
        } else {
            if (profilelist.size()==0){
                showToast("该榜单暂无数据",Toast.LENGTH_SHORT);
            }
            mRecyvlerView_sy.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRecyvlerView_sy, View.VISIBLE);
            mRecyvlerView_xf.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRecyvlerView_xf, View.GONE);
            tv_syb.setTextColor(getResources().getColor(R.color.black_40));
            view_xfb.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view_xfb, View.GONE);
            view_syb.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view_syb, View.VISIBLE);
        }
    }

    /**
     * Posts the stored USER_ID (with 0 passed as the SPUtil default) as "userid" through the
     * shared Retrofit instance; the call runs asynchronously and the callbacks do all further
     * work.
     */
    private void getPaiHangBang() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");

        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;

        NewPaiHangBangApi newPaiHangBangApi = retrofit.create(NewPaiHangBangApi.class);
        Call<NewPaiHangBangResult> call = newPaiHangBangApi.getNewPaiHangBang(postMap);
        call.enqueue(new Callback<NewPaiHangBangResult>() {
            @Override
            public void onResponse(Call<NewPaiHangBangResult> call, Response<NewPaiHangBangResult> response) {
                // A null body, as with a non-2xx HTTP reply, leaves the screen empty with no
                // toast; the dialog is still dismissed below in every case.
                if (response.body() != null) {
                    NewPaiHangBangResult newPaiHangBangResult = response.body();
                    if (newPaiHangBangResult.getStatus() == 200) {
                        setData(newPaiHangBangResult);
                    } else {
                        showToast(newPaiHangBangResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<NewPaiHangBangResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }
}
