/*
 * Shows a two-column staggered feed of mixed entries (videos, goods, stores, web pages, people and
 * more) loaded page by page with a form POST, and routes a tapped entry to the screen that matches
 * its type. onCreateView runs initView first, which sets up the list, its refresh and load-more
 * callbacks and the screen width, and then initData, which builds the adapter from that width and
 * sends the first request. GetFaXian is the single request path: it reads the shared page counter,
 * replaces or extends videoList from the reply and hands the list to the adapter.
 * endLoadingOnError steps the counter back after a failure, and the base class's loading dialog,
 * shown in initView, is dismissed after every reply or failure.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.FaXianBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.lannelix.liangchenbufu.activity.DaPianActivtiy;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.FuLiVideoActivity;
import com.lannelix.liangchenbufu.activity.H5WebViewActivity;
import com.lannelix.liangchenbufu.activity.KcVideoActivity;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.activity.ProDetailActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.adapter.FaXianAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpacesItemDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * 广场
 **/

public class GuangChangFragment extends BaseFragment {

    private Context mContext;
    private View mView;
    private XRecyclerView mRecyclerView;
    private FaXianAdapter mFaXianAdapter;
    private List<Video> videoList;
    /**
     * Page currently shown or being fetched; while it is 1 the next reply replaces videoList.
     */
    private int page = 1;
    /**
     * Total pages from the last successful reply; load-more stops once page reaches it.
     */
    private int pageAll;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Screen width in pixels, read in initView and passed to the adapter in initData, so initView
     * must run first.
     */
    private int width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root are not resolved
        // against the container.
        mView = inflater.inflate(R.layout.lcbf_activity_main_guangchangfrag, null);

        initView();
        initData();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clears the support Fragment's private child fragment manager field through
            // reflection once the view is destroyed; if that field is absent or inaccessible in
            // the library in use, the reflection error is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void initView() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // The dialog belongs to the base class; it stays up until the first reply or failure in
        // GetFaXian dismisses it.
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();

