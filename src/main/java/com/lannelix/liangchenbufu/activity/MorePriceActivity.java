/*
 * Shows the user's membership level and its benefits. It fetches a LevelResult over Retrofit for
 * the stored user id, then fills a header view (avatar, level name, level title, badge image) and
 * a three-column grid fed from the result's icon list. onCreate inflates the header before
 * initView, because initView finds views inside it and attaches it to the recycler. The loading
 * dialog shown in initView is dismissed on every callback path. The upgrade button reads the
 * stored result's auth value to choose the next screen, and does nothing until a response body has
 * been stored.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.LevelMoreItemAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.MoreLevelApi;
import com.lannelix.liangchenbufu.retrofit.result.LevelResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class MorePriceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Header inflated in onCreate and attached above the grid; its children hold the avatar and
     * level details.
     */
    private View view_top;
    private XRecyclerView mRecyclerView;
    private List<String> levelList;
    private LevelMoreItemAdapter levelItemAdapter;

    private CircleImageView cv_head;
    private TextView tv_level_name;

    private ImageView iv_level;
    private TextView tv_level;
    /**
     * Width of the default display, read once in initView and passed to the grid adapter.
     */
    private int width;
    private TextView tv_shengji;
    /**
     * Set whenever a response has a body, even when its status is not 200; onClick reads it.
     */
    private LevelResult mLevelResult;
    private ImageView iv_back;
    private TextView tv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_level);
        // Inflated with no parent, so it is not attached here; initView adds it to the recycler as
        // a header.
        view_top = LayoutInflater.from(this).inflate(R.layout.hrz_activity_level_top, null);
        initView();
        initData();

    }

    private void initView() {
        dialog.setContent(getResources().getString(R.string.isloading));
        dialog.show();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        tv_shengji = (TextView) findViewById(R.id.tv_shengji);
        tv_shengji.setOnClickListener(this);
        tv_shengji.setVisibility(View.VISIBLE);
        // VdsAgent is told of the same visibility change that was just made on the view.
        VdsAgent.onSetViewVisibility(tv_shengji, View.VISIBLE);

        cv_head = (CircleImageView) view_top.findViewById(R.id.cv_head);
        tv_level_name = (TextView) view_top.findViewById(R.id.tv_level_name);
        tv_level = (TextView) view_top.findViewById(R.id.tv_level);
        iv_level = (ImageView) view_top.findViewById(R.id.iv_level);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);


        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(5));
        // Refresh and load-more are turned off because all the grid data comes from one request.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.addHeaderView(view_top, false);
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    private void initData() {
        levelList = new ArrayList<String>();
        // Starts with an empty list; setData later passes the list from the response through
        // refreshAdapter.
        levelItemAdapter = new LevelMoreItemAdapter(this, width, levelList);
        mRecyclerView.setAdapter(levelItemAdapter);
        getLevel();
    }

    private void setData(LevelResult mlevelResult) {
        if (dialog != null)
            dialog.dismiss();
        // Glide is given the application context rather than the activity.
        Glide.with(getApplicationContext()).load(mlevelResult.getData().getAvatar()).into(cv_head);
        // Maps the auth value to the texts and badge: "wanghong" gets the crown level with the
        // owner-benefits title, "dianzhu" gets the shop-owner level, and "normal" or any other
        // value falls through to the fan level with the crown-benefits title.
        switch (mlevelResult.getData().getAuth()) {
            case "wanghong":
                tv_level_name.setText("我的等级：皇冠");
                tv_title.setText("店主权益");
                iv_level.setImageResource(R.mipmap.hrz_level_tf);
                break;
            case "dianzhu":
                tv_title.setText("店主权益");
                tv_level_name.setText("我的等级：店主");
                iv_level.setImageResource(R.mipmap.hrz_level_dz);
                break;
            case "normal":
            default:
                tv_title.setText("皇冠权益");
                tv_level_name.setText("我的等级：粉丝");
                iv_level.setImageResource(R.mipmap.hrz_level_fensi);
        }
        tv_level.setText(mlevelResult.getData().getTitle());
        // The field is replaced by the response's list and passed to the adapter.
        levelList = mlevelResult.getData().getIconlist();
        levelItemAdapter.refreshAdapter(levelList);
    }

    private void getLevel() {
        HashMap<String, String> postMap = new HashMap<>();
        // Falls back to 0 when no USER_ID is stored.
        postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        Retrofit mretrofit = RetrofitSingle.getInstance(this).retrofit;
        MoreLevelApi mlevelApi = mretrofit.create(MoreLevelApi.class);
        Call<LevelResult> call = mlevelApi.getLevel(postMap);
        call.enqueue(new retrofit2.Callback<LevelResult>() {
            @Override
            public void onResponse(Call<LevelResult> call, Response<LevelResult> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, which are handled
                // here like a network error.
                if (response.body() != null) {
                    mLevelResult = response.body();
                    if (mLevelResult.getStatus() == 200) {
                        setData(mLevelResult);
                    } else {
                        if (dialog != null)
                            dialog.dismiss();
                        // Shows the server's reason text when the status is not 200.
                        showToast(mLevelResult.getReason(), Toast.LENGTH_SHORT);
                    }
                } else {
                    if (dialog != null)
                        dialog.dismiss();
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<LevelResult> call, Throwable t) {
                if (dialog != null)
                    dialog.dismiss();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shengji:
                // Guards against a click before any response body has been stored.
                if (mLevelResult == null)
                    break;
                Intent intent = new Intent();
                Log.i(Contant.TAG, "我的身份是\t" + mLevelResult.getData().getAuth());
                // Only "wanghong" opens OpenDzActivity; every other auth value, including
                // "dianzhu" and "normal", opens NormalCardActivity.
                switch (mLevelResult.getData().getAuth()) {
                    case "wanghong":
                        intent.setClass(this, OpenDzActivity.class);
                        break;
                    default:
                        intent.setClass(this, NormalCardActivity.class);
                        break;
                }
                startActivity(intent);
                break;
        }
    }
}
