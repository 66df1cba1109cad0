/*
 * Shows a paged list of users fetched by POST from focus/discovery12 in an XRecyclerView, and lets
 * a row's button send an "add" or "delete" action for that user to focus/index10. initView wires
 * pull-to-refresh and load-more, which set the shared page counter before calling GetDetail, and
 * initData builds the list and adapter and starts the first load. GetDetail's callback replaces
 * the list on page 1 or appends to it on later pages, and the pageAll it stores caps later
 * load-more calls. A row click stores the user in a field that AddGuanZhu then reads to build its
 * request.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.NewGuanZhuBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewGuanZhuAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.DensityUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class GuanZhuActivity extends BaseActivity implements NewGuanZhuAdapter.OnGuanZhuClickListener {
    /**
     * 1-based number of the page most recently requested; load-more raises it before the request
     * and finishFailedLoad lowers it again if that request fails.
     */
    private int page = 1;
    private XRecyclerView mRecyclerView;
    private RelativeLayout rl_nomore;
    /**
     * Screen width in pixels minus 40dp, handed to the adapter; for example, if 40dp is 120px, a
     * 1080px screen gives 960.
     */
    private int windowsWidth;
    private ImageView iv_back;
    private List<NewGuanZhuBean.GuanZhuUser> guanZhuUserList;
    private NewGuanZhuAdapter guanzhuAdapter;
    /**
     * User from the most recent row click; AddGuanZhu reads its user id, so this must be set
     * before AddGuanZhu is called.
     */
    private NewGuanZhuBean.GuanZhuUser guanzhuUser;
    private String guanzhuAction;
    /**
     * icon and title stay null until a page-1 reply with pageAll 1 sets them, so the adapter built
     * in initData starts with a null icon.
     */
    private String icon;
    private String title;
    /**
     * Total page count from the most recent GetDetail reply, read by onLoadMore.
     */
    private int pageAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_main_guanzhufrag);
        initView();
        initData();
    }

    private void initView() {
        // Shown once here; both GetDetail callbacks dismiss it.
        dialog.setContent("正在加载...");
        dialog.show();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        windowsWidth = windowsWidth - DensityUtil.dip2px(this, 40);
        rl_nomore = (RelativeLayout) findViewById(R.id.rl_nomore);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 1, so GetDetail replaces the list instead of
                // appending to it.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // With pageAll 3, page 3 only shows the toast and stops the indicator without a
                // request, while page 2 moves to 3 and requests it.
                if (page >= pageAll) {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                } else {
                    page++;
                    GetDetail();
                }
            }
        });
    }

    private void initData() {
        // Page-1 replies swap this field for a new list object, which reaches the adapter through
        // refreshAdapter.
        guanZhuUserList = new ArrayList<>();
        guanzhuAdapter = new NewGuanZhuAdapter(this, guanZhuUserList, windowsWidth, icon);
        guanzhuAdapter.setOnGuanZhuClickListener(this);
        mRecyclerView.setAdapter(guanzhuAdapter);
        GetDetail();
    }

    @Override
    public void onGuanZhuClick(NewGuanZhuBean.GuanZhuUser updateUser) {

        guanzhuUser = updateUser;
        // SPUtil returns the stored "islogin" flag or the false default; when not logged in, the
        // login screen opens and no request is sent.
        if ((boolean) SPUtil.get(this, "islogin", false) == false) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            showToast(R.string.not_login, Toast.LENGTH_SHORT);
        } else {
            // A focus value of "focus" sends "delete"; any other value sends "add".
            if (updateUser.user.focus.equals("focus")) {
                guanzhuAction = "delete";
                AddGuanZhu();
                // Runs right after the request is queued rather than in its callback, so the
                // adapter redraws from the list as it stands before the server replies.
                guanzhuAdapter.refreshAdapter(guanZhuUserList, icon, title);
            } else {
                guanzhuAction = "add";
                AddGuanZhu();
                guanzhuAdapter.refreshAdapter(guanZhuUserList, icon, title);
            }
        }

    }

    /**
     * Posts the chosen action, the stored user id (0 if none), the device UUID, the token and the
     * clicked user's id; the reply's reason text is shown as a toast whatever its status.
     */
    private void AddGuanZhu() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("action", guanzhuAction);
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        request.addBodyParameter("id", guanzhuUser.user.userId + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "focus/index10",
                request,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        int status;
                        String reason;

                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            status = json.getInt("status");
                            reason = json.getString("reason");
                            showToast(reason, Toast.LENGTH_SHORT);
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key is only logged, so no toast appears.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure shows the generic error toast; this method changed no
                        // local state, so nothing is rolled back.
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Stops the refresh or load-more indicator after a failed load and restores the page number.
     */
    private void finishFailedLoad() {
        // page above 1 means the failed call was a load-more whose page++ already ran, so it is
        // undone; for example, a failed page 3 returns to 2 and the next load-more asks for 3
        // again. Otherwise it was the first load or a refresh.
        if (page > 1) {
            page--;
            mRecyclerView.loadMoreComplete();
        } else {
            mRecyclerView.refreshComplete();
        }
    }

    private void GetDetail() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "focus/discovery12",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // pageAll is copied before the state check, so a reply that is not 200
                        // still updates it.
                        NewGuanZhuBean newGuanZhuBean = new NewGuanZhuBean(responseInfo.result);
                        pageAll = newGuanZhuBean.pageAll;
                        if (newGuanZhuBean.state == 200) {
                            if (page == 1) {
                                guanZhuUserList = newGuanZhuBean.guanZhuUserList;
                                // An empty first page hides the list and shows the empty-state
                                // layout instead.
                                if (guanZhuUserList.size() == 0) {
                                    rl_nomore.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(rl_nomore, View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(mRecyclerView, View.GONE);
                                    mRecyclerView.refreshComplete();
                                } else {
                                    rl_nomore.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(rl_nomore, View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(mRecyclerView, View.VISIBLE);
                                    guanzhuAdapter.refreshAdapter(guanZhuUserList, icon, title);
                                    // When there is only one page, load-more is turned off and
                                    // recommended users are added after the parsed ones, along
                                    // with the icon and title they are drawn with; the refresh
                                    // above draws the list without them, and the one below draws
                                    // it again with them.
                                    if (pageAll == 1) {
                                        //没有更多数据了
                                        mRecyclerView.setLoadingMoreEnabled(false);
                                        guanZhuUserList.addAll(newGuanZhuBean.recommendGuanZhuUserList);
                                        icon = newGuanZhuBean.recommendUserIcon;
                                        title = newGuanZhuBean.title;
                                    } else {
                                        //更多数据了
                                        mRecyclerView.setLoadingMoreEnabled(true);
                                    }
                                    guanzhuAdapter.refreshAdapter(guanZhuUserList, icon, title);
                                    mRecyclerView.refreshComplete();
                                }
                            } else {
                                // Later pages are appended to the list already held.
                                guanZhuUserList.addAll(newGuanZhuBean.guanZhuUserList);
                                guanzhuAdapter.refreshAdapter(guanZhuUserList, icon, title);
                                mRecyclerView.loadMoreComplete();
                            }
                        } else {
                            // A reply that is not 200 rolls the page back, stops the indicator and
                            // shows the server's reason.
                            finishFailedLoad();
                            showToast(newGuanZhuBean.reason, Toast.LENGTH_SHORT);
                        }
                        // Every success reply dismisses the loading dialog, whatever its state.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        Toast.makeText(GuanZhuActivity.this, R.string.network_error, Toast.LENGTH_SHORT);
                        finishFailedLoad();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
