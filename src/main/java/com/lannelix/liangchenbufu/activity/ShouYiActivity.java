/*
 * Shows a paged list of ShouYi entries loaded from one of two POST endpoints, chosen once by the
 * boolean intent extra stored in isYuqi. onCreate reads the flag, initView wires the
 * XRecyclerView's refresh and load-more callbacks, and initData binds the adapter and requests
 * page 1. Both request methods share page, pageAll, shouYiList and the inherited dialog. A
 * successful page 1 replaces the list, and later pages append to it. A failure or non-200 status
 * goes through finishLoading, which ends the loading state and rolls page back.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ShouYiBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ShouYiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.ShouYi;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class ShouYiActivity extends BaseActivity implements View.OnClickListener {
    private ShouYiAdapter adapter;
    private ImageView iv_back;
    private TextView tv_title;
    private RelativeLayout rl_nomore;
    private XRecyclerView mRecyclerView;
    /**
     * 1-based page of the latest request; load-more raises it before sending and finishLoading
     * lowers it again if that request fails, so the next load-more asks for the same page.
     */
    private int page = 1;
    /**
     * Overwritten by every parsed response, even one with a non-200 status; it is 0 until the
     * first response, so an early load-more takes the no-more branch (1 < 0 is false).
     */
    private int pageAll;
    /**
     * Read once in onCreate; selects GetYuQiIndex or GetCountIndex for the initial load, refresh
     * and load-more alike.
     */
    private boolean isYuqi;
    /**
     * Held by the adapter; page 1 points it at the bean's parsed list, and later pages append to
     * that same list.
     */
    private List<ShouYi> shouYiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_shouyi);
        // Must be read before initView and initData, because both branch on isYuqi.
        isYuqi = getIntent().getBooleanExtra("com.lannelix.yuqiactivity", false);
        initView();
        initData();
    }

    private void initView() {
        // The dialog is dismissed when either request succeeds or fails.
        dialog.setContent("正在加载");
        dialog.show();
        iv_back = (ImageView) this.findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) this.findViewById(R.id.title_name);
        if (isYuqi) {
            tv_title.setText("预期收益详情");
        } else {
            tv_title.setText("预期收益详情");
        }
        rl_nomore = (RelativeLayout) this.findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView) this.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success handler replace the list instead of appending.
                page = 1;
                if (isYuqi) {
                    GetYuQiIndex();
                } else {
                    GetCountIndex();
                }
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3 and page 2, page becomes 3 and page 3 is requested; at
                // page 3 the else branch runs, and loadMoreComplete is still needed there to end
                // the footer's loading state.
                if (page < pageAll) {
                    page++;
                    if (isYuqi) {
                        GetYuQiIndex();
                    } else {
                        GetCountIndex();
                    }
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initData() {
        // The adapter is built around an empty list so it can be bound before any response
        // arrives; a successful first page later swaps in the parsed list.
        shouYiList = new ArrayList();
        adapter = new ShouYiAdapter(this, shouYiList);
        mRecyclerView.setAdapter(adapter);
        if (isYuqi) {
            GetYuQiIndex();
        } else {
            GetCountIndex();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Common end for failed or non-200 responses of both requests. Page 1 came from the initial
     * load or a refresh, so refreshComplete is called; a higher page came from load-more, so page
     * steps back, e.g. from 3 to 2, and the failed page is retried next time.
     */
    private void finishLoading() {
        if (page == 1) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
            page--;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Posts the stored user id (0 if none saved), the application UUID, the token and the current
     * page to user/profileGouwu12; ShouYiBean parses the string result.
     */
    private void GetCountIndex() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("page", "" + page);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/profileGouwu12", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShouYiBean shouYiBean = new ShouYiBean(responseInfo.result);
                int status = shouYiBean.status;
                pageAll = shouYiBean.pageAll;
                if (status == 200) {
                    if (page == 1) {
                        shouYiList = shouYiBean.shouYiList;
                        adapter.refreshAdapter(shouYiList);
                        // An empty first page hides the list and shows rl_nomore, otherwise the
                        // reverse; each visibility change is also reported to VdsAgent.
                        if (shouYiList.size() == 0) {
                            rl_nomore.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
                        } else {
                            rl_nomore.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
                        }
                        mRecyclerView.refreshComplete();
                    } else {
                        // Pages after the first are appended and page keeps its new value, so the
                        // next load-more moves on.
                        shouYiList.addAll(shouYiBean.shouYiList);
                        adapter.refreshAdapter(shouYiList);
                        mRecyclerView.loadMoreComplete();
                    }
                } else {
                    // A non-200 status is handled like a network failure, including the page
                    // rollback on load-more.
                    finishLoading();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                finishLoading();
            }
        });
    }

    /**
     * Same parameters and response handling as GetCountIndex but posted to user/profileNow12; on
     * page 1 it ends the refresh before refreshing the adapter.
     */
    private void GetYuQiIndex() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("page", "" + page);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/profileNow12", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShouYiBean shouYiBean = new ShouYiBean(responseInfo.result);
                int status = shouYiBean.status;
                pageAll = shouYiBean.pageAll;
                if (status == 200) {
                    if (page == 1) {
                        shouYiList = shouYiBean.shouYiList;
                        if (shouYiList.size() == 0) {
                            rl_nomore.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
                        } else {
                            rl_nomore.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
                        }
                        //第一页更新adapter
                        mRecyclerView.refreshComplete();
                        adapter.refreshAdapter(shouYiList);
                    } else {
                        shouYiList.addAll(shouYiBean.shouYiList);
                        adapter.refreshAdapter(shouYiList);
                        mRecyclerView.loadMoreComplete();
                    }
                } else {
                    finishLoading();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The toast is shown first, then finishLoading ends the refresh or load-more state
                // and dismisses the dialog.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
                finishLoading();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent first; only the back view is handled, and it closes
        // the activity.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
