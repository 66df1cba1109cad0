/*
 * Paged ranking screen that fetches pages of goods for the stored user id and shows them in a
 * pull-to-refresh list, next to a second list shown by the other tab. The page field drives every
 * request: a refresh resets it to 1, and load-more raises it while it is below pageAll. setData
 * and loadFailed both branch on page, to choose between replacing and appending and to pick which
 * spinner to end. Tapping a tab header swaps which list and underline are visible, and pausing the
 * screen posts an UpdateLevelEvent on the default EventBus.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.PaiHaoAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PhApi;
import com.lannelix.liangchenbufu.retrofit.result.PhResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class PaiHaoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_syb;
    private TextView tv_xfb;
    private View view_syb;
    private View view_xfb;
    private XRecyclerView mRecyvlerView_sy;
    private XRecyclerView mRecyvlerView_xf;
    private PaiHaoAdapter paiHaoAdapter_sy;
    private PaiHaoAdapter paiHaoAdapter_xf;
    private RelativeLayout rl_syb;
    private RelativeLayout rl_xfb;
    private RelativeLayout rl_nomore;
    /**
     * True while the second tab is selected; clearTextColor reads it to choose which list and
     * underline to show.
     */
    private boolean isXiaoFei;
    private ImageView iv_back;
    private List<PhResult.Goods> list;
    /**
     * Last page requested, starting at 1. pageAll is the page count from a page-1 reply and stays
     * 0 until one arrives, so a load-more before then only shows the no-more-data toast.
     */
    private int page = 1;
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_paihao);

        // Views must be found first, since inintData sets the adapter on the list view that
        // inintView looks up.
        inintView();
        inintData();
    }

    private void inintData() {
        list = new ArrayList<>();
        // The adapter starts on an empty list, and getNum then asks for page 1 without any pull
        // gesture.
        paiHaoAdapter_sy = new PaiHaoAdapter(this, list);
        mRecyvlerView_sy.setAdapter(paiHaoAdapter_sy);

        getNum();
    }

    private void inintView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_syb = (TextView) findViewById(R.id.tv_syb);
        tv_xfb = (TextView) findViewById(R.id.tv_xfb);
        view_syb = findViewById(R.id.view_syb);
        view_xfb = findViewById(R.id.view_xfb);
        rl_syb = (RelativeLayout) findViewById(R.id.rl_syb);
        rl_syb.setOnClickListener(this);
        rl_xfb = (RelativeLayout) findViewById(R.id.rl_xfb);
        rl_xfb.setOnClickListener(this);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mRecyvlerView_sy = (XRecyclerView) findViewById(R.id.recyclerview_sy);
        mRecyvlerView_sy.setLayoutManager(new LinearLayoutManager(this));
        mRecyvlerView_sy.setFocusable(true);
        mRecyvlerView_sy.setPullRefreshEnabled(true);
        mRecyvlerView_sy.setLoadingMoreEnabled(true);

        mRecyvlerView_sy.setLoadingMoreProgressStyle(7);
        mRecyvlerView_sy.setRefreshProgressStyle(22);
        mRecyvlerView_sy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pulling down starts over from the first page, whose reply replaces the list and
                // resets pageAll.
                page = 1;
                getNum();

            }

            @Override
            public void onLoadMore() {
                // With pageAll 3, load-more moves page from 1 to 2 to 3; a fourth attempt finds 3
                // < 3 false, shows the toast and ends the spinner without a request.
                if (page < pageAll) {
                    page++;
                    getNum();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyvlerView_sy.loadMoreComplete();
                }


            }
        });


        mRecyvlerView_xf = (XRecyclerView) findViewById(R.id.recyclerview_xf);
        mRecyvlerView_xf.setLayoutManager(new LinearLayoutManager(this));
        // Only the first list gets refresh and a loading listener, so scrolling this one sends no
        // request.
        mRecyvlerView_xf.setPullRefreshEnabled(false);
        mRecyvlerView_xf.setFocusable(true);
        mRecyvlerView_xf.setLoadingMoreEnabled(true);
        mRecyvlerView_xf.setLoadingMoreProgressStyle(7);
        mRecyvlerView_xf.setRefreshProgressStyle(22);

    }

    /**
     * Sends the user id and current page as strings in a form map, and the reply is handled
     * asynchronously. setData and loadFailed read the page field when the reply arrives, not the
     * value it had when the request was sent.
     */
    private void getNum() {

        Map<String, String> map = new HashMap<>();
        // String concatenation turns the stored id and the page number into the text values the
        // map holds.
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("page", page + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        PhApi api = retrofit.create(PhApi.class);
        Call<PhResult> call = api.getPhResult(map);
        call.enqueue(new Callback<PhResult>() {
            @Override
            public void onResponse(Call<PhResult> call, Response<PhResult> response) {
                // A null body ends the spinner without a message. Only status 200 updates the list;
                // any other status shows the server's reason.
                PhResult phResult = response.body();
                if (phResult != null) {
                    if (phResult.getStatus() == 200) {
                        setData(phResult);
                    } else {
                        showToast(phResult.getReason(), Toast.LENGTH_SHORT);
                        loadFailed();
                    }
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<PhResult> call, Throwable t) {
                // The list is left unchanged.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                loadFailed();
            }
        });
    }

    /**
     * Ends whichever spinner the failed request started, judged by the current page; a failed
     * load-more steps the page back, so the next one asks for it again.
     */
    private void loadFailed() {
        if (page == 1) {
            mRecyvlerView_sy.refreshComplete();
        } else {
            page--;
            mRecyvlerView_sy.loadMoreComplete();
        }
    }

    /**
     * For page 1, the reply's list replaces the field and pageAll is updated; for later pages its
     * items are appended. Either way the adapter receives the whole list and the matching spinner
     * is ended.
     */
    private void setData(PhResult phResult) {
        if (page == 1) {
            pageAll = phResult.getData().getPageAll();
            // The field now points at the reply's own list object, so later pages are added to
            // that object.
            list = phResult.getData().getList();
            Log.i(Contant.TAG, "paihao" + list.size());
            paiHaoAdapter_sy.refreshAdapter(list);
            mRecyvlerView_sy.refreshComplete();
        } else {
            list.addAll(phResult.getData().getList());
            paiHaoAdapter_sy.refreshAdapter(list);
            mRecyvlerView_sy.loadMoreComplete();

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posted each time the screen loses the foreground, including when the back arrow finishes
        // it.
        EventBus.getDefault().post(new UpdateLevelEvent());

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The click is reported to the agent before dispatch; both tab headers only set the flag
        // and let clearTextColor redraw.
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
        }
    }

    /**
     * Resets both tab labels to black, then colors the chosen one and shows its list and underline
     * while hiding the other pair. The no-more-data layout is hidden in both cases, and each
     * visibility change is also reported to the GrowingIO agent.
     */
    private void clearTextColor() {
        tv_xfb.setTextColor(getResources().getColor(R.color.black));
        tv_syb.setTextColor(getResources().getColor(R.color.black));
        if (isXiaoFei) {
            rl_nomore.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
            mRecyvlerView_sy.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRecyvlerView_sy, View.GONE);
            mRecyvlerView_xf.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRecyvlerView_xf, View.VISIBLE);
            tv_xfb.setTextColor(getResources().getColor(R.color.theam_color));
            view_xfb.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view_xfb, View.VISIBLE);
            view_syb.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view_syb, View.GONE);
        } else {
            rl_nomore.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
            mRecyvlerView_sy.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRecyvlerView_sy, View.VISIBLE);
            mRecyvlerView_xf.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRecyvlerView_xf, View.GONE);
            tv_syb.setTextColor(getResources().getColor(R.color.theam_color));
            view_xfb.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view_xfb, View.GONE);
            view_syb.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view_syb, View.VISIBLE);
        }
    }
}
