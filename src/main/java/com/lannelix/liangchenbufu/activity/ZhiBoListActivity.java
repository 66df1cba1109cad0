/*
 * Shows a list fetched page by page from ZhibolistAPi in two tabs, each with its own XRecyclerView
 * and adapter, where type "1" selects the zhibo tab and "2" the huifang tab. onCreate sets up the
 * live-play SDK, finds the views and wires the refresh and load-more listeners, then builds both
 * adapters over one list and asks for page 1. Each list request goes through inintListData, which
 * sends the current page and type fields. A good response replaces or extends the list in
 * setListData; a failure steps the page back in loadFailed. Tapping an item opens a player
 * activity with that item's fields as intent extras.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralefen.sdk.hjbase.partner.PartnerInitInfo;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;
import com.bralefen.sdk.liveplay.HJLivePlaySDK;
import com.bralefen.sdk.shell.HJSDK;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.HuifangAdapter;
import com.lannelix.liangchenbufu.adapter.ZhiboAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.ZhibolistAPi;
import com.lannelix.liangchenbufu.retrofit.result.HjIndexResult;
import com.lannelix.liangchenbufu.retrofit.result.ZhiboListResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

public class ZhiBoListActivity extends BaseActivity implements View.OnClickListener, ZhiboAdapter.OnZhiboLister, HuifangAdapter.OnHuiFangLister {
    private RelativeLayout rl_zhibo, rl_huifang, rl_nomore;
    private View v_zhibo, v_huifang;
    private ImageView back;
    private HuifangAdapter huifangAdapter;
    private ZhiboAdapter zhiboAdapter;
    private TextView tv_zhibo, tv_huifang;
    private XRecyclerView zhibo_xrecyclerview, huifang_xrecyclerview;
    /**
     * Current page, counted from 1 and sent as the "page" parameter.
     */
    private int page = 1;
    /**
     * "1" or "2", sent as the "type" parameter; it also tells which tab the next response belongs
     * to.
     */
    private String type = "1";
    /**
     * Last accepted response body, read by setListData.
     */
    private ZhiboListResult zhiboListResult;
    /**
     * The list both adapters are built with; a page-1 result replaces it and later pages append to
     * it.
     */
    private List<ZhiboListResult.DataBean.LivelistBean> livelistBeanList;
    public String fake_userid = "";
    public String fake_token = "";

    /**
     * Screen size read in initView; width is passed to both adapters.
     */
    private int width, height;
    private HjIndexResult hjIndexResult;
    /**
     * Page count from the latest page-1 response; it stays 0 until then, so load-more makes no
     * request before the first page arrives.
     */
    private int pageAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_zhibolist);
        // Order matters: inintData sets adapters on recycler views that initView finds, and it
        // passes the width that initView reads.
        initHJSDK();
        initView();
        inintData();
    }

    private void initHJSDK() {
        // Starts the SDK on the application context with the keys from Contant.
        HJSDK.init(getApplication(), Contant.AppID, Contant.secretKey, Contant.ESKey, Contant.channelID,
                null,
                null);
        HJSDK.enableDebugMode(true);
        // Of the callbacks, only onGetPartnerCustomizedView does any work; the others are empty.
        HJLivePlaySDK.setPartnerMessageCallback(new PartnerLivePlayMessageCallback() {
            @Override
            public void onCreateLivePlayChannel(PartnerInitInfo partnerInitInfo, PartnerMsgChannel partnerMsgChannel) {

            }

            @Override
            public void onCreateReplayChannel(PartnerInitInfo partnerInitInfo, PartnerMsgChannel partnerMsgChannel) {

            }

            @Override
            public void onGetSDKMessage(PartnerMessage partnerMessage) {

            }

            @Override
            public void onDestroyChannel() {

            }

            @Override
            public View onGetPartnerCustomizedView(Activity activity, ViewGroup viewGroup) {
                // 合作方自定义View回调实现
                return LayoutInflater.from(activity).inflate(R.layout.liveplay_remote_layout, viewGroup, false);
            }
        });
    }

    /**
     * The dialog comes from BaseActivity; when it is null, nothing is shown. The request callbacks
     * dismiss it.
     */
    public void showWindow() {
        if (this.dialog != null) {
            this.dialog.setContent(getString(R.string.is_loding));
            this.dialog.show();
        }
    }


    private void initView() {
        // Shown before the first request and dismissed when that request's response or failure
        // arrives.
        showWindow();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();


        tv_zhibo = (TextView) findViewById(R.id.tv_zhibo);
        tv_huifang = (TextView) findViewById(R.id.tv_huifang);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        zhibo_xrecyclerview = (XRecyclerView) findViewById(R.id.zhibo_xrecyclerview);
        zhibo_xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        zhibo_xrecyclerview.setLoadingMoreProgressStyle(7);
        // Refresh always restarts at page 1 of type "1". Load-more asks for the next page only
        // while pages remain: with pageAll 3, page 2 becomes 3 and is requested, but at page 3
        // only a toast is shown and the spinner is stopped.
        zhibo_xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = "1";
                inintListData();
            }

            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page += 1;
                    type = "1";
                    inintListData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    zhibo_xrecyclerview.loadMoreComplete();
                }

            }
        });
        // Same paging rules as the zhibo list, with type "2".
        huifang_xrecyclerview = (XRecyclerView) findViewById(R.id.huifang_xrecyclerview);
        huifang_xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        huifang_xrecyclerview.setLoadingMoreProgressStyle(7);
        huifang_xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = "2";
                inintListData();
            }

            @Override
            public void onLoadMore() {
                if (page < pageAll) {
                    page += 1;
                    type = "2";
                    inintListData();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    huifang_xrecyclerview.loadMoreComplete();
                }

            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        rl_zhibo = (RelativeLayout) findViewById(R.id.rl_zhibo);
        rl_zhibo.setOnClickListener(this);
        v_zhibo = (View) findViewById(R.id.v_zhibo);

        rl_huifang = (RelativeLayout) findViewById(R.id.rl_huifang);
        rl_huifang.setOnClickListener(this);
        v_huifang = (View) findViewById(R.id.v_huifang);


    }

    /**
     * Clears the SDK callback, because the anonymous callback holds a reference to this activity.
     */
    @Override
    protected void onDestroy() {
        HJLivePlaySDK.setPartnerMessageCallback(null);
        super.onDestroy();


    }


    /**
     * Both adapters start on the same empty list, and page 1 of type "1" is then requested.
     */
    private void inintData() {
        livelistBeanList = new ArrayList<>();
        zhiboAdapter = new ZhiboAdapter(this, width, livelistBeanList);
        zhiboAdapter.setOnZhiboLister(this);
        huifangAdapter = new HuifangAdapter(this, width, livelistBeanList);
        huifangAdapter.setonHuiFangLister(this);
        zhibo_xrecyclerview.setAdapter(zhiboAdapter);
        huifang_xrecyclerview.setAdapter(huifangAdapter);
        inintListData();
    }


    private void inintListData() {
        // Page and type are copied so the callback can tell whether the user has since refreshed,
        // paged or switched tabs.
        final int requestPage = page;
        final String requestType = type;
        Map<String, String> map = new HashMap<>();
        // The user id is read through SPUtil and sent as text, along with the current type and
        // page.
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        map.put("type", type);
        map.put("page", page + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        ZhibolistAPi zhibolistAPi = retrofit.create(ZhibolistAPi.class);
        Call<ZhiboListResult> call = zhibolistAPi.getZhiboListResult(map);
        call.enqueue(new Callback<ZhiboListResult>() {
            @Override
            public void onResponse(Call<ZhiboListResult> call, Response<ZhiboListResult> response) {
                // Drops stale responses: if page 2 of type "1" is in flight and the user taps the
                // huifang tab (page 1, type "2"), the page-2 result is ignored.
                if (requestPage != page || !requestType.equals(type)) {
                    return;
                }
                if (response.body() != null) {
                    zhiboListResult = response.body();
                    // The status is compared as the string "200"; any other value shows the
                    // server's reason instead of the list.
                    if (zhiboListResult.getStatus().equals("200")) {
                        setListData();
                    } else {
                        loadFailed(requestPage, requestType);
                        showToast(zhiboListResult.getReason(), Toast.LENGTH_SHORT);
                    }

                    if (ZhiBoListActivity.this != null && !ZhiBoListActivity.this.isFinishing() && ZhiBoListActivity.this.dialog != null) {
                        ZhiBoListActivity.this.dialog.dismiss();
                    }
                } else {
                    loadFailed(requestPage, requestType);
                    if (!ZhiBoListActivity.this.isFinishing() && ZhiBoListActivity.this.dialog != null) {
                        ZhiBoListActivity.this.dialog.dismiss();
                    }
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
            }

            // Covers transport failures, such as no connection or a body that cannot be converted.
            @Override
            public void onFailure(Call<ZhiboListResult> call, Throwable throwable) {
                loadFailed(requestPage, requestType);
                if (ZhiBoListActivity.this.dialog != null) {
                    ZhiBoListActivity.this.dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);

            }
        });
    }

    /**
     * Steps the failed request's later page back, unless another page or tab has been asked for
     * since, and stops all four indicators, as the failing request is not tied to a tab.
     */
    private void loadFailed(int requestPage, String requestType) {
        // Example: a load-more from page 2 fails while page is still 3, so page goes back to 2 and
        // the next load-more asks for 3 again. A failed page 1 is never stepped back.
        if (requestPage > 1 && requestPage == page && requestType.equals(type)) {
            page = requestPage - 1;
        }
        huifang_xrecyclerview.refreshComplete();
        huifang_xrecyclerview.loadMoreComplete();
        zhibo_xrecyclerview.refreshComplete();
        zhibo_xrecyclerview.loadMoreComplete();
    }

    /**
     * Runs only after the guard in onResponse, so page here equals the page that was requested.
     */
    private void setListData() {
        // A page-1 result replaces the list and pageAll, and it refreshes both tabs' adapters and
        // stops both refresh spinners, whichever tab is showing.
        if (page == 1) {
            livelistBeanList = zhiboListResult.getData().getLivelist();
            pageAll = zhiboListResult.getData().getPageAll();
            zhiboAdapter.refreshAdapter(livelistBeanList);
            zhibo_xrecyclerview.refreshComplete();
            huifangAdapter.refreshAdapter(livelistBeanList);
            huifang_xrecyclerview.refreshComplete();
            if (livelistBeanList.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
            } else {
                rl_nomore.setVisibility(View.GONE);
            }
        } else {
            // Later pages append to the current list, and pageAll is left as the page-1 response
            // set it.
            livelistBeanList.addAll(zhiboListResult.getData().getLivelist());
            zhiboAdapter.refreshAdapter(livelistBeanList);
            zhibo_xrecyclerview.loadMoreComplete();
            huifangAdapter.refreshAdapter(livelistBeanList);
            huifang_xrecyclerview.loadMoreComplete();

            // The empty-list view is shown only when the whole list, not just this page, is empty.
            if (livelistBeanList.size() == 0) {
                rl_nomore.setVisibility(View.VISIBLE);
            } else {
                rl_nomore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A tab tap resets page to 1, sets type, swaps the underline, the text colours and which
     * recycler view is visible, empties the list and requests page 1. Because page and type
     * change, a response still in flight for the old tab fails the check in onResponse and is
     * dropped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_zhibo:
                type = "1";
                page = 1;
                v_zhibo.setVisibility(View.VISIBLE);
                v_huifang.setVisibility(View.GONE);
                tv_zhibo.setTextColor(getResources().getColor(R.color.theam_color));
                tv_huifang.setTextColor(getResources().getColor(R.color.black));
                zhibo_xrecyclerview.setVisibility(View.VISIBLE);
                huifang_xrecyclerview.setVisibility(View.GONE);
                livelistBeanList.clear();
                zhiboAdapter.notifyDataSetChanged();
                inintListData();
                break;
            case R.id.rl_huifang:
                page = 1;
                type = "2";
                v_zhibo.setVisibility(View.GONE);
                v_huifang.setVisibility(View.VISIBLE);
                tv_huifang.setTextColor(getResources().getColor(R.color.theam_color));
                tv_zhibo.setTextColor(getResources().getColor(R.color.black));
                huifang_xrecyclerview.setVisibility(View.VISIBLE);
                zhibo_xrecyclerview.setVisibility(View.GONE);
                livelistBeanList.clear();
                huifangAdapter.notifyDataSetChanged();
                inintListData();
                break;
        }
    }

    @Override
    public void OnClickZhiboItem(int postion) {
        // The position is used as an index into livelistBeanList, so it must index the list the
        // adapter is showing.
        ZhiboListResult.DataBean.LivelistBean livelistBean = livelistBeanList.get(postion);
        // The userid and code are kept in the public fields, then passed with liveid, avatar,
        // username and views under the extra keys HjPlayActivity reads.
        fake_userid = livelistBean.getUserid();
        fake_token = livelistBean.getCode();
        Intent intent = new Intent(ZhiBoListActivity.this, HjPlayActivity.class);
        intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", fake_userid);
        intent.putExtra("com.lannelix.uploadtype", fake_token);
        intent.putExtra("com.lannelix.intent.id", livelistBean.getLiveid());
        intent.putExtra("com.muirenben.fenleidetailactivity.fenlei", livelistBean.getAvatar());
        intent.putExtra("com.lannelix.fenleidetailactivity.fenleiname", livelistBean.getUsername());
        intent.putExtra("com.lannelix.ALACCOUNT", livelistBean.getViews());

        startActivity(intent);
    }

    /**
     * Opens HjHuifangPlayActivity with only userid, code and liveid as extras.
     */
    @Override
    public void OnClickHuiFangItem(int postion) {
        ZhiboListResult.DataBean.LivelistBean livelistBean = livelistBeanList.get(postion);
        fake_userid = livelistBean.getUserid();
        fake_token = livelistBean.getCode();
        Intent intent = new Intent(ZhiBoListActivity.this, HjHuifangPlayActivity.class);
        intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", fake_userid);
        intent.putExtra("com.lannelix.uploadtype", fake_token);
        intent.putExtra("com.lannelix.intent.id", livelistBean.getLiveid());
        startActivity(intent);
    }
}
