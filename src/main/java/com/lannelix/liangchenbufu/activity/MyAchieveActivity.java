/*
 * Shows the user's sales progress. It fetches an AchieveResult for the stored user id and shows
 * the sales count, the badges earned (sales divided by 850), two notice texts, and a horizontal
 * row of Node milestones. onCreate calls initData, and the refresh button calls it again. Each
 * call shows the dialog and, on status "200", runs setData, which builds a new adapter. The
 * curCount and alreadyGet fields decide which range of milestone levels the row shows.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MyAchieveAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.entity.Node;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.AchieveApi;
import com.lannelix.liangchenbufu.retrofit.result.AchieveResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyAchieveActivity extends BaseActivity implements View.OnClickListener {

    //已供销：xx件
    private AppCompatTextView tv_sale;

    /**
     * Sales needed for each level, used both for the badge count and for each milestone's
     * threshold.
     */
    private static final int SALES_PER_LEVEL = 850;//每850件销售 能级+1

    //已收获；xx 枚
    private AppCompatTextView tv_already_get;
    private ImageView iv_back;
    private View topView;
    private CircleImageView civ_icon;
    private AppCompatTextView tv_huodong_content;
    private AppCompatTextView tv_rule_content;
    private RecyclerView mRecyclerView;
    private MyAchieveAdapter adapter;
    /**
     * Total sales parsed from the response's badge string in setData.
     */
    private int curCount = 0;
    private int curStar = 0;//当前能级
    /**
     * Starts at 0 and is not changed by the shown code; setData uses it to choose the milestone
     * range and passes it to the adapter.
     */
    private int alreadyGet = 0;//已经收获

    private AchieveResult achieveResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myachieve);
        inintView();
        initData();
    }

    private void initData() {
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        AchieveApi api = retrofit.create(AchieveApi.class);
        Call<AchieveResult> call = api.getAchieveResult(map);
        call.enqueue(new retrofit2.Callback<AchieveResult>() {
            @Override
            public void onResponse(Call<AchieveResult> call, Response<AchieveResult> response) {
                if (response.body() != null) {
                    // Stored before the status check, so a later setData reads the most recent
                    // body.
                    achieveResult = response.body();
                    // The status arrives as a string and is compared with "200", not as a number.
                    if (achieveResult.getStatus().equals("200")) {
                        setData();
                    }
                }
                // The dialog is dismissed whenever a response arrives, even when the status is not
                // 200 or the body is null.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AchieveResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData() {

        //初始化顶部的数据项
        curCount = Integer.valueOf(achieveResult.getData().getBadge());
        tv_sale.setText("已销售：" + curCount + "件");
        // Integer division: 1700 sales gives 2, and 849 gives 0.
        tv_already_get.setText("已收获:" + curCount / SALES_PER_LEVEL + "枚");
        tv_huodong_content.setText(achieveResult.getData().getNoti1());
        tv_rule_content.setText(achieveResult.getData().getNoti2());

        adapter = new MyAchieveAdapter(this);

        // Example: 300 sales with alreadyGet 0 takes this branch, so minStar is 1 and the row
        // shows levels 0 to 5 at thresholds 0 to 4250.
        if ((alreadyGet == 0 && curCount < SALES_PER_LEVEL) ) {
            //如果一个都没有收获
            int minStar = curCount / SALES_PER_LEVEL + 1;
            adapter.setList(getProgressList(minStar),curCount,alreadyGet);
        } else if (alreadyGet == curCount / SALES_PER_LEVEL){
            //如果一个是应该是空的
            int minStar = curCount / SALES_PER_LEVEL + 1;
            adapter.setList(getProgressList(minStar),curCount,alreadyGet);
        }else {

            // Example: 2000 sales with alreadyGet 0 reaches here because 2000/850 is 2, not 0;
            // levels run from 0 up to, not including, 2 + 5 = 7.
            int minStar = alreadyGet + 0;
            //显示 (minStar < 当前等级 < maxStar) ;
            int maxStar = curCount / SALES_PER_LEVEL + 5;
            adapter.setList(getProgressList(minStar, maxStar),curCount,alreadyGet);
        }
        // Setting a fresh adapter on each load means a refresh replaces the whole row.
        mRecyclerView.setAdapter(adapter);
    }

    private void inintView() {
        tv_sale = (AppCompatTextView) findViewById(R.id.tv_sale);
        civ_icon = (CircleImageView) findViewById(R.id.civ_icon);
        // Loads the avatar from the cached USER_ICON value, with an empty string as the fallback.
        Glide.with(this).load((String) SPUtil.get(this, "USER_ICON", "")).into(civ_icon);
        tv_already_get = (AppCompatTextView) findViewById(R.id.tv_already_get);
        tv_huodong_content = (AppCompatTextView) findViewById(R.id.tv_huodong_content);
        tv_rule_content = (AppCompatTextView) findViewById(R.id.tv_rule_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        TextView refresh_bg = (TextView) findViewById(R.id.refresh_bg);
        refresh_bg.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
    }

    private List<Node> getProgressList(int minStar) {
        List<Node> list = new ArrayList<>();
        // Adds one node a level below minStar before the five main ones; for minStar 1 it is ("0",
        // "0").
        list.add(new Node((minStar - 1) * SALES_PER_LEVEL + "", (minStar - 1) + ""));//第一个灰色的之前的不显示

        // Always adds five nodes, from minStar to minStar + 4, so the list holds six in total.
        for (int i = minStar; i < minStar + 5; i++) {
            //需要完成条数
            Node node = new Node(i * SALES_PER_LEVEL + "", i + "");
            list.add(node);
        }
        return list;
    }

    //minStar < 当前等级 < maxStar
    private List<Node> getProgressList(int minStar, int maxStar) {
        List<Node> list = new ArrayList<>();
        // maxStar is exclusive, and the list is empty when minStar is not below maxStar.
        for (int i = minStar; i < maxStar; i++) {
            //需要完成条数
            Node node = new Node(i * SALES_PER_LEVEL + "", i + "");
            list.add(node);
        }
        return list;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.refresh_bg:
                //刷新
                initData();
                break;
        }
    }
}
