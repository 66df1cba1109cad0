/*
 * Searches videos for the keyword passed in the launching intent and shows them in a two-column
 * pull-to-refresh grid. After onCreate reads the keyword, initView builds the title, the no-data
 * header, the grid and its listeners. initData then attaches the adapter and sends the first
 * request. GetSearch posts the keyword, with type video and the current page, to the
 * search/index10 endpoint. On success, page 1 replaces videoList and later pages extend it; on
 * failure, the page step is undone. The loading listener reads pageAll, which each response
 * overwrites, to decide whether another page can be requested.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.SearchVideoBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.SearchVideoAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.eventMessage.UpdateIndex;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xrecyclerview.XRecyclerView;

/**
 * Describe：视频搜索页面
 */

public class NewSearchVideoActivity extends BaseActivity implements View.OnClickListener {
    //定义底层的View
    private View view_no_data;

    //页码总数
    private int pageAll;

    //页码
    private int page = 1;

    //屏幕的宽度
    private int width;
    //标题
    private TextView tv_title;
    // 搜索的关键词
    private String searchTxt;

    //recyclerview
    private XRecyclerView mRecyclerView;
    //适配器
    private SearchVideoAdapter searchVideoAdapter;

    private TextView tv_no_data;

    //搜索的视频
    private List<Video> videoList;

    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_newsearch_video);
        searchTxt = getIntent().getStringExtra("com.lannelix.search.txt");
        // Kept detached until a status-201 response attaches it above the grid.
        view_no_data = LayoutInflater.from(this).inflate(R.layout.lcbf_no_data, null);
        // Order matters: initData passes width to the adapter and sets the adapter on
        // mRecyclerView, and initView assigns both.
        initView();
        initData();
    }

    private void showProgress() {
        // Relies on the dialog inherited from BaseActivity; each GetSearch callback closes it if
        // it is non-null.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();
    }

    private void initView() {
        // This loading dialog is dismissed in the callbacks of GetSearch.
        showProgress();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(searchTxt);

        tv_no_data = (TextView) view_no_data.findViewById(R.id.tv_tishi);
        tv_no_data.setText(R.string.searchvideo_nodata);

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // Two videos per row, against four stores per row on the store search screen.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refreshing resets to page 1, which makes the success callback discard the old
                // list.
                page = 1;
                GetSearch();
            }

            @Override
            public void onLoadMore() {
                // Example: after page 2 of a pageAll of 2, a further load-more sends no request;
                // it only stops the footer spinner and shows a toast.
                if (page < pageAll) {
                    page++;
                    GetSearch();
                } else {
                    mRecyclerView.loadMoreComplete();
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the grid moves (dragging or settling), Glide requests are paused, and they
                // resume on SCROLL_STATE_IDLE.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getApplicationContext()).resumeRequests();
                        break;
                    default:
                        Glide.with(getApplicationContext()).pauseRequests();
                        break;
                }
            }

        });
        // The back button's clicks go to onClick below.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void initData() {
        // videoList is still unassigned here; the adapter gets its rows through refreshAdapter
        // once a response arrives.
        searchVideoAdapter = new SearchVideoAdapter(this, width, videoList);
        mRecyclerView.setAdapter(searchVideoAdapter);
        GetSearch();
    }

    private void GetSearch() {
        RequestParams param = new RequestParams();
        param.addBodyParameter("type", "video");
        // Sent as text; the loading listener sets page before each call except the first.
        param.addBodyParameter("page", page + "");
        param.addBodyParameter("title", searchTxt);
        param.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.

                send(HttpRequest.HttpMethod.POST,

                        Contant.REQUEST_PATH + "search/index10",

                        param,

                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> response) {
                                // The raw response string is parsed by SearchVideoBean, and
                                // status, pageAll and videoList are read from it.
                                SearchVideoBean searchVideoBean = new SearchVideoBean(response.result);
                                // Overwritten on every successful response, even when the status
                                // is neither 200 nor 201.
                                pageAll = searchVideoBean.pageAll;
                                if (searchVideoBean.status == 200) {
                                    // For the first page, the new list is swapped in and the
                                    // refresh spinner ended. For later pages, rows are appended
                                    // and the load-more spinner ended, so videoList accumulates
                                    // all loaded pages.
                                    if (page == 1) {
                                        videoList = searchVideoBean.videoList;
                                        searchVideoAdapter.refreshAdapter(videoList);
                                        mRecyclerView.refreshComplete();
                                    } else {
                                        videoList.addAll(searchVideoBean.videoList);
                                        searchVideoAdapter.refreshAdapter(videoList);
                                        mRecyclerView.loadMoreComplete();
                                    }
                                } else if (searchVideoBean.status == 201) {
                                    // A 201 status shows the no-data header and turns off both
                                    // pull-to-refresh and load-more, and nothing in this class
                                    // turns them back on.
                                    mRecyclerView.setPullRefreshEnabled(false);
                                    mRecyclerView.setLoadingMoreEnabled(false);
                                    mRecyclerView.addHeaderView(view_no_data, false);
                                    videoList = searchVideoBean.videoList;
                                    searchVideoAdapter.refreshAdapter(videoList);

                                }
                                // Reached for every status, so the dialog closes even when the
                                // status is not 200 or 201.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // Undoes the increment from onLoadMore, e.g. page 4 back to 3, so
                                // retrying load-more requests page 4 again.
                                if (page > 1) {
                                    page--;
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    mRecyclerView.refreshComplete();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                                error.printStackTrace();
                            }
                        }

                );
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent first.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                //通知首页更新
                EventBus.getDefault().post(new UpdateIndex());
                finish();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
