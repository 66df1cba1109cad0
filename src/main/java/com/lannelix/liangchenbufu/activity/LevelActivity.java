/*
 * Shows the user's level page: a header with avatar, level name, badge and title, above a
 * three-column grid of items from the server's icon list. One request, sent from initData through
 * getLevel, fills everything; refresh and load-more are turned off, so nothing else reloads it.
 * setData picks the level text and badge from the auth value and alone closes the loading dialog
 * on success. The dialog is closed on every path the callbacks take, and the shared levelList is
 * replaced by the server's list.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.lannelix.liangchenbufu.adapter.LevelItemAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.LevelApi;
import com.lannelix.liangchenbufu.retrofit.result.LevelNewResult;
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

public class LevelActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView mRecyclerView;
    private View view_top;
    private CircleImageView cv_head;
    private TextView tv_level_name;
    private TextView tv_level;
    private ImageView iv_level;
    private ImageView iv_back;
    private TextView tv_title;
    private LevelItemAdapter levelItemAdapter;
    private List<String> levelList;
    /**
     * Screen width in pixels, read before the adapter is built because its constructor takes it.
     */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_level);
        view_top = LayoutInflater.from(this).inflate(R.layout.hrz_activity_level_top, null);
        initView();
        initData();
    }

    private void initView() {
        // dialog is used here without a null check, unlike the dismiss calls further down.
        dialog.setContent(getResources().getString(R.string.isloading));
        // The dialog is closed in setData, on a non-200 status, on a null body and on failure.
        dialog.show();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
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
        // With pull-to-refresh and load-more both turned off, getLevel runs only once, from
        // initData.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        // The header is added as part of the list, so it scrolls with the grid.
        mRecyclerView.addHeaderView(view_top, false);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initData() {
        levelList = new ArrayList<>();
        // The adapter starts with an empty list and is filled later by setData through
        // refreshAdapter.
        levelItemAdapter = new LevelItemAdapter(this, width, levelList);
        mRecyclerView.setAdapter(levelItemAdapter);
        getLevel();
    }

    private void setData(LevelNewResult levelResult) {
        if (dialog!=null)
            dialog.dismiss();
        // Glide is given the application context, not the activity.
        Glide.with(getApplicationContext()).load(levelResult.getData().getAvatar()).into(cv_head);
        // Example: "dianzhu" picks the second case and is the only one that also calls isDian with
        // the getIsshow360 value; any value other than the two listed falls to the default text
        // and badge.
        switch (levelResult.getData().getAuth()) {
            case "wanghong":
                tv_level_name.setText("我的等级：皇冠");
                tv_title.setText("皇冠权益");
                iv_level.setImageResource(R.mipmap.hrz_level_tf);
                break;
            case "dianzhu":
                tv_title.setText("店主权益");
                tv_level_name.setText("我的等级：店主");
                levelItemAdapter.isDian(true, levelResult.getData().getIsshow360());
                iv_level.setImageResource(R.mipmap.hrz_level_dz);
                break;
            default:
                tv_title.setText("粉丝权益");
                tv_level_name.setText("我的等级：粉丝");
                iv_level.setImageResource(R.mipmap.hrz_level_fensi);
                break;
        }
        tv_level.setText(levelResult.getData().getTitle());
        // The field is replaced by the server's list, not copied into the list created in
        // initData.
        levelList = levelResult.getData().getIconlist();
        levelItemAdapter.refreshAdapter(levelList);
    }

    private void getLevel() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        LevelApi mlevelApi = retrofit.create(LevelApi.class);
        Call<LevelNewResult> call = mlevelApi.getLevel(postMap);
        call.enqueue(new retrofit2.Callback<LevelNewResult>() {
            @Override
            public void onResponse(Call<LevelNewResult> call, Response<LevelNewResult> response) {
                if (response.body() != null) {
                    LevelNewResult mLevelResult = response.body();
                    // The status is compared as an int here, and 200 is the only value passed to
                    // setData.
                    if (mLevelResult.getStatus() == 200) {
                        setData(mLevelResult);
                    } else {
                        if (dialog!=null)
                            dialog.dismiss();
                        showToast(mLevelResult.getReason(), Toast.LENGTH_SHORT);
                    }
                } else {
                    // A response without a body gets the same network-error toast as a failed
                    // call.
                    if (dialog!=null)
                        dialog.dismiss();
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<LevelNewResult> call, Throwable t) {

                if (dialog!=null)
                    dialog.dismiss();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Only the back button is given this listener, so it is the one case handled.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
