/*
 * Shows the user's earnings page: a header view with totals, a notice and two tap-to-show hints,
 * above a paged list of entries that supports pull-to-refresh, load-more and a date filter. Every
 * load goes through getHdData, which posts userid, page and date and hands a "200" result to
 * setData. Page 1 replaces the header text and the list, and later pages append to it. The fields
 * page, pageall and date hold the paging and filter state shared by the listener, the request and
 * onActivityResult. flag records which hint was tapped so that showAnim and the handler act on the
 * same view.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.HdLeijiItemAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.LeiJiApi;
import com.lannelix.liangchenbufu.retrofit.result.LeiJiResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class LeijiHdActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvAllsy;
    private TextView tv_date;
    private TextView title;
    private LinearLayout ll_all, ll_all_not;
    private TextView tv_allmoney, tv_shouhuo, tv_sign, tv_tongzhi, tv_today_money, tv_last_money, tv_sign_all, tv_sign_all_not,tv_shaixuan;
    private HdLeijiItemAdapter hdLeijiItemAdapter;
    private List<LeiJiResult.DataBean.ProfilelistBean> profilelistBeanList;
    XRecyclerView xrecyclerview;
    private View topView;
    private ImageView back;
    private LeiJiResult leiJiResult;
    /**
     * Total page count from the last page-1 response; it stays 0 until one arrives, so load-more
     * stops at once before then.
     */
    private int pageall;
    /**
     * 1 means the tv_sign_all hint is showing and 2 means tv_sign_all_not; it must be set before
     * showAnim() is called.
     */
    private int flag;
    // Hides the hint shown by showAnim() once the delayed message arrives
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // flag is read when the message is delivered, not when it was sent, so the
                    // hint hidden is the one tapped most recently.
                    switch (flag) {
                        case 1:
                            tv_sign_all.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_sign_all, View.GONE);
                            break;
                        case 2:
                            tv_sign_all_not.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_sign_all_not, View.GONE);
                            break;
                    }
                    break;

            }

        }
    };
    /**
     * 1-based page number sent to the server; setData treats 1 as "replace" and any other value as
     * "append".
     */
    private int page = 1;
    /**
     * Filter date sent with every request; it changes only when the filter screen returns one.
     */
    private String date = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_leijihd);
        // Inflated before inintView() because most of the header views are looked up inside
        // topView, not in the activity layout.
        topView = LayoutInflater.from(this).inflate(R.layout.hrz_activity_leijihd_top, null);
        inintView();
        inintData();

    }

    private void inintView() {
        // The dialog is only given its text and closed here; this class never shows it.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.dismiss();
        }
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tvAllsy = (TextView) topView.findViewById(R.id.tv_allsy);
        tv_allmoney = (TextView) topView.findViewById(R.id.tv_allmoney);
        tv_shouhuo = (TextView) topView.findViewById(R.id.tv_shouhuo);
        tv_sign = (TextView) topView.findViewById(R.id.tv_sign);
        tv_tongzhi = (TextView) topView.findViewById(R.id.tv_tongzhi);
        ll_all = (LinearLayout) topView.findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
        ll_all_not = (LinearLayout) topView.findViewById(R.id.ll_all_not);
        ll_all_not.setOnClickListener(this);
        tv_today_money = (TextView) topView.findViewById(R.id.tv_today_money);
        tv_last_money = (TextView) topView.findViewById(R.id.tv_last_money);
        tv_sign_all = (TextView) topView.findViewById(R.id.tv_sign_all);
        tv_sign_all_not = (TextView) topView.findViewById(R.id.tv_sign_all_not);
        tv_date=(TextView) topView.findViewById(R.id.tv_date);
        tv_shaixuan=(TextView) topView.findViewById(R.id.tv_shaixuan);
        tv_shaixuan.setOnClickListener(this);

        xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
        // The header scrolls with the list, so its views are refreshed together with page 1.
        xrecyclerview.addHeaderView(topView, false);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes setData replace the list and header instead of appending.
                page = 1;
                getHdData();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageall 3, pages 2 and 3 are fetched; at page 3 the spinner is
                // stopped and the "no more data" toast is shown without a request.
                if (page < pageall) {
                    page++;
                    getHdData();
                } else {
                    xrecyclerview.loadMoreComplete();
                    showToast(R.string.no_more_data,Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void inintData() {
        profilelistBeanList = new ArrayList<>();
        hdLeijiItemAdapter = new HdLeijiItemAdapter(this, profilelistBeanList);
        xrecyclerview.setAdapter(hdLeijiItemAdapter);
        getHdData();
    }

    private void getHdData() {
        Map<String, String> map = new HashMap<>();
        // The user id is read from SPUtil with 0 passed as the fallback and sent as text.
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("page", page + "");
        map.put("date", date);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        LeiJiApi api = retrofit.create(LeiJiApi.class);
        Call<LeiJiResult> call = api.getLeiJiResult(map);
        call.enqueue(new retrofit2.Callback<LeiJiResult>() {
            @Override
            public void onResponse(Call<LeiJiResult> call, Response<LeiJiResult> response) {
                if (response.body() != null) {
                    leiJiResult = response.body();
                    // The status is compared as the string "200"; any other value shows the
                    // server's reason instead of updating the list.
                    if (leiJiResult.getStatus().equals("200")) {
                        setData();
                    } else {
                        showToast(leiJiResult.getReason(),Toast.LENGTH_SHORT);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Call<LeiJiResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                xrecyclerview.loadMoreComplete();
                xrecyclerview.refreshComplete();
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
            }
        });

    }

    private void setData() {
        // The page value at the time the response arrives decides between replacing and appending.
        if (page == 1) {
            title.setText("我的红豆收益");
            tvAllsy.setText("收获红豆总数（个）");
            tv_sign.setText("注：收获红豆总数包含已用红豆+可用红豆");
            tv_sign.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_sign, View.VISIBLE);
            // The notice line is hidden when the tips text equals "" and shown otherwise.
            if (leiJiResult.getData().getTips().equals("")){
                tv_tongzhi.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_tongzhi, View.GONE);
            }else {
                tv_tongzhi.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_tongzhi, View.VISIBLE);
            }
            // The field now points at the server's list object, so later pages are appended to
            // that list rather than to the one built in inintData.
            profilelistBeanList = leiJiResult.getData().getProfilelist();
            tv_allmoney.setText(leiJiResult.getData().getProfileAll());
            tv_shouhuo.setText("今日收获:"+leiJiResult.getData().getProfileToday());
            tv_tongzhi.setText(leiJiResult.getData().getTips());
            if (!leiJiResult.getData().getProfilelist().isEmpty()) {
                // The date label takes the first entry's addtime and is left unchanged when page 1
                // is empty.
                tv_date.setText(leiJiResult.getData().getProfilelist().get(0).getAddtime());
            }
            // pageall is updated only from page-1 responses, which limits how far onLoadMore goes.
            pageall = leiJiResult.getData().getPageAll();
            hdLeijiItemAdapter.refreshAdapter(profilelistBeanList);
            xrecyclerview.refreshComplete();
        } else {
            // Example: after page 1 returns 10 entries and page 2 returns 10, the adapter is given
            // one list of 20.
            profilelistBeanList.addAll(leiJiResult.getData().getProfilelist());
            hdLeijiItemAdapter.refreshAdapter(profilelistBeanList);
            xrecyclerview.loadMoreComplete();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 matches the request code used when the filter screen is opened in onClick.
        if (requestCode==111&&resultCode==RESULT_OK){
            // The returned date replaces the filter and page is reset to 1, so the list is
            // reloaded from the start with the new date.
            date = data.getStringExtra("com.lannelix.uploadtype");
            page=1;
            getHdData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending hide message so it does not run against the views after the activity
            // is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void showAnim() {
        // Fades the chosen hint in from transparent to opaque over 500 ms.
        Animation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(500);
        switch (flag) {
            case 1:
                tv_sign_all.startAnimation(alphaAnimation);
                break;
            case 2:
                tv_sign_all_not.startAnimation(alphaAnimation);
                break;
        }
        // Queues message 1 for 5000 ms later, when the handler hides the hint chosen by flag; each
        // tap queues another message.
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Created for every click but used only by the filter case.
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_all:
                tv_sign_all.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_sign_all, View.VISIBLE);
                // The hint is made visible before showAnim() so the fade-in is seen and the later
                // hide has something to hide.
                flag = 1;
                showAnim();
                break;
            case R.id.ll_all_not:
                flag = 2;
                tv_sign_all_not.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_sign_all_not, View.VISIBLE);
                showAnim();
                break;
            case R.id.tv_shaixuan:
                intent.setClass(this,MyDzShaixuanActivity.class);
                // The result comes back in onActivityResult under request code 111.
                startActivityForResult(intent,111);
                break;
        }
    }
}
