package com.bralefen.sdk.liveplay.record.moment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.base.BaseActivity;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.record.bean.MomentFootBean;
import com.bralefen.sdk.liveplay.record.bean.MomentHeadBean;
import com.bralefen.sdk.liveplay.record.bean.MomentItemBean;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.TopBarView;
import com.bralefen.views.common.ViewEmpty;
import com.bralefen.views.listview.RefreshAbsListView;
import com.bralefen.views.listview.RefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentActivity extends BaseActivity implements View.OnClickListener {

    private TopBarView topBar;
    RefreshListView listView;
    MomentAdapter adapter;

    View loadingView;
    View errorView;
    ViewEmpty emptyView;

    private String relateId;
    MomentHeadBean head;
    MomentFootBean foot;

    /**
     * Handed to the adapter, which forwards it as the "from" extra when it opens a video and uses
     * it to pick analytics events.
     */
    private String from;

    /**
     * 第一次offset为0，后面根据返回更新offset
     */
    String offset = "0";
    // 1 表示还有更多数据
    int more = 0;
    /**
     * This is the one list that every page is appended into and that is given to the adapter. It
     * is cleared by reload or when a response for offset "0" arrives.
     */
    ArrayList<MomentItemBean> items = new ArrayList<>();

    /**
     * Set true once a request is queued; the callback sets it back to false on both success and
     * failure.
     */
    boolean loading = false;
    /**
     * Read from the SHOW_MOMENT_FOOTER extra and true by default. When it is false, the tail of
     * the last page is never given to the adapter, so no footer row appears.
     */
    boolean showFooter = true;

    public static final String SHOW_MOMENT_FOOTER = "showMomentFooter";


    private RefreshAbsListView.OnRefreshListener refreshListener = new MomentRefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_moment_activity);

        EventBusManager.getEventBus().register(this);

        // The extras are read inside a try, so a failure here leaves relateId null and the check
        // below closes the screen.
        try {
            Intent intent = getIntent();
            relateId = intent.getStringExtra("relateid");
            showFooter = intent.getBooleanExtra(SHOW_MOMENT_FOOTER, showFooter);
            from = intent.getStringExtra("from");
        } catch (Exception e) {
        }

        // Without a relateid there is nothing to request, and returning here skips every view
        // lookup. onDestroy still runs after finish and unregisters from the event bus.
        if (TextUtils.isEmpty(relateId)) {
            finish();
            return;
        }
        topBar = (TopBarView) findViewById(R.id.moment_top_bar);
        topBar.setText(R.string.hj_ui_liveplay_moment);

        loadingView = findViewById(R.id.loading_view);
        errorView = findViewById(R.id.error_view);
        errorView.setOnClickListener(this);
        errorView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(errorView, View.GONE);
        emptyView = (ViewEmpty) findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(emptyView, View.GONE);

        listView = (RefreshListView) findViewById(R.id.listview);
        listView.setHeaderRefreshEnable(true);
        listView.setFooterRefreshEnable(true);
        listView.setFootLoadingText("");
        listView.setOnRefreshListener(refreshListener);
        adapter = new MomentAdapter(this, from);

        listView.setAdapter(adapter);
        loadingView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(loadingView, View.VISIBLE);
        loadMoments(offset);
    }

    /**
     * Queues a GET with relateid and the given offset. The callback keeps that offset so it can
     * tell the first page ("0") from later pages.
     */
    final void loadMoments(String offset) {
        MomentListCallback callback = new MomentListCallback(this, offset);
        ModelRequest request = new ModelRequest<>(
                HttpConstant.FEED.MOMENT_LIST,
                callback);
        request.addGetParameter("relateid", relateId);
        request.addGetParameter("offset", String.valueOf(offset));
        HttpClient.addRequest(request);
        loading = true;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.error_view) {
            reload();
        }
    }

    /**
     * Resetting offset to "0" makes the callback replace the items on success and show the error
     * view again if this request also fails. The list stays hidden behind the loading view until a
     * response arrives.
     */
    private void reload() {
        listView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(listView, View.GONE);
        offset = "0";
        more = 1;
        foot = null;
        items.clear();
        if (showFooter) {
            adapter.setFoot(foot);
        }
        loadingView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(loadingView, View.VISIBLE);
        loadMoments(offset);
    }

    /**
     * On success the header's followed flag is set and the header is rebound, which swaps the
     * follow button for the followed mark. On failure the server message is toasted, or a generic
     * text when that message is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserBean bean) {
        switch (bean.type) {
            // 关注结果
            case 3:
                if (bean.errno == 0) {
                    if (head != null && head.userInfo != null) {
                        head.userInfo.followed = true;
                        adapter.setHead(head);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (TextUtils.isEmpty(bean.errmsg)) {
                        ToastUtils.showShort(this, R.string.hj_ui_operate_failed);
                    } else {
                        ToastUtils.showShort(this, bean.errmsg);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getEventBus().unregister(this);
        super.onDestroy();
    }

}
