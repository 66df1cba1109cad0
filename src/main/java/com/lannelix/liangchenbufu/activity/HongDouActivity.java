/*
 * Shows a user's totals and a list of notes fetched from a Retrofit API. Taps go to an exchange
 * screen, to two list screens or to a text popup. onCreate builds the views and shows the loading
 * dialog, then creates an empty adapter and starts the asynchronous request. Its callback stores
 * the response in hdResult, fills the three counters and swaps in the note list. hdResult is
 * shared state: the exchange button and the popup do nothing until a response with status 200 has
 * arrived, and the dialog is dismissed on every callback path.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.HdSingAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.HdApi;
import com.lannelix.liangchenbufu.retrofit.result.HdResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.TransUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class HongDouActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView xrecyclerview;
    private ImageView iv_back;
    private TextView tv_title_two;
    private ImageView go_exchange;
    private TextView tv_num;
    private TextView tv_ytx;
    private TextView tv_wtx;
    private LinearLayout ll_other;
    private LinearLayout ll_all;
    private HdSingAdapter hdSingAdapter;
    private List<String> list;
    private HdResult hdResult;
    /**
     * Holds the popup only while it is shown; it is nulled after each dismiss so the cancel button
     * and onDestroy never dismiss it twice.
     */
    private PopupWindow pop;
    private TextView text;
    private ImageView cancel;
    private RelativeLayout rl_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_hongdou);
        // inintView must run first, because inintData sets the adapter on xrecyclerview, which is
        // only looked up there.
        inintView();
        inintData();
    }

    private void inintData() {
        // The adapter starts with an empty list so the recycler has something to bind before the
        // response arrives.
        list = new ArrayList<>();
        hdSingAdapter = new HdSingAdapter(HongDouActivity.this, list);
        xrecyclerview.setAdapter(hdSingAdapter);  //设置适配器
        gethdData();

    }

    private void gethdData() {
        Map<String, String> map = new HashMap<>();
        // The stored user id defaults to 0 when none is saved, so the request then carries the
        // string "0".
        map.put("userid", SPUtil.get(HongDouActivity.this, "USER_ID", 0) + "");
        final Retrofit retrofit = RetrofitSingle.getInstance(HongDouActivity.this).retrofit;
        HdApi api = retrofit.create(HdApi.class);
        Call<HdResult> call = api.getHdResult(map);
        call.enqueue(new Callback<HdResult>() {
            @Override
            public void onResponse(Call<HdResult> call, Response<HdResult> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status; hdResult then stays
                // as it was and no toast is shown, but the dialog is still dismissed below.
                if (response.body() != null) {
                    hdResult = response.body();
                    // 200 here is the server's own status field inside the body, checked
                    // separately from the HTTP status.
                    if (hdResult.getStatus() == 200) {
                        sethdData();
                    } else {
                        showToast(hdResult.getReason(), Toast.LENGTH_SHORT);
                    }
                }
                // This runs whether the body was null, a success or an error, so the loading
                // dialog shown in inintView always closes.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<HdResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    private void sethdData() {
        // The total goes to tv_num with a label, countSh to tv_ytx and countYj to tv_wtx, each
        // formatted by TransUtil.getHdNum and followed by the unit character.
        tv_num.setText("红豆总数：" + TransUtil.getHdNum(hdResult.getData().getCount()) + "个");
        tv_ytx.setText(TransUtil.getHdNum(hdResult.getData().getCountSh()) + "个");
        tv_wtx.setText(TransUtil.getHdNum(hdResult.getData().getCountYj()) + "个");
        // The field is replaced by the response's own list, and the adapter is handed that new
        // reference.
        list = hdResult.getData().getNote();
        hdSingAdapter.refreshAdapter(list);
    }

    private void inintView() {
        // The dialog is shown before any request is started and is closed only by the request
        // callbacks.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        tv_title_two = (TextView) findViewById(R.id.tv_title_two);
        // Underlines and tints the title text so it reads as a link; tapping it opens the popup.
        tv_title_two.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_title_two.getPaint().setColor(getResources().getColor(R.color.theam_color));
        tv_title_two.setOnClickListener(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        // The list is loaded once, so both pull gestures are off and no LoadingListener is
        // registered.
        xrecyclerview.setPullRefreshEnabled(false); // 设置不可下拉
        xrecyclerview.setLoadingMoreEnabled(false);//设置不可上拉
        LinearLayoutManager layoutManager = new LinearLayoutManager(HongDouActivity.this);
        xrecyclerview.setLayoutManager(layoutManager);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_ytx = (TextView) findViewById(R.id.tv_ytx);
        tv_wtx = (TextView) findViewById(R.id.tv_wtx);
        go_exchange = (ImageView) findViewById(R.id.go_exchange);
        go_exchange.setOnClickListener(this);
        ll_other = (LinearLayout) findViewById(R.id.ll_other);
        ll_other.setOnClickListener(this);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A single Intent serves every case, but only the navigation cases use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // This id belongs to the popup's close button, whose listener is set to this activity
            // in showpopWm.
            case R.id.cancel:
                if (pop != null) {
                    pop.dismiss();
                    pop = null;
                }
                break;
            case R.id.go_exchange:
                // Until a successful response is stored there is no exchange amount or account to
                // pass, so the tap is ignored.
                if (hdResult == null || hdResult.getStatus() != 200) {
                    break;
                }
                intent.setClass(HongDouActivity.this, getHdMoneyActivity.class);
                // The target screen must read these same extra keys for the exchange amount,
                // account and name.
                intent.putExtra("com.lannelix.getmoney.allmoney", hdResult.getData().getCountDh());
                intent.putExtra("com.lannelix.ALACCOUNT", hdResult.getData().getAlaccount());
                intent.putExtra("com.lannelix.ALNAME", hdResult.getData().getAlname());
                startActivity(intent);
                break;
            case R.id.ll_other:
                intent.setClass(HongDouActivity.this, HdNewFanLiActivity.class);
                // ll_other opens HdNewFanLiActivity with uploadtype 2 and ll_all opens it with 1;
                // that value is the only difference between the two screens.
                intent.putExtra("com.lannelix.uploadtype", 2);
                startActivity(intent);
                break;
            case R.id.ll_all:
                intent.setClass(HongDouActivity.this, HdNewFanLiActivity.class);
                intent.putExtra("com.lannelix.uploadtype", 1);
                startActivity(intent);
                break;
            case R.id.tv_title_two:
                showpopWm();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving its activity.
        if (pop != null) {
            pop.dismiss();
            pop = null;
        }
    }

    private void showpopWm() {
        // The popup text comes from the response's modal field, so nothing is shown before a
        // successful load.
        if (hdResult == null || hdResult.getStatus() != 200) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.hrz_hd_text_pop, null);
        // The popup fills the screen. Being focusable and outside-touchable lets back or a touch
        // outside close it.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        // PopupWindow needs a background drawable for outside-touch dismissal on older Android
        // releases; a fully transparent one keeps the layout's own look.
        ColorDrawable dw = new ColorDrawable(0x00);
        pop.setBackgroundDrawable(dw);
        pop.setAnimationStyle(R.style.multPopShowTheme);

        // Showing a window while the activity is finishing can fail with a bad window token, so it
        // returns early then.
        if (pop == null || isFinishing() == true) {
            return;
        }
        text = (TextView) contentView.findViewById(R.id.text);
        text.setText(hdResult.getData().getModal());
        cancel = (ImageView) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        pop.showAtLocation(rl_parent, Gravity.CENTER, 0, 0);
        // Reports the same show call, with identical arguments, to the VdsAgent instrumentation.
        VdsAgent.showAtLocation(pop, rl_parent, Gravity.CENTER, 0, 0);

    }
}