        mRecyclerView = (XRecyclerView) mView.findViewById(R.id.xrecyclerview);
        StaggeredGridLayoutManager staggeredGridLayoutManagerVideo = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManagerVideo);
        // Turns off the layout manager's gap handling, so items are not shifted between the two
        // columns to close gaps.
        staggeredGridLayoutManagerVideo.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManagerVideo);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        mRecyclerView.setRefreshProgressStyle(22);//设置刷新样式
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                page = 1;
                GetFaXian();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 4, load-more fetches pages 2, 3 and 4; at page 4 it only shows the
                // no-more-data toast and ends the indicator. Before any reply pageAll is 0, so
                // load-more never sends a request.
                if (page >= pageAll) {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                } else {
                    page++;
                    GetFaXian();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list is dragged or settling and resumed once
                // it comes to rest; every state change, including the resume, also rebinds all
                // items through notifyDataSetChanged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(mContext.getApplicationContext()).resumeRequests(); //重启加载
                        break;
                    default:
                        Glide.with(mContext.getApplicationContext()).pauseRequests(); //暂停加载
                        break;
                }
                mFaXianAdapter.notifyDataSetChanged();
            }
        });
        //get当前屏幕宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // getWidth on the default display gives the full display width in pixels.
        width = wm.getDefaultDisplay().getWidth();
    }

    private void initData() {
        videoList = new ArrayList<>();
        // The adapter starts with the same list object as videoList; after each reply GetFaXian
        // hands it the current list through refreshAdapter.
        mFaXianAdapter = new FaXianAdapter(mContext, videoList, width);
        mFaXianAdapter.setOnItemClickLitener(new FaXianAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View v, int position) {

                // Positions are one higher than the list index, so position 1 opens videoList
                // index 0.
                Video video = videoList.get(position - 1);
                Intent intent = new Intent();

                // Each type picks its target screen and the extra keys that screen reads; a type
                // not listed here makes the tap do nothing.
                switch (video.type) {
                    case "kcvideo":
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                        intent.setClass(mContext, KcVideoActivity.class);
                        mContext.startActivity(intent);
                        break;

                    case "video":
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                        intent.putExtra("com.lannelix.videodetailActivity.type", video.type);
                        intent.setClass(mContext, VideoDetailActivity.class);
                        mContext.startActivity(intent);
                        break;

                    case "fuli":
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                        intent.setClass(mContext, FuLiVideoActivity.class);
                        mContext.startActivity(intent);
                        break;

                    case "goods":
                        intent.putExtra("com.lannelix.intent.id", video.id);
                        // Goods marked shoufa open FirstFaBuActivity and all other goods open
                        // ProDetailActivity; both get the same id extra.
                        if (video.shoufa.equals("shoufa")) {
                            intent.setClass(mContext, FirstFaBuActivity.class);
                        } else {
                            intent.setClass(mContext, ProDetailActivity.class);
                        }
                        mContext.startActivity(intent);
                        break;

                    case "store":
                        intent.putExtra("com.lannelix.intent.id", video.id);
                        intent.setClass(mContext, BrandDetailActivity.class);
                        mContext.startActivity(intent);
                        break;

                    case "h5":
                        // Web entries carry a title, link and sharing data instead of an id.
                        intent.setClass(mContext, H5WebViewActivity.class);
                        intent.putExtra("Refer", "推送web点击");
                        intent.putExtra("com.lannelix.webview.name", video.title);
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", video.linkurl);
                        intent.putExtra("com.lannelix.shretitle", video.shareTitle);
                        intent.putExtra("com.lannelix.sharethumb", video.shareThumb);
                        intent.putExtra("com.lannelix.sharetxt", video.shareText);
                        intent.putExtra("com.lannelix.sharelinkurl", video.shareLinkurl);
                        mContext.startActivity(intent);
                        break;

                    case "person":
                        intent.setClass(mContext, PersonDetailActivity.class);
                        intent.putExtra("com.lannelix.persondetailactivity.userid", video.id);
                        mContext.startActivity(intent);
                        break;

                    case "dapian":
                        intent.setClass(mContext, DaPianActivtiy.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mFaXianAdapter);
        GetFaXian();
    }

    private void endLoadingOnError() {
        // A page above 1 means a load-more failed, so the counter steps back: a failed page 3
        // leaves page 2, and the next load-more asks for page 3 again. A failed first page only
        // ends the pull-to-refresh indicator.
        if (page > 1) {
            page--;
            mRecyclerView.loadMoreComplete();
        } else {
            mRecyclerView.refreshComplete();
        }
    }

    private void GetFaXian() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", "" + page);
        // The user id is sent only when the stored login flag is true; the token is always sent.
        boolean isLogin = (Boolean) SPUtil.get(mContext, "islogin", false);
        if (isLogin) {
            request.addBodyParameter("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
        }
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        // The reply arrives later in onSuccess or onFailure, and both close the initial loading
        // dialog.
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "discovery/square10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                FaXianBean bean = new FaXianBean(responseInfo.result);
                // Status 400 shows the server's reason and steps the page counter back the same
                // way a network failure does.
                if (bean.status == 400) {
                    showToast(bean.reason, Toast.LENGTH_SHORT);
                    endLoadingOnError();
                } else {
                    // Any other status updates pageAll; page 1 replaces videoList with the reply's
                    // list and later pages append, e.g. 10 shown items plus a 10-item page 2 gives
                    // 20.
                    pageAll = bean.pageAll;
                    if (page > 1) {
                        if (bean != null && bean.videoList != null) {
                            videoList.addAll(bean.videoList);
                        }
                        mRecyclerView.loadMoreComplete();
                    } else {
                        videoList = bean.videoList;
                        mRecyclerView.refreshComplete();
                    }
                    mFaXianAdapter.refreshAdapter(videoList);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows a generic network message and steps the page counter
                // back the same way as a 400 reply.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                endLoadingOnError();
                if (dialog != null) {
                    dialog.dismiss();
                }
                e.printStackTrace();
            }
        });
    }
}
